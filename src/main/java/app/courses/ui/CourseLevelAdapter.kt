/*
 * Binds course level rows in two card layouts, a big one that also shows a description and a small
 * one without it, picked per item from isBigItem. getItemViewType turns each item into type 2 or
 * 1, getBinding inflates the binding for that type, and bind casts the holder's binding back to
 * it, so these three must keep the same mapping. Both bind paths draw connecting stripes above and
 * below each card, tinted by the level's available and passed state, and send card taps to the
 * click listener.
 */
package app.courses.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.uimodel.CourseLevelUiModel
import app.view.setImageResourceOrHide
import app.view.setRoundedBackgroundRes
import app.view.setSafeClickListener
import app.view.setStartDrawableTinted
import com.aldatra.courses.R
import core.adapter.BaseBindingListAdapter
import databinding.ItemCourseLevelBigBinding
import databinding.ItemCourseLevelSmallBinding

class CourseLevelAdapter(
    private val clickListener: CourseLevelClickListener
) : BaseBindingListAdapter<CourseLevelUiModel>(
    object : DiffUtil.ItemCallback<CourseLevelUiModel>() {
        /**
         * Items of the same size type match on index alone; when the size type differs, identity
         * falls back to equals, so they count as the same row only if the whole model compares
         * equal.
         */
        override fun areItemsTheSame(
            oldItem: CourseLevelUiModel,
            newItem: CourseLevelUiModel
        ): Boolean {
            return if (oldItem.isBigItem && newItem.isBigItem) {
                oldItem.index == newItem.index
            } else if (!oldItem.isBigItem && !newItem.isBigItem) {
                oldItem.index == newItem.index
            } else {
                oldItem == newItem
            }
        }

        /**
         * Any field that differs under equals makes the row rebind.
         */
        override fun areContentsTheSame(
            oldItem: CourseLevelUiModel,
            newItem: CourseLevelUiModel
        ): Boolean {
            return oldItem == newItem
        }

    }) {

    private fun bindBigItem(binding: ItemCourseLevelBigBinding, item: CourseLevelUiModel) {
        binding.apply {
            // The top stripe is active only for a level that is available but not yet passed; it
            // is made invisible on the first item, so no line runs above the list start, and
            // invisible keeps its space so the card does not shift.
            viewStripeTop.apply {
                backgroundTintList = ColorStateList.valueOf(
                    if (item.courseLevelState.isAvailable && !item.courseLevelState.isPassed) {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    } else {
                        ContextCompat.getColor(context, R.color.course_level_line_inactive)
                    }
                )

                isInvisible = item.isFirst
            }

            ivProgressIndicator.setImageResource(item.resImageProgressIndicatorId)

            // The lock shows only for unavailable levels, and hiding it as invisible leaves the
            // layout unchanged.
            ivLock.isInvisible = item.courseLevelState.isAvailable

            // The bottom stripe is inactive only for an unavailable, unpassed level; for example,
            // an available unpassed level gets an active top and bottom, and a passed level gets
            // an inactive top with an active bottom.
            viewStripe.apply {
                backgroundTintList = ColorStateList.valueOf(
                    if (item.courseLevelState.isPassed) {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    } else if (!item.courseLevelState.isAvailable) {
                        ContextCompat.getColor(context, R.color.course_level_line_inactive)
                    } else {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    }
                )

                isInvisible = item.isLast
            }

            // clipToOutline clips the card's content to the rounded background set below. The
            // listener is set again on every bind, so a tap always reports the item now bound to
            // this holder.
            cardView.apply {
                clipToOutline = true
                setSafeClickListener({
                    onBigItemClick(item, it)
                }, 2000)
                setRoundedBackgroundRes(
                    R.dimen.course_level_card_corner_radius,
                    item.cardBackgroundColor
                )
            }

            tvTitle.text = item.header

            tvDescription.text = item.description

            // One color resource tints both the type text and its start drawable.
            tvType.apply {
                text = item.typeText

                setTextColor(ContextCompat.getColor(context, item.typeTextColor))
                setStartDrawableTinted(item.typeIcon, ContextCompat.getColor(context, item.typeTextColor))
            }

            ivIcon.setImageResourceOrHide(item.resImageId)
        }
    }

    // Big and small cards report to the same listener method, so the receiver cannot tell the
    // layouts apart except through the item.
    private fun onBigItemClick(item: CourseLevelUiModel, view: View) {
        clickListener.onCourseLevelClick(item)
    }

    // Follows the big layout's rules for stripes, lock, card and type, but leaves out the
    // description.
    private fun bindSmallItem(binding: ItemCourseLevelSmallBinding, item: CourseLevelUiModel) {
        binding.apply {
            viewStripeTop.apply {
                backgroundTintList = ColorStateList.valueOf(
                    if (item.courseLevelState.isAvailable && !item.courseLevelState.isPassed) {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    } else {
                        ContextCompat.getColor(context, R.color.course_level_line_inactive)
                    }
                )

                isInvisible = item.isFirst
            }

            ivProgressIndicator.setImageResource(item.resImageProgressIndicatorId)

            ivLock.isInvisible = item.courseLevelState.isAvailable

            // The same three-way tint as the big card: inactive only when the level is unavailable
            // and not passed.
            viewStripe.apply {
                backgroundTintList = ColorStateList.valueOf(
                    if (item.courseLevelState.isPassed) {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    } else if (!item.courseLevelState.isAvailable) {
                        ContextCompat.getColor(context, R.color.course_level_line_inactive)
                    } else {
                        ContextCompat.getColor(context, R.color.course_level_line_active)
                    }
                )

                isInvisible = item.isLast
            }

            cardView.apply {
                clipToOutline = true
                setSafeClickListener({
                    onSmallItemClick(item, it)
                }, 2000)
                setRoundedBackgroundRes(
                    R.dimen.course_level_card_corner_radius,
                    item.cardBackgroundColor
                )
            }

            tvTitle.text = item.header

            tvType.apply {
                text = item.typeText

                setTextColor(ContextCompat.getColor(context, item.typeTextColor))
                setStartDrawableTinted(item.typeIcon, ContextCompat.getColor(context, item.typeTextColor))
            }

            ivIcon.setImageResourceOrHide(item.resImageId)
        }
    }

    private fun onSmallItemClick(item: CourseLevelUiModel, view: View) {
        clickListener.onCourseLevelClick(item)
    }

    // The passed item is not used; the model is read again with getItem(position), and the cast
    // holds only while type 1 keeps meaning the small binding.
    override fun bind(
        holder: BindingViewHolder,
        item: CourseLevelUiModel,
        position: Int
    ) {
        if (getItemViewType(position) == 1) {
            val binding = holder.binding as ItemCourseLevelSmallBinding

            bindSmallItem(binding, getItem(position))
        } else {
            val binding = holder.binding as ItemCourseLevelBigBinding

            bindBigItem(binding, getItem(position))
        }
    }

    // Any view type other than 1 inflates the big layout. attachToRoot is false because
    // RecyclerView attaches the row itself.
    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == 1) {
            ItemCourseLevelSmallBinding.inflate(inflater, parent, false)
        } else {
            ItemCourseLevelBigBinding.inflate(inflater, parent, false)
        }
    }

    // 2 marks a big item, 1 a small one
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isBigItem) {
            2
        } else {
            1
        }
    }

}
