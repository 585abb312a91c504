/*
 * Serves thumbnail-sized requests for MediaStore image URIs through Glide's ThumbFetcher. handles
 * accepts only URIs that MediaStoreUtil identifies as MediaStore images. buildLoadData returns
 * null when the requested size is outside MediaStoreUtil's thumbnail bounds, so this loader then
 * supplies no data for that request.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.signature.ObjectKey;

public class LocalUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    @Override
    public boolean handles(@NonNull Uri uri) {
        return isLocalUri(uri);
    }

    public LocalUriLoader(Context context) {
        // Holds the application context, so a loader built from an activity context does not keep
        // that activity.
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int i, int i2, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(i, i2)) {
            // The cache key is the URI alone, and ThumbFetcher reads the image through the
            // application context.
            return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.appContext, uri));
        }
        return null;
    }

    public boolean isLocalUri(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    public static class LocalUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public LocalUriLoaderFactory(Context context) {
            // Stored as given; each built loader reduces it to the application context.
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new LocalUriLoader(this.appContext);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
