/*
 * Builds styled text in which the whole string takes one color and the first occurrence of a
 * substring takes another color, bold by default.
 */
package view.style

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.aldatra.math.onboarding.R

object HighlightSpanner {

    fun highlight(
        context: Context,
        paramText: String,
        fullText: String,
        @ColorRes paramColorRes: Int = R.color.E,
        @ColorRes fullColorRes: Int = R.color.E,
        bold: Boolean = true,
    ): SpannableString {
        val spannableString = SpannableString(fullText)
        // Only the first match is styled. For example, "Solve 5 tasks" with "5" gives start 6 and
        // end 7. paramText must occur in fullText, because a missing match gives start -1, which
        // setSpan rejects with an exception.
        val start = fullText.indexOf(paramText)
        val end = start + paramText.length
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, fullColorRes)),
            0,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        if (bold) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // Added after the full-range color span, so within the match it is applied over that span.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, paramColorRes)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannableString
    }
}
