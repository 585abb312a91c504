/*
 * Glide decoder that accepts every File model and returns it, wrapped in a FileResource, as the
 * decoded result, ignoring the size and options.
 */
package app.file.decode;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class FileStreamDecoder
        implements ResourceDecoder {
    @Override
    public boolean handles(Object model, Options options) {
        // The model is cast to File, so any other model type throws ClassCastException.
        return canDecode((File) model, options);
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        return decodeResource((File) model, width, height, options);
    }

    public Resource decodeResource(File source, int width, int height, Options options) {
        Resource result = new FileResource(source);
        return result;
    }

    public boolean canDecode(File source, Options options)
    {
        return true;
    }

}
