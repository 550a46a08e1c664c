/*
 * Fetches product information from the web service and reports the result to the attached view. A
 * 200 response delivers the product list. A 400 response carries a new access token in its error
 * body, which is saved before the view is told the token expired. Any other status or a network
 * failure becomes an error message. Progress is shown before the request and dismissed first in
 * both the success and the failure callbacks.
 */
package com.renrotix.newbrilife.ui.product

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class ProductInformationPresenter(
    private val webService: BRILifeWebService,
    private val schedulerProvider: SchedulerProvider,
    private val preferenceHelper: PreferenceHelper
) : RxPresenter<ProductInformationContract.View>(), ProductInformationContract.Presenter {

    /**
     * Every view call goes through a safe call, so it is skipped while this is null.
     */
    override var view: ProductInformationContract.View? = null

    override fun getProduct() {
        view?.showProgress()

        launch {
            webService.getProductInfo()
                .with(schedulerProvider)
                .subscribe ({
                    view?.dismissProgress()
                    when(it.code()){
                        HttpURLConnection.HTTP_OK ->{
                            val product = it.body()!!.data
                            view?.showProducts(product!!)
                        }
                        HttpURLConnection.HTTP_BAD_REQUEST ->{
                            val msg = it.errorBody()!!.string()
                            val jsonObject = JSONObject(msg)
                            val token = jsonObject.getString("token")
                            preferenceHelper.saveAccessToken(token)
                            view?.showToken()
                        }
                        else ->
                            view?.showError("Terjadi kesalahan, coba lagi")
                    }
                },{
                    view?.dismissProgress()
                    // A timeout gets its own message, and any other throwable is reported as a
                    // connection problem.
                    if(it is SocketTimeoutException)
                        view?.showError("Koneksi Timeout")
                    else
                        view?.showError("Periksa Koneksi Internet Anda")
                    it.printStackTrace()
                })
        }
    }
}
