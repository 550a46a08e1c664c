/*
 * Gson fills these read-only properties by reflection even though they are declared val with a
 * null default, so a key missing from the reply stays null. code and message sit beside the list
 * in data.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fund performance list; every value, returns included, is a String.
 */
class FundPerformanceResponse {
    @Expose
    @SerializedName("data")
    val data: List<DataItem>? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    /**
     * One fund row; nab, nabdate and the six return fields may each be absent on their own, and
     * any text must be parsed before it can be compared or formatted.
     */
    inner class DataItem {
        @Expose
        @SerializedName("name")
        val name: String? = null

        @Expose
        @SerializedName("nab")
        val nab: String? = null

        @Expose
        @SerializedName("nabdate")
        val nabdate: String? = null

        @Expose
        @SerializedName("return_awal")
        val return_awal: String? = null

        @Expose
        @SerializedName("return_1bln")
        val return_1bln: String? = null

        @Expose
        @SerializedName("return_3bln")
        val return_3bln: String? = null

        @Expose
        @SerializedName("return_12bln")
        val return_12bln: String? = null

        @Expose
        @SerializedName("return_36bln")
        val return_36bln: String? = null

        @Expose
        @SerializedName("return_60bln")
        val return_60bln: String? = null
    }
}
