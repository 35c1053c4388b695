/*
 * Enumerates board sizes from 3x3 to 10x10 for the table-of-grow game, each with a numeric key, a
 * display name, a side length and a cell count. Best times are read and written per size through
 * OtherGameType.TABLE_OF_GROW, with the enum itself passed as the UserProfile. Its key ("1" to
 * "8") therefore selects which record is used. formatTime turns elapsed milliseconds into display
 * text.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow.model;

import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType;

import java.util.Locale;

import app.weldatia.UserProfile;

public enum TableOfGrowTableSize implements UserProfile {
    SIZE_3(1, "3x3", 3),
    SIZE_4(2, "4x4", 4),
    SIZE_5(3, "5x5", 5),
    SIZE_6(4, "6x6", 6),
    SIZE_7(5, "7x7", 7),
    SIZE_8(6, "8x8", 8),
    SIZE_9(7, "9x9", 9),
    SIZE_10(8, "10x10", 10);

    public static final String TIME_TEMPLATE = "%02d:%02d:%02d";

    private final int id;
    private final String name;
    private final int size;
    private final int count;

    TableOfGrowTableSize(int id, String name, int squareSize) {
        this.id = id;
        this.name = name;
        this.size = squareSize;
        // The cell count is the side squared; for example, SIZE_5 gives 25.
        this.count = this.size * this.size;
    }

    public int getCellCount() {
        return count;
    }

    @Override
    public String getKey() {
        return String.valueOf(id);
    }

    public long getBestRecord() {
        return OtherGameType.TABLE_OF_GROW.getBestScore(this);
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    /**
     * The three fields are minutes, seconds and hundredths. For example, 83456 ms gives mills 456
     * and seconds 83, so the output is "01:23:45". Minutes above 99 simply print wider.
     */
    public static String formatTime(long milliseconds) {
        long mills = milliseconds % 1000;
        int seconds = (int) (milliseconds / 1000);
        return String.format(
                Locale.ENGLISH,
                TIME_TEMPLATE,
                seconds / 60,
                seconds % 60,
                mills / 10L
        );
    }

    public void updateRecord(long current) {
        long best = getBestRecord();
        // A lower time is better. A stored best of 0 is treated as unset, so the first finished
        // time always replaces it.
        if (current < best || best == 0) {
            OtherGameType.TABLE_OF_GROW.saveBestScore(current, this, true);
        }
    }
}
