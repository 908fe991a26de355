/*
 * Shows one page of a hello sequence, picking its two texts and background color from an integer
 * mode. The owner calls setMode before the view is created. onSaveInstanceState stores the mode
 * under "mode" and onCreateView reads it back, so a recreated fragment shows the same page. Only
 * mode 3 makes the background clickable, handing the tap to ExitClickListener.
 */
package com.dradador.xymemo.hello;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.xymemo.R;

public class HelloFragment extends Fragment {
    private TextView topText;
    private TextView bottomText;
    private LinearLayout backgroundLayout;
    /**
     * Page index 0 to 3; any other value leaves the texts and color as the layout inflates them.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hello, container, false);
        // A saved state overrides the field, so a fragment rebuilt by the system shows the page it
        // had even if setMode is not called again.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
        }

        topText = (TextView) rootView.findViewById(R.id.txt_top);
        bottomText = (TextView) rootView.findViewById(R.id.txt_bottom);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.llyt_background);

        // Each case sets that page's pair of strings and its background color; values outside 0..3
        // match no case and change nothing.
        switch (mode) {
            case 0: {
                topText.setText(getString(R.string.hellostr_11));
                bottomText.setText(getString(R.string.hellostr_12));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.PURE_BLUE_500));
            }
            break;

            case 1: {
                topText.setText(getString(R.string.hellostr_21));
                bottomText.setText(getString(R.string.hellostr_22));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.PURE_RED_500));
            }
            break;

            case 2: {
                topText.setText(getString(R.string.hellostr_31));
                bottomText.setText(getString(R.string.hellostr_32));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.PURE_BLUE_GRAY_500));
            }
            break;

            case 3: {
                topText.setText(getString(R.string.hellostr_41));
                bottomText.setText(getString(R.string.hellostr_42));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.PURE_YELLOW_500));
                // Only the last page can be dismissed by tapping, which also marks the hello pages
                // as seen.
                backgroundLayout.setOnClickListener(new ExitClickListener(this));
            }
            break;
        }

        return rootView;
    }
}
