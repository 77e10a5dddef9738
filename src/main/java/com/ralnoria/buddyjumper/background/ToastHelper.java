/*
 * Builds styled toasts from static style values: colours parsed once from StringTable when the
 * class loads, and override fields that start equal to those colours. ToastBuilder is a lazily
 * created single instance that copies the overrides when it is created. Its setters change only
 * that copy. apply writes every copied value back to the statics and drops the instance, so the
 * next getInstance starts from the new state. makeToast reads the current statics, so a style
 * change takes effect only after apply and stays in force for every later toast.
 */
package com.ralnoria.buddyjumper.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoria.buddyjumper.R;

import app.text.StringTable;

public class ToastHelper {
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse. Because these
     * calls run in the static initialiser, a bad entry makes class loading fail.
     */
    private static final int defaultBackground = Color.parseColor(StringTable.resolveString(5666404450809679741L));
    private static final int defaultTint = Color.parseColor(StringTable.resolveString(5666404485169418109L));
    private static final int errorBackground = Color.parseColor(StringTable.resolveString(5666404244651249533L));
    private static final int errorTint = Color.parseColor(StringTable.resolveString(5666404279010987901L));
    private static final int textColor = Color.parseColor(StringTable.resolveString(5666404313370726269L));
    /**
     * Live style state: each new ToastBuilder copies these values, and apply writes them back.
     */
    private static int backgroundColorOverride = defaultBackground;
    private static Drawable backgroundDrawable = null;
    private static int errorBackgroundOverride = errorBackground;
    private static Drawable errorBackgroundDrawable = null;
    private static Drawable errorDrawable = null;
    private static int errorTintOverride = errorTint;
    private static boolean customized = false;
    /**
     * customBackground and typeface are not copied into ToastBuilder, and apply resets both to
     * null.
     */
    private static Drawable customBackground = null;
    private static int textColorOverride = textColor;
    private static int textSize = -1;
    private static int textSizeOverride = -1;
    private static int tintColorOverride = defaultTint;
    private static Typeface typeface = null;

    public static class ToastBuilder {
        private int backgroundColor = backgroundColorOverride;
        private Drawable backgroundDrawable = ToastHelper.backgroundDrawable;
        private int errorBackgroundColor = errorBackgroundOverride;
        private Drawable errorBackgroundDrawable = ToastHelper.errorBackgroundDrawable;
        private Drawable errorDrawable = ToastHelper.errorDrawable;
        private int errorTintColor = errorTintOverride;
        private boolean customized = ToastHelper.customized;
        /**
         * Pending builder. apply clears it, so getInstance after an apply returns a fresh copy of
         * the statics.
         */
        private static ToastBuilder instance = null;
        private int textColor = textColorOverride;
        private int textSize = ToastHelper.textSize;
        private int textSizeOverride = ToastHelper.textSizeOverride;
        private int tintColor = tintColorOverride;

        /**
         * Returns the pending builder if one exists, so settings made through an earlier
         * getInstance that was never applied carry over to the next caller.
         */
        public static ToastBuilder getInstance() {
            if (instance == null) {
                instance = new ToastBuilder();
            }
            return instance;
        }

        public ToastBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ToastBuilder setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        /**
         * typeface and customBackground are cleared on every apply, so a toast made after any
         * apply uses the layout's font and the resource background.
         */
        public void apply() {
            backgroundColorOverride = this.backgroundColor;
            tintColorOverride = this.tintColor;
            errorBackgroundOverride = this.errorBackgroundColor;
            errorTintOverride = this.errorTintColor;
            textColorOverride = this.textColor;
            ToastHelper.backgroundDrawable = this.backgroundDrawable;
            ToastHelper.errorBackgroundDrawable = this.errorBackgroundDrawable;
            ToastHelper.errorDrawable = this.errorDrawable;
            ToastHelper.customized = this.customized;
            ToastHelper.textSizeOverride = this.textSizeOverride;
            ToastHelper.textSize = this.textSize;
            typeface = null;
            customBackground = null;
            instance = null;
        }

        private ToastBuilder() {
        }
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        int contrastColor;
        Drawable customBg;
        Drawable mutated;
        Drawable bg;
        int tintColor = tintColorOverride;
        int backgroundColor = backgroundColorOverride;
        Context toastContext = context;
        // A finishing Activity is swapped for the application context before the view is inflated
        // and the Toast is created.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            toastContext = context.getApplicationContext();
        }
        // The value returned for the current tint and background overrides becomes the text colour
        // in toastText.setTextColor.
        contrastColor = c.d.a.a.b.a_2.b(tintColor, backgroundColor);
        // This object, built from the context and a fresh Toast, is what the method configures and
        // returns.
        c.d.a.a.a.a.a_2 toast = new c.d.a.a.a.a.a_2(toastContext, new Toast(toastContext));
        View toastView = LayoutInflater.from(toastContext).inflate(R.layout.adt_layout_toast, new LinearLayout(toastContext), false);
        // Placed 40 px above the bottom.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 40);
        toast.setMargin(0.0f, 0.0f);
        ImageView toastIcon = toastView.findViewById(R.id.adt_toast_icon);
        TextView toastText = toastView.findViewById(R.id.adt_toast_text);
        // The icon view is hidden on every call, so only the text shows.
        toastIcon.setVisibility(View.GONE);
        if (typeface != null) {
            toastText.setTypeface(typeface);
        }
        // -1 means keep the layout's text size.
        if (textSize != -1) {
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        toastText.setTextColor(contrastColor);
        toastText.setText(text);
        // customBackground takes priority over the drawable resource, but apply resets it to null.
        if (customBackground != null) {
            customBg = customBackground;
        } else {
            customBg = toastContext.getDrawable(R.drawable.adt_toast_background);
        }
        if (customBg != null) {
            // mutate keeps the tint from changing the drawable state shared by other uses of the
            // resource. MULTIPLY blends the drawable with backgroundColor.
            mutated = customBg.mutate();
            mutated.setTintMode(PorterDuff.Mode.MULTIPLY);
            mutated.setTint(backgroundColor);
            mutated.invalidateSelf();
            bg = mutated;
        } else {
            // bg is null here, so setBackground clears the view's background.
            bg = customBg;
        }
        toastView.setBackground(bg);
        toast.setDuration(duration);
        toast.setView(toastView);
        return toast;
    }
}
