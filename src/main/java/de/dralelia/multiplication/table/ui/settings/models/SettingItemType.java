/*
 * Lists the settings entries, each tied to a title string resource, and decides per entry its
 * icon, whether it appears and whether it shows a badge. Visibility depends on remote config
 * flags, subscription state from AppPrefs and a consent flag supplied by the caller. getEntries
 * exposes an EnumEntries list built once from values().
 */
package de.dralelia.multiplication.table.ui.settings.models;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.aldatra.apps.multiplication.table.times.premium.R;

import app.common.AppPrefs;
import de.dralelia.multiplication.table.config.RemoteConfigValues;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingItemType {
    PRIVACY_POLICY(R.string.settings_privacy_policy_title),
    TERMS_CONDITIONS(R.string.settings_terms_of_service_title),
    MORE_GAMES(R.string.settings_more_games),
    LANGUAGE(R.string.settings_language),
    ADS(R.string.settings_remove_ads),
    FEEDBACK(R.string.feedback_modal_title),
    PERSONAL_DATA(R.string.pesronal_data),
    SHARING(R.string.app_sharing),
    LOCAL_CONFIG(R.string.local_config_settings),
    IRON_SOURCE(R.string.iron_source_settings),
    DEMO(R.string.demo_mode),;

    /**
     * Built once at class initialisation, so callers share one list instead of copying values() on
     * each call.
     */
    private static final EnumEntries<SettingItemType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameResId;
    SettingItemType(int resId) {
        nameResId = resId;
    }

    public static EnumEntries<SettingItemType> getEntries() {
        return $ENTRIES;
    }

    @DrawableRes
    public final int getIconRes() {
        // Only LANGUAGE, SHARING, MORE_GAMES, ADS and FEEDBACK have icons. Every other entry
        // returns Resources.ID_NULL (0), which callers must treat as no icon.
        switch (this) {
            case LANGUAGE:
                return R.drawable.ic_settings_language;
            case SHARING:
                return R.drawable.ic_share_icon;
            case MORE_GAMES:
                return R.drawable.ic_settings_games;
            case ADS:
                return R.drawable.ic_icon_ads;
            case FEEDBACK:
                return R.drawable.ic_feedback;
            default:
                return Resources.ID_NULL;
        }
    }

    @StringRes
    public final int getNameResId() {
        return nameResId;
    }

    public final boolean isVisible(boolean hasConsent) {
        // The default branch covers PRIVACY_POLICY, TERMS_CONDITIONS, MORE_GAMES and LANGUAGE,
        // which always show. LOCAL_CONFIG, IRON_SOURCE and DEMO never show.
        switch (this) {
            case SHARING:
                return RemoteConfigValues.INSTANCE.isAppSharingEnabled();
            case ADS:
                return !AppPrefs.INSTANCE.hasSubscription();
            case LOCAL_CONFIG:
            case IRON_SOURCE:
            case DEMO:
                return false;
            case PERSONAL_DATA:
                return hasConsent;
            case FEEDBACK:
                return RemoteConfigValues.INSTANCE.isFeedbackSettingsEnabled();

            default:
                return true;
        }
    }

    public final boolean isBadgeVisible(boolean isHintDismissed, boolean isHintOpening) {
        switch (this) {
            case SHARING:
                // Only SHARING can show a badge. That needs the remote hint flag on, no
                // subscription, the hint not dismissed and isHintOpening true; if any one of these
                // fails, the result is false.
                if (!RemoteConfigValues.INSTANCE.isHintForAppSharingEnabled() ||
                        AppPrefs.INSTANCE.hasSubscription() ||
                        isHintDismissed || !isHintOpening) {
                    return false;
                }
                return true;

            default:
                return false;
        }
    }

    public final boolean isSponsored() {
        // Returns false for every entry.
        return false;
    }
}
