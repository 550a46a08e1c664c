/*
 * Pairs the login view and presenter. The view checks input and navigates. The presenter logs in
 * and stores the returned credentials.
 */
package com.renrotix.newbrilife.ui.login

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.LoginResponse

interface LoginContract {
    interface View: BaseMvpView<Presenter> {
        fun validateInput()

        fun openMainPage()

        fun setOnClick()
    }

    interface Presenter: BasePresenter<View> {
        fun loginUser(cifNo: String, password: String)

        /**
         * LoginPresenter calls this only after a successful login response.
         */
        fun saveCredentials(loginResponse: LoginResponse)
    }
}
