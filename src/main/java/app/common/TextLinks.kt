package app.common

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Each link is searched from just after the previous link's start, so links must be passed in text
 * order. A missing link resets the search to the start of the text.
 */
fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Reset the selection to the start of the text
                (view as TextView).text.let {
                    Selection.setSelection(it as Spannable, 0)
                }
                view.invalidate()
                link.second.onClick(view)
            }
            override fun updateDrawState(textPaint: TextPaint) {
                // Draw the link in the link color, underlined
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }
        }
        // For "Terms and Privacy", "Terms" is found at 0 and "Privacy" is then searched from 1,
        // giving 10.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)

        if (startIndexOfLink == -1) continue // continue if the link is not found

        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    this.movementMethod = object : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            //We check if there was a single click release and the touch is not out the views' bounds
            if (event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Releasing outside the view returns false, so dragging off a link does not fire
                // it.
                if (x < 0 || x > widget.width || y < 0 || y > widget.height) {
                    return false;
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    // The SPANNABLE buffer type is needed for the Spannable cast in onClick.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
