/*
 * Shows a grid of texture backgrounds and sends a tapped item to the host activity's editor, while
 * non-pro users must unlock some items first. onCreate builds a loading HUD and, for non-pro
 * users, starts an interstitial load whose callback sets a premium flag. onCreateView fills the
 * shared static texture list if it is empty, then attaches the adapter and the click routing.
 * onResume schedules a one-time scroll-down-then-up hint, and both destroy callbacks call
 * AssetLists.clearLists().
 */
package app.background2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import application.AppBaseClass;

import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.onboarding.AssetLists;

import adapters.TextureAdapter;

import app.savedstate.BuiltInTypes;
import app.savedstate.ItemIdHelper;
import app.savedstate.RemoteConfigHelper;

import callbacks.AdLoadCallback;
import callbacks.BackgroundHost;
import callbacks.BooleanCallback2;

import res.LayoutIds;
import res.ViewIds;

public class BackgroundSelectionFragment extends Fragment {

    private Typeface primaryTypeface, secondaryTypeface;
    SharedPreferences.Editor prefsEditor;

    SharedPreferences appPrefs;
    SharedPreferences defaultPrefs;

    private GridView gridView;
    int selectedPosition;
    BackgroundHost host;
    boolean isBusy = false;

    public Boolean hasScrolled = false;
    boolean hintShown = false;



    public KProgressHUD progressHud = null;

    /**
     * Second half of the hint. It scrolls back 800 px over 700 ms and sets hasScrolled, which
     * stops onResume from scheduling the hint again.
     */
    private void scrollUpHint() {
        if (gridView != null) {
            //Scroll up hint
            gridView.smoothScrollBy(-800, 700);
            hasScrolled = true;
        }
    }

    /**
     * Scrolls down 800 px over 1000 ms and queues the upward scroll 700 ms later, so the return
     * starts before the downward scroll finishes. The null check matters because onDestroy clears
     * gridView while posted runnables may still be pending.
     */
    private void scrollDownHint() {
        if (gridView != null) {
            gridView.smoothScrollBy(800, 1000);
            gridView.postDelayed(this::scrollUpHint, 700);
        }
    }




    private void initProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f);
    }


    /**
     * Written only by the interstitial load callback. A null premium value counts as false.
     */
    private boolean isPremium = false;


    /**
     * Needs an attached activity, because requireActivity() throws otherwise.
     */
    public void fetchPremiumStatus() {
        AppBaseClass app = (AppBaseClass) requireActivity().getApplication();
        app.getAdManager().getAds().loadInterstitial(requireActivity(), "BackgroundSelectionsScreen", new AdLoadCallback() {
            @Override
            public void onLoaded(Boolean premium) {
                isPremium = premium != null && premium;
            }

            @Override
            public void onClicked(boolean adsLoaded) {
                //DO NOTHING
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgressHud();

        // Only non-pro users start the interstitial load.
        if (!((AppBaseClass) requireActivity().getApplication()).getAdManager().getPrefs().isProUser())
            fetchPremiumStatus();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View inflate = inflater.inflate(LayoutIds.fragment_background_selection, container, false);

        // The editor and appPrefs both come from the private "MY_PREFS_NAME" file. The adapter
        // receives both preference sets.
        prefsEditor = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        appPrefs = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        primaryTypeface = AssetLists.getPrimaryTypeface(getActivity());
        secondaryTypeface = AssetLists.getSecondaryTypeface(getActivity());

        // The cast requires the host activity to implement BackgroundHost; any other activity
        // throws ClassCastException here.
        host = (BackgroundHost) getActivity();

        gridView = (GridView) inflate.findViewById(ViewIds.grid_view);

        // The list is static and shared, so it is loaded only when empty. A list that is still
        // filled is reused as is.
        if (AssetLists.textureList.isEmpty())
            AssetLists.textureList.addAll(AssetLists.loadAssetList("Texture", (int) RemoteConfigHelper.INSTANCE.getDismissDelaySeconds()));

        gridView.setAdapter(new TextureAdapter(getActivity(), AssetLists.textureList, defaultPrefs, appPrefs));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                                                // The holder is captured so the unlock callback can
                                                // later hide this cell's badge.
                                                final TextureAdapter.TextureViewHolder holder = (TextureAdapter.TextureViewHolder) v.getTag();
                                                selectedPosition = position;
                                                // There are three routes. Pro users always open the
                                                // editor. For items in downloadedFiles, the editor
                                                // opens only if the item is also in cachedItems;
                                                // otherwise the unlock sheet is shown. Items not in
                                                // downloadedFiles open directly. Both lookups use
                                                // the id extracted from the asset path.
                                                if (((AppBaseClass) requireActivity().getApplication()).getAdManager().getPrefs().isProUser())
                                                    host.openEditor(AssetLists.textureList.get(position), "Texture", "", null, null, "", 0, "", "hideVideo", false);
                                                else if (BuiltInTypes.INSTANCE.getDownloadedFiles().contains(ItemIdHelper.extractFragment(AssetLists.textureList.get(position)))) {
                                                    if (BuiltInTypes.INSTANCE.getCachedItems().contains(ItemIdHelper.extractFragment(AssetLists.textureList.get(position)))) {
                                                        // The cell is disabled for 700 ms so a quick second
                                                        // tap cannot open the editor twice.
                                                        v.setEnabled(false);
                                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                v.setEnabled(true);
                                                            }
                                                        },700);
                                                        host.openEditor(AssetLists.textureList.get(position), "Texture", "", null, null, "", 0, "", "hideVideo", false);
                                                    }
                                                    else
                                                        UnlockBottomSheet.instance.show(requireActivity(), AssetLists.textureList.get(position), -1, new BooleanCallback2() {
                                                            @Override
                                                            public void onResult(Boolean value) {
                                                                // On a true result, the id is added to cachedItems,
                                                                // so the next tap takes the open-editor route. This
                                                                // tap only hides the badge, shows a toast and logs
                                                                // the unlock; it does not open the editor.
                                                                if (value) {
                                                                    BuiltInTypes.INSTANCE.getCachedItems().add(ItemIdHelper.extractFragment(AssetLists.textureList.get(position)));
                                                                    holder.badge.setVisibility(View.INVISIBLE);

                                                                    Toast.makeText(requireContext(), "Item Unlocked!", Toast.LENGTH_SHORT).show();
                                                                    RemoteConfigHelper.INSTANCE.logAnalyticsEvent(requireActivity(), "DM_RV_BG_Unlock", ItemIdHelper.extractFragment(AssetLists.textureList.get(position)), "TextureBg");

                                                                }
                                                            }
                                                        }, "BackgroundSelectionsScreen");


                                                } else
                                                    host.openEditor(AssetLists.textureList.get(position), "Texture", "", null, null, "", 0, "", "hideVideo", false);

                                            }
                                        }
        );
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the grid makes pending scroll-hint runnables skip their work.
        gridView = null;
        AssetLists.clearLists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists are cleared here as well as in onDestroy, so the next onCreateView finds the
        // list in whatever state clearLists leaves it.
        AssetLists.clearLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // hasScrolled becomes true only when scrollUpHint runs, about 3.2 s after resume (1500
            // + 700 ms and the post itself). A resume before that point schedules the hint again.
            if (!hasScrolled)
                if (gridView != null) {
                    // The 1500 ms delay lets the grid lay out before the hint scroll begins.
                    gridView.postDelayed(this::scrollDownHint, 1500);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
