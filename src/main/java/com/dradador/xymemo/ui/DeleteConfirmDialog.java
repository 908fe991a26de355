/*
 * Wraps an AlertDialog that shows a title, a message and two buttons. A Builder collects the
 * resource IDs, theme, window animation and listeners, and build creates the dialog at once. show
 * then colours the positive button, which exists only after the dialog is shown. The code gives no
 * delete-specific behaviour: the caller's positive listener decides what confirming does.
 */
package com.dradador.xymemo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：删除便签、退出登录前询问用户
 */
public class DeleteConfirmDialog {
    /**
     * Created once in the constructor and reused by every call to show.
     */
    private final AlertDialog dialog;
    private final int positiveColor;

    private DeleteConfirmDialog(Builder builder) {
        positiveColor = builder.positiveColor;
        // title, content and both button texts are string resource IDs. The listeners run when the
        // matching button is pressed, and a null listener just lets the button close the dialog.
        dialog = new AlertDialog.Builder(builder.context, builder.theme)
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setPositiveButton(builder.positiveText, builder.positiveListener)
                .setNegativeButton(builder.negativeText, builder.negativeListener)
                .create();
        // The dialog's window already exists after create(), so the animation style can be set
        // before show.
        dialog.getWindow().setWindowAnimations(builder.windowAnimation);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void show() {
        // getButton returns the button only after show(), so the colour must be set afterwards.
        // positiveColor is a colour resource ID resolved through ContextCompat.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), positiveColor));
    }

    /**
     * Each setter stores one value and returns the builder so calls can chain. Nothing is checked
     * until build, and settings left unset stay 0 or null.
     */
    public static class Builder {
        private final Context context;
        private int theme;
        private int title;
        private int windowAnimation;
        private int content;
        private int positiveText;
        private int positiveColor;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        /**
         * Package-private, so outside code gets a builder through
         * DeleteConfirmDialog.builder(context).
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder windowAnimation(int windowAnimation) {
            this.windowAnimation = windowAnimation;
            return this;
        }

        public Builder content(int content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder negativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder positiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings.
         */
        public DeleteConfirmDialog build() {
            return new DeleteConfirmDialog(this);
        }
    }
}
