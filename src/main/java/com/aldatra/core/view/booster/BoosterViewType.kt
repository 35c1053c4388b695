package com.aldatra.core.view.booster

/**
 * The 2048 / Merge Blocks boosters: Back undoes the last move, Clean removes one chosen tile.
 */
enum class BoosterViewType {
    Back,
    Clean
}
