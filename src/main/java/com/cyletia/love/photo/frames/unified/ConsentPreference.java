/*
 * A single consent flag is kept in private SharedPreferences through one lazily created shared
 * instance. The flag reads as false until it is set, and setConsentGiven saves it with apply,
 * which does not block.
 */
package com.cyletia.love.photo.frames.unified;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentPreference {
    private static final String PREF_NAME = "ConsentPreferences";
    private static final String KEY_BOOLEAN_VALUE = "consentGiven";
    public final SharedPreferences prefs;
    private static ConsentPreference instance;

    private ConsentPreference(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized ConsentPreference getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentPreference(context);
        }
        return instance;

    }

    public boolean isConsentGiven() {
        return prefs.getBoolean(KEY_BOOLEAN_VALUE, false);
    }

    public void setConsentGiven(boolean value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_BOOLEAN_VALUE, value);
        editor.apply();
    }
}
