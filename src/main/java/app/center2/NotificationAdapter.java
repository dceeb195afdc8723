/*
 * Shows inbox notification items in a RecyclerView, building each row's view tree in code and
 * filling it from a CenterItem. onCreateViewHolder adds an icon, a card, a rich-media area, text
 * lines, two action buttons and a time line, each under an id that NotificationViewHolder looks
 * up; their styling comes from optional resources found by name, with fallbacks. onBindViewHolder
 * fills those views, arranges the buttons, wires clicks that start NVClickHandler, and picks an
 * image mode from campaignType, loading missing bitmaps on pool threads and caching them in the
 * item. The static notifyRemoved calls the listener set by the latest bind, which records the
 * removal in preferences and shrinks the shared list.
 */
package app.center2;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.IntegerResources;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.StringResources;
import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.center.NotificationsListActivity;
import com.welmetix.welmetix.interfaces.StatusListener;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.NvLogger.LogLevel;
import com.welmetix.welmetix.internal.UrlFetcher;

import app.callback.BitmapCallback;
import app.center.view.TabOneFragment;
import app.center.view.TabThreeFragment;
import app.center.view.TabTwoFragment;
import app.datetime.AppIconLoader;
import app.image.AnimationLoadTask;
import app.image.CarouselImageTask;
import app.image.SliderImageTask;
import app.swipe.BitmapProcessor;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also the click listener for whole rows. Each row's mainLayout carries its holder
 * as a tag, and onClick reads the item back from that tag, so one listener instance serves every
 * row.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's own list, not a copy made here. The removal listener deletes from it
     * directly. SliderImageTask and CarouselImageTask receive the same list object, so every part
     * of the adapter sees each change at once.
     */
    ArrayList<CenterItem> notifications;
    Context context;
    /**
     * Being static, only one listener exists across all adapter instances. Every onBindViewHolder
     * replaces it, so notifyRemoved reaches the listener from whichever adapter bound a row last.
     * That listener works on the index passed to it, not on the row that installed it.
     */
    private static StatusListener statusListener;
    /**
     * Pixel size of the round app icon, from 46 dp in the constructor. It sizes the icon ImageView
     * and is also the target size for every bitmap drawn by makeCircleBitmap.
     */
    int iconWidth;
    int iconHeight;
    /**
     * Holds the most recently fetched app icon. onBindViewHolder overwrites it whenever a row
     * falls back to the app icon instead of a downloaded one.
     */
    Bitmap appIconBitmap;
    AppIconLoader appIconLoader;
    RecyclerView recyclerView;
    /**
     * Current carousel image index, shared by every row whose campaignType is "6". It is read and
     * moved by those rows' previous/next buttons and by their image-tap handler.
     */
    private int richSliderIndex = 0;
    /**
     * Current slider image index, shared by every row whose campaignType is "3". It is moved by
     * those rows' first and second buttons and read by the image-tap handler.
     */
    private int imageSliderIndex = 0;
    /**
     * Set anew on every onCreateViewHolder call from the optional font asset. Every text view
     * built after that point uses it, except the coupon line.
     */
    Typeface typeface;
    /**
     * Image count of the carousel row that was bound most recently. Both the next button and the
     * image-tap handler clamp richSliderIndex against this value.
     */
    private int richSliderSize;
    /**
     * Image count of the slider row that was bound most recently. Both button handlers bound at
     * the same time read it to keep imageSliderIndex in range.
     */
    private int imageSliderSize;
    /**
     * Same object as context, cast once in the constructor. The click handlers read its
     * dismissCode and call finish() on it.
     */
    NotificationsListActivity activity;

    /**
     * Precondition: context must be a NotificationsListActivity, or the cast below throws
     * ClassCastException before any field after it is set. The icon size is worked out once here,
     * and every row reuses it.
     */
    public NotificationAdapter(Context context, ArrayList<CenterItem> notifications,RecyclerView recyclerView) {
        this.notifications = notifications;
        this.context = context;
        this.recyclerView = recyclerView;
        this.activity = (NotificationsListActivity) context;
        appIconLoader = new AppIconLoader(context);
        iconWidth = appIconLoader.dpToPx(46);
        iconHeight = appIconLoader.dpToPx(46);
    }

    /**
     * Removal history is both read and written through this one private preferences file, so the
     * listener in onBindViewHolder always appends to the history it last saved.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("WelmeTix", Context.MODE_PRIVATE);
    }


    /**
     * Returns a new ARGB bitmap of width by height with a circular clip. The whole source is
     * scaled into the full target rectangle, so a non-square source is stretched, not cropped.
     * With a null source the result is a fully transparent circle area. For example, a 92 by 92
     * target gets its center at 45.5, 45.5 and a radius of 46.
     */
    private Bitmap makeCircleBitmap(Bitmap sourceBitmap, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path p = new Path();
        // The radius uses the smaller side, so a non-square target still gets a full circle that
        // touches the shorter edges.
        p.addCircle((width - 1) / 2f, (height - 1) / 2f, Math.min(width, height) / 2f, Path.Direction.CCW);
        canvas.clipPath(p);
        paint.setAntiAlias(true);
        // A null source skips drawing only. The blank output is still returned, so callers always
        // receive a bitmap to set.
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight()), new Rect(0, 0, width, height), paint);
        }
        return output;
    }

    /**
     * Static entry point for removing a row at a list position. It does nothing until at least one
     * onBindViewHolder has installed a listener.
     */
    public static void notifyRemoved(int position) {
        if (statusListener != null) {
            statusListener.onStatusChanged(position);
        }
    }

    /**
     * Starts NVClickHandler for a tap on a slider or carousel image. Item data is read from nc at
     * position, while target and url come from the tapped image and clickType carries the image
     * index "0" to "2". The inner catch covers failures from startActivity. The outer catch covers
     * failures while building the extras, such as an index outside nc or a null actionParams.
     */
    private void launchNotificationAction(final ArrayList<CenterItem> nc, final int position, String target, String url, String clickType) {

        try {
            final Intent intent = new Intent(context, NVClickHandler.class);
            // NEW_TASK together with CLEAR_TOP and SINGLE_TOP is used by every launch in this
            // adapter. NEW_TASK lets the start work even if context is not an activity, and the
            // other two reuse an existing NVClickHandler at the top of the stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("activityToLaunch", url);
            intent.putExtra("actionParamsArray", nc.get(position).actionParams.toString());
            intent.putExtra("type", nc.get(position).campaignType);
            intent.putExtra("actionExtra", nc.get(position).couponCode);
            intent.putExtra("nid", nc.get(position).notificationId);
            // Both nid and sid carry the notification id. The same pairing appears in every intent
            // built in this adapter.
            intent.putExtra("sid", nc.get(position).notificationId);
            intent.putExtra("isFromNC", true);
            intent.putExtra("actionType", clickType);
            intent.putExtra("callToAction", clickType);
            intent.putExtra("tag", "tag");
            intent.putExtra("target", target);
            intent.putExtra("url", url);
            intent.putExtra("statsType", "inbox_click");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error22 = " + e,0);
            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error23 = " + e,0);
        }
    }



    /**
     * Builds one row. getItemViewType returns the position, so this runs for each position that
     * lacks a holder of its own. Each child gets an id from NvIdIds before it is attached, and
     * NotificationViewHolder relies on those ids. A view left without an id would leave the
     * matching holder field null and make onBindViewHolder throw.
     */
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(NvLayoutIds.notification_row_layout, parent, false);
        //Main Layout ...............................................................................................
        float scale = context.getResources().getDisplayMetrics().density;
        // getIdentifier returns 0 when the app defines no resource with that name. The same
        // check-then-fallback pattern is used for every optional color, size and integer in this
        // method.
        int typeFaceStringId = context.getResources().getIdentifier("nv_fontAsset","string", context.getPackageName());

        if (typeFaceStringId != 0) {
            String FontAsset = context.getString(typeFaceStringId);
            // The literal text "null" and an empty string are both treated as no font, so the
            // default typeface is used.
            if (FontAsset != null && !FontAsset.equals("null") && !FontAsset.isEmpty()) {
                // createFromAsset throws when the named asset cannot be loaded; the catch falls
                // back to the default typeface and logs the error.
                try {
                    this.typeface = Typeface.createFromAsset(context.getAssets(), FontAsset);
                } catch (Exception e2) {
                    this.typeface = Typeface.DEFAULT;
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error2 = " + e2,0);
                }
            } else {
                this.typeface = Typeface.DEFAULT;
            }
        } else {
            this.typeface = Typeface.DEFAULT;
        }

        // mainLayout is the only view taken from the inflated XML layout. Everything else in the
        // row is created below and attached under it.
        LinearLayout mainLayout = (LinearLayout) view.findViewById(NvIdIds.row_mainLayout);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        // To add Space between notifications
        int dpAsPixels = appIconLoader.dpToPx(10);
        mainLayout.setPadding(dpAsPixels, appIconLoader.dpToPx(1), dpAsPixels, 0);

        //App Icon Layout ............................................,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,.........................................
        RelativeLayout icon_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams nvrow_iconRL_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        icon_layout.setLayoutParams(nvrow_iconRL_lp);
        icon_layout.setId(NvIdIds.nv_row_iconRL);
        mainLayout.addView(icon_layout);

        //Progress Bar.................................................................................................................
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams progress_bar_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progress_bar_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        pb.setIndeterminate(true);
        pb.setLayoutParams(progress_bar_lp);
        pb.setId(NvIdIds.nv_progressBar);
        pb.setVisibility(View.INVISIBLE);
        pb.setMax(100);

        ImageView iconIV = new ImageView(context);
        LinearLayout.LayoutParams icon_iv_lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconIV.setLayoutParams(icon_iv_lp);
        iconIV.setScaleType(ImageView.ScaleType.FIT_XY);
        iconIV.setId(NvIdIds.nv_row_iconIV);

        // To Make Rounded Border For App Icon..................................................................
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(appIconLoader.dpToPx(25));
        shape.setStroke(appIconLoader.dpToPx(1), Color.TRANSPARENT);

        // for BackGround color
        int iconBgColor = context.getResources().getIdentifier("nv_center_iconBgColor", "color", context.getPackageName());
        if (iconBgColor != 0) {
            int color = context.getResources().getColor(iconBgColor);
            if (color != 0) {
                shape.setColor(color);
            } else {
                shape.setColor(Color.parseColor("#EBEBEB"));
            }

        } else {

            shape.setColor(Color.parseColor("#EBEBEB"));
        }
        // View.setBackground exists only from API 16 (Jelly Bean). On older devices the icon is
        // drawn with no background shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iconIV.setBackground(shape);
        }

        icon_layout.addView(iconIV);
        icon_layout.addView(pb);
        //Sub Main Layout >>>>>>>>>>>>
        LinearLayout sub_main_layout = new LinearLayout(context);
        LinearLayout.LayoutParams sub_main_layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sub_main_layout_lp.leftMargin = appIconLoader.dpToPx(10);
        sub_main_layout.setLayoutParams(sub_main_layout_lp);
        sub_main_layout.setOrientation(LinearLayout.VERTICAL);
        sub_main_layout.setId(NvIdIds.nv_row_subMainLL);

        mainLayout.addView(sub_main_layout);

        ///////////  Description Layout .................................
        LinearLayout descriptionLL = new LinearLayout(context);
        LinearLayout.LayoutParams descriptionLL_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionLL.setLayoutParams(descriptionLL_lp);
        descriptionLL.setId(NvIdIds.nv_row_descriptionLL);

        int descriptionLL_padding;

        // A single width in dp serves two purposes: the padding of descriptionLL and the stroke of
        // its border. The card therefore sits just inside the stroke. A negative resource value
        // falls back to 3, while 0 is kept and removes both border and padding.
        int borderWidth = 3;
        int nvCenter_CardViewBorderWidth = context.getResources().getIdentifier("nv_center_cardview_borderWidth", "integer", context.getPackageName());
        if (nvCenter_CardViewBorderWidth != 0) {
            borderWidth = context.getResources().getInteger(nvCenter_CardViewBorderWidth);
            if (borderWidth < 0) {
                borderWidth = 3;
            }
        }
        descriptionLL_padding = appIconLoader.dpToPx(borderWidth);
        descriptionLL.setPadding(descriptionLL_padding, descriptionLL_padding, descriptionLL_padding, descriptionLL_padding);

        descriptionLL.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable descriptionLL_shape = new GradientDrawable();
        descriptionLL_shape.setColor(Color.TRANSPARENT);

        int borderColor = Color.parseColor("#94989F");
        int NvCenter_CardViewBorderColor = context.getResources().getIdentifier("nv_center_cardview_borderColor", "color", context.getPackageName());
        if (NvCenter_CardViewBorderColor != 0) {
            borderColor = context.getResources().getColor(NvCenter_CardViewBorderColor);
        }
        descriptionLL_shape.setStroke(appIconLoader.dpToPx(borderWidth), borderColor);

        // The radius starts out in dp and is converted to pixels here. A negative resource value
        // falls back to 10 dp. The same pixel value is reused below for the corners of the card's
        // content background.
        int descriptionLL_radius = 10;
        int NvCenter_CardViewBorderRadius = context.getResources().getIdentifier("nv_center_cardview_borderRadius", "integer", context.getPackageName());
        if (NvCenter_CardViewBorderRadius != 0) {
            descriptionLL_radius = context.getResources().getInteger(NvCenter_CardViewBorderRadius);
            if (descriptionLL_radius >= 0) {
                descriptionLL_radius = appIconLoader.dpToPx(descriptionLL_radius);
            } else {
                descriptionLL_radius = appIconLoader.dpToPx(10);
            }

        } else {
            descriptionLL_radius = appIconLoader.dpToPx(10);
        }
        // To apply corners radius
        descriptionLL_shape.setCornerRadii(new float[]{descriptionLL_radius, descriptionLL_radius, descriptionLL_radius, descriptionLL_radius,

                descriptionLL_radius, descriptionLL_radius, descriptionLL_radius, descriptionLL_radius});

        descriptionLL.setBackgroundDrawable(descriptionLL_shape);

        sub_main_layout.addView(descriptionLL);

        //Card View >>>>>>>>>>>>>>>>>..................................................................................................................................
        CardView cardView = new CardView(context);
        LinearLayout.LayoutParams card_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(card_layout_params);
        // The card padding is 25 dp on every side. The content layout below fills the card and
        // draws the rounded background itself.
        int card_layout_padding = appIconLoader.dpToPx(25);
        cardView.setPadding(card_layout_padding, card_layout_padding, card_layout_padding, card_layout_padding);
        cardView.setId(NvIdIds.nv_row_cardView);
        cardView.setBackgroundColor(Color.TRANSPARENT);

        // This radius stays in dp and is converted only where it is used. The CTA button shapes
        // below reuse the same dp value, so the button corners match the card corners. A missing
        // resource or a negative value gives 9.
        int nvCenter_cardview_radius;
        int NvCenter_CardViewRadius = context.getResources().getIdentifier("nv_center_cardview_radius", "integer", context.getPackageName());
        if (NvCenter_CardViewRadius != 0) {
            nvCenter_cardview_radius = context.getResources().getInteger(NvCenter_CardViewRadius);
            if (nvCenter_cardview_radius < 0) {
                nvCenter_cardview_radius = 9;
            }
        } else {
            nvCenter_cardview_radius = 9;
        }
        cardView.setRadius(appIconLoader.dpToPx(nvCenter_cardview_radius));
        descriptionLL.addView(cardView);

        //Card View Layout >>>>>>>...................................................................................................................................
        LinearLayout cardView_layout = new LinearLayout(context);
        LinearLayout.LayoutParams cardView_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardView_layout.setOrientation(LinearLayout.VERTICAL);
        cardView_layout.setId(NvIdIds.nv_row_cardViewLL);
        cardView_layout.setLayoutParams(cardView_layout_params);
        cardView.addView(cardView_layout);
        //To apply corner radius on cardviewLl .............................................................................................................................
        GradientDrawable cardView_layout_shape = new GradientDrawable();
        cardView_layout_shape.setCornerRadii(new float[]{descriptionLL_radius, descriptionLL_radius, descriptionLL_radius, descriptionLL_radius,

                descriptionLL_radius, descriptionLL_radius, descriptionLL_radius, descriptionLL_radius});

        // Without a content color resource the card content is white. The shape reuses
        // descriptionLL_radius, so its corners follow the border's corners.
        int NvCenter_ContentBgColor = context.getResources().getIdentifier("nv_center_contentBgColor", "color", context.getPackageName());
        if (NvCenter_ContentBgColor != 0) {
            cardView_layout_shape.setColor(context.getResources().getColor(NvCenter_ContentBgColor));
        } else {
            cardView_layout_shape.setColor(Color.WHITE);
        }

        cardView_layout.setBackgroundDrawable(cardView_layout_shape);
        //Card View Layout  End ........................................................................................................................................................................................................................................................

        // To make Rich Layout Size...............................................................................................................................................
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenSize = screenWidth / 2;

        // Empty layout
        LinearLayout emptyLayout = new LinearLayout(context);
        emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emptyLayout.setBackgroundColor(Color.WHITE);

        //Rich Main Layout >>>>>>>........................................,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,.........................
        RelativeLayout rich_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams nvrow_richRL_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rich_layout.setLayoutParams(nvrow_richRL_lp);
        rich_layout.setId(NvIdIds.nv_row_richRL);
        cardView_layout.addView(rich_layout);

        // The rich progress bar is shared by all image modes. It is passed to BitmapDownloadTask
        // and to the animation, slider and carousel tasks.
        ProgressBar rich_image_pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams rich_image_pb_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rich_image_pb_lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        rich_image_pb.setLayoutParams(rich_image_pb_lp);
        rich_image_pb.setId(NvIdIds.nv_richImagePB);
        rich_image_pb.setVisibility(View.INVISIBLE);
        rich_image_pb.setMax(100);

        ImageView rich_image_view = new ImageView(context);
        LinearLayout.LayoutParams rich_image_view_lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenSize);
        rich_image_view.setLayoutParams(rich_image_view_lp);
        rich_image_view.setScaleType(ImageView.ScaleType.FIT_XY);
        rich_image_view.setId(NvIdIds.nv_row_richIV);

        // Both carousel buttons are 40 dp square, rounded to the nearest pixel. For example, at
        // density 2.0 this gives (int)(80 + 0.5) = 80 pixels.
        int desiredWidth = (int) (40 * scale + 0.5f);
        int desiredHeight = (int) (40 * scale + 0.5f);

        Button btnPre = new Button(context);
        btnPre.setId(NvIdIds.nv_prevBtn);
        RelativeLayout.LayoutParams params_pre = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        // Each button is centered vertically on its own edge of the rich area. Both stay GONE
        // until the bind step handles a row with campaignType "6".
        params_pre.addRule(RelativeLayout.CENTER_VERTICAL);
        params_pre.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnPre.setLayoutParams(params_pre);
        btnPre.setBackgroundResource(DrawableIds.nv_previous_btn);
        btnPre.setVisibility(View.GONE);

        Button btnNext = new Button(context);
        btnNext.setId(NvIdIds.nv_nextBtn);
        RelativeLayout.LayoutParams params_next = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        params_next.addRule(RelativeLayout.CENTER_VERTICAL);
        params_next.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnNext.setLayoutParams(params_next);
        btnNext.setBackgroundResource(DrawableIds.nv_next_btn);
        btnNext.setVisibility(View.GONE);

        ImageView gifImageView = new ImageView(context);
        gifImageView.setId(NvIdIds.nv_gifIv);
        gifImageView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenSize));
        gifImageView.setVisibility(View.GONE);

        // The gif frame matches the rich image's size. Centered in it is a 150 by 150 pixel
        // overlay icon (raw pixels, not dp), which onBindViewHolder shows while the animation is
        // stopped.
        FrameLayout gifImageLayout = new FrameLayout(context);
        gifImageLayout.setId(NvIdIds.nv_gifLL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                screenSize);
        params.gravity = Gravity.CENTER;
        gifImageLayout.setLayoutParams(params);
        gifImageLayout.setVisibility(View.GONE);


        ImageView thumbnail = new ImageView(context);
        thumbnail.setId(NvIdIds.nv_thumbnail);
        FrameLayout.LayoutParams paramsThumbnail = new FrameLayout.LayoutParams(150, 150);
        paramsThumbnail.gravity = Gravity.CENTER;
        thumbnail.setLayoutParams(paramsThumbnail);
        thumbnail.setBackgroundResource(DrawableIds.playgificon);
        thumbnail.setVisibility(View.INVISIBLE);

        gifImageLayout.addView(gifImageView);
        gifImageLayout.addView(thumbnail);

        // The addView order sets the drawing order: the image first, then the progress bar, then
        // the buttons, then the gif frame on top.
        rich_layout.addView(rich_image_view);
        rich_layout.addView(rich_image_pb);

        rich_layout.addView(btnPre);
        rich_layout.addView(btnNext);
        rich_layout.addView(gifImageLayout);

        TextView titleTV = new TextView(context);
        LinearLayout.LayoutParams title_tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_tv_lp.topMargin = appIconLoader.dpToPx(5);
        titleTV.setLayoutParams(title_tv_lp);
        titleTV.setId(NvIdIds.nv_row_titleTV);

        titleTV.setPadding(appIconLoader.dpToPx(15), 0, appIconLoader.dpToPx(15), appIconLoader.dpToPx(5));
        // The boxed Integer is unboxed by the != 0 comparison. A missing resource leaves the title
        // gray (#696E79).
        Integer NvCenterPush_TitleColor = context.getResources().getIdentifier("nv_center_push_titleColor", "color", context.getPackageName());

        if (NvCenterPush_TitleColor != 0) {
            titleTV.setTextColor(context.getResources().getColor(NvCenterPush_TitleColor));
        } else {
            titleTV.setTextColor(Color.parseColor("#696E79"));
        }
        // The text style comes from a resource named by the first argument. BOLD is passed as the
        // style to use when no such resource exists.
        titleTV.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_TitleTextStyle", Typeface.BOLD));

        Integer nvCenterTitleFontSize = context.getResources().getIdentifier("nvCenterTitleFontSize", "integer", context.getPackageName());
        if (nvCenterTitleFontSize != 0) {
            // setTextSize with a bare number uses scaled pixels (sp), so the resource value is
            // read as sp. Without the resource the title is 18 sp.
            titleTV.setTextSize(context.getResources().getInteger(nvCenterTitleFontSize));
        } else {
            titleTV.setTextSize(18);
        }
        cardView_layout.addView(titleTV);

        TextView messageTV = new TextView(context);
        LinearLayout.LayoutParams message_tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageTV.setLayoutParams(message_tv_lp);
        messageTV.setId(NvIdIds.nv_row_msgTV);
        // The text starts out empty; onBindViewHolder fills it, and for a blank message it also
        // collapses the view.
        messageTV.setText("");
        messageTV.setPadding(appIconLoader.dpToPx(15), 0, appIconLoader.dpToPx(15), appIconLoader.dpToPx(5));

        Integer NvCenterPush_MessageColor = context.getResources().getIdentifier("nv_center_push_messageColor", "color", context.getPackageName());
        if (NvCenterPush_MessageColor != 0) {
            messageTV.setTextColor(context.getResources().getColor(NvCenterPush_MessageColor));
        } else {
            messageTV.setTextColor(Color.parseColor("#B4B4B4"));
        }
        // The message size is looked up under its own resource name. If no such resource exists,
        // the message is drawn at 18 sp, the same as the title.
        Integer nvCenterPush_MessageFontSize = context.getResources().getIdentifier("nvCenter_push_Message_fontSize", "integer", context.getPackageName());
        if (nvCenterPush_MessageFontSize != 0) {
            messageTV.setTextSize(context.getResources().getInteger(nvCenterPush_MessageFontSize));
        } else {
            messageTV.setTextSize(18);
        }
        messageTV.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_push_MsgStyle", Typeface.NORMAL));

        cardView_layout.addView(messageTV);

        TextView summaryTV = new TextView(context);
        LinearLayout.LayoutParams summary_tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryTV.setLayoutParams(summary_tv_lp);
        summaryTV.setId(NvIdIds.nv_row_summaryTV);
        summaryTV.setText("");

        summaryTV.setPadding(appIconLoader.dpToPx(15), 0, appIconLoader.dpToPx(15), appIconLoader.dpToPx(5));
        summaryTV.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_push_SummaryStyle", Typeface.NORMAL));

        Integer NvCenterPush_SummaryColor = context.getResources().getIdentifier("nv_center_pushSummaryColor", "color", context.getPackageName());
        if (NvCenterPush_SummaryColor != 0) {
            summaryTV.setTextColor(context.getResources().getColor(NvCenterPush_SummaryColor));
        } else {
            summaryTV.setTextColor(Color.parseColor("#B4B4B4"));
        }
        // Without a size resource the summary is 14 sp, smaller than the title and message.
        Integer nvCenterSummaryFontSize = context.getResources().getIdentifier("nvCenterSummaryFontSize", "integer", context.getPackageName());
        if (nvCenterSummaryFontSize != 0) {
            summaryTV.setTextSize(context.getResources().getInteger(nvCenterSummaryFontSize));
        } else {
            summaryTV.setTextSize(14);
        }
        cardView_layout.addView(summaryTV);


        TextView couponcodeTV = new TextView(context);
        LinearLayout.LayoutParams couponcode_tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        couponcodeTV.setLayoutParams(couponcode_tv_lp);
        couponcodeTV.setId(NvIdIds.nv_row_couponTV);
        couponcodeTV.setText("");

        couponcodeTV.setPadding(appIconLoader.dpToPx(15), 0, appIconLoader.dpToPx(15), appIconLoader.dpToPx(5));

        Integer NvCenterCoupon_Code = context.getResources().getIdentifier("nv_center_coupon_codeColor", "color", context.getPackageName());
        if (NvCenterCoupon_Code != 0) {
            couponcodeTV.setTextColor(context.getResources().getColor(NvCenterCoupon_Code));
        } else {
            couponcodeTV.setTextColor(Color.parseColor("#000000"));
        }

        // A null typeface with BOLD gives the platform's bold default. The coupon line does not
        // use the custom font asset.
        couponcodeTV.setTypeface(null, Typeface.BOLD);
        cardView_layout.addView(couponcodeTV);

        // A 1 dp rule between the text and the buttons. onBindViewHolder hides it together with
        // the button row when no button is shown.
        View line = new View(context);
        LinearLayout.LayoutParams v_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appIconLoader.dpToPx(1));
        line.setLayoutParams(v_lp);
        line.setId(NvIdIds.nv_row_line);
        int LineColor = context.getResources().getIdentifier("nv_center_lineAboveCTAColor", "color", context.getPackageName());
        if (LineColor != 0) {
            line.setBackgroundColor(context.getResources().getColor(LineColor));
        } else {
            line.setBackgroundColor(Color.GRAY);
        }
        cardView_layout.addView(line);


        // The button row has a weight sum of 2. Two buttons of 0.9975 and a divider of 0.005 add
        // up to exactly 2 (1.995 + 0.005), so the buttons split the width evenly around a thin
        // divider.
        LinearLayout btnMainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams actionBtnLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnMainLayout.setLayoutParams(actionBtnLayout_lp);
        btnMainLayout.setId(NvIdIds.nv_row_actionBtnMainLL);
        btnMainLayout.setGravity(Gravity.CENTER);
        btnMainLayout.setWeightSum(2);
        cardView_layout.addView(btnMainLayout);

        //btnLayout1...............
        LinearLayout btn_layout1 = new LinearLayout(context);
        LinearLayout.LayoutParams btn_linear_layout_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.9975f);
        btn_layout1.setLayoutParams(btn_linear_layout_lp);
        btn_layout1.setId(NvIdIds.nv_row_btnLL1);
        btn_layout1.setOrientation(LinearLayout.HORIZONTAL);
        btn_layout1.setGravity(Gravity.CENTER);
        int btnLeftRightPadding = appIconLoader.dpToPx(8);
        btn_layout1.setPadding(btnLeftRightPadding, btnLeftRightPadding, btnLeftRightPadding, btnLeftRightPadding);

        GradientDrawable btn1_shape = new GradientDrawable();
        // Zeros for the first two corners leave the top square. The last three pairs round the
        // bottom-right and bottom-left corners to match the card's corner radius.
        btn1_shape.setCornerRadii(new float[]{0, 0, 0, 0,
                appIconLoader.dpToPx(nvCenter_cardview_radius), appIconLoader.dpToPx(nvCenter_cardview_radius), appIconLoader.dpToPx(nvCenter_cardview_radius),
                appIconLoader.dpToPx(nvCenter_cardview_radius)});

        int NvCenter_CTA_FirstBgColor = context.getResources().getIdentifier("nv_center_cta_firstBgColor", "color", context.getPackageName());
        if (NvCenter_CTA_FirstBgColor != 0) {
            btn1_shape.setColor(context.getResources().getColor(NvCenter_CTA_FirstBgColor));
        } else {
            btn1_shape.setColor(Color.parseColor("#ffffff"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_layout1.setBackground(btn1_shape);
        }
        btnMainLayout.addView(btn_layout1);

        // The button icon size is in raw pixels. Any resource value under 45 is replaced by 50.
        // For example, 40 becomes 50 and 60 stays 60.
        int Nv_Btn_Icon_Size = 50;
        int NvCenter_CTA_BtnIconSize = context.getResources().getIdentifier("nv_center_cta_BtnIconSize", "integer", context.getPackageName());
        if (NvCenter_CTA_BtnIconSize != 0) {
            Nv_Btn_Icon_Size = context.getResources().getInteger(NvCenter_CTA_BtnIconSize);
            if (Nv_Btn_Icon_Size == 0 || Nv_Btn_Icon_Size < 45) {
                Nv_Btn_Icon_Size = 50;
            }
        }

        // Each icon stays GONE unless onBindViewHolder finds a drawable by the name the item
        // gives. A tint color resource, when present, is applied as a color filter.
        ImageView btnIV1 = new ImageView(context);
        LinearLayout.LayoutParams btn_iv_layout_lp = new LinearLayout.LayoutParams(Nv_Btn_Icon_Size, Nv_Btn_Icon_Size);
        btnIV1.setLayoutParams(btn_iv_layout_lp);
        btnIV1.setId(NvIdIds.nv_row_btnIV1);
        btnIV1.setPadding(10, 2, 10, 5);
        btnIV1.setVisibility(View.GONE);
        int Nv_CTA_First_IconTintColor = context.getResources().getIdentifier("nv_center_cta_first_IconTintColor", "color", context.getPackageName());
        if (Nv_CTA_First_IconTintColor != 0) {
            btnIV1.setColorFilter(context.getResources().getColor(Nv_CTA_First_IconTintColor));
        }
        btn_layout1.addView(btnIV1);

        TextView btnTV = new TextView(context);
        LinearLayout.LayoutParams btn_tv_layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnTV.setLayoutParams(btn_tv_layout_lp);

        btnTV.setText("");
        btnTV.setId(NvIdIds.nv_row_abTV1);
        btnTV.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_push_ctaStyle", Typeface.NORMAL));

        Integer nvCenter_CTA_TextFontSize = context.getResources().getIdentifier("nv_center_cta_TextFontSize", "integer", context.getPackageName());
        // The button text size defaults to 12 sp. A resource value of 0 also falls back to 12,
        // while other values are used as they are.
        int btnTV1_Text_Font_Size = 12;
        if (nvCenter_CTA_TextFontSize != 0) {
            btnTV1_Text_Font_Size = context.getResources().getInteger(nvCenter_CTA_TextFontSize);
            if (btnTV1_Text_Font_Size == 0) {
                btnTV1_Text_Font_Size = 12;
            }
        }
        btnTV.setTextSize(btnTV1_Text_Font_Size);

        Integer nv_center_cta_first = context.getResources().getIdentifier("nv_center_cta_first", "color", context.getPackageName());
        if (nv_center_cta_first != 0) {
            btnTV.setTextColor(context.getResources().getColor(nv_center_cta_first));
        } else {
            btnTV.setTextColor(Color.parseColor("#696E79"));
        }
        btnTV.setPadding(0, 2, 10, 5);
        btn_layout1.addView(btnTV);

        // Button Divider......................................................................

        LinearLayout actionBtnDivider = new LinearLayout(context);
        // The divider spans the full height of the button row. onBindViewHolder hides it when only
        // the second button is shown.
        LinearLayout.LayoutParams actionBtnDivider_lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.005f);
        actionBtnDivider.setLayoutParams(actionBtnDivider_lp);
        actionBtnDivider.setId(NvIdIds.nv_row_actionBtnDivider);
        int nv_center_cta_BtnDividerColor = context.getResources().getIdentifier("nv_center_cta_BtnDividerColor", "color", context.getPackageName());
        if (nv_center_cta_BtnDividerColor != 0) {
            actionBtnDivider.setBackgroundColor(context.getResources().getColor(nv_center_cta_BtnDividerColor));
        } else {
            actionBtnDivider.setBackgroundColor(Color.parseColor("#696E79"));
        }

        btnMainLayout.addView(actionBtnDivider);


        // btnLayout2............................................................................>>>>>>>>>>>>>>>>>>>

        LinearLayout btn_layout2 = new LinearLayout(context);
        LinearLayout.LayoutParams btn_linear_layout2_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.9975f);
        btn_layout2.setLayoutParams(btn_linear_layout2_lp);
        btn_layout2.setId(NvIdIds.nv_row_btnLL2);
        btn_layout2.setOrientation(LinearLayout.HORIZONTAL);
        btn_layout2.setGravity(Gravity.CENTER);
        // The second button uses the same 8 dp padding and the same bottom-rounded shape as the
        // first, with its own background color resource.
        int btnLeftRightPadding2 = appIconLoader.dpToPx(8);
        btn_layout2.setPadding(btnLeftRightPadding2, btnLeftRightPadding2, btnLeftRightPadding2, btnLeftRightPadding2);
        btnMainLayout.addView(btn_layout2);

        // btn_layout2  setbackground with shape
        GradientDrawable btn2_shape = new GradientDrawable();
        btn2_shape.setCornerRadii(new float[]{0, 0, 0, 0,
                appIconLoader.dpToPx(nvCenter_cardview_radius), appIconLoader.dpToPx(nvCenter_cardview_radius), appIconLoader.dpToPx(nvCenter_cardview_radius),
                appIconLoader.dpToPx(nvCenter_cardview_radius)});

        int NvCenter_CTA_secondBgColor = context.getResources().getIdentifier("nv_center_cta_secondBgColor", "color", context.getPackageName());
        if (NvCenter_CTA_secondBgColor != 0) {
            btn2_shape.setColor(context.getResources().getColor(NvCenter_CTA_secondBgColor));
        } else {
            btn2_shape.setColor(Color.parseColor("#ffffff"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_layout2.setBackground(btn2_shape);
        }

        ImageView btnIV2 = new ImageView(context);
        LinearLayout.LayoutParams btn2_iv_layout_lp = new LinearLayout.LayoutParams(Nv_Btn_Icon_Size, Nv_Btn_Icon_Size);
        btnIV2.setLayoutParams(btn2_iv_layout_lp);
        btnIV2.setId(NvIdIds.nv_row_btnIV2);
        btnIV2.setPadding(10, 2, 10, 5);
        btnIV2.setVisibility(View.GONE);

        int Nv_CTA_Second_IconTintColor = context.getResources().getIdentifier("nv_center_cta_second_IconTintColor", "color", context.getPackageName());
        if (Nv_CTA_Second_IconTintColor != 0) {
            btnIV2.setColorFilter(context.getResources().getColor(Nv_CTA_Second_IconTintColor));
        }
        btn_layout2.addView(btnIV2);

        TextView btnTV2 = new TextView(context);
        LinearLayout.LayoutParams btn_tv2_layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnTV2.setLayoutParams(btn_tv2_layout_lp);

        btnTV2.setText("");
        btnTV2.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_push_ctaStyle", Typeface.NORMAL));

        Integer nv_center_cta_second = context.getResources().getIdentifier("nv_center_cta_second", "color", context.getPackageName());
        if (nv_center_cta_second != 0) {
            btnTV2.setTextColor(context.getResources().getColor(nv_center_cta_second));
        } else {
            btnTV2.setTextColor(Color.parseColor("#696E79"));
        }
        btnTV2.setId(NvIdIds.nv_row_abTV2);
        // Sets the multi-line text flag on the second button label; no input type is set on the
        // first label.
        btnTV2.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        btnTV2.setPadding(0, 2, 10, 5);
        btn_layout2.addView(btnTV2);

        // Time layout......................................................................................................................

        RelativeLayout timeRL = new RelativeLayout(context);
        RelativeLayout.LayoutParams timerl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timerl_lp.topMargin = appIconLoader.dpToPx(5);
        timeRL.setLayoutParams(timerl_lp);
        timeRL.setGravity(Gravity.RIGHT);
        timeRL.setId(NvIdIds.nv_row_timeRL);
        sub_main_layout.addView(timeRL);

        TextView timeTV = new TextView(context);
        RelativeLayout.LayoutParams time_tv_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeTV.setLayoutParams(time_tv_lp);
        timeTV.setText("");
        // The time color comes from a color resource named nvCenterTimeColor when one exists, and
        // from #94989F otherwise.
        timeTV.setTextColor(appIconLoader.getColorOrDefault("nvCenterTimeColor", "#94989F"));

        Integer nvCenterTime_FontSize = context.getResources().getIdentifier("nvCenterTimeFontSize", "integer", context.getPackageName());
        if (nvCenterTime_FontSize != 0) {
            timeTV.setTextSize(context.getResources().getInteger(nvCenterTime_FontSize));
        } else {
            timeTV.setTextSize(14);
        }
        timeTV.setTypeface(this.typeface, appIconLoader.getTextStyle("nv_center_push_DateStyle", Typeface.NORMAL));

        timeTV.setId(NvIdIds.nv_row_timeTV);
        int dpAsPixels4 = appIconLoader.dpToPx(15);
        int dpAsPixels5 = appIconLoader.dpToPx(9);
        timeTV.setPadding(dpAsPixels4, 0, dpAsPixels4, dpAsPixels5);
        timeRL.addView(timeTV);
        // The holder looks up every view by the ids set above, so it must be built only after the
        // whole tree has been attached to view.
        NotificationViewHolder ncvh = new NotificationViewHolder(view);
        return ncvh;
    }

    /**
     * Writes the static field, so it replaces the listener for every adapter instance, not just
     * this one.
     */
    public void setRemoveListener(StatusListener listener) {
        statusListener = listener;
    }


    /**
     * Fills one row. Steps: install the removal listener, set the texts, lay out the buttons and
     * their clicks, load or reuse the icon, then pick a rich-media mode from campaignType. A later
     * step can overwrite a click listener set by an earlier step.
     */
    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        CenterItem nc = notifications.get(position);
        holder.notification = nc;
        // The gif view and the play overlay are stored on the item itself. Code that only receives
        // the item, such as the gif click handler below, can reach them through iconView and
        // badgeView.
        holder.notification.iconView = holder.gifView;
        holder.notification.badgeView = holder.thumbnailView;
        // A new listener is installed on each bind. It uses the index passed to notifyRemoved, not
        // this row's position, so it removes whichever item sits at that index when it is called.
        setRemoveListener(new StatusListener() {

            @Override
            public void onStatusChanged(int index) {
                // The new removal record goes in first and earlier records are appended after it,
                // so the newest record comes first. For example, a stored [{A}] becomes [{B},{A}]
                // after removing B.
                JSONArray mainArray = new JSONArray();
                JSONObject storedObject = new JSONObject();
                String storedID, storedTime;
                Calendar cal = Calendar.getInstance();
                // Locale.ENGLISH keeps the digits of the timestamp in ASCII whatever the device
                // locale is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                storedTime = dateFormat.format(cal.getTime());
                storedID = notifications.get(index).notificationId;
                try {
                    storedObject.put("nv_stored_nid", storedID);
                    storedObject.put("nv_stored_time", storedTime);
                    mainArray.put(storedObject);
                } catch (JSONException e) {
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error3 = " + e, 0);
                }
                // A missing or empty history stores only the new record. If the stored text is not
                // a valid JSON array, nothing old is copied and the history is overwritten with
                // the new record alone.
                String nv_removed = getPreferences(context).getString("nv_removed_notifications", null);
                if (nv_removed != null && !nv_removed.isEmpty()) {
                    try {
                        JSONArray jsonArray = new JSONArray(nv_removed);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            mainArray.put(j);
                        }
                    } catch (JSONException e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error4 = " + e, 0);
                    }
                }
                SharedPreferences shref = getPreferences(context);
                SharedPreferences.Editor edit = shref.edit();
                edit.putString("nv_removed_notifications", mainArray.toString());
                edit.apply();
                // The index must still be valid when this runs; an index at or past the list size
                // throws here, after the preference write has already been applied.
                notifications.remove(index);
                // The targeted notifications are followed by notifyDataSetChanged, so in the end
                // every row is rebound against the shortened list.
                recyclerView.getAdapter().notifyItemRemoved(index);
                recyclerView.getAdapter().notifyItemChanged(index);
                recyclerView.getAdapter().notifyDataSetChanged();
                NvLogger.logWithoutContext(LogLevel.INFO, "NV-NRCA", "NC-Adapter List Size = " + notifications.size(),2);

                // When the last item is removed, the list activity's refresh callback runs and all
                // three tab fragments are notified.
                if (notifications.size() == 0) {
                    NotificationsListActivity.invokeRefreshCallback();
                }
                if (notifications.size() == 0) {
                    TabOneFragment.notifyListener();
                    TabTwoFragment.notifyListener();
                    TabThreeFragment.notifyListener();
                }
            }
        });
        // The row carries its holder as a tag so that the shared onClick can find which item was
        // tapped.
        holder.mainLayout.setTag(holder);
        holder.mainLayout.setOnClickListener(this);
        //Coupun Code Text.
        int Coupon_Code = context.getResources().getIdentifier("coupon_code", "string", context.getPackageName());
        String String;
        if (Coupon_Code != 0) {
            String = context.getResources().getString(Coupon_Code);
            if (String.isEmpty() || String.equals(null)) {
                String = "Coupon Code :     ";
            }
        } else {
            String = "Coupon Code :     ";
        }
        // The code is wrapped in an orange font tag, and Html.fromHtml turns that markup into
        // colored text after the label.
        String couponCodeString = "<font color='#FFA500'>  " + holder.notification.couponCode + "</font>";
        holder.couponText.setText(Html.fromHtml(String + couponCodeString));
        holder.couponText.setVisibility(holder.notification.couponVisibility);
        // The tap copies only the raw coupon code, without the label or markup, and only while the
        // coupon line is visible.
        holder.couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.couponText.getVisibility() == View.VISIBLE) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", holder.notification.couponCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, StringResources.coupon_code_copied, Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.messageText.setText(holder.notification.message);
        holder.titleText.setText(holder.notification.title);
        holder.timeText.setText(holder.notification.time);
        holder.summaryText.setText(holder.notification.summary);
        holder.summaryText.setVisibility(holder.notification.summaryVisibility);

        holder.richImageView.setVisibility(holder.notification.richVisibility);// Rich ImageView
        holder.richLayout.setVisibility(holder.notification.richVisibility);// Rich Layout
        // A blank message, or the literal text "null", is hidden and given zero-size layout
        // params, so it takes no space in the card.
        String messagetext = holder.notification.message;
        if (messagetext.equals(null) || messagetext.equals("null") || messagetext.isEmpty()) {
            holder.messageText.setVisibility(View.GONE);
            holder.messageText.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
        // The icon is looked up by its drawable name. A result of 0, meaning no such drawable,
        // leaves the icon GONE as it was built. Any exception is logged and binding goes on.
        try {
            int firstLeftIconResId = appIconLoader.getDrawableId(notifications.get(position).firstButtonIconName);
            if (firstLeftIconResId != 0) {
                holder.firstButtonIcon.setImageResource(firstLeftIconResId);
                holder.firstButtonIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error5 = " + e,0);
        }
        try {
            int secondRightIconResId = appIconLoader.getDrawableId(notifications.get(position).secondButtonIconName);
            if (secondRightIconResId != 0) {
                holder.secondButtonIcon.setImageResource(secondRightIconResId);
                holder.secondButtonIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error6 = " + e,0);

        }
        // Visibility values follow View constants: 0 is VISIBLE and 8 is GONE. A color field equal
        // to "5" hides the first button, and a ctaUrl equal to "5" hides the second.
        if (holder.notification.color.equals("5")) {
            holder.notification.firstButtonVisibility = 8;
        }
        if (holder.notification.ctaUrl.equals("5")) {
            holder.notification.secondButtonVisibility = 8;
        }
        // Applies the item's own visibility for the button row and the rule above it. The two
        // checks below may still override it.
        holder.actionButtonsLayout.setVisibility(holder.notification.actionVisibility);
        holder.lineView.setVisibility(holder.notification.actionVisibility);
        // When both buttons end up GONE, the rule and the whole button row are hidden and
        // collapsed. For example, color "5" and ctaUrl "5" hide both buttons, and this block then
        // removes the row.
        if (holder.notification.ctaUrl.equals("5")) {

            if (holder.notification.firstButtonVisibility == 8) {
                holder.notification.secondButtonVisibility = 8;
                holder.lineView.setVisibility(View.GONE);
                holder.actionButtonsLayout.setVisibility(View.GONE);
                holder.actionButtonsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        }
        if (holder.notification.color.equals("5")) {
            if (holder.notification.secondButtonVisibility == 8) {
                holder.notification.firstButtonVisibility = 8;
                holder.lineView.setVisibility(View.GONE);
                holder.actionButtonsLayout.setVisibility(View.GONE);
                holder.actionButtonsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        }

        // A weight of 2.0 equals the row's weight sum, so a single visible button fills the full
        // width.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
        // Reads the same corner radius resource as onCreateViewHolder, with the same default of 9
        // and the same fallback for negative values, in dp.
        float radius = 9;
        int nvCenter_CardViewRadius = context.getResources().getIdentifier("nv_center_cardview_radius", "integer", context.getPackageName());
        if (nvCenter_CardViewRadius != 0) {
            radius = context.getResources().getInteger(nvCenter_CardViewRadius);
            if (radius < 0) {
                radius = 9;
            }
        } else {
            radius = 9;
        }

        // Only the first button is visible. It takes the full width, the second is collapsed, and
        // a fresh shape rounds the first button's bottom corners.
        if (holder.notification.firstButtonVisibility == 0 && holder.notification.secondButtonVisibility == 8) {
            holder.firstButtonLayout.setLayoutParams(paramsBtn);
            holder.firstButtonLayout.setVisibility(View.VISIBLE);
            holder.secondButtonLayout.setVisibility(View.GONE);
            holder.secondButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            GradientDrawable btn1_shape = new GradientDrawable();
            btn1_shape.setCornerRadii(new float[]{0, 0, 0, 0,
                    appIconLoader.dpToPxFloat(radius), appIconLoader.dpToPxFloat(radius), appIconLoader.dpToPxFloat(radius),
                    appIconLoader.dpToPxFloat(radius)});

            int NvCenter_CTA_FirstBgColor = context.getResources().getIdentifier("nv_center_cta_firstBgColor", "color", context.getPackageName());
            if (NvCenter_CTA_FirstBgColor != 0) {
                btn1_shape.setColor(context.getResources().getColor(NvCenter_CTA_FirstBgColor));
            } else {
                btn1_shape.setColor(Color.parseColor("#ffffff"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.firstButtonLayout.setBackground(btn1_shape);
            }
        }
        // Only the second button is visible. The divider is hidden, the first button collapses,
        // and the second takes the full width with its own background color.
        if (holder.notification.secondButtonVisibility == 0 && holder.notification.firstButtonVisibility == 8) {
            holder.actionDivider.setVisibility(View.GONE);
            holder.secondButtonLayout.setLayoutParams(paramsBtn);
            holder.secondButtonLayout.setVisibility(View.VISIBLE);
            holder.firstButtonLayout.setVisibility(View.GONE);
            holder.firstButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            GradientDrawable btn1_shape = new GradientDrawable();
            btn1_shape.setCornerRadii(new float[]{0, 0, 0, 0,
                    appIconLoader.dpToPxFloat(radius), appIconLoader.dpToPxFloat(radius), appIconLoader.dpToPxFloat(radius),
                    appIconLoader.dpToPxFloat(radius)});

            Integer NvCenter_CTA_secondBgColor = context.getResources().getIdentifier("nv_center_cta_secondBgColor", "color", context.getPackageName());
            if (NvCenter_CTA_secondBgColor != 0) {
                btn1_shape.setColor(context.getResources().getColor(NvCenter_CTA_secondBgColor));
            } else {
                btn1_shape.setColor(Color.parseColor("#ffffff"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.secondButtonLayout.setBackground(btn1_shape);
            }
        }

        // When both buttons are visible, the divider and both layouts are shown, and the layout
        // params set in onCreateViewHolder are kept.
        if (holder.notification.secondButtonVisibility == 0 && holder.notification.firstButtonVisibility == 0) {
            holder.actionDivider.setVisibility(View.VISIBLE);
            holder.secondButtonLayout.setVisibility(View.VISIBLE);
            holder.firstButtonLayout.setVisibility(View.VISIBLE);

        }
        // For campaignType "3" the buttons step through slider images, so blank labels become
        // "Previous" and "Next". For other types a blank label leaves the text as it was, which is
        // empty after creation.
        if (holder.notification.campaignType.equals("3")) {
            if (holder.notification.firstButtonLabel != null && !holder.notification.firstButtonLabel.isEmpty()) {
                holder.firstButtonText.setText(holder.notification.firstButtonLabel);
            } else {
                holder.firstButtonText.setText("Previous");
            }
        } else {
            if (holder.notification.firstButtonLabel != null && !holder.notification.firstButtonLabel.isEmpty()) {
                holder.firstButtonText.setText(holder.notification.firstButtonLabel);
            }
        }
        // This listener is replaced in the slider branch below once slider images are cached. In
        // all other cases it opens the first button's URL with clickType "1", and the item's color
        // field is sent as the target.
        holder.firstButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(context, NVClickHandler.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityToLaunch", holder.notification.firstButtonUrl);
                    intent.putExtra("actionParamsArray", holder.notification.actionParams.toString());
                    intent.putExtra("type", holder.notification.campaignType);
                    intent.putExtra("actionExtra", holder.notification.couponCode);
                    intent.putExtra("nid", holder.notification.notificationId);
                    intent.putExtra("sid", holder.notification.notificationId);
                    intent.putExtra("isFromNC", true);
                    intent.putExtra("clickType", "1");
                    intent.putExtra("callToAction", "1");
                    intent.putExtra("tag", holder.notification.tag);
                    intent.putExtra("target", holder.notification.color);
                    intent.putExtra("url", holder.notification.firstButtonUrl); //Putting extra (Link)
                    intent.putExtra("statsType", "inbox_click");
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error01 = " + e,1);
                    }
                    // After a launch, the list activity finishes itself only when the item's
                    // clickTarget is "0" and the activity's dismissCode is 1.
                    if (holder.notification.clickTarget.equals("0")) {
                        NotificationsListActivity roundActivity = activity;
                        if (roundActivity.dismissCode == 1) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error1 = " + e,1);
                }
            }
        });
        if (holder.notification.campaignType.equals("3")) {
            if (holder.notification.secondButtonLabel != null && !holder.notification.secondButtonLabel.isEmpty()) {
                holder.secondButtonText.setText(holder.notification.secondButtonLabel);
            } else {
                holder.secondButtonText.setText("Next");
            }
        } else {
            if (holder.notification.secondButtonLabel != null && !holder.notification.secondButtonLabel.isEmpty()) {
                holder.secondButtonText.setText(holder.notification.secondButtonLabel);
            }
        }
        // This listener is also replaced in the slider branch below. Otherwise it opens the second
        // button's URL with clickType "2", and ctaUrl is sent as the target.
        holder.secondButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, NVClickHandler.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityToLaunch", holder.notification.secondButtonUrl);
                    intent.putExtra("actionParamsArray", holder.notification.actionParams.toString());
                    intent.putExtra("type", holder.notification.campaignType);
                    intent.putExtra("actionExtra", holder.notification.couponCode);
                    intent.putExtra("nid", holder.notification.notificationId);
                    intent.putExtra("sid", holder.notification.notificationId);
                    intent.putExtra("isFromNC", true);
                    intent.putExtra("clickType", "2");
                    intent.putExtra("callToAction", "2");
                    intent.putExtra("tag", holder.notification.tag);
                    intent.putExtra("target", holder.notification.ctaUrl);
                    intent.putExtra("url", holder.notification.secondButtonUrl); //Putting extra (Link)
                    intent.putExtra("statsType", "inbox_click");
                    try {

                        context.startActivity(intent);
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error01 = " + e,1);
                    }
                    if (holder.notification.clickTarget.equals("0")) {

                        NotificationsListActivity roundActivity = activity;
                        if (roundActivity.dismissCode == 1) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error1 = " + e,1);
                }
            }
        });

        // An icon cached on the item is drawn straight away. Without one, the app icon is used
        // when there is no URL, the URL is "null", or it lacks a .jpg, .jpeg or .png ending. The
        // check is case-sensitive, so a URL ending in .PNG also gets the app icon.
        Bitmap appicon = holder.notification.iconBitmap;
        if (appicon == null) {

            if (holder.notification.iconUrl == null || holder.notification.iconUrl.equals("null") || holder.notification.iconUrl.isEmpty()) {
                // With no URL there is nothing to wait for, so the icon progress bar is hidden and
                // shrunk to zero size.
                holder.iconProgress.setVisibility(View.INVISIBLE);
                holder.iconProgress.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                appIconBitmap = appIconLoader.getAppIcon(context.getPackageManager(), context.getPackageName());
                appicon = appIconBitmap;
                holder.iconView.setImageBitmap(makeCircleBitmap(appicon, this.iconWidth, this.iconHeight));
                // Caching the fallback bitmap on the item makes later binds of this row take the
                // cached-icon branch.
                holder.notification.iconBitmap = appicon;
            } else {
                if (holder.notification.iconUrl.endsWith(".jpg") || holder.notification.iconUrl.endsWith(".jpeg") || holder.notification.iconUrl.endsWith(".png")) {

                    // THREAD_POOL_EXECUTOR lets several icon downloads run at once instead of one
                    // after another on AsyncTask's serial executor.
                    new ImageLoadTask(holder.iconView, position, holder.notification.iconUrl, holder.notification, holder.iconProgress)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder.notification.iconUrl);
                } else {
                    appIconBitmap = appIconLoader.getAppIcon(context.getPackageManager(), context.getPackageName());
                    appicon = appIconBitmap;
                    holder.iconView.setImageBitmap(makeCircleBitmap(appicon, this.iconWidth, this.iconHeight));
                    holder.notification.iconBitmap = appicon;
                }
            }
        } else {

            holder.iconView.setImageBitmap(makeCircleBitmap(appicon, this.iconWidth, this.iconHeight));
        }

        // campaignType "2" shows one rich image. The raw bitmap is cached on the item and passed
        // through BitmapProcessor on every display. When the download yields null, the callback
        // hides the rich image and its layout.
        if (holder.notification != null && !holder.notification.campaignType.isEmpty() && holder.notification.campaignType.equals("2")) {

            holder.nextButton.setVisibility(View.GONE);
            holder.prevButton.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifLayout.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);

            Bitmap rimg_bitmap = holder.notification.richImageBitmap;

            if (rimg_bitmap == null) {

                new BitmapDownloadTask(new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {

                        if (bitmap != null) {
                            BitmapProcessor process = new BitmapProcessor(context);
                            holder.richImageView.setImageBitmap(process.process(bitmap));
                            holder.notification.richImageBitmap = bitmap;
                        } else {
                            holder.richImageView.setVisibility(View.GONE);
                            holder.richLayout.setVisibility(View.GONE);
                        }
                    }
                }, holder.richProgress).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder.notification.richImageUrl);

            } else {
                BitmapProcessor process = new BitmapProcessor(context);
                holder.richImageView.setImageBitmap(process.process(rimg_bitmap));
            }
        } else if (holder.notification != null && !holder.notification.campaignType.isEmpty() && holder.notification.campaignType.equals("5")) {
            holder.richImageView.setVisibility(View.GONE);
            holder.nextButton.setVisibility(View.GONE);
            holder.prevButton.setVisibility(View.GONE);

            holder.richLayout.setVisibility(View.VISIBLE);
            holder.gifLayout.setVisibility(View.VISIBLE);
            holder.gifView.setVisibility(View.VISIBLE);

            if (holder.notification.animation == null) {
                new AnimationLoadTask(holder.gifView, position, holder.richProgress, holder.notification).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The animation is drawn as the gif view's background and started, and the play
                // overlay is hidden while it runs. A tap stops it and shows the overlay, and the
                // next tap restarts it.
                holder.gifView.setBackgroundDrawable(notifications.get(position).animation);
                notifications.get(position).animation.start();
                notifications.get(position).badgeView.setVisibility(View.INVISIBLE);
                holder.gifView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notifications.get(position).animation.isRunning()) {
                            notifications.get(position).animation.stop();
                            notifications.get(position).badgeView.setVisibility(View.VISIBLE);
                        } else {
                            notifications.get(position).animation.start();
                            notifications.get(position).badgeView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

        } else if (holder.notification != null && !holder.notification.campaignType.isEmpty() && holder.notification.campaignType.equals("3")) {
            holder.prevButton.setVisibility(View.GONE);
            holder.nextButton.setVisibility(View.GONE);
            holder.gifLayout.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);
            holder.firstButtonLayout.setVisibility(View.VISIBLE);
            holder.secondButtonLayout.setVisibility(View.VISIBLE);
            holder.richImageView.setVisibility(View.VISIBLE);
            holder.richLayout.setVisibility(View.VISIBLE);

            if (holder.notification.sliderImages == null) {
                new SliderImageTask(holder.richImageView, position, holder.firstButtonLayout, holder.secondButtonLayout, holder.richProgress, holder.richLayout, notifications).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                try {

                    // imageSliderIndex and imageSliderSize are adapter fields, not per row, so
                    // every slider row reads and moves the same index. An index at or past the
                    // size is pulled back to the last image. For example, 3 images with index 3
                    // show image 2.
                    imageSliderSize = notifications.get(position).sliderImages.size();
                    if (imageSliderIndex >= imageSliderSize) {
                        imageSliderIndex = imageSliderSize - 1;
                    }
                    Bitmap bmp = null;
                    bmp = notifications.get(position).sliderImages.get(imageSliderIndex);
                    holder.richImageView.setImageBitmap(bmp);

                    // These listeners replace the ones set earlier on both buttons. The second
                    // button moves forward: the index goes up by one, then is capped at the last
                    // image. For example, with 3 images an index of 1 goes to 2, and an index of 2
                    // goes to 3 and is pulled back to 2.
                    holder.secondButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageSliderIndex < imageSliderSize) {
                                imageSliderIndex++;
                                if (imageSliderIndex >= imageSliderSize - 1) {

                                    imageSliderIndex = imageSliderSize - 1;
                                }
                                Bitmap lastImage = notifications.get(position).sliderImages.get(imageSliderIndex);
                                holder.richImageView.setImageBitmap(lastImage);
                            }
                        }
                    });
                    // The first button moves back: the index goes down by one, and -1 is raised to
                    // 0. So on the first image it stays on the first image.
                    holder.firstButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageSliderIndex >= 0 && imageSliderIndex < imageSliderSize) {
                                imageSliderIndex--;
                                if (imageSliderIndex == -1) {
                                    imageSliderIndex = 0;
                                }
                                Bitmap lastImage1 = notifications.get(position).sliderImages.get(imageSliderIndex);
                                holder.richImageView.setImageBitmap(lastImage1);
                            }
                        }
                    });

                    try {
                        // Image taps are wired only when the integer resource equals 0. The
                        // handler opens the target and URL stored for the current index 0, 1 or 2,
                        // and logs any other index. Reading the resource or wiring the handler can
                        // throw; that is caught and logged here, while the image and the button
                        // handlers stay in place.
                        int stopSliderImagesClick = context.getResources().getInteger(IntegerResources.nv_NC_stopSliderImagesClick);
                        if (stopSliderImagesClick == 0) {
                            holder.richImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (imageSliderIndex == 0) {
                                        String action0_Target = notifications.get(position).sliderTargets.get(0);
                                        String action0_Url = notifications.get(position).sliderUrls.get(0);
                                        try {
                                            launchNotificationAction(notifications, position, action0_Target, action0_Url, "0");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error9 = " + e,0);

                                        }
                                    } else if (imageSliderIndex == 1) {
                                        String action1_Target = notifications.get(position).sliderTargets.get(1);
                                        String action1_Url = notifications.get(position).sliderUrls.get(1);
                                        try {
                                            launchNotificationAction(notifications, position, action1_Target, action1_Url, "1");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error10 = " + e,0);
                                        }

                                    } else if (imageSliderIndex == 2) {
                                        String action2_Target = notifications.get(position).sliderTargets.get(2);
                                        String action2_Url = notifications.get(position).sliderUrls.get(2);
                                        try {
                                            launchNotificationAction(notifications, position, action2_Target, action2_Url, "2");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error10 = " + e,0);
                                        }
                                    } else {
                                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Found Wrong Index",2);
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error12 = " + e,0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error13 = " + e,0);
                }
            }
        } else if (holder.notification != null && !holder.notification.campaignType.isEmpty() && holder.notification.campaignType.equals("6")) {
            holder.richImageView.setVisibility(View.VISIBLE);
            holder.richLayout.setVisibility(View.VISIBLE);
            holder.prevButton.setVisibility(View.VISIBLE);
            holder.nextButton.setVisibility(View.VISIBLE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifLayout.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);

            if (holder.notification.carouselImages == null) {
                new CarouselImageTask(holder.richImageView, position, holder.nextButton, holder.prevButton, holder.richProgress, holder.richLayout, notifications).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                try {
                    holder.prevButton.setVisibility(View.INVISIBLE);
                    int arrayListSize = notifications.get(position).carouselImages.size();
                    richSliderSize = arrayListSize;
                    // richSliderIndex and richSliderSize are adapter fields shared by all carousel
                    // rows. An index at or past the size is pulled back to the last image.
                    if (richSliderIndex >= richSliderSize) {
                        richSliderIndex = richSliderSize - 1;
                    }
                    // Button visibility depends on the shared index and the image count. With 2
                    // images, index 1 shows only previous and index 0 shows only next. With 3
                    // images, index 1 shows both and index 2 shows only previous. At index 0,
                    // previous stays hidden from the line above.
                    if (richSliderSize == 2) {
                        if (richSliderIndex == 1) {
                            holder.prevButton.setVisibility(View.VISIBLE);
                            holder.nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            holder.prevButton.setVisibility(View.INVISIBLE);
                            holder.nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                    if (richSliderSize == 3) {
                        if (richSliderIndex == 1) {
                            holder.prevButton.setVisibility(View.VISIBLE);
                        }
                        if (richSliderIndex == 2) {
                            holder.prevButton.setVisibility(View.VISIBLE);
                            holder.nextButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    Bitmap bmp = null;
                    bmp = notifications.get(position).carouselImages.get(richSliderIndex);
                    holder.richImageView.setImageBitmap(bmp);

                    // Next moves forward and is capped at the last image, where it hides itself,
                    // and it always shows previous. For example, with 2 images at index 0, one tap
                    // gives index 1, which hides next.
                    holder.nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (richSliderIndex < richSliderSize) {
                                richSliderIndex++;
                                if (richSliderIndex >= richSliderSize - 1) {

                                    richSliderIndex = richSliderSize - 1;
                                }
                                if (richSliderIndex == richSliderSize - 1) {
                                    holder.nextButton.setVisibility(View.INVISIBLE);
                                }
                                holder.prevButton.setVisibility(View.VISIBLE);
                                Bitmap lastImage = notifications.get(position).carouselImages.get(richSliderIndex);
                                holder.richImageView.setImageBitmap(lastImage);
                            }
                        }
                    });
                    // Previous always shows next first, then moves back, with -1 raised to 0. It
                    // hides itself on reaching index 0.
                    holder.prevButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (richSliderIndex >= 0 && richSliderIndex < richSliderSize) {
                                holder.nextButton.setVisibility(View.VISIBLE);
                                richSliderIndex--;
                                if (richSliderIndex == -1) {
                                    richSliderIndex = 0;
                                }
                                if (richSliderIndex == 0) {
                                    holder.prevButton.setVisibility(View.INVISIBLE);
                                }

                                Bitmap lastImage1 = notifications.get(position).carouselImages.get(richSliderIndex);
                                holder.richImageView.setImageBitmap(lastImage1);
                            }
                        }
                    });

                    try {
                        // Taps on the carousel image follow the same rule as the slider, using
                        // carouselTargets and carouselUrls. A tap at an index above 2 does nothing
                        // here.
                        int stopSliderImagesClick = context.getResources().getInteger(IntegerResources.nv_NC_stopSliderImagesClick);
                        if (stopSliderImagesClick == 0) {
                            holder.richImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (richSliderIndex == 0) {
                                        String rAction0_Target = notifications.get(position).carouselTargets.get(0);
                                        String rAction0_Url = notifications.get(position).carouselUrls.get(0);
                                        try {
                                            launchNotificationAction(notifications, position, rAction0_Target, rAction0_Url, "0");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error14 = " + e,0);
                                        }
                                    } else if (richSliderIndex == 1) {
                                        String rAction1_Target = notifications.get(position).carouselTargets.get(1);
                                        String rAction1_Url = notifications.get(position).carouselUrls.get(1);
                                        try {
                                            launchNotificationAction(notifications, position, rAction1_Target, rAction1_Url, "1");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error15 = " + e,0);
                                        }

                                    } else if (richSliderIndex == 2) {
                                        String rAction2_Target = notifications.get(position).carouselTargets.get(2);
                                        String rAction2_Url = notifications.get(position).carouselUrls.get(2);
                                        try {
                                            launchNotificationAction(notifications, position, rAction2_Target, rAction2_Url, "2");
                                        } catch (Exception e) {
                                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error16 = " + e,0);
                                        }
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error17 = " + e,0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error18 = " + e,0);

                }
            }
        } else {
            holder.nextButton.setVisibility(View.GONE);
            holder.prevButton.setVisibility(View.GONE);
            holder.richImageView.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifLayout.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);
            holder.richLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of throwing.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * Handles a tap on the row outside the buttons. The item's url and clickTarget are sent with
     * clickType "0". Afterwards the list activity finishes under the same clickTarget "0" and
     * dismissCode 1 rule the button handlers use.
     */
    @Override
    public void onClick(View view) {
        final NotificationViewHolder holderRow = (NotificationViewHolder) view.getTag();

        try {
            Intent intent = new Intent(context, NVClickHandler.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("activityToLaunch", holderRow.notification.url);
            intent.putExtra("actionParamsArray", holderRow.notification.actionParams.toString());
            intent.putExtra("type", holderRow.notification.campaignType);
            intent.putExtra("actionExtra", holderRow.notification.couponCode);
            intent.putExtra("nid", holderRow.notification.notificationId);
            intent.putExtra("sid", holderRow.notification.notificationId);
            intent.putExtra("isFromNC", true);
            intent.putExtra("clickType", "0");
            intent.putExtra("callToAction", "0");
            intent.putExtra("tag", holderRow.notification.tag);
            intent.putExtra("target", holderRow.notification.clickTarget);
            intent.putExtra("url", holderRow.notification.url); //Putting extra (Link)
            intent.putExtra("statsType", "inbox_click");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error01 = " + e,1);
            }
            if (holderRow.notification.clickTarget.equals("0")) {
                NotificationsListActivity roundActivity = activity;
                if (roundActivity.dismissCode == 1) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error1 = " + e,1);
        }

    }

    /**
     * Returning the position gives every position its own view type. RecyclerView only hands a
     * holder back for the same type, so a holder built for one position is never bound to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds references to the views built in onCreateViewHolder, plus the item that was bound most
     * recently. The click handlers and the image tasks read and write the item through this field.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, messageText, titleText, summaryText, couponText, firstButtonText, secondButtonText;
        LinearLayout mainLayout, secondButtonLayout, firstButtonLayout, actionButtonsLayout;
        RelativeLayout richLayout;
        ImageView iconView, richImageView, firstButtonIcon, secondButtonIcon;
        View lineView, actionDivider;
        CenterItem notification;
        ProgressBar iconProgress, richProgress;
        ImageView gifView;
        FrameLayout gifLayout;
        ImageView thumbnailView;
        Button nextButton,prevButton;

        /**
         * Every lookup relies on an id assigned in onCreateViewHolder. A view found by the wrong
         * id would fail the cast here.
         */
        public NotificationViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(NvIdIds.row_mainLayout);
            LinearLayout sub_main_layout = (LinearLayout) view.findViewById(NvIdIds.nv_row_subMainLL);
            LinearLayout description_layout = (LinearLayout) view.findViewById(NvIdIds.nv_row_descriptionLL);
            LinearLayout cardView_layout = (LinearLayout) view.findViewById(NvIdIds.nv_row_cardViewLL);
            actionButtonsLayout = (LinearLayout) view.findViewById(NvIdIds.nv_row_actionBtnMainLL);
            firstButtonLayout = (LinearLayout) view.findViewById(NvIdIds.nv_row_btnLL1);
            secondButtonLayout = (LinearLayout) view.findViewById(NvIdIds.nv_row_btnLL2);


            RelativeLayout time_layout = (RelativeLayout) view.findViewById(NvIdIds.nv_row_timeRL);
            richLayout = (RelativeLayout) view.findViewById(NvIdIds.nv_row_richRL);
            iconView = (ImageView) view.findViewById(NvIdIds.nv_row_iconIV);
            richImageView = (ImageView) view.findViewById(NvIdIds.nv_row_richIV);
            firstButtonIcon = (ImageView) view.findViewById(NvIdIds.nv_row_btnIV1);
            secondButtonIcon = (ImageView) view.findViewById(NvIdIds.nv_row_btnIV2);
            actionDivider = view.findViewById(NvIdIds.nv_row_actionBtnDivider);
            lineView = view.findViewById(NvIdIds.nv_row_line);

            timeText = (TextView) view.findViewById(NvIdIds.nv_row_timeTV);
            titleText = (TextView) view.findViewById(NvIdIds.nv_row_titleTV);
            messageText = (TextView) view.findViewById(NvIdIds.nv_row_msgTV);
            summaryText = (TextView) view.findViewById(NvIdIds.nv_row_summaryTV);
            couponText = (TextView) view.findViewById(NvIdIds.nv_row_couponTV);
            firstButtonText = (TextView) view.findViewById(NvIdIds.nv_row_abTV1);
            secondButtonText = (TextView) view.findViewById(NvIdIds.nv_row_abTV2);
            iconProgress = (ProgressBar) view.findViewById(NvIdIds.nv_progressBar);
            richProgress = (ProgressBar) view.findViewById(NvIdIds.nv_richImagePB);
            gifView = (ImageView) view.findViewById(NvIdIds.nv_gifIv);
            thumbnailView = (ImageView) view.findViewById(NvIdIds.nv_thumbnail);
            gifLayout = (FrameLayout) view.findViewById(NvIdIds.nv_gifLL);

            nextButton = (Button) view.findViewById(NvIdIds.nv_nextBtn);
            prevButton = (Button) view.findViewById(NvIdIds.nv_prevBtn);

        }
    }


    /**
     * Downloads one icon off the main thread and shows it as a circle. The progress bar is shown
     * in onPreExecute, and both onPreExecute and onPostExecute run on the main thread.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        ImageView imageView;
        CenterItem notification;
        Bitmap bitmap = null;
        ProgressBar progressBar;

        /**
         * Keeps the target view, the item that will cache the result and the progress bar. The URL
         * to load is passed later to executeOnExecutor as params[0].
         */
        public ImageLoadTask(ImageView imageView, int position, String val, CenterItem notification, ProgressBar progressBar) {
            this.imageView = imageView;
            this.notification = notification;
            this.progressBar = progressBar;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // An invalid URL or a failed fetch leaves the result null, and onPostExecute then
            // falls back to the app icon.
            try {
                URL url = new URL(params[0]);
                this.bitmap = new UrlFetcher(context, url).fetchBitmap();
            } catch (Exception e) {
                this.bitmap = null;
            }
            return this.bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.INVISIBLE);
            if (progressBar.getVisibility() == View.INVISIBLE) {
                // A downloaded bitmap is drawn as a circle, and the unscaled original is cached on
                // the item so later binds skip the download.
                if (result != null) {
                    ImageView imageView = this.imageView;
                    imageView.setImageBitmap(makeCircleBitmap(result, iconWidth, iconHeight));
                    notification.iconBitmap = result;
                }
                // On failure the app icon is shown and cached instead, so this row does not try
                // the download again on a later bind.
                if (result == null) {
                    Bitmap appIcon = appIconLoader.getAppIcon(context.getPackageManager(), context.getPackageName());
                    ImageView imageView = this.imageView;
                    imageView.setImageBitmap(makeCircleBitmap(appIcon, iconWidth, iconHeight));
                    notification.iconBitmap = appIcon;
                }
            }

        }
    }
    /**
     * Downloads one rich image and leaves all handling to the callback, including the null case.
     * Failures are logged in doInBackground.
     */
    @SuppressLint("StaticFieldLeak")
    public class BitmapDownloadTask extends AsyncTask<String, Integer, Bitmap> {
        ProgressBar progressBar;
        Bitmap bitmap;
        public BitmapCallback callback;

        /**
         * The URL is passed to executeOnExecutor as params[0]. The progress bar may be null for
         * onPreExecute, but onPostExecute uses it without a check.
         */
        public BitmapDownloadTask(BitmapCallback callback, ProgressBar progressBar) {
            this.callback = callback;
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected Bitmap doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                // Any exception leaves bitmap as null, since the field starts out null and is
                // never set elsewhere, so the callback still runs with null.
                this.bitmap = new UrlFetcher(context, url).fetchBitmap();
            } catch (Exception e) {
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-NRCA", "Error19 = " + e,1);
            }
            return this.bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            progressBar.setVisibility(View.INVISIBLE);
            // The callback runs on the main thread after the progress bar is hidden, so it can
            // change views directly.
            callback.onBitmap(bitmap);
        }
    }

}
