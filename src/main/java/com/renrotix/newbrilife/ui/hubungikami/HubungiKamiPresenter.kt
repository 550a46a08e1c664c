/*
 * Fetches contact details from the web service and passes the outcome to the view according to the
 * HTTP status code. The view stays null until assigned, and every view call uses ?. so callbacks
 * are skipped while it is null. The request runs inside RxPresenter's launch, with threads
 * supplied by schedulerProvider through with.
 */
package com.renrotix.newbrilife.ui.hubungikami

import android.annotation.SuppressLint
import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.HubungiKami
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import java.net.SocketTimeoutException
import org.json.JSONObject

class HubungiKamiPresenter(
    private val preferenceHelper: PreferenceHelper,
    private val webService: BRILifeWebService,
    private val schedulerProvider: SchedulerProvider
) : RxPresenter<HubungiKamiContract.View>(), HubungiKamiContract.Presenter {

    override var view: HubungiKamiContract.View? = null

    @SuppressLint("CheckResult")
    override fun getData() {
        // Progress is shown before the request, and each result or error branch below dismisses
        // it.
        view?.showProgress()
        launch {
            webService.hubungiKami()
                .with(schedulerProvider)
                .subscribe({ result ->
                    when (result.code()) {
                        AppConstant.REQUEST_OK -> {
                            val data = result.body()?.data
                            view?.showData(data!!)
                            view?.dismissProgress()
                        }
                        AppConstant.BAD_REQUEST -> {
                            // The error body is parsed as JSON, and its "token" field is saved as
                            // the new access token; for example, {"token":"abc"} stores "abc"
                            // before the view is told the token expired.
                            val jObjError = JSONObject(result.errorBody()!!.string())
                            val token = jObjError.getString("token")
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                            view?.dismissProgress()
                        }
                        else -> {
                            // Any status other than OK or BAD_REQUEST gets a generic retry
                            // message.
                            view?.showError("Terjadi kesalahan, coba lagi")
                            view?.dismissProgress()
                        }
                    }
                }, { throwable ->
                    when (throwable) {
                        is SocketTimeoutException -> {
                            view?.dismissProgress()
                            view?.showError("Koneksi Timeout")
                        }
                        else -> {
                            view?.dismissProgress()
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                    }
                    // The stack trace is printed for every failure, whatever its type.
                    throwable.printStackTrace()
                })
        }
    }

}
