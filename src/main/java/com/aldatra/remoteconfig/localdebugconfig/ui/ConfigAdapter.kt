/*
 * Shows local debug config parameters as list rows, one row per LocalDebugConfigParam, and reports
 * row taps to the listener passed in. The DiffUtil callback matches rows by name and redraws a row
 * when its item is no longer equal to the old one. bind then shows either a switch or a value text
 * for each row.
 */
package com.aldatra.remoteconfig.localdebugconfig.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.aldatra.remoteconfig.databinding.ItemConfigBinding
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParam
import com.aldatra.remoteconfig.localdebugconfig.ui.listeners.LocalDebugConfigItemClickListener
import core.adapter.BaseBindingListAdapter

class ConfigAdapter(
    private val localDebugConfigItemClickListener: LocalDebugConfigItemClickListener,
) : BaseBindingListAdapter<LocalDebugConfigParam>(
    object : DiffUtil.ItemCallback<LocalDebugConfigParam>() {
        /**
         * Contents are compared with ==, so a changed value or switch state under the same name
         * redraws only that row.
         */
        override fun areContentsTheSame(
            oldItem: LocalDebugConfigParam,
            newItem: LocalDebugConfigParam
        ): Boolean = oldItem == newItem

        /**
         * Rows are matched by name alone, so two params with the same name are treated as the same
         * list item.
         */
        override fun areItemsTheSame(
            oldItem: LocalDebugConfigParam,
            newItem: LocalDebugConfigParam
        ): Boolean = oldItem.name == newItem.name
    }
) {
    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        ItemConfigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

    // Sets a fresh click listener on every bind, so a recycled row always reports the item it
    // shows now, not one it showed before.
    override fun bind(
        holder: BindingViewHolder,
        item: LocalDebugConfigParam,
        position: Int
    ) {
        // The cast holds because getBinding always inflates ItemConfigBinding for every view type.
        val binding = holder.binding as ItemConfigBinding
        binding.root.setOnClickListener {
            localDebugConfigItemClickListener.onLocalConfigItemClick(item)
        }
        binding.name.text = item.name
        // The switch and the value text are mutually exclusive: a switchable param shows only its
        // checked state, and any other param shows its value as text.
        binding.switchSetting.isVisible = item.isSwitcherAvailable
        binding.switchSetting.isChecked = item.isSwitcherSelected
        binding.valueText.isVisible = !item.isSwitcherAvailable
        binding.valueText.text = item.value
    }
}
