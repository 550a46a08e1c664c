/*
 * Gson model for a reply whose data rows hold kontribusi, trx_date and tgl_jto, each kept as text,
 * with the same code, success and message envelope as ListTahapanResponse.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentInfoResponse {
    @Expose
    @SerializedName("data")
    var data: List<Data>? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    /**
     * A String rather than a Boolean, like success in the other replies built from vars.
     */
    @Expose
    @SerializedName("success")
    var success: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    inner class Data {
        @Expose
        @SerializedName("kontribusi")
        var kontribusi: String? = null

        @Expose
        @SerializedName("trx_date")
        var trxDate: String? = null

        @Expose
        @SerializedName("tgl_jto")
        var tglJto: String? = null
    }

}
