/*
 * Holds arena analytics actions whose toString builds an "action_" name. With an empty prefix, an
 * empty postfix and no screen, ARENA_LEVEL_PASSED prints as "action_arena_level_passed".
 */
package com.aldatra.arena.analytics;

public enum Action {
    ARENA_LEVEL_PASSED("arena_level_passed");

    private final String id;
    private Screen screen;
    private String postfix;
    private String prefix;

    Action(String id) {
        this.id = id;
        this.prefix = "";
        this.postfix = "";
    }

    @Override
    public String toString() {
        String defPrefix = "action_";
        if (screen != null) return defPrefix + screen.getId() + "_" + prefix + id;
        else return defPrefix + prefix + id + postfix;
    }
}
