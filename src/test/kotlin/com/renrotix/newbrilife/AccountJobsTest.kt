/*
 * Robolectric tests of the settings screens against the test server. Each test signs in, opens
 * settings through the toolbar menu, and starts the screen behind a card with next. They check the
 * order in which change-password flags empty fields, the toast for a wrong old password, the
 * feedback form's email and message errors and a server failure, and the contact and help details
 * loaded from the server.
 */
package com.renrotix.newbrilife

import android.app.Activity
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.renrotix.newbrilife.ui.bantuan.BantuanActivity
import com.renrotix.newbrilife.ui.changepassword.ChangePasswordActivity
import com.renrotix.newbrilife.ui.hubungikami.HubungiKamiActivity
import com.renrotix.newbrilife.ui.saran.SaranActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class AccountJobsTest : AppTest() {

    /**
     * Signs in with the default account, selects action_settings and starts the screen that
     * selection asked for.
     */
    private fun settings(): Activity {
        val main = signIn()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        return next(main)
    }

    /**
     * Clicks a card and starts the activity it requested; if the click started nothing, next
     * fails.
     */
    private fun Activity.open(card: Int): Activity {
        findViewById<View>(card).performClick()
        return next(this)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun settingsCardsOpenTheirScreens() {
        val settings = settings()
        // Each click is checked by popping the next started intent, so no screen really starts and
        // the three cards are checked in turn.
        for ((card, screen) in listOf(R.id.cv_change_pass to ChangePasswordActivity::class.java,
                R.id.cv_saran to SaranActivity::class.java, R.id.cv_hubungi_kami to HubungiKamiActivity::class.java)) {
            settings.findViewById<View>(card).performClick()
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun changePasswordChecksItsFieldsAndTheOldPassword() {
        val change = settings().open(R.id.cv_change_pass)
        val required = change.getString(R.string.required_value)
        // The first tap on an empty form must flag the new password; once that is filled, the old
        // password must be flagged.
        change.findViewById<View>(R.id.btn_change_password).performClick()
        assertEquals(required, change.findViewById<TextInputLayout>(R.id.til_new_pass).error)
        change.type(R.id.et_new_pass, "baru4567")
        change.findViewById<View>(R.id.btn_change_password).performClick()
        assertEquals(required, change.findViewById<TextInputLayout>(R.id.til_old_pass).error)
        change.type(R.id.et_old_pass, "salah")
        change.findViewById<View>(R.id.btn_change_password).performClick()
        // A wrong old password keeps the screen open and shows a toast; waitUntil covers the reply
        // arriving off the main thread.
        waitUntil { toast() == "Password lama salah" }
        assertFalse(change.isFinishing)
        change.type(R.id.et_old_pass, BUDI_PASSWORD)
        change.findViewById<View>(R.id.btn_change_password).performClick()
        // The right old password finishes the screen, and signing in with the new password shows
        // that the server stored the change.
        waitUntil { change.isFinishing }
        assertEquals("Budi Santoso", signIn(BUDI, "baru4567").text(R.id.tv_user_name))
    }

    @Test
    fun feedbackRefusesBadInputAndSendsAGoodMessage() {
        val saran = settings().open(R.id.cv_saran)
        // budi@contoh is refused as an email, and only a valid address moves the check on to the
        // empty message.
        saran.type(R.id.edt_email, "budi@contoh")
        saran.findViewById<View>(R.id.btn_kirim).performClick()
        assertEquals("lihat Format Email", saran.findViewById<EditText>(R.id.edt_email).error)
        saran.type(R.id.edt_email, "budi.santoso@contoh.co.id")
        saran.findViewById<View>(R.id.btn_kirim).performClick()
        assertEquals("Masukan Pesan", saran.findViewById<EditText>(R.id.edt_pesan).error)
        saran.type(R.id.edt_pesan, "Mohon info jadwal tahapan.")
        saran.findViewById<View>(R.id.btn_kirim).performClick()
        waitUntil { toast() == "Data Berhasil Dikirim" }
        // sendmsg now answers 500, so the same form takes the error path, and no loading dialog
        // may remain after it.
        server.fail("sendmsg", 500)
        saran.findViewById<View>(R.id.btn_kirim).performClick()
        waitUntil { toast() == "Terjadi Kesalahan, Coba Lagi" }
        assertNull(saran.loading())
    }

    @Test
    fun contactUsAndHelpCentreShowTheServersDetails() {
        val contact = settings().open(R.id.cv_hubungi_kami)
        // Waiting on the fax field covers the load; tv_nokontak then holds two numbers joined by "
        // - ", and tv_alamat a name and address on two lines.
        waitUntil { contact.text(R.id.tv_fax) == "(021) 5790-1235" }
        assertEquals("(021) 5790-1234 - 0812-8000-1500", contact.text(R.id.tv_nokontak))
        assertEquals("PT Asuransi Jiwa Sentosa Nusantara\nGedung Graha Sentosa Lt. 7, Jl. Jend. Sudirman Kav. 44, Jakarta Pusat 10210",
            contact.text(R.id.tv_alamat))
        // The help screen is started directly, not through settings, and must show the number the
        // server sends.
        val help = start(BantuanActivity::class.java)
        waitUntil { help.text(R.id.tv_bantuan) == "1500-857" }
    }
}
