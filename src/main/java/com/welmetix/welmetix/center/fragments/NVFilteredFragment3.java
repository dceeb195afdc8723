/*
 * Shows a third tab of notifications, whose items are passed in a Bundle under the key "tabThree".
 * onCreateView either fills a vertical RecyclerView through NotificationAdapter or, when the list
 * is null or empty, shows an empty-state view. The empty-state image, sizes, text and colours come
 * from app resources found by name, each with a fixed fallback. tabItems has to be set before
 * onCreateView, by the Bundle constructor or by onCreate from the kept arguments. A list build
 * stores a RefreshCallback in a static field of this class alone, so refreshList can later replace
 * the list with the empty view.
 */
package com.welmetix.welmetix.center.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.NvDrawableIds;
import com.welmetix.welmetix.NvIds;
import app.center2.NotificationAdapter;
import app.datetime.AppIconLoader;

import java.util.ArrayList;

public class NVFilteredFragment3 extends Fragment {
    /**
     * Given to NotificationAdapter as is; null or empty sends onCreateView to the empty view.
     */
    ArrayList tabItems;
    /**
     * One field for the whole class. Each list built in onCreateView replaces it, so only the
     * latest such fragment answers refreshList.
     */
    static RefreshCallback refreshCallback;
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Has no effect until an instance of this class has built a list and set the callback.
     */
    public static void refreshList() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }
    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }
    /**
     * Creates a fresh view tree per call: an outer layout filling its parent around a column of
     * spacer, optional image, message text and spacer. It needs the fragment attached, because it
     * calls getResources.
     */
    public View buildEmptyView(){

        //Empty image configurations start
        AppIconLoader helper = new AppIconLoader(WelmeTixSdk.getContext());
        LinearLayout mLinearLayout = new LinearLayout(WelmeTixSdk.getContext());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout mLinearLayout1 = new LinearLayout(WelmeTixSdk.getContext());
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearLayout1.setGravity(Gravity.CENTER);
        mLinearLayout1.setLayoutParams(layoutParams);
        // The two 0.5-weight spacers added around the content add up to this sum of 1.
        mLinearLayout1.setWeightSum(1f);
        //Spacer views of weight 0.5f go before the image and after the text
        View nullView = new View(WelmeTixSdk.getContext());
        LinearLayout.LayoutParams nullViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        nullView.setLayoutParams(nullViewParams);
        mLinearLayout1.addView(nullView);
        //Reading the nv_show_NC_emptyImage value
        int nvshowNCEmptyImage = getResources().getIdentifier("nv_show_NC_emptyImage", "integer", WelmeTixSdk.getContext().getPackageName());
        // A missing resource means identifier 0, mapped here to 1, so the image shows unless the
        // value is defined as 0.
        int nvShowNCEmptyImageValue = nvshowNCEmptyImage != 0 ? getResources().getInteger(nvshowNCEmptyImage) : 1;
        //The image is shown unless nv_show_NC_emptyImage is 0
        if (nvShowNCEmptyImageValue != 0) {
            //If no image name is configured, a grey tint is applied
            //Checking for nv_emptyImage value configured by client
            ImageView nullImage = new ImageView(WelmeTixSdk.getContext());
            // 300 and 200 are handed to the helper as fallbacks, and the results are used as
            // LayoutParams sizes in pixels.
            int height = helper.getIntValue("nv_emptyImageHeight", 300);
            int width = helper.getIntValue("nv_emptyImageWidth", 200);
            LinearLayout.LayoutParams nullImageParams = new LinearLayout.LayoutParams(width, height);
            nullImageParams.gravity = Gravity.CENTER;
            nullImage.setLayoutParams(nullImageParams);
            // The nv_emptyImage string gives a drawable name, which a second lookup resolves; if
            // no drawable has that name, NvDrawableIds.empty is used.
            int nullImageStringResourceId = getResources().getIdentifier("nv_emptyImage", "string", WelmeTixSdk.getContext().getPackageName());
            if (nullImageStringResourceId != 0) {
                int nullImageDrawableResourceId = getResources().getIdentifier(this.getString(nullImageStringResourceId), "drawable", WelmeTixSdk.getContext().getPackageName());
                if (nullImageDrawableResourceId == 0) {
                    nullImage.setImageResource(NvDrawableIds.empty);
                } else {
                    nullImage.setImageResource(nullImageDrawableResourceId);
                }
            } else {

                // No image resource is set on this path.
                nullImage.setColorFilter(Color.parseColor("#9C9C9C"));
            }
            //Reading the nv_emptyImageTintColor value
            nullImage.setColorFilter(helper.getColorValue("nv_emptyImageTintColor", "#9C9C9C"));
            // The last filter applied, from nv_emptyImageTintColor with default #9C9C9C, is the
            // one the image shows with.
            mLinearLayout1.addView(nullImage);
        }
//Empty image configurations end
//empty text configurations start

        TextView nullText = new TextView(WelmeTixSdk.getContext());
        LinearLayout.LayoutParams nullTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nullTextParams.gravity = Gravity.CENTER;
        nullText.setLayoutParams(nullTextParams);
        nullText.setText(helper.getStringValue("no_notifications", "No New Notifications!"));
        // setTextSize with a plain number takes scaled pixels, so the fallback here is 20sp.
        nullText.setTextSize(helper.getIntValue("nv_noNotificationMsgFontSize", 20));

        nullText.setTextColor(helper.getColorValue("nv_noNotificatioMsgColor", "#9C9C9C"));
        nullText.setPadding(10, 10, 10, 10);
        // With a null typeface, the style is applied to the default typeface; the fallback style
        // is NORMAL.
        nullText.setTypeface(null, helper.getTextStyle("nv_noNotificationTextStyle", Typeface.NORMAL));
        mLinearLayout1.addView(nullText);
        View nullView1 = new View(WelmeTixSdk.getContext());
        LinearLayout.LayoutParams nullViewParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        nullView1.setLayoutParams(nullViewParams1);
        mLinearLayout1.addView(nullView1);
        //Adding null image and null text to the view
        mLinearLayout.addView(mLinearLayout1);

        return mLinearLayout;
    }

    /**
     * The framework recreates fragments through this constructor; onCreate then reads tabItems
     * from the arguments that were kept.
     */
    public NVFilteredFragment3(){

    }
    /**
     * Saves the Bundle as the arguments for later recreation and reads the items straight away; a
     * null or empty Bundle leaves tabItems null.
     */
    public NVFilteredFragment3(Bundle b)
    {
        setArguments(b);
        if(b!=null&&!b.isEmpty())
        tabItems = (ArrayList) b.getSerializable("tabThree");

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only reads from the arguments when tabItems is still null, as after recreation; with no
        // "tabThree" entry it remains null.
        if (tabItems == null && getArguments() != null)
        tabItems = (ArrayList) getArguments().getSerializable("tabThree");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {


        LinearLayout mLinearLayout = new LinearLayout(WelmeTixSdk.getContext());
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // The list is built only for at least one item; otherwise the empty view appears and no
        // callback is stored.
        if(tabItems!=null&&tabItems.size()>0) {
            RecyclerView mRecyclerView = new RecyclerView(WelmeTixSdk.getContext());
            mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRecyclerView.setId(NvIds.nv_recycler_view);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(20);
            mRecyclerView.setDrawingCacheEnabled(true);
            mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mLinearLayout.addView(mRecyclerView);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(WelmeTixSdk.getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter is handed this same tabItems object and the RecyclerView.
            RecyclerView.Adapter mAdapter = new NotificationAdapter(WelmeTixSdk.getContext(), tabItems, mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            int removeNotificationIconId = this.getResources().getIdentifier("nv_center_removeIconName", "string", WelmeTixSdk.getContext().getPackageName());
            String removeNotificationIconName;
            int removeActionIconId = -1;
            if (removeNotificationIconId != 0) {
                removeNotificationIconName = this.getResources().getString(removeNotificationIconId);
                if (removeNotificationIconName != null && !removeNotificationIconName.isEmpty())
                    removeActionIconId = this.getResources().getIdentifier(removeNotificationIconName, "drawable", WelmeTixSdk.getContext().getPackageName());
            }
            int removeIconBgColor = this.getResources().getIdentifier("nv_center_removeIconBg", "color", WelmeTixSdk.getContext().getPackageName());
            if (removeIconBgColor != 0) removeIconBgColor = this.getResources().getColor(removeIconBgColor);
            // Captures this call's mLinearLayout; onRefresh clears it and adds a new empty view,
            // and the list is not rebuilt afterwards.
            setRefreshCallback(new RefreshCallback() {
                @Override
                public void onRefresh() {
                    // A detached fragment can no longer build views from its resources.
                    if (!isAdded()) return;
                    // Remove all views and add the updated empty view
                    mLinearLayout.removeAllViews();
                    mLinearLayout.addView(buildEmptyView());
                }
            });
            // Moves to the first item; a new RecyclerView.State is created because none is
            // available here.
            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), 0);
        }else{

            // Leaves refreshCallback alone, so refreshList still targets the last fragment of this
            // class that built a list.
            mLinearLayout.addView(buildEmptyView());
        }
        // The returned container is the one a later onRefresh clears and refills.
        return mLinearLayout;
    }

}
