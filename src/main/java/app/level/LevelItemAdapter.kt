/*
 * Shows a list of TextItem variants in a RecyclerView, with one view binding per variant.
 * getItemViewType maps each variant to a view type number from 1 to 9. getBinding inflates the
 * layout for that number, and bindItem casts the holder and item back to the matching concrete
 * types, so these three tables must stay in step. A DiffUtil callback decides item identity by
 * variant plus its image or text, and decides content changes by equality. After the base class
 * binds a row, onBindViewHolder removes the bottom margin from the last row and restores each
 * type's layout margin on every other row.
 */
package app.level

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.uimodel.TextItem
import app.view.setImageResourceOrHide
import com.aldatra.courses.databinding.LevelItemComplexViewImageLeftTextDownBinding
import com.aldatra.courses.databinding.LevelItemComplexViewImageLeftTextRightBinding
import com.aldatra.courses.databinding.LevelItemComplexViewImageLeftTextTopBinding
import com.aldatra.courses.databinding.LevelItemComplexViewImageRightTextLeftBinding
import com.aldatra.courses.databinding.LevelItemComplexViewImageRightTextTopBinding
import com.aldatra.courses.databinding.LevelItemImageBinding
import com.aldatra.courses.databinding.LevelItemPrimaryCenteredTextBinding
import com.aldatra.courses.databinding.LevelItemPrimaryTextBinding
import com.aldatra.courses.databinding.LevelItemSecondaryTextBinding
import core.adapter.BaseBindingListAdapter

