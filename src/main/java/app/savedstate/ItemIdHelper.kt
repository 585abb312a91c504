@file:JvmName("ItemIdHelper")

package app.savedstate

fun String.extractFragment(): String? {
    // Find the positions of the relevant characters
    val hashIndex = indexOf('#')
    val questionIndex = indexOf('?')
    val slashIndex = indexOf('/')

    // Pick the delimiter: '?' if it comes before '/', then '#' if it comes before that
    val queryIndex = if (questionIndex >= 0 && (slashIndex < 0 || questionIndex < slashIndex)) questionIndex else slashIndex
    val endIndex = if (hashIndex >= 0 && (queryIndex < 0 || hashIndex < queryIndex)) hashIndex else queryIndex

    // If no delimiter is found, return null
    if (endIndex == -1) return null

    // Return the rest of the string after the delimiter
    return substring(endIndex + 1)
}
