/*
 * Maps a Gson status reply whose data holds an id with old and new passwords; changePassword in
 * BRILifeWebService returns this type.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SimpleResponse {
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
    var data: dataItem? = null

    /**
     * Each field stays null when the reply omits its key or sends no data object at all.
     */
    inner class dataItem {
        @SerializedName("id")
        @Expose
        var id: String? = null
        @SerializedName("old_password")
        @Expose
        var old_password: String? = null
        @SerializedName("new_password")
        @Expose
        var new_password: String? = null
    }
}
