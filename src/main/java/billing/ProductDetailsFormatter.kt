package billing

import androidx.annotation.StringRes
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.billing.date.Period
import com.android.billingclient.api.ProductDetails
import kotlin.math.roundToInt

/**
 * Reads prices, trial and period of a product as the store reports them. A subscription is read
 * from its first offer: free trial and intro price are its leading phases, the last phase is the
 * recurring price. A one-time product has only its price and counts as lifetime.
 */
object ProductDetailsFormatter {

    private fun phases(details: ProductDetails): List<ProductDetails.PricingPhase> =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()

    private fun recurringPhase(details: ProductDetails) = phases(details).lastOrNull()

    private fun trialPhase(details: ProductDetails) =
        phases(details).dropLast(1).firstOrNull { it.priceAmountMicros == 0L }

    private fun introPhase(details: ProductDetails) =
        phases(details).dropLast(1).firstOrNull { it.priceAmountMicros > 0L }

    fun formatPrice(details: ProductDetails): String =
        recurringPhase(details)?.formattedPrice ?: details.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()

    fun getPriceMicros(details: ProductDetails): Long =
        recurringPhase(details)?.priceAmountMicros ?: details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

    fun getPriceAmount(details: ProductDetails): Double = getPriceMicros(details) / MICROS

    fun introPriceAmount(details: ProductDetails): Double =
        (introPhase(details)?.priceAmountMicros ?: getPriceMicros(details)) / MICROS

    fun hasFreeTrial(details: ProductDetails) = trialPhase(details) != null

    /** Length of the free trial in days ("P1W" is 7); 0 without a trial. */
    fun getTrialDays(details: ProductDetails): Int =
        trialPhase(details)?.let { Period.parse(it.billingPeriod).days } ?: 0

    fun hasIntroOffer(details: ProductDetails) = introPhase(details) != null

    /** How much the intro price is below the recurring one, in percent (0..100). */
    fun introOfferPercent(details: ProductDetails): Int {
        val intro = introPhase(details)?.priceAmountMicros ?: return 0
        val regular = getPriceMicros(details).takeIf { it > 0 } ?: return 0
        return ((1 - intro.toDouble() / regular) * 100).roundToInt().coerceIn(0, 100)
    }

    private fun periodUnit(details: ProductDetails): Char? = recurringPhase(details)?.billingPeriod?.lastOrNull()

    fun isWeekly(details: ProductDetails) = periodUnit(details) == 'W'

    fun isMonthly(details: ProductDetails) = periodUnit(details) == 'M'

    fun isYearly(details: ProductDetails) = periodUnit(details) == 'Y'

    fun isLifetime(details: ProductDetails) = details.subscriptionOfferDetails.isNullOrEmpty()

    @StringRes
    fun getPeriodResId(details: ProductDetails): Int = when {
        isLifetime(details) -> R.string.billing_period_lifetime
        isWeekly(details) -> R.string.billing_period_week
        isYearly(details) -> R.string.billing_period_year
        else -> R.string.billing_period_month
    }

    fun getTitle(details: ProductDetails): String = details.name

    private const val MICROS = 1_000_000.0
}
