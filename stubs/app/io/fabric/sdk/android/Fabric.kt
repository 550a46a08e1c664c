// Stand-in for Fabric, which is not served here: starting it does nothing, so no crash is reported.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    fun with(context: Context, vararg kits: Any) {
    }
}
