/*
 * Builds the chat screen's top bar in code as a horizontal LinearLayout: an icon on the left, a
 * bold title that takes the remaining width, and a close button on the right that finishes the
 * hosting activity. Each colour, image and size is taken first from the caller's arguments, then
 * from a resource looked up by name in the host app's package, then from a fixed default. Remote
 * images are fetched on the thread pool and applied through callbacks, possibly after the finished
 * layout has already been returned.
 */
package com.welmetix.welmetix.bot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.internal.NvLogger;

import app.datetime.AppIconLoader;
import app.datetime.NvUtils;
import app.image.BitmapLoadTask;
import app.callback.BitmapCallback;

/**
 * Holds the activity whose resources, package name and window supply every lookup below and whose
 * finish() the close button calls.
 */
public class ChatBotHeaderView {
    Activity activity;
    /**
     * Recreated by each buildHeader call and also used later by the close-image callback, so it
     * must still be set after buildHeader returns.
     */
    private AppIconLoader helper ;

    public ChatBotHeaderView(Activity activity) {
        this.activity = activity;
    }

   /**
    * Any argument may be null or empty to fall back to a resource or built-in default. A non-empty
    * colour string goes straight to Color.parseColor, which throws IllegalArgumentException on an
    * unparseable value, and that exception leaves this method.
    */
   LinearLayout buildHeader(String headerBGColor, String botName, String botNameTextColor, String botIconUrl){
       helper = new AppIconLoader(activity);
       LinearLayout headerLayout = new LinearLayout(activity);
       // Fixed height of 50dp converted to pixels; children use MATCH_PARENT height, so they fill
       // it minus the vertical padding.
       LinearLayout.LayoutParams headerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, helper.dpToPx(50));
       headerLayout.setLayoutParams(headerLayoutParam);
       headerLayout.setOrientation(LinearLayout.HORIZONTAL);
       headerLayout.setPadding(helper.dpToPx(10), helper.dpToPx(9), helper.dpToPx(5), helper.dpToPx(9));

       // getIdentifier returns 0 when the host app defines no colour with this name, which selects
       // the white fallback below.
       int headerBgColorSrc = activity.getResources().getIdentifier("nvCBHeaderBg", "color", activity.getPackageName());

       if(headerBGColor!= null && !headerBGColor.isEmpty())
           headerLayout.setBackgroundColor(Color.parseColor(headerBGColor));
       else if(headerBgColorSrc != 0)
           headerLayout.setBackgroundColor(activity.getResources().getColor(headerBgColorSrc));
       else
           headerLayout.setBackgroundColor(Color.WHITE);

       //** building and setting logo **//
       final ImageView imageView = new ImageView(activity);
       LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(helper.dpToPx(45), LinearLayout.LayoutParams.MATCH_PARENT);

       imageView.setLayoutParams(imageLayoutParams);
       headerLayout.addView(imageView);

       // A given URL is fetched off the main thread, so the image view stays empty until the
       // callback runs.
       if(botIconUrl != null && !botIconUrl.isEmpty()){
           BitmapCallback bitmapCallback = new BitmapCallback() {
               @Override
               public void onBitmap(Bitmap bitmap) {
                   imageView.setImageBitmap(bitmap);
               }
           };
           new BitmapLoadTask(bitmapCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, botIconUrl);
       }
       else{
           NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CBA", "No Specific icon-url found for chat-bot view. So, displaying app-icon.", 0);
           // Without a URL the host app's own icon is shown, and the bundled default drawable only
           // when that icon comes back null.
           Bitmap bitmap = helper.getAppIcon(activity.getPackageManager(), activity.getPackageName());
           if (bitmap != null)
               imageView.setImageBitmap(bitmap);
           else {
               Drawable drawable = activity.getResources().getDrawable(DrawableIds.nvdefaulticon);
               imageView.setImageDrawable(drawable);
           }

       }

       final TextView textview = new TextView(activity);
       // Zero width with weight 1 lets the title take all width left after the fixed-width icon
       // and close button; text beyond two lines is not shown.
       LinearLayout.LayoutParams textviewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
       textview.setLayoutParams(textviewLayoutParams);
       textview.setGravity(Gravity.CENTER_VERTICAL);
       // Margins are set on the params instance already attached to the view, so they still take
       // effect at layout.
       textviewLayoutParams.setMargins(helper.dpToPx(5), 0,helper.dpToPx(5), 0);
       textview.setMaxLines(2);
       headerLayout.addView(textview);
       textview.setTypeface(null, Typeface.BOLD);
       if(botName != null && !botName.isEmpty())
           textview.setText(botName);
       else
           textview.setText(new NvUtils(activity).getAppLabel());

       //** Set Default Title Text Color, if not provided **//
       int headerDefTitleTextColor = activity.getResources().getIdentifier("nvCBHeaderDefTitleTextColor", "color", activity.getPackageName());

