/*
 * Starts Koin once per process, with the application context and the onlineBriApp modules, before
 * any activity can inject dependencies.
 */
package com.renrotix.newbrilife

import android.app.Application
import com.renrotix.newbrilife.di.onlineBriApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(onlineBriApp)
        }
    }
}
