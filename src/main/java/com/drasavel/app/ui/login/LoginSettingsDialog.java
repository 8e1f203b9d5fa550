/*
 * Builds one radio button per environment from two parallel string arrays: the names label the
 * buttons and the keys are stored as tags. The button whose key matches the current environment
 * starts checked. The host fields start filled from the current environment and are shown only
 * while the checked key matches no known, non-custom SGYEnvironment. Saving looks the checked key
 * up again. A known environment is stored as it is; any other key builds a CUSTOM environment from
 * the fields. The dialog then pops the parent fragment manager's back stack.
 */
package com.drasavel.app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasavel.app.R;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;

/**
 * Chooses the server the app talks to: one of the known environments, or a custom one given by its API host,
 * web host and whether it uses SSL (as DevSettingsActivity offers).
 */
public class LoginSettingsDialog extends DialogFragment {

    private RadioGroup environmentGroup;
    private View customFields;
    private EditText apiHostEdit;
    private EditText webHostEdit;
    private CheckBox sslCheckBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_settings, container, false);
        environmentGroup = view.findViewById(R.id.login_settings_environments);
        customFields = view.findViewById(R.id.login_settings_custom);
        apiHostEdit = view.findViewById(R.id.login_settings_api_host);
        webHostEdit = view.findViewById(R.id.login_settings_web_host);
        sslCheckBox = view.findViewById(R.id.login_settings_ssl);

        SGYEnvironment current = ServerConfig.getInstance().getEnvironment();
        // The two arrays are read by the same index, so names needs at least as many entries as
        // keys, or names[i] throws.
        String[] names = getResources().getStringArray(R.array.dev_settings_environment_names);
        String[] keys = getResources().getStringArray(R.array.dev_settings_environment_keys);
        for (int i = 0; i < keys.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // RadioGroup tracks its checked button by view id, and checkedKey finds that button by
            // the same id, so each button needs a unique one.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            button.setTag(keys[i]);
            environmentGroup.addView(button);
            // If no key matches the current environment, no button starts checked. checkedKey then
            // returns null, the host fields stay hidden and save does nothing.
            if (keys[i].equals(current.getKey())) {
                button.setChecked(true);
            }
        }
        apiHostEdit.setText(current.getApiHost());
        webHostEdit.setText(current.getWebHost());
        sslCheckBox.setChecked(current.getUseSsl());
        // The listener keeps the fields' visibility in step with later choices. The explicit call
        // after it sets the visibility once for the initial state.
        environmentGroup.setOnCheckedChangeListener((group, checkedId) -> showCustomFields());
        showCustomFields();
        view.findViewById(R.id.login_settings_save).setOnClickListener(v -> save());
        return view;
    }

    private String checkedKey() {
        // With nothing checked, the group returns -1 as the checked id, the lookup finds no view,
        // and null is returned.
        View checked = environmentGroup.findViewById(environmentGroup.getCheckedRadioButtonId());
        return checked != null ? (String) checked.getTag() : null;
    }

    /** The host fields matter only for an environment that is not one of the known ones (the custom one is typed). */
    private SGYEnvironment knownEnvironment(String key) {
        for (SGYEnvironment environment : SGYEnvironment.all()) {
            // A CUSTOM entry is skipped even when its key matches, so choosing the custom key
            // always builds a new environment from the typed fields.
            if (environment.getKey().equals(key) && !(environment instanceof SGYEnvironment.CUSTOM)) {
                return environment;
            }
        }
        return null;
    }

    private void showCustomFields() {
        String key = checkedKey();
        customFields.setVisibility(key != null && knownEnvironment(key) == null ? View.VISIBLE : View.GONE);
    }

    private void save() {
        String key = checkedKey();
        if (key == null) {
            return;
        }
        SGYEnvironment environment = knownEnvironment(key);
        if (environment == null) {
            // The host texts are trimmed and taken as typed, together with the current state of
            // the SSL box.
            environment = new SGYEnvironment.CUSTOM(apiHostEdit.getText().toString().trim(),
                    webHostEdit.getText().toString().trim(), sslCheckBox.isChecked());
        }
        ServerConfig.getInstance().setEnvironment(environment);
        getParentFragmentManager().popBackStack();
    }
}
