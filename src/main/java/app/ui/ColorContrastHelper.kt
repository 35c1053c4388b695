package app.ui

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Tells light colours (which need dark text on them) from dark ones. */
object ColorContrastHelper {

    /** True when the colour's relative luminance is above the middle of the range. */
    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}
