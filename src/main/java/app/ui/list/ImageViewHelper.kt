/*
 * Shows an ImageView with a resource id when that id is positive, and hides the view and clears
 * its drawable for zero or negative ids.
 */
package app.ui.list

import android.view.View
import android.widget.ImageView

object ImageViewHelper {
    @JvmStatic
    fun setImageOrHide(view: ImageView, imageRes: Int) {
        if (imageRes > 0) {
            view.visibility = View.VISIBLE
            view.setImageResource(imageRes)
        } else {
            view.visibility = View.GONE
            view.setImageDrawable(null)
        }
    }
}
