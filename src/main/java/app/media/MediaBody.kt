package app.media

import media.type.MediaType
import media.type.MediaTypes

/**
 * Holds the [MediaType] chosen through its [Builder].
 */
class MediaBody {
    var mediaType: MediaType = MediaTypes.DEFAULT

    class Builder {
        private var mediaType: MediaType = MediaTypes.DEFAULT

        fun setMediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }

        /**
         * Copies the builder's type onto a new body; if never set, it stays MediaTypes.DEFAULT.
         */
        fun build() = MediaBody().apply { mediaType = this@Builder.mediaType }
    }
}
