/*
 * Static helpers shared across screens: choosing a pair of activity enter/exit animations by
 * number, filtering rapid repeat clicks, resolving the server base address and checking email
 * syntax. The click check keeps one static timestamp shared by every caller in the process.
 */
package com.dradador.xymemo.tool;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dradador.xymemo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class CommonUtils {
    private static long lastClickTime;

    /**
     * Call right after startActivity or finish. States 0, 2, 4 and 7 bring a new screen over the
     * old one, 1, 3, 5 and 8 play the matching exits, and 6 cross-fades. Any other value keeps the
     * default animation.
     */
    public static void overrideTransition(Activity activity, int state) {
        switch (state) {
            case 0: {
                activity.overridePendingTransition(R.anim.swipeback_stack_right_in, R.anim.swipeback_stack_to_back);
            }
            break;

            case 1: {
                activity.overridePendingTransition(R.anim.swipeback_stack_to_front, R.anim.swipeback_stack_right_out);
            }
            break;

            case 2: {
                activity.overridePendingTransition(R.anim.swipeback_stack_left_in, R.anim.swipeback_stack_to_back);
            }
            break;

            case 3: {
                activity.overridePendingTransition(R.anim.swipeback_stack_to_front, R.anim.swipeback_stack_left_out);
            }
            break;

            case 4: {
                activity.overridePendingTransition(R.anim.swipeback_stack_bottom_in, R.anim.swipeback_stack_to_back);
            }
            break;

            case 5: {
                activity.overridePendingTransition(R.anim.swipeback_stack_to_front, R.anim.swipeback_stack_bottom_out);
            }
            break;

            case 6: {
                activity.overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit);
            }
            break;

            case 7: {
                activity.overridePendingTransition(R.anim.fall_down_enter, R.anim.swipeback_stack_to_back);
            }
            break;

            case 8: {
                activity.overridePendingTransition(R.anim.swipeback_stack_to_front, R.anim.fall_down_exit);
            }
            break;

            default:
                break;
        }
    }

    /**
     * 函数: isDoubleClick
     * 功能: 第一次点击之后，连续点击的两次时间差，如果小于500毫秒按照双击处理
     *
     * @return boolean 返回点击是否在500毫秒之内
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at t=1000 and t=1300 give timeD 300, so the second returns true and
        // lastClickTime stays 1000. A click at t=1600 then gives 600, returns false and resets the
        // stamp. Because a true result never updates the stamp, later clicks are measured from the
        // last accepted one.
        long timeD = currentTime - lastClickTime;
        // A timeD of zero or less, as from the same millisecond or a clock set back, counts as a
        // fresh click.
        if (0 < timeD && timeD < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 函数: serverUrl
     * 功能: 服务器地址以系统属性xymemo.server为准，未设置时使用给定地址
     */
    public static String serverUrl(String defaultUrl) {
        return System.getProperty("xymemo.server", defaultUrl);
    }

    public static boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        // The pattern is recompiled on every call; a null email makes matcher throw
        // NullPointerException.
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
