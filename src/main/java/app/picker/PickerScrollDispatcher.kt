/*
 * Registers itself as the scroll listener of one picker's RecyclerView and passes scroll callbacks
 * on to entries of its listeners list, cast as RecyclerView.OnScrollListener. Events are forwarded
 * only while a picker is set. setPickerView must be called before any callbacks arrive.
 */
package app.picker

import androidx.recyclerview.widget.RecyclerView
import com.aldatra.core.view.wheelpicker.ValuePickerView

class PickerScrollDispatcher : RecyclerView.OnScrollListener() {

    private var picker: ValuePickerView? = null
    private val listeners = ArrayList<Any>()

    private fun attachScrollListener() {
        picker?.recyclerView?.addOnScrollListener(this)
    }

    private fun detachScrollListener() {
        picker?.recyclerView?.removeOnScrollListener(this)
    }

    fun setPickerView(pickerView: ValuePickerView) {
        // The same picker returns early, so the listener is never added twice to one RecyclerView.
        if (picker == pickerView) return

        // Unhooks from the previous picker's RecyclerView before switching, so the old list stops
        // calling this object.
        if (picker != null) detachScrollListener()
        picker = pickerView
        attachScrollListener()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (picker != null) {
            // The return inside the loop hands the event to the first entry only; an empty list
            // forwards nothing.
            for (listener in listeners) {
                listener as RecyclerView.OnScrollListener
                listener.onScrollStateChanged(recyclerView, newState)
                return
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (picker != null) {
            for (listener in listeners) {
                listener as RecyclerView.OnScrollListener
                listener.onScrolled(recyclerView, dx, dy)
                return
            }
        }
    }
}
