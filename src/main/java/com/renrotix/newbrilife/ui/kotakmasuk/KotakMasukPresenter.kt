/*
 * Loads the inbox for the CIF number kept in PreferenceHelper and turns the result into view
 * calls. Progress is shown before the request and dismissed first in both callbacks. REQUEST_OK
 * yields either the list or an empty-inbox message. BAD_REQUEST carries a replacement token that
 * is stored before the view is told. Other codes give a generic error, and transport failures are
 * split into timeout and connection messages.
 */
package com.renrotix.newbrilife.ui.kotakmasuk

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import org.json.JSONObject
import java.net.SocketTimeoutException

class KotakMasukPresenter(private val webService: BRILifeWebService,
                          private val schedulerProvider: SchedulerProvider,
                          private val preferenceHelper: PreferenceHelper) :
    RxPresenter<KotakMasukContract.View>(), KotakMasukContract.Presenter {

    override var view: KotakMasukContract.View? = null

    override fun getData() {
        val cifNo = preferenceHelper.get("CIF_NO","")
        view?.showProgress()
        launch {
            webService.getKontakMasuk(cifNo).with(schedulerProvider).subscribe(
                {
                    view?.dismissProgress()
                    // Because the callback receives a Retrofit Response, HTTP error statuses
                    // arrive in this success callback; only transport failures reach the error
                    // lambda below.
                    when (it.code()) {
                        AppConstant.REQUEST_OK -> {
                            val data = it.body()!!.data!!
                            if (data.isEmpty()) {
                                view?.setPesan("Tidak Ada Pesan Masuk")
                            }
                            else {
                                view?.showInbox(data)
                            }
                        }
                        AppConstant.BAD_REQUEST -> {
                            val mess = it.errorBody()!!.string()
                            // The error body is parsed as JSON and its token field is saved before
                            // showToken, so the stored token is already updated when the view
                            // reacts.
                            val token = JSONObject(mess).getString("token")
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }
                        else -> view?.showError("Terjadi Kesalahan, Coba Lagi")
                    }
                },
                {
                    view?.dismissProgress()
                    if (it is SocketTimeoutException) {
                        view?.showError("Koneksi Timeout")
                    } else {
                        view?.showError("Periksa Koneksi Internet Anda")
                    }
                    it.printStackTrace()
                }
            )
        }
    }
}
