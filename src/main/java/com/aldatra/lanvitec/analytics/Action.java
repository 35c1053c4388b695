/*
 * Analytics action identifiers for promo banner, rewarded and interstitial displays.
 */
package com.aldatra.lanvitec.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Action {

    PROMO_BANNER_SHOW("promo_banner_show"),
    PROMO_REWARDED_SHOW("promo_rewarded_show"),
    PROMO_INTERSTITIAL_SHOW("promo_inter_show");

    private static final EnumEntries<Action> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;

    Action(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The id has no getter, so this string is how it is exposed; PROMO_INTERSTITIAL_SHOW
        // prints as "action_promo_inter_show".
        return "action_" + id;
    }
}
