/*
 * Loads a customer's policies and, for a chosen policy, its list of stages, then hands the results
 * to the view. Both methods follow the same path: show progress, run a web request through the
 * scheduler provider inside launch, dismiss progress on either outcome, then branch on the HTTP
 * status. A 200 body is first read as raw JSON to check its "code" field and otherwise mapped with
 * Gson into a response model. A 400 error body carries a token that is saved before the view is
 * notified.
 */
package com.renrotix.newbrilife.ui.tahapan

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.data.model.ListTahapanResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import org.json.JSONObject
import java.net.SocketTimeoutException

class TahapanPresenter(
        val webService : BRILifeWebService,
        val schedulerProvider: SchedulerProvider,
        val preferenceHelper: PreferenceHelper
) :RxPresenter<TahapanContract.View>(), TahapanContract.Presenter {

    override var view: TahapanContract.View? = null

    override fun getPolis() {
        // The CIF number comes from preferences and falls back to an empty string, which is still
        // sent as the request argument.
        val cifNo = preferenceHelper.get<String>("CIF_NO", "")
        view?.showProgress()
        launch {
            webService.getPolisStag(cifNo)
                    .with(schedulerProvider)
                    .subscribe({ response ->
                        view?.dismissProgress()

                        // Progress is already dismissed, so each branch below only has to show its
                        // own outcome.
                        when (response.code()) {
                            AppConstant.REQUEST_OK -> {
                                // The body string is read once and kept in json, because a
                                // response body can only be consumed once; both the JSONObject
                                // check and the Gson mapping reuse it.
                                val json = response.body()!!.string()
                                val jsonObject = JSONObject(json)

                                // A body whose code is "21" is shown as a message via showPesan
                                // instead of a policy list; getString throws if the body has no
                                // "code" field.
                                if (jsonObject.getString("code") == "21") {
                                    val msg = jsonObject.getString("message")
                                    view?.showPesan(msg)
                                } else {
                                    val js = Gson().fromJson(json, ListPolisResponse::class.java)
                                    view?.showPolis(js.data!!)
                                }
                            }
                            AppConstant.BAD_REQUEST -> {
                                val error = response.errorBody()!!.string()
                                // The token from the error body is saved before showToken is
                                // called, so it is already stored when the view reacts.
                                val tokenLocal = JSONObject(error).getString("token")
                                preferenceHelper.saveAccessToken(tokenLocal)
                                view?.showToken()
                            }
                            else -> {
                                // Any status other than the two handled above gets the same
                                // generic message.
                                view?.showError("Terjadi kesalahan, coba lagi")
                            }
                        }

                    }, { error ->
                        view?.dismissProgress()
                        // Only a socket timeout gets its own message; every other failure is
                        // reported as a connection problem.
                        if (error is SocketTimeoutException) {
                            view?.showError("Koneksi Timeout")
                        } else {
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        error.printStackTrace()
                    })
        }

    }

    /**
     * Mirrors getPolis, but queries by the given policy number and needs no stored CIF.
     */
    override fun getTahapan(polisNo: String) {
        view?.showProgress()
        launch {
            webService.getListTahapan(polisNo)
                    .with(schedulerProvider)
                    .subscribe({ response ->
                        view?.dismissProgress()

                        when (response.code()) {
                            AppConstant.REQUEST_OK -> {
                                val json = response.body()!!.string()
                                val jsonObject = JSONObject(json)

                                // Here code "40" is the special case, and its message goes to
                                // showError rather than showPesan.
                                if (jsonObject.getString("code") == "40") {
                                    val msg = jsonObject.getString("message")
                                    view?.showError(msg)
                                } else {
                                    val js = Gson().fromJson(json, ListTahapanResponse::class.java)
                                    view?.showTahapan(js.data!!)
                                }
                            }
                            AppConstant.BAD_REQUEST -> {
                                val error = response.errorBody()!!.string()
                                val tokenLocal = JSONObject(error).getString("token")
                                preferenceHelper.saveAccessToken(tokenLocal)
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
