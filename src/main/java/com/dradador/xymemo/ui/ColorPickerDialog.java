/*
 * Wraps an AlertDialog with a single-choice list of the four marker colours. The Builder collects
 * the title, theme, window animation, button texts, listeners and starting colour, and build
 * creates the dialog at once. Each tap in the list stores the matching name from COLORS, which the
 * positive listener or any caller can read through getSelectedColor. show colours the positive
 * button only after showing, because that button exists only once the dialog is shown.
 */
package com.dradador.xymemo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.dradador.xymemo.R;

import java.util.Arrays;

/**
 * 调色板对话框：在四种标记颜色中选择一种
 */
public class ColorPickerDialog implements DialogInterface.OnClickListener {
    /* 与R.array.palette_colors的名称一一对应 */
    private static final String[] COLORS = {"yellow", "red", "green", "blue"};
    /**
     * Created once in the constructor and reused by every call to show.
     */
    private final AlertDialog dialog;
    private final int positiveColor;
    /**
     * Starts as the builder's colour, which may be null. It changes on every list tap and is not
     * reset if the dialog is then cancelled.
     */
    private String selectedColor;

    private ColorPickerDialog(Builder builder) {
        selectedColor = builder.selectedColor;
        positiveColor = builder.positiveColor;
        // indexOf gives the checked row. "green" checks row 2, while null or an unknown name gives
        // -1, which leaves no row checked.
        dialog = new AlertDialog.Builder(builder.context, builder.theme)
                .setTitle(builder.title)
                .setSingleChoiceItems(R.array.palette_colors, Arrays.asList(COLORS).indexOf(selectedColor), this)
                .setPositiveButton(builder.positiveText, builder.positiveListener)
                .setNegativeButton(builder.negativeText, builder.negativeListener)
                .create();
        // The dialog's window already exists after create(), so the animation style can be set
        // here, before show.
        dialog.getWindow().setWindowAnimations(builder.windowAnimation);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the tapped row, and rows follow COLORS order, so row 3 gives "blue". Only list
        // taps reach this method, because the buttons have their own listeners.
        selectedColor = COLORS[which];
    }

    public void show() {
        dialog.show();
        // getButton returns the button only after show(), so this line must come second.
        // positiveColor is a colour resource ID resolved through the dialog's context.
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
        private String selectedColor;
        private int positiveText;
        private int positiveColor;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        /**
         * Package-private, so outside code gets a builder through
         * ColorPickerDialog.builder(context).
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

        public Builder selectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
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
         * Each call builds a new dialog from the current settings, so one builder can make several
         * dialogs.
         */
        public ColorPickerDialog build() {
            return new ColorPickerDialog(this);
        }
    }
}
