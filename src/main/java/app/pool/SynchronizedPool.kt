/*
 * Runs SimplePool's acquire and release under one private lock, so only one thread changes the
 * pool at a time.
 */
package app.pool

/**
 * Synchronized (thread-safe) pool of objects.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    private val lock = Any()
    
    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }

    override fun acquire(): T? = synchronized(lock) { super.acquire() }
}
