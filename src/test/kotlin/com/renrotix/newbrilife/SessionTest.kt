/*
 * Robolectric tests of ending a session: logging out from settings, being logged out after the
 * stored token expires, and a logout the server refuses. A finished logout must empty UserDao,
 * open LoginActivity and make the server reject the old token. A refused logout must keep the user
 * row and clear the loading view.
 */
package com.renrotix.newbrilife

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.dialog.TokenDialog
import com.renrotix.newbrilife.ui.login.LoginActivity
import com.renrotix.newbrilife.ui.main.MainActivity
import com.renrotix.newbrilife.ui.polis.PolisInfoActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

class SessionTest : AppTest() {

    private fun userCount() = GlobalContext.get().get<UserDao>().getAll().subscribeOn(Schedulers.io()).blockingGet().size

    /**
     * Calls api/policy directly over HTTP with the given bearer token and returns the status;
     * ApiServer answers 400 for a token it never issued or one removed by logout.
     */
    private fun statusWith(token: String): Int {
        val connection = URL(server.baseUrl() + "api/policy").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write("cif_no=$BUDI".toByteArray()) }
        return connection.responseCode
    }

    private fun logOutFromSettings(main: MainActivity): Activity {
        // Settings is opened from the action bar menu; the sign-out card asks for confirmation,
        // and the positive button starts the logout call.
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        val settings = next(main)
        settings.findViewById<android.view.View>(R.id.cv_signout).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return settings
    }

    /**
     * Lets the stored token expire, opens a screen that meets it and taps the TokenDialog's logout.
     */
    private fun logOutThroughTokenDialog(main: MainActivity): PolisInfoActivity {
        val pref = GlobalContext.get().get<PreferenceHelper>()
        // ApiServer answers an unknown token with 400 and a new token; the assert below shows the
        // app stores that new token before showing TokenDialog.
        pref.saveAccessToken("kedaluwarsa")
        val polis = main.menu(0) as PolisInfoActivity
        waitUntil { polis.supportFragmentManager.findFragmentByTag("TokenDialog") != null }
        assertNotEquals("kedaluwarsa", pref.getAccessToken())
        val dialog = polis.supportFragmentManager.findFragmentByTag("TokenDialog") as TokenDialog
        // The dialog's logout then runs with the new token, which the server holds as valid.
        dialog.view!!.findViewById<Button>(R.id.logout_dialog).performClick()
        return polis
    }

    @Test
    fun logOutFromSettingsEndsTheSession() {
        val main = signIn()
        val token = GlobalContext.get().get<PreferenceHelper>().getAccessToken()
        assertEquals(1, userCount())
        val settings = logOutFromSettings(main)
        waitUntil { userCount() == 0 }
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // 400 shows that the server dropped this token on logout.
        assertEquals(400, statusWith(token))
    }

    @Test
    fun anExpiredTokenLogsOutThroughTokenDialog() {
        val polis = logOutThroughTokenDialog(signIn())
        waitUntil { userCount() == 0 }
        assertEquals(LoginActivity::class.java.name, shadowOf(polis).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedLogoutIsReported() {
        // From here api/logout answers 500, so both ways to log out end in the generic error
        // toast.
        server.fail("logout", 500)
        val settings = logOutFromSettings(signIn())
        waitUntil { toast() == "Terjadi kesalahan, coba lagi" }
        assertNull(settings.loading())
        // The refused logout must not remove the stored user.
        assertEquals(1, userCount())
        // Clears the recorded toasts, so the second wait cannot pass on the first failure's toast.
        ShadowToast.reset()
        val polis = logOutThroughTokenDialog(signIn())
        waitUntil { toast() == "Terjadi kesalahan, coba lagi" }
        assertNull(polis.loading())
    }
}
