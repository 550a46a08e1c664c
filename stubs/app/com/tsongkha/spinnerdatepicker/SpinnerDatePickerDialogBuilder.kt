// Stand-in for the spinnerdatepicker library, which is not served here: builds the framework's date
// picker dialog on the default date, kept between the min and max dates.
package com.tsongkha.spinnerdatepicker

import android.content.Context
import java.util.GregorianCalendar

class SpinnerDatePickerDialogBuilder {
    private lateinit var context: Context
    private lateinit var callback: DatePickerDialog.OnDateSetListener
    private var theme = 0
    private var showTitle = true
    private var defaultDate = GregorianCalendar()
    private var minDate: GregorianCalendar? = null
    private var maxDate: GregorianCalendar? = null

    fun context(context: Context) = apply { this.context = context }

    fun callback(callback: DatePickerDialog.OnDateSetListener) = apply { this.callback = callback }

    fun spinnerTheme(theme: Int) = apply { this.theme = theme }

    fun showTitle(showTitle: Boolean) = apply { this.showTitle = showTitle }

    /**
     * The framework's picker always shows the day.
     */
    fun showDaySpinner(showDaySpinner: Boolean) = this

    fun defaultDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply { defaultDate = GregorianCalendar(year, monthOfYear, dayOfMonth) }

    fun minDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply { minDate = GregorianCalendar(year, monthOfYear, dayOfMonth) }

    fun maxDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply { maxDate = GregorianCalendar(year, monthOfYear, dayOfMonth) }

    /**
     * Builds the framework's android.app.DatePickerDialog, whose look follows the given theme. The
     * spinnerdatepicker library instead builds its own dialog of number spinners.
     */
    fun build(): DatePickerDialog {
        val dialog = DatePickerDialog(context, theme, callback, defaultDate.get(GregorianCalendar.YEAR),
            defaultDate.get(GregorianCalendar.MONTH), defaultDate.get(GregorianCalendar.DAY_OF_MONTH))
        minDate?.let { dialog.datePicker.minDate = it.timeInMillis }
        maxDate?.let { dialog.datePicker.maxDate = it.timeInMillis }
        if (!showTitle) dialog.setTitle(null)
        return dialog
    }
}
