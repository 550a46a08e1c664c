package com.renrotix.newbrilife

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renrotix.newbrilife.ui.login.LoginActivity
import com.renrotix.newbrilife.ui.main.MainActivity
import com.renrotix.newbrilife.utils.AppConstant
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

/**
 * Runs the app on Robolectric against the API stand-in, one fresh server and Koin per test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: ApiServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer.start()
        // Must be set before the first screen resolves the web service, which reads BASE_URL only
        // once.
        AppConstant.BASE_URL = server.baseUrl()
    }

    @After
    fun stopServer() {
        // startKoin throws if Koin is already running, so stop it before the next test's
        // Application starts.
        stopKoin()
        server.stop()
    }

    /**
     * Runs the main looper until the condition holds: replies arrive from Rx's io threads.
     */
    protected fun waitUntil(condition: () -> Boolean) {
        // Gives up after ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs posted main-thread work, such as callbacks moved to the main thread, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * setup runs create, start and resume, so codeHere has run when this returns.
     */
    protected fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Starts the activity that the given one asked for last.
     */
    protected fun next(from: Activity): Activity {
        // Throws if the activity started nothing.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /**
     * Taps the home menu entry at position and starts the screen it opens.
     */
    protected fun MainActivity.menu(position: Int): AppCompatActivity {
        list(R.id.rv_home_menu).row(position).performClick()
        return next(this) as AppCompatActivity
    }

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * The list with the given id, once it has an adapter that loaded accepts.
     */
    protected fun Activity.list(id: Int, loaded: (RecyclerView.Adapter<*>) -> Boolean = { true }): RecyclerView =
        findViewById<RecyclerView>(id).also { rv -> waitUntil { rv.adapter?.let(loaded) == true } }

    protected fun signIn(cif: String = BUDI, password: String = BUDI_PASSWORD): MainActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username).setText(cif)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<Button>(R.id.btn_login).performClick()
        // peek leaves the intent in place for next to take.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return next(login) as MainActivity
    }

    /**
     * Lays the list out on a tall screen and gives the row at position.
     */
    protected fun RecyclerView.row(position: Int): View {
        // A 1080 by 20000 pixel frame lays out rows far down the list.
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20_000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The latest toast of the whole test, so an earlier toast with the same text also satisfies a
     * wait.
     */
    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The loading dialog the screen shows, while it is shown. */
    protected fun Activity.loading() = (this as FragmentActivity).supportFragmentManager.findFragmentByTag("LoadingDialog")

    companion object {
        // Accounts the ApiServer accepts. Each test gets a fresh server, so a changed password
        // does not carry over.
        const val BUDI = "100200300"
        const val BUDI_PASSWORD = "rahasia123"
        const val SITI = "100200301"
        const val SITI_PASSWORD = "siti12345"
    }
}
