// The app's start on its host here, Robolectric: starts the API stand-in (stubs/server), points the
// app's base URL at it, opens the launcher activity of the manifest and prints what its screen shows.
// Run through Maven: mvn -q test -Dtest=StartApp (see README.md).
package stubs.host

import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrotix.newbrilife.utils.AppConstant
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = ApiServer.start()
        AppConstant.BASE_URL = server.baseUrl()
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val activityName = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        launcher.setClassName(context, activityName)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(activityName) as Class<android.app.Activity>, launcher).setup().get()
        println("API stand-in: " + server.baseUrl())
        println("Screen: $activityName")
        show(activity.window.decorView)
        server.stop()
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextInputLayout) println("  TextInputLayout: (" + view.hint + ")")
        if (view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())) {
            println("  " + view.javaClass.simpleName + ": " + (if (view.text.isNotEmpty()) view.text else "(" + view.hint + ")"))
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
