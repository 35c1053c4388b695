/*
 * Enumerates the games offered as cross-promotion. Each constant carries a short id, an Android
 * package name and a Google Play details link for that package. The link carries a percent-encoded
 * referrer, so the banner and campaign parameters arrive as one query value. Callers read the
 * three values only through the getters, and no method here looks a constant up by id or package.
 */
package de.dralelia.multiplication.table.ui.galrono.dorvevio.models;

/**
 * All cross promo games without current app included
 * */

public enum LanviTecGameType {
    SCREW_PUZZLES(
            "screw_puzzles",
            "com.aldatra.apps.screw.jam.wood.puzzle",
            "https://play.google.com/store/apps/details?id=com.aldatra.apps.screw.jam.wood.puzzle&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
            ),
    QUICK_BRAIN(
            "quick_brain",
            "de.dralelia.brainstorm",
            "https://play.google.com/store/apps/details?id=de.dralelia.brainstorm&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    SPLIT_AREA(
            "split_area",
            "de.dralelia.slices.splitarea",
            "https://play.google.com/store/apps/details?id=de.dralelia.slices.splitarea&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    BRAIN_OVER(
            "brain_over",
            "com.aldatra.brain.over",
            "https://play.google.com/store/apps/details?id=com.aldatra.brain.over&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    PUZZLE_2048(
            "puzzle_2048",
            "de.dralelia.game2048",
            "https://play.google.com/store/apps/details?id=de.dralelia.game2048&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    TRAVEL_SURVIVAL(
            "travel_survival",
            "com.aldatra.brain.booster",
            "https://play.google.com/store/apps/details?id=com.aldatra.brain.booster&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    JIGSAW_PUZZLE(
            "jigsaw_puzzle",
            "com.aldatra.jigsaw.magic.puzzle",
            "https://play.google.com/store/apps/details?id=com.aldatra.jigsaw.magic.puzzle&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    MERGE_DRAGONS(
            "merge_dragons",
            "com.aldatra.merge.dragons.magic",
            "https://play.google.com/store/apps/details?id=com.aldatra.merge.dragons.magic&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    FIND_DIFFERENCES(
            "find_differences",
            "com.aldatra.find.difference",
            "https://play.google.com/store/apps/details?id=com.aldatra.find.difference&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    BRAINY(
            "brainy",
            "de.dralelia.quickbrain2",
            "https://play.google.com/store/apps/details?id=de.dralelia.quickbrain2&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    WORD_PUZZLE(
            "word_puzzle",
            "com.aldatra.word.connect.puzzle",
            "https://play.google.com/store/apps/details?id=com.aldatra.word.connect.puzzle&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    MOTO_BIKE(
            "moto_bike",
            "com.aldatra.moto.traffic.rider.simulator",
            "https://play.google.com/store/apps/details?id=com.aldatra.moto.traffic.rider.simulator&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    CROSSWORD(
            "crossword",
            "com.aldatra.crossword.puzzle",
            "https://play.google.com/store/apps/details?id=com.aldatra.crossword.puzzle&referrer=utm_source%3Dmtable%26utm_medium%3Dbanner%26utm_campaign%3Dcrosspromo"
    ),
    /**
     * The lone semicolon ends the constant list so that fields and the constructor can follow. A
     * new game goes above it, with a comma after the previous constant.
     */
    ;


    /**
     * Short key, different for each of the thirteen constants.
     */
    private final String id;
    /**
     * For every constant this equals the id parameter inside url, so edit the two together.
     */
    private final String packageName;
    /**
     * Full store link that is opened as given; nothing here builds or checks it.
     */
    private final String url;

    /**
     * Arguments arrive in the order written in each constant: id, package name, link.
     */
    LanviTecGameType(String id, String packageName, String url) {
        this.id = id;
        this.packageName = packageName;
        this.url = url;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getUrl() {
        return url;
    }

    public final String getId() {
        return id;
    }
}
