/*
 * Loads a customer's policy list and one policy's payment info from the web service, and reports
 * each outcome to an attached view. Both requests run the same way: show progress, subscribe with
 * the scheduler provider inside launch, then dismiss progress before branching on the HTTP status.
 * A 200 shows data, a 400 stores a new access token and calls showToken, and any other status
 * shows a generic error. Transport failures become either a timeout message or a connection
 * message.
 */
package com.renrotix.newbrilife.ui.payment

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson
import org.json.JSONObject
import java.net.SocketTimeoutException

class PaymentInfoPresenter(val webService: BRILifeWebService,
                           val schedulerProvider: SchedulerProvider,
                           val preferenceHelper: PreferenceHelper)
    : RxPresenter<PaymentInfoContract.View>(), PaymentInfoContract.Presenter{

    /**
     * Every callback reaches the view through a safe call, so results that arrive while this is
     * null are dropped.
     */
    override var view: PaymentInfoContract.View? = null

    override fun getPolis() {
        // With no stored CIF_NO the request is sent with an empty string.
        val cifNo = preferenceHelper.get("CIF_NO","")
        view?.showProgress()
        launch {
            webService.getListPolis(cifNo)
                .with(schedulerProvider)
                .subscribe({response->
                    view?.dismissProgress()
                    when(response.code()){
                        AppConstant.REQUEST_OK->{
                            // The body is read into a string once so the same text can be parsed
                            // twice, first as a JSONObject for the code check and then by Gson.
                            val json = response.body()!!.string()
                            val job = JSONObject(json)
                            // A "20" code in a 200 response carries an error message
                            if(job.getString("code")=="20"){
                                val errorMsg = job.getString("message")
                                view?.showError(errorMsg)
                            }else{
                                // This parse reuses the string read above rather than the response
                                // body.
                                val responseListPolis = Gson().fromJson(json,ListPolisResponse::class.java)
                                view?.showPolis(responseListPolis.data!!)
                            }
                        }
                        AppConstant.BAD_REQUEST->{
                            // A 400 response carries a new access token
                            val body = response.errorBody()!!.string()
                            val token = JSONObject(body).getString("token")
                            // The token is saved before the view is notified, so showToken can
                            // rely on the new token already being stored.
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()

                        }
                        else->{
                            view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }
                },{
                    view?.dismissProgress()
                    // Only a SocketTimeoutException gets the timeout message; every other error is
                    // reported as a connection problem.
                    if(it is SocketTimeoutException){
                        view?.showError("Koneksi Timeout")
                    }else {
                        view?.showError("Periksa Koneksi Internet Anda")
                    }
                    it.printStackTrace()
                })
        }

    }

    override fun getPaymentInfo(polisNo: String) {
        view?.showProgress()
        launch {
            webService.getPaymentInfo(polisNo)
                .with(schedulerProvider)
                .subscribe({response->
                    view?.dismissProgress()
                    when(response.code()){
                        AppConstant.REQUEST_OK->{
                            // Unlike getPolis, this body is already a typed model, so no raw JSON
                            // code check is made.
                            val data = response.body()!!.data
                            view?.showPaymentInfo(data!!)
                        }
                        AppConstant.BAD_REQUEST->{
                            // A 400 response carries a new access token
                            val body = response.errorBody()!!.string()
                            val token = JSONObject(body).getString("token")
                            // The same token refresh as in getPolis: save first, then notify the
                            // view.
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }
                        else->view?.showError("Terjadi kesalahan, coba lagi")
                    }
                },{
                    view?.dismissProgress()
                    if(it is SocketTimeoutException){
                        view?.showError("Koneksi Timeout")
                    }else {
                        view?.showError("Periksa Koneksi Internet Anda")
                    }
                    // The stack trace is printed after the view has been told, so logging does not
                    // delay the message.
                    it.printStackTrace()
                })
        }
    }
}
