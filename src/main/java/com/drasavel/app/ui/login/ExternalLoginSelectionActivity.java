package com.drasavel.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.util.ContextExtKt;

/**
 * For a school whose sign-on runs in the browser: the user goes on in the browser (the server sends the browser
 * back to the app's /login/remote link), or signs in inside the app's web view instead.
 */
public class ExternalLoginSelectionActivity extends DrasavelBaseActivity {

    private static final String EXTRA_SCHOOL = "INTENT_SCHOOL_INFO";

    public static Intent newIntent(Context context, SchoolInfoParcel school) {
        return new Intent(context, ExternalLoginSelectionActivity.class).putExtra(EXTRA_SCHOOL, school);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_login_selection);
        // Expects the school that newIntent put in.
        SchoolInfoParcel school = getIntent().getParcelableExtra(EXTRA_SCHOOL);
        ((TextView) findViewById(R.id.login_selection_school)).setText(school.getTitle());
        findViewById(R.id.login_selection_browser).setOnClickListener(v -> {
            // Either way this screen finishes, so back never returns to the choice. The browser
            // path comes back into the app through the /login/remote link.
            ContextExtKt.openUrl(this, LoginExternalActivity.schoolLoginUrl(school));
            finish();
        });
        findViewById(R.id.login_selection_in_app).setOnClickListener(v -> {
            startActivity(LoginExternalActivity.newSchoolIntent(this, school));
            finish();
        });
    }
}
