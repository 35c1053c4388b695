/*
 * Gives layouts a rounded background, either a two-color gradient or a single solid fill depending
 * on the gradient flag. Both functions turn a dimension resource into the corner radius and color
 * resources into colors, then pass them to the drawable factories. The only difference is that the
 * FrameLayout version fixes a top-to-bottom gradient orientation.
 */
package view.style

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.extensions.createGradientDrawable
import app.extensions.createSolidDrawable

fun ConstraintLayout.applyRoundedBackground(
    @DimenRes cornerRadius: Int,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    @ColorRes solidColor: Int,
    gradient: Boolean,
) {
    // getDimensionPixelOffset truncates to whole pixels, so 8.6px becomes 8 before the conversion
    // to float.
    val cornerRadiusPx = resources.getDimensionPixelOffset(cornerRadius).toFloat()
    // Only the colors for the chosen branch are looked up, so the color resources of the other
    // branch are never resolved.
    background = if (gradient) {
        context.createGradientDrawable(
            cornerRadius = cornerRadiusPx,
            startColor = ContextCompat.getColor(context, startColor),
            endColor = ContextCompat.getColor(context, endColor),
        )
    } else {
        context.createSolidDrawable(
            cornerRadius = cornerRadiusPx,
            solidColor = ContextCompat.getColor(context, solidColor),
        )
    }
}

fun FrameLayout.applyGradientBackground(
    @DimenRes cornerRadius: Int,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    @ColorRes solidColor: Int,
    gradient: Boolean,
) {
    val cornerRadiusPx = resources.getDimensionPixelOffset(cornerRadius).toFloat()
    // When gradient is false this also sets a solid fill, whatever the function's name says.
    background = if (gradient) {
        context.createGradientDrawable(
            cornerRadius = cornerRadiusPx,
            startColor = ContextCompat.getColor(context, startColor),
            endColor = ContextCompat.getColor(context, endColor),
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
        )
    } else {
        context.createSolidDrawable(
            cornerRadius = cornerRadiusPx,
            solidColor = ContextCompat.getColor(context, solidColor),
        )
    }
}
