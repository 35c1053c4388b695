/*
 * Draws a booster button over its icon: a full faint track, a green arc sweeping clockwise from
 * the top in proportion to progress over maxProgress, and, when text is set, a red badge in the
 * top-right corner. Setting progress or maxProgress clamps the value, may switch the availability
 * LiveData on and redraws.
 */
package com.aldatra.core.view.booster

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData

/**
 * A booster button: its icon, a ring that fills with progress (one step per move) and a small
 * badge with the count. The booster becomes available once the progress reaches maxProgress.
 * The type comes from the layout attribute app:boosterType ("Back" or "Clean").
 */
class BoosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Matches the raw attribute text to an enum name; a missing or unmatched value falls back to
     * Back.
     */
    var boosterType: BoosterViewType = attrs?.getAttributeValue(RES_AUTO, "boosterType")
        ?.let { name -> BoosterViewType.values().firstOrNull { it.name == name } }
        ?: BoosterViewType.Back

    var maxProgress = 1
        set(value) {
            // At least 1, so the sweep in onDraw never divides by zero.
            field = value.coerceAtLeast(1)
            updateAvailability()
        }

    var progress = 0
        set(value) {
            // Clamped against the current maxProgress: with maxProgress 5, setting 7 stores 5, and
            // 0 or less stores 0.
            field = value.coerceIn(0, maxProgress)
            updateAvailability()
        }

    private val available = MutableLiveData(false)
    private var smallCircleText = ""
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val arcRect = RectF()

    fun availability(): MutableLiveData<Boolean> = available

    fun setSmallCircleText(text: String) {
        smallCircleText = text
        invalidate()
    }

    fun setIcon(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    private fun updateAvailability() {
        // Only switches availability on, and only once; setting value needs the main thread, as
        // LiveData requires.
        if (progress >= maxProgress && available.value != true) {
            available.value = true
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = minOf(width, height).toFloat()
        // Example: a 140 px side gives a 10 px stroke and an arc box from 10 to 130, so the ring
        // fits inside the view.
        val stroke = side / 14
        ringPaint.strokeWidth = stroke
        arcRect.set(stroke, stroke, side - stroke, side - stroke)
        ringPaint.color = TRACK_COLOR
        canvas.drawArc(arcRect, 0f, 360f, false, ringPaint)
        ringPaint.color = PROGRESS_COLOR
        // Starts at twelve o'clock; progress 2 of 5 sweeps 360 × 2 / 5 = 144 degrees.
        canvas.drawArc(arcRect, -90f, 360f * progress / maxProgress, false, ringPaint)
        if (smallCircleText.isNotEmpty()) {
            val radius = side / 6
            val cx = width - radius
            badgePaint.color = BADGE_COLOR
            canvas.drawCircle(cx, radius, radius, badgePaint)
            textPaint.textSize = radius
            // Ascent is negative, so subtracting half of descent plus ascent centres the text
            // vertically on the badge.
            canvas.drawText(smallCircleText, cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    private companion object {
        const val RES_AUTO = "http://schemas.android.com/apk/res-auto"
        const val TRACK_COLOR = 0x33000000
        const val PROGRESS_COLOR = 0xFF4CAF50.toInt()
        const val BADGE_COLOR = 0xFFE53935.toInt()
    }
}
