/*
 * Gson model for a fund list reply: each DataItem pairs an integer fund_code with a fund_name,
 * inside a code, success and message envelope.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MenuFundResponse {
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

    inner class DataItem : Serializable{
        @Expose
        @SerializedName("fund_code")
        val fund_code: Int? = null

        @Expose
        @SerializedName("fund_name")
        val fund_name: String? = null
    }

}
