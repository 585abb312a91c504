/*
 * Fixed-capacity last-in-first-out pool backed by an array. release pushes onto the top and
 * acquire pops the most recently released item, with no locking.
 */
package app.pool

import androidx.core.util.Pools.Pool

/**
 * Simple (non-synchronized) pool of objects.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val items: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size = 0

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? = if (size > 0) {
        // The pre-decrement moves size onto the top item, and its slot is then cleared so the pool
        // drops its reference.
        items[--size].also {
            items[size] = null
        } as T
    } else null

    override fun release(instance: T): Boolean {
        check(!contains(instance)) { "Already in the pool!" }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else false
    }

    private fun contains(instance: T): Boolean {
        for (i in 0 until size) if (items[i] === instance) return true
        return false
    }
}
