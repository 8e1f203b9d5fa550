/*
 * A developer settings screen that builds its preferences from an XML resource, lets the user pick
 * a server environment, and lets them log in as one of the debug accounts read from a file on
 * external storage. Picking an environment whose key matches a known one applies it to the shared
 * ServerConfig at once, while any other value opens a dialog for custom API and web hosts. Picking
 * a debug login applies the environment parsed from the entry, then runs the login in the
 * background behind a progress dialog. The shared preference listener is registered in onResume
 * and removed in onPause, so changes are handled only while the screen is in the foreground.
 */
package com.drasavel.app

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import com.drasavel.app.account.NativeLoginFlow
import com.drasavel.app.api.SGYEnvironment
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.logging.Log
import com.drasavel.app.navigation.StartupActivity
import com.drasavel.app.util.ApplicationUtil
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.FileReader
import java.util.HashMap

class DevSettingsActivity : PreferenceActivity(), SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceChangeListener {

    /**
     * Exposed read-only. They stay null until the custom environment dialog first opens, and each
     * opening replaces them with new views.
     */
    var apiUrlEdit: EditText? = null
        private set
    var webUrlEdit: EditText? = null
        private set
    var sslCheckBox: CheckBox? = null
        private set

    // Debug logins read once from loginDebug.xml on external storage
    private val userMap: Map<String, String> by lazy {
        // Each start tag's name attribute becomes the current key, and the next text event is
        // stored under it. For example, a user element named live:alice with text secret gives the
        // key live:alice and the value secret. A repeated name overwrites the earlier value.
        val userMap = HashMap<String, String>()

        try {
            val storage = Environment.getExternalStorageDirectory()
            val file: File = File(storage.absolutePath, "loginDebug.xml")
            val xpp: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            xpp.setInput(FileReader(file))
            var eventType = xpp.eventType
            var currentName: String? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {
                    currentName = xpp.getAttributeValue(null, "name")
                } else if (eventType == XmlPullParser.TEXT) {
                    userMap.put(currentName!!, xpp.getText())
                }
                eventType = xpp.next()
            }
        } catch (ex: Exception) {
            println("Could not read debug login file")
            ex.printStackTrace()
        }

