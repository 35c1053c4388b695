/*
 * Shows the list of app languages and switches the app's language when the user picks one. The
 * view model supplies the rows and a one-shot language-change event, and this fragment renders the
 * rows and applies the change. On API 33 and above it hands the locale tags to AppCompatDelegate.
 * Below that it saves the id, builds a Locale, applies it to the context and recreates the
 * activity. The list is reloaded on every resume, so the selected row follows the language
 * currently in effect.
 */
package de.dralelia.multiplication.table.ui.settings.language

import settings.language.LanguageItemAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.LevelSelectBinding2 as FragmentSettingsLanguageBinding
import de.dralelia.multiplication.table.ui.settings.language.SettingsLanguageViewModel.LanguageEvent
import app.language.LanguagePreferences
import locale.LocaleContextFactory
import locale.LocaleContextWrapper
import core.adapter.submitAdapterItems
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import java.util.Locale

class SettingsLanguageFragment :
    BaseGameFragment(R.layout.fragment_settings_language) {

    /**
     * Binding is created lazily from the fragment's view through the bind function of the aliased
     * binding class.
     */
    val viewBinding: FragmentSettingsLanguageBinding by viewBinding(FragmentSettingsLanguageBinding::bind)

    override val viewModel: SettingsLanguageViewModel by viewModels()

    /**
     * Built on first use in setupRecycler; it receives the view model, which implements
     * SettingsLanguageItemClickListener.
     */
    private val adapter by lazy {
        LanguageItemAdapter(viewModel)
    }

    private fun observeState() = with(viewBinding) {
        observeNavigationCommands(viewModel.navigationEvents)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, even
        // if the fragment lives on.
        viewModel.itemsLive.observe(viewLifecycleOwner) {
            recyclerView.submitAdapterItems(it)
        }
        viewModel.languageEvent.observe(viewLifecycleOwner) {
            // A null result, meaning no value or content already taken, falls into the empty
            // branch; the sealed event type keeps this when exhaustive.
            when (val event = it?.getContentIfNotHandled()) {
                is LanguageEvent.LanguageChanged -> {
                    applyLanguage(event)
                }

                null -> {
                    // Nothing to handle
                }
            }
        }
    }

    private fun applyLanguage(event: LanguageEvent.LanguageChanged) {
        // The two branches read different ids from the same event: languageIdApi33 as a language
        // tag list, or languageId for the stored preference.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeList = LocaleListCompat.forLanguageTags(event.languageIdApi33)
            AppCompatDelegate.setApplicationLocales(localeList)
        } else {
            // Stored so that SettingsLanguageViewModel.loadData can read it back through
            // LanguagePreferences.getLanguage below API 33.
            LanguagePreferences.saveLanguage(requireContext(), event.languageId)
            // Brazilian Portuguese needs an explicit region
            val locale = if (LocaleContextFactory.isPortugueseBrazil(event.languageId)) {
                Locale.Builder().setLanguage("pt").setRegion("BR").build()
            } else {
                Locale.forLanguageTag(event.languageId)
            }
            LocaleContextWrapper.applyLocale(requireContext(), locale)
            // Recreating rebuilds the activity, so its views and resources load again under the
            // locale just applied.
            requireActivity().recreate()
        }
    }

    private fun setupRecycler() = with(viewBinding.recyclerView) {
        // Without an animator, resubmitting the whole list on each selection change swaps rows
        // without change animations.
        itemAnimator = null
        // Inside with(recyclerView), a bare adapter would mean the RecyclerView's own property, so
        // the fragment's lazy adapter is named explicitly.
        adapter = this@SettingsLanguageFragment.adapter
    }

    private fun setupClicks() = with(viewBinding) {
        backButton.setOnClickListener { viewModel.onBackClick() }
    }

    override fun onResume() {
        super.onResume()

        // Reloading here also refreshes the selection after the activity is recreated or the user
        // returns to the screen.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        setupRecycler()
        setupClicks()
    }
}
