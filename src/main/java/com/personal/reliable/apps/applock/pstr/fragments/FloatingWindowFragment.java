/*
 * Runs the last setup step, a screen with a done button and a permission card. Tapping the card
 * opens a dialog. Its positive button sends the user to the system details page for this app's
 * package. Tapping done starts the lock service and writes the is_password_stored flag as true. It
 * then calls AppLockApp.onSetupCompleted and swaps the container to MainFragment. onCreateView
 * must bind the views before it sets the click listeners, because the listeners go on the fields
 * that bindViews fills.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

public class FloatingWindowFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout barLayout;
    private TextView title;
    private ImageView doneButton;
    private CardView appUsageCard;

    /**
     * A new themed dialog is built and shown on every tap of the permission card, because no
     * dialog instance is kept between taps.
     */
    private void showEnableDialog() {
        new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                .setTitle(getResources().getString(R.string.floating_dialog_title))
                .setMessage(getResources().getText(R.string.floating_dialog_desc))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(getResources().getString(R.string.enable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uri.fromParts with the "package" scheme and this app's package name
                        // makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details
                        // page, not a general settings list.
                        getActivity().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", AppLockApp.getContext().getPackageName(), null)));
                    }
                })
                .create().show();
    }

    private void setClickListeners() {
        doneButton.setOnClickListener(this);
        appUsageCard.setOnClickListener(this);
    }

    private void bindViews(View v) {
        title = (TextView) v.findViewById(R.id.setup_title);
        barLayout = (RelativeLayout) v.findViewById(R.id.bar);
        doneButton = (ImageView) v.findViewById(R.id.img_next_done);
        appUsageCard = (CardView) v.findViewById(R.id.permission_app_usage_card);
    }

    public FloatingWindowFragment() {

    }

    private void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment currently sits in R.id.container, so this fragment's
        // views stop being used once the commit runs.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.floatingwindow_fragment, container, false);
        // bindViews has to run first, because setClickListeners and the lines below it dereference
        // the fields it fills.
        bindViews(view);
        setClickListeners();
        title.setText(getResources().getString(R.string.step_floating_window_fragment_title));
        barLayout.setBackgroundResource(R.color.colorPrimary);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setImageResource(R.drawable.ic_done_white_24dp);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_next_done:
                // The steps run in this order: start the service, write the setup flag, notify the
                // application object, then leave the screen. The replacement comes last so that
                // getActivity is still used while this fragment is attached.
                AppLockService.startLockService(AppLockApp.getContext(), AppLockService.class);
                LockedAppsStore.putBoolean("is_password_stored", true);
                AppLockApp.onSetupCompleted();
                replaceFragment(new MainFragment());
                break;
            case R.id.permission_app_usage_card:
                showEnableDialog();
                break;
        }
    }
}
