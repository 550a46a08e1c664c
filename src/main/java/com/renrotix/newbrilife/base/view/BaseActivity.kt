package com.renrotix.newbrilife.base.view

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Toast
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.dialog.TokenDialog

/**
 * Base of every screen: onCreate sets the layout from setLayout and then runs codeHere; onDestroy
 * runs onDestroyActivity.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayout(): Int

    abstract fun codeHere()

    abstract fun onDestroyActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before codeHere, which looks up the layout's views.
        setContentView(setLayout())
        codeHere()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so presenters unsubscribe before the activity is torn down.
        onDestroyActivity()
        super.onDestroy()
    }

    /**
     * Uses the toolbar of the screen's layout as its action bar, with a back arrow.
     */
    fun setToolbar(title: String) {
        // Throws if the layout has no view with id toolbar, since the result is held as non-null.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            // Goes through onBackPressed, so a screen that overrides it, like TahapanActivity,
            // handles the arrow the same way.
            onBackPressed()
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Shown after a 400 reply whose new token is already saved; its button logs the user out.
     */
    fun showTokenExpired() {
        TokenDialog().show(supportFragmentManager, "TokenDialog")
    }
}
