/*
 * Runs three asynchronous steps in order: the camera permission, a scan by an outside app started
 * for a result, then a login with the scanned link on an IO thread. Each step either hands off to
 * the next or writes the reason it stopped into messageText. A failed step leaves the screen open,
 * so the user can press the button again. Only a successful login closes the activity, with
 * RESULT_OK. The one piece of state kept across callbacks is the login subscription, which
 * onDestroy cancels.
 */
package com.drasavel.app.ui.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.drasavel.app.R
import com.drasavel.app.util.ApplicationUtil
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Login with a QR code: asks for the camera, then has a QR scanner app (the ZXing scan intent) read the code.
 * The code holds a /login/remote link with the user's tokens; the app logs in with them and closes.
 */
class EnableCameraActivity : Activity() {

    private lateinit var messageText: TextView
    /**
     * Kept so that onDestroy can unsubscribe, which stops a late login result from touching this
     * finished activity's views.
     */
    private var loginSubscription: Subscription? = null

    companion object {
        /**
         * The intent action the scanner app answers to, and the result extra it puts the read text
         * under.
         */
        const val SCAN_ACTION = "com.google.zxing.client.android.SCAN"
        const val SCAN_RESULT = "SCAN_RESULT"
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_SCAN = 2

        fun newIntent(context: Context): Intent = Intent(context, EnableCameraActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enable_camera)
        // The non-null assertion fails at start-up if the layout lacks this id.
        messageText = findViewById<TextView>(R.id.enable_camera_message)!!
        findViewById<TextView>(R.id.enable_camera_button)!!.setOnClickListener { onEnableCameraClicked() }
    }

    private fun onEnableCameraClicked() {
        // When the permission is already granted, the scan starts straight away without asking.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scan()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA) {
            // The results array comes back empty when the permission request is interrupted, so
            // the length is checked before reading index 0.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scan()
            } else {
                messageText.setText(R.string.login_qr_camera_denied)
            }
        }
    }

    private fun scan() {
        // QR_CODE_MODE limits the scanner to QR codes.
        val intent = Intent(SCAN_ACTION).putExtra("SCAN_MODE", "QR_CODE_MODE")
        // Starting an intent that no app handles throws ActivityNotFoundException, so the check
        // comes first and a message is shown instead.
        if (intent.resolveActivity(packageManager) == null) {
            messageText.setText(R.string.login_qr_no_scanner)
            return
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_SCAN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan returns without changing the message.
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK) {
            return
        }
        // A null result intent, a missing extra and a link that is not a login link all end here
        // as null.
        val flow = data?.getStringExtra(SCAN_RESULT)?.let { RemoteLoginLink.loginFlow(Uri.parse(it)) }
        if (flow == null) {
            messageText.setText(R.string.login_qr_invalid)
            return
        }
        // The login runs on an IO thread and its result comes back on the main thread, where the
        // views may be touched.
        loginSubscription = ApplicationUtil.getLoginManager(this).loginForResult(flow)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessful) {
                    // RESULT_OK tells the calling screen that the account is now logged in.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    messageText.setText(R.string.login_failed_long_text_2)
                }
            }, { messageText.setText(R.string.login_failed_long_text_2) })
    }

    override fun onDestroy() {
        loginSubscription?.unsubscribe()
        super.onDestroy()
    }
}
