/*
 * Each save is its own edit committed with apply, so the write reaches disk asynchronously, and
 * every read looks the key up in the map of all stored entries.
 */
package com.renrotix.newbrilife.data

import android.content.Context
import com.renrotix.newbrilife.utils.AppConstant

/**
 * PreferenceHelper on the app's SharedPreferences file, AppConstant.PREF_NAME.
 */
class AppPreference(context: Context) : PreferenceHelper {

    private val prefs = context.getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE)

    /**
     * A missing or null key gives default; the cast is unchecked, so a value stored with another
     * type fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, default: T): T = prefs.all[key] as T? ?: default

    override fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun saveAccessToken(token: String) = save(AppConstant.TOKEN, token)

    override fun getAccessToken(): String = get(AppConstant.TOKEN, "")

    override fun setLogin(isLogin: Boolean) {
        prefs.edit().putBoolean("IS_LOGIN", isLogin).apply()
    }
}
