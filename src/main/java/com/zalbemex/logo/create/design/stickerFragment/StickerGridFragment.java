/*
 * Shows one category of stickers in a grid and hands a tapped sticker, with the repository's
 * style, to the hosting activity through OnCenterListener.onItemSelected. Each tap is routed by
 * user status and item state. Pro users get the sticker directly, except past the first twelve
 * cells, where the interstitial path runs first. Non-pro users get it directly when the item is
 * both downloaded and cached, must pass the unlock sheet when it is downloaded but not cached, and
 * otherwise go through the interstitial. The interstitial is requested in onCreate, and whether it
 * can be shown is kept in showAd for runAfterAd to check.
 */
package com.zalbemex.logo.create.design.stickerFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import app.onboarding.AssetLists;
import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.catalog.StickersViewModel;

import callbacks.AccessListener;
import callbacks.AdLoadCallback;
import callbacks.BooleanCallback;
import callbacks.UnlockCallback;
import callbacks.OnCenterListener;

import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.kaopiz.kprogresshud.KProgressHUD;

import res.LayoutIds;
import res.ViewIds;

public class StickerGridFragment extends Fragment {
    String category = "notShape";
    public Boolean unlocked = Boolean.FALSE;
    /**
     * True only after the interstitial load callback reports it can be shown; a null report counts
     * as false, and it stays false for pro users because loadAd is never called for them.
     */
    private boolean showAd = false;
    StickersViewModel stickerRepository;
    GridView gridView;
    StickerAdapter adapter;
    /**
     * The hosting activity, cast in onCreateView and cleared in onDestroyView and onDestroy; a
     * callback that fires after teardown reaches a null listener, and the catch blocks around
     * onItemSelected swallow the resulting exception.
     */
    OnCenterListener selectionListener;
    /**
     * Set at the start of every tap and read later by the unlock and ad callbacks, so those
     * callbacks act on whatever sticker the most recent tap stored.
     */
    public String selectedSticker;
     int position;
    public KProgressHUD progressDialog = null;
    /**
     * Static, so it outlives the fragment; written only when a pro user taps a cell past index 11,
     * after runAfterAd has called back.
     */
    public static int lastPosition=0;
    /**
     * Holds the repository's style string rather than a sticker path, and is written together with
     * lastPosition.
     */
    public static String lastStickerPath;

