/*
 * List adapter for the onboarding gender choices. Each row is inflated from its own binding, then
 * bound from one GenderUiData: the rounded gradient background, the label and the checkbox all
 * follow the item's isSelected flag. Clicks go to the listener, so a selection change appears only
 * once a new list is submitted.
 */
package onboarding.gender

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.onboarding.uimodel.GenderUiData
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.ItemMathOnboardingGenderBinding
import core.adapter.BaseBindingListAdapter
import onboarding.listener.GenderCheckListener
import view.style.applyGradientBackground

/**
 * Holds no selection state: each row reflects item.isSelected, and clicks are only forwarded to the
 * listener.
 */
class GenderAdapter(private val onGenderCheckListener: GenderCheckListener) :
    BaseBindingListAdapter<GenderUiData>(
        object : DiffUtil.ItemCallback<GenderUiData>() {
            /**
             * Identity is full equality, so an item whose isSelected flips counts as a different
             * item, and DiffUtil removes and inserts it instead of rebinding it in place.
             */
            override fun areItemsTheSame(
                oldItem: GenderUiData,
                newItem: GenderUiData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: GenderUiData,
                newItem: GenderUiData
            ): Boolean {
                // This is reached only when areItemsTheSame returned true, so here it always
                // returns true as well.
                return oldItem == newItem
            }
        }
    ) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToParent is false because RecyclerView attaches the row itself.
        return ItemMathOnboardingGenderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bind(holder: BindingViewHolder, item: GenderUiData, position: Int) {
        with(holder.binding as ItemMathOnboardingGenderBinding) {
            root.apply {
                // Clipping to the outline keeps the children inside the rounded corners drawn by
                // the background.
                clipToOutline = true
                // Passes the bound item as it was at bind time, selection flag included.
                setOnClickListener { onGenderCheckListener.onGenderChecked(item) }
                // Picks the selected or the default colour from item.isSelected, using the shared
                // corner radius and stroke.
                applyGradientBackground(
                    R.dimen.onboarding_item_corner_radius,
                    R.color.onboarding_item_stroke,
                    R.color.onboarding_item_selected,
                    R.color.onboarding_item_default,
                    item.isSelected
                )
            }
            labelText.apply {
                // The item decides the label colour, resolved with this view's context.
                setTextColor(item.getColor(context))
                text = ContextCompat.getString(labelText.context, item.genderData.titleResId)
            }
            // Setting isChecked does not notify the listener, because only the root view's click
            // is wired to it.
            checkBox.isChecked = item.isSelected
        }
    }
}
