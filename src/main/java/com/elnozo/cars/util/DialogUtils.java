/*
 * Builds, fills and shows the app's dialogs, and routes what the user does in them to listener
 * interfaces, to Retrofit calls and to stored preferences. Most builders follow the same steps:
 * create a Dialog, drop the title bar, set a background, set the layout, look up views, attach
 * listeners, then call show(). Two pieces of static state are shared. The tab and pane views are
 * written by showFareDetailDialog and read by the four set*TabSelected helpers. enquiryAllowed is
 * reset by showSoldOutEnquiryDialog and cleared by onSoldOutEnquiryClick, so the two enquiry
 * requests go out at most once per opening. The rating flow goes from showRatingDialog to
 * onPositiveRatingClick or to showFeedbackDialog, and both of these end in submitReview.
 */
package com.elnozo.cars.util;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.callbacks.SelectionListener;
import com.elnozo.cars.callbacks.ConfirmationListener;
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
import com.elnozo.cars.network.ApiRestClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.preference.PreferencesConstant;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.adapter.StringAdapter;
import com.elnozo.cars.adapter.CityAdapter;
import com.elnozo.cars.rating.RatingCallback;
import com.elnozo.cars.rating.RatingSubmitter;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;
import com.elnozo.cars.databinding.BookingSummaryDialogBindingBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Static helpers that build and show the app's dialogs. Public entry points taking a Context
 * return early, or return null, when it is null. The fare-detail tab fields below are shared
 * static state, set by the last showFareDetailDialog call. It extends AlertHelper, so that the
 * simple dialogs its callers ask for by this name (showSingleButtonDialog, ...) are AlertHelper's.
 */
