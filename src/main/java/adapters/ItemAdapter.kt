package adapters

import android.view.View
import recycler.BaseAdapter

/** [BaseAdapter] over items of any type, for adapters written in Java. */
abstract class ItemAdapter : BaseAdapter<Any?>() {

    open class ItemViewHolder(view: View) : BaseViewHolder(view)
}
