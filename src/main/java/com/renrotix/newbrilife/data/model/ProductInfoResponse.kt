/*
 * Gson model for a reply whose data rows hold the produk and deskripsi keys, inside a code,
 * success and message envelope.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductInfoResponse {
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
        @SerializedName("produk")
        var productName: String? = null

        @Expose
        @SerializedName("deskripsi")
        var deskripsiKonten: String? = null
    }

}
