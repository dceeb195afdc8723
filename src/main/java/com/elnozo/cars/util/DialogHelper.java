/*
 * Builds and shows most of the app's modal dialogs: message and two-button confirmation popups, a
 * cancel-reason picker, notification popups, the rate-the-app and feedback flow, booking and fare
 * summaries, a sold-out enquiry form and the checkout terms screen. Most show methods return early
 * on a null Context, then create a fresh Dialog, set its content, wire the listeners and show it.
 * Results go back through SelectionListener, ConfirmationListener, RatingCallback or
 * CheckoutMainView, or are written to PreferenceStore keys. Network work goes through Retrofit
 * services built on demand and through RatingSubmitter. The fare-detail tab views and the enquiry
 * send flag are static fields, so they hold state from the most recently opened dialog. The rating
 * dialog hands off to the feedback dialog, and the feedback dialog's success path ends in
 * showMessageDialog.
 */
package com.elnozo.cars.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.databinding.BookingSummaryDialogBindingBase;
import com.elnozo.cars.databinding.CarCardBinding;
import com.elnozo.cars.databinding.LoginSignUpBaseBinding;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.callbacks.SelectionListener;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.callbacks.Marker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.adapter.CityAdapter;
import com.elnozo.cars.rating.RatingCallback;
import com.elnozo.cars.rating.RatingSubmitter;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.ReviewRequest;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.firebase.MetaData;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.others.EnquireNowRequest;
import com.elnozo.cars.model.others.SoldEnquiryInventoryRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;

import java.util.ArrayList;

