package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import load.Options;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import video.VideoFrameOption;

import app.media.MediaStoreThumbs;
import app.media.MediaStoreUtil;

import keys.UriDataFetcher;

/**
 * Serves MediaStore video URIs from the system thumbnail store.
 */
public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    @Override
    public boolean handles(@NonNull Uri uri) {
        return isVideoUri(uri);
    }

    public VideoUriLoader(Context context) {
        // Keeps the application context so the loader holds no Activity.
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int i, int i2, @NonNull Options options) {
        // Both a thumbnail size and the default frame are required. Otherwise null lets other
        // loaders handle the URI.
        if (MediaStoreUtil.isThumbnailSize(i, i2) && isDefaultFrame(options)) {
            return new ModelLoader.LoadData<>(new UriDataFetcher(uri), MediaStoreThumbs.buildVideoFetcher(this.appContext, uri));
        }
        return null;
    }

    private boolean isDefaultFrame(Options options) {
        Long l = (Long) options.get(VideoFrameOption.TARGET_FRAME);
        // Only -1 qualifies. A null value or any other frame rejects the thumbnail path, so
        // requests for a specific frame go elsewhere.
        return l != null && l.longValue() == -1;
    }

    public boolean isVideoUri(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public VideoUriLoaderFactory(Context context) {
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new VideoUriLoader(this.appContext);
        }
    }
}
