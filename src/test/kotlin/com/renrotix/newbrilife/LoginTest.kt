/*
 * Robolectric tests of the sign-in screen, run against the test API server. They cover the
 * launcher target, the required-field checks, a sign-in that stores the user and opens the main
 * screen, and the toasts for a wrong password, an unknown user and a server error. After sign-in,
 * the user row is read back from UserDao and the session values from PreferenceHelper. The error
 * cases check that no next activity was started.
 */
package com.renrotix.newbrilife

import android.support.design.widget.TextInputLayout
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    @Test
    fun launcherOpensTheLoginForm() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = start(LoginActivity::class.java, launcher)
        assertEquals(LoginActivity::class.java.name, launcher.component!!.className)
        login.findViewById<TextInputLayout>(R.id.til_cif_no)
        login.findViewById<TextInputLayout>(R.id.til_password)
        assertEquals("Login", login.findViewById<Button>(R.id.btn_login).text.toString())
    }

    @Test
    fun signingInStoresTheUserAndOpensHome() {
        // Signing in twice with the same account must replace the stored user, not add a second
        // one: afterwards the DAO still holds only user 1001.
        repeat(2) {
            val main = signIn()
            assertEquals("Budi Santoso", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
            assertEquals(BUDI, main.findViewById<TextView>(R.id.tv_cif_no).text.toString())
        }
        val koin = GlobalContext.get()
        // blockingGet on the io scheduler makes the test thread wait for the stored rows.
        val users = koin.get<UserDao>().getAll().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("1001"), users.map { it.user_id })
        val pref = koin.get<PreferenceHelper>()
        assertEquals("1001", pref["USER_ID", ""])
        assertEquals("1", pref["OWNERSHIP_UL", ""])
        assertEquals(users[0].token, pref.getAccessToken())
    }

    @Test
    fun emptyFieldsAreRequired() {
        val login = start(LoginActivity::class.java)
        // With both fields empty, only the CIF error is checked; filling the username then lets
        // the next click reach the password check.
        login.findViewById<Button>(R.id.btn_login).performClick()
        assertEquals(login.getString(R.string.required_value), login.findViewById<TextInputLayout>(R.id.til_cif_no).error)
        login.findViewById<EditText>(R.id.username).setText(BUDI)
        login.findViewById<Button>(R.id.btn_login).performClick()
        assertEquals(login.getString(R.string.required_value), login.findViewById<TextInputLayout>(R.id.til_password).error)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun wrongPasswordUnknownUserAndServerErrorShowTheirMessages() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username).setText(BUDI)
        login.findViewById<EditText>(R.id.et_password).setText("salah")
        login.findViewById<Button>(R.id.btn_login).performClick()
        // For a known CIF with a wrong password, ApiServer answers code 10 with this text, and the
        // app shows it as a toast.
        waitUntil { toast() != null }
        assertEquals("Password salah", toast())
        // An unknown CIF gets 404 with code 11 from the server; the expected toast is the app's
        // own text for that case, not the server's message.
        login.findViewById<EditText>(R.id.username).setText("999999")
        login.findViewById<Button>(R.id.btn_login).performClick()
        waitUntil { toast() == "Username dan Password tidak terdaftar" }
        // From here every login answers 500, so the same form ends in the generic error toast, and
        // the loading view must be gone afterwards.
        server.fail("login", 500)
        login.findViewById<Button>(R.id.btn_login).performClick()
        waitUntil { toast() == "Terjadi kesalahan, coba lagi" }
        assertNull(login.loading())
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
