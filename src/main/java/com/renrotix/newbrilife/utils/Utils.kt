/*
 * Formats dates and amounts for display: the current date as a weekday, day, month and year
 * string, numbers as rupiah with no decimals, and API date strings re-rendered from yyyy-MM-dd.
 * Each date converter cuts a fixed ten-character slice, parses it, and returns the input unchanged
 * on any failure, so callers always get a string back.
 */
package com.renrotix.newbrilife.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {
    fun getCurrentDate(): String {
        val curDate = Date()
        // Locale.getDefault() picks the language of the day and month names, so the text follows
        // device settings.
        val sdf = SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault())
        return sdf.format(curDate)
    }

    fun numberFormatRp(number: Number): String {
        val formatRupiah: NumberFormat = NumberFormat.getCurrencyInstance(Locale("id"))
        val decimalFormatSymbols =
            (formatRupiah as DecimalFormat).decimalFormatSymbols
        // The symbols object is a copy, so it has to be set back on the format before the new
        // symbol takes effect.
        decimalFormatSymbols.currencySymbol = "Rp "
        formatRupiah.decimalFormatSymbols = decimalFormatSymbols
        // Fractions are rounded half-even by default, so 2500.5 shows as Rp 2.500 and 2501.5 as Rp
        // 2.502.
        formatRupiah.maximumFractionDigits = 0
        return formatRupiah.format(number)
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormatAPI(origin: String): String {
        var tgl: String
        try {
            // Only the yyyy-MM-dd prefix is parsed and any time part is dropped; a string shorter
            // than ten characters throws and lands in the catch.
            tgl = origin.substring(0, 10)
            val input: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val output: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            val d = input.parse(tgl)
            tgl = output.format(d)
        } catch (e: Exception) {
            // A short string or an unparsable prefix both return the original text untouched.
            tgl = origin
            e.printStackTrace()
        }

        return tgl
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormatAPIDepan(origin: String): String {
        var tgl: String
        try {
            tgl = origin.substring(0, 10)
            val input: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            // MMM gives the default locale's abbreviated month name.
            val output: DateFormat = SimpleDateFormat("dd MMM yyyy")
            val d = input.parse(tgl)
            tgl = output.format(d)
        } catch (e: Exception) {
            tgl = origin
            e.printStackTrace()
        }

        return tgl
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormatAPIBelakang(origin: String): String {
        var tgl: String
        return try {
            // Takes characters 13 to 22, so the second yyyy-MM-dd date must start at index 13,
            // three characters after a first ten-character date.
            tgl = origin.substring(13, 23)
            val input: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val output: DateFormat = SimpleDateFormat("dd MMM yyyy")
            val d = input.parse(tgl)
            output.format(d)
        } catch (e: Exception) {
            e.printStackTrace()
            origin
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormatAPI2(origin: String): String {
        var tgl: String
        try {
            tgl = origin.substring(0, 10)
            val input: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val output: DateFormat = SimpleDateFormat("dd MMM yyyy")
            val d = input.parse(tgl)
            tgl = output.format(d)
        } catch (e: Exception) {
            tgl = origin
            e.printStackTrace()
        }

        return tgl
    }

}
