/*
 * Screen for writing a new memo: onCreate sets up the toolbar and the text box, starts with the
 * yellow theme and hands the action button to MemoAddSaveListener. The palette menu item builds a
 * ColorPickerDialog preselected with the color field, and its buttons go to MemoAddDismissListener
 * and MemoAddColorListener. The up arrow and the back key both leave through onBackPressed, which
 * applies transition 1 through CommonUtils.
 */
package com.dradador.xymemo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.xymemo.R;
import com.dradador.xymemo.ui.ColorPickerDialog;
import com.dradador.xymemo.tool.AppNaxy;
import com.dradador.xymemo.tool.CommonUtils;

public class ActivityMemoAdd extends BaseActivity {

    private Toolbar toolbar;
    AppNaxy app;
    ColorPickerDialog paletteDialog;
    EditText contentEdit;
    /**
     * Read by isContentValid, which calls length() on it, so it must be set from contentEdit
     * before that check; onCreate leaves it unset.
     */
    String content;
    /**
     * Color name that drives the theme and the palette's preselection; onCreate sets it to
     * "yellow", and applyColor only reacts to "yellow", "red", "green" and "blue".
     */
    String color;
    private RelativeLayout actionLayout;
    private TextView actionLabel;

    /**
     * Empty text fails: contentEdit shows the error message and false is returned. Any non-empty
     * text passes, even if it is only spaces.
     */
    final boolean isContentValid() {
        boolean result = true;
        if (content.length() == 0) {
            contentEdit.setError(getString(R.string.err_content_none));
            result = false;
        }
        return result;
    }

    /**
     * Maps a color name to its 500 shade for the toolbar and, on Lollipop or later where the
     * window's status bar color can be set, its darker 700 shade for the status bar; any other
     * name, such as "purple", leaves both colors as they were.
     */
    public void applyColor(String color) {
        switch (color) {
            case "yellow":
                toolbar.setBackgroundColor(getResources().getColor(R.color.PURE_YELLOW_500));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(getResources().getColor(R.color.PURE_YELLOW_700));
                break;
            case "red":
                toolbar.setBackgroundColor(getResources().getColor(R.color.PURE_RED_500));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(getResources().getColor(R.color.PURE_RED_700));
                break;
            case "green":
                toolbar.setBackgroundColor(getResources().getColor(R.color.PURE_GREEN_500));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(getResources().getColor(R.color.PURE_GREEN_700));
                break;
            case "blue":
                toolbar.setBackgroundColor(getResources().getColor(R.color.PURE_BLUE_500));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(getResources().getColor(R.color.PURE_BLUE_700));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, and because the up arrow also comes through here, both
        // ways out get the same transition 1.
        CommonUtils.overrideTransition(this, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same activity_key_edit layout as ActivityMemoEdit; the title and button text
        // set below tell the two screens apart.
        setContentView(R.layout.activity_key_edit);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar is set up only when the layout has a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(getText(R.string.activity_title_memo_add));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        contentEdit = (EditText) findViewById(R.id.edt_content);
        actionLayout = (RelativeLayout) findViewById(R.id.rlyt_btnAction);
        actionLabel = (TextView) findViewById(R.id.tv_action);

        app = (AppNaxy) getApplication();
        // Yellow is the starting theme for a new memo and the first selection in the palette.
        color = "yellow";
        applyColor(color);
        actionLabel.setText(R.string.button_add);

        /** 事件监听 */
        actionLayout.setOnClickListener(new MemoAddSaveListener(this));
        // Focus is requested both ways so the text box is active as soon as the screen opens.
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.requestFocusFromTouch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memo_add, menu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch sets result; true tells the framework the item was handled.
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                onBackPressed();
                break;
            case R.id.action_palette:
                result = true;
                // The dialog is rebuilt on every palette tap and stored in paletteDialog, with the
                // current color preselected.
                paletteDialog = ColorPickerDialog.builder(this)
                        .theme(R.style.DialogCardLight)
                        .title(R.string.dialog_title_palette)
                        .windowAnimation(R.style.WindowAnimationDropThrough)
                        .selectedColor(color)
                        .positiveText(R.string.button_ok)
                        .positiveColor(R.color.PURE_BLUE_500)
                        .negativeText(R.string.button_cancel)
                        .negativeListener(new MemoAddDismissListener(this))
                        .positiveListener(new MemoAddColorListener(this))
                        .build();
                paletteDialog.show();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
