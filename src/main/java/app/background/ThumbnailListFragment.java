/*
 * Shows the user's saved thumbnails from ThumbnailSavedDB in a two-column grid and opens an editor
 * for the one the user picks. Loading runs in LoadTemplatesTask, which is started when the view is
 * created, on each resume and after a delete. The task fills its own list off the main thread,
 * then in onPostExecute replaces the templates field and builds a new EditorState adapter over it.
 * A tap on an item, or Edit in its popup menu, sets the static EditorState.enabled flag and starts
 * one of two editor activities chosen by getIsCustom; onResume sets the flag back to false.
 */
package app.background;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.AppBaseClass;

import app.onboarding.AssetLists;

import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorCustomThumbnailController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorThumbnailController;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import adapters.EditorState;

import callbacks.AccessListener;

import res.AppStrings;
import res.LayoutIds;
import res.ViewIds;

import models.TemplateData;

import app.savedstate.RemoteConfigHelper;

public class ThumbnailListFragment extends Fragment {

    RecyclerView recyclerView;

    EditorState adapter;

    /**
     * Holds the most recent load. onResume and the delete handler cancel the old task before
     * replacing it, so a stale result from it does not reach onPostExecute.
     */
    LoadTemplatesTask loadTask;
    /**
     * Passed to every EditorState adapter the task builds; onCreateView sets it to 800 (200 * 4).
     */
    float itemWidth;
    /**
     * Replaced as a whole by each finished load, so it can be null when getThumbnails returns
     * null. Click positions from the adapter and the popup menu index into whatever list is here
     * when the click happens.
     */
    private ArrayList templates = new ArrayList();
    String tempType = "";
    TextView emptyView;

    View rootView;

    /**
     * Set to true only by the interstitial's onProceed callback; for pro users it is reset to
     * false and no ad is requested.
     */
    boolean adWatched = false;
    ProgressBar progressBar;
    private Animation loadingAnimation;

    public KProgressHUD progressHud = null;

    public ThumbnailListFragment() {

    }

