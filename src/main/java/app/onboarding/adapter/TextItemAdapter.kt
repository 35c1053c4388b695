/*
 * Inflates and binds the rows of an age picker. Each row is a TextView whose colour and text size
 * depend on whether its AgeUiData is selected.
 */
package app.onboarding.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.onboarding.uimodel.AgeUiData
import app.picker.ItemAdapterBase
import com.aldatra.math.onboarding.R

class TextItemAdapter : ItemAdapterBase() {
    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.j,
            parent, false
        )
    }

    override fun bindView(itemView: View, position: Int) {
        // Item views that are not a TextView are left unbound.
        with(itemView as? TextView ?: return) {
            // Every item must be AgeUiData; any other type throws ClassCastException here.
            val itemData = getItem(position) as AgeUiData
            setText(itemData.ageData.titleResId)
            setTextColor(ContextCompat.getColor(context,
                if (itemData.isSelected) R.color.d else R.color.b
            ))
            // getDimension already returns pixels, so the pixel unit keeps the size from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(if (itemData.isSelected) R.dimen.c else R.dimen.b)
            )
        }
    }
}
