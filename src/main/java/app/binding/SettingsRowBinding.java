/*
 * Gives typed access to the child views of one inflated settings layout whose root is a
 * MaterialCardView. Either inflate method builds the view tree from the layout resource, attaches
 * it to a parent if asked, and passes the root to bind. bind looks up every required child by its
 * ID and throws on the first one that is absent, so a returned instance never holds a null child
 * reference. After construction nothing changes: every field is final, callers read the views
 * directly, and getRoot hands back the root card for adding to a hierarchy or for setContentView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each instance wraps one inflated tree and keeps no other state.
 */
public final class SettingsRowBinding {
    /**
     * Holds the view passed to bind, cast to MaterialCardView; it is private and exposed only
     * through getRoot, unlike the child fields.
     */
    private final MaterialCardView rootCard;
    /**
     * Each public child field is assigned once in the constructor from a lookup in bind that has
     * already been checked for null, so callers can use these fields without null checks.
     */
    public final MaterialCardView card1;
    public final TextView label1;
    public final MaterialCardView card2;
    public final ImageView icon1;
    public final SwitchCompat switch1;
    public final TextView label2;
    public final MaterialCardView card3;
    public final ImageView icon2;
    public final SwitchCompat switch2;
    public final TextView label3;
    public final MaterialCardView card4;
    public final SwitchCompat switch3;
    public final MaterialCardView card5;
    public final ImageView icon3;
    public final SwitchCompat switch4;
    public final TextView label4;
    public final MaterialCardView card6;
    public final ImageView icon4;
    public final SwitchCompat switch5;
    public final TextView label5;
    public final MaterialCardView card7;
    public final ImageView icon5;
    public final SwitchCompat switch6;
    public final TextView label6;
    public final ImageButton button1;
    public final ImageView icon6;
    public final MaterialCardView card8;
    public final ImageView icon7;
    public final SwitchCompat switch7;
    public final TextView label7;
    public final MaterialCardView card9;
    public final ImageView icon8;
    public final SwitchCompat switch8;
    public final TextView label8;
    public final TextView label9;
    public final TextView label10;
    public final MaterialCardView card10;
    public final ImageView icon9;
    public final SwitchCompat switch9;
    public final TextView label11;
    public final FrameLayout frame;
    public final TextView label12;
    public final MaterialCardView card11;
    public final ImageView icon10;
    public final SwitchCompat switch10;
    public final TextView label13;
    public final MaterialCardView card12;
    public final ImageView icon11;
    public final SwitchCompat switch11;
    public final TextView label14;

