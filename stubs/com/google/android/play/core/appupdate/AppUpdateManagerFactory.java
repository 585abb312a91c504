// Stand-in for Play Core's AppUpdateManagerFactory: reports no update available unless a test calls setTestUpdateAvailable;
// a started flexible flow reports DOWNLOADED, completeUpdate reports INSTALLED (on the main looper).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManagerFactory {
    /** 0: no update (the default); otherwise the version code a test made available. */
    private static volatile int testAvailableVersionCode;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new StandInAppUpdateManager();
    }

    /** For tests only: make an update to this version code available (0: none, as by default). */
    public static void setTestUpdateAvailable(int availableVersionCode) {
        testAvailableVersionCode = availableVersionCode;
    }

    private static final class StandInAppUpdateManager implements AppUpdateManager {
        private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            int version = testAvailableVersionCode;
            return Tasks.forResult(version > 0
                    ? new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, version)
                    : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0));
        }

        @Override
        public synchronized void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
            if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                return false;
            }
            // An immediate flow returns true but reports no state, and no activity result ever
            // arrives for requestCode; a flexible flow jumps straight to DOWNLOADED without the
            // DOWNLOADING reports Play Core sends first.
            if (appUpdateType == AppUpdateType.FLEXIBLE) {
                report(InstallStatus.DOWNLOADED);
            }
            return true;
        }

        @Override
        public Task<Void> completeUpdate() {
            // Nothing is installed and the app is not restarted, unlike Play Core; only the
            // listener report is sent.
            report(InstallStatus.INSTALLED);
            return Tasks.forResult(null);
        }

        private void report(final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<InstallStateUpdatedListener> copy;
                    synchronized (StandInAppUpdateManager.this) {
                        copy = new ArrayList<>(listeners);
                    }
                    for (InstallStateUpdatedListener l : copy) {
                        l.onStateUpdate(new InstallState(status));
                    }
                }
            });
        }
    }
}
