/*
 * Shows a full-screen, non-cancelable dialog where the user picks one of eleven languages by
 * tapping cards, with a native ad inside it. Each tap only changes the pending selection in the
 * companion object and refreshes the switches. The bottom label reads "Save" when the pending and
 * stored choices match, and "Apply" otherwise. Applying writes the code to shared preferences,
 * then after a delay restarts the app at InitialController. The companion's preferences handle is
 * filled once by initPrefs and reused by later dialogs, and the helpers that read it require it to
 * be non-null.
 */
package app.savedstate

import ads.NativeAdLoader
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.binding.SettingsRowBinding
import callbacks.DismissCallback
import res.AppStrings
import com.zalbemex.logo.create.design.InitialController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The context must be an Activity, because setupView and the apply path cast it to one; the
 * restart path also needs an AppCompatActivity.
 */
class LanguageDialog(context: Context, dismissCallback: DismissCallback) : Dialog(context) {

    @SuppressLint("StaticFieldLeak")
    private var binding: SettingsRowBinding? = null

    private val context: Context = context
    private val dismissCallback: DismissCallback = dismissCallback

    init {
        // Preferences are loaded only on first use, and the view is built only once they exist, so
        // every later step can dereference prefs.
        CoroutineScope(Dispatchers.Main).launch {
            if(prefs == null) {
                prefs = initPrefs(context)
                if(prefs != null) setupView()
            }
            else setupView()

        }
    }

