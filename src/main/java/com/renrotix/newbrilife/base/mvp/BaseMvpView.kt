package com.renrotix.newbrilife.base.mvp

/**
 * What every screen offers its presenter: the presenter itself, a progress indicator and a way to
 * show an error.
 */
interface BaseMvpView<P> {
    /**
     * The screen calls subscribe and unSubscribe on its presenter through this.
     */
    val presenter: P

    fun showProgress()

    fun dismissProgress()

    fun showError(message: String)
}
