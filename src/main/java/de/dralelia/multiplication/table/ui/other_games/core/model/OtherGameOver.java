/*
 * Describes a finished mini-game: its title, type, duration, completion state and answers, plus
 * actions that show the result and finish the game. Being Parcelable, it can be carried in a
 * Bundle or Intent.
 */
package de.dralelia.multiplication.table.ui.other_games.core.model;

import android.app.Activity;
import android.os.Parcelable;

import analytics.AnalyticsScreen;

public interface OtherGameOver extends Parcelable {
    String getTitle();

    OtherGameType getGameType();

    long getTimeMillis();

    boolean isCompleted();

    OtherGameOverAnswers getAnswers();

    void showResult(Activity activity);

    void finishGame(Activity activity, boolean canConnectRewardedAd);

    AnalyticsScreen getResultInfo();
}
