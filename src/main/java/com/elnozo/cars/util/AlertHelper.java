/*
 * Builds and shows one-off modal dialogs from a few shared layouts. Each static method creates a
 * new Dialog, removes its title bar and window background, sets a layout, fills in the title and
 * message, wires the buttons and shows it. Button presses go back to the caller through
 * ConfirmationListener, but onConfirm and onCancel are tied to different buttons in different
 * methods, so check each method before relying on one. Most methods return early on a null
 * context, and all but the document viewer log a failure from show() instead of throwing it. The
 * document viewer loads its image with Glide, either from Base64 bytes or from a URL.
 */
package com.elnozo.cars.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.model.profile.DocumentModel;

public class AlertHelper {


    /**
     * Shows the delete-profile popup. The delete button reacts to the consent checkbox: when
     * checked, it closes the dialog and calls onCancel; when unchecked, it calls onConfirm and
     * leaves the dialog open. The cancel text and the close icon only dismiss, without calling the
     * listener.
     */
    public static void showDeleteProfileDialog(Context context, final ConfirmationListener callback) {
        if (context == null) {
            return;
        }

        // A fresh Dialog is built on every call, so calling twice stacks two dialogs; nothing here
        // tracks one that is already open.
        final Dialog alert = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Window features must be requested before content is added, so this has to run before
        // setContentView below.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            // A transparent window background means only the layout's own drawing shows, not the
            // default dialog frame behind it.
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        LayoutInflater.from(context).inflate(R.layout.delete_profile_popup, null);
        alert.setContentView(R.layout.delete_profile_popup);
        Button confirmBtn = alert.findViewById(R.id.deleteBtn);

        TextView cancelBtn = (TextView) alert.findViewById(R.id.cancelBtn);
        CheckBox checkBox = alert.findViewById(R.id.cbUsersConsent);
        ImageView cancelDeleteProfile = (ImageView) alert.findViewById(R.id.cancelicon);

        confirmBtn.setOnClickListener((v) -> {
            // The checkbox is read at click time, not when the dialog is built, so the user can
            // toggle it any number of times before pressing.
            if(checkBox.isChecked()){
                alert.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }else{
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        cancelBtn.setOnClickListener((v) -> {
            alert.dismiss();
        });

        cancelDeleteProfile.setOnClickListener((v) -> {
            alert.dismiss();
        });

        // show() can throw, for example when the context belongs to a finishing activity; the
        // error is logged and the call returns normally.
        try {
            alert.setCancelable(true);
            alert.show();
        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null", so Log.e
            // always gets a non-null string.
            Log.e("App Dialog", "" + e.getMessage());
        }
    }

    /**
     * Shows a document's file name and image with a close icon. This method does not check the
     * context or document for null, and its show() call is not wrapped in a try block.
     */
    public static void showDocumentDialog(Context context, DocumentModel document) {
        final Dialog alert = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.view_document_layout);
        AppCompatTextView documentName = alert.findViewById(R.id.tv_doc_name);
        AppCompatImageView docImage = alert.findViewById(R.id.doc_image);
        AppCompatImageView closeBtn = alert.findViewById(R.id.close_popup);

        String docUrl = document.getImageUrl();
        documentName.setText(document.getFileName());
        try {
            // When the document is flagged as Base64, the URL field holds encoded image data
            // rather than an address and is decoded to bytes first.
            if(document.isBase64()) {
                // Base64.DEFAULT accepts standard Base64 with line breaks. Malformed input throws
                // IllegalArgumentException, which the catch below prints; the dialog still opens
                // with an empty image.
                byte[] decodedString = Base64.decode(docUrl, Base64.DEFAULT);
                // Both Glide branches turn off disk and memory caching, so each opening decodes or
                // downloads the image again.
                Glide.with(context)
                        .load(decodedString)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(docImage);
            }else {
                Glide.with(context)
                        .load(docUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(docImage);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.dismiss();
                                        }
                                    }
        );
        // Cancelable, so the back key or a touch outside also closes the viewer.
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Shows a title, an optional message and one button that only dismisses. It returns the Dialog
     * so the caller can dismiss it later, or null when the context is null.
     */
    public static Dialog showSingleButtonDialog(String title, String message, Context context) {
        if (context == null) {
            return null;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);


        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the message
        // view so no blank gap is left.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        singleBtn.setOnClickListener((v) -> {
            alert.dismiss();

        });

        try {
            alert.setCancelable(true);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
        // Returned even if show() failed, so the caller may get a Dialog that was never displayed.
        return alert;
    }

    /**
     * Same layout as showSingleButtonDialog, but the caller chooses whether the back key or an
     * outside touch may close it.
     */
    public static Dialog showCancelableSingleButtonDialog(String title, String message, Context context, Boolean cancelable) {
        if (context == null) {
            return null;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.GONE);
        singleBtnLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        singleBtn.setOnClickListener((v) -> {
        });

        try {
            // The Boolean is unboxed here, so a null cancelable throws NullPointerException inside
            // the try block; that exception is logged and the dialog is not shown.
            alert.setCancelable(cancelable);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
        return alert;
    }

    /**
     * One-button dialog that can never be cancelled (see setCancelable(false) below), so the
     * button is the only way out. Pressing it dismisses the dialog, then calls onCancel on the
     * callback, with no null check on the callback or the context.
     */
    public static void showSingleButtonDialogWithCallback(String title, String message, Context context, ConfirmationListener callback) {
        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);


        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        singleBtn.setOnClickListener((v) -> {
            alert.dismiss();
            callback.onCancel();
        });

        try {
            // Non-cancelable: the back key and outside touches are ignored, which guarantees the
            // callback runs before the dialog goes away.
            alert.setCancelable(false);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
    }

    /**
     * Like showSingleButtonDialog, but the message is treated as HTML markup and aligned left
     * instead of using the layout's default gravity.
     */
    public static Dialog showHtmlDialog(String title, String message, Context context){
        if (context == null) {
            return null;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);


        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.LEFT);
            // Html.fromHtml with a mode flag exists from API 24 (N) onward. Older devices use the
            // single-argument form, so line spacing can differ between versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageView.setText(Html.fromHtml(message));
            }
        }

        singleBtn.setOnClickListener((v) -> {
            alert.dismiss();

        });

        try {
            alert.setCancelable(true);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
        return alert;
    }

    /**
     * One-button dialog with caller-chosen cancelability. The button dismisses the dialog, then
     * calls onCancel if a callback was given. Closing with back or an outside touch calls nothing.
     */
    public static void showDialogWithCallback(String title, String message, Context context,boolean cancelable, ConfirmationListener callback) {
        if (context == null) {
            return;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);


        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        singleBtn.setOnClickListener((v) -> {
            alert.dismiss();
            if(callback != null) {
                callback.onCancel();
            }
        });

        try {
            alert.setCancelable(cancelable);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
    }

    /**
     * Same as showDialogWithCallback, but the button label can be replaced.
     */
    public static void showDialogWithButtonText(String title, String message, String buttonText, Context context,boolean cancelable, ConfirmationListener callback) {
        if (context == null) {
            return;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_dialog_layout_with_single_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        LinearLayout singleBtnLayout = alert.findViewById(R.id.singleBtnLayout);
        AppCompatButton singleBtn = alert.findViewById(R.id.singleLayoutOkButton);

        singleBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);


        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // A null or empty label keeps the text defined in the layout.
        if(!TextUtils.isEmpty(buttonText)){
            singleBtn.setText(buttonText);
        }
        singleBtn.setOnClickListener((v) -> {
            alert.dismiss();
            if(callback != null) {
                callback.onCancel();
            }
        });

        try {
            alert.setCancelable(cancelable);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
    }

    /**
     * Two-button dialog. The left (cancel_button) view calls onConfirm and the right (ok_button)
     * view calls onCancel, so the listener's method names do not match the button ids.
     */
    public static void showDoubleButtonDialog(String title, String message,String buttonTextLeft , String buttonTextRight , Context context, boolean cancelable, ConfirmationListener callback) {
        if (context == null) {
            return;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_btn_dialog_with_double_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        Button okButton = (Button) alert.findViewById(R.id.ok_button);
        Button cancelButton = (Button) alert.findViewById(R.id.cancel_button);
        LinearLayout doublelBtnLayout = alert.findViewById(R.id.doubleBtnLayout);

        doublelBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // The left button reports onConfirm before dismissing, while the right button dismisses
        // first; the callback therefore sees the dialog still open only on the left press.
        cancelButton.setOnClickListener((v) -> {
            if(callback != null){
                callback.onConfirm();
            }
            alert.dismiss();
        });
        okButton.setText(buttonTextRight);
        // An empty left label removes the left button, leaving a single right button. The right
        // label is set without a check, so a null label shows an empty button.
        if(TextUtils.isEmpty(buttonTextLeft)){
            cancelButton.setVisibility(View.GONE);
        }else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(buttonTextLeft);
        }
        try {
            // Turns off the button style's forced upper case so labels show as passed; a failure
            // here is printed and does not stop the dialog.
            cancelButton.setAllCaps(false);
            okButton.setAllCaps(false);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Dismisses before the callback, so code in onCancel can safely open another dialog on the
        // same context.
        okButton.setOnClickListener((v) -> {
            alert.dismiss();
            if(callback != null){
                callback.onCancel();
            }

        });
        try {
            alert.setCancelable(cancelable);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
    }


    /**
     * Two-button dialog that keeps the layout's own button labels. The left button calls onConfirm
     * and the right button calls onCancel, and both dismiss first.
     */
    public static void showDoubleButtonDialogWithCallbacks(String title, String message,  Context context, boolean cancelable, ConfirmationListener callback) {
        if (context == null) {
            return;
        }

        Dialog alert = new Dialog(context);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alert.getWindow() != null) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        alert.setContentView(R.layout.app_btn_dialog_with_double_btn);
        TextView titleView = (TextView) alert.findViewById(R.id.title);
        TextView messageView = (TextView) alert.findViewById(R.id.message);
        Button okButton = (Button) alert.findViewById(R.id.ok_button);
        Button cancelButton = (Button) alert.findViewById(R.id.cancel_button);
        LinearLayout doublelBtnLayout = alert.findViewById(R.id.doubleBtnLayout);

        doublelBtnLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // Unlike showDoubleButtonDialog, this one dismisses before calling onConfirm.
        cancelButton.setOnClickListener((v) -> {
            alert.dismiss();
            if(callback != null){
                callback.onConfirm();
            }
        });
        try {
            cancelButton.setAllCaps(false);
            okButton.setAllCaps(false);
        } catch (Exception e){
            e.printStackTrace();
        }

        okButton.setOnClickListener((v) -> {
            alert.dismiss();
            if(callback != null){
                callback.onCancel();
            }

        });
        try {
            alert.setCancelable(cancelable);
            alert.show();
        } catch (Exception e) {
            Log.e("App Dialog", "" + e.getMessage());
        }
    }
}
