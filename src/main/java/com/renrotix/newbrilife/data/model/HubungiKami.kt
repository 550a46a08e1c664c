/*
 * Gson fills these val properties by reflection; code and message sit beside the single data
 * object.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Contact details; data is one object, not a list.
 */
class HubungiKami {
    @Expose
    @SerializedName("data")
    val data: Data? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    /**
     * Every contact field is nullable, and each can be missing on its own, so a screen must handle
     * them one by one.
     */
    inner class Data {
        @Expose
        @SerializedName("helpdesk")
        val helpdesk: String? = null

        @Expose
        @SerializedName("phone")
        val phone: String? = null

        @Expose
        @SerializedName("no_hp")
        val no_hp: String? = null

        @Expose
        @SerializedName("fax")
        val fax: String? = null

        @Expose
        @SerializedName("name")
        val name: String? = null

        @Expose
        @SerializedName("address")
        val address: String? = null
    }
}
