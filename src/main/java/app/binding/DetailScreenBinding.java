/*
 * Gives typed access to every child view of the detail screen layout, whose root is a
 * NestedScrollView. A caller either calls inflate, which builds the tree from
 * LayoutIds.detailScreen and passes its root to bind, or hands an already inflated root straight
 * to bind. bind resolves all 47 children by id in a fixed order and creates the binding only after
 * every lookup succeeds. If any lookup fails, no binding is created and bind throws, naming the
 * view that was missing. A binding shares no state with other bindings and is tied to the one view
 * tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.ViewIds;

/**
 * The constructor is private, so instances exist only through bind, and every public field
 * therefore refers to a view that was found and has its declared type. The fields are final, so a
 * binding stays tied to one inflated tree, and a new tree needs a new binding.
 */
public final class DetailScreenBinding {
  /**
   * The layout root, handed out by getRoot. It is typed as NestedScrollView because bind casts the
   * root view it receives to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final ImageView imageNine;

  @NonNull
  public final ImageView imageTen;

  @NonNull
  public final ImageView imageEleven;

  @NonNull
  public final LinearLayout layoutThree;

  /**
   * This ViewPager2 comes from detailImagePager. It is a different view from viewPager2, which
   * bind takes from detailViewPager, and both are required.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imageTwelve;

  @NonNull
  public final LinearLayout layoutTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final ImageView imageThirteen;

  @NonNull
  public final LinearLayout layoutThirteen;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final ImageView imageFourteen;

  @NonNull
  public final LinearLayout layoutFourteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A NestedScrollView found inside the tree under its own id, separate from the private root
   * scroll view, so code that changes a scroll position must pick the right one of the two.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final ImageView imageFifteen;

  @NonNull
  public final LinearLayout layoutFifteen;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout layoutSixteen;

  @NonNull
  public final TextView textSixteen;

  @NonNull
  public final ImageView imageSixteen;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only stores views that bind has already checked for null, and does no lookups or checks of its
   * own. Many neighbouring parameters share a type, so the parameter order must match the argument
   * order in bind's constructor call: a swap would still compile but would store the wrong view in
   * a field.
   */
  private DetailScreenBinding(@NonNull NestedScrollView rootView, @NonNull MaterialCardView cardOne,
      @NonNull ImageView imageOne, @NonNull MaterialCardView cardTwo,
      @NonNull LinearLayout layoutOne, @NonNull ImageView imageTwo,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textOne,
      @NonNull MaterialCardView cardThree, @NonNull ImageView imageThree,
      @NonNull TextView textTwo, @NonNull ImageView imageFour,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imageFive,
      @NonNull ImageView imageSix, @NonNull ImageView imageSeven, @NonNull ImageView imageEight,
      @NonNull ImageView imageNine, @NonNull ImageView imageTen, @NonNull ImageView imageEleven,
      @NonNull LinearLayout layoutThree, @NonNull ViewPager2 imagePager,
      @NonNull ImageView imageTwelve, @NonNull LinearLayout layoutTwelve,
      @NonNull TextView textThirteen, @NonNull ImageView imageThirteen,
      @NonNull LinearLayout layoutThirteen, @NonNull TextView textFour,
      @NonNull ImageView imageFourteen, @NonNull LinearLayout layoutFourteen,
      @NonNull TextView textFourteen, @NonNull RecyclerView listView,
      @NonNull FrameLayout frameLayout, @NonNull NestedScrollView nestedScroll,
      @NonNull ConstraintLayout layoutList, @NonNull ConstraintLayout innerLayout,
      @NonNull LinearLayout layoutFour, @NonNull TextView textFive,
      @NonNull ImageView imageFifteen, @NonNull LinearLayout layoutFifteen,
      @NonNull TextView textFifteen, @NonNull LinearLayout layoutFive, @NonNull TextView textSix,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout layoutSixteen,
      @NonNull TextView textSixteen, @NonNull ImageView imageSixteen,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.imageOne = imageOne;
    this.cardTwo = cardTwo;
    this.layoutOne = layoutOne;
    this.imageTwo = imageTwo;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.cardThree = cardThree;
    this.imageThree = imageThree;
    this.textTwo = textTwo;
    this.imageFour = imageFour;
    this.horizontalScroll = horizontalScroll;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.layoutThree = layoutThree;
    this.imagePager = imagePager;
    this.imageTwelve = imageTwelve;
    this.layoutTwelve = layoutTwelve;
    this.textThirteen = textThirteen;
    this.imageThirteen = imageThirteen;
    this.layoutThirteen = layoutThirteen;
    this.textFour = textFour;
    this.imageFourteen = imageFourteen;
    this.layoutFourteen = layoutFourteen;
    this.textFourteen = textFourteen;
    this.listView = listView;
    this.frameLayout = frameLayout;
    this.nestedScroll = nestedScroll;
    this.layoutList = layoutList;
    this.innerLayout = innerLayout;
    this.layoutFour = layoutFour;
    this.textFive = textFive;
    this.imageFifteen = imageFifteen;
    this.layoutFifteen = layoutFifteen;
    this.textFifteen = textFifteen;
    this.layoutFive = layoutFive;
    this.textSix = textSix;
    this.contentLayout = contentLayout;
    this.layoutSixteen = layoutSixteen;
    this.textSixteen = textSixteen;
    this.imageSixteen = imageSixteen;
    this.viewPager2 = viewPager2;
  }

