package app.file.decode;

import java.io.File;

import resource.SimpleResource;

/**
 * Resource whose payload is the File object itself, with no decoding.
 */
public class FileResource extends SimpleResource {

    public FileResource(File file) {
        super(file);
    }
}
