/*
 * Wraps an inflated template_card tree, a FrameLayout root holding an ImageView and a ProgressBar,
 * in one object with direct references. Callers either go through inflate, which hands the new
 * tree to bind, or pass an existing tree straight to bind. bind checks that both children exist
 * before it builds the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.zalbemex.logo.create.design.R;

/**
 * Typed references for template_card: one recent item (ImageListAdapter, ImageSliderAdapter), its
 * image and the spinner shown until the image has loaded.
 */
public final class TemplateCardBinding {
    private final FrameLayout rootView;

    public final ImageView imageIcon;
    public final ProgressBar progressBar;

    private TemplateCardBinding(FrameLayout rootView, ImageView imageIcon, ProgressBar progressBar) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TemplateCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates without attaching, so parent still supplies the root's layout params. The view
        // is added by hand below only when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.template_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TemplateCardBinding bind(View rootView) {
        int id;

        // id carries the id being looked up so the exception can name the missing view. image_icon
        // is checked before progress_bar.
        id = R.id.image_icon;
        ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
        if (imageIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        return new TemplateCardBinding((FrameLayout) rootView, imageIcon, progressBar);
    }
}
