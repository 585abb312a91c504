package loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a texture/background named by the editors: a file path (downloaded or
 * cached), an asset path ("file:///android_asset/..." or relative to assets), or the name of a
 * drawable resource. Returns an empty array when nothing is found.
 */
public final class BytesLoader {

    private BytesLoader() {
    }

    public static byte[] loadBytes(Context context, String name) {
        // Null gives an empty array, the same as a name that matches nothing.
        if (name == null) {
            return new byte[0];
        }
        try {
            File file = new File(name.startsWith("file://") && !name.startsWith("file:///android_asset/") ? name.substring(7) : name);
            if (file.isFile()) {
                return read(new FileInputStream(file));
            }
            String asset = name.startsWith("file:///android_asset/") ? name.substring("file:///android_asset/".length()) : name;
            // A missing asset is not an error; the lookup goes on to drawables.
            try {
                return read(context.getAssets().open(asset));
            } catch (IOException ignored) {
            }
            // getIdentifier returns 0 when no drawable has this bare name.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                return read(context.getResources().openRawResource(id));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    private static byte[] read(InputStream in) throws IOException {
        // Closes the passed stream whether or not the read succeeds.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
