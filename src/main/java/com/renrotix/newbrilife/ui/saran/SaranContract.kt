/*
 * Pairs the saran view callbacks with a presenter whose kirimData takes the email, question code
 * and message text to send.
 */
package com.renrotix.newbrilife.ui.saran

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter

interface SaranContract {
    interface View : BaseMvpView<Presenter> {
        fun validateInput()
        fun showSuccess()
        fun setOnclick()
        fun showToken()
    }

    interface Presenter : BasePresenter<View> {
        fun kirimData(email: String, question : String, pesan : String)
    }
}
