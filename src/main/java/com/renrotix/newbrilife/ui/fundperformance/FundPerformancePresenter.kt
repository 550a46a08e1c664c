/*
 * Loads fund performance data for a view through an RxJava call, with a progress indicator shown
 * until a response or an error arrives. A successful response passes its data to the view. A
 * bad-request response carries a replacement access token, which is saved to preferences before
 * the view is told. Any other status, or a transport failure, becomes an error message. While view
 * is null, the safe calls skip every view update.
 */
package com.renrotix.newbrilife.ui.fundperformance

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import org.json.JSONObject
import java.net.SocketTimeoutException

class FundPerformancePresenter(val webService: BRILifeWebService,
                               val schedulerProvider: SchedulerProvider,
                               val preferenceHelper: PreferenceHelper) : RxPresenter<FundPerformanceContract.View>(), FundPerformanceContract.Presenter {

    override var view: FundPerformanceContract.View? = null

    override fun getData() {
        view?.showProgress()
        launch {
            webService.fundPerformance().with(schedulerProvider).subscribe({
                // Progress is dismissed first in both callbacks, so the indicator clears whatever
                // the outcome.
                view?.dismissProgress()
                // HTTP error statuses still arrive here as a Response; only thrown failures reach
                // the second lambda.
                when (it.code()) {
                    AppConstant.REQUEST_OK -> {
                        val data = it.body()!!.data
                        view?.showData(data!!)
                    }
                    AppConstant.BAD_REQUEST -> {
                        // the error body carries a new access token
                        val errorBody = it.errorBody()!!.string()
                        val token = JSONObject(errorBody).getString("token")
                        // The token is saved before showToken, so whatever the view does next
                        // already finds the new token in preferences.
                        preferenceHelper.saveAccessToken(token)
                        view?.showToken()
                    }
                    else -> view?.showError("Terjadi kesalahan, coba lagi")
                }
            }, {
                view?.dismissProgress()
                // Timeouts get their own message; any other throwable is reported as a
                // connectivity problem.
                if (it is SocketTimeoutException)
                    view?.showError("Koneksi Timeout")
                else
                    view?.showError("Periksa Koneksi Internet Anda")

                it.printStackTrace()
            })
        }
    }
}
