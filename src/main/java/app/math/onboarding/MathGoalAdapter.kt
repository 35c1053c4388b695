/*
 * Shows onboarding goals as selectable rows. Each row binds a GoalUiData, and a tap on the row
 * hands that item to the OnGoalCheckListener. A selected goal gets a gradient background and a
 * checked box. An unselected goal gets a solid background. The text color and all background
 * colors are read from the item.
 */
package app.math.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.math.onboarding.listener.OnGoalCheckListener
import app.onboarding.uimodel.GoalUiData
import com.aldatra.math.onboarding.R
import app.onboarding.CheckBoxItemBinding as ItemMathOnboardingGoalBinding
import core.adapter.BaseBindingListAdapter
import view.style.applyRoundedBackground

class MathGoalAdapter(private val onGoalCheckListener: OnGoalCheckListener) :
    BaseBindingListAdapter<GoalUiData>(
        object : DiffUtil.ItemCallback<GoalUiData>() {
            /**
             * Using whole-item equality as identity means a toggled isSelected makes DiffUtil see
             * a different item, so the row is replaced rather than updated in place.
             */
            override fun areItemsTheSame(
                oldItem: GoalUiData,
                newItem: GoalUiData,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: GoalUiData,
                newItem: GoalUiData,
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    private fun notifyGoalChecked(item: GoalUiData, view: View) {
        onGoalCheckListener.onGoalChecked(item)
    }

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return ItemMathOnboardingGoalBinding.inflate(inflater, parent, false)
    }

    override fun bind(
        holder: BindingViewHolder,
        item: GoalUiData,
        position: Int
    ) {
        val binding = holder.binding as ItemMathOnboardingGoalBinding
        val rootView = binding.root
        // Clipping to the outline keeps the children inside the rounded background's corners.
        rootView.clipToOutline = true
        rootView.setOnClickListener { view -> notifyGoalChecked(item, view) }
        // Selected items get a gradient from the two selected colors; other items get the solid
        // default color.
        rootView.applyRoundedBackground(
            cornerRadius = R.dimen.goal_item_corner_radius,
            startColor = item.selectedBackgroundStartColor,
            endColor = item.selectedBackgroundEndColor,
            solidColor = item.defaultBackgroundColor,
            gradient = item.isSelected
        )
        val labelText = binding.labelText
        labelText.text = ContextCompat.getString(labelText.context, item.goalData.titleResId)
        // getTextColor yields a color resource id, which is resolved here against the row's
        // context.
        labelText.setTextColor(ContextCompat.getColor(labelText.context, item.getTextColor()))
        with(binding.checkBox) {
            isChecked = item.isSelected
        }
    }
}
