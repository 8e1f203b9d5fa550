/*
 * Fetches a section's grading scales, grading periods, categories and grade items on a background
 * task, and for students also fetches the user's grades. It arranges them into a nested map:
 * period group key, then period (or final-item) id, then category id, then assignment id. It then
 * inflates a flat column of period, category and assignment rows into a LinearLayout. init or
 * setup records the user and section and starts refresh, and createView builds the root layout and
 * draws whatever data already exists. onPostExecute draws again once loading ends. The admin flag
 * from setExtras is read by both the loader and the renderer, so it decides both the data that is
 * built and the row layouts and click targets used.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.api.client.util.Strings;
import com.google.common.collect.Ordering;
import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.ui.Realm;
import com.drasavel.app.ui.assignment.AssignmentIntentFactory;
import com.drasavel.app.ui.courses.AssessmentWebView;
import com.drasavel.app.ui.discussion.DiscussionIntentFactory;
import com.drasavel.app.ui.grades.finalgrades.FinalGradesActivity;
import com.drasavel.app.ui.widget.EmptyStateView;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradeScaleInfo;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradeScaleLevel;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradesStringProvider;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradingScaleType;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.data.USOGrades;
import com.drasavel.restapi.legacy.services.model.AssignmentM;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;
import com.drasavel.restapi.legacy.services.model.GradeAssignmentObject;
import com.drasavel.restapi.legacy.services.model.GradingObject;
import com.drasavel.restapi.legacy.services.model.GradingScaleLevelObject;
import com.drasavel.restapi.legacy.services.model.PeriodObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;
import com.drasavel.restapi.legacy.services.model.USOFinalGradeObject;
import com.drasavel.restapi.legacy.services.model.USOGradesM;
import com.drasavel.restapi.legacy.services.model.USOGradingCategoryObject;
import com.drasavel.restapi.legacy.services.model.USOSectionObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Acts both as the API resource handler that loads the data and as the view builder that renders
 * it. The nested grades map, the scale lookup, the hide flags and the loading flag are written by
 * the background task and read on the UI thread by updateGradesView.
 */
public class GradesUSOResourcev3 extends DrasavelResource implements IApiResourceHandler
{

    /**
     * Stored by createView and used by updateGradesView to inflate every row, so it is null until
     * createView has run.
     */
    LayoutInflater inflater;
    public static final String TAG = "GradesUSOResourcev3";
    /**
     * The three API wrappers are built once in the constructor and are reused by every refresh.
     */
    private USOGrades gradesApi = null;
    private RSection sectionApi = null;
    private CSOAssignment assignmentApi = null;
    /**
     * Holds the task most recently registered with jobManager by refresh.
     */
    private AsyncTask<Void, Void, Boolean> loadTask = null;
    /**
     * Groups the load tasks under TAG so that cancelJobs can cancel them together.
     */
    private BackgroundJobManager jobManager = new BackgroundJobManager();
    /**
     * Raw per-user grades response. It is only fetched for non-admin users.
     */
    private USOGradesM gradesList = null;
    /**
     * True from onPreExecute until onPostExecute. It drives the spinner and the pull-to-refresh
     * indicator, and it keeps the "no grades" text hidden while a load is running.
     */
    private boolean loading;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only after a successful load. The admin final-grades header is drawn only once this is
     * true.
     */
    private boolean hasLoaded = false;
    /**
     * Set from the section options by loadSectionOptions. It hides any period flagged isFinal,
     * which here is only the course-grade entry.
     */
    private boolean hideOverallGrade = false;
    /**
     * Also read from the section options. It hides period weights and scores and every category
     * score, but not assignment grades.
     */
    private boolean hidePeriodGrade = false;
    /**
     * Chosen by setExtras from the CourseAdminID extra, where a value of 1 means admin.
     */
    private boolean isAdmin = false;

    // Data structure to hold the grades information.
    private HashMap<Long, HashMap<Long, GradePeriodObject>> gradesByPeriod = null;
    /**
     * Maps a grading scale id to its levels. Only letter-scale and points-scale types are entered,
     * so lookups for any other scale id return null, and formatGrade then receives no scale info.
     */
    private HashMap<Long, GradeScaleInfo> scaleInfoById;
    /**
     * Titles of leaf grading periods by id, plus the synthetic keys 0 (no grading period) and -2
     * (final items). These keys are what drive the skeleton built in the loader.
     */
    private HashMap<Long, String> periodTitles;
    /**
     * Category titles by id. Every period in the skeleton gets its own fresh copy of all of these
     * categories.
     */
    private HashMap<Long, String> categoryTitles;

    /**
     * Shown in createView while loading and hidden once the task finishes or refresh declines to
     * load.
     */
    private ProgressBar progressBar;
    /**
     * Call type passed to init and stored as given.
     */
    private Integer resourceType = null;
    /**
     * Sent as the RealmName extra when an assignment is opened; init overwrites the default.
     */
    private String realmName = "users";
    /**
     * The user whose grades are listed; used only in the student path.
     */
    private Long userId = null;
    private Long sectionId = null;
    /**
     * Prints at most two decimals and drops trailing zeros, so a weight of 33.333 shows as 33.33
     * and 25.0 shows as 25.
     */
    private static final DecimalFormat percentFormat = new DecimalFormat("###.##");
    /**
     * Container for all grade rows. createView looks it up, and onPostExecute redraws into it.
     */
    LinearLayout gradesHolder = null;
    /**
     * Message of the last exception caught in doInBackground, checked in onPostExecute on failure.
     */
    private String errorMessage;
    /**
     * Hosting fragment. It supplies strings, the activity for intents and startActivity, and its
     * view's presence tells onPostExecute whether the UI still exists.
     */
    private Fragment fragment = null;
    /**
     * Last non-null menu passed to bindMenu, which refresh and onPreExecute pass back to bindMenu.
     */
    private Menu menu;

