/*
 * Creates rounded GradientDrawable backgrounds in code: one with a two-colour linear gradient and
 * one with a single fill, each with an optional border.
 */
package app.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Px

fun Context.createGradientDrawable(
    @Px cornerRadius: Float,
    @ColorInt startColor: Int = Color.TRANSPARENT,
    @ColorInt endColor: Int = Color.TRANSPARENT,
    @Px strokeWidth: Int = 0,
    @ColorInt strokeColor: Int = 0,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TR_BL,
): Drawable {
    val gradient = GradientDrawable()
    gradient.orientation = orientation
    gradient.cornerRadius = cornerRadius
    // Two colours make a linear gradient along the orientation, which by default runs from
    // top-right to bottom-left.
    gradient.colors = intArrayOf(startColor, endColor)

    // A zero or negative width draws no border, and strokeColor is then ignored.
    if (strokeWidth > 0) {
        gradient.setStroke(strokeWidth, strokeColor)
    }

    return gradient
}

fun Context.createSolidDrawable(
    @Px cornerRadius: Float,
    @ColorInt solidColor: Int = Color.TRANSPARENT,
    @Px strokeWidth: Int = 0,
    @ColorInt strokeColor: Int = Color.TRANSPARENT,
): Drawable {
    val gradient = GradientDrawable()
    gradient.cornerRadius = cornerRadius
    gradient.setColor(solidColor)

    // The border is drawn only for a positive width.
    if (strokeWidth > 0) {
        gradient.setStroke(strokeWidth, strokeColor)
    }

    return gradient
}
