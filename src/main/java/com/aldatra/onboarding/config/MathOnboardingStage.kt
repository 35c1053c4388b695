package com.aldatra.onboarding.config

/**
 * One onboarding screen; MathOnboardingConfig.stages lists them in the order they are shown.
 */
enum class MathOnboardingStage {
    PREVIEW,
    GENDER,
    AGE,
    GOAL,
    IMPROVE,
    FINISH,
}
