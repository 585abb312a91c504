/*
 * Drives the share screen with Robolectric. It is started with a "uri" extra holding a file path,
 * shows that file in its preview, and on the share tap starts a chooser around a SEND intent.
 * Without the extra it closes itself with a toast, and its home button opens the home screen and
 * finishes.
 */
package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.provider.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The screen after a save: previews the saved file and shares it through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageControllerTest {

    /**
     * Writes a 64 by 64 solid red PNG named Photo_1.png into DCIM/AdLogoMaker and returns it, so
     * the screen has a real image to decode and share.
     */
    private static File savedPng() throws Exception {
        // The app's provider, installed as at a process start; then a file where the editors save.
        Robolectric.setupContentProvider(Provider.class);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        folder.mkdirs();
        File file = new File(folder, "Photo_1.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void previewsTheSavedFileAndSharesItThroughTheProvider() throws Exception {
        File file = savedPng();
        // The "uri" extra is a plain absolute path, not a content URI; the content URI checked
        // below comes from the provider.
        Intent intent = new Intent().putExtra("way", "card").putExtra("uri", file.getAbsolutePath());
        ShareImageController screen = Robolectric.buildActivity(ShareImageController.class, intent).setup().get();

        assertNotNull(((ImageView) screen.findViewById(R.id.previewBg)).getDrawable());

        screen.findViewById(R.id.shareMainImage).performClick();
        // The share tap must start a chooser whose wrapped SEND intent carries a content URI under
        // the app provider's authority and the read grant flag, since the receiving app has no
        // access to the file path itself.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.zalbemex.logo.create.design.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noSavedFileClosesTheScreen() {
        // No "uri" extra at all: setup must end with the screen finishing and a toast shown.
        ShareImageController screen = Robolectric.buildActivity(ShareImageController.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeGoesToTheHomeScreen() throws Exception {
        // A real saved file is needed here, else the screen would finish on start and isFinishing
        // below would prove nothing about the home button.
        Intent intent = new Intent().putExtra("way", "card").putExtra("uri", savedPng().getAbsolutePath());
        ShareImageController screen = Robolectric.buildActivity(ShareImageController.class, intent).setup().get();
        screen.findViewById(R.id.homeBtnW).performClick();
        assertEquals(NewHomeController.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
