/*
 * Fetches the policy list for the CIF_NO stored in preferences and sends the outcome to the
 * attached view. The request runs inside launch on the schedulers from SchedulerProvider. Progress
 * is shown before the request starts and dismissed first in both the success and error callbacks.
 * A 200 response is still checked for an error code in its body. A 400 response stores a new
 * access token and signals the view. Any other status, or a thrown error, becomes a message.
 */
package com.renrotix.newbrilife.ui.polis

import android.annotation.SuppressLint
import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class PolisInfoPresenter(
    private val webService: BRILifeWebService,
    private val schedulerProvider: SchedulerProvider,
    private val preferenceHelper: PreferenceHelper
) : RxPresenter<PolisInfoContract.View>(), PolisInfoContract.Presenter {

    override var view: PolisInfoContract.View? = null

    @SuppressLint("CheckResult")
    override fun getPolis() {
        val cifNo = preferenceHelper["CIF_NO", ""]
        view?.showProgress()
        launch {
            webService.getListPolis(cifNo)
                .with(schedulerProvider)
                .subscribe({ response ->
                    view?.dismissProgress()
                    when (response.code()) {
                        HttpURLConnection.HTTP_OK -> {
                            // The body is read into a string once and reused for both the code
                            // check and the Gson parse, because a response body can be consumed
                            // only once.
                            val jsonResult = response.body()!!.string()
                            val jObj = JSONObject(jsonResult)
                            // A body whose "code" is "20" is treated as a failure and shows its
                            // message; any other code value is parsed as a ListPolisResponse.
                            if (jObj.getString("code") == "20") {
                                val pesan = jObj.getString("message")
                                view?.showError(pesan)
                            } else {
                                val polis: ListPolisResponse =
                                    Gson().fromJson(jsonResult, ListPolisResponse::class.java)
                                view?.showPolis(polis.data!!)
                            }
                        }
                        HttpURLConnection.HTTP_BAD_REQUEST -> {
                            // the error body carries a new access token
                            val jsonResult = response.errorBody()!!.string()
                            val jObj = JSONObject(jsonResult)
                            val token = jObj.getString("token")
                            // The token is saved before showToken, so whatever the view does next
                            // finds it already stored.
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }
                        else -> view?.showError("Terjadi kesalahan, coba lagi")
                    }
                }, { e ->
                    view?.dismissProgress()
                    // Timeouts get their own message; every other throwable is reported as a
                    // connection problem.
                    when(e) {
                        is SocketTimeoutException -> view?.showError("Koneksi Timeout")
                        else -> view?.showError("Periksa Koneksi Internet Anda")
                    }
                    e.printStackTrace()
                })
        }
    }
}
