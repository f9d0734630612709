/*
 * Reads and writes the default service string in the app's default shared preferences, through one
 * shared instance that Java sees as a static.
 */
package vn.galvevik.utils

import android.content.Context
import android.preference.PreferenceManager

class SharedPrefrerenesUtils {
    @JvmField
    val DEFAULT_SERVICE = "defaultService"
    companion object {
        @JvmStatic
        var instance =
            SharedPrefrerenesUtils()
    }
    fun getDefaultService(context: Context) : String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns an empty string when nothing was saved.
        return preferences.getString(DEFAULT_SERVICE, "")
    }
    fun setDefautService(context: Context, defaultService: String){
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(DEFAULT_SERVICE,defaultService)
        // apply writes in the background and returns at once.
        editor.apply()
    }


}
