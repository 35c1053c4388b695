/*
 * Gives a FrameLayout a rounded, stroked card background whose stroke colour marks selection.
 */
package backgrounds

import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import app.extensions.createSolidDrawable
import com.aldatra.math.onboarding.R

/**
 * A plan card: solid backgroundColor with a stroke of strokeWidth, in selectedColor when selected
 * and unselectedColor otherwise.
 */
fun FrameLayout.applySelectionBackground(
    @DimenRes strokeWidth: Int,
    @ColorRes selectedColor: Int,
    @ColorRes unselectedColor: Int,
    @ColorRes backgroundColor: Int,
    selected: Boolean,
) {
    // Each call replaces the background with a fresh drawable, so calling again with the other
    // selected value switches the stroke colour; the corner radius is always
    // subscription_item_corner_radius, and getDimensionPixelOffset truncates both dimensions to
    // whole pixels.
    background = context.createSolidDrawable(
        cornerRadius = resources.getDimensionPixelOffset(R.dimen.subscription_item_corner_radius).toFloat(),
        solidColor = ContextCompat.getColor(context, backgroundColor),
        strokeWidth = resources.getDimensionPixelOffset(strokeWidth),
        strokeColor = ContextCompat.getColor(context, if (selected) selectedColor else unselectedColor),
    )
}
