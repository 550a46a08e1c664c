/*
 * Gson model for a policy list reply: a code, success and message envelope wraps a data list of
 * policy entries, and each entry carries its own list of benefit items. Gson fills the properties
 * from the JSON keys named in @SerializedName, and a key missing from the reply leaves its
 * property at the null default. Every property is a read-only val, so code only reads the parsed
 * object.
 */
package com.renrotix.newbrilife.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ListPolisResponse {

    @Expose
    @SerializedName("data")
    val data: List<DataItem>? = null

    @Expose
    @SerializedName("code")
    val code: String? = null

    @Expose
    @SerializedName("success")
    val success: Boolean? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    inner class DataItem : Serializable{

        @Expose
        @SerializedName("benefit")
        val benefit: List<BenefitItem>? = null

        @Expose
        @SerializedName("next_payment")
        val nextPayment: String? = null

        @Expose
        @SerializedName("product_name")
        val productName: String? = null

        @Expose
        @SerializedName("status_polis")
        val statusPolis: String? = null

        @Expose
        @SerializedName("briva")
        val briva: String? = null

        /**
         * masaPremi and masaKontrak are Ints, so Gson needs whole JSON numbers within 32-bit range
         * for them; the money-like fields stay text.
         */
        @Expose
        @SerializedName("masa_premi")
        val masaPremi: Int? = null

        @Expose
        @SerializedName("brisva")
        val brisva: String? = null

        @Expose
        @SerializedName("periode_premi")
        val periodePremi: String? = null

        @Expose
        @SerializedName("nama")
        val nama: String? = null

        @Expose
        @SerializedName("masa_kontrak")
        val masaKontrak: Int? = null

        @Expose
        @SerializedName("manfaat")
        val manfaat: String? = null

        @Expose
        @SerializedName("kontribusi")
        val kontribusi: String? = null

        @Expose
        @SerializedName("policy_no")
        val policyNo: String? = null

        @SerializedName("periode_kontribusi")
        val periodeKontribusi: String? = null

        @Expose
        @SerializedName("flag_insurance")
        val flag_insurance: Int? = null

        @Expose
        @SerializedName("periode_asuransi")
        val periodeAsuransi: String? = null


        /**
         * Same benefit_name and manfaat keys as ManfaatTambahanResponse.Data, with manfaat an Int
         * here but a String on the enclosing item.
         */
        inner class BenefitItem{
            @Expose
            @SerializedName("benefit_name")
            val benefitName: String? = null

            @Expose
            @SerializedName("manfaat")
            val manfaat: Int? = null


        }
    }

}
