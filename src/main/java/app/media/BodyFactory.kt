@file:JvmName("BodyFactory")

package app.media

import media.type.MediaType

/**
 * Builds a [MediaBody] holding the given media type.
 */
fun create(mediaType: MediaType) = MediaBody.Builder().setMediaType(mediaType).build()
