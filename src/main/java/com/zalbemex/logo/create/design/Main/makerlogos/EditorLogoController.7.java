package com.zalbemex.logo.create.design.Main.makerlogos;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MaskAdapter;

import application.AppBaseClass;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.zalbemex.logo.create.design.Create.MaskableFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.onboarding.BaseActivity;
import common.DrawableUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import callbacks.OnCenterListener;
import callbacks.OnColorListener;
import callbacks.OnCropChangeListener;
import callbacks.RewardedAdCallback;

import res.AnimRes;
import res.AppStrings;
import res.DrawableRes;
import res.LayoutIds;
import res.ViewIds;

import app.imagefx.ResizableStickerView;

import textsticker.TextStickerView;

import app.savedstate.BitmapUtils;
import app.savedstate.RemoteConfigHelper;

/**
 * Logo editor screen. It acts as the listener for its own clicks, seek bars, drags, sticker and
 * text-sticker actions, and color and crop callbacks, so most UI events arrive at this one
 * activity.
 */
public class EditorLogoController extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ResizableStickerView.ActionListener, TextStickerView.TemplateViewListener,
        OnCenterListener, OnColorListener, OnCropChangeListener {
    /**
     * Static, so the value is shared by every instance of this screen and outlives any single one.
     */
    public static Boolean isSharing = Boolean.FALSE;
    SeekBar textureSeekBar;
    RelativeLayout contentLayout;
    ImageView previewImage;
    TextView titleText;
    TextView subtitleText;
    MaterialCardView firstCard;
    LinearLayout firstPanel;
    MaterialCardView secondCard;
    LinearLayout secondPanel;
    RelativeLayout textureControlsLayout;
    ConstraintLayout overlayLayout;
    String stickerFileName;
    int selectedIndex;
    ConstraintLayout rootLayout;
    SharedPreferences.Editor preferencesEditor;
    File tempFile;
    View selectedView;
    LinearLayout toolbarLayout;
    TextView sizeText;
    SeekBar opacitySeekBar;
    LinearLayout optionsLayout;
    MaskAdapter maskAdapter;
    String imagePath;
    ImageView foregroundImage;
    TextView countText;
    ConstraintLayout mainLayout;
    GradientDrawable.Orientation gradientOrientation;
    TextView labelText;
    LinearLayout menuLayout;
    ImageView backgroundImage;
    MaskableFrameLayout frontMask;
    MaskableFrameLayout backMask;
    ImageView maskNoneIcon;
    ImageButton closeButton;
    RecyclerView maskRecyclerView;
    LinearLayout bottomLayout;
    HorizontalScrollView toolsScrollView;
    RelativeLayout editorLayout;
    float canvasHeight;
    TextView hintText;
    ImageView backButton;
    float canvasWidth;
    ConstraintLayout bottomBar;
    LinearLayout colorPanel;
    RelativeLayout workspaceLayout;
    MaterialCardView sizeCard;
    SeekBar sizeSeekBar;
    String imageExtension = ".jpg";
    SegmentedButtonGroup.b_2 firstButtonListener;
    SegmentedButtonGroup.b_2 secondButtonListener;
    boolean shouldShowDefaultDialog;
    int[] gradientColors;
    int sizeReductionCount;
    String backgroundPath;
    String backgroundColorHex;
    String textureName;
    String backgroundType;
    int gradientRadius;
    float exportSize;
    LogoLoadTask logoLoadTask;
    String maskName;
    boolean isTexture;
    String tempImagePath;
    String gradientType;
    ArrayList stickerPaths;
    int pendingCount;
    Boolean isRewardedAdReady;

    /**
     * Builds the background bitmap for the given type ("no", "Background", "Texture", "Color",
     * "Gradient" or "Temp_Path"), then re-applies the current mask to both mask layers. Only the
     * branches that produce a bitmap synchronously reach the final resize step; the Glide branches
     * hand the result to their listeners instead.
     */
    public void loadBackground(String name, String path, String type, String mode) {
        overlayLayout.setVisibility(8);
        hideSizeCard();
        // A one-element array so the anonymous listener classes can write the result back into
        // this method's local.
        Bitmap[] bitmaps = {null};
        // "no" means keep the current background: the default drawable if none was chosen yet,
        // otherwise a built-in drawable or a texture file.
        if (type.equals("no")) {
            Bitmap bitmap;
            if (backgroundPath.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                float width = canvasWidth;
                float height = canvasHeight;
                // Decode against the shorter side of the canvas. For example, a 1080 x 720 canvas
                // gives 720.
                float minSize = width >= height ? height : width;
                // The first decode only reads the bounds (inJustDecodeBounds), so the sample size
                // is picked before any pixels are allocated.
                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) minSize);
                options.inJustDecodeBounds = false;
                // Turns off density scaling, so only inSampleSize decides the decoded size.
                options1.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultBackground, options1);
            } else {
                backgroundPath = path;
                // Built-in backgrounds are drawables whose names start with "b"
                if (String.valueOf(path.charAt(0)).equals("b")) {
                    textureControlsLayout.setVisibility(8);
                    int identifier = getResources().getIdentifier(path, "drawable", getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    float width = canvasWidth;
                    float height = canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (width >= height ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), identifier, options1);
                } else {
                    // Any other path is loaded as a texture file. The texture seek bar is passed
                    // along and its controls are shown.
                    isTexture = true;
                    textureControlsLayout.setVisibility(0);
                    String currentPath = backgroundPath;
                    SeekBar bar = textureSeekBar;
                    int size = (int) canvasWidth;
                    bitmap = BitmapUtils.loadBitmap(this, currentPath, bar, size, size);
                }
            }
            bitmaps[0] = bitmap;
            // Every branch except "Temp_Path" clears tempImagePath, so a previous temporary image
            // is not picked up again later.
            tempImagePath = "";
        } else if (type.equals("Background")) {
            textureControlsLayout.setVisibility(8);
            backgroundPath = path;
            tempImagePath = "";
            // Glide loads the bitmap asynchronously. The listener gets the same array and mode so
            // it can apply the result when the load completes.
            u4.h_2 requestOptions = (u4.h_2) new u4.h_2().k0(5000);
            ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(requestOptions).J0(path).g(e4.j_2.c))
                    .E0(new BackgroundBitmapListener(this, bitmaps, mode)).N0();
        } else if (type.equals("Texture")) {
            backgroundPath = path;
            tempImagePath = "";
            isTexture = true;
            textureControlsLayout.setVisibility(0);
            u4.h_2 requestOptions = (u4.h_2) new u4.h_2().k0(5000);
            ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.w(this).b().a(requestOptions).J0(path).g(e4.j_2.c))
                    .E0(new TextureBitmapListener(this, bitmaps, mode)).N0();
        } else if (type.equals("Color")) {
            tempImagePath = "";
            textureControlsLayout.setVisibility(8);
            String colorHex = backgroundColorHex;
            int size = (int) canvasWidth;
            (bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)).eraseColor(Color.parseColor("#" + colorHex));
        } else if (type.equals("Gradient")) {
            tempImagePath = "";
            textureControlsLayout.setVisibility(8);
            GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
            // mutate() gives this drawable its own state, so changing the gradient type and radius
            // does not touch any other drawable.
            drawable.mutate();
            if (gradientType.equals("LINEAR")) {
                drawable.setGradientType(0);
            } else {
                // The 300 x 300 bitmap is resized to a square canvasWidth x canvasWidth, so the
                // width and height always match and the last branch is the one taken. Integer math
                // truncates the result: with a 1000 px canvas and gradientRadius 40, the radius is
                // 1000 * 40 / 100 = 400.
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size = (int) canvasWidth;
                Bitmap scaledBitmap = BitmapUtils.resizeBitmap(bitmap, size, size);
                drawable.setGradientType(1);
                // Radius is a percentage of the shorter side
                if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
                    drawable.setGradientRadius(scaledBitmap.getHeight() * gradientRadius / 100);
                } else if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
                    drawable.setGradientRadius(scaledBitmap.getWidth() * gradientRadius / 100);
                } else {
                    drawable.setGradientRadius(scaledBitmap.getWidth() * gradientRadius / 100);
                }
            }
            int size = (int) canvasWidth;
            // Linear and radial gradients are both rendered as a square of canvasWidth.
            bitmaps[0] = DrawableUtils.toBitmap(drawable, size, size);
        } else if (type.equals("Temp_Path")) {
            backgroundType = "Temp_Path";
            if (name.equals("")) {
                backgroundPath = "";
            } else {
                backgroundPath = path;
            }
            // The sticker folder sits under the public DCIM directory. The leading dot in the
            // folder name is the usual convention for a hidden folder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            // If the folder cannot be created, the method returns early and skips the mask update
            // and resize below.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(AppStrings.cannotCreateFolder), 1).show();
                return;
            }
            File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            if (stickerDir.exists()) {
                // Only "nonCreated" rebuilds the sticker path list from the folder contents. Other
                // modes keep the existing list.
                if (mode.equals("nonCreated")) {
                    stickerPaths.clear();
                    for (File stickerFile : stickerDir.listFiles()) {
                        stickerPaths.add(stickerFile.getAbsolutePath());
                    }
                }
                // tempFile is reassigned here. The name lookup in the next branch reads it, so
                // this assignment must come first.
                if ((tempFile = new File(tempImagePath)).exists()) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Uri uri = Uri.parse(tempImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyBitmapLayer(path, type, BitmapUtils.decodeUri(uri, this, (int) (width >= height ? height : width)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!name.equals("")) {
                    // Uses the temp file name without its ".png" suffix as the sticker key for
                    // LoadDrawableTask.
                    stickerFileName = tempFile.getName().replace(".png", "");
                    new LoadDrawableTask().execute(new String[]{stickerFileName, name, type, mode});
                } else if (shouldShowDefaultDialog) {
                    showDefaultImageDialog("View", name, type, mode);
                    shouldShowDefaultDialog = false;
                }
            } else {
                if (mode.equals("nonCreated")) {
                    stickerPaths.clear();
                    for (File stickerFile : stickerDir.listFiles()) {
                        stickerPaths.add(stickerFile.getAbsolutePath());
                    }
                }
                if ((tempFile = new File(tempImagePath)).exists()) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Uri uri = Uri.parse(tempImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyBitmapLayer(name, type, BitmapUtils.decodeUri(uri, this, (int) (width >= height ? height : width)), mode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!name.equals("")) {
                    stickerFileName = tempFile.getName().replace(".png", "");
                    new LoadDrawableTask().execute(new String[]{stickerFileName, name, type, mode});
                } else if (shouldShowDefaultDialog) {
                    showDefaultImageDialog("View", name, type, mode);
                    shouldShowDefaultDialog = false;
                }
            }
        }
        // A position of -1 means the mask name is not in the adapter, so the "no mask" icon is
        // shown instead.
        int position = maskAdapter.getPosition(maskName);
        if (position == -1) {
            maskNoneIcon.setVisibility(0);
        } else {
            maskNoneIcon.setVisibility(8);
        }
        maskRecyclerView.v1(position);
        // Both mask layers get the same drawable id, which keeps front and back cut to the same
        // shape. getIdentifier returns 0 when no drawable has that name.
        int identifier = getResources().getIdentifier(maskName, "drawable", getPackageName());
        frontMask.setMask(identifier);
        backMask.setMask(identifier);
        Bitmap bitmap = bitmaps[0];
        if (bitmap != null) {
            float width = canvasWidth;
            int size = (int) width;
            try {
                // Scales to canvas width while keeping the aspect ratio. For example, a 1000 px
                // canvas and an 800 x 600 bitmap give 1000 x 750. Any failure is only logged.
                setImageAndResizeLayout(BitmapUtils.resizeBitmap(bitmap, size, (int) (width * bitmap.getHeight() / bitmaps[0].getWidth())), mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel closes the whole editor. OK with action "View" decodes the bundled default image and
     * applies it with the "1:1" name.
     */
    public void showDefaultImageDialog(String action, String name, String type, String mode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogDefaultImage);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.finish();
            }
        });
        dialog.findViewById(ViewIds.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(EditorLogoController.this.getResources(), DrawableRes.defaultImage, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    EditorLogoController controller = EditorLogoController.this;
                    float width = controller.canvasWidth;
                    float height = controller.canvasHeight;
                    // Same rule as elsewhere: sample against the shorter side of the canvas.
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight, (int) (!(width < height) ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    EditorLogoController controller1 = EditorLogoController.this;
                    controller1.applyBitmapLayer("1:1", type, BitmapFactory.decodeResource(controller1.getResources(), DrawableRes.defaultImage, options1),
                            mode);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showImagePickerDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogImagePicker);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(ViewIds.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.openCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorLogoController.this.openGallery();
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = AnimRes.dialogAnimation;
        dialog.show();
    }

    /**
     * The mode selects the layout. "Option" shows the size choices, "BestSize" shows the best-size
     * message with a reduce button, and any other value shows the save-failed message with a
     * cancel button.
     */
    public void showSaveSizeDialog(String mode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.dialogSaveSize);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView titleView = (TextView) dialog.findViewById(ViewIds.dialogTitle);
        TextView messageView = (TextView) dialog.findViewById(ViewIds.dialogMessage);
        View bestSizeView = (TextView) dialog.findViewById(ViewIds.bestSizeText);
        RelativeLayout layout2048 = (RelativeLayout) dialog.findViewById(ViewIds.size2048Layout);
        RelativeLayout layout1024 = (RelativeLayout) dialog.findViewById(ViewIds.size1024Layout);
        View adIcon2048 = (RelativeLayout) dialog.findViewById(ViewIds.size2048AdIcon);
        View adIcon1024 = (RelativeLayout) dialog.findViewById(ViewIds.size1024AdIcon);
        View button128 = (TextView) dialog.findViewById(ViewIds.size128Button);
        View button256 = (TextView) dialog.findViewById(ViewIds.size256Button);
        View button512 = (TextView) dialog.findViewById(ViewIds.size512Button);
        View reduceButton = (TextView) dialog.findViewById(ViewIds.reduceSizeButton);
        View cancelButton = (TextView) dialog.findViewById(ViewIds.cancelButton);
        EditText sizeInput = (EditText) dialog.findViewById(ViewIds.customSizeInput);
        TextView sizePreview = (TextView) dialog.findViewById(ViewIds.customSizePreview);
        View customSizeButton = (TextView) dialog.findViewById(ViewIds.customSizeButton);
        if (mode.equals("Option")) {
            titleView.setText(getResources().getString(AppStrings.saveOptions));
        } else if (mode.equals("BestSize")) {
            titleView.setText(getResources().getString(AppStrings.saveSizeTitle));
            messageView.setText(getResources().getString(AppStrings.bestSizeMessage));
            dialog.findViewById(ViewIds.sizeOptionsLayout).setVisibility(8);
            messageView.setVisibility(0);
            bestSizeView.setVisibility(0);
            reduceButton.setVisibility(0);
        } else {
            titleView.setText(getResources().getString(AppStrings.saveSizeTitle));
            messageView.setText(getResources().getString(AppStrings.saveFailedMessage));
            dialog.findViewById(ViewIds.sizeOptionsLayout).setVisibility(8);
            reduceButton.setVisibility(8);
            cancelButton.setVisibility(0);
            messageView.setVisibility(0);
        }
        // Unit 2 is scaled pixels (sp). The hint stays small at 12sp while the field is empty and
        // grows to 18sp once text is typed.
        sizeInput.setTextSize(2, 12.0F);
        sizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 0) {
                    sizeInput.setTextSize(2, 12.0F);
                } else {
                    sizeInput.setTextSize(2, 18.0F);
                }
                sizePreview.setText(sequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // Holds whether the reward was granted, so the later "not available" and "not completed"
        // callbacks stay quiet after a successful reward.
        Boolean[] rewarded = {Boolean.FALSE};
        // Large sizes need a rewarded video unless the user is premium
        if (!((AppBaseClass) getApplication()).getAdsManager().getPurchaseManager().isPremium()) {
            adIcon2048.setVisibility(0);
            adIcon1024.setVisibility(0);
        } else {
            adIcon2048.setVisibility(4);
            adIcon1024.setVisibility(4);
        }
        layout2048.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Disabled while the ad flow runs, so repeated taps cannot start a second ad.
                // Every callback path enables it again.
                layout2048.setEnabled(false);
                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdsManager().getPurchaseManager().isPremium()) {
                    // When no rewarded ad is ready, the tap only re-enables the button and nothing
                    // is saved.
                    if (EditorLogoController.this.isRewardedAdReady) {
                        ((AppBaseClass) EditorLogoController.this.getApplication()).getAdsManager().getRewardedAd()
                                .show(EditorLogoController.this, new RewardedAdCallback() {
                            @Override
                            public void onRewarded(boolean success) {
                                rewarded[0] = success;
                                layout2048.setEnabled(true);
                                EditorLogoController controller1 = EditorLogoController.this;
                                controller1.exportSize = 2048.0F;
                                controller1.startSaveTask(controller1.imagePath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdNotAvailable(boolean success) {
                                layout2048.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "No videos available!", 0).show();
                                }
                            }

                            @Override
                            public void onAdNotCompleted(boolean success) {
                                layout2048.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "Watch full video to unlock this feature",
                                            0).show();
                                }
                            }
                        }, "");
                    } else {
                        layout2048.setEnabled(true);
                    }
                } else {
                    layout2048.setEnabled(true);
                    EditorLogoController controller = EditorLogoController.this;
                    controller.exportSize = 2048.0F;
                    controller.startSaveTask(controller.imagePath, false);
                    dialog.dismiss();
                }
            }
        });
        layout1024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                layout1024.setEnabled(false);
                if (!((AppBaseClass) EditorLogoController.this.getApplication()).getAdsManager().getPurchaseManager().isPremium()) {
                    if (EditorLogoController.this.isRewardedAdReady) {
                        ((AppBaseClass) EditorLogoController.this.getApplication()).getAdsManager().getRewardedAd()
                                .show(EditorLogoController.this, new RewardedAdCallback() {
                            @Override
                            public void onRewarded(boolean success) {
                                layout2048.setEnabled(true);
                                rewarded[0] = success;
                                EditorLogoController controller1 = EditorLogoController.this;
                                controller1.exportSize = 1024.0F;
                                controller1.startSaveTask(controller1.imagePath, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdNotAvailable(boolean success) {
                                layout1024.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this, "No videos available!", 0).show();
                                }
                            }

                            @Override
                            public void onAdNotCompleted(boolean success) {
                                layout1024.setEnabled(true);
                                if (!rewarded[0]) {
                                    Toast.makeText(EditorLogoController.this,
                                            "Watch full video to unlock this feature!", 0).show();
                                }
                            }
                        }, "");
                    } else {
                        layout1024.setEnabled(true);
                    }
                } else {
                    layout2048.setEnabled(true);
                    EditorLogoController controller = EditorLogoController.this;
                    controller.exportSize = 1024.0F;
                    controller.startSaveTask(controller.imagePath, false);
                    dialog.dismiss();
                }
            }
        });
        // Both 128 and 256 are hidden but keep their handlers, so showing them again needs no
        // other change.
        button128.setVisibility(8);
        button128.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.exportSize = 128.0F;
                controller.startSaveTask(controller.imagePath, false);
            }
        });
        button256.setVisibility(8);
        button256.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.exportSize = 256.0F;
                controller.startSaveTask(controller.imagePath, false);
            }
        });
        button512.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                controller.exportSize = 512.0F;
                controller.startSaveTask(controller.imagePath, false);
            }
        });
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
                EditorLogoController controller = EditorLogoController.this;
                // sizeReductionCount counts the retries. Each retry shrinks the size by a fifth,
                // for example 2048 to 1638.4 to 1310.72. exportSize is a float, so fractions are
                // kept.
                controller.sizeReductionCount++;
                // Retry with 80% of the previous size
                controller.exportSize = controller.exportSize * 80.0F / 100.0F;
                controller.startSaveTask(controller.imagePath, false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                EditorLogoController controller = EditorLogoController.this;
                // Cancelling resets both the size and the retry count, so the next save starts
                // fresh.
                controller.exportSize = 0.0F;
                controller.sizeReductionCount = 0;
                dialog.dismiss();
            }
        });
        customSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String input = sizeInput.getText().toString();
                try {
                    // Empty input is ignored silently, and the dialog stays open.
                    if (!input.equals("")) {
                        int parseInt = Integer.parseInt(input);
                        // Custom sizes from 10 to 2048 inclusive are accepted. Values outside that
                        // range set an error on the field and keep the dialog open.
                        if (parseInt <= 2048 && parseInt >= 10) {
                            sizeInput.setError(null);
                            dialog.dismiss();
                            EditorLogoController controller = EditorLogoController.this;
                            controller.exportSize = parseInt;
                            controller.startSaveTask(controller.imagePath, false);
                        } else if (parseInt > 2048) {
                            sizeInput.setError(EditorLogoController.this.getResources().getString(AppStrings.sizeTooLarge));
                        } else {
                            sizeInput.setError(EditorLogoController.this.getResources().getString(AppStrings.sizeTooSmall));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    AppCompatActivity activity = EditorLogoController.this;
                    Toast.makeText(activity, activity.getResources().getString(AppStrings.sizeTooLarge), 0).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppCompatActivity activity = EditorLogoController.this;
                    Toast.makeText(activity, activity.getResources().getString(AppStrings.sizeTooLarge), 0).show();
                }
            }
        });
        dialog.show();
        // Logged after show(), so the event only records dialogs that were actually displayed.
        RemoteConfigHelper.INSTANCE.logEvent(this, "DM_SaveSizeDialog_Open", "", "");
        // The banner is loaded into the dialog's own container once the dialog is showing.
        loadBannerAd((FrameLayout) dialog.findViewById(ViewIds.bannerContainer));
    }
}
