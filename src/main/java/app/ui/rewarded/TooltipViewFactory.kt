package app.ui.rewarded

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.extensions.dpToPx
import com.aldatra.apps.multiplication.table.times.premium.R

/**
 * Factory class for creating tooltip views.
 * Uses existing XML styles for text appearance.
 */
object TooltipViewFactory {

    /**
     * Creates a styled tooltip TextView.
     * 
     * @param context The context for creating views
     * @return A TextView configured with tooltip_background.xml and XML style
     */
    fun createTooltipView(context: Context): TextView {
        // Each call builds a new view with its own generated id. Callers can attach several
        // tooltips without id clashes.
        return TextView(context).apply {
            // Set layout parameters
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            
            // Apply background drawable (tooltip_background.xml)
            background = ContextCompat.getDrawable(context, R.drawable.tooltip_background)
            
            // Set padding (отступ 20dp по бокам, сверху 22dp, снизу 34dp)
            val paddingHorizontal = context.dpToPx(20f).toInt()
            // toInt() truncates fractional pixels. The padding can come out up to one pixel
            // smaller than the exact dp value.
            val paddingTop = context.dpToPx(22f).toInt() // 20dp + 2dp компенсация
            val paddingBottom = context.dpToPx(34f).toInt() // 20dp + 14dp для заостренной части
            // Left and right use the same 20dp value, so text sits centred horizontally within the
            // background.
            setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
            
            // Apply text appearance from XML style
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Regular_Small)
            
            // Set text color
            setTextColor(ContextCompat.getColor(context, R.color.text_button_color))
            
            // Set max width for text wrapping (чтобы текст переносился на новые строки)
            maxWidth = context.dpToPx(200f).toInt()
            
            // Set elevation
            elevation = context.dpToPx(10f)
            
            // Set a generated ID
            id = View.generateViewId()
        }
    }

    /**
     * Creates a styled tooltip TextView for large layout.
     * Uses a larger bottom padding.
     * 
     * @param context The context for creating views
     * @return A TextView configured with tooltip_background.xml and XML style
     */
    fun createLargeTooltipView(context: Context): TextView {
        // This matches createTooltipView except for the bottom padding. Any change to the shared
        // settings must be made in both methods.
        return TextView(context).apply {
            // Set layout parameters
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            
            // Apply background drawable (tooltip_background.xml)
            background = ContextCompat.getDrawable(context, R.drawable.tooltip_background)
            
            // Set padding (большой нижний отступ)
            val paddingHorizontal = context.dpToPx(20f).toInt()
            val paddingTop = context.dpToPx(22f).toInt() // 20dp + 2dp компенсация
            // The bottom padding is 40dp against 34dp in the standard tooltip, leaving 6dp more
            // room under the text.
            val paddingBottom = context.dpToPx(40f).toInt() // 20dp + 20dp для заостренной части
            setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
            
            // Apply text appearance from XML style
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Regular_Small)
            
            // Set text color
            setTextColor(ContextCompat.getColor(context, R.color.text_button_color))
            
            // Set max width for text wrapping (чтобы текст переносился на новые строки)
            maxWidth = context.dpToPx(200f).toInt()
            
            // Set elevation
            elevation = context.dpToPx(10f)
            
            // Set a generated ID
            id = View.generateViewId()
        }
    }
}
