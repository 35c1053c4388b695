package com.aldatra.arena.model.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * The outcome of one battle with the experience it earns. experienceAmount is the base gain, the
 * bonuses (null without a bonus provider) come on top of it.
 */
data class ArenaBattleExperienceResult(
    val result: ArenaBattleResult,
    val experienceAmount: Int,
    val arenaCompetitor: ArenaCompetitor,
    val user: ArenaUser,
    val ownScore: Int,
    val competitorScore: Int,
    val primaryBonusExperienceAmount: Int?,
    val secondaryBonusExperienceAmount: Int?
) : Parcelable {

    /**
     * Everything this battle adds to the user's experience.
     */
    val experience: Int
        get() = experienceAmount + (primaryBonusExperienceAmount ?: 0) + (secondaryBonusExperienceAmount ?: 0)

    fun battleResult(): ArenaBattleResult = result

    /**
     * The player's side of the score board.
     */
    fun mainReward(): Side = Side(user.avatarResId, user.name, 0, ownScore)

    /**
     * The competitor's side of the score board.
     */
    fun secondaryReward(): Side =
        Side(arenaCompetitor.avatarResId, "", arenaCompetitor.titleResId, competitorScore)

    fun score(): String = "$ownScore : $competitorScore"

    /**
     * The player's experience once this battle is saved.
     */
    fun rating(): Int = user.experience + experience

    /**
     * What a claimed double adds: the base gain once more.
     */
    fun doubleExperience(): Int = experienceAmount

    class Side(
        private val icon: Int?,
        private val text: String,
        @StringRes private val titleRes: Int,
        private val value: Int
    ) {
        fun icon(): Int? = icon
        fun text(): String = text
        @StringRes
        fun titleRes(): Int = titleRes
        fun value(): Int = value
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeString(result.name)
        it.writeInt(experienceAmount)
        arenaCompetitor.writeToParcel(it, flags)
        user.writeToParcel(it, flags)
        it.writeInt(ownScore)
        it.writeInt(competitorScore)
        // -1 marks a missing bonus; a rolled bonus is never negative.
        it.writeInt(primaryBonusExperienceAmount ?: -1)
        it.writeInt(secondaryBonusExperienceAmount ?: -1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaBattleExperienceResult> {
        override fun createFromParcel(parcel: Parcel): ArenaBattleExperienceResult {
            return ArenaBattleExperienceResult(
                ArenaBattleResult.valueOf(parcel.readString()!!),
                parcel.readInt(),
                ArenaCompetitor.CREATOR.createFromParcel(parcel),
                ArenaUser.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().takeIf { it >= 0 },
                parcel.readInt().takeIf { it >= 0 }
            )
        }

        override fun newArray(size: Int): Array<ArenaBattleExperienceResult?> {
            return arrayOfNulls(size)
        }
    }
}
