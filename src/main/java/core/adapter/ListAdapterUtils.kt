/*
 * RecyclerView extensions that submit a list to the attached ListAdapter and act after the diff is
 * committed, either by scrolling to the top or by running a caller's callback.
 */
package core.adapter

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.submitAdapterItems(list: List<Any>?, shouldScrollToTop: Boolean = false) {
    // Throws if there is no adapter or the adapter is not a ListAdapter.
    if (adapter !is ListAdapter<*, *>) {
        throw RuntimeException("you should init adapter as ListAdapter first")
    }

    (adapter as ListAdapter<Any, *>).submitList(list) {
        scrollToTop(shouldScrollToTop, this)
    }
}

private fun scrollToTop(
    shouldScrollToTop: Boolean,
    recyclerView: RecyclerView
) {
    if (shouldScrollToTop) {
        recyclerView.scrollToPosition(0)
    }
}

fun RecyclerView.submitAdapterItemsAndCallback(list: List<Any>?, commitCallback: Runnable) {
    if (adapter !is ListAdapter<*, *>) {
        throw RuntimeException("you should init adapter as ListAdapter first")
    }

    // A null list is ignored, so the callback never runs. submitAdapterItems, by contrast, passes
    // null on and so clears the list.
    if (list != null) {
        (adapter as ListAdapter<Any, *>).submitList(list, commitCallback)
    }
}
