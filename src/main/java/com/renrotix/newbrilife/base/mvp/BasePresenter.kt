package com.renrotix.newbrilife.base.mvp

/**
 * A presenter holds its view only between subscribe and unSubscribe, so results that arrive later
 * reach no view.
 */
interface BasePresenter<V> {
    /**
     * Null before subscribe and after unSubscribe, so check it before calling the view.
     */
    var view: V?

    fun subscribe(view: V)

    fun unSubscribe()
}