        userMap
    }

    companion object {
        private val TAG: String = DevSettingsActivity::class.java.simpleName
    }

    /**
     * Called from the main thread for the environment list and the custom dialog, and from the
     * background task during debug login.
     */
    private fun applyEnvironment(proposed_env: SGYEnvironment) {
        ServerConfig.instance.setEnvironment(proposed_env)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Preferences are added here rather than in onCreate. onResume runs after this, so
     * preferenceScreen exists by the time the listener is registered.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        populateLoginPreferences()
    }

    /**
     * Returning false tells the framework not to persist the new value of any preference this
     * listener is attached to.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Log.d(
            TAG,
            "In onSharedPreferenceChanged() : Key : " + key
        )

        // The Kotlin equals extension accepts a null key and returns false for it.
        if (key.equals(this.getString(R.string.pref_key_drasavel_env), true)) {

            Log.d(TAG, "Environment clicked")

            val environmentPreference: ListPreference = findPreference(key) as ListPreference

            Log.d(TAG, "Entry checked !!" + environmentPreference.entry)
            Log.d(TAG, "Value clicked " + environmentPreference.value)

            // Shows the chosen entry's label as the summary.
            environmentPreference.summary = environmentPreference.entry

            // A stored value that matches no environment key falls through to the custom host
            // dialog.
            val environment = SGYEnvironment.all().firstOrNull { it.key == environmentPreference.value }

            if (environment != null) {
                applyEnvironment(environment)
            } else {
                showCustomEnvironmentDialog()
            }
        }

    }

    /**
     * Builds a vertical form with SSL checked by default and prefilled host values. The API and
     * web fields stretch to full width.
     */
    private fun showCustomEnvironmentDialog() {
        val layout = LinearLayoutCompat(this)
        apiUrlEdit = EditText(this)
        webUrlEdit = EditText(this)
        sslCheckBox = CheckBox(this)

        sslCheckBox?.text = "Use SSL?"
        sslCheckBox?.isChecked = true
        apiUrlEdit?.hint = "API Url"
        webUrlEdit?.hint = "WEB Url"

        apiUrlEdit?.setText("api.devhost.example")
        webUrlEdit?.setText("devhost.example")

        layout.addView(sslCheckBox)
        layout.addView(apiUrlEdit)
        layout.addView(webUrlEdit)

        layout.orientation = LinearLayoutCompat.VERTICAL

        val layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        apiUrlEdit?.layoutParams = layoutParams
        webUrlEdit?.layoutParams = layoutParams

        // OK wraps the current field texts and the SSL state in a CUSTOM environment and applies
        // it. Cancel removes only the stored dev user preference. The environment preference keeps
        // the value that opened this dialog.
        val alert_dialog = AlertDialog.Builder(this).setView(layout).setPositiveButton("OK") { dialog, which ->
            val apiUrl = apiUrlEdit?.text.toString()
            val webUrl = webUrlEdit?.text.toString()
            val useSsl = sslCheckBox != null && (sslCheckBox?.isChecked ?: false)

            val env = SGYEnvironment.CUSTOM(apiUrl, webUrl, useSsl)
            applyEnvironment(env)
        }.setNegativeButton("Cancel") { dialog, which ->
            PreferenceManager.getDefaultSharedPreferences(this@DevSettingsActivity).edit()
                .remove(this.getString(R.string.pref_key_dev_settings_dev_user)).commit()
        }.create()

        alert_dialog.show()
    }

    /**
     * Back restarts the startup flow and closes this screen instead of returning to the previous
     * activity.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, StartupActivity::class.java))
        finish()
    }

    private fun populateLoginPreferences() {
        addPreferencesFromResource(R.xml.preference_dev_settings)

        val preference = findPreference(this.getString(R.string.pref_key_dev_settings_login)) as ListPreference

        // Entries and values are both the raw keys, so the listener receives the full key, for
        // example live:alice.
        preference.entries = userMap.keys.toTypedArray()
        preference.entryValues = userMap.keys.toTypedArray()
        preference.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { pref, newValue ->
                val environment = parseEnvironment(newValue.toString())
                // The user name comes from the key itself, and the password comes from the map
                // value stored under that key.
                val user = parseUser(newValue.toString())
                val password = getPassword(newValue.toString())
                // Setup a background thread to try and
                // log in with our new credentials
                object : AsyncTask<String, Void, Boolean>() {
                    // Our temporary dialog
                    // to show a message to the user
                    private var progressDialog: ProgressDialog? = null

                    // Params arrive in environment key, user, password order. The environment is
                    // parsed again here because only its key was passed in.
                    override fun doInBackground(vararg params: String): Boolean {
                        // Strings are:
                        // Env, User, Password
                        val env = parseEnvironment(params[0])
                        val user = (params[1])
                        val password = (params[2])
                        // The environment is applied before the login, so the login targets the
                        // chosen server.
                        applyEnvironment(env)

                        val loginManager = ApplicationUtil.getLoginManager(this@DevSettingsActivity)
                        val loginFlow = NativeLoginFlow.createLoginFlow(user, password, null)
                        // await blocks this background thread until the login finishes and yields
                        // its success flag.
                        return loginManager.login(loginFlow).await()
                    }

                    // Not cancelable, so the user cannot interact with the screen while the login
                    // runs.
                    override fun onPreExecute() {
                        progressDialog = ProgressDialog(this@DevSettingsActivity)
                        progressDialog?.setMessage("Logging in...")
                        progressDialog?.setCanceledOnTouchOutside(false)
                        progressDialog?.setCancelable(false)
                        progressDialog?.show()
                    }

                    override fun onPostExecute(aBoolean: Boolean?) {
                        // Remove the dialog
                        progressDialog?.dismiss()
                        // Success closes this screen. Failure shows a toast and leaves the screen
                        // open.
                        if (aBoolean!!) {
                            finish()
                        } else {
                            Toast.makeText(
                                this@DevSettingsActivity,
                                "Error logging in",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }.execute(
                    // Again make sure this is in Env, User, Password order
                    environment.key,
                    user,
                    password
                )
                // Returning true lets the list preference store the selected key.
                true
            }
    }

    /**
     * A key with no entry gives an empty password.
     */
    private fun getPassword(key: String): String {
        return userMap.get(key) ?: ""
    }

    /**
     * Requires a colon in the key. The part after the first colon is trimmed of spaces and control
     * characters, so live : alice gives alice.
     */
    private fun parseUser(s: String): String {
        return s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].trim { it <= ' ' }
    }

    private fun parseEnvironment(s: String): SGYEnvironment {
        // The text before the first colon is trimmed and matched against the environment keys. An
        // unknown or empty prefix falls back to LIVE.
        val s1 = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
        return SGYEnvironment.all().firstOrNull { it.key == s1 }
            ?: SGYEnvironment.LIVE
    }

}
