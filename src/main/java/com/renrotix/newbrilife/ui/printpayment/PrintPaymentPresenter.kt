/*
 * Fetches payment records for a policy and date range and passes the outcome to the attached view.
 * getPrintPayment shows progress, then subscribes inside launch using the scheduler provider.
 * Every response and every error dismisses the progress first, then ends in showPrintPayment,
 * showError or showToken. An HTTP 200 still carries an app-level "code" field, and a bad request
 * carries a new access token that is stored before the view is told.
 */
package com.renrotix.newbrilife.ui.printpayment

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.PrintPaymentResponse
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

class PrintPaymentPresenter(val webService: BRILifeWebService, val schedulerProvider: SchedulerProvider
, val preferenceHelper: PreferenceHelper): RxPresenter<PrintPaymentContract.View>()
    , PrintPaymentContract.Presenter{
    /**
     * The view is null while detached, and every callback uses ?. so results that arrive then are
     * dropped.
     */
    override var view: PrintPaymentContract.View? = null

    override fun getPrintPayment(policy: String, startDate: String, endDate: String) {
        view?.showProgress()
        launch {
            webService.getPrintPayment(policy, startDate, endDate).with(schedulerProvider)
                .subscribe({
                    view?.dismissProgress()
                    when(it.code()){
                        AppConstant.REQUEST_OK ->{
                            // the body can only be read once, so keep the text for both parsers
                            val bodyString = it.body()!!.string()
                            val jsonObject = JSONObject(bodyString)
                            // Only "00" counts as success. A body such as
                            // {"code":"05","message":"..."} shows its message field as an error
                            // instead of parsing the data.
                            if(jsonObject.getString("code") == "00"){
                                val printpayment  = Gson()
                                    .fromJson(bodyString,
                                        PrintPaymentResponse::class.java)
                                view?.showPrintPayment(printpayment.data!!)
                            }else{
                                val message = jsonObject.getString("message")
                                view?.showError(message)
                            }
                        }

                        AppConstant.BAD_REQUEST ->{
                            // The new token is read from the error body and saved. The request
                            // itself is not repeated here; showToken only informs the view.
                            val jObjError = JSONObject(it.errorBody()!!.string())
                            val token = jObjError.getString("token")
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }

                        else -> {
                            // Any other HTTP status gets the same generic try-again message.
                            view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }

                }, {
                    view?.dismissProgress()
                    // A socket timeout gets its own message, and every other error is reported as
                    // a network connection problem.
                    when(it){
                        is SocketTimeoutException -> {
                            view?.showError("Koneksi Timeout")
                        }

                        else -> {
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                    }
                    it.printStackTrace()
                })
        }
    }

}
