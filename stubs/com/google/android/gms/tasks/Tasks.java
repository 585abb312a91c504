// Stand-in for Play services' Tasks: already-completed tasks whose listeners are posted to the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        return new CompletedTask<>(null, e);
    }

    /**
     * Each task is complete when created, so listeners are posted at once rather than stored;
     * isCanceled is always false because no cancelled task can be made here, unlike the library's
     * Tasks, which can also build cancelled and pending tasks.
     */
    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompletedTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Nullable
        @Override
        public TResult getResult() {
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }

        @Nullable
        @Override
        public Exception getException() {
            return exception;
        }

        @NonNull
        @Override
        public Task<TResult> addOnSuccessListener(@NonNull final OnSuccessListener<? super TResult> listener) {
            if (exception == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
            return this;
        }

        @NonNull
        @Override
        public Task<TResult> addOnFailureListener(@NonNull final OnFailureListener listener) {
            if (exception != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(exception);
                    }
                });
            }
            return this;
        }

        @NonNull
        @Override
        public Task<TResult> addOnCompleteListener(@NonNull final OnCompleteListener<TResult> listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(CompletedTask.this);
                }
            });
            return this;
        }

        private static void post(Runnable task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
