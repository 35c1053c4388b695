/*
 * Builds and immediately starts common view animations: endless scale pulses, a one-shot two-axis
 * scale, integer counters written into a TextView, button tint color changes and alpha fades.
 * Helpers that return an animator hand back the running instance, so the caller can cancel it
 * later. Two listener adapters reduce the framework listener interfaces to a single no-argument
 * end callback: AnimationEndListener for the view Animations used by fadeIn and fadeOut, and
 * AnimatorEndListener for the AnimatorSet in animateScaleWithCallback. Most helpers do nothing for
 * a null view.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.aldatra.utils.R
import com.google.android.material.button.MaterialButton
import kotlin.Function0 as NullaryFunction
import java.util.Locale

object AnimationUtils2 {
    /**
     * Adapts Animation.AnimationListener to one callback that runs when a view Animation ends;
     * start and repeat events are ignored.
     */
    class AnimationEndListener(
        private val onAnimationEndListener: NullaryFunction<Unit>
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            onAnimationEndListener.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Animator counterpart of AnimationEndListener with a nullable callback; because
     * Animator.cancel() also reports onAnimationEnd, the callback runs after a cancel as well.
     */
    class AnimatorEndListener(
        private val callback: NullaryFunction<Unit>?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * With a single target value, ObjectAnimator reads the start from the view's current scale, so
     * values 1.1f with duration 500 grows 1.0 to 1.1 in 500 ms, shrinks back in 500 ms, and
     * repeats until the caller cancels.
     */
    @JvmStatic
    fun startScalePulse(view: View?, values: Float, duration: Int): ObjectAnimator? {
        var animator: ObjectAnimator? = null
        if (view != null) {
            animator = createScalePulse(view, values, duration, 0)
        }
        return animator
    }

    private fun createScalePulse(
        view: View?,
        values: Float,
        duration: Int,
        startDelay: Long
    ): ObjectAnimator? {
        var animator: ObjectAnimator? = null
        if (view != null) {
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, values)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, values)
            animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
            animator.setDuration(duration.toLong())
            // INFINITE with REVERSE makes every odd repeat play backwards, which produces the
            // back-and-forth pulse instead of a jump back to the start scale.
            animator.setRepeatCount(ObjectAnimator.INFINITE)
            animator.setRepeatMode(ObjectAnimator.REVERSE)
            animator.setStartDelay(startDelay)
            animator.start()
        }
        return animator
    }

    /**
     * Both axes share a fixed 1000 ms duration, so the callback fires once, after both have
     * finished.
     */
    fun animateScaleWithCallback(
        view: View,
        scaleXFrom: Float,
        scaleXTo: Float,
        scaleYFrom: Float,
        scaleYTo: Float,
        callback: NullaryFunction<Unit>?
    ) {
        // Create Animator for X scale
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleXFrom, scaleXTo)
        scaleXAnimator.duration = 1000 // 1 second duration

        // Create Animator for Y scale
        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleYFrom, scaleYTo)
        scaleYAnimator.duration = 1000 // 1 second duration

        // Combine both animations
        val animatorSet = AnimatorSet()
        // play().with() starts the two animators together rather than one after the other.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(AnimatorEndListener(callback))
        animatorSet.start()
    }

    /**
     *
     * @param view view whose text is animated
     * @param format format for the text
     * @param postfix postfix, e.g. '%'
     * @param duration animation duration
     * @return started animator or null if view is null
     */
    fun startCounterAnimation(
        view: TextView?, startValue: Int, endValue: Int, format: String = "%s", postfix: String = "",
        duration: Long = 2000L
    ): Animator? {
        var animator: ValueAnimator? = null
        if (view != null) {
            animator = ValueAnimator.ofInt(startValue, endValue)
            animator.duration = duration
            // The value moves quickly at first and slows near endValue.
            animator.interpolator = DecelerateInterpolator()

            // Each frame appends postfix to the animated int and passes the result as a single
            // String argument to format, so format needs a placeholder that accepts a String;
            // format "Score: %s" with postfix "%" at value 42 gives "Score: 42%".
            animator.addUpdateListener {
                val newTime: String = java.lang.String.format(
                    Locale.ENGLISH,
                    format,
                    "${it.animatedValue}$postfix"
                )

                view.text = newTime
            }
            animator.start()
        }
        return animator
    }

    /**
     * Helps to build animation of counter
     * @param oldScore start value
     * @param currentScore end value
     * @param format format, in case when you also want to add something else with digits
     */
    fun animateCounter(
        view: TextView?, oldScore: Int, currentScore: Int,
        format: String
    ) {
        if (view == null)
            return

        // The postfix comes from a string resource, and the default duration of 2000 ms applies.
        val postfix = view.context.getString(R.string.counter_postfix)

        startCounterAnimation(view, oldScore, currentScore, format, postfix)
    }

    /**
     * Create animation for button tint color

     */
    fun animateButtonTint(
        button: MaterialButton?, fromTint: Int, toTint: Int ,duration: Long, startDelay: Long = 0
    ): ValueAnimator {
        // ArgbEvaluator blends each ARGB channel separately, so fromTint and toTint must be color
        // ints, not resource ids.
        val tintAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromTint, toTint)
        tintAnimator.startDelay = startDelay
        tintAnimator.duration = duration
        // A null button still lets the animator run; each frame then does nothing.
        tintAnimator.addUpdateListener {
            updateButtonTint(
                button, it
            )
        }
        tintAnimator.start()
        return tintAnimator
    }

    private fun updateButtonTint(button: MaterialButton?, animation: ValueAnimator) {
        if (button != null) {
            // The cast holds because ArgbEvaluator was given Int colors.
            val color = animation.animatedValue as Int
            button.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Start fade out animation
     */
    fun fadeOut(view: View?, duration: Long, callback: AnimationEndListener?, fillAfter: Boolean) {
        if (view != null) {
            val fadeOut: Animation = AlphaAnimation(1f, 0f)
            fadeOut.duration = duration
            // With fillAfter false, the view is drawn fully opaque again when the fade ends; a
            // view Animation never changes the view's alpha or visibility properties.
            fadeOut.fillAfter = fillAfter
            fadeOut.setAnimationListener(callback)
            view.startAnimation(fadeOut)
        }
    }

    fun fadeIn(view: View?, duration: Long, callback: AnimationEndListener? = null) {
        if (view != null) {
            val fadeOut: Animation = AlphaAnimation(0f, 1f)
            fadeOut.duration = duration
            // fadeIn always keeps the final opaque frame.
            fadeOut.fillAfter = true
            fadeOut.setAnimationListener(callback)
            view.startAnimation(fadeOut)
        }
    }
}
