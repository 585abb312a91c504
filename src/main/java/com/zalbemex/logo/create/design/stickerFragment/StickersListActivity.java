/*
 * Shows the stickers of one category in a grid through StickerAdapter, with a horizontal strip of
 * recently used images for that category read from RecentImageDB. onCreate reads the category and
 * title from the intent, loads the stickers, then builds the grid, so the adapter receives the
 * loaded list and the shown title. A tap saves the sticker to recents, then opens the editor
 * either directly or after a pro check, an unlock sheet or a rewarded ad, depending on position
 * and on the shared BuiltInTypes sets. rewardAdRequired is set by the rewarded-ad load for non-pro
 * users and read by requireRewardThen, which gates both free-item taps and leaving the screen.
 */
package com.zalbemex.logo.create.design.stickerFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import adapters.ImageSliderAdapter;

import ads.NativeAdLoader;

import app.binding.GalleryBinding;

import app.catalog.RecentImageViewModel;
import app.catalog.RecentImageViewModelFactory;
import app.catalog.StickersViewModel;

import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.savedstate.RemoteConfigHelper;

import app.onboarding.AssetLists;
import app.onboarding.BaseActivity;

import com.zalbemex.logo.create.design.Main.SubscriptionController;
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.dao.RecentImageDB;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import callbacks.AdShowCallback;
import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;

import res.AppStrings;
import res.ViewIds;

public class StickersListActivity extends BaseActivity {
    StickersViewModel stickerManager;
    StickerAdapter adapter;
    int clickedPosition;
    GridView gridView;
    ImageView backButton;
    TextView titleView;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    GalleryBinding binding;
    ImageSliderAdapter recyclerAdapter;
    private RecentImageViewModel viewModel;
    private RecentImageDB recentImageDb;
    /**
     * Used when the intent has no "cataName" extra. It keys the sticker load, the recents strip
     * and every analytics event.
     */
    private String cataName = "corp";
    /**
     * Static, so this value and selectedColorType outlive the activity and are shared by all
     * instances. They are written only for taps past position 11.
     */
    public static int selectedIndex;
    public static String selectedColorType;
    public String selectedSticker;
    /**
     * Enabled from the start. Back goes through requireRewardThen, and finish runs on both a
     * reward and a failure. Dismissing the ad without either calls nothing, so the screen stays
     * open.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            requireRewardThen(true, success -> finish());
        }
    };
    /**
     * Stays false until the rewarded ad reports a load, so until then requireRewardThen runs its
     * callback at once with no ad.
     */
    private boolean rewardAdRequired = false;

    public KProgressHUD progressHud = null;

    /**
     * Returns the part after the last slash, used as the analytics label. Examples: "a/b/c.png"
     * gives "c.png", while "a/b/" and "c.png" (no slash) both give null.
     */
    public static String getStickerFileName(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        int lastSlashIndex = path.lastIndexOf('/');
        if (lastSlashIndex == -1 || lastSlashIndex == path.length() - 1) {
            return null; // No valid filename found
        }
        return path.substring(lastSlashIndex + 1);
    }

    // ---------------------------------------------------
    // INITIALIZATION
    // ---------------------------------------------------

    private void initViews() {
        backButton = findViewById(ViewIds.backButton);
        titleView = findViewById(ViewIds.head);
        // The "title" extra is read only when "cataName" is present; otherwise the layout's own
        // title stays. Either way, that text later becomes the adapter's stickerTitle.
        if (getIntent().hasExtra("cataName")) {
            cataName = getIntent().getStringExtra("cataName");
            titleView.setText(getIntent().getStringExtra("title"));
        }
        // The back button reuses the dispatcher callback, so it follows the same reward gate as
        // the system back gesture.
        backButton.setOnClickListener(v -> backPressedCallback.handleOnBackPressed());
    }

    private void openSubscription(String screenName) {
        Intent intent = new Intent(this, SubscriptionController.class);
        intent.putExtra(SubscriptionController.Companion.getFromExtraKey(), screenName);
        startActivity(intent);
    }

    /**
     * Called only for non-pro users. The ad is placed into the gallery card views of the binding,
     * which pro users have hidden.
     */
    private void loadNativeAd() {
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        String placement = getString(AppStrings.getStickersSeeALlNativeAd);
        nativeAdLoader.showSelectionAdAlt(
                this,
                placement,
                binding.galleryContainer,
                "StickersSeeALlNativeAd",
                binding.galleryCard,
                binding.firstLabel
        );
    }

