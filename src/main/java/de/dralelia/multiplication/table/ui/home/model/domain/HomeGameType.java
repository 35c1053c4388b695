/*
 * Lists the six entries of the home screen, each pairing a string id with a drawable resource and
 * a string resource for its image and name. The id is returned through the GameItem interface, and
 * every entry's id string matches its constant name. All entries are also exposed as a Kotlin
 * EnumEntries list.
 */
package de.dralelia.multiplication.table.ui.home.model.domain;

import com.aldatra.apps.multiplication.table.times.premium.R;

import gameitems.GameItem;

public enum HomeGameType implements GameItem {
    ARENA("ARENA",
            R.drawable.ic_arena,
            R.string.button_arena
    ),
    COURSES("COURSES",
            R.drawable.ic_home_courses,
            R.string.button_courses
    ),
    TRAINING("TRAINING",
            R.drawable.ic_training,
            R.string.button_train
    ),
    LEARNING("LEARNING",
            R.drawable.ic_learn_table,
            R.string.button_learn
    ),
    TESTING("TESTING",
            R.drawable.ic_start_test,
            R.string.button_start
    ),
    MORE_GAMES("MORE_GAMES",
            R.drawable.ic_more_exercises,
            R.string.button_more_games
    );

    private final String id;
    private final int gameImageResId;
    private final int gameNameResId;

    /**
     * Built once from values() when the class loads, so getEntries returns the same list on every
     * call, in declaration order from ARENA to MORE_GAMES.
     */
    private static final kotlin.enums.EnumEntries<HomeGameType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    HomeGameType(String id, int gameImageResId, int gameNameResId) {
        this.id = id;
        this.gameImageResId = gameImageResId;
        this.gameNameResId = gameNameResId;
    }

    @Override
    public final String getId() {
        return id;
    }

    public final int getGameImageResId() {
        return gameImageResId;
    }

    public final int getGameNameResId() {
        return gameNameResId;
    }

    public static kotlin.enums.EnumEntries<HomeGameType> getEntries() {
        return ENTRIES;
    }
}
