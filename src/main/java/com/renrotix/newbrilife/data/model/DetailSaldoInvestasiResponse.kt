/*
 * Gson maps the reply onto these fields by their @SerializedName keys, and any key the reply lacks
 * leaves its field null, so each reader must check it. @Expose takes effect only in a Gson built
 * with excludeFieldsWithoutExposeAnnotation.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * History of one fund of a policy; amounts and units are kept as the strings received.
 */
class DetailSaldoInvestasiResponse {
    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: MutableList<Data>? = null

    /**
     * One history row; the dates tanggal_proses and tanggal_nab are also plain text, so sorting by
     * them or summing amounts needs parsing first.
     */
    inner class Data {
        @SerializedName("keterangan")
        @Expose
        var keterangan: String? = null
        @SerializedName("tanggal_proses")
        @Expose
        var tanggal_proses: String? = null
        @SerializedName("tanggal_nab")
        @Expose
        var tanggal_nab: String? = null
        @SerializedName("saldo_awal")
        @Expose
        var saldo_awal: String? = null
        @SerializedName("unit")
        @Expose
        var unit: String? = null
        @SerializedName("harga_unit")
        @Expose
        var harga_unit: String? = null
        @SerializedName("nominal")
        @Expose
        var nominal: String? = null
        @SerializedName("saldo_unit")
        @Expose
        var saldo_unit: String? = null
        @SerializedName("saldo_rp")
        @Expose
        var saldo_rp: String? = null
    }
}