    /**
     * Builds a non-cancellable spinning HUD dimmed to 0.5; it needs a context, so it is created
     * from onCreate rather than at field initialisation.
     */
    private void createProgressDialog() {
        progressDialog = KProgressHUD.create(requireContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading").setCancellable(false).setDimAmount(0.5f);
    }
    /**
     * Requests the interstitial for the "AddStickerScreen" placement; the answer arrives later in
     * onLoaded, so a tap before then sees showAd as false and skips the ad.
     */
    public void loadAd(){
        ((AppBaseClass) requireActivity().getApplication()).getAdManager().getAds().loadInterstitial(requireActivity(), "AddStickerScreen", new AdLoadCallback() {
            @Override
            public void onClicked(boolean isLoaded) {
            }

            @Override
            public void onLoaded(Boolean isShow) {
                if (isShow == null)
                    showAd = false;
                else showAd = isShow;
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProgressDialog();
        if (!((AppBaseClass) requireActivity().getApplication()).getAdManager().getPrefs().isProUser()) {
            loadAd();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(LayoutIds.fragmentStickerGrid, container, false);
        // Precondition: the fragment must be created with an arguments bundle holding "cataName",
        // which picks the category loaded into the repository and passed to the adapter.
        String cataName = getArguments().getString("cataName");
        Log.e("CheckCategoryName", "onCreateView: " + cataName);
        stickerRepository = new StickersViewModel(requireContext());
        stickerRepository.loadStickers(cataName);
        // getStickers feeds the adapter here and maps a clicked position back to its sticker in
        // the click handler, so both must return the same order.
        adapter = new StickerAdapter(requireActivity(), stickerRepository.getStickers(), cataName);
        // Precondition: the hosting activity implements OnCenterListener; otherwise this cast
        // throws ClassCastException.
        selectionListener = (OnCenterListener) getActivity();
        gridView = (GridView) myView.findViewById(ViewIds.stickerGridView);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int pos, long id) {
                position = pos;
                selectedSticker = stickerRepository.getStickers().get(pos);
                // Indices 0 to 11 are the first twelve cells. A tap at pos 11 takes this branch
                // and a tap at pos 12 takes the else branch; the two differ only for pro users,
                // who go through runAfterAd past index 11.
                if (pos <= 11) {
                        // Disabling the cell and re-enabling it 700 ms later on the main looper
                        // ignores repeated taps while a selection, sheet or ad is starting.
                        view.setEnabled(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 700);
                        if (!((AppBaseClass) ((AppCompatActivity) requireActivity()).getApplication()).getAdManager().getPrefs().isProUser()) {
                            // Both lookups use the id from ItemIdHelper.extractFragment, so the
                            // downloaded and cached sets are checked against that extracted form,
                            // not the full sticker string.
                            if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                                if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    try {
                                        selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Passes -1 and the "AddStickerScreen" placement to the unlock
                                    // sheet. Only an explicit TRUE unlocks; null or FALSE leaves
                                    // the item locked and delivers nothing.
                                    UnlockBottomSheet.INSTANCE.showUnlockDialog(requireActivity(), selectedSticker, -1, new UnlockCallback() {
                                        @Override
                                        public void onResult(Boolean pUnlocked) {
                                            if (Boolean.TRUE.equals(pUnlocked)) {
                                                try {
                                                    // The ViewHolder is read from the tapped view's tag,
                                                    // so this relies on the adapter storing it there; it
                                                    // is cast before the sticker is added to the shared
                                                    // cached set and the toast and delivery follow.
                                                    StickerAdapter.ViewHolder vh = (StickerAdapter.ViewHolder) view.getTag();
                                                    BuiltInTypes.INSTANCE.getCachedItems().add(selectedSticker);
                                                    vh.lockIcon.setVisibility(View.VISIBLE);
                                                    Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                    selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }, "AddStickerScreen");
                                }
                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                // Not downloaded: the sticker is delivered once the interstitial
                                // finishes or fails to show, and the Boolean is ignored, so the ad
                                // never blocks the selection.
                                runAfterAd(new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean isLoaded) {
                                        try {

                                            selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Pro users tapping one of the first twelve cells get the sticker
                            // immediately, with the same 700 ms tap guard.
                            try {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                } else {
                        // Past index 11, non-pro users are routed the same way as in the first
                        // branch: direct delivery if downloaded and cached, the unlock sheet if
                        // only downloaded, the interstitial otherwise.
                        if (!((AppBaseClass) ((AppCompatActivity) requireActivity()).getApplication()).getAdManager().getPrefs().isProUser()) {
                            view.setEnabled(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 700);
                            if (!((AppBaseClass) ((AppCompatActivity) requireActivity()).getApplication()).getAdManager().getPrefs().isProUser()) {
                                if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                                    if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(selectedSticker))) {
                                        try {
                                            view.setEnabled(false);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.setEnabled(true);
                                                }
                                            }, 700);
                                            selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            UnlockBottomSheet.INSTANCE.showUnlockDialog(requireActivity(), selectedSticker, -1, new UnlockCallback() {
                                                @Override
                                                public void onResult(Boolean pUnlocked) {
                                                    if (Boolean.TRUE.equals(pUnlocked)) {
                                                        try {
                                                            StickerAdapter.ViewHolder vh = (StickerAdapter.ViewHolder) view.getTag();
                                                            BuiltInTypes.INSTANCE.getCachedItems().add(selectedSticker);
                                                            vh.lockIcon.setVisibility(View.VISIBLE);
                                                            Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                            selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, "AddStickerScreen");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    view.setEnabled(false);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setEnabled(true);
                                        }
                                    }, 700);
                                    runAfterAd(new BooleanCallback() {
                                        @Override
                                        public void onResult(Boolean isLoaded) {
                                            try {

                                                selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                view.setEnabled(false);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                    }
                                }, 700);
                                runAfterAd(new BooleanCallback() {
                                    @Override
                                    public void onResult(Boolean isLoaded) {
                                        try {

                                            selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Pro users past index 11 still pass through runAfterAd, which calls
                            // back at once because showAd stays false when loadAd was skipped; the
                            // position and style are saved to the statics before delivery.
                            runAfterAd(new BooleanCallback() {
                                @Override
                                public void onResult(Boolean isLoaded) {
                                    try {
                                        lastPosition=pos;
                                        lastStickerPath=stickerRepository.getStyle();
                                        deliverSelection();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                }
            }
        });
        return myView;
    }

    /**
     * Sends the current selectedSticker and the repository style to the host with an empty third
     * argument, guarded like the inline calls against a cleared listener.
     */
    public void deliverSelection() {
        try { selectionListener.onItemSelected(selectedSticker, stickerRepository.getStyle(), ""); } catch (Exception e) {e.printStackTrace();}
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            super.setMenuVisibility(menuVisible);

        } else super.setMenuVisibility(menuVisible);

    }
    /**
     * When showAd is false the callback gets true at once. Otherwise it waits until the ad manager
     * reports proceed (true) or failure to show (false); onShown alone does not trigger it.
     */
    public void runAfterAd(BooleanCallback callback){
        if(showAd) {
            ((AppBaseClass) requireActivity().getApplication()).getAdManager().getAds().showInterstitial(requireActivity(), "AddStickerScreen", new AccessListener() {
                @Override
                public void onShown(boolean canAccess) {
                }

                @Override
                public void onProceed(boolean isLoaded) {
                    callback.onResult(true);
                }

                @Override
                public void onFailedToShow(boolean isLoaded) {
                    callback.onResult(false);
                }
            });
        }
        else callback.onResult(true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            gridView = null;
            adapter = null;
            selectionListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
        AssetLists.release();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            gridView = null;
            adapter = null;
            selectionListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
        AssetLists.release();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
