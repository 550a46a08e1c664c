/*
 * Logs a user in against the web service and persists the session. loginUser shows progress, posts
 * the username and password, and picks an outcome by HTTP status code. Every failure path
 * dismisses progress and shows a message. A successful body is passed to saveCredentials, which
 * dismisses progress, inserts a UserTable row, then writes the preference keys and token before
 * opening the main page. Both requests run inside launch with the scheduler from
 * with(schedulerProvider).
 */
package com.renrotix.newbrilife.ui.login

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.data.model.LoginResponse
import com.renrotix.newbrilife.data.model.UserTable
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import io.reactivex.Single
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class LoginPresenter(
    internal val webService: BRILifeWebService,
    internal val schedulerProvider: SchedulerProvider,
    private val userDao: UserDao,
    internal val preferenceHelper: PreferenceHelper
): RxPresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * Every callback reaches the view through ?., so while this is null the UI calls are skipped.
     */
    override var view: LoginContract.View? = null

    override fun loginUser(username: String, password: String) {
        view?.showProgress()

        // The map keys "username" and "password" become the request's login fields.
        val loginBody = ConcurrentHashMap<String, String>()
        loginBody["username"] = username
        loginBody["password"] = password

        launch {
            webService.loginUser(loginBody)
                .with(schedulerProvider)
                .subscribe({
                    // Only REQUEST_OK and NOT_FOUND get their own handling. Any other status code
                    // shows the generic error.
                    when(it.code()) {
                        AppConstant.REQUEST_OK -> {
                            // success is compared as text, so only the value false counts as
                            // failure. For example, a null success becomes "null" and proceeds to
                            // saveCredentials.
                            if(it.body()!!.success.toString() == "false") {
                                view?.showError(it.body()!!.message!!)
                                view?.dismissProgress()
                            } else {
                                // Progress stays up here, because saveCredentials dismisses it.
                                saveCredentials(it.body()!!)
                            }
                        }
                        AppConstant.NOT_FOUND -> {
                            view?.dismissProgress()
                            view?.showError("Username dan Password tidak terdaftar")
                        }
                        else -> {
                            view?.dismissProgress()
                            view?.showError("Terjadi kesalahan, coba lagi")
                        }
                    }
                }, {
                    // This callback handles failures with no response. A SocketTimeoutException
                    // gets a timeout message, and everything else gets a connection message.
                    view?.dismissProgress()

                    if (it is SocketTimeoutException) {
                        view?.showError("Koneksi Timeout")
                    } else {
                        view?.showError("Periksa Koneksi Internet Anda")
                    }
                    it.printStackTrace()
                })
        }
    }

    override fun saveCredentials(loginResponse: LoginResponse) {
        val data = loginResponse.data

        val user = UserTable(
            data!!.id!!,
            data.nama!!,
            data.cifNo!!,
            data.userSignin!!,
            data.ownership_ul!!,
            data.token!!
        )

        // fromCallable defers the insert until subscription, so it runs on the scheduler chosen by
        // with, not on this thread.
        val inserting = Single.fromCallable {
            userDao.insert(user)
        }

        // Progress closes before the insert completes, so the database write and preference saves
        // happen without the dialog.
        view?.dismissProgress()

        launch {
            inserting
                .with(schedulerProvider)
                .subscribe({
                    // Preferences are written only after the insert succeeds, and openMainPage
                    // comes last so the main page starts with them saved.
                    preferenceHelper.setLogin(true)

                    preferenceHelper.save("USER_NAME", data.nama!!)
                    preferenceHelper.save("USER_ID", data.id!!)
                    preferenceHelper.save("CIF_NO", data.cifNo!!)
                    preferenceHelper.save("OWNERSHIP_UL", data.ownership_ul!!.toString())
                    preferenceHelper.saveAccessToken(data.token!!)

                    view?.openMainPage()
                }, {
                    // If the insert fails, no preferences are written and the user stays on the
                    // login screen.
                    view?.showError("Terjadi kesalahan, coba lagi")

                    it.printStackTrace()
                })
        }
    }
}
