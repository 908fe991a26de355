/*
 * Handles the register button. It copies the trimmed account, password and nickname into the
 * activity and checks them with validateInput. When they are valid, it hides the keyboard,
 * disables the button and dims it to 0.6 opacity so it can't be pressed twice, and starts
 * submitRegistration. RegisterCallback restores the button when the request fails. Invalid input
 * only shows a toast, and the button stays enabled.
 */
package com.dradador.xymemo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.ToastUtil;

class RegisterClickListener implements View.OnClickListener {
    final ActivityRegister activity;

    RegisterClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.account = this.activity.accountEdit.getText().toString().trim();
        this.activity.password = this.activity.passwordEdit.getText().toString().trim();
        this.activity.nickName = this.activity.nickNameEdit.getText().toString().trim();
        if (this.activity.validateInput()) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.activity.registerButton.setEnabled(false);
            this.activity.registerButton.setAlpha(0.6f);
            this.activity.submitRegistration();
            return;
        }
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.toast_err_info));
    }
}
