/*
 * Each settings control gets one listener built with a fixed action code, and onClick dispatches
 * on that code. Depending on the code, it writes a preference through activity.prefs, opens the
 * method picker, guide or system input settings, or deletes user dictionary files. Every
 * preference write goes through apply(), so it is saved in the background and reports no success.
 */
package settings.click

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.keyboard.ui.InputMethod
import java.io.File
import tv.gallanix.keyboard.R
import tv.gallanix.keyboard.settings.GuideActivity
import tv.gallanix.keyboard.settings.SettingsActivity

class SettingsClickListener(private val activity: SettingsActivity, private val action: Int) : View.OnClickListener {
    /**
     * The codes must stay distinct, because the when takes the first matching branch; any value
     * outside 0 to 12 falls through to else.
     */
    companion object {
        const val ACTION_SET_DEFAULT = 0
        const val ACTION_HEIGHT_SMALL = 1
        const val ACTION_HEIGHT_MEDIUM = 2
        const val ACTION_HEIGHT_LARGE = 3
        const val ACTION_SHOW_GUIDE = 4
        const val ACTION_INPUT_SETTINGS = 5
        const val ACTION_SIMPLIFIED = 6
        const val ACTION_TRADITIONAL = 7
        const val ACTION_CLEAR_USER_DICT = 8
        const val ACTION_SINHALA_PHONETIC = 9
        const val ACTION_SINHALA_WIJESEKARA = 10
        const val ACTION_TAMIL_PHONETIC = 11
        const val ACTION_TAMIL_TAMIL99 = 12
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_SET_DEFAULT -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showInputMethodPicker() // open the input method picker
            }

            // height_option stores 0, 1 or 2 for small, medium or large, and the last click
            // overwrites the earlier value.
            ACTION_HEIGHT_SMALL -> activity.prefs.prefs.edit().putInt("height_option", 0).apply()
            ACTION_HEIGHT_MEDIUM -> activity.prefs.prefs.edit().putInt("height_option", 1).apply()
            ACTION_HEIGHT_LARGE -> activity.prefs.prefs.edit().putInt("height_option", 2).apply()
            ACTION_SHOW_GUIDE -> {
                val guide = Intent(activity, GuideActivity::class.java)
                activity.startActivity(guide)
            }

            // Started from the activity's own context, so the system settings screen opens on top
            // of this one.
            ACTION_INPUT_SETTINGS -> activity.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))

            // Both Chinese actions write the same key, with false meaning simplified and true
            // meaning traditional.
            ACTION_SIMPLIFIED -> activity.prefs.prefs.edit().putBoolean("chinese_traditional", false).apply()
            ACTION_TRADITIONAL -> activity.prefs.prefs.edit().putBoolean("chinese_traditional", true).apply()

            ACTION_CLEAR_USER_DICT -> {
                // If listFiles returns null, the safe calls skip deletion; delete results are
                // ignored, so the toast appears even if nothing was removed.
                activity.filesDir.listFiles()?.filter { it.name.startsWith("userdict_") }?.forEach { it.delete() }
                Toast.makeText(activity, R.string.user_dictionary_cleared, Toast.LENGTH_SHORT).show()
            }

            // PHONETIC is stored separately for Sinhala and Tamil through two different setters.
            ACTION_SINHALA_PHONETIC -> activity.prefs.setSinhalaMethod(InputMethod.PHONETIC)
            ACTION_SINHALA_WIJESEKARA -> activity.prefs.setSinhalaMethod(InputMethod.WIJESEKARA)
            ACTION_TAMIL_PHONETIC -> activity.prefs.setTamilMethod(InputMethod.PHONETIC)
            ACTION_TAMIL_TAMIL99 -> activity.prefs.setTamilMethod(InputMethod.TAMIL99)
            // any other action selects the Bamini Tamil layout
            else -> activity.prefs.setTamilMethod(InputMethod.BAMINI)
        }
    }
}
