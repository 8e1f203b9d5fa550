package com.drasavel.app.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.R;

/**
 * Fragment that logs in a user using their user name: the email form, asking for the user name. It posts the same
 * events as {@link LoginEmailFragment}, as itself.
 */
public class LoginUsernameFragment extends LoginEmailFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // emailField is set up by super.onCreateView, so this must come after that call.
        emailField.setHint(R.string.login_username_hint);
        // Plain text replaces the email keyboard and input type.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT);
        return v;
    }
}
