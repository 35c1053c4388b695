/*
 * Renders one course entry card: setCourseState turns a course type and a progress percentage into
 * the card's background, title, description, icon or progress bar, and button label. Type-based
 * look-ups go through CourseResources with the host Activity's application, so the view must be
 * created with an Activity context or the cast throws. setOnClickListener routes taps on both the
 * card and its button to one callback.
 */
package com.aldatra.courses.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.courses.binding.CoursesEntryBinding
import app.view.setRoundedBackgroundRes
import com.aldatra.courses.R
import com.aldatra.courses.model.CourseType
import course.resources.CourseResources
import kotlin.Function0 as NullaryFunction

class CoursesEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this FrameLayout as
     * soon as the view is constructed.
     */
    private val binding = CoursesEntryBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindState(courseType: CourseType, progressPercent: Int) {
        binding.card.clipToOutline = true

        val resources = CourseResources

        resources.getLevelCardBackgroundColor(
            (context as Activity).application,
            courseType
        )?.let {
            binding.card.setRoundedBackgroundRes(R.dimen.a, it)
        }

        binding.title.text = resources.getHeader(
            (context as Activity).application,
            courseType
        )
        binding.description.text = resources.getDescription(
            (context as Activity).application,
            courseType
        )

        // Zero shows the entry icon and any other value shows the progress bar. isInvisible keeps
        // the hidden view's space, so the layout does not shift between states.
        if (progressPercent == 0) {
            binding.ivIcon.isVisible = true
            binding.progressLayout.isInvisible = true

            resources.getEntryIcon(
                (context as Activity).application,
                courseType
            )?.let {
                binding.ivIcon.setImageResource(it)
            }
        } else {
            binding.ivIcon.isInvisible = true
            binding.progressLayout.isVisible = true

            binding.progressBar.progress = progressPercent
            binding.percentText.text = "$progressPercent%"
        }
        // For example, 45 sets the bar to 45, shows "45%" and gives the third label; only exactly
        // 0 and exactly 100 get their own labels.
        binding.actionButton.text = when (progressPercent) {
            0 -> context.getString(R.string.k)
            100 -> context.getString(R.string.button_repeat)
            else -> context.getString(R.string.b)
        }
    }

    fun setCourseState(courseType: CourseType, progressPercent: Int) {
        bindState(courseType, progressPercent)
    }

    /**
     * Takes a Kotlin function rather than a View.OnClickListener, so it overloads the inherited
     * method instead of overriding it.
     */
    fun setOnClickListener(listener: NullaryFunction<Unit>) {
        binding.actionButton.setOnClickListener { listener.invoke() }
        binding.card.setOnClickListener { listener.invoke() }
    }

}