import timber.log.Timber;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogHelper {

    /**
     * Used only as the log tag when showCancellableDialog catches an exception from show().
     */
    private static final String TAG = "z0";

    /**
     * Inflates one label/value row and appends it to the end of daySummaryLayout, so rows appear
     * in the order of the calls. Because it inflates with a null parent, the row root's XML
     * layout_ attributes are dropped and addView gives it the LinearLayout's default parameters.
     */
    private static void addDaySummaryRow(LinearLayout daySummaryLayout, String title, String description, LayoutInflater layoutInflater) {
        View daySummaryRow = layoutInflater.inflate(R.layout.days_summary_row, null);
        TextView daySummeryDescription = (AppCompatTextView) daySummaryRow.findViewById(R.id.dayValue);
        TextView daySummeryTitle = (AppCompatTextView) daySummaryRow.findViewById(R.id.dayLabel);
        daySummeryTitle.setText(title);
        daySummeryDescription.setText(description);
        daySummaryLayout.addView(daySummaryRow);
    }

    /**
     * Shows the cancel-reason picker and returns it without dismissing it. The submit button only
     * calls onSubmit, so the caller closes the dialog through the returned Dialog.
     */
    public static Dialog showCancelReasonDialog(Context context, SelectionListener listener) {
        // Without a context nothing is built and null is returned, so callers must check the
        // result before they dismiss it.
        if (context == null)
            return null;

        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);

        // The no-title feature has to be requested before setContentView below, because requesting
        // window features after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // Replaces the themed window background with a transparent one, so only what the
            // layout itself draws is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.cancel_reason_popup);
        AppCompatSpinner reasonSpinner = dialog.findViewById(R.id.reason_dropdown);
        final EditText commentEt = (AppRobotoRegularEditText) dialog.findViewById(R.id.cancel_commentEt);
        Button submitReasonBtn = (MyRaidProBoldButton) dialog.findViewById(R.id.submitCancelBtn);
        // This one list backs both the adapter and the lookup in onItemSelected, so a spinner
        // position indexes straight into it.
        final ArrayList<String> cancelReason = AppConstants.getCancelReasons();

        ArrayAdapter<String> stringReasonArrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, cancelReason);
        reasonSpinner.setAdapter(stringReasonArrayAdapter);
        // Submit reads neither the spinner nor the comment field. The caller must already hold
        // those values from the onItemSelected and onItemError calls, and must dismiss the
        // returned dialog itself.
        submitReasonBtn.setOnClickListener(v -> {
            listener.onSubmit();
        });

        commentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit forwards the whole current comment through onItemError, so the
                // listener always holds the latest text, including an empty string once the field
                // is cleared.
                listener.onItemError(editable.toString());

            }
        });

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android also calls this once when the spinner lays out its first selection, so
                // the listener gets position 0 without any tap from the user.
                TextView textView = (TextView) view;
                textView.setTextColor(-12303292);
               // For example, picking the third entry passes cancelReason.get(2) together with
               // index 2.
               listener.onItemSelected(cancelReason.get(i), i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dialog.show();
        return dialog;
    }

    public static void showDataNotification(MetaData notification, Context context) {
        try {
            // Both title and message must be non-empty; if either is missing, nothing is shown and
            // LAST_NOTIFICATION_ID keeps its old value.
            if (context == null || notification == null || TextUtils.isEmpty(notification.getMessage()) || TextUtils.isEmpty(notification.getTitle()))
                return;

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.data_notification_layout);
            TextView title = (AppCompatTextView) dialog.findViewById(R.id.title);

            TextView message = (AppCompatTextView) dialog.findViewById(R.id.message);
            Button okButton = dialog.findViewById(R.id.ok_button);
            // Sizes the popup from the screen. For example, a 1080 x 2340 display gives 1080 *
            // 0.92 = 993 by 2340 * 0.80 = 1872 pixels after truncation.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.80);
            dialog.getWindow().setLayout(width, height);
            dialog.setCancelable(true);
            dialog.show();
            // The id is recorded as soon as the popup is shown, whether or not the user ever taps
            // OK.
            PreferenceStore.setInt("LAST_NOTIFICATION_ID", notification.getId());
            if (!TextUtils.isEmpty(notification.getTitle()))
                title.setText(notification.getTitle());

            if (!TextUtils.isEmpty(notification.getMessage()))
                message.setText(notification.getMessage());

            okButton.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            // A failure anywhere above is only printed, so the caller never sees it. If the
            // failure comes before the preference write, no id is stored.
            e.printStackTrace();
        }

    }

    /**
     * Two-button dialog on the cancel_booking_dialog layout. cancel_button runs onConfirm and then
     * dismisses. ok_button dismisses and then runs onCancel. The listener may be null, in which
     * case the buttons only close the dialog.
     */
    public static void showCancelBookingDialog(String titleStr, String messageStr, String cancelBtnStr, String okBtnStr, Context context, boolean isCancel, ConfirmationListener confirmationListener) {
        if (context == null)
            return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.cancel_booking_dialog);
        TextView title = dialog.findViewById(R.id.title);

        TextView message = (AppCompatTextView) dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        title.setText(titleStr);
        // An empty message hides the view entirely, so no blank gap is left under the title.
        if (TextUtils.isEmpty(messageStr)) {
            message.setVisibility(GONE);
        } else {
            message.setText(messageStr);
            message.setVisibility(VISIBLE);
        }
        cancelButton.setOnClickListener(v -> {
            if (confirmationListener != null)
                confirmationListener.onConfirm();

            dialog.dismiss();
        });

        okButton.setText(okBtnStr);
        // Without a cancel label the second button is hidden. That leaves a single-button dialog
        // whose only reported outcome is onCancel.
        if (TextUtils.isEmpty(cancelBtnStr)) {
            cancelButton.setVisibility(GONE);
        } else {
            cancelButton.setVisibility(VISIBLE);
            cancelButton.setText(cancelBtnStr);
        }
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmationListener != null)
                confirmationListener.onCancel();
        });
        try {
            // isCancel decides whether back and outside taps close the dialog. No cancel listener
            // is set, so closing that way calls neither listener method.
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            // An exception from show() is logged through Timber instead of reaching the caller,
            // and the dialog is then simply not on screen.
            Timber.e("" + e.getMessage());
        }
    }

    /**
     * Views of the fare-detail dialog, kept in static fields so the tab setters can reach them.
     * showFareDetailDialog reassigns all of them on each call, so they point at the most recently
     * opened fare dialog, and the setters may run only after that assignment.
     */
    static AppCompatTextView inclusionsTab, exclusionsTab, facilitiesTab, tcTab;
    static ImageView cancelIcon;
    /**
     * The content panel behind each tab. After any tab click exactly one of these four panels is
     * visible.
     */
    static ConstraintLayout inclusionsLayout, exclusionsLayout, facilitiesLayout;
    static LinearLayout tcLayout;


    /**
     * Shows or hides the exclusions panel and paints its tab. Selected means a blue background
     * with white text; unselected means the tab colour with blue text. It reads the static views,
     * so showFareDetailDialog must have assigned them first.
     */
    private static void setExclusionsTabSelected(boolean isSelected, Context context) {
        if (isSelected) {
            exclusionsLayout.setVisibility(VISIBLE);
            exclusionsTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            exclusionsTab.setTextColor(context.getColor(R.color.white));

        } else {
            exclusionsLayout.setVisibility(View.GONE);
            exclusionsTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            exclusionsTab.setTextColor(context.getColor(R.color.blue_text_color));

        }
    }

    /**
     * Same show-or-hide and tab-colour rule as the exclusions setter, applied to the facilities
     * tab and panel.
     */
    private static void setFacilitiesTabSelected(boolean isSelected, Context context) {
        if (isSelected) {
            facilitiesLayout.setVisibility(VISIBLE);
            facilitiesTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            facilitiesTab.setTextColor(context.getColor(R.color.white));

        } else {
            facilitiesLayout.setVisibility(View.GONE);
            facilitiesTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            facilitiesTab.setTextColor(context.getColor(R.color.blue_text_color));

        }
    }

    /**
     * Stops the sold-out enquiry form from sending twice. showSoldOutEnquiryDialog resets it to
     * true each time it opens, and the first valid submit sets it to false. Because it is static,
     * every open enquiry dialog shares it.
     */
    static Boolean enquiryEnabled = true;

    /**
     * Detailed-feedback dialog, reached from the negative button of showRatingDialog. It asks for
     * a star rating and a comment, submits them as review type 2 through submitReview, and either
     * thanks the user or shows the server error inline. Every path through it clears the
     * rate-screen flag.
     */
    private static void showFeedbackDialog(Context context) {
        if (context == null)
            return;

        final Dialog dialog = new Dialog(context, R.style.DialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }

        dialog.setContentView(R.layout.feebback_dialog);
        AppCompatTextView textLimitText = dialog.findViewById(R.id.textLimitLabel);
        AppCompatTextView errorText = dialog.findViewById(R.id.textError);
        RatingBar feedbackRateService = dialog.findViewById(R.id.rateService);
        Button submitBtn = dialog.findViewById(R.id.submitBtn);
        AppCompatEditText ratingComment = dialog.findViewById(R.id.commentEt);
        // A one-element array lets the submit lambda store the spinner it creates, while the key
        // listener and the rating callbacks later dismiss that same instance. A plain local
        // variable would have to be effectively final.
        ProgressBarHud[] progressBarHud = new ProgressBarHud[1];

        // Returning true for every key consumes all key events, so only back does anything here:
        // it closes the spinner if one is showing, clears the rate-screen flag and dismisses. The
        // listener runs for both key down and key up, and the second dismiss has no effect.
        dialog.setOnKeyListener(((dialog1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                try {
                    if (progressBarHud[0] != null && progressBarHud[0].isShowing()) {
                        progressBarHud[0].dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AppUtils.clearRateScreenFlag();
                dialog.dismiss();
            }
            return true;
        }));
        ratingComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text updates the counter and hides the error, so clearing the
                // field leaves the last count on screen.
                if (ratingComment.getText() != null && ratingComment.getText().toString().trim().length() > 0) {
                    // Counts down from a 500-character budget using the trimmed text. For example,
                    // 120 typed characters show "380 Char".
                    int remainingChars = 500 - ratingComment.getText().toString().trim().length();
                    errorText.setVisibility(View.GONE);
                    textLimitText.setText(String.format("%s Char", remainingChars));
                }

            }
        });


        // A rating above zero clears any earlier error. Setting it back to zero does not bring the
        // error back until the next submit.
        feedbackRateService.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            if (rating > 0) {
                errorText.setText("");
                errorText.setVisibility(View.GONE);
            }
        });

        submitBtn.setOnClickListener(view -> {
            String comment = ratingComment.getText().toString().trim();
            // The star value is truncated to an int, so a rating of 3.5 is sent as 3.
            int rating = (int) feedbackRateService.getRating();
            // The review is attached to whichever booking was last saved under LAST_BOOKING_ID.
            String bookingCode = PreferenceStore.getString("LAST_BOOKING_ID");

            // The rating is checked before the comment, so when both are missing only the rating
            // error is shown.
            if (rating <= 0) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.please_give_your_rating));
                return;
            }
            if (TextUtils.isEmpty(comment)) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.please_enter_your_comment));
                return;
            }
            ReviewRequest request = new ReviewRequest();
            request.setComments(comment);
            // This path sends review type 2 with a rating and a comment. The positive button in
            // showRatingDialog sends type 1 with neither.
            request.setReview(2);
            request.setRating(rating);
            request.setBookingCode(bookingCode);

            try {
                // The spinner is cancellable, so the user can hide it while the request is still
                // running. That is why the callbacks below dismiss it only if it is still showing.
                progressBarHud[0] = ProgressBarHud.create(context)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The true flag is passed on to RatingSubmitter; the positive path in showRatingDialog
            // passes false instead.
            submitReview(request, context, new RatingCallback() {
                @Override
                public void onRatingSuccess(String message) {
                    try {
                        if (progressBarHud[0] != null && progressBarHud[0].isShowing()) {
                            progressBarHud[0].dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // On success the feedback dialog closes and a separate thank-you message
                    // dialog opens with the server's message.
                    AppUtils.clearRateScreenFlag();
                    dialog.dismiss();
                    showMessageDialog("Thank You!", message, context);
                }

                @Override
                public void onRatingError(String message) {
                    try {
                        if (progressBarHud[0] != null && progressBarHud[0].isShowing()) {
                            progressBarHud[0].dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // On error the dialog stays open and the server message goes into the error
                    // line, so the user can try again. The rate-screen flag is still cleared.
                    AppUtils.clearRateScreenFlag();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(message);
                }
            }, true);
        });

        try {
            dialog.setCancelable(true);
            // Outside taps cannot close it, and back is handled by the key listener above. So the
            // dialog closes only through back or a successful submit.
            dialog.setCanceledOnTouchOutside(false);
            // Width is 90% of the screen with wrap-content height. For example, a 1080-pixel-wide
            // screen gives a 972-pixel dialog.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Image popup for a notification. The dialog is built here but shown only from Glide's
     * onResourceReady, so nothing appears until the image has loaded, and a failed load dismisses
     * a dialog that was never shown. The id is stored right away, so it is recorded even if the
     * image never loads.
     */
    public static void showFullScreenNotification(String url, Context context, final int id, boolean link, String linkUrl) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                Log.e("nocontxt", "nonsds");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A dim amount of 0 leaves the screen behind the popup at full brightness.
                dialog.getWindow().setDimAmount(0);
            }
            dialog.setContentView(R.layout.full_screen_notification_layout);
            ImageView displayImage = dialog.findViewById(R.id.image);
            ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
            RelativeLayout mainLayout = dialog.findViewById(R.id.mainLayout);
            ImageView cross = dialog.findViewById(R.id.cross_icon);

            if (!TextUtils.isEmpty(url)) {
                progressBar.setVisibility(VISIBLE);
                int color = ContextCompat.getColor(context, R.color.red_primary_color);
                // MULTIPLY tints the indeterminate spinner by multiplying its colours with the
                // primary red.
                progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(url).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(VISIBLE);
                        dialog.dismiss();
                        // Returning false lets Glide carry on with its default handling of the
                        // target after this listener runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(VISIBLE);
                        // This is the only place the dialog is shown. It happens once the image is
                        // ready and the spinner has been hidden.
                        dialog.show();
                        // False again, so Glide still sets the loaded drawable into displayImage
                        // itself.
                        return false;
                    }
                });
                // All data is kept in the disk cache while the memory cache is skipped, so showing
                // the same image again reads it from disk rather than from memory.
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(displayImage);

            } else {
                progressBar.setVisibility(View.GONE);
            }
            // A tap anywhere on the background layout closes the popup. Taps on the image go to
            // the image's own listener instead.
            mainLayout.setOnClickListener(v -> dialog.dismiss());

            displayImage.setOnClickListener(v -> {
                // When link is false or linkUrl is empty, taps on the image do nothing, and only
                // the background or the cross icon close the popup.
                if (link && !TextUtils.isEmpty(linkUrl)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(i);
                    dialog.dismiss();
                }
            });
            cross.setOnClickListener(v -> dialog.dismiss());

            float desity = context.getResources().getDisplayMetrics().density;
            // Fixes the image at 300 x 510 dp converted to pixels. For example, density 2.75 gives
            // 825 x 1402 after truncation.
            int width = (int) (300 * desity);
            int height = (int) (510 * desity);

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            displayImage.setLayoutParams(layoutParams);
            int awidth = context.getResources().getDisplayMetrics().widthPixels;
            int aheight = context.getResources().getDisplayMetrics().heightPixels;
            // The window fills the whole display, which is why the background layout can act as a
            // tap-anywhere close area.
            dialog.getWindow().setLayout(awidth, aheight);
            // Clickable and plain notifications keep their last id under separate keys, so one
            // kind never overwrites the other's record.
            if (link) {
                PreferenceStore.setInt("LAST_CLICKABLE_NOTIFICATION_ID", id);
            } else {
                PreferenceStore.setInt("LAST_NOTIFICATION_ID", id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same show-or-hide and tab-colour rule as the other tab setters, applied to the inclusions
     * tab and panel.
     */
    private static void setInclusionsTabSelected(boolean isSelected, Context context) {
        if (isSelected) {

            inclusionsLayout.setVisibility(VISIBLE);
            inclusionsTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            inclusionsTab.setTextColor(context.getColor(R.color.white));

        } else {
            inclusionsLayout.setVisibility(View.GONE);
            inclusionsTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            inclusionsTab.setTextColor(context.getColor(R.color.blue_text_color));

        }
    }


    /**
     * Single-button information dialog. An empty title hides the title view, the cancel button is
     * always hidden, and OK only dismisses. Back and outside taps keep the default Dialog
     * behaviour.
     */
    public static void showMyAppDialog(String titleStr, String messageStr, Context context) {
        if (context == null)
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.my_app_dialog);
        TextView title = dialog.findViewById(R.id.title);

        TextView message = dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        // The title view is hidden, but the text is still set on the next line; the hidden view
        // simply never shows it.
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(GONE);
        }
        title.setText(titleStr);
        message.setText(messageStr);
        okButton.setOnClickListener(v -> dialog.dismiss());
        cancelButton.setVisibility(GONE);
        dialog.show();
    }

    /**
     * Thumbs-up or thumbs-down prompt. Positive sends review type 1 and, success or not, shows a
     * thank-you state and then opens the store listing. Negative closes this dialog and opens the
     * feedback dialog. Every exit clears the rate-screen flag except the negative button, which
     * leaves that to the feedback dialog.
     */
    public static void showRatingDialog(Context context) {
        if (context == null)
            return;
        final Dialog dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }

        dialog.setContentView(R.layout.rating_dialog);
        AppCompatTextView title = dialog.findViewById(R.id.title);
        AppCompatTextView message = dialog.findViewById(R.id.message);
        RelativeLayout positiveBtn = dialog.findViewById(R.id.positiveBtn);
        RelativeLayout negativeBtn = dialog.findViewById(R.id.negativeBtn);
        AppCompatButton submitBtn = dialog.findViewById(R.id.submitBtn);
        LinearLayout ratingBtnLayout = dialog.findViewById(R.id.ratingBtnLayout);
        // A shared one-element flag, so the delayed handler and submitBtn open the store at most
        // once between them. Whichever runs first sets it, and the other skips the launch.
        final boolean[] rateFlag = {false};
        positiveBtn.setOnClickListener(v -> {
            String bookingCode = PreferenceStore.getString("LAST_BOOKING_ID");
            ReviewRequest request = new ReviewRequest();
            request.setReview(1);
            request.setBookingCode(bookingCode);
            // Disabled at once, so repeated taps cannot queue several submissions while the first
            // is in flight.
            positiveBtn.setEnabled(false);
            // Either way the user is thanked and sent to the store page after a delay
            submitReview(request, context, new RatingCallback() {
                @Override
                public void onRatingSuccess(String response) {
                    title.setText(context.getString(R.string.yay));
                    message.setText(context.getString(R.string.rating_positive_message));
                    submitBtn.setVisibility(VISIBLE);
                    ratingBtnLayout.setVisibility(GONE);
                    AppUtils.clearRateScreenFlag();
                    try {
                        // After a successful submit the store opens 5 seconds later, unless
                        // submitBtn has already opened it. The dialog is dismissed either way.
                        new Handler().postDelayed(() -> {
                            dialog.dismiss();
                            if (!rateFlag[0]) {
                                final String packageName = context.getPackageName();
                                rateFlag[0] = true;
                                try {
                                    // The market: scheme opens the store app directly. If no
                                    // activity handles it, the same listing is opened through the
                                    // web address instead.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }, 5000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRatingError(String response) {
                    title.setText(context.getString(R.string.yay));
                    message.setText(context.getString(R.string.rating_positive_message));
                    submitBtn.setVisibility(VISIBLE);
                    ratingBtnLayout.setVisibility(GONE);
                    AppUtils.clearRateScreenFlag();
                    try {
                        // On error the delay is 4 seconds instead of 5; everything else matches
                        // the success path.
                        new Handler().postDelayed(() -> {
                            dialog.dismiss();
                            if (!rateFlag[0]) {
                                final String packageName = context.getPackageName();
                                rateFlag[0] = true;
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }, 4000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, false);
        });
        submitBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // Tapping submit during the delay opens the store now. rateFlag then stops the pending
            // handler from opening it again.
            submitBtn.setEnabled(false);
            if (!rateFlag[0]) {
                final String packageName = context.getPackageName();
                rateFlag[0] = true;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        });
        // Negative feedback does not submit anything here. It closes this dialog and moves the
        // user to the detailed feedback dialog.
        negativeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            negativeBtn.setEnabled(false);
            showFeedbackDialog(context);
        });

        // Consumes every key, as the feedback dialog does. Back clears the flag and dismisses
        // without opening the store or the feedback dialog.
        dialog.setOnKeyListener(((dialog1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                AppUtils.clearRateScreenFlag();
                dialog.dismiss();
            }

            return true;
        }));

        try {
            // 82% of the screen width. For example, 1080 pixels gives 885 after truncation.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // These flags are read when back or outside taps happen, so setting them after show()
            // still takes effect. Back itself is already handled by the key listener above.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same show-or-hide and tab-colour rule as the other tab setters, applied to the terms tab and
     * its LinearLayout panel.
     */
    private static void setTcTabSelected(boolean isSelected, Context context) {
        if (isSelected) {
            tcLayout.setVisibility(VISIBLE);
            tcTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            tcTab.setTextColor(context.getColor(R.color.white));
        } else {
            tcLayout.setVisibility(View.GONE);
            tcTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            tcTab.setTextColor(context.getColor(R.color.blue_text_color));
        }
    }

    /**
     * An OK-only dialog that closes on back or outside tap and has no listener. It returns null
     * when there is no context.
     */
    public static Dialog showMessageDialog(String titleStr, String messageStr, Context context) {
        return showCancellableDialog(titleStr, messageStr, context, true, null);
    }


    /**
     * Same two-button behaviour as showCancelBookingDialog, but on the my_app_dialog layout.
     * cancel_button runs onConfirm and then dismisses; ok_button dismisses and then runs onCancel;
     * an empty cancel label hides that button.
     */
    public static void showActionDialog(String titleStr, String messageStr, String cancelBtnStr,
                                        String okBtnStr, Context context, boolean isCancel, ConfirmationListener confirmationListener) {
        if (context == null)
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.my_app_dialog);
        TextView title = dialog.findViewById(R.id.title);

        TextView message = dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);

        title.setText(titleStr);
        if (TextUtils.isEmpty(messageStr)) {
            message.setVisibility(GONE);
        } else {
            message.setVisibility(VISIBLE);
            message.setText(messageStr);
        }
        // The listener is called before dismiss here but after dismiss on the OK button, so
        // onConfirm runs while the dialog is still showing.
        cancelButton.setOnClickListener(v -> {
            if (confirmationListener != null)
                confirmationListener.onConfirm();
            dialog.dismiss();

        });

        okButton.setText(okBtnStr);
        if (TextUtils.isEmpty(cancelBtnStr)) {
            cancelButton.setVisibility(GONE);
        } else {
            cancelButton.setVisibility(VISIBLE);
            cancelButton.setText(cancelBtnStr);
        }

        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmationListener != null)
                confirmationListener.onCancel();

        });
        try {
            // isCancel controls back and outside taps. Closing that way calls no listener method.
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            Timber.e("%s", e.getMessage());
        }

    }

    /**
     * Identical to showActionDialog, except that both buttons keep the exact case of the labels
     * passed in.
     */
    public static void showActionDialogAllCapsOff(String titleStr, String messageStr, String cancelBtnStr,
                                                  String okBtnStr, Context context, boolean isCancel, ConfirmationListener confirmationListener) {
        if (context == null)
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.my_app_dialog);
        TextView title = dialog.findViewById(R.id.title);

        TextView message = dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);

        title.setText(titleStr);
        if (TextUtils.isEmpty(messageStr)) {
            message.setVisibility(GONE);
        } else {
            message.setVisibility(VISIBLE);
            message.setText(messageStr);
        }
        cancelButton.setOnClickListener(v -> {
            if (confirmationListener != null)
                confirmationListener.onConfirm();
            dialog.dismiss();

        });

        okButton.setText(okBtnStr);
        if (TextUtils.isEmpty(cancelBtnStr)) {
            cancelButton.setVisibility(GONE);
        } else {
            cancelButton.setVisibility(VISIBLE);
            cancelButton.setText(cancelBtnStr);
        }
        try {
            // Turns off the buttons' automatic upper-casing. Any failure here is ignored, and the
            // dialog still shows with whatever casing it had.
            cancelButton.setAllCaps(false);
            okButton.setAllCaps(false);
        } catch (Exception ex) {

        }
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmationListener != null)
                confirmationListener.onCancel();

        });
        try {
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            Timber.e("%s", e.getMessage());
        }

    }

    /**
     * Single-OK dialog that returns the Dialog, or null without a context. The cancel button is
     * hidden before its listener is set, so only OK, or back and outside taps when isCancel allows
     * them, close it, and only OK reports onCancel.
     */
    public static Dialog showCancellableDialog(String titleStr, String messageStr, Context context, boolean isCancel, ConfirmationListener confirmationListener) {
        if (context == null)
            return null;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.my_app_dialog);
        TextView title = dialog.findViewById(R.id.title);

        TextView message = dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(GONE);
        title.setText(titleStr);
        if (TextUtils.isEmpty(messageStr)) {
            message.setVisibility(GONE);
        } else {
            message.setVisibility(VISIBLE);
            message.setText(messageStr);
        }
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmationListener != null)
                confirmationListener.onCancel();

        });
        try {
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            AppLogger.logInfo(TAG, "" + e.getMessage());
        }
        // Returned even if show() threw, in which case the dialog is not on screen.
        return dialog;
    }

    /**
     * Fills textView with the agreement sentence. The two link phrases are blue, underlined and
     * clickable, and each opens TermsAndConditionScreen with its own title and page; the
     * connecting text uses the darker text colour. Any exception leaves the view's existing text
     * in place.
     */
    private static void setTermsText(TextView textView, Context context) {
        try {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            SpannableString spannableText = new SpannableString("I hereby agree to Carhire");
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, spannableText.length(), 0);
            textBuilder.append(spannableText);
            SpannableString termsText = new SpannableString(" Terms and Conditions ");
            termsText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, termsText.length(), 0);
            termsText.setSpan(new UnderlineSpan(), 0, termsText.length(), 0);
            ClickableSpan myClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final Intent intent = new Intent(context, TermsAndConditionScreen.class);
                    intent.putExtra("WEB_SCREEN_TITLE", context.getString(R.string.term_condition));
                    intent.putExtra("WEB_SCREEN_URL", "https://www.carhire.example/terms-and-conditions?source=app");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link styling from the superclass, then switches off the
                    // underline that ClickableSpan would otherwise draw.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan privacyClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(context, TermsAndConditionScreen.class);
                    intent.putExtra("WEB_SCREEN_TITLE", "Privacy Policies");
                    intent.putExtra("WEB_SCREEN_URL", "https://www.carhire.example/privacy-policy?source=app");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            SpannableString privacySpan = new SpannableString("Privacy Policy ");
            privacySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, privacySpan.length(), 0);
            privacySpan.setSpan(new UnderlineSpan(), 0, privacySpan.length(), 0);
            // The click spans must be on termsText and privacySpan before they are appended,
            // because append copies only the spans present at that moment.
            termsText.setSpan(myClickableSpan, 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.append(termsText);
            SpannableString andText = new SpannableString("& ");
            andText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, andText.length(), 0);
            textBuilder.append(andText);
            privacySpan.setSpan(privacyClickableSpan, 0, privacySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.append(privacySpan);
            SpannableString wishText = new SpannableString("and wish to proceed further.");
            wishText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, wishText.length(), 0);
            textBuilder.append(wishText);
            textView.setText(textBuilder, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod, taps on the TextView would never reach the
            // ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posts the general enquiry on a Retrofit service built for this call. It shows the body's
     * message, or "Server Error" when there is no body or the request fails, and cancels the
     * dialog in every outcome.
     */
    public static void sendEnquiry(EnquireNowRequest enquireNowRequest, Dialog dialog, Context context) {
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class,
                "https://www.carhire.example/apis/");
        carsApiService.sendLeadSquared(enquireNowRequest).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() != null) {
                    Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

    }

    /**
     * Posts the sold-out inventory enquiry. It shows the server message and cancels the dialog in
     * every outcome.
     */
    public static void sendSoldEnquiry(SoldEnquiryInventoryRequest soldEnquiry, Dialog dialog, Context context) {
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class,
                "https://www.carhire.example/apis/");
        carsApiService.saveEnquiryInventorySoldOut(soldEnquiry).enqueue(new Callback<PriceUpdateResponse>() {
            @Override
            public void onResponse(Call<PriceUpdateResponse> call, Response<PriceUpdateResponse> response) {
                try {

                    // A null body throws here, and the catch turns that into the same "Server
                    // Error" toast and dialog cancel as a network failure.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                } catch (Exception ex) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PriceUpdateResponse> call, Throwable t) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

    }

    /**
     * Stamps the customer id from LOCAL_SERVER_USER_ID, using 1 when no value is stored, then
     * hands the request to a new RatingSubmitter that reports through callback.
     */
    static void submitReview(ReviewRequest reviewRequest, Context context, RatingCallback callback, boolean isProgressRequired) {
        reviewRequest.setCustomerId(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        RatingSubmitter ratingSubmitter = new RatingSubmitter(context, callback);
        ratingSubmitter.submitReview(reviewRequest, isProgressRequired);
    }


    /**
     * Read-only booking summary. Data binding fills it from the fare, booking and drop-off text,
     * and it adds one row for each non-empty day count. It needs a context, a booking and a fare,
     * or nothing is shown.
     */
    public static void showBookingSummaryDialog(LayoutInflater layoutInflater, Context context, SearchBookingModel bookindDataModel, FareDetailResponse bookingFareDetailResponse, String dropoffDate) {
        if (context == null || bookindDataModel == null || bookingFareDetailResponse == null)
            return;
        final Dialog dialog = new Dialog(context);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        }
        // The bound variables are set before the root becomes the content view, so the layout's
        // bindings have their data when the dialog is shown.
        BookingSummaryDialogBindingBase bookingSummaryDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.booking_summary_dialog_layout, null, false);
        bookingSummaryDialogBinding.setFareDetail(bookingFareDetailResponse);
        bookingSummaryDialogBinding.setBookingModel(bookindDataModel);
        bookingSummaryDialogBinding.setDisplayText(dropoffDate);
        dialog.setContentView(bookingSummaryDialogBinding.getRoot());
        ImageView cabImage = dialog.findViewById(R.id.cabImage);
        LinearLayout daySummaryLayout = dialog.findViewById(R.id.daySummaryLayout);

        try {
            float desity = context.getResources().getDisplayMetrics().density;
            // Car image size is 135 x 72 dp. For example, at density 3 it becomes 405 x 216
            // pixels.
            int width = (int) (135 * desity);
            int height = (int) (72 * desity);

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            cabImage.setLayoutParams(layoutParams);

            // Rows appear in the order regular, premium, free, peak season. Each is skipped when
            // its value is empty, so a booking with only regular days gets a single row.
            String regularDays = bookingFareDetailResponse.getRegularDays();
            if (!TextUtils.isEmpty(regularDays)) {
                DialogHelper.addDaySummaryRow(daySummaryLayout, "Regular Days", regularDays, layoutInflater);
            }

            String weekendDays = bookingFareDetailResponse.getPremiumDays();
            if (!TextUtils.isEmpty(weekendDays)) {
                DialogHelper.addDaySummaryRow(daySummaryLayout, "Premium Days", weekendDays, layoutInflater);
            }
            String freeDays = bookingFareDetailResponse.getFreeUnit();
            if (!TextUtils.isEmpty(freeDays)) {
                DialogHelper.addDaySummaryRow(daySummaryLayout, "Free Days", freeDays, layoutInflater);
            }
            String peakSeasonDays = bookingFareDetailResponse.getHolidayDays();
            if (!TextUtils.isEmpty(peakSeasonDays)) {
                DialogHelper.addDaySummaryRow(daySummaryLayout, "Peak Season Days", peakSeasonDays, layoutInflater);
            }
            // 92% of the screen width with wrap-content height. For example, 1080 pixels gives
            // 993.
            int width1 = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);
            dialog.getWindow().setLayout(width1, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception e) {
            // Any failure while sizing, adding rows or showing is only printed, so the caller gets
            // no signal that the summary did not appear.
            e.printStackTrace();
        }

    }

    /**
     * Fare detail dialog with four tabs. It fills the capacity and gear fields from bookingModel
     * when present and shares its tab views with the static tab setters. The fare and marker
     * arguments are not read here.
     */
    public static void showFareDetailDialog(Context context, SearchBookingModel bookingModel, FareDetailResponse fareDetail, Marker marker) {
        if (context == null)
            return;

        CarCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fare_detail_dailog_layout, null, false);

        final Dialog dialog = new Dialog(context);


        // This copy is taken from the window's attributes before any sizing is applied. It is
        // written back after show() below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();


        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }

        // The content comes from the layout id, and the views found in it are what the static
        // fields and the tab setters work on.
        dialog.setContentView(R.layout.fare_detail_dailog_layout);
        inclusionsTab = (AppCompatTextView) dialog.findViewById(R.id.InclusionsTab);
        exclusionsTab = (AppCompatTextView) dialog.findViewById(R.id.ExclusionsTab);
        facilitiesTab = (AppCompatTextView) dialog.findViewById(R.id.FacilitiesTab);
        tcTab = (AppCompatTextView) dialog.findViewById(R.id.TcTab);
        cancelIcon = (ImageView) dialog.findViewById(R.id.cancelicon);
        inclusionsLayout = (ConstraintLayout) dialog.findViewById(R.id.inclusion_layout);
        exclusionsLayout = (ConstraintLayout) dialog.findViewById(R.id.Exclusion_layout);
        facilitiesLayout = (ConstraintLayout) dialog.findViewById(R.id.Faclities_layout);
        tcLayout = (LinearLayout) dialog.findViewById(R.id.TC_layout);
        TextView baggage = (AppCompatTextView) dialog.findViewById(R.id.baggageText);
        TextView seater = (AppCompatTextView) dialog.findViewById(R.id.seatText);
        TextView fuel = (AppCompatTextView) dialog.findViewById(R.id.fuelTypeText);
        ImageView gearIcon = (ImageView) dialog.findViewById(R.id.gearTypeImage);
        TextView gearType = (AppCompatTextView) dialog.findViewById(R.id.gearTypeText);
        // Each field is filled only when its value is non-null, so missing data leaves the
        // layout's default text in place.
        if (bookingModel != null) {
            if (bookingModel.getLuggageCapacity() != null)
                baggage.setText(bookingModel.getLuggageCapacity() + " Baggage");
            if (bookingModel.getSeatingCapacity() != null)
                seater.setText(bookingModel.getSeatingCapacity() + " Seater");
            if (bookingModel.getFuelType() != null)
                fuel.setText(bookingModel.getFuelType());
            if (bookingModel.getTransMissionType() != null) {
                gearType.setText(bookingModel.getTransMissionType());
                // The check is a lower-case substring test. For example, "Automatic" or "AUTO"
                // picks the automatic icon, and any other value, such as "Manual", picks the
                // manual icon.
                if (bookingModel.getTransMissionType().toLowerCase().contains("auto"))
                    gearIcon.setImageDrawable(context.getDrawable(R.drawable.automatic));
                else
                    gearIcon.setImageDrawable(context.getDrawable(R.drawable.manualicon));
            }
        }

        // Each tab listener selects its own tab and deselects the other three. That keeps exactly
        // one panel visible whichever tab is tapped.
        inclusionsTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(true, context);
                setExclusionsTabSelected(false, context);
                setFacilitiesTabSelected(false, context);
                setTcTabSelected(false, context);

            }
        });
        exclusionsTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false, context);
                setExclusionsTabSelected(true, context);
                setFacilitiesTabSelected(false, context);
                setTcTabSelected(false, context);

            }
        });
        tcTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false, context);
                setExclusionsTabSelected(false, context);
                setFacilitiesTabSelected(false, context);
                setTcTabSelected(true, context);

            }
        });
        facilitiesTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false, context);
                setExclusionsTabSelected(false, context);
                setFacilitiesTabSelected(true, context);
                setTcTabSelected(false, context);

            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);

        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        // setAttributes runs after show() and replaces the window attributes with the copy taken
        // before setLayout, with its height set to wrap content.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Contact form for a sold-out car or inventory. It pre-fills the saved user details and city,
     * checks the fields on submit, and sends two requests (sold-out enquiry and general enquiry)
     * that each toast a result and cancel the dialog. isCarSelectable decides whether the car-type
     * spinner is shown and how the vehicle is reported.
     */
    public static void showSoldOutEnquiryDialog(Context context, Boolean isCarSelectable) {
        if (context == null)
            return;
        // Each new form may send once, even if an earlier form already used the flag.
        enquiryEnabled = true;

        LoginSignUpBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sold_out_enquiry_popup, null, false);
        final Dialog dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(binding.getRoot());
        Button bookBtn = dialog.findViewById(R.id.bookBtn);
        TextView termandCondition = (AppRobotoLightTextView) dialog.findViewById(R.id.termAndConditionText);
        AppRobotoLightEditText fName = dialog.findViewById(R.id.fNameEt);
        AppRobotoLightEditText mobileNo = dialog.findViewById(R.id.mobileNameEt);
        AppRobotoLightEditText emailId = dialog.findViewById(R.id.emailNameEt);
        Spinner cityList = dialog.findViewById(R.id.city);
        Spinner carTypeList = dialog.findViewById(R.id.car_type);
        AppCompatCheckBox termCheckBox = dialog.findViewById(R.id.termAndConditionCheckbox);
        AppCompatCheckBox isFreeCheck = dialog.findViewById(R.id.optfreecheck);
        AppCompatCheckBox isTravelDateCheck = dialog.findViewById(R.id.traveldatecheck);
        RelativeLayout layoutCarType = dialog.findViewById(R.id.car_type_layout);
        TextView loginSignTxt = dialog.findViewById(R.id.loginSignUpTitle);
        LinearLayout isFreeLayout = dialog.findViewById(R.id.otpfree);
        LinearLayout isTravelDateLayout = dialog.findViewById(R.id.traveldate);

        // Without a selectable car, the car-type row is hidden, and the free-upgrade and
        // flexible-date options are shown with a general heading instead.
        if (!isCarSelectable) {
            layoutCarType.setVisibility(GONE);
            isFreeLayout.setVisibility(VISIBLE);
            isTravelDateLayout.setVisibility(VISIBLE);
            loginSignTxt.setText("Enter your contact details & we shall get back to you as per your requirements");
        }
        String strText = "jordan";
        cityList.setPrompt(strText);
        bookBtn.setOnClickListener(v -> {
            // Later checks overwrite earlier ones, so the topmost invalid field decides the message
            String errorMessage = !termCheckBox.isChecked() ? context.getString(R.string.agree_my_choize_term_condition) : "";
            if (carTypeList.getSelectedItem().toString().isEmpty()) {
                errorMessage = context.getString(R.string.cartype_validation_error);
            }
            if (cityList.getSelectedItem().toString().isEmpty()) {
                errorMessage = context.getString(R.string.city_validation_error);
            }
            if (emailId.getText().toString().isEmpty()) {
                errorMessage = context.getString(R.string.email_validation_blank_error);
                emailId.requestFocus();
            }
            boolean isEmailValid = InputValidator.isValidEmail(emailId.getText().toString());
            if (!isEmailValid) {
                errorMessage = context.getString(R.string.email_validation_error);
                emailId.requestFocus();
            }
            if (mobileNo.getText().toString().isEmpty()) {
                errorMessage = context.getString(R.string.last_name_validation_error);
                mobileNo.requestFocus();
            }
            // For example, a blank name together with a malformed email ends on the first-name
            // message, and focus ends on the name field because its requestFocus runs last.
            if (fName.getText().toString().isEmpty()) {
                errorMessage = context.getString(R.string.first_name_validation_error);
                fName.requestFocus();
            }
            // Every condition is checked again here, and the form sends only when all of them
            // pass; otherwise the last message chosen above is shown.
            if (!fName.getText().toString().isEmpty() && !mobileNo.getText().toString().isEmpty()
                    && !emailId.getText().toString().isEmpty() && isEmailValid
                    && !cityList.getSelectedItem().toString().isEmpty()
                    && !carTypeList.getSelectedItem().toString().isEmpty() && termCheckBox.isChecked()) {
                SoldEnquiryInventoryRequest soldEnquiry = new SoldEnquiryInventoryRequest();
                // The selected position indexes the AppState city list that also feeds the city
                // spinner, so position and city stay aligned.
                soldEnquiry.setCityKey(((CityList) AppState.getInstance().getCities().get(cityList.getSelectedItemPosition())).cityKey.intValue());
                soldEnquiry.setCustomerName(fName.getText().toString());
                soldEnquiry.setEmailId(emailId.getText().toString());
                soldEnquiry.setMobile(mobileNo.getText().toString());
                soldEnquiry.setUserConsent(1);
                soldEnquiry.setPickupDateAndTime(AppConstants.selectedPickupDate);
                soldEnquiry.setDeviceType(1);
                soldEnquiry.setFlexible_travel_date(isTravelDateCheck.isChecked());
                soldEnquiry.setFree_auto_upgrade(isFreeCheck.isChecked());
                // When no car is selectable the vehicle name is sent empty with inventory type 1.
                // Otherwise the chosen car type is sent with inventory type 2.
                if (!isCarSelectable) {
                    soldEnquiry.setVehicleName("");
                    soldEnquiry.setInventory_type(1);
                } else {
                    soldEnquiry.setVehicleName(carTypeList.getSelectedItem().toString());
                    soldEnquiry.setInventory_type(2);
                }
                EnquireNowRequest enquireNowRequest = new EnquireNowRequest();
                enquireNowRequest.setCity_key("" + ((CityList) AppState.getInstance().getCities().get(cityList.getSelectedItemPosition())).cityKey);
                enquireNowRequest.setCustomer_name(fName.getText().toString());
                enquireNowRequest.setEmail_id(emailId.getText().toString());
                enquireNowRequest.setMobile(mobileNo.getText().toString());
                // The general enquiry always carries the car-type spinner's text, even when that
                // row is hidden.
                enquireNowRequest.setVehicle_name(carTypeList.getSelectedItem().toString());
                enquireNowRequest.setPickup_date(AppConstants.selectedPickupDate);
                // Send the enquiry only once per dialog
                if (enquiryEnabled) {
                    enquiryEnabled = false;
                    // The button is disabled along with the flag, so a second tap can neither pass
                    // the guard nor fire the listener.
                    bookBtn.setEnabled(false);
                    sendSoldEnquiry(soldEnquiry, dialog, context);
                    // Both requests run at once, and each one toasts and cancels the same dialog.
                    // The user may therefore see two toasts, and the second cancel has no effect.
                    sendEnquiry(enquireNowRequest, dialog, context);
                }
                return;
            }
            // Reached only when validation failed. It shows the message chosen by the checks above
            // in a single-button error dialog.
            AlertHelper.showSingleButtonDialog(context.getString(R.string.error), errorMessage, context);
        });
        // The whole terms label is the tap target; the styled text set below has no click spans of
        // its own.
        termandCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, TermsAndConditionScreen.class);
                intent.putExtra("WEB_SCREEN_TITLE", context.getString(R.string.term_condition));
                intent.putExtra("WEB_SCREEN_URL", "https://www.carhire.example/terms-and-conditions?source=app");
                context.startActivity(intent);
            }
        });

        ArrayAdapter<String> stringReasonArrayAdapter = new ArrayAdapter<>(context, R.layout.spinnertextview, AppConstants.cancelReasons);
        carTypeList.setAdapter(stringReasonArrayAdapter);
        carTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // The cast relies on AppState handing back an ArrayList. The search loop below uses this
        // same list to match the saved city.
        ArrayList<CityList> cityLists = (ArrayList<CityList>) AppState.getInstance().getCities();
        ArrayAdapter<CityList> cityAdapter =
                new CityAdapter(context, R.layout.spinnertextview, cityLists, "", "");
        cityAdapter.setDropDownViewResource(R.layout.spinnertextview);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        try {
            String name = PreferenceStore.getString("USER_NAME");
            String mobileNumber = PreferenceStore.getString("USER_MOBILE_NO");
            String email = PreferenceStore.getString(UserKeys.userEmail);
            // 0 is used when no city has been saved.
            Integer city = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
            fName.setText(name);
            emailId.setText(email);
            mobileNo.setText(mobileNumber);

            // Falls back to the first city when the saved one is not in the list
            int selectedPosition = 0;
            for (int po = 0; po < cityLists.size(); po++) {
                if (cityLists.get(po).cityKey.equals(city)) {
                    selectedPosition = po;
                    break;
                }
            }
            cityList.setSelection(selectedPosition);

        } catch (Exception ex) {

            ex.printStackTrace();
        }


        // Builds the label as plain intro text followed by the blue, underlined terms phrase. A
        // failure leaves the label's text from the layout.
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString textTermsFront = new SpannableString(
                    context.getString(R.string.term_and_condition_enq_text));
            textTermsFront.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.header_text_color)), 0,
                    textTermsFront.length(), 0);
            stringBuilder.append(textTermsFront);
            SpannableString textTermsBack = new SpannableString(
                    context.getString(R.string.terms_conditions));
            textTermsBack.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)),
                    0,
                    textTermsBack.length(),
                    0
            );
            textTermsBack.setSpan(new UnderlineSpan(), 0, textTermsBack.length(), 0);
            stringBuilder.append(textTermsBack);
            termandCondition.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 92% of the screen width, as in the other form-style dialogs.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Checkout terms step. It shows the terms HTML and up to three consent checkboxes, records
     * each checkbox change on eVerificationModel, and on Agree dismisses and tells
     * checkoutMainView to continue. Back and the close icon only dismiss.
     */
    public static void showTermsDialog(Context context, CheckoutMainView checkoutMainView, EVerificationModel eVerificationModel) {

        if (context == null)
            return;

        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dummylayout);
        ImageView closeBtn = dialog.findViewById(R.id.closeBtn);
        Button agree = dialog.findViewById(R.id.AgreeBtn);
        Button back = dialog.findViewById(R.id.backBtn);
        CheckBox tnc = dialog.findViewById(R.id.cbtermsandcondition);
        CheckBox substnc = dialog.findViewById(R.id.cbSubstermsandcondition);
        CheckBox whatsapp = dialog.findViewById(R.id.cbWhatsapp);

        TextView textview = dialog.findViewById(R.id.termsconditions);

        WebView webView = dialog.findViewById(R.id.webView);
        String mimeType = "text/html";
        String encoding = "UTF-8";
        String termsCondition = AppConstants.termsHtml;
        // The HTML is loaded with no base URL, so it is shown as inline content from AppConstants.
        webView.loadDataWithBaseURL(null, termsCondition, mimeType, encoding, null);
        // The boxes are ticked before any listener is attached, so these defaults do not write
        // consents to the model; only later user changes do.
        whatsapp.setChecked(true);
        tnc.setChecked(true);
        substnc.setChecked(true);
        setTermsText(textview, context);
        // Only booking type 1 shows the second consent, with text filled from the tenure and the
        // pickup date and time.
        if (eVerificationModel != null && eVerificationModel.getBookingType() == 1) {
            substnc.setText(context.getString(R.string.subs_term_second_checkout, "" + eVerificationModel.getTenure(), eVerificationModel.getPickupDateTime()));
            substnc.setVisibility(VISIBLE);
        }
        // A checked box writes consent 1L and an unchecked one writes 2L. With a null model the
        // change is only visual.
        tnc.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (eVerificationModel != null)
                    eVerificationModel.setTncConsent(1L);
            } else {
                if (eVerificationModel != null)
                    eVerificationModel.setTncConsent(2L);
            }
        });
        substnc.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (eVerificationModel != null)
                    eVerificationModel.setSubsConsent(1L);
            } else {
                if (eVerificationModel != null)
                    eVerificationModel.setSubsConsent(2L);
            }
        });

        whatsapp.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (eVerificationModel != null)
                    eVerificationModel.setWhatsappConsent(1L);
            } else {
                if (eVerificationModel != null)
                    eVerificationModel.setWhatsappConsent(2L);
            }
        });

        agree.setOnClickListener(view -> {
            // For booking type 1 both the terms and the second consent must be ticked. For any
            // other type, or a null model, only the terms box is required, and the WhatsApp box
            // never blocks Agree.
            if (eVerificationModel != null && eVerificationModel.getBookingType() == 1) {
                if (tnc.isChecked() && substnc.isChecked()) {
                    dialog.dismiss();
                    // The dialog is dismissed first. Then the view is told to show e-verification
                    // and afterwards the checkout message, both with "Agree".
                    checkoutMainView.showEVerification("Agree", eVerificationModel);
                    checkoutMainView.showCheckoutMessage("Agree");
                } else {
                    // The reminder is a Snackbar on the dialog's own decor view, so it appears
                    // inside the dialog and the dialog stays open.
                    Snackbar.make(dialog.getWindow().getDecorView(), context.getString(R.string.agree_my_choize_term_condition), Snackbar.LENGTH_LONG).show();
                }
            } else {
                if (tnc.isChecked()) {
                    dialog.dismiss();
                    checkoutMainView.showEVerification("Agree", eVerificationModel);
                    checkoutMainView.showCheckoutMessage("Agree");
                } else {
                    Snackbar.make(dialog.getWindow().getDecorView(), context.getString(R.string.agree_my_choize_term_condition), Snackbar.LENGTH_LONG).show();
                }
            }

        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }


}
