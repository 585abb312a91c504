/*
 * Wraps an array of locales into an Android LocaleList, keeping their order.
 */
package app.savedstate;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleUtils {
	public static LocaleList toLocaleList(Locale[] localeLanguage) {
		return new LocaleList(localeLanguage);
	}
}