public class DialogUtils extends AlertHelper {
    /**
     * Inflates one days_summary_row, writes the label and the duration text into it, then appends
     * it to daySummaryLayout. showBookingSummaryDialog calls it once for each day count that is
     * not empty. The row is inflated with a null parent, so the layout_* attributes on the row's
     * root are not applied. addView then gives the row the default LinearLayout params.
     */
    private static void addDaySummaryRow(LinearLayout daySummaryLayout, String title, String duration, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.days_summary_row, null);
        TextView dayValue = view.findViewById(R.id.dayValue);
        AppCompatTextView dayLabel = view.findViewById(R.id.dayLabel);
        dayLabel.setText(title);
        dayValue.setText(duration);
        daySummaryLayout.addView(view);
    }

    /**
     * Shows the cancellation-reason popup and returns the Dialog, or null when there is no
     * context. The listener receives the chosen reason and its index, the comment text after every
     * edit, and the submit tap. Nothing in this method dismisses the dialog, so the caller must
     * close it through the returned reference.
     */
    public static Dialog showCancelReasonDialog(Context context, final SelectionListener listener) {

        if (context == null) return null;
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The title feature has to be requested before setContentView. Requesting it after the
        // content is set makes Android throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow() is only null-checked here. Later calls in other builders rely on the window
        // being present once the content view is set.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.cancel_reason_popup);
        AppCompatSpinner dropDown = dialog.findViewById(R.id.reason_dropdown);
        EditText commentET = dialog.findViewById(R.id.cancel_commentEt);
        Button submitCancelBtn = dialog.findViewById(R.id.submitCancelBtn);
        // The same list backs the adapter and is indexed in onItemSelected, so the adapter
        // positions and the callback's list.get(i) always refer to the same reason.
        final ArrayList<String> list = AppConstants.getCancelReasons();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, list);
        dropDown.setAdapter(arrayAdapter);


        // Submit only notifies the listener. Reading the chosen reason and the comment, and
        // closing the dialog, are left to the listener and the caller.
        submitCancelBtn.setOnClickListener(view -> listener.onSubmit());
        commentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // afterTextChanged runs after every edit, so onItemError receives the whole
                // current comment text on each keystroke. After the field is cleared it receives
                // an empty string.
                listener.onItemError(editable.toString());
            }
        });


        // A Spinner normally reports its initial selection (position 0) once it is laid out. The
        // listener therefore usually gets the first reason without the user touching the
        // drop-down.
        dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) view).setTextColor(Color.DKGRAY);
                // The position comes from the Spinner's adapter, which wraps this same list, so
                // list.get(i) matches the row the user saw.
                listener.onItemSelected(list.get(i), i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Shows a popup with the title and message from a data notification, then records its id under
     * LAST_NOTIFICATION_ID. The whole body is inside one try, so any failure is only printed and
     * no popup or id is stored.
     */
    public static void showDataNotificationDialog(MetaData metadata, Context context) {
        try {
            // Returns without showing anything when the context or metadata is missing, or when
            // the title or the message is empty. Both texts must be present.
            if (context == null || metadata == null || TextUtils.isEmpty(metadata.getMessage()) ||
                    TextUtils.isEmpty(metadata.getTitle())) return;

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.data_notification_layout);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_button);

            // Sizes the window to 92% of the screen width and 80% of its height, truncated to
            // ints. For example, a 1080×2340 px screen gives 993×1872 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.8);

            // setLayout is applied after setContentView so that the window size replaces the size
            // of the layout's root.
            dialog.getWindow().setLayout(width, height);
            dialog.setCancelable(true);
            dialog.show();

            // The id is stored only once show() has returned without throwing. If showing fails,
            // the catch skips this line.
            AppPreferenceManager.putInt("LAST_NOTIFICATION_ID", metadata.getId());

            if (!TextUtils.isEmpty(metadata.getTitle())) {
                title.setText(metadata.getTitle());
            }

            if (!TextUtils.isEmpty(metadata.getMessage())) {
                message.setText(metadata.getMessage());
            }

            // OK only dismisses. No callback is fired and no other state changes.
            okBtn.setOnClickListener((view) -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button confirmation built on the cancel_booking_dialog layout. The cancel button calls
     * onCancel and then dismisses. OK dismisses first and then calls onConfirm, so any dialog the
     * listener opens is created after this one is gone. Either listener call is skipped when
     * listener is null.
     */
    public static void showCancelBookingDialog(String title, String msg, String negativeBtnTitle, String positiveBtnTitle, final Context context, boolean disMissable, final ConfirmationListener listener) {

        if (context == null) return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.cancel_booking_dialog);

        TextView head = dialog.findViewById(R.id.title);
        AppCompatTextView message = dialog.findViewById(R.id.message);
        Button okBtn = dialog.findViewById(R.id.ok_button);
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);

        head.setText(title);
        // A null or empty msg hides the message view, so only the title and the buttons are shown.
        if (TextUtils.isEmpty(msg)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(msg);
            message.setVisibility(View.VISIBLE);
        }

        cancelBtn.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
            dialog.dismiss();
        });
        // The positive title is always applied. A null positiveBtnTitle leaves the button with
        // empty text.
        okBtn.setText(positiveBtnTitle);
        // An empty negativeBtnTitle hides the cancel button, which turns this into a single-button
        // dialog.
        if (TextUtils.isEmpty(negativeBtnTitle)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(negativeBtnTitle);
        }
        okBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) listener.onConfirm();
        });
        try {
            // With disMissable false, neither the back key nor a tap outside the window can cancel
            // the dialog. Only the buttons close it.
            dialog.setCancelable(disMissable);
            // If show() is called with the context of an activity that has finished, Android
            // throws. The catch logs the message through Timber instead of crashing.
            dialog.show();
        } catch (Exception e) {
            Timber.e("" + e.getMessage());
        }
    }

    /**
     * The tab headers and content panes of the most recent fare-detail dialog.
     * showFareDetailDialog overwrites them on each call, and the set*TabSelected helpers read
     * them. They keep pointing at the last dialog's views after that dialog closes, and they are
     * null until the first call.
     */
    static AppCompatTextView inclusionsTab;
    static AppCompatTextView exclusionsTab;
    static AppCompatTextView facilitiesTab;
    static AppCompatTextView tcTab;
    static ImageView cancel_icon;
    static ConstraintLayout inclusion_layout;
    static ConstraintLayout Exclusion_layout;
    static ConstraintLayout Faclities_layout;
    static LinearLayout TC_layout;

    /**
     * Shows or hides the exclusions pane and recolours its tab: blue background with white text
     * when selected, tabcolor background with blue text otherwise. showFareDetailDialog must have
     * run first, or the static fields are null.
     */
    private static void setExclusionsTabSelected(Boolean make, Context context) {
        if (make) {
            Exclusion_layout.setVisibility(View.VISIBLE);
            exclusionsTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            exclusionsTab.setTextColor(context.getColor(R.color.white));

        } else {
            Exclusion_layout.setVisibility(View.GONE);
            exclusionsTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            exclusionsTab.setTextColor(context.getColor(R.color.blue_text_color));
        }
    }

    /**
     * Same selection styling for the facilities tab and its pane. It relies on the same static
     * fields being set by showFareDetailDialog.
     */
    private static void setFacilitiesTabSelected(Boolean make, Context context) {
        if (make) {
            Faclities_layout.setVisibility(View.VISIBLE);
            facilitiesTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            facilitiesTab.setTextColor(context.getColor(R.color.white));
        } else {
            Faclities_layout.setVisibility(View.GONE);
            facilitiesTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            facilitiesTab.setTextColor(context.getColor(R.color.blue_text_color));

        }
    }

    /**
     * Same selection styling for the terms tab. Its pane is a LinearLayout where the other three
     * panes are ConstraintLayouts.
     */
    private static void setTcTabSelected(Boolean make, Context context) {
        if (make) {
            TC_layout.setVisibility(View.VISIBLE);
            tcTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            tcTab.setTextColor(context.getColor(R.color.white));

        } else {
            TC_layout.setVisibility(View.GONE);
            tcTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            tcTab.setTextColor(context.getColor(R.color.blue_text_color));

        }
    }

    /**
     * Same selection styling for the inclusions tab, which is also the tab highlighted when the
     * dialog opens.
     */
    private static void setInclusionsTabSelected(Boolean make, Context context) {
        if (make) {
            inclusion_layout.setVisibility(View.VISIBLE);
            inclusionsTab.setBackgroundColor(context.getColor(R.color.blue_text_color));
            inclusionsTab.setTextColor(context.getColor(R.color.white));

        } else {

            inclusion_layout.setVisibility(View.GONE);
            inclusionsTab.setBackgroundColor(context.getColor(R.color.tabcolor));
            inclusionsTab.setTextColor(context.getColor(R.color.blue_text_color));
        }
    }



    /**
     * Shows a one-button message using the my_app_dialog layout. OK only dismisses, and the cancel
     * button is hidden. Unlike the other builders, show() is not wrapped in a try here.
     */
    public static void showMyAppDialog(String title, String msg, final Context context) {
        if (context == null) return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.my_app_dialog);

        TextView head = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        Button okBtn = dialog.findViewById(R.id.ok_button);
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);

        // An empty or null title hides the heading. The setText that follows still runs on the
        // hidden view.
        if (TextUtils.isEmpty(title)) {
            head.setVisibility(View.GONE);
        }
        head.setText(title);
        message.setText(msg);
        okBtn.setOnClickListener(view -> dialog.dismiss());
        cancelBtn.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * A dismissable alert with no listener, built by showAlertDialog. It returns null when the
     * context is null.
     */
    public static Dialog showMessageDialog(String title, String msg, final Context context) {
        return showAlertDialog(title, msg, context, true, null);
    }

    /**
     * The same two-button flow as showCancelBookingDialog, on the my_app_dialog layout: onCancel
     * before dismiss, dismiss before onConfirm, and the negative button hidden when its title is
     * empty. The message is logged through Timber with a "%s" format, so a '%' in the message is
     * not read as a format token.
     */
    public static void showConfirmDialog(String title, String msg, String negativeBtnTitle, String positiveBtnTitle, final Context context, boolean disMissable, final ConfirmationListener listener) {
        if (context == null) return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.my_app_dialog);

        TextView head = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        Button okBtn = dialog.findViewById(R.id.ok_button);
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);

        head.setText(title);
        if (TextUtils.isEmpty(msg)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(msg);
        }
        cancelBtn.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
            dialog.dismiss();
        });
        okBtn.setText(positiveBtnTitle);
        if (TextUtils.isEmpty(negativeBtnTitle)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(negativeBtnTitle);
        }
        okBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) listener.onConfirm();
        });
        try {
            dialog.setCancelable(disMissable);
            dialog.show();
        } catch (Exception e) {
            Timber.e("%s", e.getMessage());
        }
    }

    /**
     * Single-button alert that hides the cancel button and calls onConfirm, when given, after
     * dismissing. It returns the Dialog even when show() threw, and returns null only for a null
     * context.
     */
    public static Dialog showAlertDialog(String title, String msg, final Context context, boolean disMissable, final ConfirmationListener listener) {
        if (context == null) return null;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.my_app_dialog);

        TextView head = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        Button okBtn = dialog.findViewById(R.id.ok_button);
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);

        cancelBtn.setVisibility(View.GONE);
        head.setText(title);
        if (TextUtils.isEmpty(msg)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(msg);
        }

        cancelBtn.setOnClickListener(view -> dialog.dismiss());
        okBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) listener.onConfirm();
        });
        try {
            dialog.setCancelable(disMissable);
            dialog.show();
        } catch (Exception e) {
            // A failure in show() is logged through AppLogger under TAG and does not propagate.
            // The caller still receives the dialog object.
            AppLogger.logInfo(TAG, "" + e.getMessage());
        }
        return dialog;
    }

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = DialogUtils.class.getSimpleName();
    /**
     * Gate for the sold-out enquiry submit. Each showSoldOutEnquiryDialog call sets it to true,
     * and the first valid submit sets it to false. Because it is static, it belongs to the
     * process, not to one dialog.
     */
    static Boolean enquiryAllowed = true;

    /**
     * Fills txtView with the checkout consent sentence. It appends, in order, the opening text, a
     * Terms link, "& ", a Privacy Policy link and the closing text, each with its own colour span.
     * Each link's ClickableSpan opens TermsAndConditionScreen with a title and a web address
     * passed as extras. Any exception is printed and the text view is left as it was.
     */
    private static void applyTermsLinks(TextView txtView, Context context) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();//deklarasi Spannable

            SpannableString str1 = new SpannableString("I hereby agree to RentCo");
            // The colour spans use flag 0 because this text is never edited afterwards, so how a
            // span behaves at its edges does not matter.
            str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, str1.length(), 0);
            builder.append(str1);

            //inisialisasi span dengan spannable string kedua
            SpannableString str2 = new SpannableString(" Terms and Conditions ");
            //styling
            str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, str2.length(), 0);
            str2.setSpan(new UnderlineSpan(), 0, str2.length(), 0);
            // Opens the terms page: TermsAndConditionScreen reads the page title from
            // WEB_SCREEN_TITLE and the address from WEB_SCREEN_URL.
            ClickableSpan myClickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent intent = new Intent(context, TermsAndConditionScreen.class);
                    intent.putExtra("WEB_SCREEN_TITLE", context.getString(R.string.term_condition));
                    intent.putExtra("WEB_SCREEN_URL", "https://www.carrental.example/terms-and-conditions?source=app");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the platform's default link styling first. The next line then
                    // turns the underline off while keeping the rest.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // Same as the terms span, but the title passed is the literal "Privacy Policies"
            // instead of a string resource.
            ClickableSpan myClickableSpanPrivacyPolicy = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent intent = new Intent(context, TermsAndConditionScreen.class);
                    intent.putExtra("WEB_SCREEN_TITLE", "Privacy Policies");
                    intent.putExtra("WEB_SCREEN_URL", "https://www.carrental.example/privacy-policy?source=app");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            SpannableString str3 = new SpannableString("Privacy Policy ");
            str3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, str3.length(), 0);
            str3.setSpan(new UnderlineSpan(), 0, str3.length(), 0);
            //menjadikannya ClickableSpan
            str2.setSpan(myClickableSpanTerms, 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // SpannableStringBuilder copies a piece's spans when the piece is appended. The
            // clickable span therefore has to be set on str2 before this line, or the link would
            // not work.
            builder.append(str2);

            SpannableString str5 = new SpannableString("& ");
            str5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, str5.length(), 0);


            builder.append(str5);

            //menjadikannya ClickableSpan
            str3.setSpan(myClickableSpanPrivacyPolicy, 0, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The same ordering rule holds for str3: its clickable span was attached just before
            // this append.
            builder.append(str3);

            //declare string keempat
            SpannableString str4 = new SpannableString("and wish to proceed further.");
            str4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text_color)), 0, str4.length(), 0);

            builder.append(str4);

            //memasang builder ke txtView
            txtView.setText(builder, TextView.BufferType.SPANNABLE);

            //mengaktifkan link movement method
            txtView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Any failure while building the spans is only printed, and the text view keeps its
            // previous text.
            e.printStackTrace();
        }
    }

    /**
     * Feedback form with a star rating and a comment. The submit tap requires a rating and then a
     * comment, shows a progress overlay, and sends review type 2 through submitReview. On success
     * the stored last-booking data is cleared, the form closes and a thank-you message appears. On
     * error the data is also cleared, but the form stays open with the error shown inline.
     */
    public static void showFeedbackDialog(Context context) {
        if (context == null) return;
        // Feature and background are set on the window here, before setContentView, which is the
        // order Android requires for requestFeature.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Dims what lies behind the dialog to 60%.
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(R.layout.feebback_dialog);

        AppCompatTextView textLimitLabel = dialog.findViewById(R.id.textLimitLabel);
        AppCompatTextView errorText = dialog.findViewById(R.id.textError);
        RatingBar rateService = dialog.findViewById(R.id.rateService);
        Button btnSubmitFeedback = dialog.findViewById(R.id.submitBtn);
        AppCompatEditText commentEt = dialog.findViewById(R.id.commentEt);

        // A one-element array gives the lambdas below a final holder they can fill in later. The
        // back-key handler and both rating callbacks read the progress overlay from it.
        final ProgressBarHud[] progressBar = new ProgressBarHud[1];
        // The key listener returns true for every key, so no key event reaches the dialog's
        // default handling. Back is handled by hand: it closes the overlay if it is up, clears the
        // last-booking data and dismisses.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                try {
                    if (progressBar[0] != null && progressBar[0].isShowing()) {
                        progressBar[0].dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back clears the stored last-booking data in the same way as both review
                // outcomes, so leaving the form by back has the same effect on it.
                AppUtility.clearLastBookingData();
                dialog.dismiss();
            }
            return true;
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
                // The counter shows 500 minus the trimmed length, and it only updates while the
                // trimmed text is not empty. For example, "  great car " trims to 9 characters and
                // shows "491 Char". Clearing the field leaves the last count on screen.
                if (commentEt.getText() != null && commentEt.getText().toString().trim().length() > 0) {
                    int length = 500 - (commentEt.getText().toString().trim().length());
                    errorText.setVisibility(View.GONE);
                    textLimitLabel.setText(String.format("%s Char", length));
                }
            }
        });

        // Any rating above zero clears and hides the error. Moving back to zero does not bring the
        // error back.
        rateService.setOnRatingBarChangeListener((ratingBar, value, fromUser) -> {
            if (value > 0) {
                errorText.setText("");
                errorText.setVisibility(View.GONE);
            }
        });
        btnSubmitFeedback.setOnClickListener(e -> {
            String paramString = commentEt.getText().toString().trim();
            // getRating() is truncated to an int, so half stars round down. A rating of 3.5 is
            // sent as 3, and 0.5 becomes 0, which fails the check below.
            int i = (int) rateService.getRating();
            String bookingCode = AppPreferenceManager.getString("LAST_BOOKING_ID");

            // Checks run in this order and stop at the first failure, so a missing rating is
            // reported before a missing comment.
            if (i <= 0) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.please_give_your_rating));
                return;
            } else if (TextUtils.isEmpty(paramString)) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.please_enter_your_comment));
                return;
            }

            ReviewRequest reviewRequest = new ReviewRequest();
            reviewRequest.setComments(paramString);
            // Review type 2 is used for this feedback path, while onPositiveRatingClick sends type
            // 1 with no rating or comment.
            reviewRequest.setReview(2);
            reviewRequest.setRating(i);
            reviewRequest.setBookingCode(bookingCode);
            try {
                // The overlay is cancellable, and a failure to show it only prints. In that case
                // progressBar[0] stays null, and every reader checks for null first.
                progressBar[0] = ProgressBarHud.create(context)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE).setCancellable(true)
                        .setAnimationSpeed(2).setDimAmount(0.6f).show();
            } catch (Exception f) {
                f.printStackTrace();
            }
            // The final argument is true here and false on the positive-rating path. It is passed
            // unchanged to RatingSubmitter.submitReview.
            submitReview(reviewRequest, context, new RatingCallback() {
                @Override
                public void onRatingSuccess(String msg) {
                    try {
                        if (progressBar[0] != null && progressBar[0].isShowing()) {
                            progressBar[0].dismiss();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // On success the booking data is cleared before the form closes, and the
                    // server's message is shown in a dismissable "Thank You!" dialog.
                    AppUtility.clearLastBookingData();
                    dialog.dismiss();
                    showMessageDialog("Thank You!", msg, context);
                }

                @Override
                public void onRatingError(String msg) {
                    try {
                        if (progressBar[0] != null && progressBar[0].isShowing()) {
                            progressBar[0].dismiss();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // On error the form stays open and shows the server's message in place, but
                    // the stored last-booking data is still cleared.
                    AppUtility.clearLastBookingData();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                }
            }, true);
        });
        try {

            // The dialog can be cancelled, but not by a tap outside it. Back reaches the key
            // listener above, which consumes it.
            dialog.setCancelable(true);

            dialog.setCanceledOnTouchOutside(false);
            // The window is 90% of the screen width with its height wrapped to the content. For
            // example, 1080 px gives 972 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rating prompt. Positive goes to onPositiveRatingClick, which sends review type 1, turns this
     * dialog into a thank-you view with a submit button, and later opens the store. Negative
     * closes the prompt and opens showFeedbackDialog. The submit button opens the store at once.
     * ratingClick is shared between the submit tap and the delayed open, so the store is launched
     * at most once.
     */
    public static void showRatingDialog(Context context) {
        if (context == null) return;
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
        // A one-element array so that both the submit lambda and the delayed task in
        // onPositiveRatingClick can read and set the same flag.
        boolean[] ratingClick = {false};
        positiveBtn.setOnClickListener(view -> onPositiveRatingClick(positiveBtn, context, title, message, submitBtn, ratingBtnLayout, dialog, ratingClick, view));
        submitBtn.setOnClickListener(view -> {
            // The dialog is closed and the button disabled before the store is opened. The flag
            // check skips the launch if the delayed task has already opened the store.
            dialog.dismiss();
            submitBtn.setEnabled(false);
            if (!ratingClick[0]) {
                // The market: scheme targets the Play Store app. When no app handles it,
                // ActivityNotFoundException sends the user to the store's web page instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                ratingClick[0] = true;
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });

        // Negative closes the prompt and opens the feedback form in its place.
        negativeBtn.setOnClickListener(view -> {
            dialog.dismiss();
            negativeBtn.setEnabled(false);
            showFeedbackDialog(context);
        });
        // As in the feedback form, every key is consumed. Back clears the last-booking data and
        // closes the prompt.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppUtility.clearLastBookingData();
                dialog.dismiss();
            }
            return true;
        });
        try {
            // 82% of the screen width, for example 885 px on a 1080 px screen. setCancelable runs
            // after show() here, which still takes effect.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends a positive review, shows the thank-you text and then opens the store page after a delay.
    static void onPositiveRatingClick(RelativeLayout positiveBtn, Context context, AppCompatTextView title,
                                      AppCompatTextView message, AppCompatButton submitBtn,
                                      LinearLayout ratingBtnLayout, Dialog dialog, boolean[] ratingClick, View view) {
        // The booking being rated is read from the LAST_BOOKING_ID preference. submitReview adds
        // the customer id.
        String bookingCode = AppPreferenceManager.getString("LAST_BOOKING_ID");
        ReviewRequest reviewRequest = new ReviewRequest();
        // Review type 1 carries only the booking code and the customer id, with no rating or
        // comment.
        reviewRequest.setReview(1);
        reviewRequest.setBookingCode(bookingCode);
        // The button is disabled before the request goes out, so repeated taps cannot send more
        // than one positive review.
        positiveBtn.setEnabled(false);
        submitReview(reviewRequest, context, new RatingCallback() {
            @Override
            public void onRatingSuccess(String msg) {
                // Success and error update the dialog in the same way: the thank-you title and
                // text appear, the rating buttons give way to the submit button, and the booking
                // data is cleared. The two paths differ only in the delay before the store opens.
                title.setText(context.getString(R.string.yay));
                message.setText(context.getString(R.string.rating_positive_message));
                submitBtn.setVisibility(View.VISIBLE);
                ratingBtnLayout.setVisibility(View.GONE);
                AppUtility.clearLastBookingData();
                try {
                    // A no-argument Handler posts to the looper of the thread running this
                    // callback. After 5000 ms the task closes the dialog and opens the store,
                    // unless the submit button has already done so.
                    new Handler().postDelayed(() -> {
                        dialog.dismiss();
                        if (!ratingClick[0]) {
                            String packageName = context.getPackageName();
                            // The flag is set before launching, so a later submit tap does not
                            // open the store a second time.
                            ratingClick[0] = true;
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    }, 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRatingError(String msg) {
                // On error the user sees the same thank-you view and is still sent to the store.
                title.setText(context.getString(R.string.yay));
                message.setText(context.getString(R.string.rating_positive_message));
                submitBtn.setVisibility(View.VISIBLE);
                ratingBtnLayout.setVisibility(View.GONE);
                AppUtility.clearLastBookingData();
                try {
                    // Same delayed store launch as on success, but after 4000 ms.
                    new Handler().postDelayed(() -> {
                        dialog.dismiss();
                        if (!ratingClick[0]) {
                            String packageName = context.getPackageName();
                            ratingClick[0] = true;
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    }, 4000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Posts the enquiry through sendLeadSquared on a Retrofit service built for this call. It
     * shows the server's message, or "Server Error" when the call fails or has no body, and then
     * cancels the dialog. The dialog is cancelled on every outcome.
     */
    public static void submitEnquiry(EnquireNowRequest enquireNowRequest, Dialog dialog, Context context) {
        CarsApiService apiService = ApiRestClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<String>> call = apiService.sendLeadSquared(enquireNowRequest);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                // cancel() fires any cancel listener set on the dialog and then dismisses it.
                dialog.cancel();
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Retrofit returns a null body for non-2xx responses, so server errors fall into
                // the "Server Error" branch.
                if (response.body() != null) {
                    Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the sold-out inventory enquiry and reports the result as a toast. It cancels the same
     * dialog as submitEnquiry, so whichever response arrives first closes it, and the second
     * cancel does nothing to a dialog that is already gone.
     */
    public static void submitSoldEnquiry(SoldEnquiryInventoryRequest enquireNowRequest, Dialog dialog, Context context) {
        CarsApiService apiService = ApiRestClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<PriceUpdateResponse> call = apiService.saveEnquiryInventorySoldOut(enquireNowRequest);
        call.enqueue(new Callback<PriceUpdateResponse>() {
            @Override
            public void onFailure(Call<PriceUpdateResponse> call, Throwable t) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }

            @Override
            public void onResponse(Call<PriceUpdateResponse> call, Response<PriceUpdateResponse> response) {
                // A null body makes getMessage() throw inside this try. That case is reported as
                // "Server Error" and the dialog is still cancelled.
                try {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                } catch (Exception e) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stamps the stored customer id, 1 when none is stored, then hands off to RatingSubmitter.
     */
    static void submitReview(ReviewRequest reviewRequest, Context paramContext, RatingCallback paramReviewCallback, boolean paramBoolean) {
        reviewRequest.setCustomerId(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
        // A new RatingSubmitter is created for each review and carries the caller's callback,
        // which receives the result.
        new RatingSubmitter(paramContext, paramReviewCallback).submitReview(reviewRequest, paramBoolean);
    }

    /**
     * Full-screen image notification. The dialog is only shown once Glide has delivered the image,
     * and a failed load dismisses it without ever showing it. The notification id is stored under
     * LAST_CLICKABLE_NOTIFICATION_ID or LAST_NOTIFICATION_ID, depending on clickable. Failures
     * inside the body are printed.
     */
    public static void showFullScreenNotification(String imagUrl, Context context, final int notificationId, boolean clickable, String link) {
        try {
            // No context or no image address means nothing to show, so the method logs and
            // returns.
            if (context == null || TextUtils.isEmpty(imagUrl)) {
                Log.e("nocontxt", "nonsds" + "");
                return;
            }
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A dim amount of 0 leaves the screen behind undarkened, so only the image appears
                // on top.
                dialog.getWindow().setDimAmount(0);
            }
            dialog.setContentView(R.layout.full_screen_notification_layout);

            ImageView imageView = dialog.findViewById(R.id.image);
            ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
            RelativeLayout mainLayout = dialog.findViewById(R.id.mainLayout);
            ImageView crossIcon = dialog.findViewById(R.id.cross_icon);

            if (!TextUtils.isEmpty(imagUrl)) {
                // The spinner is tinted with the red colour using MULTIPLY while the image loads.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color
                        .red_primary_color), PorterDuff.Mode.MULTIPLY);
                // Glide loads the image asynchronously, caching every variant on disk but skipping
                // the memory cache. The dialog is therefore opened from the listener below, not at
                // the end of this method.
                Glide.with(context)
                        .load(imagUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                dialog.dismiss();

                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                // The only place this dialog is shown. The content becomes visible
                                // only after the image is ready.
                                dialog.show();
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imageView);
            } else {
                progressBar.setVisibility(View.GONE);
            }


            // A tap anywhere on the background layout closes the notification.
            mainLayout.setOnClickListener((view) -> {
                dialog.dismiss();
            });
            // Taps on the image are taken by this listener and do not reach mainLayout. When
            // clickable is true and a link is set, the link opens in a viewer and the notification
            // closes; otherwise the tap does nothing.
            imageView.setOnClickListener((view) -> {
                if (clickable && !TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            crossIcon.setOnClickListener((view) -> {
                dialog.dismiss();
            });
            // The image is sized to 300×510 dp converted with the screen density. For example,
            // density 3.0 gives 900×1530 px.
            float scale = context.getResources().getDisplayMetrics().density;
            int imageHeight = (int) (510 * scale);
            int imageWidth = (int) (300 * scale);

            // RelativeLayout params are used because the image sits inside a RelativeLayout in
            // this layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

            imageView.setLayoutParams(layoutParams);

            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            // The window fills the whole screen, so mainLayout covers the full area and can catch
            // the tap that closes it.
            dialog.getWindow().setLayout(width, height);

            // The id is stored straight away, before the image finishes loading, so it is recorded
            // even if the load later fails.
            if (clickable) {
                AppPreferenceManager.putInt("LAST_CLICKABLE_NOTIFICATION_ID", notificationId);
            } else {
                AppPreferenceManager.putInt("LAST_NOTIFICATION_ID", notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Booking summary. Data binding shows the fare detail, the booking model and the header text,
     * then one row is added for each day count that is present, in this order: Regular, Premium,
     * Free, Peak Season. The context, the model and the fare response are all required.
     */
    public static void showBookingSummaryDialog(LayoutInflater inflater, Context context, SearchBookingModel model, FareDetailResponse
            fareDetailResponse, String header) {
        if (context == null || model == null || fareDetailResponse == null) return;
        final Dialog dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            // A solid white background, unlike the transparent windows of most other dialogs here.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        }
        // The binding is inflated with an inflater from the context, while the day rows use the
        // inflater the caller passed in.
        BookingSummaryDialogBindingBase binding = (BookingSummaryDialogBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.booking_summary_dialog_layout, null,
                false);
        binding.setFareDetail(fareDetailResponse);
        binding.setBookingModel(model);
        binding.setDisplayText(header);
        dialog.setContentView(binding.getRoot());
        ImageView car_image = dialog.findViewById(R.id.cabImage);
        LinearLayout daySummaryLayout = dialog.findViewById(R.id.daySummaryLayout);
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // The car image is fixed at 135×72 dp. For example, density 2.0 gives 270×144 px.
            int imageHeight = (int) (72 * scale);
            int imageWidth = (int) (135 * scale);
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(imageWidth, imageHeight);
            car_image.setLayoutParams(layoutParams);
            //Get days data
            String regular = fareDetailResponse.getRegularDays();
            // A null or empty count adds no row. If every count is empty, daySummaryLayout keeps
            // only what the layout defines.
            if (!TextUtils.isEmpty(regular)) {
                DialogUtils.addDaySummaryRow(daySummaryLayout, "Regular Days", regular, inflater);
            }

            String premium = fareDetailResponse.getPremiumDays();
            if (!TextUtils.isEmpty(premium)) {
                DialogUtils.addDaySummaryRow(daySummaryLayout, "Premium Days", premium, inflater);
            }

            String freeUnit = fareDetailResponse.getFreeUnit();
            if (!TextUtils.isEmpty(freeUnit)) {
                DialogUtils.addDaySummaryRow(daySummaryLayout, "Free Days", freeUnit, inflater);
            }
            String holiday = fareDetailResponse.getHolidayDays();
            if (!TextUtils.isEmpty(holiday)) {
                DialogUtils.addDaySummaryRow(daySummaryLayout, "Peak Season Days", holiday, inflater);
            }

            // 92% of the screen width with wrapped height. show() is inside the try, so an
            // exception while building rows means the dialog is never shown.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.92);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fare-detail dialog with four tabs: inclusions, exclusions, facilities and terms. It stores
     * the tab and pane views in the static fields, fills the capacity, fuel and gearbox text from
     * the model, and wires each tab so that a tap selects it and hides the other panes.
     */
    public static void showFareDetailDialog(Context context, SearchBookingModel searchBookingModel) {
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.fare_detail_dailog_layout);
        // These assignments replace the views of any earlier fare-detail dialog. The helpers
        // always act on the dialog opened last.
        inclusionsTab=dialog.findViewById(R.id.InclusionsTab);
        exclusionsTab=dialog.findViewById(R.id.ExclusionsTab);
        facilitiesTab=dialog.findViewById(R.id.FacilitiesTab);
        tcTab=dialog.findViewById(R.id.TcTab);
        cancel_icon=dialog.findViewById(R.id.cancelicon);
        inclusion_layout=dialog.findViewById(R.id.inclusion_layout);
        Exclusion_layout=dialog.findViewById(R.id.Exclusion_layout);
        Faclities_layout=dialog.findViewById(R.id.Faclities_layout);
        TC_layout=dialog.findViewById(R.id.TC_layout);

        TextView baggageTxt = dialog.findViewById(R.id.baggageText);
        TextView Seat_txt = dialog.findViewById(R.id.seatText);
        TextView fueltype_txt = dialog.findViewById(R.id.fuelTypeText);
        ImageView gear_icon = dialog.findViewById(R.id.gearTypeImage);
        TextView gear_txt = dialog.findViewById(R.id.gearTypeText);
        // Only the inclusions tab's text is recoloured at open. Its background and which pane is
        // visible come from the layout until the first tab tap.
        inclusionsTab.setTextColor(context.getColor(R.color.white));
        // The model is optional. With null, or with a null field, the layout's default text stays
        // in place.
        if (searchBookingModel!=null) {
            if (searchBookingModel.getLuggageCapacity()!=null)
            {
                // For example, a luggage capacity of 2 is shown as "2 Baggage", and a seating
                // capacity of 5 as "5 Seater".
                baggageTxt.setText(searchBookingModel.getLuggageCapacity()+" Baggage");

            }
            if (searchBookingModel.getSeatingCapacity()!=null)
            {
                Seat_txt.setText(searchBookingModel.getSeatingCapacity()+" Seater");

            }
            if (searchBookingModel.getFuelType()!=null)
            {
                fueltype_txt.setText(searchBookingModel.getFuelType());

            }
            if (searchBookingModel.getTransMissionType()!=null)
            {
                gear_txt.setText(searchBookingModel.getTransMissionType());
                // Any transmission text containing "auto", in any case ("Automatic", "AUTO"), gets
                // the automatic icon. Every other value gets the manual icon.
                if (searchBookingModel.getTransMissionType().toLowerCase().contains("auto"))
                {
                    gear_icon.setImageDrawable(context.getDrawable(R.drawable.automatic));
                }
                else {
                    gear_icon.setImageDrawable(context.getDrawable(R.drawable.manualicon));
                }

            }
        }
        // Each tab tap calls all four helpers, with true for exactly one of them, so exactly one
        // pane is visible afterwards.
        inclusionsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(true,context);
                setExclusionsTabSelected(false,context);
                setFacilitiesTabSelected(false,context);
                setTcTabSelected(false,context);
            }
        });
        exclusionsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false,context);
                setExclusionsTabSelected(true,context);
                setFacilitiesTabSelected(false,context);
                setTcTabSelected(false,context);
            }
        });
        tcTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false,context);
                setExclusionsTabSelected(false,context);
                setFacilitiesTabSelected(false,context);
                setTcTabSelected(true,context);
            }
        });

        facilitiesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInclusionsTabSelected(false,context);
                setExclusionsTabSelected(false,context);
                setFacilitiesTabSelected(true,context);
                setTcTabSelected(false,context);
            }
        });



        // The close icon only dismisses the dialog. The static fields keep their references.
        cancel_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sold-out enquiry form. forActiveCarType false hides the car-type picker, shows the
     * flexible-date and free-upgrade options, and changes the heading. The name, mobile, email and
     * city are filled in from preferences, and the submit tap goes to onSoldOutEnquiryClick.
     * forActiveCarType is unboxed, so it must not be null.
     */
    public static void showSoldOutEnquiryDialog(Context context, Boolean forActiveCarType) {
        if (context == null) return;

        // Re-arms the one-time submit gate for this new form.
        enquiryAllowed = true;

        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.sold_out_enquiry_popup);
        Button bookBtn = dialog.findViewById(R.id.bookBtn);
        AppRobotoLightTextView termsText = dialog.findViewById(R.id.termAndConditionText);

        EditText fNameEt = dialog.findViewById(R.id.fNameEt);
        EditText mobileNameEt = dialog.findViewById(R.id.mobileNameEt);
        EditText emailNameEt = dialog.findViewById(R.id.emailNameEt);
        Spinner cityDropDown = dialog.findViewById(R.id.city);
        Spinner carTypeDropDown = dialog.findViewById(R.id.car_type);
        AppCompatCheckBox termCheckBox = dialog.findViewById(R.id.termAndConditionCheckbox);
        AppCompatCheckBox optFreeCheck = dialog.findViewById(R.id.optfreecheck);
        AppCompatCheckBox traveldatecheck = dialog.findViewById(R.id.traveldatecheck);

        RelativeLayout carTypeDropdownLayout = dialog.findViewById(R.id.car_type_layout);

        TextView textViewTitle = dialog.findViewById(R.id.loginSignUpTitle);
        LinearLayout otpfree = dialog.findViewById(R.id.otpfree);
        LinearLayout traveldate = dialog.findViewById(R.id.traveldate);
        ImageView cancel_icon = dialog.findViewById(R.id.cancelicon);
        // The close icon only dismisses the form. No request is sent.
        cancel_icon.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        if (!forActiveCarType) {
            carTypeDropdownLayout.setVisibility(View.GONE);
            otpfree.setVisibility(View.VISIBLE);
            traveldate.setVisibility(View.VISIBLE);
            textViewTitle.setText("Enter your contact details & we shall get back to you as per your requirements.");
        }

        ///spinner prompt
        cityDropDown.setPrompt("demo");
// enq now soldout onclick listener
        bookBtn.setOnClickListener(view -> onSoldOutEnquiryClick(termCheckBox,context,carTypeDropDown,cityDropDown,emailNameEt,mobileNameEt,fNameEt,traveldatecheck,optFreeCheck,forActiveCarType,bookBtn,dialog,view));

        // A tap anywhere on the consent label opens the terms page. The label carries no
        // ClickableSpan.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TermsAndConditionScreen.class);
                intent.putExtra("WEB_SCREEN_TITLE", context.getString(R.string.term_condition));
                intent.putExtra("WEB_SCREEN_URL", "https://www.carrental.example/terms-and-conditions?source=app");
                context.startActivity(intent);
            }
        });
        //Car type spinner
        ArrayAdapter<String> myArrayAdapter = new StringAdapter(context, R.layout.spinner_layout, AppConstants.cancelReasons);
        // The closed Spinner uses spinner_layout, and the open list uses spinner_item rows.
        myArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        carTypeDropDown.setAdapter(myArrayAdapter);

        // Both selection listeners are empty. The chosen items are read straight from the Spinners
        // when the form is submitted.
        carTypeDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int idx, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        //Cities spinner
        ArrayList<CityList> cityListArrayList = (ArrayList<CityList>) AppState.getInstance().getCities();
        // The adapter wraps the same AppState city list that onSoldOutEnquiryClick indexes by
        // position, so the two stay aligned only while that list is not changed.
        ArrayAdapter<CityList> spinnerArrayAdapter = new CityAdapter(context, R.layout.spinner_layout, cityListArrayList,"","");
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        cityDropDown.setAdapter(spinnerArrayAdapter);
        cityDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int idx, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Prefill runs in its own try. A failure leaves the fields blank and the city selection at
        // the first entry.
        try {
            String name = AppPreferenceManager.getString("USER_NAME");
            String mobile = AppPreferenceManager.getString("USER_MOBILE_NO");
            String email = AppPreferenceManager.getString(PreferencesConstant.userEmailKey);
            // SELECTED_USER_CITY defaults to 0. When no city key matches, selectionPosition stays
            // 0 and the first city is selected.
            Integer cityId = AppPreferenceManager.getInt("SELECTED_USER_CITY", 0);
            fNameEt.setText(name);
            emailNameEt.setText(email);
            mobileNameEt.setText(mobile);
            int selectionPosition = 0;
            for (int i = 0; i < cityListArrayList.size(); i++) {
                CityList c = cityListArrayList.get(i);
                // The first city whose key equals the stored id wins, and the search stops there.
                if (c.cityKey.equals(cityId)) {
                    selectionPosition = i;
                    break;
                }
            }
            cityDropDown.setSelection(selectionPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The label is the enquiry text in the header colour followed by the terms phrase in
            // blue and underlined. It is display only, because the tap is handled by the listener
            // set above.
            SpannableStringBuilder builder = new SpannableStringBuilder();//deklarasi Spannable
            //inisialisasi span dengan spannable string pertama
            SpannableString str1 = new SpannableString(context.getString(R.string.term_and_condition_enq_text));
            str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.header_text_color)), 0, str1.length(), 0);
            builder.append(str1);
            //inisialisasi span dengan spannable string kedua
            SpannableString str2 = new SpannableString(context.getString(R.string.terms_conditions));
            //styling
            str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, str2.length(), 0);
            str2.setSpan(new UnderlineSpan(), 0, str2.length(), 0);
            builder.append(str2);

            //memasang builder ke txtView
            termsText.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The form is shown even if the prefill or the label building threw, because both are
        // caught above.
        dialog.show();
    }

    // Validates the sold-out enquiry form and sends both enquiry requests once.
    static void onSoldOutEnquiryClick(AppCompatCheckBox termCheckBox, Context context, Spinner carTypeDropDown,
                                      Spinner cityDropDown, EditText emailNameEt, EditText mobileNameEt,
                                      EditText fNameEt, AppCompatCheckBox traveldatecheck,
                                      AppCompatCheckBox optFreeCheck, Boolean forActiveCarType, Button bookBtn,
                                      Dialog dialog, View view) {
        // Every check runs, and each failing check overwrites errorMessage and requestFocus, so
        // the last failure in this order wins: terms, car type, city, blank email, email format,
        // mobile, first name. For example, an empty first name with the terms unticked reports the
        // first-name error.
        String errorMessage = !termCheckBox.isChecked() ? context.getString(R.string.agree_my_choize_term_condition) : "";
        if (carTypeDropDown.getSelectedItem().toString().isEmpty()) {
            errorMessage = context.getString(R.string.cartype_validation_error);
        }
        if (cityDropDown.getSelectedItem().toString().isEmpty()) {
            errorMessage = context.getString(R.string.city_validation_error);
        }
        if (emailNameEt.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.email_validation_blank_error);
            emailNameEt.requestFocus();
        }
        if (!InputValidator.isValidEmail(emailNameEt.getText().toString())) {
            errorMessage = context.getString(R.string.email_validation_error);
            emailNameEt.requestFocus();
        }
        if (mobileNameEt.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.last_name_validation_error);
            mobileNameEt.requestFocus();
        }
        if (fNameEt.getText().toString().isEmpty()) {
            errorMessage = context.getString(R.string.first_name_validation_error);
            fNameEt.requestFocus();
        }
        // The form is submitted only when the first name, mobile and email are not empty, both
        // Spinner selections have text, and the terms box is ticked. In every other case the error
        // dialog at the end is shown.
        if (!fNameEt.getText().toString().isEmpty() && !mobileNameEt.getText().toString().isEmpty()
                && !emailNameEt.getText().toString().isEmpty() && !cityDropDown.getSelectedItem().toString().isEmpty()
                && !carTypeDropDown.getSelectedItem().toString().isEmpty() && termCheckBox.isChecked()) {
            SoldEnquiryInventoryRequest soldEnquiryRequest = new SoldEnquiryInventoryRequest();
            // The city key is looked up by the Spinner position in AppState's city list, the same
            // list the adapter was built from.
            soldEnquiryRequest.setCityKey(((CityList) AppState.getInstance().getCities().get(cityDropDown.getSelectedItemPosition())).cityKey.intValue());
            soldEnquiryRequest.setCustomerName(fNameEt.getText().toString());
            soldEnquiryRequest.setEmailId(emailNameEt.getText().toString());
            soldEnquiryRequest.setMobile(mobileNameEt.getText().toString());
            // Consent and device type are sent as the fixed value 1, and the pickup date comes
            // from AppConstants.selectedPickupDate.
            soldEnquiryRequest.setUserConsent(1);
            soldEnquiryRequest.setPickupDateAndTime(AppConstants.selectedPickupDate);
            soldEnquiryRequest.setDeviceType(1);
            soldEnquiryRequest.setFlexible_travel_date(traveldatecheck.isChecked());
            soldEnquiryRequest.setFree_auto_upgrade(optFreeCheck.isChecked());
            // A general enquiry (forActiveCarType false) sends inventory type 1 with an empty
            // vehicle name. Otherwise it sends type 2 with the selected car type.
            if (!forActiveCarType) {
                soldEnquiryRequest.setVehicleName("");
                soldEnquiryRequest.setInventory_type(1);
            } else {
                soldEnquiryRequest.setVehicleName(carTypeDropDown.getSelectedItem().toString());
                soldEnquiryRequest.setInventory_type(2);
            }
            EnquireNowRequest enquireNowRequest = new EnquireNowRequest();
            // The second request carries the same city key converted to a String by concatenation
            // with an empty string.
            enquireNowRequest.setCity_key("" + ((CityList) AppState.getInstance().getCities().get(cityDropDown.getSelectedItemPosition())).cityKey);
            enquireNowRequest.setCustomer_name(fNameEt.getText().toString());
            enquireNowRequest.setEmail_id(emailNameEt.getText().toString());
            enquireNowRequest.setMobile(mobileNameEt.getText().toString());
            enquireNowRequest.setVehicle_name(carTypeDropDown.getSelectedItem().toString());
            enquireNowRequest.setPickup_date(AppConstants.selectedPickupDate);
            // The first valid tap clears the gate, disables the button and sends both requests.
            // Either response cancels the form.
            if (enquiryAllowed) {
                enquiryAllowed = false;
                bookBtn.setEnabled(false);
                submitSoldEnquiry(soldEnquiryRequest, dialog, context);
                submitEnquiry(enquireNowRequest, dialog, context);
            }
            // Returning here skips the error dialog, even when the gate was already closed and
            // nothing was sent.
            return;
        }
        // Shown through AlertHelper with the last failing check's message.
        AlertHelper.showSingleButtonDialog(context.getString(R.string.error), errorMessage, context);
    }


    /**
     * Checkout terms dialog. It shows the terms HTML in a WebView and three consent boxes, ticked
     * at open, and writes consent codes to verificationModel when a box is toggled. Agree checks
     * the required boxes and calls actionListener.showEVerification. Back calls
     * actionListener.showCheckoutMessage.
     */
    public static void showTermsCheckoutDialog(Context context, CheckoutMainView actionListener,
                                               EVerificationModel verificationModel) {
        if (context == null) return;
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dummylayout);

        ImageView cancelImg = dialog.findViewById(R.id.closeBtn);
        Button btnAgree = dialog.findViewById(R.id.AgreeBtn);
        Button btnBack = dialog.findViewById(R.id.backBtn);
        CheckBox cbTermConditionCheckBox = dialog.findViewById(R.id.cbtermsandcondition);
        CheckBox cbSubsTermConditionCheckBox = dialog.findViewById(R.id.cbSubstermsandcondition);
        CheckBox cbWhatsappOptIn = dialog.findViewById(R.id.cbWhatsapp);

        WebView mWebView = dialog.findViewById(R.id.webView);
        TextView terms = dialog.findViewById(R.id.termsconditions);
        // Loads the HTML string from AppConstants with a null base URL, in UTF-8.
        mWebView.loadDataWithBaseURL(null, AppConstants.termsHtml, "text/html", "UTF-8", null);
        // The boxes are ticked before their listeners are attached, so these initial ticks write
        // nothing to verificationModel. The model keeps its own consent values until the user
        // toggles a box.
        cbWhatsappOptIn.setChecked(true);
        cbTermConditionCheckBox.setChecked(true);
        cbSubsTermConditionCheckBox.setChecked(true);


        applyTermsLinks(terms, context);


        // For booking type 1, the subscription box is filled from a format string with the tenure
        // and the pickup time, then shown.
        if (verificationModel != null && verificationModel.getBookingType() == 1) {
            cbSubsTermConditionCheckBox.setText(context.getString(R.string.subs_term_second_checkout, (verificationModel.getTenure() + ""), verificationModel.getPickupDateTime()));
            cbSubsTermConditionCheckBox.setVisibility(View.VISIBLE);
        }

        // Each consent is stored as 1 when ticked and 2 when unticked. A null model is skipped.
        cbTermConditionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (verificationModel != null) verificationModel.setTncConsent(1L);
            } else {
                if (verificationModel != null) verificationModel.setTncConsent(2L);
            }
        });
        cbSubsTermConditionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (verificationModel != null) verificationModel.setSubsConsent(1L);
            } else {
                if (verificationModel != null) verificationModel.setSubsConsent(2L);
            }

        });
        cbWhatsappOptIn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (verificationModel != null) verificationModel.setWhatsappConsent(1L);
            } else {
                if (verificationModel != null) verificationModel.setWhatsappConsent(2L);
            }

        });
        btnAgree.setOnClickListener(v -> {

            // Booking type 1 requires both the terms box and the subscription box. Every other
            // type, and a null model, needs only the terms box. The WhatsApp box is never
            // required.
            if (verificationModel != null && verificationModel.getBookingType() == 1) {
                if (cbTermConditionCheckBox.isChecked() && cbSubsTermConditionCheckBox.isChecked()) {
                    dialog.dismiss();
                    actionListener.showEVerification("Agree", verificationModel);
                } else {
                    // The Snackbar is attached to the dialog's decor view, so it appears inside
                    // the dialog and not on the screen behind it.
                    Snackbar.make(dialog.getWindow().getDecorView(), context.getString(R.string.agree_my_choize_term_condition),
                            Snackbar.LENGTH_LONG).show();
                }
            } else {
                if (cbTermConditionCheckBox.isChecked()) {
                    dialog.dismiss();
                    actionListener.showEVerification("Agree", verificationModel);
                } else {
                    Snackbar.make(dialog.getWindow().getDecorView(), context.getString(R.string.agree_my_choize_term_condition),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Back closes the dialog and reports "Agree" to showCheckoutMessage.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionListener.showCheckoutMessage("Agree");
            }
        });
        // The close icon only dismisses the dialog, and actionListener is not called.
        cancelImg.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
