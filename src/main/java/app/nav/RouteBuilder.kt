package app.nav

import androidx.navigation.NavType
import kotlinx.serialization.KSerializer

/**
 * Builds a route string from the route's serial name: a required argument becomes a path segment
 * ("/value"), an optional one a query parameter ("?name=value&...").
 */
internal class RouteBuilder<T>(private val serializer: KSerializer<T>) {
    private val path: String = serializer.descriptor.serialName
    private var pathArgs = ""
    private var queryArgs = ""

    /**
     * index must be the element's index in this serializer's descriptor, since that decides path
     * or query.
     */
    fun add(index: Int, name: String, type: NavType<*>, value: List<String>) {
        if (serializer.descriptor.isElementOptional(index)) {
            // Each value repeats the name, for example "?ids=1&ids=2".
            value.forEach { queryArgs += (if (queryArgs.isEmpty()) "?" else "&") + "$name=$it" }
        } else {
            // A path argument must have exactly one value, or require throws
            // IllegalArgumentException.
            require(value.size == 1) { "Expected one value for argument $name of type ${type.name}, got ${value.size}" }
            pathArgs += "/${value.first()}"
        }
    }

    /**
     * For example, serial name "detail", required id 5 and optional tab "x" give "detail/5?tab=x".
     */
    fun build(): String = path + pathArgs + queryArgs
}
