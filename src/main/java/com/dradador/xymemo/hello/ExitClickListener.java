/*
 * Click handler that HelloFragment attaches on its last page: it makes sure the "bHello" flag in
 * the "setinfo" preferences is true, then backs out of the hosting activity.
 */
package com.dradador.xymemo.hello;

import android.view.View;

import com.dradador.xymemo.tool.Preferences;

class ExitClickListener implements View.OnClickListener {
    final HelloFragment fragment;

    ExitClickListener(HelloFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Preferences pf = new Preferences(fragment.getActivity(), "setinfo");
        Boolean bHello = pf.getBoolean("bHello");

        // Both branches leave through onBackPressed; the flag is written only while it still reads
        // false, so later clicks cause no further write.
        if (bHello) {
            fragment.getActivity().onBackPressed();
        } else {
            pf.putBoolean("bHello", true);
            fragment.getActivity().onBackPressed();
        }
    }
}
