/*
 * Gson model for a reply listing rows of nab_date, status and nab_value, with code, success and
 * message around them.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NabResponse {
    @Expose
    @SerializedName("data")
    val data: List<DataItem>? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("success")
    val success: Boolean? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    inner class DataItem : Serializable {
        @Expose
        @SerializedName("nab_date")
        val nab_date: String? = null

        @Expose
        @SerializedName("status")
        val status: String? = null

        /**
         * Kept as a String, so any numeric parsing of this value is left to the caller.
         */
        @Expose
        @SerializedName("nab_value")
        val nab_value: String? = null
    }

}
