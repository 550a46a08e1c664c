/*
 * Drives the change-password screen by sending the stored user id with the old and new passwords
 * to the web service and turning the reply into view calls. Progress is shown before the request
 * and dismissed first in both the success and error callbacks. The HTTP status picks the branch,
 * and on a 200 reply the body's own code decides success. getUserId reads the first stored user
 * row through the same scheduler setup.
 */
package com.renrotix.newbrilife.ui.changepassword

import com.renrotix.newbrilife.base.mvp.RxPresenter
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import com.renrotix.newbrilife.utils.rx.with
import org.json.JSONObject
import java.net.SocketTimeoutException

/**
 * Keeps its own nullable view reference; every callback reaches the view through it, so a
 * cleared view makes the updates no-ops.
 */
class ChangePasswordPresenter (val webService: BRILifeWebService, val schedulerProvider: SchedulerProvider,
                               val userDao: UserDao, val preferenceHelper: PreferenceHelper) : RxPresenter<ChangePasswordContract.View>(), ChangePasswordContract.Presenter{

    override var view : ChangePasswordContract.View? = null

    override fun changePassword(newPass: String, oldPass: String) {
        // Falls back to an empty string when no USER_ID is stored, and that value is sent as is.
        val userId = preferenceHelper.get("USER_ID","")
        view?.showProgress()
        launch {
            webService.changePassword(userId,oldPass,newPass)
                    .with(schedulerProvider)
                    .subscribe({
                        // Dismissed before branching, so the spinner ends whatever status comes
                        // back.
                        view?.dismissProgress()
                        when(it.code()) {
                            AppConstant.REQUEST_OK -> {
                                // An HTTP 200 alone is not success; only a body code of "00"
                                // counts, and any other code shows the server's message.
                                if (it.body()!!.code == "00"){
                                    view?.onChangeSuccess()
                                }else{
                                    val errorMess = it.body()!!.message
                                    view?.showError(errorMess!!)
                                }

                            }
                            AppConstant.BAD_REQUEST -> {
                                // A 400 reply is read as a token refresh: the error body must be
                                // JSON with a "token" field, or org.json's getString throws, and
                                // the parsed token replaces the stored access token.
                                val error = it.errorBody()!!.string()
                                val errorBody = JSONObject(error)
                                val token = errorBody.getString("token")
                                preferenceHelper.saveAccessToken(token)
                                view?.showToken()
                            }
                            // A 404 is taken to mean the old password did not match.
                            AppConstant.NOT_FOUND ->
                                view?.showError("Password lama salah")
                            else ->
                                view?.showError("Terjadi kesalahan, coba lagi")
                        }

                    },{ err ->
                        view?.dismissProgress()
                        // Timeouts get their own message; every other failure shows the
                        // check-your-connection message.
                        if (err is SocketTimeoutException) {
                            view?.showError("Koneksi Timeout")
                        } else {
                            view?.showError("Periksa Koneksi Internet Anda")
                        }
                        err.printStackTrace() })
        }
    }

    /**
     * On a database error this shows the generic retry message.
     */
    override fun getUserId(): String {
        var userId = ""
        launch {
            userDao.getAll()
                    .with(schedulerProvider)
                    .subscribe({
                        // Takes the user_id of the first row in the list that getAll returns.
                        userId = it[0].user_id
                    },{ err ->
                        view?.showError("Terjadi kesalahan, coba lagi")
                        err.printStackTrace() })
        }
        return userId
    }

}
