/*
 * Fetches a fund menu and per-fund price data from the web service and passes each outcome to the
 * attached view. Both requests follow the same path: show progress, subscribe, dismiss progress in
 * either callback, then branch on the HTTP status. A 200 renders data, and a bad request saves a
 * token taken from the error body and calls showToken. Any other status gets a generic message.
 * Transport failures are split into timeout and other connection messages. The price request also
 * checks a code inside the body and can be skipped by a stored preference.
 */
package com.renrotix.newbrilife.ui.hargaunitharian

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.NabResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import java.net.SocketTimeoutException
import org.json.JSONObject

class HargaUnitHarianPresenter (val webService: BRILifeWebService, val schedulerProvider: SchedulerProvider, val preferenceHelper: PreferenceHelper) : RxPresenter<HargaUnitHarianContract.View>(), HargaUnitHarianContract.Presenter {
    /**
     * Every callback reaches the view through safe calls, so while it is null responses are still
     * processed but nothing is shown.
     */
    override var view: HargaUnitHarianContract.View? = null

    override fun getData() {
        // Progress is dismissed first in both the success and error callbacks, so each finished
        // request closes it.
        view?.showProgress()
        launch {
            webService.menuFund().with(schedulerProvider)
                .subscribe({ result ->
                    view?.dismissProgress()
                    // Branches on the HTTP status only, and unlike the price request, a 200 here
                    // is rendered without checking a code field in the body.
                    when (result.code()) {
                        AppConstant.REQUEST_OK -> {
                            val data = result.body()!!
                            view?.showData(data.data!!)
                        }
                        AppConstant.BAD_REQUEST -> {
                            // the error body carries a new access token
                            val errorResponse = result.errorBody()!!.string()
                            val token = JSONObject(errorResponse).getString("token")
                            // Saved before the view is notified, so the new token is already
                            // stored when showToken runs.
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }
                        else -> {
                            view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }

                }, { error ->
                    view?.dismissProgress()
                    // Timeouts get their own message, and any other throwable reaching this
                    // callback is reported as a connectivity problem.
                    if (error is SocketTimeoutException) {
                        view?.showError("Koneksi Timeout")
                    } else {
                        view?.showError("Periksa Koneksi Internet Anda")
                    }
                    error.printStackTrace()
                })
        }
    }

    override fun getHargaUnitHarian(fund_code: String) {
        // A missing key yields the empty default, which passes the check below. Only a stored
        // value of exactly "0" skips the request, and then no progress or message is shown.
        val owner = preferenceHelper.get("OWNERSHIP_UL","")
        if (owner != "0"){
            view?.showProgress()
            launch {
                webService.getHargaUnitHarian(fund_code).with(schedulerProvider)
                    .subscribe({ result ->
                        view?.dismissProgress()
                        when (result.code()) {
                            AppConstant.REQUEST_OK -> {
                                val data = result.body()!!
                                // The raw body is read once and the string is reused for both the
                                // code check and Gson parsing, because a response body can only be
                                // consumed once.
                                val json = data.string()
                                val objectJson = JSONObject(json)
                                // A 200 can still carry an application failure. For example, a
                                // body with code "01" shows its message field instead of data, and
                                // only "00" is parsed into NabResponse.
                                if (objectJson.getString("code") == "00") {
                                    val responseBody = Gson().fromJson(json, NabResponse::class.java)
                                    view?.showDataUnitHarian(responseBody.data!!)

                                } else {
                                    val message = objectJson.getString("message")
                                    view?.showError(message)
                                }
                            }
                            AppConstant.BAD_REQUEST -> {
                                // the error body carries a new access token
                                val errorResponse = result.errorBody()!!.string()
                                val token = JSONObject(errorResponse).getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> {
                                view?.showError("Terjadi kesalahan, coba lagi")
                            }
                        }

                    }, { error ->
                        view?.dismissProgress()
                        if (error is SocketTimeoutException) {
                            view?.showError("Koneksi Timeout")
                        } else {
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        error.printStackTrace()
                    })
            }

        }

    }
}
