/*
 * Holds preference key strings, each read once from string resources when the class is first
 * loaded, plus one static list that is shared across the app.
 */
package com.personal.reliable.apps.applock.pstr.c;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;

import java.util.ArrayList;

public class PrefKeys {
	
    /**
     * Every key is read through AppLockApp.getInstance() during class initialization, so that
     * instance must exist before anything first touches PrefKeys.
     */
    public static final String passwordOnOffKey = AppLockApp.getInstance().getResources().getString(R.string.password_on_off_key);
    public static final String soundOnOffKey = AppLockApp.getInstance().getResources().getString(R.string.sound_on_off_key);
    public static final String soundListPreferenceKey = AppLockApp.getInstance().getResources().getString(R.string.sound_list_preference_key);
    public static final String securityQuestionListPreferenceKey = AppLockApp.getInstance().getResources().getString(R.string.security_question_list_preference_key);
    public static final String answerPreferenceKey = AppLockApp.getInstance().getResources().getString(R.string.answer_preference_key);
    public static final String lockEnabledKey = AppLockApp.getInstance().getResources().getString(R.string.lock_enabled_key);
    
    /**
     * Stays null until some other code assigns it, so readers must handle null.
     */
    public static ArrayList cachedItems = null;
}
