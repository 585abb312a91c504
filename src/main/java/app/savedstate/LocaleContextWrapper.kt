package app.savedstate

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a base context so that its resources use the saved app language.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        /** Returns a context whose configuration carries langCode; a null or empty code leaves base as it is. */
        @JvmStatic
        fun wrap(base: Context?, langCode: String?): Context? {
            if (base == null || langCode.isNullOrEmpty()) return base
            val locale = Locale.forLanguageTag(langCode)
            // This changes the process-wide default locale, so formatting done outside the wrapped
            // context also follows the saved language.
            Locale.setDefault(locale)
            val config = Configuration(base.resources.configuration)
            config.setLocale(locale)
            // The locale list holds only this locale, so no other language is used as a fallback.
            config.setLocales(LocaleUtils.toLocaleList(arrayOf(locale)))
            return LocaleContextWrapper(base.createConfigurationContext(config))
        }
    }
}
