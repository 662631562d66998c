/*
 * Keeps the login session and a few app flags in one SharedPreferences file, written through a
 * single editor created in the constructor. Each setter puts its value and calls commit, which
 * writes to disk synchronously on the calling thread. Getters read straight from the preferences
 * and return false or null for keys that were never written. clearSession erases every key in the
 * file at once.
 */
package com.valmerex.swagbag.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefsManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    /**
     * Name of the preferences file; it is opened with mode 0, the value of Context.MODE_PRIVATE,
     * so only this app can read it.
     */
    private static final String PREF_NAME = "SwagBag";

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    private static final String KEY_NAME = "name";

    private static final String KEY_EMAIL = "email";

    private static final String KEY_MOBILE = "mobile";

    /**
     * Separate from KEY_MOBILE: setMobileNumber writes this key, while createLogin and
     * getUserDetails use KEY_MOBILE, so neither method sees the other's value.
     */
    private static final String KEY_MOBILE_NUMBER = "mobile_number";

    private static final String KEY_IS_WAITING_FOR_SMS = "IsWaitingForSms";

    private static final String KEY_TOUR = "tour";

    private static final String LOGIN = "login";

    public PrefsManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setIsWaitingForSms(boolean isWaiting) {
        editor.putBoolean(KEY_IS_WAITING_FOR_SMS, isWaiting);
        editor.commit();
    }

    public boolean isWaitingForSms() {
        return pref.getBoolean(KEY_IS_WAITING_FOR_SMS, false);
    }

    public void setMobileNumber(String mobileNumber) {
        editor.putString(KEY_MOBILE_NUMBER, mobileNumber);
        // commit changes
        editor.commit();
    }


    /**
     * This LOGIN flag is stored apart from KEY_IS_LOGGED_IN. setLogin/isLogin and
     * createLogin/isLoggedIn do not affect each other.
     */
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(LOGIN, isLoggedIn);
        // commit changes
        editor.commit();
    }
    public boolean isLogin() {

        return pref.getBoolean(LOGIN, false);
    }

    public String getMobileNumber() {
        // Returns null until setMobileNumber has been called at least once.
        return pref.getString(KEY_MOBILE_NUMBER, null);
    }

    public void createLogin(String name, String email,String mobile) {
        // Storing login value as TRUE
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_MOBILE, mobile);
        // The flag is set together with the profile fields in one commit; in this class only
        // clearSession removes it again.
        editor.putBoolean(KEY_IS_LOGGED_IN, true);

        // commit changes
        editor.commit();
    }


    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void clearSession() {
        // clear drops every key in the file, including the tour and SMS flags, so isVisitedTour
        // and isWaitingForSms return false after a clearSession.
        editor.clear();
        editor.commit();
    }

    public void setVisitedTour(boolean visitedTour) {
        editor.putBoolean(KEY_TOUR, visitedTour);
        editor.commit();
    }

    public boolean isVisitedTour() {
        return pref.getBoolean(KEY_TOUR, false);
    }

    public HashMap<String, String> getUserDetails() {
        // The map always holds the three keys; any value that was never stored comes back as null.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        return user;
    }
}
