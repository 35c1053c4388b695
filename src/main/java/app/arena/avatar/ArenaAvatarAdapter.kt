/*
 * Shows arena avatars as list rows. DiffUtil matches rows by id, bind fills each row from an
 * ArenaAvatarAdapterModel, and a tap on a row passes that model to the ArenaAvatarClickListener.
 * Each row dims its icon and caption when the avatar is not available and shows the trailing icon
 * only for the selected avatar. The caption is either a from-the-start string or a level string
 * built from levelFrom.
 */
package app.arena.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.aldatra.arena.R
import app.ui.binding.ItemRowBinding as ItemArenaAvatarBinding
import core.adapter.BaseBindingListAdapter
import java.util.Locale

internal class ArenaAvatarAdapter(
    private val avatarClickListener: ArenaAvatarClickListener,
) : BaseBindingListAdapter<ArenaAvatarAdapterModel>(
    object : DiffUtil.ItemCallback<ArenaAvatarAdapterModel>() {
        override fun areItemsTheSame(
            oldItem: ArenaAvatarAdapterModel,
            newItem: ArenaAvatarAdapterModel,
        ): Boolean {
            // Identity comes from the id, so a field change such as isSelected updates the row
            // in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ArenaAvatarAdapterModel,
            newItem: ArenaAvatarAdapterModel,
        ): Boolean {
            // Data class equality compares all five fields, so a change in any of them, such as
            // isAvailable flipping, rebinds the row.
            return oldItem == newItem
        }
    }
) {

    private fun notifyAvatarClicked(model: ArenaAvatarAdapterModel, view: View) {
        avatarClickListener.onAvatarClick(model)
    }

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return ItemArenaAvatarBinding.inflate(inflater, parent, false)
    }

    override fun bind(
        holder: BindingViewHolder,
        item: ArenaAvatarAdapterModel,
        position: Int
    ) {
        val binding = holder.binding as ItemArenaAvatarBinding
        // The listener is set again on every bind so that it captures the current item, not the
        // one a recycled view last showed.
        binding.root.setOnClickListener { view -> notifyAvatarClicked(item, view) }
        with(binding.leadingIcon) {
            alpha = if (item.isAvailable) 1f else 0.3f
            setImageResource(item.imageResId)
        }
        // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows line
        // up.
        binding.trailingIcon.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        with(binding.captionText) {
            alpha = if (item.isAvailable) 1f else 0.3f
        }
        if (item.levelFrom == 1) {
            binding.captionText.setText(R.string.arena_avatar_available_from_start)
        } else {
            val pattern = binding.captionText.context.getString(R.string.arena_avatar_level_from)
            val locale = Locale.getDefault()
            // levelFrom goes in as a String, so the pattern's placeholder must accept a string;
            // for levelFrom 5 the argument is "5".
            val formatted = String.format(locale, pattern, item.levelFrom.toString())
            binding.captionText.text = formatted
        }
    }
}
