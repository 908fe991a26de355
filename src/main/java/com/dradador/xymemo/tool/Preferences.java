/*
 * Thin wrapper over one private SharedPreferences file named by agent. It reads booleans with a
 * false default and writes each one synchronously with commit.
 */
package com.dradador.xymemo.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public Preferences(Context context, String agent) {
        this.context = context;
        prefs = this.context.getSharedPreferences(
                agent, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, Boolean b) {
        // Each write takes a fresh editor and commits at once, so the value is stored before the
        // method returns.
        editor = prefs.edit();
        editor.putBoolean(key, b);
        editor.commit();
    }
}
