/*
 * Renders onboarding improvement options as a list of selectable rows. Each row inflates a
 * checkbox-with-image item layout, and bind styles it from its ImproveUiData: the background, the
 * icon's visibility and the checkbox all follow isSelected. A tap only reports the item to the
 * listener. The row's look changes only when a new list with updated items is submitted.
 */
package app.onboarding.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.onboarding.listener.ImproveCheckListener
import app.onboarding.uimodel.ImproveUiData
import app.view.setImageResourceIfSet
import com.aldatra.math.onboarding.R
import app.onboarding.CheckBoxImageItemBinding as ItemMathOnboardingImproveBinding
import core.adapter.BaseBindingListAdapter
import view.style.applyRoundedBackground

class MathOnboardingImproveAdapter(
    private val listener: ImproveCheckListener,
) : BaseBindingListAdapter<ImproveUiData>(diffCallback = object : DiffUtil.ItemCallback<ImproveUiData>() {
    /**
     * Items match only when equal as a whole, so an item whose selection changed counts as a
     * different item (a remove plus an insert) rather than an in-place change.
     */
    override fun areItemsTheSame(oldItem: ImproveUiData, newItem: ImproveUiData): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ImproveUiData, newItem: ImproveUiData): Boolean {
        return oldItem == newItem
    }
}) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemMathOnboardingImproveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(holder: BindingViewHolder, item: ImproveUiData, position: Int) {
        val binding = holder.binding as ItemMathOnboardingImproveBinding
        binding.root.apply {
            // Clips drawing to the view outline so the content stays inside the rounded background
            // applied below.
            clipToOutline = true
            // The listener receives the bound item as it was at bind time.
            setOnClickListener { listener.onImproveClick(item) }
            applyRoundedBackground(
                cornerRadius = R.dimen.d,
                startColor = item.selectedBackgroundStartColor,
                endColor = item.selectedBackgroundEndColor,
                solidColor = item.defaultBackgroundColor,
                gradient = item.isSelected
            )
        }
        binding.iconImage.apply {
            // GONE rather than INVISIBLE, so an unselected row gives up the icon's space.
            visibility = if (item.isSelected) View.VISIBLE else View.GONE
            setImageResourceIfSet(item.improveData.drawableResId)
        }
        binding.labelText.apply {
            text = ContextCompat.getString(context, item.improveData.titleResId)
            // getTextColor returns a colour resource id, which is resolved here against the view's
            // context.
            val color = ContextCompat.getColor(context, item.getTextColor())
            setTextColor(color)
        }
        binding.checkBox.isChecked = item.isSelected
    }

}
