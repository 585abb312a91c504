/*
 * Tests that picking a cell in StickerGridFragment's GridView delivers the sticker to the hosting
 * activity through OnCenterListener.onItemSelected. One test picks the first sticker as a free
 * user, the other picks the last sticker as a Pro user. show() attaches the fragment with its
 * category under "cataName", and tap() clicks a grid position; the looper is flushed after each.
 */
package com.zalbemex.logo.create.design.stickerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.logo.create.design.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import application.AppBaseClass;
import callbacks.OnCenterListener;

/** A sticker picked in the grid reaches the editor through OnCenterListener. */
@RunWith(RobolectricTestRunner.class)
public class StickerGridFragmentTest {

    /** Stands in for an editor: it hosts the grid and records what it is given. */
    public static class Host extends AppCompatActivity implements OnCenterListener {
        /**
         * Each call is recorded in order as an array of path, style and extra.
         */
        final List<String[]> picks = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme must be set before super.onCreate, since AppCompat requires such
            // a theme when its views are created.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onItemSelected(String path, String style, String extra) {
            picks.add(new String[]{path, style, extra});
        }
    }

    @After
    public void notPro() {
        // The Pro flag lives in app-wide preferences, so it is cleared to keep the Pro test from
        // affecting the others.
        AppBaseClass.instance.getAdManager().getPrefs().resetProUser();
    }

    private static StickerGridFragment show(Host host, String category) {
        StickerGridFragment fragment = new StickerGridFragment();
        Bundle args = new Bundle();
        args.putString("cataName", category);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is non-null after this line,
        // and the idle then runs any work the fragment posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void tap(StickerGridFragment fragment, int position) {
        GridView grid = fragment.getView().findViewById(R.id.stickerGridView);
        // The cell is built straight from the adapter with no recycled view, and performItemClick
        // fires the grid's item listener with the position also given as the id.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreeStickerReachesTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        StickerGridFragment fragment = show(host, "Cooking");
        GridView grid = fragment.getView().findViewById(R.id.stickerGridView);
        assertTrue(grid.getAdapter().getCount() > 0);

        tap(fragment, 0);

        assertEquals(1, host.picks.size());
        // A free pick passes the repository's first path, the style "colored" and an empty extra.
        assertEquals(fragment.stickerRepository.getStickers().get(0), host.picks.get(0)[0]);
        assertEquals("colored", host.picks.get(0)[1]);
        assertEquals("", host.picks.get(0)[2]);
    }

    @Test
    public void aProUserGetsAnyStickerDirectly() {
        AppBaseClass.instance.getAdManager().getPrefs().setProUser(true);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        StickerGridFragment fragment = show(host, "Cooking");
        // The last index is used because the Pro test expects even this sticker to reach the host
        // on the first tap.
        int last = fragment.stickerRepository.getStickers().size() - 1;

        tap(fragment, last);

        assertEquals(1, host.picks.size());
        assertEquals(fragment.stickerRepository.getStickers().get(last), host.picks.get(0)[0]);
    }
}
