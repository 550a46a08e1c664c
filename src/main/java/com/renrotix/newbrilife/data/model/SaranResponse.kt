/*
 * Maps the Gson reply to a sent message: text status fields plus a Data object that carries the
 * email, CIF number, type and message text.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SaranResponse {

    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("success")
    @Expose
    var success: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null

    inner class Data : Serializable {

        @SerializedName("email")
        @Expose
        var email: String? = null
        @SerializedName("cif_no")
        @Expose
        var cif_no: String? = null
        /**
         * Read back as a number here, even though saran in BRILifeWebService sends tipe as a
         * string form field.
         */
        @SerializedName("tipe")
        @Expose
        var tipe: Int? = null
        @SerializedName("pesan")
        @Expose
        var pesan: String? = null

    }

}