    /**
     * Takes its arguments by position, and many share a type, so two swapped arguments of the same
     * type would still compile but would wire the wrong views. Adding a view means adding a field,
     * a parameter, an assignment and a lookup in bind, all kept in the same order as the call that
     * builds the instance.
     */
    private SettingsRowBinding(MaterialCardView rootCard, MaterialCardView card1, TextView label1, MaterialCardView card2,
            ImageView icon1, SwitchCompat switch1, TextView label2, MaterialCardView card3, ImageView icon2, SwitchCompat switch2,
            TextView label3, MaterialCardView card4, SwitchCompat switch3, MaterialCardView card5, ImageView icon3,
            SwitchCompat switch4, TextView label4, MaterialCardView card6, ImageView icon4, SwitchCompat switch5, TextView label5,
            MaterialCardView card7, ImageView icon5, SwitchCompat switch6, TextView label6, ImageButton button1, ImageView icon6,
            MaterialCardView card8, ImageView icon7, SwitchCompat switch7, TextView label7, MaterialCardView card9, ImageView icon8,
            SwitchCompat switch8, TextView label8, TextView label9, TextView label10, MaterialCardView card10, ImageView icon9,
            SwitchCompat switch9, TextView label11, FrameLayout frame, TextView label12, MaterialCardView card11, ImageView icon10,
            SwitchCompat switch10, TextView label13, MaterialCardView card12, ImageView icon11, SwitchCompat switch11, TextView label14) {
        this.rootCard = rootCard;
        this.card1 = card1;
        this.label1 = label1;
        this.card2 = card2;
        this.icon1 = icon1;
        this.switch1 = switch1;
        this.label2 = label2;
        this.card3 = card3;
        this.icon2 = icon2;
        this.switch2 = switch2;
        this.label3 = label3;
        this.card4 = card4;
        this.switch3 = switch3;
        this.card5 = card5;
        this.icon3 = icon3;
        this.switch4 = switch4;
        this.label4 = label4;
        this.card6 = card6;
        this.icon4 = icon4;
        this.switch5 = switch5;
        this.label5 = label5;
        this.card7 = card7;
        this.icon5 = icon5;
        this.switch6 = switch6;
        this.label6 = label6;
        this.button1 = button1;
        this.icon6 = icon6;
        this.card8 = card8;
        this.icon7 = icon7;
        this.switch7 = switch7;
        this.label7 = label7;
        this.card9 = card9;
        this.icon8 = icon8;
        this.switch8 = switch8;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.card10 = card10;
        this.icon9 = icon9;
        this.switch9 = switch9;
        this.label11 = label11;
        this.frame = frame;
        this.label12 = label12;
        this.card11 = card11;
        this.icon10 = icon10;
        this.switch10 = switch10;
        this.label13 = label13;
        this.card12 = card12;
        this.icon11 = icon11;
        this.switch11 = switch11;
        this.label14 = label14;
    }

