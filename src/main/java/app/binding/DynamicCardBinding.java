/*
 * Binds the dynamic_card layout, whose root is a CardView, to typed fields for five child views: a
 * cover image, a badge, a template view, a progress bar and an action icon. inflate builds the
 * layout, may add it to a parent, and hands the result to bind. bind finds each child by id,
 * throws NullPointerException naming the first missing one, and only then builds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.zalbemex.logo.create.design.Create.DynamicTemplateView;

import com.zalbemex.logo.create.design.R;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind can call the private constructor, so every field holds a non-null view once an
 * instance exists.
 */
public final class DynamicCardBinding {
    private final CardView rootView;

    public final AppCompatImageView actionIcon;
    public final ImageView statusIcon;

    public final ImageView templateImage;
    /**
     * Filled from dynamic_template, which must be a DynamicTemplateView or a subclass, otherwise
     * the cast in bind throws ClassCastException.
     */
    public final DynamicTemplateView dynamicView;

    public final ProgressBar progressBar;


    private DynamicCardBinding(CardView rootView, ImageView templateImage,
                               ImageView statusIcon, DynamicTemplateView dynamicView, ProgressBar progressBar,
                               AppCompatImageView actionIcon) {
        this.rootView = rootView;
        this.templateImage = templateImage;

        this.statusIcon = statusIcon;
        this.dynamicView = dynamicView;

        this.progressBar = progressBar;
        this.actionIcon = actionIcon;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers always pass a parent and a flag; parent
     * may be null only when attachToParent is false, because addView is called on it otherwise.
     */
    public static DynamicCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot stays false so that root is the inflated card and not the parent; the
        // parent still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.dynamic_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DynamicCardBinding bind(View rootView) {
        int id;


        id = R.id.dynamic_cover;
        ImageView templateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (templateImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.dynamic_badge;
        ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.dynamic_template;
        DynamicTemplateView dynamicView = (DynamicTemplateView) ViewBindings.findChildViewById(rootView, id);
        if (dynamicView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.dynamic_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.dynamic_action_icon;
        // Cast to AppCompatImageView, a narrower type than the ImageView used for the other icons,
        // so the layout must declare this view as that class or a subclass.
        AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (actionIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // rootView must itself be a CardView; this cast runs only after all five children have
        // been found.
        return new DynamicCardBinding((CardView) rootView, templateImage, statusIcon,
                dynamicView, progressBar, actionIcon
        );
    }
}
