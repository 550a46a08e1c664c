/*
 * Pairs a logout view that wires its click handling with a presenter offering logout and hapusDao.
 */
package com.renrotix.newbrilife.ui.logout

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter

interface LogoutContract {
    interface View: BaseMvpView<Presenter>{
        fun setOnclick()
    }
    interface Presenter : BasePresenter<View> {
        fun logout()
        fun hapusDao()
    }
}
