@file:JvmName("ItemIdHelper")

package app.savedstate

fun String.extractFragment(): String? {
    // Find the positions of the relevant characters
    val hashIndex = indexOf('#')
    val questionIndex = indexOf('?')
    val slashIndex = indexOf('/')

    // Pick the delimiter: '?' if it comes before '/', then '#' if it comes before that
    val queryIndex = if (questionIndex in 0..<slashIndex) questionIndex else slashIndex
    val endIndex = if (hashIndex in 0..<queryIndex) hashIndex else queryIndex

    // If no delimiter is found, return null
    if (endIndex == -1) return null

    // Return the rest of the string after the delimiter
    return substring(endIndex + 1)
}
