/*
 * Gson model for a reply whose data list holds rows keyed jenjang, tahun, amount_nt, persen and
 * tanggal_jtempo, inside a code, success and message envelope; every property is a nullable var
 * that defaults to null.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListTahapanResponse {

    @Expose
    @SerializedName("data")
    var data: List<Data>? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    /**
     * success is a String here, not the Boolean used by ListPolisResponse, so callers compare it
     * as text.
     */
    @Expose
    @SerializedName("success")
    var success: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    inner class Data {
        @Expose
        @SerializedName("jenjang")
        var jenjang: String? = null

        @Expose
        @SerializedName("tahun")
        var tahun: Int? = null

        @Expose
        @SerializedName("amount_nt")
        var amountNt: String? = null

        @Expose
        @SerializedName("persen")
        var persen: Int? = null

        @Expose
        @SerializedName("tanggal_jtempo")
        var tanggal_jtempo: String? = null
    }

}
