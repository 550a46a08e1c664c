/*
 * Sends one suggestion to the web service and maps the reply onto the subscribed view. kirimData
 * opens the progress dialog, then subscribes to webService.saran inside launch. Every branch of
 * both callbacks dismisses the dialog, so each showProgress has a matching dismissProgress. A
 * BAD_REQUEST reply also stores a new access token before the view is told.
 */
package com.renrotix.newbrilife.ui.saran

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with

import java.net.SocketTimeoutException

import org.json.JSONObject

class SaranPresenter(internal val webService: BRILifeWebService,
                     internal val schedulerProvider: SchedulerProvider,
                     internal val preferenceHelper: PreferenceHelper)
    : RxPresenter<SaranContract.View>(), SaranContract.Presenter {
    /**
     * Nullable, so each callback uses view?. and is skipped rather than throwing when no view is
     * set.
     */
    override var view : SaranContract.View?= null

    override fun kirimData(email: String, question: String, pesan: String) {
        // Read on every call rather than cached, so the latest stored CIF_NO value is the one
        // sent.
        val cif = preferenceHelper.get("CIF_NO", "")
        view?.showProgress()
        launch {
            webService.saran(cif, email, question, pesan)
                .with(schedulerProvider)
                .subscribe({ response ->
                    when (response.code()) {
                        // The success text goes out through showError, which the activity displays
                        // with showMessage.
                        AppConstant.REQUEST_OK -> {
                            view?.showError("Data Berhasil Dikirim")
                            view?.dismissProgress()
                        }
                        // A 400 body must be JSON with a "token" field; otherwise the parse throws
                        // inside the success callback.
                        AppConstant.BAD_REQUEST -> {
                            val error = response.errorBody()!!.string()
                            val err = JSONObject(error)
                            val token = err.getString("token")
                            // Saved before showToken, so the new token is already stored when the
                            // view reacts to the expiry.
                            preferenceHelper.saveAccessToken(token)
                            view?.dismissProgress()
                            view?.showToken()
                        }
                        else -> {
                            view?.showError("Terjadi Kesalahan, Coba Lagi")
                            view?.dismissProgress()
                        }
                    }
                }, { throwable ->
                    view?.dismissProgress()
                    // Timeouts get their own message; any other failure, such as an unknown host,
                    // is reported as a connectivity problem.
                    if(throwable is SocketTimeoutException){
                        view?.showError("Koneksi Timeout")
                    }else{
                        view?.showError("Periksa Koneksi Internet Anda")
                    }

                    throwable.printStackTrace()
                })
        }
    }
}
