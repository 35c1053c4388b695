/*
 * Shows a grid of numbers as square, rounded, coloured tiles in a RecyclerView. The constructor
 * reads background, tile, pressed and text colours from styled attributes, then installs a
 * one-column grid, the adapter, an item animator and spacing. Callers set the column count, tile
 * size, text scale and click listener. Changing the tile size or text scale rebinds every item.
 * Touching a tile reports its number at once and briefly shows the pressed colour.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPx
import app.ui.list.SpacingItemDecoration
import com.aldatra.remoteconfig.R
import de.dralelia.multiplication.table.R.styleable
import listeners.OnNumberClickListener
import recycler.BaseAdapter
import recycler.BaseAdapter.BaseViewHolder

class TableOfGrowTableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.aldatra.apps.multiplication.table.times.premium.R.attr.tableOfGrowViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    private val layoutManager: GridLayoutManager
    private val adapter: TableAdapter

    init {
        // Colours are read by index into the TableOfGrowTableView styleable array, so the indices
        // must follow the order declared there.
        val ta = context.obtainStyledAttributes(attrs, styleable.TableOfGrowTableView, defStyleAttr, 0)

        setBackgroundColor(ta.getColor(0, Color.RED))
        val mTextColor = ta.getColor(3, Color.BLACK)
        val mNormalColor = ta.getColor(1, Color.RED)
        val mPressedColor = ta.getColor(2, Color.BLUE)

        // The colours are already copied into locals, so recycling the array here loses nothing.
        ta.recycle()

        // One column is only the starting point until setFieldSize changes it.
        layoutManager = GridLayoutManager(context, 1)
        setLayoutManager(layoutManager)

        adapter = TableAdapter(mNormalColor, mPressedColor, mTextColor)
        setAdapter(adapter)

        itemAnimator = DefaultItemAnimator()
        isVerticalScrollBarEnabled = true

        // Half of item_spacing goes to each of the four sides, so 16 px of spacing gives 8 px per
        // side.
        val space = resources.getDimensionPixelOffset(R.dimen.item_spacing) / 2
        addItemDecoration(SpacingItemDecoration(space, space, space, space))
    }

    fun setData(items: List<Int>) {
        adapter.setItems(items)
    }

    fun setFieldSize(fieldSize: Int) {
        // A fieldSize of 5 lays the numbers out in rows of 5.
        layoutManager.spanCount = fieldSize
    }

    fun setBoxSize(boxSize: Int) {
        adapter.setBoxSize(boxSize)
    }

    fun setItemTextSizeProportion(proportion: Float) {
        adapter.setItemTextSizeProportion(proportion)
    }

    fun setOnNumberClickListener(listener: OnNumberClickListener) {
        adapter.setOnNumberClickListener(listener)
    }

    private class TableAdapter(
        private val normalColor: Int,
        private val pressedColor: Int,
        private val textColor: Int
    ) : BaseAdapter<Int>() {
        /**
         * The size is 0 until setBoxSize is called, and updateItem uses it as both tile width and
         * height.
         */
        private var boxSize = 0
        private var numberClickListener: OnNumberClickListener? = null
        /**
         * A value of 1.0 leaves the number at the TextView's own text size.
         */
        private var textSizeProportion = 1.0f

        class ItemViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
            val textView: TextView

            init {
                textView = itemView.findViewById(com.aldatra.apps.multiplication.table.times.premium.R.id.tv_number)
            }
        }

        /**
         * The eight values are x and y radii for the four corners, all 5 dp. Each call builds a
         * new drawable with its own paint, so changing one tile's colour never changes another.
         */
        private fun createBackground(context: Context, color: Int): Drawable {
            val radius = context.dpToPx(5f)
            val r = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, radius, radius
            )
            val bd = ShapeDrawable(RoundRectShape(r, null, null))
            bd.getPaint().setColor(color)
            return bd
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parentView.getContext())
                .inflate(com.aldatra.apps.multiplication.table.times.premium.R.layout.item_table_of_grow_table, parentView, false)

            val holder = ItemViewHolder(view)
            holder.textView.setTextColor(textColor)
            // Every tile starts in the normal colour. The touch handler swaps in the pressed
            // colour for a moment.
            holder.textView.setBackground(createBackground(parentView.getContext(), normalColor))

            return holder
        }

        override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            updateItem(viewHolder as ItemViewHolder)
        }

        override fun getItemCount(): Int = items.size

        private fun updateItem(holder: ItemViewHolder) {
            val layoutParams = holder.itemView.getLayoutParams()

            layoutParams.height = boxSize
            // Copying the height into the width keeps every tile square at boxSize pixels.
            layoutParams.width = layoutParams.height

            holder.itemView.setLayoutParams(layoutParams)

            val number = getItem(holder.bindingAdapterPosition).toString()

            val sb = SpannableStringBuilder()
            val sizeSpan = RelativeSizeSpan(textSizeProportion)
            var spanLength = sb.length
            sb.append(number)
            // The span covers the whole number, so "12" with a proportion of 1.5 is drawn at 1.5
            // times the TextView's text size.
            sb.setSpan(sizeSpan, spanLength, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            holder.textView.setText(sb)

            // Shows the pressed colour for 100 ms, then restores the normal one
            holder.textView.setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // bindingAdapterPosition is -1 when the holder is no longer bound, so such
                    // touches report nothing.
                    if (holder.bindingAdapterPosition >= 0 && numberClickListener != null) {
                        numberClickListener!!.onNumberClick(getItem(holder.bindingAdapterPosition))
                    }
                    holder.textView.setBackground(createBackground(v.context, pressedColor))
                    holder.textView.postDelayed({
                        holder.textView.setBackground(
                            createBackground(v.context, normalColor)
                        )
                    }, 100)
                }
                // Returning true consumes the whole gesture. The listener fires only on
                // ACTION_DOWN, so each touch reports once.
                true
            })
        }

        fun setBoxSize(boxSize: Int) {
            this.boxSize = boxSize
            // Every item must be rebound because each tile's layout size comes from boxSize.
            notifyDataSetChanged()
        }

        fun setOnNumberClickListener(onNumberClickListener: OnNumberClickListener?) {
            // No rebind is needed because the listener is read when the touch happens.
            this.numberClickListener = onNumberClickListener
        }

        fun setItemTextSizeProportion(proportion: Float) {
            this.textSizeProportion = proportion
            // Every item must be rebound because the span is built only in updateItem.
            notifyDataSetChanged()
        }
    }
}
