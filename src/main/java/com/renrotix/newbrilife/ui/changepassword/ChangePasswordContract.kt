/*
 * Pairs the change-password screen's two sides: the view gathers and checks input, and the
 * presenter performs the change and answers through onChangeSuccess or showToken.
 */
package com.renrotix.newbrilife.ui.changepassword

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter

interface ChangePasswordContract {
    interface Presenter : BasePresenter<View> {
        fun changePassword(newPass: String, oldPass: String)
        fun getUserId(): String
    }

    interface View : BaseMvpView<Presenter> {
        fun setOnClick()
        fun validateInput()
        fun onChangeSuccess()
        fun showToken()
    }
}
