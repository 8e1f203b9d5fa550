/*
 * Loads one course section and shows it in a fragment. configure stores the view type and section
 * id, then calls sync. sync first reads the section from the cache, or fetches it from the API and
 * caches it, and loads the grading period titles, all on a background thread. Back on the main
 * thread it refills the shared contentView. createView inflates the layout and fills it at once,
 * so fields may stay empty until sync finishes and populateView runs again. Only view type 2 loads
 * or shows anything, and the fields it uses are written on the worker thread and read on the UI
 * thread.
 */
package com.drasavel.app.util.apihelpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.model.GradingObject;
import com.drasavel.restapi.legacy.services.model.SectionM;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.HashMap;

public class CourseSectionResource implements IApiResourceHandler {
    /**
     * Maps grading period id to its title; it is rebuilt by each type-2 sync and stays null until
     * the first one, so the grading periods text stays empty until then.
     */
    HashMap<Integer, String> gradingPeriodTitles;

    RSection sectionApi = null;
    private BackgroundJobManager jobManager = new BackgroundJobManager();
    private AsyncTask<Void, Void, Boolean> syncTask = null;
    private SectionM section = null;
    SectionObject sectionObject = null;
    private SectionObject pendingSection = null;
    Integer viewType = null;
    private String resourceName= "sections";
    /**
     * Set from configure's first parameter and unboxed in doInBackground, so it must be non-null
     * for view type 2.
     */
    Integer sectionId  = null;
    private Fragment fragment = null;
    View contentView = null;

    private ProgressDialog progressDialog = null;

    private CacheManager cacheManager = null;

    /**
     * The section API is built on the client from RemoteExecutor's shared instance; session or
     * authentication failures while getting it propagate to the caller.
     */
    public CourseSectionResource() throws RemoteExecutor.SessionException, AuthenticationException {
        Log.d("RCourseSectionResource", "constructor");
        sectionApi = new RSection(RemoteExecutor.getInstance().getApiClient());
        cacheManager = CacheManager.getInstance();
    }

    @Override
    public IApiResourceHandler  configure(int viewType, String resourceName, Integer param1, Integer param2) {
        // For sections, the first Integer parameter is the section id
        this.viewType = viewType;
        // The second Integer parameter is ignored for sections.
        this.sectionId = param1;
        // sync, onPostExecute and createView all switch on viewType, so configure has to run
        // before createView.
        sync();
        return this;
    }

