/*
 * Names four ad analytics actions; toString prepends "action_" to each id, so INTERSTITIAL_SHOW
 * prints as "action_is_inter_show".
 */
package com.aldatra.ads.analytics;

public enum Action {
    INTERSTITIAL_SHOW("is_inter_show"),
    REWARDED_REWARD("is_rewarded_reward"),
    REWARDED_PLACEMENT_EMPTY("rewarded_video_placement_empty"),
    REWARDED_SHOW("is_rewarded_show");

    private final String id;

    Action(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "action_" + id;
    }
}
