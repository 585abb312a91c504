package app.savedstate

import android.content.Context
import android.net.Uri

/**
 * The file path of a picked image's Uri (documents, downloads, media, Drive, file provider, plain
 * content and file Uris), through FilePathResolver; null when it cannot be resolved.
 */
object FileUtils {
    /**
     * A null Uri gives null; any other Uri builds a new FilePathResolver on each call.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? = if (uri == null) null else FilePathResolver(context).getFilePath(uri)

    /**
     * getFilePath and getPathFromUri are the same lookup as getPath.
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String? = getPath(context, uri)

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? = getPath(context, uri)
}
