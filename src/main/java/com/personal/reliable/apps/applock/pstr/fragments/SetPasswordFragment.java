/*
 * First setup step: takes the password twice. When both entries match and are not empty, it stores
 * the password in LockedAppsStore and moves to LockAppsStepFragment. Any mismatch shows a toast
 * and leaves the fields as they are.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

/**
 * First setup step: the password, entered twice.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout barLayout;
    private TextView title;
    private ImageView nextButton;
    private EditText password;
    private EditText confirmPassword;

    private void bindViews(View v) {
        title = (TextView) v.findViewById(R.id.setup_title);
        barLayout = (RelativeLayout) v.findViewById(R.id.bar);
        nextButton = (ImageView) v.findViewById(R.id.img_next_done);
        password = (EditText) v.findViewById(R.id.password);
        confirmPassword = (EditText) v.findViewById(R.id.confirm_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.step_password_fragment, container, false);
        bindViews(view);
        nextButton.setOnClickListener(this);
        title.setText(getResources().getString(R.string.step_password_fragment_title));
        barLayout.setBackgroundResource(R.color.colorPrimary);
        return view;
    }

    @Override
    public void onClick(View v) {
        String text = password.getText().toString();
        // The empty check comes first. "abc" and "abc" pass; "abc" and "abd", or two empty fields,
        // show the mismatch toast and store nothing.
        if (text.isEmpty() || !text.equals(confirmPassword.getText().toString())) {
            Toast.makeText(getActivity(), R.string.password_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        // The lock window later compares its entry with this exact text, case and spaces included.
        LockedAppsStore.setPassword(text);
        // The password is stored before the step changes. If setup is left after this point,
        // is_password_stored is still unset, so MainActivity starts again at this step.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new LockAppsStepFragment()).commit();
    }
}
