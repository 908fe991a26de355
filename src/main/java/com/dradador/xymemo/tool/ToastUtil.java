/*
 * Turns server result codes into localized toast messages. showErrorMessage maps each known code
 * string to a string resource and shows it through showToast with the short duration. Unknown
 * codes show "???", and "update_none" shows nothing.
 */
package com.dradador.xymemo.tool;

import android.content.Context;
import android.widget.Toast;

import com.dradador.xymemo.R;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(Context context, String errStr) {
        String strErr = null;
        boolean bNotice = true;
        // A switch on a String throws NullPointerException when errStr is null.
        switch (errStr) {
            case "success_action": {
                strErr = context.getString(R.string.success_action);
            }
            break;

            case "err_account_format": {
                strErr = context.getString(R.string.err_account_format);
            }
            break;

            case "err_account_null": {
                strErr = context.getString(R.string.err_account_null);
            }
            break;

            case "err_account_exist": {
                strErr = context.getString(R.string.err_account_exist);
            }
            break;

            case "err_password_format": {
                strErr = context.getString(R.string.err_password_format);
            }
            break;

            case "err_password": {
                strErr = context.getString(R.string.err_password);
            }
            break;

            case "err_nick_name_format": {
                strErr = context.getString(R.string.err_nick_name_format);
            }
            break;

            case "err_nick_name_none": {
                strErr = context.getString(R.string.err_nick_name_none);
            }
            break;

            // The contact-info codes reuse the err_content_format and err_content_none resources.
            case "err_contact_info_format": {
                strErr = context.getString(R.string.err_content_format);
            }
            break;

            case "update_none": {
                strErr = context.getString(R.string.err_content_format);
                // The message is looked up, but clearing bNotice skips the toast, so this code
                // shows nothing.
                bNotice = false;
            }
            break;

            case "err_contact_info_none": {
                strErr = context.getString(R.string.err_content_none);
            }
            break;

            case "err_user_format": {
                strErr = context.getString(R.string.err_user_format);
            }
            break;

            case "err_permission": {
                strErr = context.getString(R.string.err_permission);
            }
            break;

            default: {
                // Any code not listed above shows the literal "???" instead of a resource string.
                strErr = "???";
            }
            break;
        }
        if (bNotice) {
            ToastUtil.showToast(context, strErr);
        }
    }
}
