/*
 * Caches values per serial descriptor under a CacheKey, creating each descriptor's inner map on
 * its first put.
 */
package app.json

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorCache {
    private val cache: MutableMap<SerialDescriptor, MutableMap<CacheKey, Any>> = createMapForCache(16)

    class CacheKey

    fun get(descriptor: SerialDescriptor, key: CacheKey): Any? {
        return cache[descriptor]?.get(key)
    }

    fun put(descriptor: SerialDescriptor, key: CacheKey, value: Any) {
        cache.getOrPut(descriptor) { createMapForCache(2) }[key] = value
    }

    /**
     * Values are non-null, so a null from get always means a miss; CacheKey has no equals, so
     * lookups match by instance.
     */
    inline fun getOrPut(descriptor: SerialDescriptor, key: CacheKey, defaultValue: () -> Any): Any =
        get(descriptor, key) ?: defaultValue().also {
            put(descriptor, key, it)
        }
}
