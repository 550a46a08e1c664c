/*
 * Maps a Gson reply for investment balances: the status fields code, success and message, a total,
 * and a list of per-fund rows. Every value, amounts included, is a nullable String, so keys
 * missing from the JSON stay null and callers must parse numbers themselves.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaldoInvestasiResponse {

    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("success")
    @Expose
    var success: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("total")
    @Expose
    var total: String? = null
    @SerializedName("data")
    @Expose
    var data: MutableList<Data>? = null

    /**
     * One fund row, with its code, name, unit price, unit balance and balance, all kept as text.
     */
    inner class Data {

        @SerializedName("fund_code")
        @Expose
        var fund_code: String? = null
        @SerializedName("fund_name")
        @Expose
        var fund_name: String? = null
        @SerializedName("harga_unit")
        @Expose
        var harga_unit: String? = null
        @SerializedName("saldo_unit")
        @Expose
        var saldo_unit: String? = null
        @SerializedName("saldo")
        @Expose
        var saldo: String? = null

    }

}
