package com.renrotix.newbrilife.data

/**
 * The app's stored values: the signed-in user's USER_ID, USER_NAME, CIF_NO and OWNERSHIP_UL, the
 * login flag and the access token.
 */
interface PreferenceHelper {
    /**
     * The value saved under key, or default when there is none.
     */
    operator fun <T> get(key: String, default: T): T

    fun save(key: String, value: String)

    fun saveAccessToken(token: String)

    /**
     * The web module calls this on every request, so a newly saved token is sent from the next
     * call.
     */
    fun getAccessToken(): String

    fun setLogin(isLogin: Boolean)
}
