/*
 * Shows a grid of learning items supplied by MultiplicationTableLearnViewModel and turns taps into
 * navigation. onCreate registers observers and sets up the grid and the back button, while onStart
 * asks the view model to reload each time the screen becomes visible. Item clicks come back from
 * the view model as events and are dispatched by item type: LanviTecGame promotions open a store
 * page, level items open details or the subscription screen, and courses open the course host.
 * Subscription events trigger the same reload as onStart.
 */
package de.dralelia.multiplication.table.ui.learn

import analytics.AnalyticsScreen
import analytics.GameEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.CourseHostActivity
import app.common.AppUtils
import app.common.StoreNavigator
import core.adapter.submitAdapterItems
import app.courses.analytics.EventAnalyticsEvent
import lanvitec.LanviTecGame
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.RecyclerToolbarBinding3 as ActivityTableLearnBinding
import app.multiplication.learn.LearnAdapter as MultiplicationTableRecyclerAdapter
import de.dralelia.multiplication.table.ui.learn.details.MultiplicationTableDetailsLearnActivity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import kotlin.math.min
import app.ui.IntentHelper

@AndroidEntryPoint
class MultiplicationTableLearnActivity : Hilt_MultiplicationTableLearnActivity(R.layout.activity_table_learn) {

    /**
     * Obtained through viewModels, so the same instance is kept across configuration changes of
     * this activity.
     */
    private val viewModel by viewModels<MultiplicationTableLearnViewModel>()
    private val viewBinding by viewBinding(ActivityTableLearnBinding::bind, R.id.container)
    /**
     * Built lazily when configureViews first assigns it to the list.
     */
    private val adapter by lazy {
        MultiplicationTableRecyclerAdapter(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureObservers()
        configureViews()
        bindBackButton()
    }

    private fun bindBackButton() {
        viewBinding.toolbarBinding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun openCourse(course: MultiplicationTableLearnViewModel.CourseWithProgress) {
        logEvent(EventAnalyticsEvent.OpenCourseEvent(course.courseConfig.courseType).serialize())
        CourseHostActivity.start(this, course.courseConfig)
    }

    private fun openArticle(promo: LanviTecGame) {
        logEvent(GameEvent.LanviTecBanner(promo.type.id).serialize())
        // A null or empty url falls back to opening the store by package name; otherwise the url
        // is opened in the Play Store.
        if (promo.type.url.isNullOrEmpty()) {
            StoreNavigator.openStore(this, promo.type.packageName)
        } else {
            IntentHelper.openInPlayStore(this, promo.type.url)
        }
    }

    private fun openDetails(item: MultiplicationTableLearnViewModel.MultiplicationItem) {
        logEvent(GameEvent.Level.serialize())
        MultiplicationTableDetailsLearnActivity.start(this, item.multiply)
    }

    /**
     * Each observer is tied to this activity's lifecycle, and events whose getContentIfNotHandled
     * returns null are ignored.
     */
    private fun configureObservers() {
        viewModel.learnItems.observe(this) { items ->
            viewBinding.recyclerView.submitAdapterItems(items)
        }

        viewModel.subscriptionEvents.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                // Reloads with the same argument as onStart, which is true when ads are disabled.
                viewModel.loadData(!AppUtils.isAdsEnabled)
            }
        }

        viewModel.itemClickEvents.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is LanviTecGame -> openArticle(it)
                    is MultiplicationTableLearnViewModel.MultiplicationItem -> {
                        // Locked levels send the user to the subscription screen instead of the
                        // details screen.
                        if (it.available) {
                            openDetails(it)
                        } else {
                            startActivity(SubscriptionActivity.createIntent(this))
                        }
                    }
                    is MultiplicationTableLearnViewModel.CourseWithProgress -> openCourse(it)
                    else -> Unit
                }
            }
        }
    }

    private fun configureViews() {
        with(viewBinding) {
            toolbarBinding.tvTitle.setText(R.string.table_learn_title)
            recyclerView.apply {
                val gridLayoutManager = GridLayoutManager(context, 3)
                // View type 1 takes one cell, every other type spans the whole row
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = if ((adapter as MultiplicationTableRecyclerAdapter).getItemViewType(position) == 1) 1 else gridLayoutManager.spanCount
                }
                layoutManager = gridLayoutManager

                adapter = this@MultiplicationTableLearnActivity.adapter

                // Three items fit across the shorter side of the list
                doOnPreDraw {
                    // This runs once just before the next draw, after the list has been measured,
                    // so width and height are real sizes.
                    val desiredWidth = width
                    val desiredHeight = height
                    val paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.m3) * 2
                    val paddingOffset = resources.getDimensionPixelOffset(R.dimen.m4)
                    val smallSize = min(desiredWidth, desiredHeight)
                    // For example, a 1080 by 1920 list with m3 of 16 px and m4 of 24 px gives
                    // (1080 - 32 - 24) / 3 = 341 px, with the remainder dropped by integer
                    // division.
                    val itemSize = (smallSize - paddingHorizontal - paddingOffset) / 3
                    (adapter as MultiplicationTableRecyclerAdapter).setSize(itemSize)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs every time the screen becomes visible again, for instance after returning from
        // the subscription screen, so the items are reloaded.
        viewModel.loadData(!AppUtils.isAdsEnabled)
    }

    /**
     * The analytics screen event reported for this activity.
     */
    override val screenEvent: AnalyticsEvent
        get() = AnalyticsScreen.LearnLevelsScreen.serialize()

    companion object {
        // Starts this screen from any context without passing extras.
        fun start(context: Context) {
            context.startActivity(Intent(context, MultiplicationTableLearnActivity::class.java))
        }
    }
}
