/*
 * Fetches the policy list for the stored CIF number and turns the outcome into view calls. The
 * spinner is shown before the request and dismissed first in both the success and the failure
 * handler. A 200 reply can still carry an error code in its JSON. A 400 reply carries a new token,
 * which is saved before the view is told. Any other status or a transport failure becomes a fixed
 * error message.
 */
package com.renrotix.newbrilife.ui.manfaat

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

class ManfaatTambahanPresenter(
    internal val webService: BRILifeWebService,
    internal val schedulerProvider: SchedulerProvider,
    internal val preferenceHelper: PreferenceHelper
) : RxPresenter<ManfaatTambahanContract.View>(), ManfaatTambahanContract.Presenter {

    override var view: ManfaatTambahanContract.View? = null

    override fun getManfaat() {
        // Falls back to an empty string when no CIF number is stored, and the request is still
        // sent with it.
        val cifNo = preferenceHelper.get("CIF_NO", "")

        view?.showProgress()

        launch {
            webService.getListPolis(cifNo)
                .with(schedulerProvider)
                .subscribe(
                    { response ->
                        view?.dismissProgress()

                        when (response.code()) {
                            HttpURLConnection.HTTP_OK -> {
                                // A response body can be read only once, so its text is kept and
                                // parsed twice: first as a JSONObject for the code check, then by
                                // Gson.
                                val responseBody = response.body()!!.string()
                                val responseJson = JSONObject(responseBody)
                                // Code "20" inside a 200 reply is treated as a failure, and its
                                // message is shown instead of the list.
                                if (responseJson.getString("code") == "20") {
                                    view?.showError(responseJson.getString("message"))
                                } else {
                                    val polis = Gson().fromJson(responseBody, ListPolisResponse::class.java)
                                    // Only the first policy's benefits are shown; with no policy or
                                    // no benefit list the list is empty.
                                    view?.showManfaat(polis.data?.firstOrNull()?.benefit ?: listOf())
                                }
                            }
                            HttpURLConnection.HTTP_BAD_REQUEST -> {
                                val errorBody = response.errorBody()!!.string()
                                // On 400 the error body's token field is stored through
                                // saveAccessToken, and then the view shows the expired-token
                                // prompt. The request is not retried here.
                                val token = JSONObject(errorBody).getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            else -> view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    },
                    {
                        view?.dismissProgress()

                        // Failures that never reached an HTTP status arrive here. A
                        // SocketTimeoutException gets the timeout message, and every other
                        // throwable gets the connection-check message.
                        when(it) {
                            is SocketTimeoutException -> view?.showError("Koneksi Timeout")
                            else -> view?.showError("Periksa Koneksi Internet Anda")
                        }

                        it.printStackTrace()
                    }
                )
        }
    }

}