    /**
     * Inflated by createView. updateGradesView reads the "no grades" text from it, so it must be
     * set before any redraw.
     */
    View rootView = null;
    /**
     * Row views are reassigned for each row inflated; each one only holds the most recent row of
     * its kind.
     */
    View periodView = null;
    View categoryView = null;
    View assignmentView = null;

    /**
     * Declares Exception because building the API wrappers can fail. All three share the single
     * API client held by RemoteExecutor.
     */
    public GradesUSOResourcev3() throws Exception
    {
        gradesApi = new USOGrades(RemoteExecutor.getInstance().getApiClient());
        sectionApi = new RSection(RemoteExecutor.getInstance().getApiClient());
        assignmentApi = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
    }

    /**
     * Builds the admin-only header row that opens the final grades screen. It reuses the period
     * row layout, with a dark background, the final-grades title upper-cased in the default
     * locale, the arrow and more button shown, and the weight text hidden. Because it is inflated
     * with a null parent, the layout's root layout attributes are not applied.
     */
    public ViewGroup createFinalGradesHeader(Context context) {
        LayoutInflater layoutInflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup headerView =
            (ViewGroup) layoutInflater.inflate(R.layout.course_grade_period_view, null);

        RelativeLayout container = (RelativeLayout) headerView.findViewById(R.id.RelativeLayout1);
        container.setBackgroundColor(
            container.getContext().getResources().getColor(R.color.color_dark_grey_period_bg));

        TextView titleView = (TextView) headerView.findViewById(R.id.userGradePeriodNameTV);
        titleView.setText(
            titleView.getContext().getString(R.string.final_grades_title).toUpperCase(Locale.getDefault()));

        headerView.findViewById(R.id.grade_period_arrow_next).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.grade_period_more_button).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.userGradePeriodWtTV).setVisibility(View.GONE);

        return headerView;
    }

    /**
     * Loads the options for the current section - the "hide grading period grade"
     * and "hide overall grade" options.
     */
    public void loadSectionOptions() {
        // Runs on the background thread from doInBackground, before any grades are built.
        SectionObject section;

        try {
            // Grab the section from cache if possible, otherwise fetch it.
            section = CacheManager.getInstance().getSection(String.valueOf(sectionId));

            if (section == null) {
                section = sectionApi.view(sectionId);
                CacheManager.getInstance().putSection(section);
            }
            // An IOException is only printed, so both flags keep their previous values; other
            // exceptions propagate to doInBackground's catch and fail the whole load.
            hidePeriodGrade = section.getOptions().hideGradingPeriodGrade();
            hideOverallGrade = section.getOptions().hideOverallGrade();
        } catch (IOException rnre) {
            rnre.printStackTrace();
        }
    }


    /**
     * Rebuilds every row from the current data: it empties the list, then adds period, category
     * and assignment rows in that order. It returns the same list, or null when given null. It
     * reads rootView, so createView must have run first.
     */
    public LinearLayout updateGradesView(LinearLayout listView)
    {
        Log.debug(TAG, "updateGradesView()");
        SimpleDateFormat dateFormat = ApplicationUtil.DATE_FORMAT;

        if(listView != null) {
            // The empty text is hidden before rebuilding and shown again only at the end, when
            // nothing was added and no load is running.
            TextView hasNoGradesText = (TextView) rootView.findViewById(
                    R.id.userGradesNoGradesTV);
            hasNoGradesText.setVisibility(View.GONE);
            listView.removeAllViews();

            Log.debug(TAG, "updateGradesView() gradesHolder : " + gradesByPeriod + " isAdmin : " + isAdmin);

            if (gradesByPeriod != null)
            {
                // Sorting the group keys fixes the group order as -3, -2, -1, 0. That means course
                // grade first, then final items, then ordinary grading periods, then the
                // no-grading-period group. Within a group, periods and categories come in HashMap
                // iteration order, which follows neither id nor title.
                Set<Long> sorted = new TreeSet<Long>(gradesByPeriod.keySet());

                // The header is added before any period so that it sits at the top, and only after
                // a load has succeeded.
                if (hasLoaded && isAdmin) {
                    View courseGradesHeader = createFinalGradesHeader(fragment.requireActivity());

                    courseGradesHeader.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(fragment.requireActivity(), FinalGradesActivity.class);
                            intent.putExtra("sectionID", sectionId);
                            fragment.startActivity(intent);
                        }
                    });

                    listView.addView(courseGradesHeader);
                }

                // If we have grades, load them.
                for (long periodId : sorted)
                {
                    // If we are an admin, ignore the Course Grade entry that's stored
                    // as -3, and skip it; we're showing a header item instead (see up above).
                    if (isAdmin && periodId == -3) {
                        // The -3 entry built for admins has no grade, and the header above stands
                        // in for it.
                        continue;
                    }

                    // Each key in a group becomes one period row: a grading period id under -1, an
                    // assignment id under -2, 0 under 0, or -3 for the course grade.
                    for (long subPeriodId : gradesByPeriod.get(periodId).keySet()) {
                        if (isAdmin) {
                            // If we're an admin, we'll grab the Course Grade View
                            periodView = inflater
                                    .inflate(R.layout.course_grade_period_view, null);
                        } else {
                            // If we're a student, we'll grab the User Grade View
                            periodView = inflater
                                    .inflate(R.layout.user_grade_period_view, null);
                        }
                        TextView periodName = (TextView) periodView.findViewById(R.id.userGradePeriodNameTV);
                        TextView periodWt = (TextView) periodView.findViewById(R.id.userGradePeriodWtTV);
                        TextView periodScore = (TextView) periodView.findViewById(R.id.userGradePeriodScoreTV);
                        String title;

                        GradePeriodObject gradePeriod = gradesByPeriod.get(periodId).get(subPeriodId);
                        title = gradePeriod.title;
                        // A period without a title gets no row, and its categories and assignments
                        // are skipped too.
                        if (title == null) {
                            continue;
                        }

                        periodName.setText(title.toUpperCase());

                        if (gradePeriod.weight == null) {
                            periodWt.setText("");
                        } else {
                            // A weight of 40.0 shows as "(40%)". A null weight leaves the text
                            // empty rather than hiding the view.
                            periodWt.setText("(" + percentFormat.format(gradePeriod.weight) + "%)");
                        }

                        if (gradePeriod.grade == null) {
                            // Period grades are stored already formatted by the loader, so a null
                            // here means no score was received for this period.
                            periodScore.setText(fragment.getString(R.string.generic_not_available));
                        } else {
                            periodScore.setText(gradePeriod.grade);
                        }

                        // If we're dealing with a final grades view that we're hiding, don't show it.
                        if (gradePeriod.isFinal && hideOverallGrade) {
                            periodView.setVisibility(View.GONE);
                        }

                        // If we're dealing with a period grade that we're hiding, just hide the score and weight.
                        if (!gradePeriod.isFinal && hidePeriodGrade) {
                            periodWt.setVisibility(View.GONE);
                            periodScore.setVisibility(View.GONE);
                        }

                        listView.addView(periodView);

                        if (gradePeriod.categories == null) {
                            continue;
                        }

                        // Category rows follow their period row directly, each followed by its
                        // sorted assignments. The course-grade entry keeps the empty map from
                        // GradePeriodObject and adds nothing here.
                        for (long categoryId : gradePeriod.categories.keySet()) {
                            if (isAdmin) {
                                // Load the course grade category view.
                                categoryView = inflater.inflate(R.layout.course_grade_category_view, null);
                            } else {
                                // Load the user grade category view.
                                categoryView = inflater.inflate(R.layout.user_grade_category_view, null);
                            }
                            TextView categoryName = (TextView) categoryView.findViewById(R.id.userGradeCategoryNameTV);
                            TextView catScore = (TextView) categoryView.findViewById(R.id.userGradeCategoryScoreTV);

                            final GradeCategoryObject category = gradePeriod.categories.get(categoryId);
                            categoryName.setText(category.title);

                            // Set category score
                            catScore.setText(GradesStringProvider.formatGrade(category.grade,
                                                                    null,
                                                                    scaleInfoById.get(category.scaleId),
                                                                    null,
                                                                    fragment.requireContext().getString(R.string.generic_not_available),
                                                                    null));

                            // Hide the category score if we have a "hide scores" option set.
                            if (hidePeriodGrade) {
                                // Category scores follow the period-grade hiding option, not a
                                // separate one.
                                catScore.setVisibility(View.GONE);
                            }

                            listView.addView(categoryView);

                            // Array list to hold all of the grade objects.
                            ArrayList<GradeAssignmentsObjectL> sortedAssignments
                                    = new ArrayList<GradeAssignmentsObjectL>(category.assignments.values());

                            // Sort by due date (missing dates last), then by title.
                            final SimpleDateFormat formatter =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            // Sorts primarily by parsed due date; compound falls back to a
                            // case-insensitive title comparison when dates are equal. A blank due
                            // date is overwritten on the assignment itself with a far-future date,
                            // which pushes undated items after dated ones. A date that fails to
                            // parse is printed and treated as equal, so the title decides. For
                            // example, "essay" and "Quiz" with the same due time sort as essay,
                            // then Quiz.
                            Collections.sort(sortedAssignments,
                                             new Ordering<GradeAssignmentsObjectL>() {
                                                 @Override
                                                 public int compare(GradeAssignmentsObjectL lhs,
                                                                    GradeAssignmentsObjectL rhs) {
                                                     if (TextUtils.isEmpty(lhs.due)) {
                                                         lhs.due = "2045-01-01 23:59:59";
                                                     }
                                                     if (TextUtils.isEmpty(rhs.due)) {
                                                         rhs.due = "2045-01-01 23:59:59";
                                                     }
                                                     try {
                                                         return formatter.parse(lhs.due)
                                                                         .compareTo(formatter.parse(
                                                                             rhs.due));
                                                     } catch (ParseException e) {
                                                         e.printStackTrace();
                                                     }
                                                     return 0;
                                                 }
                                             }
                                                      .compound(new Ordering<GradeAssignmentsObjectL>() {
                                                          @Override
                                                          public int compare(GradeAssignmentsObjectL lhs,
                                                                             GradeAssignmentsObjectL rhs) {
                                                              return lhs.title.compareToIgnoreCase(rhs.title);
                                                          }
                                                      }));

                            // Generate all of the assignments
                            for (final GradeAssignmentsObjectL assignment : sortedAssignments) {
                                if (isAdmin) {
                                    assignmentView = inflater.inflate(R.layout.course_grade_assignment_view, null);
                                } else {
                                    assignmentView = inflater.inflate(R.layout.user_grade_assignment_view, null);
                                }

                                TextView assignmentName = (TextView) assignmentView.findViewById(R.id.userGradeName);
                                assignmentName.setText(new StringBuilder().append(assignment.title));

                                // Admin rows show no grade. A rubric icon replaces the default
                                // image for rubric-scaled items, and the image is made
                                // non-clickable so that taps reach the row.
                                if (isAdmin) {
                                    ImageView assignGradeIV = (ImageView) assignmentView.findViewById(R.id.assignGradeIV);
                                    if (assignment.scaleType == GradingScaleType.GRADING_SCALE_TYPE_RUBRIC) {
                                        assignGradeIV.setImageResource(R.drawable.ic_rubric);
                                    }

                                    assignGradeIV.setClickable(false);
                                    assignmentView.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            Log.debug(TAG, "Assignment Id clicked for course grade view : " + assignment.assignmentId);

                                            Intent intent = null;

                                            // The type string decides the target screen. Types
                                            // other than assignment, the three assessment kinds
                                            // and discussion leave intent null, so the tap does
                                            // nothing.
                                            if (assignment.assignmentType.equals("assignment")) {
                                                intent = AssignmentIntentFactory.createIntent(
                                                    listView.getContext(), assignment.assignmentId, sectionId);
                                                // Admin assignment intents also ask the pager to
                                                // open on page 1, which the student path does not.
                                                intent.putExtra("RealmName", realmName);
                                                intent.putExtra("AssignmentPagerShowPage", 1);
                                                intent.putExtra("CourseAdminID", isAdmin ? 1 : 0);
                                            } else if (assignment.assignmentType.equals("assessment")
                                                    || assignment.assignmentType.equals("assessment_v2")
                                                    || assignment.assignmentType.equals("managed_assessment")) {
                                                // The assessment screen takes an int id, so the Long
                                                // assignment id is narrowed here.
                                                intent = AssessmentWebView.createIntent(fragment.getActivity(), assignment.assignmentId.intValue());
                                            } else if (assignment.assignmentType.equals("discussion")) {
                                                intent =
                                                    DiscussionIntentFactory.createIntent(v.getContext(), assignment.assignmentId,
                                                                              sectionId, Realm.SECTION);
                                            }

                                            if (intent != null) {
                                                fragment.startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    ImageView rubricGradeIV = (ImageView) assignmentView.findViewById(R.id.userGradeRubricIV);
                                    // Student rows keep the rubric marker only for rubric-scaled
                                    // items.
                                    if (assignment.scaleType != GradingScaleType.GRADING_SCALE_TYPE_RUBRIC) {
                                        rubricGradeIV.setVisibility(View.GONE);
                                    }

                                    TextView assignmentGrade = (TextView) assignmentView.findViewById(R.id.userGradeValue);

                                    // Only show the grade when the assignment has no exception set.
                                    Double gradeStr =
                                        (assignment.exception == null || assignment.exception == 0)
                                        ? assignment.grade : null;
                                    // The assignment itself is passed along with its scale info,
                                    // presumably so the formatter can use its maximum points or
                                    // scale type.
                                    assignmentGrade.setText(GradesStringProvider.formatGrade(
                                        gradeStr,
                                        assignment,
                                        scaleInfoById.get(assignment.gradingScaleId),
                                        null,
                                        "*",
                                        null));

                                    assignmentView.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            Log.debug(TAG,
                                                  "Tried to click assignment id : " + assignment.assignmentId);

                                            Intent intent = new Intent();
                                            // Student taps open the same three kinds of screens as
                                            // admin taps. The intents are started directly, and
                                            // unknown types start nothing.
                                            if(assignment.assignmentType.equals("assignment")){
                                                Intent assignmentIntent = AssignmentIntentFactory.createIntent(listView.getContext(), assignment.assignmentId, sectionId);
                                                assignmentIntent.putExtra("RealmName", realmName);
                                                assignmentIntent.putExtra("CourseAdminID", isAdmin ? 1 : 0);
                                                fragment.startActivity(assignmentIntent);
                                            } else if(assignment.assignmentType.equals("assessment")
                                                      || assignment.assignmentType.equals("assessment_v2")
                                                      || assignment.assignmentType.equals("managed_assessment")) {
                                                Intent assessmentIntent = AssessmentWebView.createIntent(fragment.getActivity(), assignment.assignmentId.intValue());
                                                fragment.startActivity(assessmentIntent);
                                            } else if(assignment.assignmentType.equals("discussion")) {
                                                Intent discussionIntent = DiscussionIntentFactory.createIntent(v.getContext(), assignment.assignmentId, sectionId, Realm.SECTION);
                                                fragment.startActivity(discussionIntent);
                                            }
                                        }
                                    });
                                }
                                // The name text is made non-clickable so that it does not take
                                // taps meant for the row listener.
                                assignmentName.setClickable(false);
                                listView.addView(assignmentView);
                            }
                        }
                    }
                }
            }

            // Rows hidden with GONE still count as children, so a list whose only row is a hidden
            // course grade does not show the empty text.
            if (!loading && listView.getChildCount() == 0) {
                hasNoGradesText.setVisibility(View.VISIBLE);
            }
        }
        return listView;
    }

    /**
     * Saves the fragment and inflater that the later redraws need, then inflates the root layout.
     * It then syncs the spinner with any load already in progress, wires pull-to-refresh to
     * refresh, and draws any data already loaded. Because init may start loading before this runs,
     * the first draw can be empty until onPostExecute draws again.
     */
    @Override
    public View createView(Fragment callingFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.info(TAG, "getView() ");
        this.fragment = callingFragment;

        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.user_grade_view_layout, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.generic_list_progress_bar);
        // Reflects a task that init may already have started.
        progressBar.setVisibility((loading) ? View.VISIBLE : View.GONE);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Fills the inherited empty-state view before grades are drawn, so refreshEmptyState has a
        // view to act on.
        this.emptyStateView = (EmptyStateView) rootView.findViewById(R.id.empty_state_view);
        refreshEmptyState();

        gradesHolder = (LinearLayout) rootView.findViewById(R.id.userGradeViewLL);
        gradesHolder = updateGradesView(gradesHolder);

        return rootView;
    }

    /**
     * Records the call parameters, then starts a load at once. It returns this so the caller can
     * keep chaining on the handler.
     */
    public IApiResourceHandler init(int type, String realm, Long userId, Long sectionId) {
        this.resourceType = type;
        this.realmName = realm;
        this.userId = userId;
        this.sectionId = sectionId;

        refresh();

        return this;
    }

    /**
     * Only remembers a non-null menu; refresh and onPreExecute pass back the stored one, which may
     * still be null.
     */
    @Override
    public void bindMenu(Menu menu)
    {
        Log.info(TAG, "*ABSMENU* In bindMenu " + menu);

        if(null == menu){
            return;
        }

        this.menu = menu;
    }

    /**
     * When canLoadData declines, the spinner, refresh indicator and loading flag are reset without
     * starting a task. Otherwise a new task is registered under TAG and run on the shared thread
     * pool executor, so it does not queue behind other serial AsyncTasks.
     */
    public void refresh() {
        if(!canLoadData()){
            refreshEmptyState();
            loading = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(loading);
            }
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            bindMenu(menu);
            return;
        }

        // Steps run in a fixed order: section options, scales, periods and categories, then the
        // skeleton, grade items, and finally user grades. Grade items need the skeleton to find
        // their category, and user scores only fill assignments that are already present.
        loadTask = jobManager.addJob(TAG, new AsyncTask<Void,Void,Boolean>() {
            @Override
            protected Boolean doInBackground(Void... arg0)
            {
                Log.info(TAG, "doInBackground()");

                try
                {
                    // Load the section options for the current section (used to determine
                    // whether or not we're hiding final grades, etc.)
                    loadSectionOptions();

                    // Clear the existing data if we're reloading.
                    gradesByPeriod = new HashMap<Long, HashMap<Long, GradePeriodObject>>();
                    scaleInfoById = new HashMap<>();

                    // Load the list of available grading scales.
                    Iterator<GradingObject> i = sectionApi.getStringGradingScales(sectionId).getScales().iterator();
                    while (i.hasNext()) {
                        GradingObject scale = i.next();
                        if (scale.getType() == GradingScaleType.GRADING_SCALE_TYPE_SCALE.getValue()) {
                            ArrayList<GradeScaleLevel> levels = new ArrayList<>();
                            Iterator<GradingScaleLevelObject> levelIterator
                                = scale.getScale().getLevels().iterator();
                            while (levelIterator.hasNext()) {
                                GradingScaleLevelObject level = levelIterator.next();
                                levels.add(new GradeScaleLevel(level.getGrade(),
                                                               level.getCutoff().floatValue()));
                            }
                            GradeScaleInfo grades = new GradeScaleInfo(
                                GradingScaleType.values()[scale.getType()],
                                scale.getHideNumeric(),
                                levels);
                            scaleInfoById.put(scale.getId(), grades);
                        }
                        else if (scale.getType() == GradingScaleType.GRADING_SCALE_TYPE_POINTS.getValue()) {
                            ArrayList<GradeScaleLevel> levels = new ArrayList<>();

                            for (GradingScaleLevelObject level : scale.getScale().getLevels()) {
                                levels.add(new GradeScaleLevel(null, level.getPoints().floatValue()));
                            }
                            GradeScaleInfo grades = new GradeScaleInfo(
                                GradingScaleType.values()[scale.getType()],
                                scale.getHideNumeric(),
                                levels);
                            scaleInfoById.put(scale.getId(), grades);
                        }
                    }

                    // Load the grading periods available in this section.
                    periodTitles = new HashMap<Long, String>();
                    Iterator<GradingObject> i3 = sectionApi.getStringGradingPeriods(sectionId).getGradePeriods().iterator();
                    while (i3.hasNext()) {
                        GradingObject period = i3.next();
                        // Periods with children are skipped, so only leaf periods get titles and,
                        // with them, skeleton entries and rows.
                        if (period.hasChildren()) {
                            continue;
                        }

                        periodTitles.put(period.getId(), period.getTitle());
                    }

                    // Add the titles for the "no grading period" and final grade groups.
                    periodTitles.put(Long.valueOf(0l), fragment.getString(R.string.str_grading_period_ngp));
                    periodTitles.put(Long.valueOf(-2l), fragment.getString(R.string.str_grading_period_final));

                    // Load the grading categories available in this section.
                    categoryTitles = new HashMap<Long, String>();
                    Iterator<GradingObject> i4 = sectionApi.getStringGradingCategories(sectionId).getCategories().iterator();
                    while (i4.hasNext()) {
                        GradingObject category = i4.next();
                        categoryTitles.put(category.getId(), category.getTitle());
                    }

                    // Turn the lists into populated maps. 0 = No Grading Period, -2 = Final grades,
                    // all other grading periods are grouped under -1.
                    for (long periodId : periodTitles.keySet()) {
                        // If final grades, add a new grade period to the gradesByPeriod Hashmap.
                        if (periodId == -2) {
                            HashMap<Long, GradePeriodObject> finalGrades = new HashMap<>();
                            gradesByPeriod.put(Long.valueOf(-2l), finalGrades);
                            continue;
                        }

                        if (periodId == 0) {
                            HashMap<Long, GradeCategoryObject> temp = new HashMap<Long, GradeCategoryObject>();
                            for (long catId : categoryTitles.keySet()) {
                                GradeCategoryObject cat = new GradeCategoryObject();
                                cat.categoryId = Long.valueOf(catId);
                                cat.title = categoryTitles.get(catId);
                                temp.put(Long.valueOf(catId), cat);
                            }
                            HashMap<Long, GradePeriodObject> temp2 = new HashMap<Long, GradePeriodObject>();
                            GradePeriodObject period = new GradePeriodObject();
                            period.periodId = 0L;
                            period.title = fragment.getString(R.string.str_grading_period_ngp);
                            period.categories = temp;
                            temp2.put(Long.valueOf(0l), period);
                            gradesByPeriod.put(Long.valueOf(0l), temp2);
                        } else {

                            HashMap<Long, GradePeriodObject> temp2 = null;

                            // If needed, load the grading period array.
                            if (gradesByPeriod.get(-1l) == null) {
                                temp2 = new HashMap<Long, GradePeriodObject>();
                            } else {
                                temp2 = gradesByPeriod.get(-1l);
                            }


                            // Generate the list of grades categories per period
                            HashMap<Long, GradeCategoryObject> temp = new HashMap<Long, GradeCategoryObject>();
                            for (long catId : categoryTitles.keySet()) {
                                GradeCategoryObject cat = new GradeCategoryObject();
                                cat.categoryId = Long.valueOf(catId);
                                cat.title = categoryTitles.get(catId);
                                temp.put(Long.valueOf(catId), cat);
                            }

                            // Add that category list to the specific grading period array.
                            GradePeriodObject period = new GradePeriodObject();
                            period.periodId = Long.valueOf(periodId);
                            period.title = periodTitles.get(periodId);
                            period.categories = temp;
                            temp2.put(periodId, period);

                            // Add the period back to the gradesByPeriod map.
                            gradesByPeriod.put(-1l, temp2);
                        }
                    }

                    // Pages start at position 0 with 20 items. Since assignments are keyed by id,
                    // an item returned on two pages simply replaces itself.
                    int limit = 20;
                    assignmentApi.setLimit(limit);
                    assignmentApi.setStartPos(0);
                    AssignmentM assignmentM = null;
                    boolean          listMoar   = true;

                    // Build a list of all grade items for the section
                    while (listMoar) {
                        assignmentM = assignmentApi.listGradeItems(sectionId);
                        // Each grade item is converted, then placed either as its own final-item
                        // period, in the no-grading-period group, or in its grading period's
                        // category.
                        for (com.drasavel.restapi.legacy.services.model.AssignmentObject assignmentObj : assignmentM.getAssignments()) {

                            GradeAssignmentsObjectL newAssignment;
                            try {
                                newAssignment = new GradeAssignmentsObjectL();
                                newAssignment.assignmentId = assignmentObj.getAssignment_id();
                                newAssignment.title = assignmentObj.getTitle();
                                newAssignment.description = assignmentObj.getDescription();
                                newAssignment.due = assignmentObj.getDue();
                                // Blank numeric fields default to "0". A NumberFormatException is
                                // only printed, which leaves the fields after the failing one null
                                // while the item is kept. Any other exception, such as a scale
                                // type outside the enum, skips the item entirely.
                                try {
                                    newAssignment.allowDropbox = Integer.parseInt(Strings.isNullOrEmpty(
                                        assignmentObj.getAllow_dropbox()) ? "0" :
                                                                                        assignmentObj.getAllow_dropbox());
                                    newAssignment.gradingScaleId = Long.parseLong(Strings.isNullOrEmpty(assignmentObj.getGrading_scale())
                                                                                     ? "0" :
                                                                                     assignmentObj.getGrading_scale());
                                    newAssignment.scaleType =
                                        GradingScaleType.values()[assignmentObj.getGradingScaleType()];
                                    newAssignment.gradingPeriodId = Integer.parseInt(
                                        Strings.isNullOrEmpty(assignmentObj.getGrading_period()) ? "0" :
                                                                                          assignmentObj.getGrading_period());
                                    newAssignment.gradingCategoryId = Integer.parseInt(Strings.isNullOrEmpty(assignmentObj.getGrading_category())
                                                                                          ? "0" :
                                                                                          assignmentObj.getGrading_category());
                                    newAssignment.maxPoints = Double.parseDouble(
                                        Strings.isNullOrEmpty(assignmentObj.getMax_points()) ? "0" :
                                                                                      assignmentObj.getMax_points());
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }

                                newAssignment.assignmentType = assignmentObj.getType();
                                newAssignment.gradeItemId = assignmentObj.getGradeItemID();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                continue;
                            }

                            // A final item becomes its own period under -2, keyed by its
                            // assignment id. That period holds a single category 0 with the
                            // final-category title, and carries maxPoints for formatting its grade
                            // later.
                            if (assignmentObj.getIs_final().equals("1")) {
                                GradeCategoryObject category = new GradeCategoryObject();
                                category.categoryId = 0L;
                                category.title = fragment.getString(R.string.str_grading_category_final);
                                category.assignments.put(newAssignment.assignmentId,
                                                         newAssignment);

                                GradePeriodObject finalPeriod = new GradePeriodObject();
                                finalPeriod.maxPoints = newAssignment.maxPoints;
                                finalPeriod.periodId = newAssignment.assignmentId;
                                finalPeriod.title = newAssignment.title;
                                finalPeriod.categories.put(category.categoryId,
                                                           category);

                                gradesByPeriod.get(-2l).put(finalPeriod.periodId,
                                                                     finalPeriod);
                                continue;
                            }

                            // Items with no category are not placed anywhere, so they never get a
                            // row or a grade.
                            if (assignmentObj.getGrading_category().equals("0")) {
                                continue;
                            }

                            // Add the assignment to the corresponding category
                            if (assignmentObj.getGrading_period().equals("0") &&
                                assignmentObj.getIs_final().equals("0")) {
                                // Items with no grading period go into the single period 0; an
                                // unknown category id drops the item.
                                GradePeriodObject period = gradesByPeriod.get(0l).get(0l);

                                long categoryId = Long.parseLong(
                                    assignmentObj.getGrading_category());
                                if (period.categories.get(categoryId) != null) {
                                    period.categories.get(categoryId).assignments.put(
                                        newAssignment.assignmentId,
                                        newAssignment);
                                }
                            } else {

                                // Any missing group, period or category here throws, and the
                                // exception is printed. Only this item is dropped; for example, an
                                // item assigned to a parent period that has children has no entry.
                                try {
                                    long periodId = Long.parseLong(assignmentObj.getGrading_period());
                                    long categoryId = Long.parseLong(
                                        assignmentObj.getGrading_category());
                                    GradePeriodObject period = gradesByPeriod.get(-1l).get(
                                        periodId);
                                    period.categories.get(categoryId).assignments.put(
                                        newAssignment.assignmentId,
                                        newAssignment);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // Check if we need to run the query for more grade items.
                        if (assignmentM.getTotal() > limit) {
                            assignmentApi.setStartPos(limit);
                            assignmentApi.setLimit(limit + limit);
                            limit = limit + limit;
                        }
                        else {
                            listMoar = false;
                        }
                    }

                    // Handle course admins
                    if (isAdmin) {
                        HashMap<Long, GradePeriodObject> courseGrades = new HashMap<Long, GradePeriodObject>();
                        GradePeriodObject course = new GradePeriodObject();
                        course.title = fragment.getString(R.string.str_grades_resource_periodtitle_overall);
                        courseGrades.put(-3l, course);
                        gradesByPeriod.put(-3l, courseGrades);

                    } else {
                        // Students fetch the requested user's grades for this section.
                        gradesApi.setSection_id(sectionId);
                        gradesList = gradesApi.list(userId);

                        // An empty sections list removes the whole skeleton, so nothing is drawn
                        // and the empty text appears.
                        if (gradesList.getSections().isEmpty()) {
                            gradesByPeriod.clear();
                        }

                        // Parse the user grading data.
                        Iterator<USOSectionObject> i2 = gradesList.getSections().iterator();
                        while (i2.hasNext()) {
                            USOSectionObject section = i2.next();

                            // Load all of the grade information under each section.
                            // This doesn't have the full assignment info, just the grades.
                            Iterator <USOFinalGradeObject> i5 = section.getFinalGrades().iterator();
                            while (i5.hasNext()) {
                                // Parse the final course grades, then pass over the comment info.
                                // Handle final, # period, and assignment grades
                                USOFinalGradeObject score = i5.next();
                                GradePeriodObject periodObj = null;
                                String type = score.getPeriod_id();

                                if (type.equals("final")) {
                                    // If it's the final grades type, then we only need one object.
                                    HashMap<Long, GradePeriodObject> courseGrades = new HashMap<Long, GradePeriodObject>();
                                    GradePeriodObject course = new GradePeriodObject();
                                    course.title = fragment.getString(R.string.str_grades_resource_periodtitle_course);
                                    course.isFinal = true;
                                    // The course entry's grade is formatted right away, with any
                                    // override passed to the formatter.
                                    course.scaleId = score.getScaleID();
                                    course.grade = GradesStringProvider.formatGrade(
                                        score.getGrade(),
                                        null,
                                        scaleInfoById.get(score.getScaleID()),
                                        score.getGradeOverride(),
                                        null,
                                        null);
                                    course.comment = score.getComment();
                                    courseGrades.put(-3l, course);
                                    gradesByPeriod.put(-3l, courseGrades);
                                    continue;
                                }
                                // Handle the indexing for grading periods
                                else if (type.startsWith("p")) {
                                    int p = Integer.parseInt(type.substring(1));
                                    if (p == 0) {
                                        continue;
                                    }

                                    periodObj = gradesByPeriod.get(-1l).get(Long.parseLong(
                                        type.substring(1)));
                                } else if (type.startsWith("a")) {
                                    // Final grade assignments are stored under -2, keyed by assignment id.
                                    periodObj = gradesByPeriod.get(-2l).get(Long.parseLong(
                                        type.substring(1)));
                                    if (periodObj != null) {
                                        // For a final item the raw grade is also copied onto its
                                        // only assignment, which sits in the category 0 built when
                                        // the item was placed.
                                        periodObj.categories.get(0l).assignments
                                            .get(Long.parseLong(
                                                type.substring(1))).grade = score.getGrade();
                                    }
                                }

                                // Weight, comment, scale and formatted grade are copied onto the
                                // period. maxPoints is only set for final items, so ordinary
                                // periods format without it.
                                if (periodObj != null) {
                                    periodObj.weight = score.getWeight();
                                    periodObj.comment = score.getComment();
                                    periodObj.scaleId = score.getScaleID();
                                    periodObj.grade = GradesStringProvider.formatGrade(
                                        score.getGrade(),
                                        null,
                                        scaleInfoById.get(score.getScaleID()),
                                        score.getGradeOverride(),
                                        null,
                                        periodObj.maxPoints);

                                    // Category grades are copied only into categories the period
                                    // already has. Each category takes the period's scale id,
                                    // which the renderer then uses to format it.
                                    if (score.getGradingCategory() != null) {
                                        Iterator <USOGradingCategoryObject> i6 = score.getGradingCategory().iterator();
                                        while (i6.hasNext()) {
                                            USOGradingCategoryObject gradingCategory = i6.next();
                                            Long categoryId = gradingCategory.getCategory_id();
                                            GradeCategoryObject category = periodObj.categories.get(categoryId);
                                            if (category == null) {
                                                continue;
                                            }
                                            category.grade = gradingCategory.getGrade();
                                            category.scaleId = periodObj.scaleId;
                                        }
                                    }
                                }
                            }


                            // Now we are going to pull all of the grade assignment data from the section.
                            Iterator <PeriodObject> periodIterator = section.getPeriods().iterator();
                            while (periodIterator.hasNext()) {
                                PeriodObject periodItem = periodIterator.next();

                                String strPeriodId;
                                GradePeriodObject period;

                                if (periodItem.getPeriod_id().equals("other")) {
                                    period = gradesByPeriod.get(0l).get(0l);
                                } else {
                                    strPeriodId = periodItem.getPeriod_id().replaceFirst("p", "");
                                    period = gradesByPeriod.get(-1l).get(Long.parseLong(strPeriodId));
                                }

                                Iterator <GradeAssignmentObject> gradeIterator = periodItem.getAssignment().iterator();
                                while (gradeIterator.hasNext()) {
                                    GradeAssignmentObject score = gradeIterator.next();

                                    // Skip grades that aren't in a category
                                    if (score.getCategory_id() != 0) {
                                        Log.debug(TAG,
                                              "***** Grade assignment object id : " + score.getAssignment_id());
                                        Log.debug(TAG,
                                              "***** Grade assignment object category id : " + score.getCategory_id());

                                        if (period.categories.get(score.getCategory_id()) == null) {
                                            continue;
                                        }

                                        GradeAssignmentsObjectL assignment = period.categories.get(
                                            score.getCategory_id()).assignments.get(
                                            score.getAssignment_id());
                                        if (assignment == null) {
                                            continue;
                                        }
                                        assignment.grade = score.getGrade();
                                        assignment.exception = score.getException();
                                        assignment.timestamp = score.getTimestamp();
                                        assignment.comment = score.getComment();
                                        assignment.commentStatus = score.getCommentStatus();
                                        assignment.assignmentType = score.getAssignmentType();
                                    }
                                }
                            }
                        }
                    }
                }
                catch(IOException ioe)
                {
                    // IOException is caught before the general handler. Either handler stores the
                    // message and returns false, leaving whatever partial maps were built in
                    // place.
                    errorMessage = ioe.getMessage();
                    Log.error(TAG, "error in doInBackground, possible resource operation failure : " + errorMessage);
                    ioe.printStackTrace();
                    return false;
                }
                catch(Exception e)
                {
                    Log.error(TAG, "Failed to parse Grades", e);

                    errorMessage = e.getMessage();
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            // Clears loading first, so a redraw can show the empty text. It returns before
            // touching views if the fragment or its view is gone. Both outcomes redraw, so after a
            // failure any partially built data is shown.
            @Override
            protected void onPostExecute(Boolean result)
            {
                super.onPostExecute(result);

                loading = false;
                if (result) {
                    hasLoaded = true;
                }
                if ((fragment == null) || (fragment.getView() == null)) {
                    // Leave early if we've destroyed the fragment.
                    return;
                }

                refreshEmptyState();

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(loading);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (result)
                {
                    updateGradesView(gradesHolder);
                    Log.info(TAG, "onPostExecute() Success");
                }
                else
                {
                    Log.error(TAG, "onPostExecute() Failure");
                    updateGradesView(gradesHolder);

                    // A missing message or one containing 403 ends here, as does every other
                    // failure case, since nothing follows these checks.
                    if (errorMessage == null) {
                        return;
                    }

                    if (errorMessage.contains("403")) {
                        return;
                    }
                }
            }
            // Runs on the UI thread before the background work, turning on the loading state and
            // the refresh indicator.
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                loading = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(loading);
                }
                bindMenu(menu);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * One category within a period. The grade is a raw number, and the scale id is copied from the
     * period's score so the grade can be formatted when drawn.
     */
    public static class GradeCategoryObject
    {
        Long categoryId;
        String title;
        Long scaleId;
        /**
         * Keyed by assignment id, so each item appears once per category even when it is fetched
         * twice.
         */
        HashMap<Long, GradeAssignmentsObjectL> assignments = new HashMap<Long, GradeAssignmentsObjectL>();
        Double grade;
    }



    /**
     * One period row. The grade is stored already formatted, while weight, scale and comment come
     * from the matching section-level score.
     */
    private class GradePeriodObject
    {
        Long periodId;
        String title;
        Double weight;
        Long   scaleId;
        String grade;
        String comment;
        /**
         * Set only for final items under -2, where it is passed to the formatter with the period's
         * grade.
         */
        public Double maxPoints;
        /**
         * True only for the course entry built from a "final" score, which is what the
         * hide-overall option acts on.
         */
        boolean isFinal = false;
        HashMap<Long, GradeCategoryObject> categories = new HashMap<Long, GradeCategoryObject>();
    }

    // Assignment class for each assignment.
    public static class GradeAssignmentsObjectL
    {
        public Long assignmentId;
        public String title;
        String description;
        /**
         * Rewritten to a far-future date by the sort when blank, so a later sort sees it as dated.
         */
        String due;
        Integer allowDropbox;
        Integer gradingPeriodId;
        Integer gradingCategoryId;
        public Long gradingScaleId;
        public GradingScaleType scaleType;
        public Double maxPoints;
        Double grade;
        /**
         * Any value other than null or 0 makes the student row show "*" handling instead of the
         * grade.
         */
        Integer exception;
        Integer timestamp;
        String comment;
        Integer commentStatus;
        /**
         * Set from the grade item list and then replaced by the type on the user's score. It
         * chooses which screen a tap opens.
         */
        public String assignmentType;
        Long gradeItemId;
    }

    /**
     * Expects an Integer under CourseAdminID; only the value 1 marks the user as an admin.
     */
    public <V> void setExtras(HashMap<String, V> extras) {
        int isAdminFlag = ((Integer) extras.get("CourseAdminID")).intValue();
        isAdmin = (isAdminFlag == 1);
        Log.info(TAG, "is course admin : " + isAdmin);
    }

    /**
     * Replaces the fragment used for strings, intents and the post-load view check.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The handler's setup call: the realm id is the section, the item id the user whose grades to show. */
    @Override
    public IApiResourceHandler setup(int callType, String realm, Integer realmId, Integer itemId) {
        // The section comes from the realm id and the user from the item id, each widened to Long,
        // with null passed through. Loading starts at once, through init.
        return init(callType, realm, itemId == null ? null : itemId.longValue(),
                    realmId == null ? null : realmId.longValue());
    }

    @Override
    public <V> void readParams(HashMap<String, V> params) {
        // Parameters are read as the same extras map used by setExtras.
        setExtras(params);
    }

    /**
     * Cancels every job registered under TAG, including a load still in progress.
     */
    @Override
    public void cancelJobs()
    {
        // cancel background jobs
        jobManager.cancelJobs(TAG);

    }

    /**
     * Same effect as setFragment; a load already running will use the new fragment when it
     * finishes.
     */
    public void attachFragment(Fragment newFragment) {
        fragment = newFragment;
    }
}
