/*
 * Turns a serializable route object into a navigation route string. generateRoute gets the route
 * class's serializer, encodes the object's argument values with NavArgumentEncoder, then walks the
 * descriptor's elements in declaration order. Each element is paired with its NavType from typeMap
 * and added to a RouteBuilder. Every element name needs a typeMap entry and an encoded value, or
 * the call throws.
 */
package app.nav

import androidx.navigation.NavType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.serializer

private fun KSerializer<*>.forEachNavArgument(
    typeMap: Map<String, NavType<*>>,
    block: (index: Int, argumentName: String, navType: NavType<*>) -> Unit
) {
    repeat(descriptor.elementsCount) { index ->
        val argumentName = descriptor.getElementName(index)
        // A missing entry throws IllegalStateException through error.
        val navType = typeMap[argumentName]
            ?: error("Cannot locate NavType for argument [$argumentName]")
        block(index, argumentName, navType)
    }
}

// the digest hash of Route
internal fun KSerializer<*>.serialNameHash(): Int {
    var digest = descriptor.serialName.hashCode()
    repeat(descriptor.elementsCount) {
        // Rolling hash: with no elements the result equals serialName.hashCode(); with one element
        // "id" it is 31 * that + "id".hashCode(). Int overflow wraps, and reordering elements
        // changes the result.
        digest = 31 * digest + descriptor.getElementName(it).hashCode()
    }
    return digest
}

@OptIn(InternalSerializationApi::class)
internal fun generateRoute(route: Any, typeMap: Map<String, NavType<*>>): String {
    val serializer = route::class.serializer()
    val argValues = with(NavArgumentEncoder(serializer, typeMap)) { encode(route) }
    // hand each argument's encoded values to the route builder
    return RouteBuilder(serializer)
        .apply {
            serializer.forEachNavArgument(typeMap) { index, argumentName, navType ->
                val arg = checkNotNull(argValues[argumentName])
                add(index, argumentName, navType, arg)
            }
        }
        .build()
}

internal fun SerialDescriptor.isValueClass(): Boolean {
    // Matches an inline class descriptor with exactly one element.
    return kind == StructureKind.CLASS && isInline && elementsCount == 1
}
