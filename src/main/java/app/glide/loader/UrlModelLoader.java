/*
 * Adapts java.net.URL models for Glide: each URL is wrapped in a GlideUrl and handed to whatever
 * GlideUrl to InputStream loader the registry supplies when the factory builds it.
 */
package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {
    /**
     * Raw type; at build time it holds the registry's GlideUrl loader.
     */
    private final ModelLoader urlLoader;

    @Override
    public boolean handles(@NonNull URL url) {
        return canLoadUrl(url);
    }

    public UrlModelLoader(ModelLoader urlLoader2) {
        this.urlLoader = urlLoader2;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int i, int i2, @NonNull Options options) {
        // The size and options are passed through unchanged, so the delegate alone decides whether
        // data is produced.
        return this.urlLoader.buildLoadData(new GlideUrl(url), i, i2, options);
    }

    public boolean canLoadUrl(@NonNull URL url) {
        // Accepts every URL; filtering is left to the delegate.
        return true;
    }

    public static class UrlModelLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            // The delegate is looked up from the MultiModelLoaderFactory at build time, so it
            // reflects whatever GlideUrl loaders are registered then.
            return new UrlModelLoader(multiModelLoaderFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
