/*
 * Turns a content or file Uri into a filesystem path string. It either maps the Uri's document id
 * or DATA column to an existing path, or copies the Uri's bytes into the app cache directory and
 * returns the copy's path. getFilePath picks one handler per Uri, first by authority and then by
 * scheme, and catches any exception they throw, so callers get null instead. Handlers that find no
 * real path fall back to copyUriToCache, and every cache file name passes through cacheFile, which
 * refuses names that would land outside cacheDir.
 */
package app.savedstate

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import java.io.File

class FilePathResolver(private val context: Context) {

        /**
         * The app's own fileprovider authority is checked before the generic content scheme
         * because such Uris also use that scheme. A file Uri returns its path unchanged and any
         * other scheme gives null. Exceptions from handlers, such as a document id with no colon,
         * end here as a logged null.
         */
        fun getFilePath(uri: Uri): String? {
            return try {
                when {
                    isExternalStorageDocument(uri) -> getExternalDocumentPath(uri)
                    isDownloadsDocument(uri) -> getDownloadsPath(uri)
                    isMediaDocument(uri) -> getMediaDocumentPath(uri)
                    isGoogleDriveDocument(uri) -> getGoogleDrivePath(uri)
                    isWhatsAppMediaUri(uri) -> getWhatsAppPath(uri)
                    "${context.packageName}.fileprovider" == uri.authority -> getFileProviderPath(uri)
                    "content".equals(uri.scheme, ignoreCase = true) -> getContentPath(uri)
                    "file".equals(uri.scheme, ignoreCase = true) -> uri.path
                    else -> null
                }
            } catch (e: Exception) {
                Log.e("FilePath", "Error getting file path: ${e.message}", e)
                null
            }
        }

        private fun isWhatsAppMediaUri(uri: Uri) = uri.authority == "com.whatsapp.provider.media"
        /**
         * The copy always uses the same cache name, so a later call replaces the previous copy.
         */
        private fun getWhatsAppPath(uri: Uri): String? {
            return copyUriToCache(uri, "whatsapp")
        }

        private fun isExternalStorageDocument(uri: Uri) =
            uri.authority == "com.android.externalstorage.documents"

        /**
         * Document ids have the form type:relative path, so primary:DCIM/a.jpg becomes the
         * external storage directory plus /DCIM/a.jpg. The empty string from
         * getExternalStoragePath means no candidate existed and becomes null.
         */
        private fun getExternalDocumentPath(uri: Uri): String? {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":").toTypedArray()
            val resultPath = getExternalStoragePath(split)

