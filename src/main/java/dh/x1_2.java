/*
 * Each instance owns one empty ConcurrentHashMap, reachable only through the static accessor a.
 */
package dh;

import j$.util.concurrent.ConcurrentHashMap;

final class x1_2 {
    private final ConcurrentHashMap a = new ConcurrentHashMap<>();

    public x1_2() {
    }

    public static final ConcurrentHashMap a(x1_2 cache) {
        return cache.a;
    }
}
