package com.drasavel.app.ui.login;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.R;
import com.drasavel.app.util.BusEvent;

import de.greenrobot.event.EventBus;

/**
 * First fragment of the login flow: log in with an email or a user name, or register. Posts the choice to
 * {@link LoginActivity}: type 0 email, 1 user name, 2 registration.
 */
public class LoginMainFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_main, container, false);
        v.findViewById(R.id.login_email_button).setOnClickListener(this);
        v.findViewById(R.id.login_username_button).setOnClickListener(this);
        v.findViewById(R.id.register_button).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int type;
        if (v.getId() == R.id.login_email_button) {
            type = 0;
        } else if (v.getId() == R.id.login_username_button) {
            type = 1;
        } else {
            // Any other view, so far only register_button, maps to 2. A new button wired to this
            // listener needs its own branch.
            type = 2;
        }
        // The sender is set so receivers can tell which fragment posted the choice.
        EventBus.getDefault().post(BusEvent.create().setSender(this).setType(type));
    }
}
