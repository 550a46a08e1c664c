/*
 * Logs the user out by sending the stored CIF_NO to the web service, then acts on the HTTP status
 * of the response. A 200 status calls hapusDao, which truncates the user table on the scheduler
 * provider's threads. A bad-request status stores a token read from the error body. Any other
 * status, and any network failure, shows an error message. Each subscription is made inside
 * launch, and every view call is null-safe.
 */
package com.renrotix.newbrilife.ui.logout

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import io.reactivex.Single
import org.json.JSONObject
import java.net.SocketTimeoutException

class LogoutPresenter (val webService: BRILifeWebService, val schedulerProvider: SchedulerProvider,private val userDao: UserDao,
val preferenceHelper: PreferenceHelper) : RxPresenter<LogoutContract.View>(), LogoutContract.Presenter {
    override var view: LogoutContract.View? = null
    override fun logout() {
        view?.showProgress()
        // Falls back to an empty string when no CIF_NO is saved, and the request is still sent.
        val cifno = preferenceHelper.get("CIF_NO", "")
        launch {
            webService.logout(cifno)
                .with(schedulerProvider)
                .subscribe({
                    // Only 200 clears the stored user; any other HTTP status leaves it untouched.
                    when(it.code()){
                        AppConstant.REQUEST_OK -> {
                            hapusDao()

                        }
                        AppConstant.BAD_REQUEST -> {
                            // The error body must be JSON with a token field, or this line throws
                            // inside the success callback.
                            val jsonObject=JSONObject(it.errorBody()!!.string())
                            val token = jsonObject.getString("token")
                            // Only the access token is replaced here; the stored user stays and no
                            // message is shown.
                            preferenceHelper.saveAccessToken(token)
                            view?.dismissProgress()
                        }
                        else -> {
                            view?.dismissProgress()
                            view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }
                }, {
                    view?.dismissProgress()
                    // Timeouts get their own message; every other failure is reported as a
                    // connection problem.
                    if (it is SocketTimeoutException){
                        view?.showError("Koneksi Timeout")
                    }
                    else{
                        view?.showError("Periksa Koneksi Anda")
                    }
                })
        }
    }

    override fun hapusDao() {
        // fromCallable defers truncate until the subscription below starts, so nothing is deleted
        // by building the Single.
        val hapusdao = Single.fromCallable {
            userDao.truncate()
        }
        // Progress is dismissed before the delete runs, so it also disappears when the delete
        // later fails.
        view?.dismissProgress()
        launch {
            hapusdao
                .with(schedulerProvider)
                .subscribe({

                }, {
                    view?.showError("Terjadi kesalahan, coba lagi")
                    it.printStackTrace()
                })
        }
    }
}
