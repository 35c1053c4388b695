package tooltip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows a tooltip view (see app.ui.rewarded.TooltipViewFactory) as an overlay inside a root
 * layout, next to an anchor view of that layout.
 */
object TooltipHelper {

    private const val FADE_DURATION_MS = 150L

    /**
     * Adds [view] to [root] with the text [message]. It is centred over [anchor], or starts at the
     * anchor's left edge when [alignLeft] is set; [showSubMsg] puts it above the anchor, otherwise
     * below. It is kept inside the root's bounds.
     */
    @JvmStatic
    fun show(
        root: ViewGroup,
        view: TextView,
        @StringRes message: Int,
        anchor: View,
        alignLeft: Boolean,
        showSubMsg: Boolean
    ) {
        (view.parent as? ViewGroup)?.removeView(view)
        view.setText(message)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val rootLocation = IntArray(2).also { root.getLocationInWindow(it) }
        val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
        val anchorLeft = anchorLocation[0] - rootLocation[0]
        val anchorTop = anchorLocation[1] - rootLocation[1]
        val width = view.measuredWidth
        val height = view.measuredHeight

        val x = if (alignLeft) anchorLeft else anchorLeft + (anchor.width - width) / 2
        val y = if (showSubMsg) anchorTop - height else anchorTop + anchor.height
        view.translationX = x.coerceIn(0, maxOf(0, root.width - width)).toFloat()
        view.translationY = y.coerceIn(0, maxOf(0, root.height - height)).toFloat()

        view.alpha = 0f
        root.addView(view)
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start()
    }

    /** Removes [view] from [root] if it is shown there. */
    @JvmStatic
    fun hide(root: ViewGroup, view: View) {
        view.animate().cancel()
        if (view.parent === root) root.removeView(view)
    }
}

fun Activity.showTooltipView(
    root: ViewGroup,
    view: TextView,
    @StringRes message: Int,
    anchor: View,
    alignLeft: Boolean,
    showSubMsg: Boolean
) = TooltipHelper.show(root, view, message, anchor, alignLeft, showSubMsg)

fun Activity.hideTooltipView(root: ViewGroup, view: View) = TooltipHelper.hide(root, view)
