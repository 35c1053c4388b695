/*
 * Drives the settings screen: loadData builds the visible rows from SettingItemType, each row
 * click is routed through onSettingsItemClick to a private handler, and the handlers send
 * analytics, post a one-shot Event2 for the view, or navigate. Facebook, Instagram and app sharing
 * can grant hints through the repository, and a stored flag for each keeps the reward to one time.
 * A preference listener is registered in init and removed in onCleared, and it turns subscription
 * changes into subscriptionChanged events.
 */
package de.dralelia.multiplication.table.ui.settings

import app.ui.settings.SettingsItemClickListener
import android.app.Application
import android.content.SharedPreferences
import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.AppPrefs
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.settings.models.SettingItemType
import com.aldatra.feedback.model.FeedbackVariant
import feedback.FeedbackHelper
import app.ui.Event
import model.SettingsItem
import app.viewmodel.SimpleNavigationViewModel
import com.aldatra.privacy.adpersonalization.ConsentManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : SimpleNavigationViewModel(application), SettingsItemClickListener {
    /**
     * Supplies the hint-available flows, the hint counts and the sharing flag used below.
     */
    private val repository = DataSourceRepository.create(application, JsGame.BRAIN_OVER)

    val events = MutableLiveData<Event<Event2>>()
    val settingItems: MutableLiveData<List<SettingsItem>> = MutableLiveData(emptyList())

    val premiumStatus = MutableLiveData(RemoteConfigValues.settingsSocialsMode.isVisible)

    /**
     * True when the remote config list holds MATCHES or BRAIN_OVER. It is computed once at
     * construction, and every hint reward and badge below also requires it.
     */
    private val hasWeldaTiaListed = RemoteConfigValues.weldaTiaList.let {
        it.contains(OtherGameType.MATCHES) || it.contains(OtherGameType.BRAIN_OVER)
    }

    /**
     * The subscription and remote-config inputs are wrapped in flowOf, so they are read once when
     * the view model is built and emit a single value. Only the repository flow can change the
     * result afterwards. The row shows only with no subscription, socials and hints enabled, the
     * hint still available, and hasWeldaTiaListed true, so a subscriber never sees it.
     */
    val facebookHintsVisible = combine(
        flowOf(AppPrefs.hasSubscription()),
        flowOf(RemoteConfigValues.settingsSocialsMode.isVisibleHints && RemoteConfigValues.settingsSocialsMode.isVisible),
        repository.facebookHintsAvailableFlow
    ) { hasSubscription, socialsEnabled, hintsAvailable ->
        !hasSubscription && socialsEnabled && hintsAvailable && hasWeldaTiaListed
    }.asLiveData()
    /**
     * Same rule as facebookHintsVisible, driven by the Instagram availability flow.
     */
    val instagramHintsVisible = combine(
        flowOf(AppPrefs.hasSubscription()),
        flowOf(RemoteConfigValues.settingsSocialsMode.isVisibleHints && RemoteConfigValues.settingsSocialsMode.isVisible),
        repository.instagramHintsAvailableFlow
    ) { hasSubscription, socialsEnabled, hintsAvailable ->
        !hasSubscription && socialsEnabled && hintsAvailable && hasWeldaTiaListed
    }.asLiveData()

    /**
     * Emitted when the subscription preference changes, and also when a sharing hint is granted.
     */
    val subscriptionChanged = MutableLiveData<Event<Unit>>()
    private val preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        onPreferenceChanged(preferences, key)
    }

    fun reload() {
        navigateBack()
    }

    override val monitoring: AnalyticsScreen get() {
        return AnalyticsScreen.SettingsScreen
    }

    fun trackSettingsShown() {
        sendMonitoring(ActionEvent.InstagramOpened)
    }

    fun onFacebookClick() {
        sendMonitoring(GameEvent.ClickFacebook)
        events.value = Event(Event2.OpenFacebookPage("SampleAppPage"))
        // The page event above is posted regardless; only the reward depends on remote config
        // enabling hints and on hasWeldaTiaListed.
        if (RemoteConfigValues.settingsSocialsMode.isVisibleHints && hasWeldaTiaListed) {
            // Grants the Facebook hint reward once
            viewModelScope.launch {
                // first() reads the current stored flag. Clearing it after incrementing is what
                // stops later clicks from adding more hints.
                val available = repository.facebookHintsAvailableFlow.first()
                if (available) {
                    repository.incrementHintsCount()
                    repository.updateFacebookHintsAvailable(false)
                }
            }
        }
    }

    fun onInstagramClick() {
        sendMonitoring(GameEvent.ClickInstagram)
        events.value = Event(Event2.OpenInstagram("https://www.instagram.com/sampleapp/"))
        if (RemoteConfigValues.settingsSocialsMode.isVisibleHints && hasWeldaTiaListed) {
            // Grants the Instagram hint reward once
            viewModelScope.launch {
                // Same flag-then-clear sequence as the Facebook path, using the Instagram flag.
                val available = repository.instagramHintsAvailableFlow.first()
                if (available) {
                    repository.incrementHintsCount()
                    repository.updateInstagramHintsAvailable(false)
                }
            }
        }
    }

    fun onDemoClick() {
        sendMonitoring(ActionEvent.FacebookOpened)
    }

    private fun sendFeedback() {
        sendMonitoring(GameEvent.FeedbackSettings)
        // viewModelScope runs on the main dispatcher, so setting events.value after the recipients
        // are fetched stays on the main thread, as LiveData setValue requires.
        viewModelScope.launch {
            events.value = Event(Event2.FeedbackVariants(FeedbackHelper.getRecipients(getApplication())))
        }
    }

    private fun disableAds() {
        sendMonitoring(GameEvent.DisableAdsSettings)
        events.value = Event(Event2.DisableAds)
    }

    private fun openPage(url: String) {
        events.value = Event(Event2.OpenPage(url))
    }

    private fun openLanguageSettings() {
        navigateTo(SettingsFragmentDirections.actionToLanguage())
    }

    private fun openIronSourceSettings() {
        events.value = Event(Event2.OpenIronSourceSettings)
    }

    private fun openLocalConfig() {
        events.value = Event(Event2.OpenLocalConfig)
    }

    private fun openMoreGames() {
        sendMonitoring(GameEvent.MoreGamesSettings)
        navigateTo(SettingsFragmentDirections.actionToMoreGames())
    }

    private fun openDemo() {
        events.value = Event(Event2.OpenDemo)
    }

    private fun openPersonalData() {
        sendMonitoring(GameEvent.ClickInstagram)
        events.value = Event(Event2.PersonalData)
    }

    private fun share() {
        sendMonitoring(GameEvent.AppSharing)
        events.value = Event(Event2.Share)
        viewModelScope.launch {
            // Sharing the app rewards one hint, only the first time
            if (RemoteConfigValues.isHintForAppSharingEnabled && hasWeldaTiaListed) {
                // The stored flag decides whether the hint was already given. When it is false,
                // one hint is added and the flag is set before the pause.
                val isAlreadyAdded = repository.getIsHintForAppSharingAlreadyAddedFlow().first()
                if (!isAlreadyAdded) {
                    repository.addHintsCount(1)
                    repository.setHintForAppSharingAlreadyAdded()
                    delay(1000)
                    // subscriptionChanged serves here as the refresh signal, posted one second
                    // after the hint is stored.
                    subscriptionChanged.value = Event(Unit)
                }
            }
        }
    }

    /**
     * The two legal-text rows open fixed web pages through OpenPage. Every other row type goes to
     * a handler that posts an event or navigates.
     */
    override fun onSettingsItemClick(item: SettingsItem) {
        when (item.type) {
            SettingItemType.PRIVACY_POLICY -> openPage("https://vendor.example/privacy-policy/")
            SettingItemType.TERMS_CONDITIONS -> openPage("https://vendor.example/terms/")

            SettingItemType.LANGUAGE -> openLanguageSettings()
            SettingItemType.MORE_GAMES -> openMoreGames()
            SettingItemType.IRON_SOURCE -> openIronSourceSettings()
            SettingItemType.SHARING -> share()
            SettingItemType.LOCAL_CONFIG -> openLocalConfig()
            SettingItemType.ADS -> disableAds()
            SettingItemType.DEMO -> openDemo()
            SettingItemType.FEEDBACK -> sendFeedback()
            SettingItemType.PERSONAL_DATA -> openPersonalData()
        }
    }

    private fun onPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // A null key, which Android passes when preferences are cleared, does not match, so
        // clearing emits nothing.
        if (key == KEY_HAS_SUBSCRIPTION) {
            subscriptionChanged.value = Event(Unit)
        }
    }

    init {
        // Registered before loadData and removed in onCleared, so subscription changes are
        // observed for the view model's whole life.
        AppPrefs.registerListener(preferencesListener)
        // Runs after the property initializers above, because they are declared first, so loadData
        // can use repository and hasWeldaTiaListed.
        loadData()
    }

    override fun onCleared() {
        super.onCleared()
        AppPrefs.unregisterListener(preferencesListener)
    }

    /**
     * Public so the view can rebuild the list. Each call launches a new coroutine and replaces
     * settingItems as a whole.
     */
    fun loadData() {
        viewModelScope.launch {
            // Only the first consent value is taken, so the list reflects consent at load time and
            // is not rebuilt when consent changes later.
            val isPersonalizedAdsAllowed = ConsentManager.observeConsent(getApplication()).first()

            // Rows keep the enum's declaration order, and isVisible drops rows based on consent.
            // The badge flag reads the sharing-hint flag once per row, and the third, positional
            // argument is passed as false for every row.
            settingItems.value = SettingItemType.entries
                .filter { it.isVisible(isPersonalizedAdsAllowed) }
                .map { item ->
                    SettingsItem(
                        type = item,
                        name = item.nameResId,
                        false,
                        isBadgeVisible = item.isBadgeVisible(
                            repository.getIsHintForAppSharingAlreadyAddedFlow().first(),
                            hasWeldaTiaListed,
                        ),
                    )
                }
        }
    }

    /**
     * One-shot commands for the view. Cases that carry a payload are plain classes; the rest are
     * singleton data objects.
     */
    sealed class Event2 {
        class OpenPage(val url: String) : Event2()
        class FeedbackVariants(val feedbackVariants: List<FeedbackVariant>) : Event2()
        data object DisableAds : Event2()
        data object OpenIronSourceSettings : Event2()
        data object Share : Event2()
        data object OpenLocalConfig : Event2()
        data object PersonalData : Event2()
        data object OpenDemo : Event2()
        class OpenFacebookPage(val pageId: String) : Event2()
        class OpenInstagram(val url: String) : Event2()
    }

    companion object {
        /**
         * Only a preference change under exactly this key emits subscriptionChanged.
         */
        private const val KEY_HAS_SUBSCRIPTION = "has_subscription"
    }
}
