/*
 * Shows a policy's payment statement PDF inside a WebView and lets the user save the same PDF to
 * the public Downloads folder. The policy id and number come from the launching intent: load
 * builds the viewer URL from them, and CustomWebViewClient shows the progress bar while a page
 * loads. A menu tap enqueues a DownloadManager request, records its id in list, and registers a
 * receiver that posts a notification once list is empty. Storage permission is requested when the
 * screen opens and checked again before a download below API 29, and the last receiver is
 * unregistered in onDestroyActivity.
 */
package com.renrotix.newbrilife.ui.printpayment

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.app.NotificationCompat
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_print_payment_detail.*

class PrintPaymentDetailActivity:BaseActivity() {

    // Both are filled from the "polisId" and "polisNo" extras in load and again on each menu tap,
    // and are used in the server path and in the PDF file name.
    private var polisId = ""
    private var polisNo = ""

    override fun setLayout(): Int {
        return R.layout.activity_print_payment_detail
    }

    // Only the latest receiver can still be registered here, because notifDownload unregisters the
    // one before it when it registers a new one.
    override fun onDestroyActivity() {
        downloadReceiver?.let { unregisterReceiver(it) }
    }

    // The permission check runs after the viewer starts loading and does not wait for an answer,
    // so the system dialog can appear over the loading page.
    override fun codeHere() {
        toolbar("Detail Pembayaran")
        load()
        isStoragePermissionGranted()
    }

    // The action bar title is cleared so that only the title set directly on the toolbar is shown,
    // and the back arrow acts like the system back button.
    private fun toolbar(title:String){
        val toolbar:Toolbar = findViewById(R.id.toolbar_payment)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setTitle("")
        }
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
        }
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setTitle(title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun load(){
        polisId = intent.getStringExtra("polisId")
        polisNo = intent.getStringExtra("polisNo")
        wv_print_payment.webViewClient = CustomWebViewClient()
        wv_print_payment.settings.javaScriptEnabled =true
        // The PDF path is the base path, then polisNo, then polisId; for example, polisNo "123"
        // and polisId "9" end in "/btp/123/9". That address is passed as the url parameter of the
        // embedded viewer, which renders the PDF as a page.
        wv_print_payment.loadUrl("https://docs.google.com/gview?embedded=true&url=https://cif.insurer.example/index.php/api/btp/"+ polisNo +"/"+ polisId)
    }

    // Holds the ids of downloads that have been enqueued but not yet reported complete;
    // notifDownload adds each id and the receiver removes it.
    internal var list: ArrayList<Long> = ArrayList()

    // Every navigation inside the viewer, including its own redirects, shows pb_print_payment
    // again until that page finishes.
    inner class CustomWebViewClient : WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pb_print_payment.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pb_print_payment.visibility = View.VISIBLE
        }
    }
    // Any menu item starts a download; the extras are read again so the request matches the policy
    // currently shown. Below API 29 it waits for the storage permission, asking for it again.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // True is returned even when no download starts, so the tap still counts as handled.
        if (Build.VERSION.SDK_INT < 29 && !isStoragePermissionGranted()) return true
        polisId = intent.getStringExtra("polisId")
        polisNo = intent.getStringExtra("polisNo")
        notifDownload(polisNo, polisId)
        Toast.makeText(this, "Memulai Unduhan....", Toast.LENGTH_LONG).show()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.download_menu, menu)
        return true
    }

    private var downloadManager:DownloadManager? = null
    private var download_uri: Uri? = null
    private var downloadReceiver: BroadcastReceiver? = null

    private fun notifDownload(polisNo: String, polisId:String){
        val downloadUrl = "https://cif.insurer.example/index.php/api/btp/"+ polisNo +"/"+ polisId

        val onDownloadComplete = object:BroadcastReceiver(){
            override fun onReceive(ctxt: Context?, intent: Intent?) {
                // A broadcast without an id gives -1, which matches nothing in list, so the list
                // is unchanged.
                val referenceId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                Log.e("IN", referenceId.toString()+"")
                list.remove(referenceId)
                // Example: two taps enqueue ids 5 and 6, and the receiver of the second tap hears
                // both completions. Finishing 5 leaves [6] and posts nothing; finishing 6 empties
                // the list and posts one notification.
                if(list.isEmpty()){
                    Log.e("INSIDE", referenceId.toString())
                    val mBuilder = NotificationCompat.Builder(this@PrintPaymentDetailActivity)
                        .setSmallIcon(R.drawable.logo_brilife)
                        .setContentTitle("PERNYATAAN-TRANSAKSI-" + polisId +".pdf")
                        .setContentText("Unduhan Selesai, Silahkan Cek File Directory Download.")

                    val notificationManager = this@PrintPaymentDetailActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // With a fixed id, a later completion replaces the earlier notification
                    // instead of adding another.
                    val NOTIFICATION_ID = 455

                    notificationManager.notify(NOTIFICATION_ID, mBuilder.build())
                }
            }
        }

        // Each menu tap replaces the receiver of the tap before, so one receiver hears the
        // completions; it is unregistered when the screen is destroyed.
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        downloadReceiver?.let { unregisterReceiver(it) }
        downloadReceiver = onDownloadComplete
        registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        download_uri = Uri.parse(downloadUrl)
        val request = DownloadManager.Request(download_uri)
        // The download may use Wi-Fi or mobile data, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setAllowedOverRoaming(false)
        request.setTitle("PERNYATAAN-TRANSAKSI-"+ polisId +".pdf")
        request.setDescription("PERNYATAAN-TRANSAKSI-"+ polisId + ".pdf")
        request.setVisibleInDownloadsUi(true)

        // Saving to the public Downloads folder needs the storage permission on older API levels,
        // which is requested when the screen opens and checked before a download starts.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "PERNYATAAN-TRANSAKSI-" + polisId +".pdf")

        // DownloadManager returns this id, and its completion broadcast carries the same value in
        // EXTRA_DOWNLOAD_ID.
        val refid = downloadManager!!.enqueue(request)
        Log.e("OUT", refid.toString()+"")
        list.add(refid)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, since a single permission is requested; a cancelled
        // request delivers none.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            // A grant does not start a download by itself; the user has to pick the menu item
            // again.
            isStoragePermissionGranted()
        }
    }

    // Below API 23, storage permission is granted at install, so the method returns true. On newer
    // versions, when the permission is missing, it asks for it with request code 1 and returns
    // false at once; the answer arrives later in onRequestPermissionsResult.
    private fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            false
        }
        } else {
            true
        }
    }


}