    @Override
    public void sync() {
        Log.d("RCourseSectionResource", "sync");
        // The job is registered under this tag so cancel() can stop it; it is then started on the
        // thread pool executor, so repeated syncs may run in parallel.
        syncTask = (AsyncTask<Void, Void, Boolean>) jobManager.addJob("RCourseSectionResource", new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d("RCourseSectionResource", "onPreExecute");
                switch(viewType) {
                    default:
                        break;
                }
            }

            @Override
            protected Boolean doInBackground(Object[] objects) {
                Log.d("RCourseSectionResource", "doInBackground");
                try {
                    switch (viewType) {
                        case 2:
                            // A cache hit skips the network; on a miss fetchSection loads the
                            // section and stores it in the cache.
                            sectionObject = getCachedSection(sectionId.intValue());
                            if (sectionObject == null) {
                                sectionObject = fetchSection(sectionApi, sectionId.intValue());
                            }
                            // Cache all grading period title names
                            gradingPeriodTitles = new HashMap<Integer, String>();

                            // Grading period titles are always requested from the API, even when
                            // the section came from the cache.
                            for (GradingObject grading : sectionApi.getStringGradingPeriods(sectionId).getGradePeriods()) {
                                gradingPeriodTitles.put(grading.getId(), grading.getTitle());
                            }
                            break;
                        default:
                            break;
                    }
                } catch(IOException e) {
                    Log.e("RCourseSectionResource", "error in doInBackground, possible resource operation failure : " + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onProgressUpdate(Object[] objects) {
                super.onProgressUpdate((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // o is the Boolean from doInBackground, so comparing it with the boxed true picks
                // the success branch.
                if(o.equals(true)) {
                    Log.d("RCourseSectionResource", "onPostExecute : Success");
                    switch(viewType) {
                        case 2:
                            // Being run in the main thread will post your updated view to the UI
                            contentView = populateView(contentView);
                            break;
                        default:
                            break;
                    }
                } else {
                    Log.e("RCourseSectionResource", "onPostExecute : Failure");
                }
            }


        });
        ((AsyncTask<Void, Void, Boolean>) syncTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public View createView(Fragment fragment , LayoutInflater inflater, ViewGroup viewGroup,  Bundle extras) {
        this.fragment = fragment;
        View view = null;
        switch(viewType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                view = inflater.inflate(R.layout.section_profile_view, null);
                FrameLayout mainLayout = (FrameLayout) view.findViewById(R.id.main_content_frame);
                contentView = inflater.inflate(R.layout.course_section, null);
                // Filled right away with whatever sync has loaded so far; if sectionObject is
                // still null, the layout's default text stays.
                contentView = populateView(contentView);
                mainLayout.addView(contentView);
                break;
            case 3:
                break;
            default:
                break;
        }
        // Null for every view type other than 2.
        return view;
    }

    private View populateView(View view) {
        // When sync finishes before createView has made contentView, a fresh layout is inflated
        // through the fragment's activity, which createView sets.
        if(view == null) {
            view = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.course_section, null);
        }
        TextView courseTitle = (TextView) view.findViewById(R.id.course_title);
        TextView sectionTitle = (TextView) view.findViewById(R.id.section_title);
        ImageView sectionIcon = (ImageView) view.findViewById(R.id.section_icon);
        TextView description = (TextView) view.findViewById(R.id.section_description);
        TextView gradingPeriods = (TextView) view.findViewById(R.id.grading_periods);
        TextView meetingDays = (TextView) view.findViewById(R.id.meeting_days);
        if(sectionObject != null) {
            courseTitle.setText(sectionObject.getCourse_title());
            sectionTitle.setText(sectionObject.getSection_title());
            PicassoTools.getPicasso(sectionIcon.getContext()).load(sectionObject.getProfile_url()).placeholder(R.drawable.ic_imagecpl_40).into(sectionIcon);
            description.setText(sectionObject.getDescription());

            StringBuffer gradingPeriodsString = new StringBuffer();
            if(gradingPeriodTitles != null) {
                // Each grading period id of the section is looked up in the title map; an id
                // missing from the map appends the text null.
                for(int gradingPeriod :  sectionObject.getGrading_periods()) {
                    gradingPeriodsString.append(gradingPeriodTitles.get(gradingPeriod)).append("\n");
                }
            }
            gradingPeriods.setText(gradingPeriodsString);

            // Weekday names follow the fragment's current locale.
            String shortWeekDayNames[] = new java.text.DateFormatSymbols(fragment.getResources().getConfiguration().locale).getShortWeekdays();
            HashMap<String, String> dayMap = new HashMap<String, String>();
            // Meeting day keys 1..5 map to Monday..Friday; the short weekday array is indexed by Calendar constants (Sunday = 1)
            dayMap.put(String.valueOf(1), shortWeekDayNames[2]);
            dayMap.put(String.valueOf(2), shortWeekDayNames[3]);
            dayMap.put(String.valueOf(3), shortWeekDayNames[4]);
            dayMap.put(String.valueOf(4), shortWeekDayNames[5]);
            dayMap.put(String.valueOf(5), shortWeekDayNames[6]);
            StringBuffer daysString = new StringBuffer();
            // For example, meeting days "1" and "3" in an English locale give "Mon\nWed\n"; keys
            // outside 1 to 5 have no entry and append null.
            for(String day : sectionObject.getMeeting_days()) {
                daysString.append(dayMap.get(day)).append("\n");
            }
            meetingDays.setText(daysString);
        }
        return view;
    }

    @Override
    public void cancel() {
        // cancels the background jobs registered under this resource's tag
        jobManager.cancelJobs("RCourseSectionResource");
    }

    @Override
    public void prepareMenu(Menu menu) {
    }

    @Override
    public <V> void setExtras(HashMap<String, V> extras) {

    }

    @Override
    public void release() {
    }

    /**
     * The cache is keyed by the section id as a decimal string, the same key used by
     * fetchSection's putSection.
     */
    private SectionObject getCachedSection(int sectionId) {
        return cacheManager.getSection(String.valueOf(sectionId));
    }

    final SectionObject fetchSection(RSection sectionApi, int sectionId) throws IOException {
        // The call uses the field this.sectionId; doInBackground passes that same value as the
        // argument, and the fetched section is cached before it is returned.
        SectionObject sectionObject = sectionApi.view(this.sectionId);
        cacheManager.putSection(sectionObject);
        return sectionObject;
    }
}
