/*
 * Gson model for a transaction list reply: each Data row carries trx_date, description, an integer
 * trx_amount and debet_credit, inside a code, success and message envelope.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListTransaksiResponse {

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
        @SerializedName("trx_date")
        var trxDate: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("trx_amount")
        var trxAmount: Int? = null

        @Expose
        @SerializedName("debet_credit")
        var debetCredit: String? = null

        var saldoAkhir: Int? = null
    }

}
