/*
 * Draws a full-view overlay with two soft round openings centered on points given to setCenters.
 * On every draw, onDraw builds a radial gradient around each center and assigns it to one of two
 * DST_OUT paints. It then fills two rectangles that split the view between the centers, so each
 * part uses its own gradient. Drawing happens only when the centers share an x or a y; other
 * layouts and unset centers draw nothing.
 */
package com.aldatra.core.view.focusview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.aldatra.core.R
import kotlin.math.min

class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * onDraw treats zero as unset, so nothing is drawn until setCenters supplies positive values.
     */
    private var firstX: Float = 0f
    private var firstY: Float = 0f
    private var secondX: Float = 0f
    private var secondY: Float = 0f

    /**
     * DST_OUT makes the drawn alpha erase what is already on the canvas instead of adding color.
     */
    private val firstPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.focus_overlay)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private val secondPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.focus_overlay)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    fun setCenters(firstX: Float, firstY: Float, secondX: Float, secondY: Float) {
        this.firstX = firstX
        this.firstY = firstY
        this.secondX = secondX
        this.secondY = secondY
        invalidate() // Request a redraw
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // All four coordinates must be strictly positive, so a center lying exactly on the left or
        // top edge also suppresses drawing.
        if (!(firstX > 0 && firstY > 0 && secondX > 0 && secondY > 0))
            return

        // The division is done on integers before conversion: a 1080 x 1920 view gives 1080 / 7 =
        // 154, so the radius is 154f.
        val radius = (min(width, height) / 7).toFloat()
        // Create a radial gradient for the first paint
        val firstGradient = RadialGradient(
            firstX, firstY, radius,
            Color.TRANSPARENT,              // Start from transparent
            ContextCompat.getColor(context, R.color.focus_overlay), // Fade to this color at the edge
            Shader.TileMode.CLAMP
        )
        val secondGradient = RadialGradient(
            secondX, secondY, radius,
            Color.TRANSPARENT,
            ContextCompat.getColor(context, R.color.focus_overlay),
            Shader.TileMode.CLAMP
        )

        // Apply the gradient to the paints
        firstPaint.shader = firstGradient
        secondPaint.shader = secondGradient
        // The comparison is an exact float equality. Vertically stacked centers split the view at
        // firstY + radius, and side-by-side centers split it at firstX + radius.
        if (firstX == secondX) {
            canvas.drawRect(0f, 0f, width.toFloat(), firstY + radius, firstPaint)
            canvas.drawRect(0f, firstY + radius, width.toFloat(), height.toFloat(), secondPaint)
        }
        else if (firstY == secondY) {
            canvas.drawRect(0f, 0f, firstX + radius, height.toFloat(), firstPaint)
            canvas.drawRect(firstX + radius, 0f, width.toFloat(), height.toFloat(), secondPaint)
        }
    }
}
