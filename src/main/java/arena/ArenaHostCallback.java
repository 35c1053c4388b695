/*
 * Declares a single hook that receives the ArenaHostActivity to attach to.
 */
package arena;

import com.aldatra.arena.ArenaHostActivity;

public interface ArenaHostCallback {
    void attach(ArenaHostActivity activity);
}
