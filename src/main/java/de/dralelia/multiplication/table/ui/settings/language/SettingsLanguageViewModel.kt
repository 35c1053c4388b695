/*
 * Builds the rows for the language screen, one per AppLanguage entry, with the current language
 * marked as selected. It also reports a language change when the user picks a different row.
 * loadData reads the current language from AppCompat's application locales on API 33 and above, or
 * from LanguagePreferences below that. A click compares the chosen entry with the row currently
 * selected in itemsLive. If they differ, it rebuilds the rows, logs ActionEvent.LanguageChanged
 * and posts a LanguageChanged event for the fragment to apply.
 */
package de.dralelia.multiplication.table.ui.settings.language

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.ActionEvent
import de.dralelia.multiplication.table.ui.settings.language.models.AppLanguage
import app.ui.Event
import kotlinx.coroutines.launch
import app.language.LanguagePreferences
import settings.SettingsLanguageItemClickListener
import app.settings.language.SettingsLanguageViewItem
import app.viewmodel.SimpleNavigationViewModel

class SettingsLanguageViewModel(application: Application) :
    SimpleNavigationViewModel(application), SettingsLanguageItemClickListener {
    /**
     * Starts empty, so no rows show until loadData posts a list.
     */
    val itemsLive: MutableLiveData<List<SettingsLanguageViewItem>> = MutableLiveData(emptyList())

    /**
     * Each value is wrapped in Event, which the fragment reads through getContentIfNotHandled.
     */
    val languageEvent = MutableLiveData<Event<LanguageEvent>>()

    /**
     * Marks every entry whose languageId equals the given id; a null id matches no entry, so no
     * row is selected.
     */
    private fun setSelectedLanguage(languageId: String?) {
        val items = AppLanguage.entries.map { item ->
            SettingsLanguageViewItem(
                item,
                item.name,
                item.languageId == languageId
            )
        }
        itemsLive.value = items
    }

    /**
     * Falls back to an empty list, so a click that comes before any data finds no selected row.
     */
    private val currentItems: List<SettingsLanguageViewItem>
        get() = itemsLive.value ?: emptyList()

    fun loadData() {
        viewModelScope.launch {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                // An empty application locale list gives null here, and then the list is shown
                // with nothing selected.
                val locale = AppCompatDelegate.getApplicationLocales().get(0)
                if (locale != null) {
                    val items = AppLanguage.entries
                        .map { item ->
                            val selected = when (locale.language) {
                                "pt" -> {
                                    if (locale.country == "BR") {
                                        item.languageIdApi33 == locale.toLanguageTag()
                                    } else {
                                        item.languageId == locale.language
                                    }
                                }

                                else -> {
                                    // The region is ignored here, so a locale en-US would select
                                    // an entry whose languageId is "en".
                                    item.languageId == locale.language
                                }
                            }
                            SettingsLanguageViewItem(
                                item,
                                item.name,
                                selected
                            )
                        }
                    itemsLive.value = items
                } else {
                    setSelectedLanguage(null)
                }
            } else {
                // Below API 33, the stored id is matched exactly against languageId.
                val languageId = LanguagePreferences.getLanguage(getApplication<Application>())
                val items = AppLanguage.entries.map {
                    SettingsLanguageViewItem(
                        it,
                        it.name,
                        it.languageId == languageId,
                    )
                }
                itemsLive.value = items
            }

        }
    }

    fun onBackClick() = navigateBack()

    override fun onLanguageItemClick(item: SettingsLanguageViewItem) {
        // The AppLanguage of the first selected row, or null when nothing is selected, in which
        // case any click counts as a change.
        val selectedLanguage = currentItems.firstOrNull(SettingsLanguageViewItem::selected)?.itemType
        val newLanguage = item.itemType
        // A click on the language already selected does nothing, and no event or monitoring call
        // is sent.
        if (selectedLanguage != newLanguage) {
            // The rows are updated at once, before the fragment applies the locale.
            setSelectedLanguage(newLanguage.languageId)
            sendMonitoring(ActionEvent.LanguageChanged)
            viewModelScope.launch {
                // Both ids are sent so that the fragment can choose one by API level.
                languageEvent.value = Event(
                    LanguageEvent.LanguageChanged(
                        languageId = item.itemType.languageId,
                        languageIdApi33 = item.itemType.languageIdApi33,
                    )
                )
            }
        }
    }

    sealed class LanguageEvent {
        class LanguageChanged(
            val languageId: String,
            val languageIdApi33: String,
        ) : LanguageEvent()
    }

}
