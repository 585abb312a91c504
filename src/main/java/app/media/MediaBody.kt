package app.media

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo

/**
 * Holds the [VisualMediaType] chosen through its [Builder].
 */
class MediaBody {
    var mediaType: VisualMediaType = ImageAndVideo

    class Builder {
        private var mediaType: VisualMediaType = ImageAndVideo

        fun setMediaType(mediaType: VisualMediaType) = apply { this.mediaType = mediaType }

        /**
         * Copies the builder's type onto a new body; if never set, it stays ImageAndVideo.
         */
        fun build() = MediaBody().apply { mediaType = this@Builder.mediaType }
    }
}
