/*
 * Looks up integer settings for a booster kind in a fixed list of configs, and returns the
 * caller's default when nothing matches.
 */
package booster.config

import com.aldatra.core.view.booster.BoosterConfig
import com.aldatra.core.view.booster.BoosterViewType

class BoosterSettings(private val boostersConfig: List<BoosterConfig>) {
    /**
     * This is a linear scan. If the list holds duplicate entries for one type, the first in list
     * order wins.
     */
    private fun findConfig(type: BoosterViewType) = boostersConfig.firstOrNull { b -> b.type == type }
    fun getPrimaryValue(boosterType: BoosterViewType, defaultValue: Int) = findConfig(boosterType)?.primaryValue ?: defaultValue
    fun getSecondaryValue(boosterType: BoosterViewType, defaultValue: Int) = findConfig(boosterType)?.secondaryValue ?: defaultValue
    fun getTertiaryValue(boosterType: BoosterViewType, defaultValue: Int) = findConfig(boosterType)?.tertiaryValue ?: defaultValue
}