       if(botNameTextColor != null && !botNameTextColor.isEmpty())
           textview.setTextColor(Color.parseColor(botNameTextColor));
       else {
           // Both steps can yield 0: no resource with that name, or a resolved colour value of 0
           // (fully transparent). Either case falls back to white.
           if (headerDefTitleTextColor != 0) {
               headerDefTitleTextColor = activity.getResources().getColor(headerDefTitleTextColor);
               if(headerDefTitleTextColor != 0)
                   textview.setTextColor(headerDefTitleTextColor);
               else
                   textview.setTextColor(Color.WHITE);
           }
           else
               textview.setTextColor(Color.WHITE);
       }

       int headerCloseBtnSize = activity.getResources().getIdentifier("nvCBHeaderCloseBtnSize", "integer", activity.getPackageName());

       //** Create and Set Header Close-Button **//

       int closeButtonSize = 18;
       // Default size is 18 unless the host app supplies an integer resource; a zero or negative
       // value there reverts to 18.
       if (headerCloseBtnSize != 0) {
           closeButtonSize = activity.getResources().getInteger(headerCloseBtnSize);

           if(closeButtonSize <= 0)
               closeButtonSize = 18;
       }

       final int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
       // Width is ten percent of the display width using integer division, e.g. 1080 px gives 108
       // px, and 1085 px also gives 108.
       final int closeButtonWidth = ((screenWidth * 10)/100);
       // Final copy so the anonymous callback below can capture it.
       final int closeButtonSizeFinal = closeButtonSize;


       final ImageButton closeButton = new ImageButton(activity);
       final LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(closeButtonWidth, LinearLayout.LayoutParams.MATCH_PARENT);
       closeButton.setLayoutParams(closeButtonLayoutParams);
       closeButton.setBackgroundColor(Color.TRANSPARENT);
       headerLayout.addView(closeButton);

       int customImageResource = activity.getResources().getIdentifier("nvCBHeaderCloseBtn", "string", activity.getPackageName());
       // One-element array so the anonymous callback can write into it. When the async path is
       // taken it is still null at the check after this block, so the synchronous setButtonBitmap
       // is skipped and the callback sets the image instead.
       final Bitmap[] crossImageBitmap = {null};
       if(customImageResource != 0){
           String buttonValue = activity.getString(customImageResource);
           // A value ending in .png, .jpg or .jpeg is fetched with BitmapLoadTask; otherwise it is
           // used as a drawable name. An empty value, the literal "null", or no matching drawable
           // all use the bundled cross image.
           if(!buttonValue.isEmpty() && !buttonValue.equals("null")) {
               int crossDrawable = activity.getResources().getIdentifier(buttonValue, "drawable", activity.getPackageName());
               if (buttonValue.endsWith(".png") || buttonValue.endsWith(".jpg") || buttonValue.endsWith(".jpeg")) {
                   BitmapCallback bitmapCallback = new BitmapCallback() {
                       @Override
                       public void onBitmap(Bitmap bitmap) {
                           if (bitmap != null){
                               helper.setButtonBitmap(closeButton, bitmap, closeButtonSizeFinal);
                           }
                           else {
                               crossImageBitmap[0] = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.cross_nv_new);
                               helper.setButtonBitmap(closeButton, crossImageBitmap[0], closeButtonSizeFinal);
                           }
                       }
                   };
                   new BitmapLoadTask(bitmapCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buttonValue);

               } else if (crossDrawable != 0) {
                   crossImageBitmap[0] = BitmapFactory.decodeResource(activity.getResources(), crossDrawable);

               }else {
                   crossImageBitmap[0] = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.cross_nv_new);
               }
           }
           else {
               crossImageBitmap[0] = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.cross_nv_new);
           }
       }
       else {
           crossImageBitmap[0] = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.cross_nv_new);
       }
       if(crossImageBitmap[0] != null)
           helper.setButtonBitmap(closeButton, crossImageBitmap[0], closeButtonSize);

       int nvClosebtnColor = activity.getResources().getIdentifier("nv_CBHeaderCloseBtnColor", "color", activity.getPackageName());
       // SRC_ATOP recolours only the image's opaque pixels; white is used when the host app
       // defines no colour resource.
       if(nvClosebtnColor != 0){
           nvClosebtnColor = activity.getResources().getColor(nvClosebtnColor);
           closeButton.setColorFilter(nvClosebtnColor, PorterDuff.Mode.SRC_ATOP);
       }else{
           closeButton.setColorFilter(Color.parseColor("#ffffff"),PorterDuff.Mode.SRC_ATOP);
       }

       // Pressing close ends the whole hosting activity, not just the header.
       closeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               activity.finish();
           }
       });

       return headerLayout;

   }
}
