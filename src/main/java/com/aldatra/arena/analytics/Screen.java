/*
 * Lists arena analytics screens. getId returns the bare id, while toString prepends "src_" and the
 * empty prefix, so ARENA_BATTLE prints "src_arena_battle" and EMPTY prints just "src_".
 */
package com.aldatra.arena.analytics;

public enum Screen {
    ARENA_UNLOCK_AVATAR("arena_unlock_avatar"),
    ARENA_AVATARS("arena_avatars"),
    ARENA_GAME_OVER("arena_game_over"),
    ARENA_LOADING("arena_loading"),
    ARENA_BATTLE("arena_battle"),
    ARENA("arena"),
    EMPTY("");

    private final String id;
    private String prefix;

    Screen(String id) {
        this.id = id;
        this.prefix = "";
    }

    public final String getId() {
        return id;
    }

    @Override
    public String toString() {
        String defPrefix = "src_";
        return defPrefix + prefix + id;
    }
}
