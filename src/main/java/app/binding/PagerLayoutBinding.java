/*
 * Binds pager_layout, whose root is a NestedScrollView, to typed fields for six children: a top
 * bar, a title, a horizontal chip scroller, a bottom bar, a ViewPager2 and a RecyclerView. Both
 * inflate overloads inflate the layout, may add it to a parent, and pass the result to bind. bind
 * resolves the children by id in a fixed order and throws NullPointerException naming the first
 * missing id, so a finished instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalbemex.logo.create.design.R;
import androidx.viewbinding.ViewBindings;

public final class PagerLayoutBinding {
    private final NestedScrollView rootView;

    public final HorizontalScrollView chipScroll;
    public final TextView titleText;

    /**
     * Written fully qualified but is the same RecyclerView class that is imported; it is filled
     * from recycler_view, the same id name that CardDetailBinding uses for its grid, which works
     * because each bind searches only under the root it is given.
     */
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final ViewPager2 pager;
    public final LinearLayout bottomBar;
    public final LinearLayout topBar;

    /**
     * Arguments arrive in the order bind looks them up, which differs from the order the fields
     * are declared.
     */
    private PagerLayoutBinding(NestedScrollView rootView, LinearLayout topBar,
                               TextView titleText,
                               HorizontalScrollView chipScroll, LinearLayout bottomBar,
                               ViewPager2 pager, androidx.recyclerview.widget.RecyclerView recycler) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.titleText = titleText;
        this.chipScroll = chipScroll;
        this.bottomBar = bottomBar;
        this.pager = pager;

        this.recycler = recycler;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller decides where getRoot() goes.
     */
    public static PagerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens below so that root stays
        // the layout itself.
        View root = inflater.inflate(R.layout.pager_layout, parent, false);
        // parent must be non-null when this flag is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a NestedScrollView root; a root of another type passes every child lookup and then
     * fails on the cast at the end.
     */
    public static PagerLayoutBinding bind(View rootView) {
        int id;

        id = R.id.pager_top_bar;
        LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.pager_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Bound as a plain HorizontalScrollView; the chips inside it are not exposed by this
        // binding.
        id = R.id.chip_scroll;
        HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
        if (chipScroll == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        id = R.id.pager_bottom_bar;
        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        id = R.id.view_pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Last lookup, so a missing recycler_view is reported only when all five earlier ids were
        // found.
        id = R.id.recycler_view;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }
        return new PagerLayoutBinding((NestedScrollView) rootView, topBar,
                titleText, chipScroll, bottomBar, pager, recycler);
    }
}
