/*
 * Gson model for a reply whose benefit key, not data, holds a list of benefit_name and integer
 * manfaat pairs alongside code, success and message.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ManfaatTambahanResponse {
    /**
     * A var, unlike the other properties here, so the list can be replaced after parsing.
     */
    @Expose
    @SerializedName("benefit")
    var benefit: List<Data>? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("success")
    val success: Boolean? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    inner class Data {
        @Expose
        @SerializedName("benefit_name")
        val benefitName: String? = null

        @Expose
        @SerializedName("manfaat")
        val manfaat: Int? = null
    }
}
