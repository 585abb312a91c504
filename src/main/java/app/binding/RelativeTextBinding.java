/*
 * Binds a RelativeLayout-rooted layout with four text views and a LinearLayout container. inflate
 * creates the tree from a layout resource, and its one-argument overload uses no parent. bind
 * resolves the five children in order before casting the root and building the holder. A missing
 * child stops bind with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

public final class RelativeTextBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView setText;

    @NonNull
    public final TextView setText2;

    @NonNull
    public final LinearLayout setCutoutView;

    @NonNull
    public final TextView setText3;

    @NonNull
    public final TextView setText4;

    /**
     * Four parameters are TextViews, so the constructor relies on bind passing them in lookup
     * order: header, subheader, then the container, then body and footer.
     */
    private RelativeTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView setText,
            @NonNull TextView setText2, @NonNull LinearLayout setCutoutView,
            @NonNull TextView setText3, @NonNull TextView setText4) {
        this.rootView = rootView;
        this.setText = setText;
        this.setText2 = setText2;
        this.setCutoutView = setCutoutView;
        this.setText3 = setText3;
        this.setText4 = setText4;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the inflated root here; attaching is done
        // afterwards, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.setIdleStickerChromaView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeTextBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported.
        int id;
        missingId: {
            id = ViewIds.headerText;
            TextView setText = ViewBindings.findChildViewById(rootView, id);
            if (setText == null) {
                break missingId;
            }

            id = ViewIds.subheaderText;
            TextView setText2 = ViewBindings.findChildViewById(rootView, id);
            if (setText2 == null) {
                break missingId;
            }

            // The container sits between the header texts and the body text in lookup order, so a
            // layout lacking both textContainer and bodyText reports textContainer.
            id = ViewIds.textContainer;
            LinearLayout setCutoutView = ViewBindings.findChildViewById(rootView, id);
            if (setCutoutView == null) {
                break missingId;
            }

            id = ViewIds.bodyText;
            TextView setText3 = ViewBindings.findChildViewById(rootView, id);
            if (setText3 == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView setText4 = ViewBindings.findChildViewById(rootView, id);
            if (setText4 == null) {
                break missingId;
            }

            // The RelativeLayout cast happens after every child lookup, so a wrong root class
            // surfaces only once all five children exist.
            return new RelativeTextBinding((RelativeLayout) rootView, setText, setText2,
                    setCutoutView, setText3, setText4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
