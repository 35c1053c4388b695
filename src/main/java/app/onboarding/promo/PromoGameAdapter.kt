/*
 * Shows onboarding promo games as a repeating carousel and binds each game's icon, title and
 * subtitle resources into an inflated row. getItemCount reports a huge count, and onBindViewHolder
 * folds each position back onto the real list.
 */
package app.onboarding.promo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.view.setImageResourceIfSet
import app.onboarding.ImageTwoTextBinding as ItemMathOnboardingPromoGameBinding
import com.aldatra.onboarding.model.domain.OnboardingPromoGame
import core.adapter.BaseBindingListAdapter
import core.adapter.BaseBindingListAdapter.BindingViewHolder

/**
 * Both callbacks use ==, so an item changed to an unequal value is handled as a removal plus an
 * insertion rather than as a content change.
 */
class PromoGameAdapter: BaseBindingListAdapter<OnboardingPromoGame>(object : DiffUtil.ItemCallback<OnboardingPromoGame>() {
    override fun areItemsTheSame(oldItem: OnboardingPromoGame, newItem: OnboardingPromoGame): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: OnboardingPromoGame, newItem: OnboardingPromoGame): Boolean = oldItem == newItem
}) {

    override fun bind(holder: BindingViewHolder, item: OnboardingPromoGame, position: Int) {
        with(holder.binding as ItemMathOnboardingPromoGameBinding) {
            iconImage.setImageResourceIfSet(item.drawableResId)
            titleText.text = ContextCompat.getString(rootLayout.context, item.titleResId)
            subtitleText.text = ContextCompat.getString(rootLayout.context, item.subTitleResId)
        }
    }

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding = ItemMathOnboardingPromoGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    // Endless carousel: positions wrap around the list; an empty list shows nothing
    override fun getItemCount(): Int = if (currentList.isEmpty()) 0 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Example: with 3 games, position 7 binds index 7 % 3 = 1. An empty list reports zero
        // items, so this modulo is never reached with a size of 0.
        super.onBindViewHolder(holder, position % currentList.size)
    }


}
