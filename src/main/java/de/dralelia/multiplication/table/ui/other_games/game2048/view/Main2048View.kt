/*
 * Adapts the shared MainView for 2048 with a default style attribute and ARGB_8888 bitmaps at 4
 * bytes per pixel, so a 1080x1080 bitmap takes about 4.7 MB.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.aldatra.apps.multiplication.table.times.premium.R
import com.dralelia.numbergame.game.MainView

class Main2048View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.q2048ViewStyle
) : MainView(context, attrs, defStyleAttr) {

    override fun createBitmap(w: Int, h: Int): Bitmap {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

}
