/*
 * Wraps a File as a Glide resource whose content is the file itself.
 */
package app.file.decode;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileResource extends SimpleResource {

    public FileResource(File file) {
        super(file);
    }
}
