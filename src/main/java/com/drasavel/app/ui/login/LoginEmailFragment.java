package com.drasavel.app.ui.login;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasavel.app.R;
import com.drasavel.app.util.BusEvent;
import com.drasavel.app.util.LoginManager;
import com.drasavel.app.util.ReverseInterpolator;
import com.drasavel.app.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Fragment that logs in a user using their email
 *
 */
public class LoginEmailFragment extends Fragment  implements View.OnClickListener {

    /**
     * Image of resource
     */
    private ImageView logoView;

    /**
     * Login button
     */
    Button loginButton;

    /**
     * Back button
     */
    private Button backButton;


    /**
     * Email field
     */
    EditText emailField;

    /**
     * Password field
     */
    EditText passwordField;

    /**
     * Listener that starts the login when Enter is pressed in the password field
     */
    private final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN
                    && loginButton.isEnabled()) {
                // hide the keyboard
                UIUtils.hideKeyboard(v);
                attemptLogin();
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * A watcher class to keep track of the text fields to change the enabled state of the buttons
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int emailTextLength = emailField.getText().toString().trim().length();
            int passwordTextLength = passwordField.getText().toString().trim().length();
            if (emailTextLength > 0 && passwordTextLength > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LOGIN_EMAIL_FRAGMENT", "oncreate()");
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("LOGIN_EMAIL_FRAGMENT", "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_login_email, container, false);

        logoView = (ImageView) v.findViewById(R.id.logo);
        loginButton = (Button) v.findViewById(R.id.login_button);
        backButton = (Button) v.findViewById(R.id.back_button);
        emailField = (EditText) v.findViewById(R.id.email);
        passwordField = (EditText) v.findViewById(R.id.password);

        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        emailField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        passwordField.setOnKeyListener(keyListener);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        animateViewIn(getView());

    }

    /**
     * Animates the view so it becomes visible
     * @param view View to animate in
     */
    public void animateViewIn(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);

            view.post(new Runnable() {
                @Override
                public void run() {
                    getView().setVisibility(View.VISIBLE);

                    // Animate in the EditText views and the two buttons
                    animateViews(new LinearInterpolator());
                }
            });
        }
    }

    /**
     * Animates the fields and buttons in/out
     * @param interpolator Interpolator for the animation based on if it's in or out
     */
    private void animateViews(Interpolator interpolator) {
        // Animate in the EditText views
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_edittext);
        animation.setInterpolator(interpolator);
        logoView.startAnimation(animation);
        emailField.startAnimation(animation);

        Animation animation2 = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_edittext_2);
        animation2.setInterpolator(interpolator);
        passwordField.startAnimation(animation2);

        // Animate in the buttons
        Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_button);
        animation3.setInterpolator(interpolator);
        loginButton.startAnimation(animation3);
        backButton.startAnimation(animation3);

    }

    /**
     * Posts that it is showing the loading fragment
     */
    final void postShowLoading() {
        BusEvent busEvent =  BusEvent.create().setSender(this).setType(1);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Posts that the fragment should be popped from the back stack
     */
    final void postPopBackStack() {
        BusEvent busEvent=  BusEvent.create().setSender(this).setType(3);
        EventBus.getDefault().post(busEvent);
    }


    /**
     * Posts that back was clicked
     */
    private void postBack() {

        // Populate a BusEvent with necessary data
        final BusEvent busEvent = BusEvent.create()
                                         .setSender(this)
                                         .setType(0);

        // Post it onto the bus
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Posts that the fragment should finish
     */
    final void postFinish() {

        // Populate a BusEvent with necessary data
        final BusEvent busEvent = BusEvent.create().setSender(this).setType(2);

        // Post it onto the bus

        EventBus.getDefault().post(busEvent);
    }

    /**
     * Sets up an asynch task to login to the application with the users credentials
     */
    final void attemptLogin() {
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();

        new AsyncTask<String, Object, Boolean>() {
            LoginManager loginManager;

            @Override
            protected void onPreExecute() {
                loginManager = new LoginManager(getActivity());
                postShowLoading();
            }

            @Override
            protected Boolean doInBackground(String... args) {
                final String email = args[0];
                final String password = args[1];
                loginManager.setCredentials(email, password);
                return loginManager.login();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    postFinish();
                } else if (isAdded()) { // the screen may be gone by now: nothing to show the failure on
                    if (loginManager.getError() != null) {
                        Crouton
                                .makeText(getActivity(),
                                        getString(R.string.login_failed_long_text_2),
                                        Style.ALERT)
                                .setConfiguration(new Configuration.Builder()
                                        .setDuration(
                                                10000)
                                        .build())
                                .show();
                        postPopBackStack();
                    } else {
                        Crouton
                                .makeText(getActivity(),
                                        getResources()
                                                .getString(
                                                        R.string.login_failed_long_text),
                                        Style.ALERT)
                                .setConfiguration(new Configuration.Builder()
                                        .setDuration(10000)
                                        .build())
                                .show();

                        postPopBackStack();
                    }

                }
            }
        }.execute(email, password);
    }

    /**
     * Method to handle click events on the Buttons
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                UIUtils.hideKeyboard(v);
                attemptLogin();
                break;
            case R.id.back_button:
                animateViews(new ReverseInterpolator());
                postBack();
                break;
        }
    }
}
