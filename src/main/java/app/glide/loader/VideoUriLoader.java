/*
 * Serves thumbnails for MediaStore video URIs through ThumbFetcher.buildVideoFetcher. It does so
 * only when the request is thumbnail-sized and the VideoDecoder.TARGET_FRAME option is -1;
 * otherwise buildLoadData returns null and this loader supplies nothing. handles limits it to URIs
 * that MediaStoreUtil identifies as MediaStore videos.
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.signature.ObjectKey;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    @Override
    public boolean handles(@NonNull Uri uri) {
        return isVideoUri(uri);
    }

    public VideoUriLoader(Context context) {
        // Keeps only the application context, so an activity passed in through the factory is not
        // retained.
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int i, int i2, @NonNull Options options) {
        // Both checks must pass. For example, a thumbnail-sized request with TARGET_FRAME set to
        // 5000 gets null, because a specific frame was asked for.
        if (MediaStoreUtil.isThumbnailSize(i, i2) && isDefaultFrame(options)) {
            return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.appContext, uri));
        }
        return null;
    }

    private boolean isDefaultFrame(Options options) {
        Long l = (Long) options.get(VideoDecoder.TARGET_FRAME);
        // An unset option (null) counts as not the default and also yields null from
        // buildLoadData.
        return l != null && l.longValue() == -1;
    }

    public boolean isVideoUri(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public VideoUriLoaderFactory(Context context) {
            // Stored as given; each built loader reduces it to the application context.
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new VideoUriLoader(this.appContext);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
