/*
 * Analytics screen identifier for the feedback feature, printed with a "src_" tag.
 */
package com.aldatra.feedback.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {

    FEEDBACK_SCREEN("feedback");

    private static final EnumEntries<Screen> $ENTRIES = EnumEntriesKt.enumEntries(values());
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
        // The constructor sets prefix to empty, so FEEDBACK_SCREEN prints as "src_feedback".
        return "src_" + prefix + id;
    }

}
