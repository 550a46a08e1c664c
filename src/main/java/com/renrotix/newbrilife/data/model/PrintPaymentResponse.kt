/*
 * Gson model for a payment print reply: each Data row carries nine text fields, from policy_no to
 * trx_type, inside a code, success and message envelope. Every property is a nullable var left
 * null when its key is absent.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrintPaymentResponse {
    @Expose
    @SerializedName("data")
    var data: List<Data>? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("success")
    var success: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    inner class Data {
        @Expose
        @SerializedName("policy_no")
        var policyNo: String? = null

        @Expose
        @SerializedName("pembayaran_ke")
        var trxNo: String? = null

        @Expose
        @SerializedName("trx_date")
        var trxDate: String? = null

        @Expose
        @SerializedName("product_name")
        var productName: String? = null

        @Expose
        @SerializedName("pemegang_polis")
        var pemegangPolis: String? = null

        /**
         * amount is a String, unlike ListTransaksiResponse.trxAmount, so callers parse any number
         * themselves.
         */
        @Expose
        @SerializedName("amount")
        var amount: String? = null

        @Expose
        @SerializedName("id")
        var id: String? = null

        @Expose
        @SerializedName("tgl_jto")
        var tglJto: String? = null

        @Expose
        @SerializedName("trx_type")
        var trxType: String? = null
    }

}
