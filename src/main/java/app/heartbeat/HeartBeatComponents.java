/*
 * Builds a c_2 through c_2.l from an empty anonymous m8.f_2 and its class.
 */
package app.heartbeat;

import o7.c_2;

public abstract class HeartBeatComponents {
    public static c_2 createComponent() {
        return c_2.l(new m8.f_2() {
        }, m8.f_2.class);
    }
}
