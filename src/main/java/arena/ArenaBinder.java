/*
 * Injects an ArenaExternalManager into an ArenaHostActivity by writing it straight into the
 * activity's arenaExternalManager field.
 */
package arena;

import androidx.annotation.NonNull;

import external.ArenaExternalManager;

import com.aldatra.arena.ArenaHostActivity;

public abstract class ArenaBinder {
    public static void setCallback(@NonNull ArenaHostActivity activity, @NonNull ArenaExternalManager callback) {
        activity.arenaExternalManager = callback;
    }
}
