/*
 * Shows the signed-in user's nickname and offers a logout button guarded by a confirmation dialog.
 * When the store holds an account, onCreate looks up the user whose id matches the stored token's
 * account id. logout deletes the stored accounts and resets the tables through the application's
 * store. It then returns result code 5, which ActivityMain handles under request code 1 by
 * reloading its active memos.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradador.xymemo.R;
import com.dradador.xymemo.ui.DeleteConfirmDialog;
import com.dradador.xymemo.tool.AppNaxy;
import com.dradador.xymemo.tool.CommonUtils;
import com.dradador.xymemo.tool.ToastUtil;

/**
 * 用户中心界面
 */
public class ActivityAccount extends BaseActivity implements View.OnClickListener {

    private RelativeLayout logoutButton;
    private TextView accountText;
    private AppNaxy app;

    /**
     * Order matters: the result must be set before onBackPressed finishes the activity, because a
     * result set after finishing is not delivered, and the caller would not see code 5.
     */
    final void logout() {
        this.app.getStore().deleteAllAccounts();
        this.app.getStore().resetTables();
        setResult(5, new Intent());
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.overrideTransition(this, 8);
    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap is rejected with a toast before any dialog is built, so it does not
        // open a second dialog.
        if (CommonUtils.isDoubleClick()) {
            ToastUtil.showToast(this, getString(R.string.warn_fast_click));
            return;
        }

        switch (v.getId()) {
            case R.id.rlyt_btnLogout:
                DeleteConfirmDialog.builder(this)
                        .theme(R.style.DialogCard)
                        .title(R.string.dialog_title_logout)
                        .windowAnimation(R.style.WindowAnimationDropThrough)
                        .content(R.string.dialog_content_logout)
                        .positiveText(R.string.button_logout)
                        .positiveColor(R.color.PURE_RED_500)
                        .negativeText(R.string.button_cancel)
                        .negativeListener(new AccountCancelListener(this))
                        .positiveListener(new AccountConfirmListener(this))
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_account));
        }

        app = (AppNaxy) getApplication();

        this.logoutButton = (RelativeLayout) findViewById(R.id.rlyt_btnLogout);
        this.accountText = (TextView) findViewById(R.id.tv_account);
        this.logoutButton.setOnClickListener(this);
        // With no stored account, the layout's default text stays; otherwise the nickname comes
        // from the user row whose id equals the stored token's account id.
        if (this.app.getStore().hasAccount()) {
            this.accountText.setText(this.app.getStore().getUserByAccountId(this.app.getStore().getToken().getAccountID()).getNickName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
