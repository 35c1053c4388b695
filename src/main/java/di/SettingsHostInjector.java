package di;

import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity;

/** Implemented by the component that injects SettingsHostActivity. */
public interface SettingsHostInjector {
    void inject(SettingsHostActivity settingsHostActivity);
}
