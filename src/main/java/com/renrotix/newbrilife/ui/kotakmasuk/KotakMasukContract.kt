/*
 * Pairs the inbox view and presenter: getData drives the view's showInbox, setPesan and showToken
 * callbacks, and setOnRefresh lets the view call getData again.
 */
package com.renrotix.newbrilife.ui.kotakmasuk

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.InboxResponse

interface KotakMasukContract {

    interface Presenter: BasePresenter<View> {
        fun getData()
    }

    interface View: BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showInbox(inbox: List<InboxResponse.DataItem>)
        fun setPesan(pesan: String)
        fun showToken()
    }
}
