package com.renrotix.newbrilife.ui.saran

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with

import java.net.SocketTimeoutException

import org.json.JSONObject

class SaranPresenter(internal val webService: BRILifeWebService,
                     internal val schedulerProvider: SchedulerProvider,
                     internal val preferenceHelper: PreferenceHelper)
    : RxPresenter<SaranContract.View>(), SaranContract.Presenter {
    private var view : SaranContract.View?= null

    override fun getView(): SaranContract.View? = view

    override fun setView(view: SaranContract.View?) {
        this.view = view
    }

    override fun kirimData(email: String, question: String, pesan: String) {
        // An empty CIF is sent when none is stored.
        val cif = preferenceHelper.get("CIF_NO", "")
        getView()?.showProgress()
        launch {
            webService.saran(cif, email, question, pesan)
                .with(schedulerProvider)
                .subscribe({ response ->
                    when (response.code()) {
                        200 -> {
                            // Success reports through showError, so the user sees it as a plain
                            // message; showSuccess is never called here.
                            getView()?.showError("Data Berhasil Dikirim")
                            getView()?.dismissProgress()
                        }
                        // A 400 body must be JSON with a "token" field; otherwise the parse throws
                        // inside the success callback. The progress dialog stays open on this
                        // path.
                        400 -> {
                            val error = response.errorBody()!!.string()
                            val err = JSONObject(error)
                            val message: String = err.getString("token")
                            preferenceHelper.saveAccessToken(message)
                            getView()?.showToken()
                        }
                        else -> {
                            // The progress dialog is not dismissed for other status codes.
                            getView()?.showError("Terjadi Kesalahan, Coba Lagi")
                        }
                    }
                }, { throwable ->
                    getView()?.dismissProgress()
                    // Only a timeout gets its own message; every other failure is reported as a
                    // connection problem.
                    if(throwable is SocketTimeoutException){
                        getView()?.showError("Koneksi Timeout")
                    }else{
                        getView()?.showError("Periksa Koneksi Internet Anda")
                    }

                    throwable.printStackTrace()
                })
        }
    }
}
