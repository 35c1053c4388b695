/*
 * Shows selectable text rows in a RecyclerView list, with each row's background, label colour and
 * checkbox taken from its ImproveVerticalUiData. The base list adapter calls getBinding to inflate
 * a row and bind to fill it. Taps are passed to the listener with the tapped item. The adapter
 * keeps no selection state, so a row's look changes only when a new item is bound.
 */
package app.onboarding.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.onboarding.listener.ImproveCheckListener
import app.onboarding.uimodel.ImproveVerticalUiData
import com.aldatra.math.onboarding.R
import app.onboarding.CheckBoxRowBinding as ItemMathOnboardingImproveVerticalBinding
import core.adapter.BaseBindingListAdapter
import view.style.applyRoundedBackground

class MathOnboardingImproveVerticalAdapter(
    private val listener: ImproveCheckListener,
) : BaseBindingListAdapter<ImproveVerticalUiData>(diffCallback = object : DiffUtil.ItemCallback<ImproveVerticalUiData>() {
    /**
     * Same equality for identity and content: any change to an item is seen as remove plus insert,
     * not an in-place update.
     */
    override fun areItemsTheSame(oldItem: ImproveVerticalUiData, newItem: ImproveVerticalUiData): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ImproveVerticalUiData, newItem: ImproveVerticalUiData): Boolean {
        return oldItem == newItem
    }
}) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return ItemMathOnboardingImproveVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(holder: BindingViewHolder, item: ImproveVerticalUiData, position: Int) {
        // The cast holds because getBinding inflates this one binding type for every viewType.
        val binding = holder.binding as ItemMathOnboardingImproveVerticalBinding
        binding.root.apply {
            // Keeps children inside the rounded background outline.
            clipToOutline = true
            // Each bind replaces the click listener, so a recycled row reports the item it now
            // shows.
            setOnClickListener { listener.onImproveVerticalClick(item) }
            // All colours and the gradient flag are passed on every bind, so a recycled row never
            // keeps the previous item's background.
            applyRoundedBackground(
                cornerRadius = R.dimen.d,
                startColor = item.selectedBackgroundStartColor,
                endColor = item.selectedBackgroundEndColor,
                solidColor = item.defaultBackgroundColor,
                gradient = item.isSelected
            )
        }
        binding.labelText.apply {
            text = ContextCompat.getString(context, item.improveData.titleResId)
            // textColor is a colour resource id, resolved here against the row's context.
            val color = ContextCompat.getColor(context, item.textColor)
            setTextColor(color)
        }
        // Always reassigned so a recycled row never shows a stale check.
        binding.checkBox.isChecked = item.isSelected
    }

}
