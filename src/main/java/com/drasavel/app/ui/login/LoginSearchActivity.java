/*
 * Runs the login entry screen, where the user searches for a school by name or reuses the last
 * school. The chosen school is then routed to the login activity that fits its login type. Focus
 * on the search field switches between an inactive layout (logo, account button and sign-up text
 * shown) and an active one (those hidden, search field moved and resized), animated by a delayed
 * transition; the searchActive flag records which layout is current so resume and close can
 * restore or undo it. lastSchoolInfo is loaded from the login cache, shown bold in the field,
 * cleared when the text changes and resubmitted by the Next button. Server environment changes
 * re-point the search service and swap the logo.
 */
package com.drasavel.app.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.button.MaterialButton;
import com.drasavel.app.R;
import com.drasavel.app.account.LastLoginInfoCache;
import com.drasavel.app.api.OkHttpFactory;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.LoginAnalyticsEvent;
import com.drasavel.app.ui.EmptyStateAdapter;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.ui.widget.SearchView;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.ContextExtKt;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.services.SchoolSearchApi;

import kotlin.Pair;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginSearchActivity extends DrasavelBaseActivity implements SearchView.OnNextClickedListener, SearchView.OnCloseSearchClickedListener {

    public static final String TAG = "LoginSearchActivity";

    private ViewGroup parentLayout;
    private LongClickImageView logoImageView;
    private SearchView schoolSearchView;
    private MaterialButton myAccountButton;
    private MaterialButton qrCodeButton;
    private MaterialButton mySchoolButton;
    private TextView signUpTextView;
    private TextView userRegistrationTextView;
    private DebugMenuController debugMenuController;
    private SchoolSearchApi schoolSearchApi;
    /**
     * School used by the Next button: the cached last login school at start, then the most recent
     * selection, and null once the user edits the field text.
     */
    private SchoolInfoParcel lastSchoolInfo = null;
    private CompositeSubscription subscriptions;
    /**
     * True while the active search layout is shown; onResume and onCloseSearchClicked read it.
     */
    private boolean searchActive = false;
    /**
     * One shared bold span instance, so the focus listener can remove exactly the span that was
     * applied to the prefilled title.
     */
    private StyleSpan suggestionSpan;

    private void requestNotificationPermission() {
        // Only asks on API 33 and later, and only when the notification permission is not yet
        // granted; request code 1 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    private void initListeners() {
        // Create last school searched spannable if needed
        AutoCompleteTextView editText = schoolSearchView.getEditText();
        // Prefill happens before the TextWatcher is attached below, so setting this text does not
        // clear lastSchoolInfo.
        if (lastSchoolInfo != null) {
            SpannableString suggestionSpannableString = new SpannableString(lastSchoolInfo.getTitle());
            // The span covers the whole title, and SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed
            // at either end from turning bold.
            suggestionSpannableString.setSpan(suggestionSpan, 0, suggestionSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setText(suggestionSpannableString);
            // With a remembered school the field offers Next instead of Close and stays in its
            // inactive look.
            schoolSearchView.showCloseButton(false);
            schoolSearchView.showNextButton(true);
            schoolSearchView.setActive(false);
        }

        schoolSearchView.setOnNextClickedListener(this);
        schoolSearchView.setOnCloseSearchClicked(this);
        userRegistrationTextView.setOnClickListener(this::onUserRegistrationClicked);

        // Initialize adapter
        SchoolSearchAdapter suggestionsAdapter = new SchoolSearchAdapter();
        suggestionsAdapter.setFilter(new SchoolSearchFilter(schoolSearchApi));
        suggestionsAdapter.setOnFailureListener(this::showSuggestionFailed);
        // The wrapper shows the empty-suggestion layout when the school adapter has no results.
        EmptyStateAdapter adapter = EmptyStateAdapter.wrap(this, suggestionsAdapter);
        adapter.setEmptyLayout(R.layout.list_item_suggestion_empty);
        editText.setAdapter(adapter);
        editText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(editText, v, hasFocus));
        editText.addTextChangedListener(new TextWatcher() {

            // Starts null, so the first text change always clears lastSchoolInfo.
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change whose text differs from previousText drops the remembered school, so
                // Next submits nothing until a suggestion is picked again.
                if (s == null || !s.equals(previousText)) {
                    lastSchoolInfo = null;
                    previousText = null;
                } else {
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search view reports only a position; the adapter turns it into the school item.
        schoolSearchView.setOnItemClickListener((parent, view, position, id) -> onSuggestionClicked(suggestionsAdapter, parent, view, position, id));

        //Other button listeners
        myAccountButton.setOnClickListener(this::onMyAccountClicked);
        qrCodeButton.setOnClickListener(this::onQrCodeClicked);
        mySchoolButton.setOnClickListener(this::onMySchoolClicked);
        signUpTextView.setOnClickListener(this::onSignUpClicked);
        // A very long press on the logo opens the login settings dialog.
        logoImageView.setOnSuperLongClickListener(this::showLoginSettings);
    }

    private void showInactiveLayout() {
        // Must run before the layout changes below so the transition can capture the starting
        // state and animate to the new one.
        beginLayoutTransition();
        searchActive = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) schoolSearchView.getLayoutParams();
        // The inactive layout reads its margin, width and padding from resources, so each call
        // picks up the current configuration's values.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.login_search_margin_top);
        layoutParams.width = getSearchWidth(false);
        schoolSearchView.setLayoutParams(layoutParams);
        schoolSearchView.setActive(false);
        int padding = getResources().getDimensionPixelSize(R.dimen.login_layout_padding);
        parentLayout.setPadding(padding, 0, padding, 0);
        logoImageView.setVisibility(View.VISIBLE);
        myAccountButton.setVisibility(View.VISIBLE);
        signUpTextView.setVisibility(View.VISIBLE);
        // Moves focus off the search field; if the parent layout takes it, the field's focus
        // listener also runs its unfocused path and hides the keyboard.
        parentLayout.requestFocus();
        schoolSearchView.showCloseButton(false);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token; a flag of 0 hides the keyboard without extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showActiveLayout() {
        beginLayoutTransition();
        searchActive = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) schoolSearchView.getLayoutParams();
        // Mirrors showInactiveLayout with the active-search dimensions and hides the logo, account
        // button and sign-up text.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.login_logo_margin_top_active_search);
        layoutParams.width = getSearchWidth(true);
        schoolSearchView.setLayoutParams(layoutParams);
        schoolSearchView.setActive(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.login_layout_padding_active_search);
        parentLayout.setPadding(padding, 0, padding, 0);
        logoImageView.setVisibility(View.GONE);
        myAccountButton.setVisibility(View.GONE);
        signUpTextView.setVisibility(View.GONE);
        // Focuses the search field so typing can start right away.
        schoolSearchView.requestSearchFocus();
    }

    private int getSearchWidth(boolean active) {
        int style = active ? R.style.LoginScreenWidthStyleActive : R.style.LoginScreenWidthStyleInactive;
        TypedArray a = obtainStyledAttributes(style, new int[]{android.R.attr.layout_width});
        // Returns the style's layout_width in pixels, or MATCH_PARENT (-1) when the style omits
        // it; WRAP_CONTENT comes back as -2.
        int width = a.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Styled attribute arrays must be recycled once read.
        a.recycle();
        return width;
    }

    private void bindViews() {
        requestNotificationPermission();
        debugMenuController = new DebugMenuController(this);
        suggestionSpan = new StyleSpan(Typeface.BOLD);

        parentLayout = findViewById(R.id.login_parent_layout);
        logoImageView = findViewById(R.id.logo_sgy_imageview);
        schoolSearchView = findViewById(R.id.school_searchview);
        myAccountButton = findViewById(R.id.sign_in_my_account_button);
        qrCodeButton = findViewById(R.id.sign_in_qr_code);
        mySchoolButton = findViewById(R.id.sign_in_my_school);
        signUpTextView = findViewById(R.id.login_signup_textview);
        userRegistrationTextView = findViewById(R.id.user_registration_text);
        // The service is built from the server config's current API URL; refreshEnvironment
        // re-points it after an environment switch.
        schoolSearchApi = new SchoolSearchApi(ServerConfig.Companion.getInstance().getApiUrl(), OkHttpFactory.INSTANCE.getClient());
        lastSchoolInfo = LastLoginInfoCache.Companion.getInstance(getApplicationContext()).getLastSchoolInfo();
    }

    private void onSearchFocusChanged(AutoCompleteTextView editText, View v, boolean hasFocus) {
        // Any focus change drops the bold look of the prefilled title, so it reads as plain text
        // from then on.
        editText.getText().removeSpan(suggestionSpan);
        if (hasFocus) {
            showActiveLayout();
        } else {
            showInactiveLayout();
            hideKeyboard(v);
        }
    }

    private void onMyAccountClicked(View v) {
        // The boolean passed to LoginNativeActivity.newIntent is false here and true in
        // onMySchoolClicked; both send the same analytics event.
        startActivity(LoginNativeActivity.newIntent(this, false));
        new LoginAnalyticsEvent("basic_account_clicked").send();
    }

    private void onQrCodeClicked(View v) {
        // Hides the keyboard before leaving for the camera screen.
        hideKeyboard(v);
        openEnableCamera();
    }

    private void onMySchoolClicked(View v) {
        startActivity(LoginNativeActivity.newIntent(this, true));
        new LoginAnalyticsEvent("basic_account_clicked").send();
    }

    private void onSignUpClicked(View v) {
        ContextExtKt.openUrl(this, "https://help.example/students/mobile-app-login");
    }

    private void onSuggestionClicked(SchoolSearchAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        // Picking a suggestion counts as not suggested, unlike onNextClicked.
        onSchoolSelected(new SchoolInfoParcel(adapter.getItem(position)), false);
    }

    private void openExternalLogin(Pair<String, String> info) {
        startActivity(LoginExternalActivity.newIntent(this, info));
    }

    private void showLoginSettings() {
        LoginSettingsDialog editTextFragment = new LoginSettingsDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding over android.R.id.content with a back-stack entry lets Back pop the settings
        // dialog.
        transaction
                .add(android.R.id.content, editTextFragment)
                .addToBackStack(null).commit();
    }

    private void refreshEnvironment() {
        // Rebuilds the search service and logo for the new environment; the sandbox gets its own
        // logo.
        schoolSearchApi.setupService(ServerConfig.Companion.getInstance().getApiUrl(), OkHttpFactory.INSTANCE.getClient());
        debugMenuController.refresh();
        if (ServerConfig.Companion.getInstance().isSandbox()) {
            logoImageView.setImageResource(R.drawable.logo_drasavel_sandbox);
        } else {
            logoImageView.setImageResource(R.drawable.logo_drasavel);
        }
    }

    private void onSchoolSelected(SchoolInfoParcel schoolInfo, boolean lastSchool) {
        // Analytics record whether the cached school (Next) or a fresh suggestion was submitted.
        new LoginAnalyticsEvent("school_search")
                .putString("submit_type", "school")
                .putSchoolInfo(schoolInfo)
                .putBoolean("is_suggested_school", lastSchool)
                .send();
        // Stored so a later Next press resubmits this school.
        lastSchoolInfo = schoolInfo;
        final Intent intent;
        // A switch on a String throws NullPointerException on null, so getLoginType must not
        // return null here.
        switch (schoolInfo.getLoginType()) {
            // Only "drasavel" goes to the native login; every other login type, listed or not,
            // takes the external path.
            case "drasavel":
                intent = LoginNativeActivity.newSchoolIntent(this, lastSchoolInfo, true);
                break;
            case "saml":
            case "remote_auth":
            case "external_accounts":
            case "ldap":
            default:
                // Schools flagged for the browser flow go through the external login selection
                // screen; others go straight to LoginExternalActivity.
                if (lastSchoolInfo.isUseBrowserLoginFlow()) {
                    intent = ExternalLoginSelectionActivity.newIntent(this, lastSchoolInfo);
                } else {
                    intent = LoginExternalActivity.newSchoolIntent(this, lastSchoolInfo);
                }
                break;
        }
        startActivity(intent);
    }

    private void openRegistration() {
        // Registration always uses the LIVE environment's registration info, whichever environment
        // is current.
        openExternalLogin(ServerConfig.Companion.getInstance().getRegistrationInfo(SGYEnvironment.LIVE.INSTANCE));
    }

    private void openEnableCamera() {
        startActivity(EnableCameraActivity.Companion.newIntent(this));
    }

    private void beginLayoutTransition() {
        // Combines transform, bounds and fade changes so size, position and visibility changes all
        // animate.
        TransitionManager.beginDelayedTransition(parentLayout, new TransitionSet()
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeBounds())
                .addTransition(new Fade()));
    }

    @Override
    public void onNextClicked() {
        // Does nothing unless a school is remembered; the true flag marks it as the suggested
        // school in analytics.
        if (lastSchoolInfo != null) {
            onSchoolSelected(lastSchoolInfo, true);
        }
    }

    @Override
    public void onBackPressed() {
        AutoCompleteTextView editText = schoolSearchView.getEditText();
        // With the search field focused, Back collapses the search instead of leaving the screen.
        if (editText.hasFocus()) {
            showInactiveLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the active layout so its margin, padding and width come from resources
        // matching the new configuration.
        if (schoolSearchView.getEditText().hasFocus()) {
            showActiveLayout();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are only logged; nothing changes either way.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.info(TAG, "Permission granted");
            } else {
                Log.info(TAG, "Permission denied");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the logged-in check so onDestroy always has a subscription set to
        // unsubscribe.
        subscriptions = new CompositeSubscription();

        // An already signed-in session ends this screen before any view is inflated; the return
        // keeps the later setup from running.
        if (ApplicationUtil.getSession(this).isLoggedIn()) {
            Toast.makeText(this, R.string.login_one_account, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_login_search);
        bindViews();
        debugMenuController = new DebugMenuController(this);
        suggestionSpan = new StyleSpan(Typeface.BOLD);
        schoolSearchApi = new SchoolSearchApi(ServerConfig.Companion.getInstance().getApiUrl(), OkHttpFactory.INSTANCE.getClient());
        lastSchoolInfo = LastLoginInfoCache.Companion.getInstance(getApplicationContext()).getLastSchoolInfo();
        // Listeners need the views, span, service and lastSchoolInfo set above.
        initListeners();

        // If the environment has changed reset our service and refresh the UI
        subscriptions.add(ServerConfig.Companion.getInstance().getEnvironmentChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SGYEnvironment>() {
                    @Override
                    public void onNext(SGYEnvironment environment) {
                        refreshEnvironment();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed environment stream is only logged; the screen keeps its current
                        // service.
                        Log.error(TAG, "Failed to swap environment", error);
                    }
                }));

        // The settings extra wins when both extras are set, so the sandbox alert is shown only
        // without it.
        if (getIntent().getBooleanExtra("INTENT_BOOL_SHOW_LOGIN_SETTINGS", false)) {
            showLoginSettings();
        } else if (getIntent().getBooleanExtra("INTENT_BOOL_SHOW_SANDBOX_ALERT", false)) {
            showSandboxAlert();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the environment subscription so its observer cannot touch views after destruction.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void showSandboxAlert() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sandbox_alert_title)
                .setMessage(R.string.sandbox_alert_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dismissDialog(dialog, which))
                .setNegativeButton(R.string.str_nav_settings, (dialog, which) -> openLoginSettingsFromAlert(dialog, which))
                .show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after a login elsewhere finishes this screen with RESULT_OK.
        if (ApplicationUtil.getSession(this).isLoggedIn()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores search focus so the active layout keeps its keyboard after returning.
        if (searchActive) {
            schoolSearchView.requestSearchFocus();
        }
    }

    @Override
    public void onCloseSearchClicked() {
        // Close only collapses when the active layout is showing.
        if (searchActive) {
            showInactiveLayout();
        }
    }

    private void onUserRegistrationClicked(View v) {
        openRegistration();
    }

    private void showSuggestionFailed() {
        applyStyle(R.string.suggestion_failed);
    }

    private void applyStyle(int resStringId) {
        // Shows the failure message on the parent layout through the shared login style helper.
        LoginFlowStyleHelper.INSTANCE.showMessage(parentLayout, resStringId, 0);
    }

    /**
     * Static because it only dismisses the dialog and needs no activity state.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openLoginSettingsFromAlert(DialogInterface dialog, int which) {
        showLoginSettings();
    }
}