    private fun setupView() {
        val inflater = LayoutInflater.from(context)
        binding = SettingsRowBinding.inflate(inflater)
        val view = binding?.root
        // Being non-cancelable, the dialog ignores back and outside taps; it closes only through
        // button1 or label1.
        setContentView(view!!)
        setCancelable(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = window
        loadNativeAd(context as Activity)


        // Copies the current window attributes, stretches the dialog to fill the screen, then
        // clears the transparent background set above.
        window?.let { win ->
            val lp = WindowManager.LayoutParams().apply {
                copyFrom(win.attributes)
                horizontalMargin = 60.toFloat()
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            win.attributes = lp
            win.setBackgroundDrawable(null)
        }


        binding?.apply {
            // Card taps only change the pending selection; nothing is stored until label1 is
            // pressed while it reads Apply.
            card4.setOnClickListener {
                selectedLanguage = ENGLISH_CODE
                updateSwitches()
            }

            card2.setOnClickListener {
                selectedLanguage = ARABIC_CODE
                updateSwitches()
            }
            card6.setOnClickListener {
                selectedLanguage = GERMAN_CODE
                updateSwitches()
            }

            card7.setOnClickListener {
                selectedLanguage = HINDI_CODE
                updateSwitches()
            }
            card5.setOnClickListener {
                selectedLanguage = FRENCH_CODE
                updateSwitches()
            }
            card9.setOnClickListener {
                selectedLanguage = ITALIAN_CODE
                updateSwitches()
            }
            card3.setOnClickListener {
                selectedLanguage = PORTUGUESE_CODE
                updateSwitches()
            }
            card8.setOnClickListener {
                selectedLanguage = INDONESIAN_CODE
                updateSwitches()
            }

            card10.setOnClickListener {
                selectedLanguage = SPANISH_CODE
                updateSwitches()
            }

            card11.setOnClickListener {
                selectedLanguage = TURKISH_CODE
                updateSwitches()
            }
            card12.setOnClickListener {
                selectedLanguage = VIETNAMESE_CODE
                updateSwitches()
            }

            // Closes without storing the pending selection, but still records that the dialog has
            // been shown.
            button1.setOnClickListener {
                dismissCallback.onDismiss()
                LanguageHelper.markShownOnce()
                dismiss()
            }
            label1.setOnClickListener { btn ->
                val saveText = label1.text.toString()
                val res = saveText.lowercase(Locale.getDefault())

                // updateSwitches sets this text, so "save" here means the selection equals the
                // stored one and there is nothing to apply.
                if(res == "save") {
                    dismissCallback.onDismiss()
                    LanguageHelper.markShownOnce()
                    dismiss()
                }
                else {


                    // applyAndRestart saves again and posts the restart 1200 ms later, so the
                    // callback and dismiss below run first.
                    LanguageHelper.saveLanguage(prefs)
                    LanguageHelper.applyAndRestart(context as Activity, true)

                    dismissCallback.onDismiss()
                    LanguageHelper.markShownOnce()

                    dismiss()
                }
            }

        }
        // Both start from the stored code, so a fresh dialog shows that language checked and the
        // label reads Save.
        selectedLanguage  = LanguageHelper.loadSavedLanguage(prefs)
        savedLanguage = LanguageHelper.loadSavedLanguage(prefs)
        updateSwitches()

    }

    /**
     * Every dialog instance shares this state: prefs is the preferences handle, selectedLanguage
     * the pending choice, savedLanguage the last stored one.
     */
    companion object LanguageHelper {
        var prefs: SharedPreferences? = null
        var selectedLanguage: String? = null
        var savedLanguage: String? = null
        var defaultLocale: Locale? = null

        var currentLocale: Locale? = null
        private const val PREFS_NAME = "AppLangPrefs"
        private const val SAVED_LANGUAGE_KEY = "AppLangPrefKey"
        private const val KEY_LANGUAGE_DIALOG_SHOWN = "Shown Once"

        val ENGLISH_CODE: String = "en"
        val ARABIC_CODE = "ar"
        val GERMAN_CODE = "de"
        val HINDI_CODE = "hi"
        val FRENCH_CODE = "fr"
        val ITALIAN_CODE = "it"
        val PORTUGUESE_CODE = "pt"
        val INDONESIAN_CODE = "id"
        val SPANISH_CODE = "es"
        val TURKISH_CODE = "tr"
        val VIETNAMESE_CODE = "vi"

        fun applyAndRestart(context: Activity, restart: Boolean) {
            saveLanguage(prefs)

            // With restart false the posted action does nothing, so only the save takes effect.
            Handler(Looper.getMainLooper()).postDelayed({
                if (restart) {
                    openInitialScreen(context as AppCompatActivity)
                }
            }, 1200)
        }
        private fun openInitialScreen(activity: Activity) {
            // Launches InitialController flagged as coming from the language screen, then finishes
            // this activity and those below it with the same affinity.
            val intent = Intent(activity, InitialController::class.java)
            intent.putExtra("isFromLanguage", true)
            activity.startActivity(intent)
            activity.finish()
            activity.finishAffinity()
        }
        fun loadSavedLanguage(prefs: SharedPreferences?): String? {
            // Returns "en" when no code has been stored; prefs must be non-null or the !! throws.
            return prefs!!.getString(SAVED_LANGUAGE_KEY, ENGLISH_CODE)
        }

        fun initPrefs(context: Context): SharedPreferences? {
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Captures the device locale before any app language is applied, and builds
            // currentLocale from the stored code, e.g. "pt" gives a Portuguese locale.
            defaultLocale = Locale.getDefault()
            selectedLanguage = loadSavedLanguage(sharedPreferences)
            currentLocale = Locale.forLanguageTag(selectedLanguage!!)
            return sharedPreferences
        }

        fun saveLanguage(prefs: SharedPreferences?) {
            // The edit block applies asynchronously; a null selection removes the key, so the next
            // load falls back to "en".
            prefs!!.edit { putString(SAVED_LANGUAGE_KEY, selectedLanguage) }
            savedLanguage = selectedLanguage
        }

        fun markShownOnce() {
            prefs!!.edit { putBoolean(KEY_LANGUAGE_DIALOG_SHOWN, true) }
        }
    }


    /** إعداد الإعلان الأصلي**/
    private fun loadNativeAd(activity: Activity) {

        // Shows the ad in the binding's frame and also passes card1 and label14; this is skipped
        // when the view was never inflated.
        val adLoader = NativeAdLoader()
        val adUnitId = activity.getString(AppStrings.native_ad_id)
        binding?.let {
            adLoader.showHomeAd(
                activity,
                adUnitId,
                it.frame,
                "LanguageScreenNativeAd", it.card1,it.label14
            )
        }

    }

    /**Update Selection Strike**/
    private fun updateSwitches() {
        val v2 = binding

        v2?.let {

            // Exactly one switch is checked when the selection is one of the eleven codes, and
            // none otherwise.
            it.switch3.isChecked = selectedLanguage == ENGLISH_CODE

            it.switch1.isChecked = selectedLanguage == ARABIC_CODE

            it.switch5.isChecked = selectedLanguage == GERMAN_CODE

            it.switch6.isChecked = selectedLanguage == HINDI_CODE
            it.switch4.isChecked = selectedLanguage == FRENCH_CODE
            it.switch8.isChecked = selectedLanguage == ITALIAN_CODE
            it.switch2.isChecked = selectedLanguage == PORTUGUESE_CODE
            it.switch7.isChecked = selectedLanguage == INDONESIAN_CODE
            it.switch9.isChecked = selectedLanguage == SPANISH_CODE
            it.switch10.isChecked = selectedLanguage == TURKISH_CODE
            it.switch11.isChecked = selectedLanguage == VIETNAMESE_CODE

            if(savedLanguage != selectedLanguage) {
                it.label1.text = "Apply"
            }else{
                it.label1.text = "Save"
            }

            Log.e("CheckLanguageName", "updateSwitches: " + selectedLanguage)

        }

    }
}