    /**
     * Pro users return early with no ad. For everyone else, the ad manager is asked to show an
     * interstitial. Any exception is printed and ignored, including a ClassCastException when the
     * activity is not an AppCompatActivity or the application is not an AppBaseClass.
     */
    private void refreshAdState() {
        try {
            if (((AppBaseClass) ((AppCompatActivity) getActivity()).getApplication()).getAdManager().getPrefs().isProUser()) {
                adWatched = false;
                return;
            }
            ((AppBaseClass) ((AppCompatActivity) getActivity()).getApplication()).getAdManager().getAds()
                    .showInterstitial(requireActivity(), "", new AccessListener() {
                        @Override
                        public void onShown(boolean loading) {
                        }

                        @Override
                        public void onProceed(boolean adShown) {
                            adWatched = true;
                        }

                        @Override
                        public void onFailedToShow(boolean failed) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a floating popup menu with Edit / Delete / Cancel options
     */
    public void showItemMenu(final int position, View anchorView) {
        // Inflate the layout of the popup menu
        View popupView = LayoutInflater.from(anchorView.getContext()).inflate(LayoutIds.popup_item_menu, null);

        // Create a PopupWindow
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Set transparent background so only our popup view is visible
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Allow dismissing by tapping outside
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Handle clicks on menu options
        popupView.findViewById(ViewIds.menu_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A getIsCustom value of 0 opens EditorThumbnailController, and any other value
                // opens EditorCustomThumbnailController. Both get the same extras and request code
                // 1124. The activity starts them, so the result goes to the activity's
                // onActivityResult, not this fragment's.
                if (((TemplateData) templates.get(position)).getIsCustom() == 0) {
                    // Set before the editor starts; onResume clears it when this screen returns.
                    EditorState.enabled = true;
                    Intent i = new Intent(ThumbnailListFragment.this.getActivity(), EditorThumbnailController.class);
                    i.putExtra("templateId", ((TemplateData) templates.get(position)).getTemplateId());
                    i.putExtra("loadUserFrame", false);
                    i.putExtra("Temp_Type", tempType);
                    i.putExtra("isCustomTemplate", true);
                    ThumbnailListFragment.this.getActivity()
                            .startActivityForResult(i, 1124);
                } else {
                    EditorState.enabled = true;
                    Intent i = new Intent(ThumbnailListFragment.this.getActivity(),
                            EditorCustomThumbnailController.class);
                    i.putExtra("templateId", ((TemplateData) templates.get(position)).getTemplateId());
                    i.putExtra("loadUserFrame", false);
                    i.putExtra("Temp_Type", tempType);
                    i.putExtra("isCustomTemplate", true);
                    ThumbnailListFragment.this.getActivity()
                            .startActivityForResult(i, 1124);
                }

                // Logs the template id and tempType. This event name differs from the one the
                // grid's own item tap logs, so the two entry points can be told apart.
                RemoteConfigHelper.INSTANCE.logAnalyticsEvent(requireContext(), "DM_Draft_TempEdit",
                        "" + ((TemplateData) templates.get(position)).getTemplateId(), tempType);

                popupWindow.dismiss();
            }
        });
        popupView.findViewById(ViewIds.menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the row by template id and closes the database before the list is
                // touched.
                ThumbnailSavedDB mydb = ThumbnailSavedDB.getInstance(getActivity());
                boolean thumbnaildeleted = mydb.deleteThumbnail(
                        ((TemplateData) templates.get(position)).getTemplateId());
                mydb.close();

                // On success, the list is emptied and the adapter notified first, so the grid
                // clears at once. Then any running load is cancelled and a fresh one reads the
                // remaining rows back from the database.
                if (thumbnaildeleted) {
                    if (!templates.isEmpty()) {
                        templates.clear();
                    }
                    adapter.notifyDataSetChanged();
                    if (loadTask != null) {
                        loadTask.cancel(true);
                    }
                    loadTask = new LoadTemplatesTask();
                    loadTask.execute("");

                } else {
                    // On failure, the list and grid stay as they were and only a toast is shown.
                    Toast.makeText(ThumbnailListFragment.this.getActivity(),
                            ThumbnailListFragment.this.getResources().getString(AppStrings.delete_failed), Toast.LENGTH_SHORT)
                            .show();
                }
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(ViewIds.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Show the popup at the anchor's position on screen
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // With Gravity.NO_GRAVITY, the x and y values are absolute screen coordinates from the
        // top-left. They are taken from the anchor's on-screen position found above.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1]);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order here matters: progressBar and emptyView must be assigned before the first load
        // starts, because the task's onPreExecute and onPostExecute use them.
        rootView = inflater.inflate(LayoutIds.fragment_thumbnail_list, container, false);
        refreshAdState();
        // Passed to the editors and to analytics. The load itself queries the "USER" type
        // directly, not through this field.
        tempType = "USER";
        progressBar = rootView.findViewById(ViewIds.progress_bar);
        // Stays hidden until a task's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);
        loadingAnimation = AssetLists.createLoadingAnimation(getActivity());
        emptyView = rootView.findViewById(ViewIds.empty_text);
        templates.clear();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        itemWidth = 200f * 4;
        recyclerView = rootView.findViewById(ViewIds.recycler_view);

        // GridLayoutManager extends LinearLayoutManager; two items per row.
        LinearLayoutManager ll = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(ll);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // First load. On first display onResume runs right after this and cancels it in favour of
        // its own load.
        loadTask = new LoadTemplatesTask();
        loadTask.execute("");

        // The root view must be focusable and hold focus, or the key listener below receives no
        // key events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only keyCode 4 (KeyEvent.KEYCODE_BACK) is handled. Every path returns false, so
                // the back press still reaches the activity after any cancellation.
                if (keyCode != 4) {
                    return false;
                }
                // Cancels a task that has not started or is still running; a finished task is left
                // as it is.
                if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    loadTask.cancel(true);
                }
                if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);

                }

                return false;

            }
        });
        return rootView;
    }

    /**
     * Cancelling with AsyncTask means onPostExecute is not called for that task. That matters
     * because progressBar and the other fields it uses are nulled just below. Exceptions and
     * OutOfMemoryError raised while clearing are printed and swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            if (loadTask != null) {
                if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    loadTask.cancel(true);
                }
                if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
            }

            recyclerView = null;
            adapter = null;
            templates.clear();
            progressBar = null;
            loadingAnimation = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Also called from onDestroyView, so it runs twice when the fragment is destroyed together
        // with its view.
        AssetLists.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPostExecute looks recyclerView up again from rootView when this has left it null.
        recyclerView = null;
        adapter = null;

        AssetLists.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here because the click handlers set it just before opening an editor.
        EditorState.enabled = false;
        if (adapter != null) {
            // Redraws with the current list right away, before the reload below replaces it.
            adapter.notifyDataSetChanged();
        }
        try {
            // A new load on every resume brings in edits made in the editor. The previous task is
            // cancelled first.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new LoadTemplatesTask();
            loadTask.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Both branches pass the flag to the superclass unchanged, so this acts like the default.
        if (menuVisible) {
            super.setMenuVisibility(menuVisible);
        } else {
            super.setMenuVisibility(menuVisible);
        }
    }

    /**
     * A non-static inner class, so it reads and writes the fragment's fields directly, and all UI
     * work happens in the main-thread callbacks.
     */
    public class LoadTemplatesTask extends AsyncTask<String, Void, String> {
        /**
         * A list per task, so the shared templates field is never written from the background
         * thread.
         */
        private ArrayList loaded;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                loaded = new ArrayList();
                ThumbnailSavedDB mydb = ThumbnailSavedDB.getInstance(getActivity());
                // Fills this task's own list, handed over on the main thread in onPostExecute. If
                // getThumbnails throws a NullPointerException, the list created above stays empty
                // and the empty text is shown.
                loaded = mydb.getThumbnails("USER", "DESC");
                mydb.close();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String isActivityAlive) {
            // Runs on the main thread, so the list is swapped only here. On the empty path the
            // previous adapter stays on the grid, but the grid is hidden.
            templates = loaded;
            progressBar.setVisibility(View.GONE);
            // Null and empty results both hide the grid and show the empty text instead.
            if (templates == null || templates.isEmpty()) {
                // Needed after onDestroyView has nulled the field while rootView is still held.
                if (recyclerView == null) {
                    recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (recyclerView == null) {
                    recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                emptyView.setVisibility(View.GONE);
                // A new adapter is built for each load. Its listener reads templates at click
                // time, so positions refer to the list from this load.
                adapter = new EditorState(getActivity(), templates,
                        itemWidth, new EditorState.ItemActionListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        // Same editor choice as the popup's Edit option: 0 selects the built-in
                        // thumbnail editor, any other value the custom one.
                        if (((TemplateData) templates.get(position)).getIsCustom() == 0) {
                            EditorState.enabled = true;
                            Intent i = new Intent(ThumbnailListFragment.this.getActivity(), EditorThumbnailController.class);
                            i.putExtra("templateId", ((TemplateData) templates.get(position)).getTemplateId());
                            i.putExtra("loadUserFrame", false);
                            i.putExtra("Temp_Type", tempType);
                            i.putExtra("isCustomTemplate", true);
                            ThumbnailListFragment.this.getActivity()
                                    .startActivityForResult(i, 1124);
                        } else {
                            EditorState.enabled = true;
                            Intent i = new Intent(ThumbnailListFragment.this.getActivity(),
                                    EditorCustomThumbnailController.class);
                            i.putExtra("templateId", ((TemplateData) templates.get(position)).getTemplateId());
                            i.putExtra("loadUserFrame", false);
                            i.putExtra("Temp_Type", tempType);
                            i.putExtra("isCustomTemplate", true);
                            ThumbnailListFragment.this.getActivity()
                                    .startActivityForResult(i, 1124);
                        }

                        // Logged under a different event name from the popup's Edit, with the same
                        // id and type values.
                        RemoteConfigHelper.INSTANCE.logAnalyticsEvent(requireContext(), "DMThumb_Draft_TempEdit",
                                "" + ((TemplateData) templates.get(position)).getTemplateId(), tempType);
                    }

                    @Override
                    public void onActionClick(View view, final int position) {
                        // Show popup menu
                        showItemMenu(position, view);
                    }
                });
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            }
            try {
                if (tempType.equals("MY_TEMP")) {
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
