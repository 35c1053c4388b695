/*
 * Converts a color resource to a "#RRGGBB" string; masking with 0xFFFFFF drops alpha, so
 * 0x80FF0000 becomes "#FF0000".
 */
package app.common

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorFormatter {
    fun colorToHex(context: Context, @ColorRes colorRes: Int): String {
        val colorInt = ContextCompat.getColor(context, colorRes)
        return String.format("#%06X", 0xFFFFFF and colorInt)
    }
}
