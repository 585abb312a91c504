/*
 * Wraps a layout whose root is a LinearLayout and that has no children to resolve; inflate creates
 * it from a layout resource, and bind only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public final class SimpleLinearBinding {
    @NonNull
    private final LinearLayout rootView;

    private SimpleLinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.setImageView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleLinearBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null root is rejected here rather than
        // producing a holder with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException.
        return new SimpleLinearBinding((LinearLayout) rootView);
    }
}