  /**
   * Returns the root view that was passed to bind or created by inflate. This is the view a caller
   * adds to the screen or returns as its content.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree from LayoutIds.detailScreen and binds it. The caller must pass a
   * non-null parent whenever attachToParent is true, because the attach step calls addView on it.
   * This class has only this three-argument form, so callers always pass a parent, or null, and
   * the flag.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is still used here so that the
    // inflater can build layout params for the root that fit the parent's type.
    View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      // Attaching by hand, instead of through the inflater, matters because the inflater returns
      // the parent rather than the new root when it attaches. Doing it here keeps the value given
      // to bind the layout root in both cases.
      parent.addView(root);
    }
    // If a child is missing, bind throws at this point, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Binds a root that is already inflated. The root must really be a NestedScrollView, and each
   * found child must have the type it is cast to; otherwise a ClassCastException is thrown instead
   * of the missing-view error.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labeled block gives one exit for failure. Each successful lookup falls through to the
    // next, and any break skips the return and reaches the throw below with id still holding the
    // failed lookup.
    missingId: {
      // id is assigned before each lookup, not after it, so that when a null check breaks out, the
      // variable names exactly the view that was not found.
      id = ViewIds.detailCardOne;
      // ViewBindings.findChildViewById returns null when nothing under rootView carries this id.
      // The cast fails only if a view of another type carries the id.
      MaterialCardView cardOne = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss, so later ids are never checked. For example, if both
      // cardOne and textTwo were absent, the error would name only the cardOne id.
      if (cardOne == null) {
        break missingId;
      }

      id = ViewIds.detailImageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.detailCardTwo;
      MaterialCardView cardTwo = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutOne;
      LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.detailImageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutTwo;
      LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ViewIds.detailTextOne;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.detailCardThree;
      MaterialCardView cardThree = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ViewIds.detailImageThree;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ViewIds.detailTextTwo;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.detailImageFour;
      ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // The horizontal scroller and the images after it are all looked up from rootView, not from
      // horizontalScroll. The code therefore does not depend on which container holds each image.
      id = ViewIds.detailHorizontalScroll;
      HorizontalScrollView horizontalScroll =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = ViewIds.detailImageFive;
      ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = ViewIds.detailImageSix;
      ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = ViewIds.detailImageSeven;
      ImageView imageSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = ViewIds.detailImageEight;
      ImageView imageEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = ViewIds.detailImageNine;
      ImageView imageNine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = ViewIds.detailImageTen;
      ImageView imageTen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = ViewIds.detailImageEleven;
      ImageView imageEleven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutThree;
      LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // The first of two required ViewPager2 lookups. The other one, under detailViewPager, comes
      // last.
      id = ViewIds.detailImagePager;
      ViewPager2 imagePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = ViewIds.detailImageTwelve;
      ImageView imageTwelve = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutTwelve;
      LinearLayout layoutTwelve = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwelve == null) {
        break missingId;
      }

      id = ViewIds.detailTextThirteen;
      TextView textThirteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = ViewIds.detailImageThirteen;
      ImageView imageThirteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThirteen == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutThirteen;
      LinearLayout layoutThirteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThirteen == null) {
        break missingId;
      }

      id = ViewIds.detailTextFour;
      TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.detailImageFourteen;
      ImageView imageFourteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFourteen == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutFourteen;
      LinearLayout layoutFourteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFourteen == null) {
        break missingId;
      }

      id = ViewIds.detailTextFourteen;
      TextView textFourteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = ViewIds.detailListView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.detailFrameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This scroll view is a descendant found by id. The root itself is never looked up; it is
      // only cast when the binding is built.
      id = ViewIds.detailNestedScroll;
      NestedScrollView nestedScroll =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutList;
      ConstraintLayout layoutList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = ViewIds.detailInnerLayout;
      ConstraintLayout innerLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutFour;
      LinearLayout layoutFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = ViewIds.detailTextFive;
      TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.detailImageFifteen;
      ImageView imageFifteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFifteen == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutFifteen;
      LinearLayout layoutFifteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFifteen == null) {
        break missingId;
      }

      id = ViewIds.detailTextFifteen;
      TextView textFifteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutFive;
      LinearLayout layoutFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = ViewIds.detailTextSix;
      TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.detailContentLayout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.detailLayoutSixteen;
      LinearLayout layoutSixteen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSixteen == null) {
        break missingId;
      }

      id = ViewIds.detailTextSixteen;
      TextView textSixteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      id = ViewIds.detailImageSixteen;
      ImageView imageSixteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSixteen == null) {
        break missingId;
      }

      // The final lookup. Control reaches the constructor call only after this one succeeds as
      // well.
      id = ViewIds.detailViewPager;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A missing child is therefore
      // reported before a root of the wrong type, which shows up here as a ClassCastException.
      return new DetailScreenBinding((NestedScrollView) rootView, cardOne, imageOne, cardTwo,
          layoutOne, imageTwo, layoutTwo, textOne, cardThree, imageThree, textTwo, imageFour,
          horizontalScroll, imageFive, imageSix, imageSeven, imageEight, imageNine, imageTen,
          imageEleven, layoutThree, imagePager, imageTwelve, layoutTwelve, textThirteen,
          imageThirteen, layoutThirteen, textFour, imageFourteen, layoutFourteen, textFourteen,
          listView, frameLayout, nestedScroll, layoutList, innerLayout, layoutFour, textFive,
          imageFifteen, layoutFifteen, textFifteen, layoutFive, textSix, contentLayout,
          layoutSixteen, textSixteen, imageSixteen, viewPager2);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message is readable. For this to work, the id must exist in the
    // app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a caller never receives a half-filled binding. If
    // cardOne is missing, the message is the fixed prefix followed by that card's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