internal class LevelItemAdapter : BaseBindingListAdapter<TextItem>(
  object : DiffUtil.ItemCallback<TextItem>() {
    /**
     * Two items of the same listed variant count as the same item when their key field matches:
     * the image resource for ImageItem and the text for the others. A changed image or example on
     * a text-keyed item is therefore treated as a change in place rather than a removal plus an
     * insertion. ComplexImageRightTextLeft and pairs of different variants fall back to ==.
     */
    private fun isSameItem(
      oldItem: TextItem,
      newItem: TextItem
    ): Boolean {
      return when {
        oldItem is TextItem.ImageItem && newItem is TextItem.ImageItem -> oldItem.imageResId == newItem.imageResId
        oldItem is TextItem.PrimaryTextItem && newItem is TextItem.PrimaryTextItem -> oldItem.text == newItem.text
        oldItem is TextItem.SecondaryTextItem && newItem is TextItem.SecondaryTextItem -> oldItem.text == newItem.text
        oldItem is TextItem.PrimaryTextCenteredItem && newItem is TextItem.PrimaryTextCenteredItem -> oldItem.text == newItem.text
        oldItem is TextItem.ComplexImageLeftTextTop && newItem is TextItem.ComplexImageLeftTextTop -> oldItem.text == newItem.text
        oldItem is TextItem.ComplexImageRightTextTop && newItem is TextItem.ComplexImageRightTextTop -> oldItem.text == newItem.text
        oldItem is TextItem.ComplexImageLeftTextRight && newItem is TextItem.ComplexImageLeftTextRight -> oldItem.text == newItem.text
        oldItem is TextItem.ComplexImageLeftTextDown && newItem is TextItem.ComplexImageLeftTextDown -> oldItem.text == newItem.text
        else -> oldItem == newItem
      }
    }

    private fun areSameContent(
      oldItem: TextItem,
      newItem: TextItem
    ): Boolean {
      // Relies on TextItem's equals, so any field difference makes DiffUtil rebind the row.
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TextItem, newItem: TextItem): Boolean {
      return areSameContent(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: TextItem, newItem: TextItem): Boolean {
      return isSameItem(oldItem, newItem)
    }
  }
) {

  // These numbers are the keys that getBinding and bindItem switch on. With no else branch, this
  // when compiles only while it covers every TextItem subtype, so adding a subtype forces a new
  // number here and in both other tables.
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    return when (item) {
      is TextItem.ImageItem -> 1
      is TextItem.SecondaryTextItem -> 3
      is TextItem.PrimaryTextItem -> 2
      is TextItem.PrimaryTextCenteredItem -> 4
      is TextItem.ComplexImageLeftTextTop -> 5
      is TextItem.ComplexImageRightTextTop -> 6
      is TextItem.ComplexImageLeftTextRight -> 7
      is TextItem.ComplexImageRightTextLeft -> 8
      is TextItem.ComplexImageLeftTextDown -> 9
    }
  }

  private fun bindImage(binding: LevelItemImageBinding, item: TextItem.ImageItem) {
    binding.image.setImageResourceOrHide(item.imageResId)
  }

  private fun bindPrimaryText(binding: LevelItemPrimaryTextBinding, item: TextItem.PrimaryTextItem) {
    binding.textView.text = item.text
  }

  private fun bindSecondaryText(binding: LevelItemSecondaryTextBinding, item: TextItem.SecondaryTextItem) {
    binding.textView.text = item.text
  }

  private fun bindPrimaryCenteredText(binding: LevelItemPrimaryCenteredTextBinding, item: TextItem.PrimaryTextCenteredItem) {
    binding.textView.text = item.text
  }

  // The complex layouts share three views: the text, an example image and a main image, each
  // filled from its own field of the item.
  private fun bindImageLeftTextTop(binding: LevelItemComplexViewImageLeftTextTopBinding, item: TextItem.ComplexImageLeftTextTop) {
    binding.textView.text = item.text
    binding.descriptionImage.setImageResourceOrHide(item.exampleImageResId)
    binding.mainImage.setImageResourceOrHide(item.mainImageResId)
  }

  private fun bindImageRightTextTop(binding: LevelItemComplexViewImageRightTextTopBinding, item: TextItem.ComplexImageRightTextTop) {
    binding.textView.text = item.text
    binding.descriptionImage.setImageResourceOrHide(item.exampleImageResId)
    binding.mainImage.setImageResourceOrHide(item.mainImageResId)
  }

  private fun bindImageLeftTextRight(binding: LevelItemComplexViewImageLeftTextRightBinding, item: TextItem.ComplexImageLeftTextRight) {
    binding.textView.text = item.text
    binding.descriptionImage.setImageResourceOrHide(item.exampleImageResId)
    binding.mainImage.setImageResourceOrHide(item.mainImageResId)
  }

  private fun bindImageRightTextLeft(binding: LevelItemComplexViewImageRightTextLeftBinding, item: TextItem.ComplexImageRightTextLeft) {
    binding.textView.text = item.text
    binding.descriptionImage.setImageResourceOrHide(item.exampleImageResId)
    binding.mainImage.setImageResourceOrHide(item.mainImageResId)

  }

  private fun bindImageLeftTextDown(binding: LevelItemComplexViewImageLeftTextDownBinding, item: TextItem.ComplexImageLeftTextDown) {
    binding.textView.text = item.text
    binding.descriptionImage.setImageResourceOrHide(item.exampleImageResId)
    binding.mainImage.setImageResourceOrHide(item.mainImageResId)
  }

  private fun bindItem(
    holder: BindingViewHolder,
    item: TextItem,
    position: Int
  ) {
    // Dispatches by view type rather than by item class. Each cast assumes the holder was inflated
    // by getBinding for the same number, and a mismatch throws ClassCastException. Number 9 is
    // reached through the else branch.
    when (getItemViewType(position)) {
      1 -> bindImage(holder.binding as LevelItemImageBinding, item as TextItem.ImageItem)
      2 -> bindPrimaryText(holder.binding as LevelItemPrimaryTextBinding, item as TextItem.PrimaryTextItem)
      3 -> bindSecondaryText(holder.binding as LevelItemSecondaryTextBinding, item as TextItem.SecondaryTextItem)
      4 -> bindPrimaryCenteredText(holder.binding as LevelItemPrimaryCenteredTextBinding, item as TextItem.PrimaryTextCenteredItem)
      5 -> bindImageLeftTextTop(holder.binding as LevelItemComplexViewImageLeftTextTopBinding, item as TextItem.ComplexImageLeftTextTop)
      6 -> bindImageRightTextTop(
        binding = holder.binding as LevelItemComplexViewImageRightTextTopBinding,
        item as TextItem.ComplexImageRightTextTop
      )
      7 -> bindImageLeftTextRight(
        binding = holder.binding as LevelItemComplexViewImageLeftTextRightBinding,
        item as TextItem.ComplexImageLeftTextRight
      )
      8 -> bindImageRightTextLeft(
        binding = holder.binding as LevelItemComplexViewImageRightTextLeftBinding,
        item as TextItem.ComplexImageRightTextLeft
      )
      else -> bindImageLeftTextDown(
        binding = holder.binding as LevelItemComplexViewImageLeftTextDownBinding,
        item as TextItem.ComplexImageLeftTextDown
      )
    }
  }

  // Delegates unchanged, and all per-type work happens in bindItem.
  override fun bind(
    holder: BindingViewHolder,
    item: TextItem,
    position: Int
  ) {
    bindItem(holder, item, position)
  }

  override fun getBinding(
    parent: ViewGroup,
    viewType: Int
  ): ViewBinding {
    val inflater = LayoutInflater.from(parent.context)
    // Passing false leaves attaching the view to RecyclerView. Any number outside 1 to 8 inflates
    // the ComplexImageLeftTextDown layout.
    return when (viewType) {
      1 -> LevelItemImageBinding.inflate(inflater, parent, false)
      2 -> LevelItemPrimaryTextBinding.inflate(inflater, parent, false)
      3 -> LevelItemSecondaryTextBinding.inflate(inflater, parent, false)
      4 -> LevelItemPrimaryCenteredTextBinding.inflate(inflater, parent, false)
      5 -> LevelItemComplexViewImageLeftTextTopBinding.inflate(inflater, parent, false)
      6 -> LevelItemComplexViewImageRightTextTopBinding.inflate(inflater, parent, false)
      7 -> LevelItemComplexViewImageLeftTextRightBinding.inflate(inflater, parent, false)
      8 -> LevelItemComplexViewImageRightTextLeftBinding.inflate(inflater, parent, false)
      else -> LevelItemComplexViewImageLeftTextDownBinding.inflate(inflater, parent, false)
    }
  }

  companion object {}

  // Bottom margin from each view type's layout, read before any bind changes it.
  private val defaultBottomMargins = mutableMapOf<Int, Int>()

  // The base binding runs first, and only the bottom margin is adjusted afterwards.
  override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    // getOrPut records a type's margin the first time a holder of that type is bound. After that
    // the stored value is used, because a recycled holder that last showed the final row would
    // report 0. The cast holds because RecyclerView's LayoutParams extend MarginLayoutParams.
    // Example: a type whose layout sets 16 with itemCount 5 gives position 4 a margin of 0 and
    // position 2 a margin of 16, even on a holder that previously showed position 4.
    val defaultBottomMargin = defaultBottomMargins.getOrPut(holder.itemViewType) {
      (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    }
    (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
      // The last item has no bottom margin
      bottomMargin = if (position == itemCount - 1) 0 else defaultBottomMargin
      // Reassigning the params requests a layout pass, so the changed margin takes effect.
      holder.itemView.layoutParams = this
    }
  }
}
