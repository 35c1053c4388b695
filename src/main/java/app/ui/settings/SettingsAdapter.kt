/*
 * Shows settings rows in a RecyclerView and passes each row tap, with its SettingsItem, to the
 * supplied listener. Rows are matched by item type and rebound when the items are unequal, so a
 * change in name, badge or switch state refreshes that row in place.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.ui.binding2.SettingsItemBinding
import app.view.setImageResourceIfSet
import core.adapter.BaseBindingListAdapter
import model.SettingsItem

class SettingsAdapter(
    private val settingsItemClickListeners: SettingsItemClickListener
) : BaseBindingListAdapter<SettingsItem>(
    object : DiffUtil.ItemCallback<SettingsItem>() {
        override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(holder: BindingViewHolder, item: SettingsItem, position: Int) {
        with(holder.binding as SettingsItemBinding) {
            // The listener is replaced on every bind so that a recycled row reports the item it
            // now shows.
            root.setOnClickListener {
                settingsItemClickListeners.onSettingsItemClick(item)
            }
            // Visibility is decided here from iconRes; the image call below is made either way.
            settingsIcon.isVisible = item.type.iconRes != 0
            settingsIcon.setImageResourceIfSet(item.type.iconRes)
            tvName.setText(item.name)
            hintLayout.isVisible = item.isBadgeVisible
            switchSetting.isVisible = item.hasSwitch
            // The checked state is set even when the switch is hidden, so a recycled row never
            // keeps a previous item's state.
            switchSetting.isChecked = item.isChecked
        }
    }
}
