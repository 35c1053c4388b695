/*
 * Analytics screen identifiers for the rewarded and interstitial promo screens.
 */
package com.aldatra.lanvitec.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {

    PROMO_REWARDED("promo_rewarded"),
    PROMO_INTERSTITIAL("promo_interstitial");

    /**
     * Kotlin-style entries list built once from values() when the enum is initialized.
     */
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
        // With the empty prefix set in the constructor, PROMO_REWARDED prints as
        // "src_promo_rewarded", while getId returns just "promo_rewarded".
        return "src_" + prefix + id;
    }

}
