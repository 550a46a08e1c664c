/*
 * Fetches a policy's investment balances and per-fund balance detail from the web service and
 * passes the outcome to the attached view. Both requests follow the same path: show progress,
 * subscribe, dismiss progress on any reply or error, then branch on the HTTP status. A REQUEST_OK
 * reply is parsed twice from one string, once with JSONObject for the code and other fields, and
 * once with Gson into the response model. A BAD_REQUEST reply carries a token that is stored in
 * preferences before the view is told through showToken.
 */
package com.renrotix.newbrilife.ui.saldoinvestasi

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.DetailSaldoInvestasiResponse
import com.renrotix.newbrilife.data.model.SaldoInvestasiResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import org.json.JSONObject
import java.net.SocketTimeoutException

class SaldoInvestasiPresenter(val webService: BRILifeWebService,
                              val preferenceHelper: PreferenceHelper,
                              val schedulerProvider: SchedulerProvider)
    : SaldoInvestasiContract.Presenter, RxPresenter<SaldoInvestasiContract.View>() {

    /**
     * Set by the view. While it is null every view call below does nothing, but a BAD_REQUEST
     * token is still saved.
     */
    override var view: SaldoInvestasiContract.View? = null

    override fun getDataSaldoInves(polisNo: String) {
        // Progress is shown before subscribing, and each callback dismisses it first, so it closes
        // on success, server error and failure alike.
        view?.showProgress()
        launch {
            webService.getSaldoInvestasi(polisNo)
                    .with(schedulerProvider)
                    .subscribe({ response ->
                        view?.dismissProgress()
                        when (response.code()) {
                            AppConstant.REQUEST_OK -> {
                                // The body is read into one string because an OkHttp body can be
                                // consumed only once. Both JSONObject and Gson parse that same
                                // string.
                                val responseBody = response.body()!!.string()
                                val json = JSONObject(responseBody)
                                val code = json.getString("code")
                                // Only the body code "00" counts as success. A REQUEST_OK status
                                // with any other code is still an error.
                                if (code == "00"){
                                    val responseList = Gson().fromJson(responseBody, SaldoInvestasiResponse::class.java)
                                    // The total is read only on success and handed to the view as
                                    // the raw string, without being parsed as a number.
                                    val total = json.getString("total")
                                    // A "00" reply without data shows an empty list.
                                    view?.showSaldo(responseList.data ?: mutableListOf())
                                    view?.totalSaldo(total)
                                } else {
                                    // For a non-"00" code, the server's own message is shown
                                    // unchanged.
                                    val message = json.getString("message")
                                    view?.showError(message)
                                }
                            }
                            AppConstant.BAD_REQUEST -> {
                                val responseBody = response.errorBody()!!.string()
                                val json = JSONObject(responseBody)
                                // The error body must hold a token field, or getString throws. The
                                // request is not retried here, and the view is left to react
                                // through showToken.
                                val token = json.getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> view?.showError("Terjadi kesalahan, coba lagi")
                        }

                    }, {
                        e: Throwable ->
                        view?.dismissProgress()
                        // A timeout gets its own message. Every other throwable is reported as a
                        // connection problem.
                        if (e is SocketTimeoutException){
                            view?.showError("Terjadi Kesalahan, Silahkan Coba Lagi")
                        } else {
                            view?.showError("Periksa Koneksi Internet anda")
                        }
                        e.printStackTrace()
                    })
        }
    }

    /**
     * Same flow as getDataSaldoInves, keyed by policy and fund code, with no total.
     */
    override fun getDetailSaldoInves(policy_no: String, fund_code: String) {
        view?.showProgress()
        launch {
            webService.getDetailSaldoInvestasi(policy_no, fund_code)
                    .with(schedulerProvider)
                    .subscribe({ response ->
                        view?.dismissProgress()
                        when (response.code()){
                            AppConstant.REQUEST_OK -> {
                                val responseBody = response.body()!!.string()
                                val json = JSONObject(responseBody)
                                val code = json.getString("code")
                                if(code == "00"){
                                    val responseList = Gson().fromJson(responseBody,
                                            DetailSaldoInvestasiResponse::class.java)
                                    // A missing data list becomes an empty list here too.
                                    view?.showDetailSaldo(responseList.data ?: mutableListOf())
                                } else {
                                    val message = json.getString("message")
                                    view?.showError(message)
                                }
                            }
                            AppConstant.BAD_REQUEST -> {
                                val responseBody = response.errorBody()!!.string()
                                val json = JSONObject(responseBody)
                                val token = json.getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> view?.showError("Terjadi Kesalahan Coba Lagi")
                        }
                    }, {
                        e: Throwable ->
                        view?.dismissProgress()
                        if (e is SocketTimeoutException){
                            // The timeout wording differs from the one used in getDataSaldoInves.
                            view?.showError("Koneksi Timeout")
                        } else {
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        e.printStackTrace()
                    })
        }
    }
}
