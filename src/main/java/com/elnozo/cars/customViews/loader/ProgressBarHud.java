/*
 * Collects settings through chained setters, then show builds a new Dialog from them. The dialog
 * holds a 100dp rounded panel with a white spinner rotating at a steady rate, in a transparent
 * window that dims what lies behind. isShowing and dismiss act on the last dialog built, and show
 * does nothing while that dialog is still up.
 */
package com.elnozo.cars.customViews.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small modal progress HUD: a dialog holding a spinner on a rounded dark panel, over a dimmed
 * window. Built with create(context), configured with the chained setters, then shown.
 */
public class ProgressBarHud {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Dialog dialog;
    private Style style = Style.SPIN_INDETERMINATE;
    /**
     * False by default, so the back key and touches outside do not close the HUD unless
     * setCancellable(true) is called.
     */
    private boolean cancellable;
    /**
     * Divides the one-second rotation period; the setter keeps it at 1 or more.
     */
    private int animationSpeed = 1;
    /**
     * 0 by default, so the dim flag is set but nothing behind is darkened until setDimAmount gives
     * a value above 0.
     */
    private float dimAmount;

    private ProgressBarHud(Context context) {
        this.context = context;
    }

    public static ProgressBarHud create(Context context) {
        return new ProgressBarHud(context);
    }

    public ProgressBarHud setStyle(Style style) {
        this.style = style;
        return this;
    }

    public ProgressBarHud setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * 1 is the normal speed; a higher value spins faster.
     */
    public ProgressBarHud setAnimationSpeed(int animationSpeed) {
        // Values below 1 become 1, which also keeps the period division in buildDialog from
        // dividing by zero.
        this.animationSpeed = Math.max(1, animationSpeed);
        return this;
    }

    public ProgressBarHud setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Settings take effect only when a dialog is built. Setters called while the HUD is showing
     * apply from the next show after a dismiss.
     */
    public ProgressBarHud show() {
        if (!isShowing()) {
            dialog = buildDialog();
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // The dismissed dialog is kept. isShowing then reports false, and the next show builds a
        // new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 2 gives a 200 px panel, with a 96 px spinner and 20 px corners
        // below.
        int size = (int) (100 * density);

        FrameLayout panel = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        // A translucent black panel behind the spinner.
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        // SPIN_INDETERMINATE: a white ring with a gap, turning once per second at speed 1.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        if (spinner.getIndeterminateDrawable() != null) {
            // Tints the spinner white. The step is skipped when the progress bar has no
            // indeterminate drawable.
            spinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        }
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A whole number of milliseconds per turn: speed 1 gives 1000, 2 gives 500 and 3 gives
        // 333.
        rotation.setDuration(1000L / animationSpeed);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        int spinnerSize = (int) (48 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER);
        panel.addView(spinner, params);
        // Started before the dialog is shown; the rotation runs once the view is drawn.
        spinner.startAnimation(rotation);

        hud.setContentView(panel, new FrameLayout.LayoutParams(size, size));
        hud.setCancelable(cancellable);
        // The same flag controls both back-key cancelling and touch-outside cancelling.
        hud.setCanceledOnTouchOutside(cancellable);
        Window window = hud.getWindow();
        if (window != null) {
            // The window background is made transparent so only the rounded panel shows, without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Applied together with the FLAG_DIM_BEHIND set just above; without the flag this
            // value would not darken anything.
            attributes.dimAmount = dimAmount;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        return hud;
    }
}
