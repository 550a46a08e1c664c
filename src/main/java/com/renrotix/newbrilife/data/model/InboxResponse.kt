/*
 * Inbox reply read by Gson: each DataItem pairs an email with a reply and its reply_date, all as
 * text, and data stays null when the key is missing.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InboxResponse {
    @Expose
    @SerializedName("data")
    val data: List<DataItem>? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    inner class DataItem {
        @Expose
        @SerializedName("email")
        val email: String? = null

        @Expose
        @SerializedName("reply_date")
        val reply_date: String? = null

        @Expose
        @SerializedName("reply")
        val reply: String? = null
    }
}