    /**
     * Returns the same root instance on every call; it is the view that was handed to bind.
     */
    public MaterialCardView getRoot() { return rootCard; }
    /**
     * Passes a null parent, so LayoutInflater has no parent to generate layout params from, and
     * the layout's root size attributes are not applied until the view is added to some container.
     */
    public static SettingsRowBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards, because
        // LayoutInflater returns the parent rather than the new view when it attaches itself.
        // Passing the parent still lets it supply the root's layout params.
        View root = inflater.inflate(LayoutIds.settingsRow, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView is called on
        // null and throws; with false the parent may be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Expects the root view of this exact layout. Each child is searched for under that view by
     * its ID, in a fixed order, and the first lookup that returns null stops the method with the
     * exception from missing. If a view with the right ID but the wrong class is found, the
     * generic result fails its cast at the assignment with a ClassCastException.
     */
    public static SettingsRowBinding bind(View view) {
        // The single id variable is reassigned before each lookup so that the throw on the same
        // line reports the ID that failed; for example, if card1 is found but label1 is not, id
        // holds ViewIds.label1 and the message names that resource.
        int id = ViewIds.card1;
        MaterialCardView card1 = ViewBindings.findChildViewById(view, id); if (card1 == null) throw missing(view, id);
        id = ViewIds.label1; TextView label1 = ViewBindings.findChildViewById(view, id); if (label1 == null) throw missing(view, id);
        id = ViewIds.card2; MaterialCardView card2 = ViewBindings.findChildViewById(view, id); if (card2 == null) throw missing(view, id);
        id = ViewIds.icon1; ImageView icon1 = ViewBindings.findChildViewById(view, id); if (icon1 == null) throw missing(view, id);
        id = ViewIds.switch1; SwitchCompat switch1 = ViewBindings.findChildViewById(view, id); if (switch1 == null) throw missing(view, id);
        id = ViewIds.label2; TextView label2 = ViewBindings.findChildViewById(view, id); if (label2 == null) throw missing(view, id);
        id = ViewIds.card3; MaterialCardView card3 = ViewBindings.findChildViewById(view, id); if (card3 == null) throw missing(view, id);
        id = ViewIds.icon2; ImageView icon2 = ViewBindings.findChildViewById(view, id); if (icon2 == null) throw missing(view, id);
        id = ViewIds.switch2; SwitchCompat switch2 = ViewBindings.findChildViewById(view, id); if (switch2 == null) throw missing(view, id);
        id = ViewIds.label3; TextView label3 = ViewBindings.findChildViewById(view, id); if (label3 == null) throw missing(view, id);
        id = ViewIds.card4; MaterialCardView card4 = ViewBindings.findChildViewById(view, id); if (card4 == null) throw missing(view, id);
        // The lookups follow the field order even where one group has no icon or label, as with
        // card4 and switch3; the sequence only decides which missing view is reported first, not
        // the result.
        id = ViewIds.switch3; SwitchCompat switch3 = ViewBindings.findChildViewById(view, id); if (switch3 == null) throw missing(view, id);
        id = ViewIds.card5; MaterialCardView card5 = ViewBindings.findChildViewById(view, id); if (card5 == null) throw missing(view, id);
        id = ViewIds.icon3; ImageView icon3 = ViewBindings.findChildViewById(view, id); if (icon3 == null) throw missing(view, id);
        id = ViewIds.switch4; SwitchCompat switch4 = ViewBindings.findChildViewById(view, id); if (switch4 == null) throw missing(view, id);
        id = ViewIds.label4; TextView label4 = ViewBindings.findChildViewById(view, id); if (label4 == null) throw missing(view, id);
        id = ViewIds.card6; MaterialCardView card6 = ViewBindings.findChildViewById(view, id); if (card6 == null) throw missing(view, id);
        id = ViewIds.icon4; ImageView icon4 = ViewBindings.findChildViewById(view, id); if (icon4 == null) throw missing(view, id);
        id = ViewIds.switch5; SwitchCompat switch5 = ViewBindings.findChildViewById(view, id); if (switch5 == null) throw missing(view, id);
        id = ViewIds.label5; TextView label5 = ViewBindings.findChildViewById(view, id); if (label5 == null) throw missing(view, id);
        id = ViewIds.card7; MaterialCardView card7 = ViewBindings.findChildViewById(view, id); if (card7 == null) throw missing(view, id);
        id = ViewIds.icon5; ImageView icon5 = ViewBindings.findChildViewById(view, id); if (icon5 == null) throw missing(view, id);
        id = ViewIds.switch6; SwitchCompat switch6 = ViewBindings.findChildViewById(view, id); if (switch6 == null) throw missing(view, id);
        id = ViewIds.label6; TextView label6 = ViewBindings.findChildViewById(view, id); if (label6 == null) throw missing(view, id);
        // This child is an ImageButton rather than an ImageView, so the lookup must use that type
        // to match the field.
        id = ViewIds.button1; ImageButton button1 = ViewBindings.findChildViewById(view, id); if (button1 == null) throw missing(view, id);
        id = ViewIds.icon6; ImageView icon6 = ViewBindings.findChildViewById(view, id); if (icon6 == null) throw missing(view, id);
        id = ViewIds.card8; MaterialCardView card8 = ViewBindings.findChildViewById(view, id); if (card8 == null) throw missing(view, id);
        id = ViewIds.icon7; ImageView icon7 = ViewBindings.findChildViewById(view, id); if (icon7 == null) throw missing(view, id);
        id = ViewIds.switch7; SwitchCompat switch7 = ViewBindings.findChildViewById(view, id); if (switch7 == null) throw missing(view, id);
        id = ViewIds.label7; TextView label7 = ViewBindings.findChildViewById(view, id); if (label7 == null) throw missing(view, id);
        id = ViewIds.card9; MaterialCardView card9 = ViewBindings.findChildViewById(view, id); if (card9 == null) throw missing(view, id);
        id = ViewIds.icon8; ImageView icon8 = ViewBindings.findChildViewById(view, id); if (icon8 == null) throw missing(view, id);
        id = ViewIds.switch8; SwitchCompat switch8 = ViewBindings.findChildViewById(view, id); if (switch8 == null) throw missing(view, id);
        id = ViewIds.label8; TextView label8 = ViewBindings.findChildViewById(view, id); if (label8 == null) throw missing(view, id);
        id = ViewIds.label9; TextView label9 = ViewBindings.findChildViewById(view, id); if (label9 == null) throw missing(view, id);
        id = ViewIds.label10; TextView label10 = ViewBindings.findChildViewById(view, id); if (label10 == null) throw missing(view, id);
        id = ViewIds.card10; MaterialCardView card10 = ViewBindings.findChildViewById(view, id); if (card10 == null) throw missing(view, id);
        id = ViewIds.icon9; ImageView icon9 = ViewBindings.findChildViewById(view, id); if (icon9 == null) throw missing(view, id);
        id = ViewIds.switch9; SwitchCompat switch9 = ViewBindings.findChildViewById(view, id); if (switch9 == null) throw missing(view, id);
        id = ViewIds.label11; TextView label11 = ViewBindings.findChildViewById(view, id); if (label11 == null) throw missing(view, id);
        // The frame is looked up as a FrameLayout; a child with this ID of any other view class
        // would fail the cast here.
        id = ViewIds.frame; FrameLayout frame = ViewBindings.findChildViewById(view, id); if (frame == null) throw missing(view, id);
        id = ViewIds.label12; TextView label12 = ViewBindings.findChildViewById(view, id); if (label12 == null) throw missing(view, id);
        id = ViewIds.card11; MaterialCardView card11 = ViewBindings.findChildViewById(view, id); if (card11 == null) throw missing(view, id);
        id = ViewIds.icon10; ImageView icon10 = ViewBindings.findChildViewById(view, id); if (icon10 == null) throw missing(view, id);
        id = ViewIds.switch10; SwitchCompat switch10 = ViewBindings.findChildViewById(view, id); if (switch10 == null) throw missing(view, id);
        id = ViewIds.label13; TextView label13 = ViewBindings.findChildViewById(view, id); if (label13 == null) throw missing(view, id);
        id = ViewIds.card12; MaterialCardView card12 = ViewBindings.findChildViewById(view, id); if (card12 == null) throw missing(view, id);
        id = ViewIds.icon11; ImageView icon11 = ViewBindings.findChildViewById(view, id); if (icon11 == null) throw missing(view, id);
        id = ViewIds.switch11; SwitchCompat switch11 = ViewBindings.findChildViewById(view, id); if (switch11 == null) throw missing(view, id);
        // This is the last required child. Only after every lookup has succeeded does the method
        // move on to create the binding, so a failure never leaves a partly built instance behind.
        id = ViewIds.label14; TextView label14 = ViewBindings.findChildViewById(view, id); if (label14 == null) throw missing(view, id);
        // The root is cast to MaterialCardView here, after all child lookups, so a root of another
        // class throws a ClassCastException only once every child has been found. The argument
        // order must match the constructor parameter list exactly.
        return new SettingsRowBinding((MaterialCardView) view, card1, label1, card2, icon1, switch1, label2, card3, icon2, switch2, label3, card4, switch3, card5, icon3, switch4, label4, card6, icon4, switch5, label5, card7, icon5, switch6, label6, button1, icon6, card8, icon7, switch7, label7, card9, icon8, switch8, label8, label9, label10, card10, icon9, switch9, label11, frame, label12, card11, icon10, switch10, label13, card12, icon11, switch11, label14);
    }

    // Builds the error for a required child view that is absent, naming its resource ID.
    private static NullPointerException missing(View view, int id) {
        // Turns the numeric ID into its full resource name, in the package:type/entry form that
        // getResourceName returns; an ID unknown to these resources makes this call throw
        // Resources.NotFoundException instead of producing the message.
        String resourceName = view.getResources().getResourceName(id);
        // The exception is built and returned rather than thrown here, so each caller in bind can
        // write throw missing(view, id) and the compiler sees that the branch ends; its message is
        // the fixed prefix followed by the resource name.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
