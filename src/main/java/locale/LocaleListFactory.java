/*
 * Wraps an array of Locale values in an Android LocaleList.
 */
package locale;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
