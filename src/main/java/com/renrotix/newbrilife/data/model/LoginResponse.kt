/*
 * Gson model for the login reply: data holds nama, token, cif_no, id and the integer user_signin
 * and ownership_ul values, beside code, success and message. No field uses @Expose, so a Gson set
 * to exclude unexposed fields would fill none of them.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("data")
    val data: Data? = null

    @SerializedName("code")
    val code: String? = null

    @SerializedName("success")
    val success: Boolean? = null

    @SerializedName("message")
    val message: String? = null

    inner class Data {
        @SerializedName("nama")
        val nama: String? = null

        @SerializedName("token")
        val token: String? = null

        @SerializedName("cif_no")
        val cifNo: String? = null

        @SerializedName("id")
        val id: String? = null

        @SerializedName("user_signin")
        val userSignin: Int? = null

        @SerializedName("ownership_ul")
        val ownership_ul: Int? = null
    }
}