    private void initProgressHud() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    private void setupGrid() {
        regularTypeface = AssetLists.getRegularTypeface(this);
        boldTypeface = AssetLists.getBoldTypeface(this);

        // The displayed title is passed as stickerTitle, so the adapter's "assets" checks compare
        // against whatever the header shows.
        adapter = new StickerAdapter(this, stickerManager.getStickers(), titleView.getText().toString());
        gridView = findViewById(ViewIds.gridView);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            clickedPosition = position;
            selectedSticker = (String) stickerManager.getStickers().get(position);
            // Saved to recents before any gating, so a tap that ends at a dismissed unlock sheet
            // or a failed ad is still recorded.
            viewModel.saveImage(cataName, selectedSticker);
            // Only positions 0 to 11 are gated. Example: position 11 goes through the pro,
            // downloaded and unlock checks, while position 12 sets the static fields and opens the
            // editor directly.
            if (position <= 11) {
                // Disabling the cell for 700 ms drops repeated taps while the next screen or sheet
                // opens.
                view.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), 700);
                boolean hasVipSubscription = ((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser();
                if (!hasVipSubscription) {

                    if (selectedSticker == null) return;
                    //showing add if item is premium and locked
                    if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                        if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                            view.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), 700);
                            Intent intent = new Intent(this, EditorLogoController.class);
                            intent.putExtra("loadUserFrame", false);
                            intent.putExtra("Sticker_Type", selectedSticker);
                            intent.putExtra("colorType", stickerManager.getStyle());
                            startActivity(intent);
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_LogoSeeAllEdit", getStickerFileName(selectedSticker), cataName);
                        } else {
                            // The sheet reports through the lambda. Only a true result unlocks and
                            // opens the editor, and any exception inside is caught and printed so
                            // it cannot crash the grid.
                            UnlockBottomSheet.INSTANCE.show(this, selectedSticker, -1, unlocked -> {
                                try {
                                    if (unlocked) {
                                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_RV_Logo_Unlock", getStickerFileName(selectedSticker), cataName);
                                        // Works because StickerAdapter stores its ViewHolder as
                                        // each cell's tag.
                                        StickerAdapter.ViewHolder viewHolder = (StickerAdapter.ViewHolder) view.getTag();
                                        // Adds the raw path, not
                                        // ItemIdHelper.extractFragment(selectedSticker), but the check above
                                        // looks up the id form; the two only match when toId
                                        // returns the path unchanged.
                                        BuiltInTypes.INSTANCE.getCachedItems().add(selectedSticker);
                                        // Making the badge visible matches the adapter's rule for
                                        // cached items, so the cell looks right without reloading
                                        // the grid.
                                        viewHolder.lockIcon.setVisibility(View.VISIBLE);
                                        Toast.makeText(this, "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(this, EditorLogoController.class);
                                        intent.putExtra("loadUserFrame", false);
                                        intent.putExtra("Sticker_Type", selectedSticker);
                                        intent.putExtra("colorType", stickerManager.getStyle());
                                        startActivity(intent);
                                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_LogoSeeAllEdit", getStickerFileName(selectedSticker), cataName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, "LogosSeeAllScreen");
                        }
                    } else {
                        //show ad to go in editor if item is not premium
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), 700);
                        // The success flag is ignored, so the editor opens whether the reward was
                        // earned or the ad failed.
                        requireRewardThen(true, success -> {
                            Intent intent = new Intent(this, EditorLogoController.class);
                            intent.putExtra("loadUserFrame", false);
                            intent.putExtra("Sticker_Type", selectedSticker);
                            intent.putExtra("colorType", stickerManager.getStyle());
                            startActivity(intent);
                            RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_LogoSeeAllEdit", getStickerFileName(selectedSticker), cataName);
                        });
                    }
                } else {
                    // Pro users skip every check and go straight to the editor.
                    view.setEnabled(false);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), 700);
                    Intent intent = new Intent(this, EditorLogoController.class);
                    intent.putExtra("loadUserFrame", false);
                    intent.putExtra("Sticker_Type", selectedSticker);
                    intent.putExtra("colorType", stickerManager.getStyle());
                    startActivity(intent);
                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_LogoSeeAllEdit", getStickerFileName(selectedSticker), cataName);
                }
            } else {
                // selectedSticker was already set above, so openEditor sends the tapped path.
                selectedIndex = position;
                selectedColorType = stickerManager.getStyle();
                openEditor();
            }
        });
    }

    /**
     * Called only for non-pro users from onCreate. A null or false result leaves rewardAdRequired
     * false.
     */
    public void observeRewardStatus() {
        ((AppBaseClass) getApplication()).getAdManager().getAds()
                .loadRewardedAd(this, new AdLoadCallback() {
                    @Override
                    public void onClicked(boolean loading) {
                    }

                    @Override
                    public void onLoaded(Boolean required) {
                        rewardAdRequired = required != null && required;
                    }
                });
    }

    /**
     * Builds the same intent as the inline branches in setupGrid: no user frame, the selected path
     * and the current style. It then logs the edit event with the file name and category.
     */
    public void openEditor() {
        Intent intent = new Intent(this, EditorLogoController.class);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Sticker_Type", selectedSticker);
        intent.putExtra("colorType", stickerManager.getStyle());
        startActivity(intent);
        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "DM_LogoSeeAllEdit", getStickerFileName(selectedSticker), cataName);

    }

    /**
     * When an ad is required, the callback gets true on reward, false on failure and nothing on
     * dismissal. Otherwise it gets true at once, synchronously.
     */
    public void requireRewardThen(Boolean showLoader, BooleanCallback callback) {
        if (rewardAdRequired) {
            ((AppBaseClass) getApplication()).getAdManager().getAds()
                    .showRewardedAd(this, new AdShowCallback() {

                        @Override
                        public void onRewarded(boolean shown) {
                            callback.onResult(true);
                        }

                        @Override
                        public void onFailed(boolean shown) {
                            callback.onResult(false);
                        }

                        @Override
                        public void onDismissed(boolean loading) {
                        }
                    });
        } else {
            callback.onResult(true);
        }
    }

    // ---------------------------------------------------
    // ACTIVITY LIFECYCLE
    // ---------------------------------------------------

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources then resolve in the saved language, including the assets_new string the
        // adapter compares its title with.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, LanguageDialog.LanguageHelper.loadSavedLanguage(LanguageDialog.LanguageHelper.getPrefs())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        stickerManager = new StickersViewModel(this);
        recentImageDb = RecentImageDB.Companion.getDatabase(this);
        // The factory supplies the database, so recents survive across screens and are filtered by
        // category.
        viewModel = new ViewModelProvider(this, new RecentImageViewModelFactory(recentImageDb)).get(RecentImageViewModel.class);

        initProgressHud();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        initViews();
        // Non-pro users get the native ad and the reward-status load. Pro users have the ad card
        // hidden, so rewardAdRequired stays false.
        boolean hasVipSubscription = ((AppBaseClass) getApplication()).getAdManager().getPrefs().isProUser();
        if (!hasVipSubscription) {
            loadNativeAd();
            observeRewardStatus();
        } else {
            binding.galleryCard.setVisibility(View.GONE);
        }

        // Must run after initViews, which may replace cataName, and before setupGrid, which hands
        // the loaded list to the adapter.
        stickerManager.loadStickers(cataName);
        setupGrid();
        binding.footerImage.setOnClickListener(v -> openSubscription(SubscriptionController.Companion.getMainActivityName()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        binding.recyclerView.setHasFixedSize(true);
        // Tied to this activity's lifecycle. A non-empty list shows the strip with a new adapter
        // on every change, while an empty list hides the whole strip layout.
        viewModel.imagesByCategory(cataName).observe(this, new Observer<List>() {
            @Override
            public void onChanged(List imagesDialog) {
                onStickersChanged(imagesDialog);
            }

            public void onStickersChanged(List imagesDialog) {
                if (imagesDialog.size() > 0) {
                    binding.listLayout.setVisibility(View.VISIBLE);
                    recyclerAdapter = new ImageSliderAdapter(imagesDialog);
                    binding.recyclerView.setAdapter(recyclerAdapter);
                } else {
                    binding.listLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dropping the grid and adapter references releases their views and bitmaps along with
            // the activity.
            gridView = null;
            adapter = null;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        AssetLists.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after recents first arrived non-empty, so the null check covers
        // an empty or not-yet-loaded strip.
        if (recyclerAdapter != null)
            recyclerAdapter.notifyDataSetChanged();
    }
}
