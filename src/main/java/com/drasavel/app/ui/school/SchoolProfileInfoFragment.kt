/*
 * Shows a school's contact details as label/value rows in a scrolling vertical list. onCreateView
 * builds the list and calls showRows, which shows a progress row until the school is known.
 * onViewCreated starts one background load through RSchool on the io scheduler and delivers the
 * result on the main thread, where it is kept in school and the rows are rebuilt. The loaded
 * school outlives a re-created view, so a later onViewCreated neither reloads nor shows progress
 * again.
 */
package com.drasavel.app.ui.school

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drasavel.app.R
import com.drasavel.app.logging.Log
import com.drasavel.app.util.RemoteExecutor
import com.drasavel.restapi.legacy.services.data.RSchool
import com.drasavel.restapi.legacy.services.model.SchoolObject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The Info tab of a school's page: its address, phone, fax and website (arg RealmIDLong). */
class SchoolProfileInfoFragment : Fragment() {

    /**
     * The container the rows go into; while it is null, before onCreateView, showRows returns
     * without doing anything.
     */
    private var rows: LinearLayout? = null
    private var school: SchoolObject? = null
    private var loading: Subscription? = null

    private val schoolId: Long
        get() = requireArguments().getLong("RealmIDLong")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scrollView = ScrollView(inflater.context)
        val layout = LinearLayout(inflater.context)
        layout.orientation = LinearLayout.VERTICAL
        scrollView.addView(layout)
        rows = layout
        showRows()
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the load when the school is already present or a load is under way. The error
        // branch clears loading so that the next view creation tries again.
        if (school == null && loading == null) {
            loading = Observable.fromCallable { RSchool(RemoteExecutor.getInstance().apiClient).view(schoolId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    school = loaded
                    showRows()
                }, { error ->
                    Log.error(TAG, "Could not load school $schoolId", error)
                    loading = null
                    // On failure the progress row is removed and the list is left empty.
                    rows?.removeAllViews()
                })
        }
    }

    override fun onDestroy() {
        loading?.unsubscribe()
        super.onDestroy()
    }

    private fun showRows() {
        val layout = rows ?: return
        layout.removeAllViews()
        val shown = school
        if (shown == null) {
            layout.addView(LayoutInflater.from(layout.context).inflate(R.layout.dialog_progress, layout, false))
            return
        }
        // Null or blank parts are dropped before joining, so address1 "1 Main St" and city
        // "Springfield" with the rest null reads "1 Main St, Springfield".
        val address = listOf(shown.address1, shown.address2, shown.city, shown.state, shown.postal_code, shown.country)
            .filter { !it.isNullOrBlank() }.joinToString(", ")
        addRow(layout, R.string.address, address, 0)
        addRow(layout, R.string.phone, shown.phone, Linkify.PHONE_NUMBERS)
        addRow(layout, R.string.school_info_fax, shown.fax, 0)
        addRow(layout, R.string.website, shown.website, Linkify.WEB_URLS)
    }

    private fun addRow(layout: LinearLayout, label: Int, value: String?, links: Int) {
        // A row with no value is left out, so a school without a fax shows no fax row at all.
        if (value.isNullOrBlank()) return
        val row = LayoutInflater.from(layout.context).inflate(R.layout.row_item_profile, layout, false)
        (row.findViewById<View>(R.id.user_key) as TextView).setText(label)
        val valueView = row.findViewById<View>(R.id.user_value) as TextView
        valueView.text = value
        // Zero keeps the value as plain text; otherwise phone numbers or web addresses found in it
        // become tappable links.
        if (links != 0) Linkify.addLinks(valueView, links)
        layout.addView(row)
    }

    companion object {
        private const val TAG = "SchoolProfileInfoFragment"

        fun newInstance(schoolId: Long): SchoolProfileInfoFragment {
            val fragment = SchoolProfileInfoFragment()
            fragment.arguments = Bundle().apply { putLong("RealmIDLong", schoolId) }
            return fragment
        }
    }
}