            return if (resultPath.isNotEmpty()) resultPath else null
        }

        private fun isFileProviderUri(uri: Uri) = uri.authority ==
                "${context.packageName}.fileprovider"

        /**
         * Returns the cached file named after the Uri's last segment if it already exists, and
         * otherwise copies the Uri there under that name.
         */
        private fun getFileProviderPath(uri: Uri): String? {
            if (!isFileProviderUri(uri)) return null
            val path = context.cacheDir
            val file = File(path, uri.lastPathSegment ?: return null)

            return if (file.exists()) {
                file.absolutePath
            } else {
                copyUriToCache(uri, uri.lastPathSegment ?: "temp_image_file")
            }
        }


        private fun isGooglePhotosUri(uri: Uri) =
            uri.authority == "com.google.android.apps.photos.content"

        /**
         * Google Photos Uris return their last segment as is. On Android Q and later the content
         * is copied to one fixed cache name, and older versions query the DATA column instead.
         */
        private fun getContentPath(uri: Uri): String? {
            return when {
                isGooglePhotosUri(uri) -> uri.lastPathSegment
                isGoogleDriveDocument(uri) -> getGoogleDrivePath(uri)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> copyUriToCache(uri, "userfiles")
                else -> getDataColumnPath(uri, null, null)
            }
        }

        private fun isGoogleDriveDocument(uri: Uri) = uri.authority == "com.google.android.apps.docs.storage" ||
                uri.authority == "com.google.android.apps.docs.storage.legacy"

        /**
         * The first row's display name becomes the cache file name. A name rejected by cacheFile,
         * like any other failure here, yields null.
         */
        private fun getGoogleDrivePath(uri: Uri): String? {
            return try {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val displayName = cursor.getString(
                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        )
                        val outputFile = cacheFile(displayName)
                        context.contentResolver.openInputStream(uri)?.use { inputStream ->
                            outputFile.outputStream().use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        outputFile.path
                    } else null
                }
            } catch (e: Exception) {
                Log.e("FilePath", "Error getting drive file path: ${e.message}", e)
                null
            }
        }

        private fun isMediaDocument(uri: Uri) =
            uri.authority == "com.android.providers.media.documents"

        /**
         * For id image:42 the images collection is queried with _id=? and 42, and a type other
         * than image, video or audio gives null. The document Uri is passed as source so the copy
         * fallback reads the document itself rather than the collection.
         */
        private fun getMediaDocumentPath(uri: Uri): String? {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":").toTypedArray()
            val type = split[0]
            val contentUri: Uri? = when (type) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            val selectionArgs = arrayOf(split[1])
            return contentUri?.let { getDataColumnPath(it, "_id=?", selectionArgs, uri) }
        }

        private fun isDownloadsDocument(uri: Uri) =
            uri.authority == "com.android.providers.downloads.documents"

        private fun getDownloadsPath(uri: Uri): String? {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val fileName = cursor.getString(0)
                            // The path is built from the display name and returned only if the
                            // file exists there; otherwise the document id is tried below.
                            val path = Environment.getExternalStorageDirectory().toString() +
                                    "/Download/" + fileName
                            if (fileExists(path)) return path
                        }
                    }
            } catch (e: Exception) {
                Log.e("FilePath", "Error handling downloads URI: ${e.message}", e)
            }

            val id = DocumentsContract.getDocumentId(uri)
            if (TextUtils.isEmpty(id)) return null

            return when {
                id.startsWith("raw:") -> id.replace("raw:", "")
                else -> try {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLong()
                    )
                    getDataColumnPath(contentUri, null, null)
                } catch (e: Exception) {
                    Log.e("FilePath", "Downloads URI ID is not numeric: ${e.message}", e)
                    uri.path?.replace("^/document/raw:", "")?.replace("^raw:", "")
                }
            }
        }

        /**
         * Candidates are checked in order: the primary external storage directory (only for type
         * primary), then the SECONDARY_STORAGE and EXTERNAL_STORAGE environment variables. The
         * first existing file wins, and the empty string means none existed.
         */
        private fun getExternalStoragePath(split: Array<String>): String {
            val type = split[0]
            val path = "/${split[1]}"

            if (type.equals("primary", ignoreCase = true)) {
                val primaryPath = Environment.getExternalStorageDirectory().toString() + path
                if (fileExists(primaryPath)) return primaryPath
            }

            System.getenv("SECONDARY_STORAGE")?.let { secondaryStoragePath ->
                val secondaryPath = secondaryStoragePath + path
                if (fileExists(secondaryPath)) return secondaryPath
            }

            System.getenv("EXTERNAL_STORAGE")?.let { externalStoragePath ->
                val fullPath = externalStoragePath + path
                if (fileExists(fullPath)) return fullPath
            }

            return ""
        }

        /**
         * Returns the DATA column of the first row when that column exists. With no cursor, no row
         * or no such column, it copies source into the cache under a name stamped with the current
         * milliseconds.
         */
        private fun getDataColumnPath(
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?,
            source: Uri = uri
        ): String? {
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (columnIndex != -1) return cursor.getString(columnIndex)
                }
            }

            return copyUriToCache(source, "media_file_${System.currentTimeMillis()}")
        }

        /**
         * Any failure, including a name rejected by cacheFile, is logged and becomes null.
         */
        private fun copyUriToCache(uri: Uri, fileName: String): String? {
            return try {
                val outputFile = cacheFile(fileName)
                context.contentResolver.openInputStream(uri)?.use { input ->
                    outputFile.outputStream().use { output -> input.copyTo(output) }
                }
                outputFile.path
            } catch (e: Exception) {
                Log.e("FilePath", "Error copying file to internal storage: ${e.message}", e)
                null
            }
        }

        private fun fileExists(path: String): Boolean = File(path).exists()

        /**
         * Canonical paths resolve .. segments and links before the check, so a name like ../x ends
         * up outside cacheDir and throws IllegalArgumentException. The trailing separator stops a
         * sibling directory whose name starts with the cache directory's name from passing.
         */
        private fun cacheFile(name: String): File {
            val file = File(context.cacheDir, name)
            val basePath = context.cacheDir.canonicalPath + File.separator
            if (!file.canonicalPath.startsWith(basePath)) {
                throw IllegalArgumentException("Invalid file name: $name")
            }
            return file
        }
    companion object
}
