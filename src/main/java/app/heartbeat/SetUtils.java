/*
 * Wraps one element in an array and passes it to d.a to get a Set.
 */
package app.heartbeat;

import com.google.android.gms.measurement.internal.d;

import java.util.Set;

public abstract class SetUtils {

    public static Set setOf(Object elem) {
        return d.a(new Object[]{elem});
    }
}
