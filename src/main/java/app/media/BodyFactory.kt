@file:JvmName("BodyFactory")

package app.media

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType

/**
 * Builds a [MediaBody] holding the given media type.
 */
fun create(mediaType: VisualMediaType) = MediaBody.Builder().setMediaType(mediaType).build()
