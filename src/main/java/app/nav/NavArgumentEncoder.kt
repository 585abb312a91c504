package app.nav

import android.net.Uri
import androidx.navigation.NavType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Encodes a route object into its arguments: element name -> the argument's values as text.
 * Navigation 2.7.7 has no NavType.serializeAsValue (2.8 API), so a value is written as its
 * Uri-encoded toString(), the form NavType.parseValue reads back for the basic types.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class NavArgumentEncoder<T : Any>(
    private val serializer: KSerializer<T>,
    private val typeMap: Map<String, NavType<*>>
) : AbstractEncoder() {
    override val serializersModule: SerializersModule = EmptySerializersModule()
    private val map: MutableMap<String, List<String>> = mutableMapOf()
    /**
     * -1 means no element has been entered yet, which is the top-level route object itself.
     */
    private var elementIndex: Int = -1

    @Suppress("UNCHECKED_CAST")
    fun encode(value: Any): Map<String, List<String>> {
        // value must be a T. A different type fails inside the serializer, not at this unchecked
        // cast.
        super.encodeSerializableValue(serializer, value as T)
        return map.toMap()
    }

    override fun encodeElement(descriptor: SerialDescriptor, index: Int): Boolean {
        // This records which element the next value belongs to. Returning true lets every element
        // be written, including ones at their default.
        elementIndex = index
        return true
    }

    override fun <V> encodeSerializableValue(serializer: SerializationStrategy<V>, value: V) {
        // the top-level call (elementIndex -1) walks the route's elements; an element is stored whole
        if (elementIndex == -1) super.encodeSerializableValue(serializer, value) else encodeArgument(value)
    }

    override fun encodeValue(value: Any) = encodeArgument(value)

    override fun encodeNull() = encodeArgument(null)

    /**
     * Every element needs a NavType in typeMap, or checkNotNull throws IllegalStateException. Null
     * is written as the text "null".
     */
    private fun encodeArgument(value: Any?) {
        val argumentName = serializer.descriptor.getElementName(elementIndex)
        checkNotNull(typeMap[argumentName]) { "Cannot find NavType for argument $argumentName" }
        // Each argument holds one encoded value, and a later write for the same name replaces it.
        // For example, "a b" becomes "a%20b".
        map[argumentName] = listOf(Uri.encode(value.toString()))
    }
}
