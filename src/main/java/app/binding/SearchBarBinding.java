/*
 * Binds a search bar layout whose ConstraintLayout root holds eight required children, among them
 * two EditText inputs, a LinearLayout row, an ImageButton and several text views. Both inflate
 * overloads delegate to bind, which looks the children up in declaration order. A returned binding
 * has every reference set; otherwise bind throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class SearchBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView labelText;

  /**
   * One of two EditText fields; each is looked up by its own id, firstInput before secondInput.
   */
  @NonNull
  public final EditText firstInput;

  /**
   * A LinearLayout found by id; bind needs it present but does not check what it contains.
   */
  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final EditText secondInput;

  /**
   * Only bind calls this, after null-checking every view, so all eight public fields are non-null
   * for the binding's lifetime.
   */
  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull ImageButton imageButton, @NonNull TextView labelText, @NonNull EditText firstInput,
      @NonNull LinearLayout inputRow, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull EditText secondInput) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imageButton = imageButton;
    this.labelText = labelText;
    this.firstInput = firstInput;
    this.inputRow = inputRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.secondInput = secondInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller attaches getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params keeps the inflated root as the return value; passing
    // attachToRoot true would return parent and bind would search the wrong tree.
    View root = inflater.inflate(LayoutIds.searchBar, parent, false);
    // Attaching by hand requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception below; a full set of hits returns
    // from inside it.
    missingId: {
      id = ViewIds.frameContainer;
      // findChildViewById searches below rootView, not rootView itself; a view with this id but a
      // type other than FrameLayout ends in ClassCastException.
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.imageButton;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.firstInput;
      EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.inputRow;
      LinearLayout inputRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // All eight lookups succeeded here; the root cast to ConstraintLayout is the last step that
      // can fail.
      return new SearchBarBinding((ConstraintLayout) rootView, frameContainer, imageButton,
          labelText, firstInput, inputRow, primaryText, secondaryText, secondInput);
    }
    // With both inputs missing, firstInput is checked first and is the only id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
