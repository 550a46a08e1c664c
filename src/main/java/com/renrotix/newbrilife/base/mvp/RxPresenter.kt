package com.renrotix.newbrilife.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of every presenter: keeps each subscription started through launch, and disposes them all
 * when the view goes.
 */
abstract class RxPresenter<V> : BasePresenter<V> {

    private val disposables = CompositeDisposable()

    /**
     * job runs at once, and its Disposable stays tracked until unSubscribe clears it.
     */
    fun launch(job: () -> Disposable) {
        disposables.add(job())
    }

    override fun subscribe(view: V) {
        this.view = view
    }

    override fun unSubscribe() {
        view = null
        // clear rather than dispose, so the same presenter can launch again after another
        // subscribe.
        disposables.clear()
    }
}
