/*
 * Gson model for the logout reply, with code, success, message and a small data object.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.SerializedName

class LogoutResponse {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("code")
    val code: String? = null

    @SerializedName("success")
    val success: Boolean? = null

    @SerializedName("message")
    val message: String? = null

    inner class Data {
        /**
         * Read from the username key, although the property is called nama.
         */
        @SerializedName("username")
        val nama: String? = null

        @SerializedName("user_signin")
        val userSignin: Int? = null
    }
}
