/*
 * View helpers. Background helpers resolve color and dimension resources and build solid drawables
 * through createSolidDrawable. An endless rotation animation is cancelled when its view leaves the
 * window. Image and compound-drawable setters tint, skip or hide as needed. Click handlers are
 * throttled through SafeClickListener. Each background helper converts dimension resources to
 * whole pixels with getDimensionPixelOffset, which truncates, so a radius of 7.6px becomes 7
 * before it is passed on as a float.
 */
package app.view

import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import app.extensions.createSolidDrawable
import app.logging.Logger

/**
 * Both arguments are resource IDs and are resolved here; setRoundedBackground takes an already
 * resolved color instead.
 */
fun View.setRoundedBackgroundRes(@DimenRes radius: Int, @ColorRes color: Int) {
    val colorInt = ContextCompat.getColor(context, color)
    val radiusPx = resources.getDimensionPixelOffset(radius)
    setBackground(context.createSolidDrawable(radiusPx.toFloat(), colorInt))
}


/**
 * Like setRoundedBackgroundRes, but also passes a border width in pixels and a resolved border
 * color to createSolidDrawable.
 */
fun View.setBorderedBackground(
    @DimenRes radius: Int,
    @ColorRes backgroungColor: Int,
    @DimenRes borderWidth: Int,
    @ColorRes borderColor: Int
) {
    val backgroundColor = ContextCompat.getColor(context, backgroungColor)
    val radiusPx = resources.getDimensionPixelOffset(radius)
    val borderWidthPx = resources.getDimensionPixelOffset(borderWidth)
    val borderColorInt = ContextCompat.getColor(context, borderColor)
    setBackground(
        context.createSolidDrawable(
            radiusPx.toFloat(),
            backgroundColor,
            borderWidthPx,
            borderColorInt
        )
    )
}

/**
 * Rotates the image a full turn every 10 seconds, forever, and registers cancellation for when the
 * view detaches.
 */
fun ImageView.rotateWhileAttached(working: Boolean) = with(context) {
    val animator = ObjectAnimator.ofFloat(this@rotateWhileAttached, View.ROTATION, 0f, 360f).apply {
        setAutoCancel(true)
        startDelay = 0
        duration = 10_000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
        // With working false, the animator is built but never started, yet the detach cleanup is
        // still registered.
        if (working) start()
    }
    // The rotation runs endlessly, so stop it once the view leaves the window.
    if (isAttachedToWindow) {
        doOnDetach {
            Logger.debug("doOnDetach")
            // cancel stops the animation where it is, then end is called as well before the view
            // goes away.
            animator.cancel()
            animator.end()
        }
    } else {
        // A view that is not attached yet gets its detach callback only after it is attached.
        doOnAttach {
            doOnDetach {
                Logger.debug("doOnDetach")
                animator.cancel()
                animator.end()
            }
        }
    }
}

fun View.setRoundedBackground(@DimenRes radius: Int, @ColorInt color: Int) {
    val radiusPx = resources.getDimensionPixelOffset(radius)
    setBackground(context.createSolidDrawable(radiusPx.toFloat(), color))
}

/**
 * Resolves the color resource and tints the image with SRC_IN, so the drawable's alpha keeps its
 * shape but every pixel takes the color.
 */
fun setColorFilterRes(view: ImageView, @ColorRes colorRes: Int) =
    view.setColorFilter(ContextCompat.getColor(view.context, colorRes), PorterDuff.Mode.SRC_IN)

/**
 * Sets a tinted icon in the left compound slot and keeps the top, right and bottom drawables
 * already on the view.
 */
fun TextView.setStartDrawableTinted(@DrawableRes iconRes: Int, @ColorInt tintColor: Int) =
    with(context) {
        // mutate gives this icon its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        val icon = ContextCompat.getDrawable(this, iconRes)?.mutate()
        if (icon != null) {
            icon.apply {
                // setCompoundDrawables uses the bounds as given, so they are set to the intrinsic
                // size here; if the icon is null, the left slot is cleared.
                setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                setTint(tintColor)
            }
        }
        setCompoundDrawables(
            icon,
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
    }

fun ImageView.setImageResourceIfSet(@DrawableRes resId: Int) {
    // A resId of 0 means no image, so the current image is left unchanged.
    if (resId != 0) setImageResource(resId)
}


fun ImageView.setImageResourceOrHide(@DrawableRes resId: Int?) {
    // Null and 0 both hide the view with GONE; any other ID shows it and loads the image.
    visibility = if (resId != null && resId != 0) View.VISIBLE else View.GONE
    if (resId != null && resId != 0) {
        setImageResource(resId)
    }
}

fun View.setSafeClickListener(listener: View.OnClickListener, intervalMillis: Int = 1000) {
    // Each call installs a fresh SafeClickListener with its own timer. The wrapped listener
    // receives this view.
    setOnClickListener(SafeClickListener(intervalMillis) {
        listener.onClick(this)
    })
}

/** Trailing-lambda form of setSafeClickListener, with the default interval. */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(1000, onSafeClick))
}
