// Stand-in for the spinnerdatepicker library, which is not served here: the framework's date
// picker dialog, handing the chosen date to an OnDateSetListener.
package com.tsongkha.spinnerdatepicker

import android.content.Context

typealias DatePicker = android.widget.DatePicker

class DatePickerDialog(context: Context, theme: Int, callback: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) :
    android.app.DatePickerDialog(context, theme, { view, y, m, d -> callback.onDateSet(view, y, m, d) }, year, monthOfYear, dayOfMonth) {

    interface OnDateSetListener {
        /**
         * monthOfYear counts from 0, as in Calendar.
         */
        fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
