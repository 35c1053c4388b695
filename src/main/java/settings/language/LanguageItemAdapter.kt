/*
 * Lists language choices in a RecyclerView. Each row inflates its own binding, shows the language
 * name from the item type's string resource, marks the selected language with a visible checked
 * box and reports taps to the click listener. DiffUtil matches rows by language type and compares
 * their content by equality.
 */
package settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.settings.language.SettingsLanguageViewItem
import core.adapter.BaseBindingListAdapter
import app.ui.binding2.LanguageItemBinding as ItemSettingsLanguageBinding
import settings.SettingsLanguageItemClickListener

class LanguageItemAdapter(private val settingsLanguageItemClickListeners: SettingsLanguageItemClickListener) :
    BaseBindingListAdapter<SettingsLanguageViewItem>(
        object : DiffUtil.ItemCallback<SettingsLanguageViewItem>() {
            override fun areItemsTheSame(
                oldItem: SettingsLanguageViewItem,
                newItem: SettingsLanguageViewItem
            ): Boolean {
                // Rows match by language type, so a changed item for the same language is treated
                // as an update to that row.
                return oldItem.itemType == newItem.itemType
            }

            override fun areContentsTheSame(
                oldItem: SettingsLanguageViewItem,
                newItem: SettingsLanguageViewItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    override fun getBinding(parent: ViewGroup, position: Int): ViewBinding {
        return ItemSettingsLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(
        holder: BindingViewHolder,
        item: SettingsLanguageViewItem,
        position: Int
    ) {
        with(holder.binding as ItemSettingsLanguageBinding) {
            // The listener is set on every bind so it reports the item this row now shows.
            root.setOnClickListener { settingsLanguageItemClickListeners.onLanguageItemClick(item) }
            name.setText(item.itemType.stringResId)
            languageCheckBox.run {
                // An unselected row hides the box; checked mirrors selected, so a shown box is
                // always ticked.
                isVisible = item.selected
                isChecked = item.selected
            }
        }
    }
}
