/*
 * Loads a customer's policy list, or one policy's transaction list, from the web service and
 * passes the results to an attached view. Both requests follow the same path. The view shows
 * progress, and the call runs inside launch with the scheduler provider applied. Progress is
 * dismissed before any result or error is delivered. An AppConstant.REQUEST_OK response is checked
 * as a raw JSONObject for its code field and then parsed with Gson into the response model. An
 * AppConstant.BAD_REQUEST response stores the token from the error body and notifies the view
 * through showToken.
 */
package com.renrotix.newbrilife.ui.transaction

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.data.model.ListTransaksiResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import org.json.JSONObject
import java.net.SocketTimeoutException

class ListTransaksiPresenter(private val webService: BRILifeWebService,
                             private val schedulerProvider: SchedulerProvider,
                             private val preferenceHelper: PreferenceHelper) :
        RxPresenter<ListTransaksiContract.View>(), ListTransaksiContract.Presenter {

    /**
     * Every callback reaches the view through a safe call, so while this is null, progress,
     * results and errors are all dropped.
     */
    override var view: ListTransaksiContract.View? = null

    override fun getPolis() {
        // Falls back to an empty string when no CIF number was saved, and passes that value to the
        // request unchanged.
        val cifNO = preferenceHelper.get("CIF_NO","")
        view?.showProgress()
        launch {
            webService.getListPolis(cifNO)
                    .with(schedulerProvider)
                    .subscribe({
                        view?.dismissProgress()
                        when(it.code()){
                            AppConstant.REQUEST_OK -> {
                                // body() is asserted non-null, and its string is read once into
                                // json because it feeds both the JSONObject check and the Gson
                                // parse.
                                val json = it.body()!!.string()
                                val rc = JSONObject(json)
                                // Only a code of "20" is treated as an error here, and every other
                                // code goes to Gson as a success; getTransaction instead accepts
                                // only "00".
                                if (rc.getString("code") == "20") {
                                    val msg = rc.getString("message")
                                    view?.showError(msg)
                                } else {
                                    val resp = Gson().fromJson(json, ListPolisResponse::class.java)
                                    // data is asserted non-null, so a success body without it
                                    // throws here instead of reaching the view.
                                    view?.showPolis(resp.data!!)
                                }
                            }AppConstant.BAD_REQUEST -> {
                                // The error body carries a fresh access token
                                val json = it.errorBody()!!.string()
                                val rc = JSONObject(json)
                                val token = rc.getString("token")
                                // Saving before showToken means the token is already stored when
                                // the view is notified; the request itself is not repeated here.
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }, {
                        view?.dismissProgress()
                        // A timeout gets its own message, and every other failure, whatever its
                        // type, is reported as a connection problem.
                        if (it is SocketTimeoutException) {
                            view?.showError("Koneksi Timeout")
                        } else{
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Same flow as getPolis, but it is keyed by the given policy number and reads nothing from
     * preferences.
     */
    override fun getTransaction(polisNo: String) {
        view?.showProgress()
        launch {
            webService.getListTransaction(polisNo)
                    .with(schedulerProvider)
                    .subscribe({
                        view?.dismissProgress()
                        when(it.code()){
                            AppConstant.REQUEST_OK -> {
                                val json = it.body()!!.string()
                                val rc = JSONObject(json)
                                // Here success requires code "00", and any other code is shown to
                                // the view with the body's message field.
                                if (rc.getString("code") == "00") {
                                    val resp = Gson().fromJson(json, ListTransaksiResponse::class.java)
                                    view?.showTransaction(resp.data!!)
                                } else {
                                    val msg = rc.getString("message")
                                    view?.showError(msg)
                                }
                            }AppConstant.BAD_REQUEST -> {
                                // The error body carries a fresh access token
                                val json = it.errorBody()!!.string()
                                val rc = JSONObject(json)
                                val token = rc.getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }, {
                        view?.dismissProgress()
                        if (it is SocketTimeoutException) {
                            view?.showError("Koneksi Timeout")
                        } else{
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        it.printStackTrace()
                    })
        }
    }

}
