package com.drasavel.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.drasavel.app.ConnectivityAlertManager;
import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.loading.LoadingFragment;
import com.drasavel.app.util.BusEvent;
import com.drasavel.app.util.LoginManager;
import com.drasavel.app.util.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * Activity that encapsulates the login flow
 *
 */
public class LoginActivity extends DrasavelNonRotateableActivity
{

    /**
     * Instance of ConnectivityAlertManager
     */
    private ConnectivityAlertManager connectivityAlertManager;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved-state branch only logs: on recreation the fragment manager restores the
        // existing fragments, so adding LoginMainFragment again would stack a second copy in
        // login_container.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        connectivityAlertManager = new ConnectivityAlertManager(this);
        connectivityAlertManager.register();

        if (savedInstanceState != null) {
            Log.i("LOGIN_ACTIVITY","savedInstanceState NOT null");
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container,
                            new LoginMainFragment(),
                            "LOGIN_MAIN")
                    .commit();
        }


    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        // The bus delivers only between onStart and onStop, so events posted while this activity
        // is stopped must come in as sticky events, which onResume handles.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {

        // finish() does not return early, so the rest of onResume still runs after this.
        if (LoginManager.isLoggedIn(this)) {
            finishWithResult();
        }

        // Replays the last sticky BusEvent, possibly posted while unregistered, through the normal
        // handler, then clears every sticky event of every type so it is not replayed on the next
        // resume.
        final BusEvent event = EventBus.getDefault().getStickyEvent(BusEvent.class);

        if (event != null) {
            onEventMainThread(event);
        }

        EventBus.getDefault().removeAllStickyEvents();

        super.onResume();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from unregistering are only printed, so they never escape onDestroy.
        try {
            if (connectivityAlertManager != null) {
            connectivityAlertManager.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current fragment
     * @param nextfragment Next desired fragment
     * @param tag Fragment's tag
     */
    private void replaceFragment(Fragment nextfragment, String tag) {
        final FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // Must come before replace() or add() to apply to them: the incoming fragment has no
        // animation and the outgoing one fades out.
        fragmentTransaction.setCustomAnimations(0, R.anim.fade_out);
        // Not put on the back stack; onBackPressed brings LoginMainFragment back by its
        // "LOGIN_MAIN" tag instead.
        fragmentTransaction.replace(R.id.login_container, nextfragment, tag);
        fragmentTransaction.commit();
    }

    /**
     * Adds a new fragment to be put on the backstack
     * @param nextFragment New fragment to be added
     */
    private void addFragmentToBackStack(Fragment nextFragment) {
        final FragmentTransaction fTransaction =
                getSupportFragmentManager().beginTransaction();
        // The loading fragment sits on the back stack above the form, so the type-3 popBackStack
        // removes only it and leaves the form with its input.
        fTransaction.addToBackStack(null);
        fTransaction.setCustomAnimations(0, R.anim.fade_out);
        fTransaction.add(R.id.login_container, nextFragment);
        fTransaction.commit();
    }

    /**
     * Subscribed to {@link BusEvent} posted
     * @param event BusEvent posted
     */
    public void onEventMainThread(BusEvent event) {

        // Cases for LoginMainFragment-specific events
        if (event.isFrom(LoginMainFragment.class)) {

            // In this scope you are able to know what fragment
            // sent use the event and determine the correct action it
            // needs to handle

            switch (event.getType()) {

                // EVENT TYPE CASE FOR LOGIN WITH EMAIL CLICKED
                case 0:
                    // Type codes must match setType in the senders: main 0 email, 1 username, 2
                    // change domain; form fragments 0 back, 1 loading, 2 finished, 3 failed.
                    // Unknown types and senders are ignored.
                    replaceFragment(new LoginEmailFragment(), "LOGIN_EMAIL");
                    break;
                // EVENT TYPE CASE FOR LOGIN WITH USERNAME CLICKED
                case 1:
                    replaceFragment(new LoginUsernameFragment(), "LOGIN_USER");
                    break;
                // EVENT TYPE CASE FOR CHANGE DOMAIN CLICKED
                // Case for starting LoginWebViewActivity
                case 2:

                    final Intent changeDomainIntent = new Intent(this, LoginWebViewActivity.class);
                    changeDomainIntent.putExtra("WEBVIEW_TYPE", 3);

                    // onActivityResult does not read request code 0 or the result.
                    startActivityForResult(changeDomainIntent, 0);
                    break;

                default:
                    break;

            }

        // Cases for LoginEmailFragment-specific events
        } else if (event.isFrom(LoginEmailFragment.class))  {

            // In this scope you are able to know what fragment
            // sent use the event and determine the correct action it
            // needs to handle

            switch(event.getType()) {

                // EVENT TYPE CASE FOR BACK CLICKED
                case 0:
                    // Goes through onBackPressed so its back-stack rules apply here too.
                    onBackPressed();
                    break;
                // EVENT TYPE CASE FOR LOGIN CLICKED
                case 1:
                    addFragmentToBackStack(new LoadingFragment());
                    break;
                // EVENT TYPE CASE FOR LOGIN FINISTHED IN LoginEmailFragment
                case 2:
                    finishWithResult();
                    break;
                // EVENT TYPE CASE FOR LOGIN FAILED IN LoginEmailFragment
                case 3:
                    getSupportFragmentManager().popBackStack();
                    break;
                default:
                    break;
            }

        // Cases for LoginUsernameFragment-specific events
        } else if (event.isFrom(LoginUsernameFragment.class)) {

            // In this scope you are able to know what fragment
            // sent use the event and determine the correct action it
            // needs to handle

            switch(event.getType()) {

                // EVENT TYPE CASE FOR BACK CLICKED
                case 0:
                    onBackPressed();
                    break;
                // EVENT TYPE CASE FOR LOGIN CLICKED
                case 1:
                    addFragmentToBackStack(new LoadingFragment());
                    break;
                // EVENT TYPE CASE FOR LOGIN FINISTHED IN LoginUsernameFragment
                 case 2:
                    finishWithResult();
                    break;
                // EVENT TYPE CASE FOR LOGIN FAILED IN LoginUsernameFragment
                case 3:
                    getSupportFragmentManager().popBackStack();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Helper method to finish the Login Activity with the necessary result
     */
    private void finishWithResult() {
        // The result must be set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets only touches no view consumed; with a text field focused it hides the keyboard and
        // consumes the touch.
        View v = getCurrentFocus();

        if (v == null)
            return false;

        if (v instanceof EditText || v instanceof AutoCompleteTextView) {
            UIUtils.hideKeyboard(v);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back presses are ignored while a fragment is on the back stack
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // do nothing
        } else {
            // If the base fragment is not here then replace the current one with it
            if (getSupportFragmentManager()
                    .findFragmentByTag("LOGIN_MAIN") == null) {
                replaceFragment(new LoginMainFragment(), "LOGIN_MAIN");
            }
            // Otherwise the base is here so let the activity finish
            else {
                // RESULT_CANCELED tells the caller login was left from the main screen.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sets the animation for returning from the web view.
        super.overridePendingTransition(R.anim.slide_in_left, R.anim.fragment_slide_up_exit);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
