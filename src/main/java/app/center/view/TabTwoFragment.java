/*
 * Shows one tab of a notification list. The list comes from the "tabTwo" entry of the fragment
 * arguments; if it has items the tab displays them in a RecyclerView, otherwise a centered
 * placeholder with an optional image and a message. The argument constructor reads the list
 * directly, and onCreate reads it again when the framework recreated the fragment with the empty
 * constructor. On the list path, onCreateView stores a listener in a static field, and the static
 * notifyListener later uses it to replace the list with the placeholder from buildEmptyView. All
 * views are built in code on the SDK's context.
 */
package app.center.view;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.center2.NotificationAdapter;
import app.datetime.AppIconLoader;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.ViewIds;
import com.welmetix.welmetix.center.CenterItem;

import java.util.ArrayList;

public class TabTwoFragment extends Fragment {
    /**
     * Shown items, or null when the arguments were null, empty or had no "tabTwo" entry; null
     * sends onCreateView to the placeholder.
     */
    ArrayList<CenterItem> notifications;

    /**
     * Used when the framework recreates the fragment. onCreate then reads the list from the
     * arguments that were kept.
     */
    public TabTwoFragment() {}

    /**
     * Saves the Bundle as arguments so a recreated fragment gets it back, and reads the list now.
     * A null or empty Bundle leaves the field null.
     */
    public TabTwoFragment(Bundle args) {
        setArguments(args);
        if(args != null) {
            if(!args.isEmpty()) {
                // The cast verifies only the ArrayList type, so elements of another type are
                // caught later where they are read. A missing key produces null.
                this.notifications =  (ArrayList<CenterItem>) args.getSerializable("tabTwo");
            }
        }
    }

    //region Listener that swaps the list for the empty view
    public interface TabTwoListener {
        /**
         * onCreateView implements this to clear the tab and show the placeholder.
         */
        void onRefresh();
    }

    /**
     * Static, so the most recent registration from any instance of this class wins and earlier
     * listeners are dropped. Each tab class has its own such field, and the stored listener holds
     * on to its fragment.
     */
    static TabTwoListener listener;

    /**
     * Switches this tab to the placeholder from code that has no fragment reference. Inside this
     * class, a listener exists only after a non-empty list was displayed, so a tab that opened
     * empty is unaffected.
     */
    static public void notifyListener() {
        if(listener!=null) {
            listener.onRefresh();
        }
    }

    /**
     * Replaces the static listener for all instances of this class.
     */
    public void setListener(TabTwoListener tabTwoListener) {
        listener = tabTwoListener;
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recovers the list after recreation, when the empty constructor left it null. If the
        // argument constructor already set it, nothing is read.
        if (notifications == null && getArguments() != null) {
            notifications = (ArrayList<CenterItem>) getArguments().getSerializable("tabTwo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same root is reused by the refresh listener, which swaps its children.
        LinearLayout root = new LinearLayout(WelmeTixSdk.getContext());
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        // A null list and a list with 0 items both give the placeholder.
        if(notifications !=null && notifications.size()>0) {
            RecyclerView recyclerView = new RecyclerView(WelmeTixSdk.getContext());

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(lp);
            recyclerView.setId(ViewIds.nv_recycler_view);
            // States that item changes never alter the RecyclerView's size, so it can skip a full
            // relayout on updates.
            recyclerView.setHasFixedSize(true);

            // Keeps 20 off-screen item views bound and ready before they go to the recycled pool.
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            root.addView(recyclerView);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(WelmeTixSdk.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets the very list the fragment holds, along with the RecyclerView.
            RecyclerView.Adapter nAdapter = new NotificationAdapter(WelmeTixSdk.getContext(), notifications, recyclerView);
            recyclerView.setAdapter(nAdapter);
            nAdapter.notifyDataSetChanged();

            // The remove icon resources are looked up but not used further
            final int remove_iconId = getResources().getIdentifier("nv_center_removeIconName", "string", WelmeTixSdk.getContext().getPackageName());
            int nv_center_removeIcon = 0;
            if(remove_iconId != 0) {
                String nv_center_removeIconName = getResources().getString(remove_iconId);
                if (nv_center_removeIconName != null && !nv_center_removeIconName.isEmpty())
                    nv_center_removeIcon = getResources().getIdentifier(nv_center_removeIconName, "drawable", WelmeTixSdk.getContext().getPackageName());
            }

            final int remove_iconbgId = getResources().getIdentifier("nv_center_removeIconBg", "color", WelmeTixSdk.getContext().getPackageName());
            int nv_center_removeIconBg = 0;
            if(remove_iconbgId != 0) {
                nv_center_removeIconBg = getResources().getColor(remove_iconbgId);
            }

            // Captures root, so a later notifyListener call empties this layout and shows a newly
            // built placeholder.
            setListener(new TabTwoListener() {
                @Override
                public void onRefresh() {
                    // A detached fragment can no longer build views from its resources.
                    if (!isAdded()) return;
                    root.removeAllViews();
                    root.addView(buildEmptyView());
                }
            });
            // The cast is valid because a LinearLayoutManager was set above. Before that,
            // getLayoutManager would return null and the next call would throw.
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Moves to item 0 so the list starts at its top.
            llm.smoothScrollToPosition(recyclerView,new RecyclerView.State(),0);
        } else {
            root.addView(buildEmptyView());
        }

        return root;
    }
    /**
     * Builds new placeholder views on each call, so repeated refreshes never reuse a view that
     * already has a parent. Appearance is read from AppIconLoader keys with defaults, plus a few
     * named app resources.
     */
    public View buildEmptyView() {
        AppIconLoader config = new AppIconLoader(WelmeTixSdk.getContext());

        LinearLayout rootView = new LinearLayout(WelmeTixSdk.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout contentView = new LinearLayout(WelmeTixSdk.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setGravity(Gravity.CENTER);
        contentView.setLayoutParams(lp);
        // With weights of 0.5 and 0.5 against this sum of 1, the two spacers split any extra
        // height equally above and below the content.
        contentView.setWeightSum(1f);

        View space1view = new View(WelmeTixSdk.getContext());
        LinearLayout.LayoutParams space1viewParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        space1view.setLayoutParams(space1viewParam);
        contentView.addView(space1view);

        // If no integer resource has this name, getIdentifier returns 0 and the image is shown. If
        // it exists, 0 hides the image and any other value shows it.
        final int nv_show_emptyImageId = getResources().getIdentifier("nv_show_NC_emptyImage", "integer", WelmeTixSdk.getContext().getPackageName());
        boolean shouldAppIconBeShown = true;
        if(nv_show_emptyImageId != 0) {
            shouldAppIconBeShown = getResources().getInteger(nv_show_emptyImageId) != 0;
        }

        if(shouldAppIconBeShown) {
            ImageView emptyImage = new ImageView(WelmeTixSdk.getContext());
            int emptyImageHeight = config.getInt("nv_emptyImageHeight", 300);
            // The defaults, 200 wide and 300 high, are pixel sizes as LayoutParams reads them.
            int emptyImageWidth = config.getInt("nv_emptyImageWidth", 200);
            lp = new LinearLayout.LayoutParams(emptyImageWidth, emptyImageHeight);
            lp.gravity = Gravity.CENTER;
            emptyImage.setLayoutParams(lp);
            // The string resource holds a drawable name. An unknown name falls back to
            // DrawableIds.empty, and a missing string sets no image.
            int iconId = getResources().getIdentifier("nv_emptyImage", "string", WelmeTixSdk.getContext().getPackageName());
            if(iconId != 0) {
                int emptyImageId = getResources().getIdentifier(getString(iconId), "drawable", WelmeTixSdk.getContext().getPackageName());
                if(emptyImageId == 0) {
                    emptyImage.setImageResource(DrawableIds.empty);
                } else {
                    emptyImage.setImageResource(emptyImageId);
                }
            } else {
                emptyImage.setColorFilter(Color.parseColor("#9C9C9C"));
            }
            // Runs in every branch and overrides any earlier filter, tinting with the configured
            // color or the same grey default.
            emptyImage.setColorFilter(config.getColor("nv_emptyImageTintColor", "#9C9C9C"));
            contentView.addView(emptyImage);
        }

        TextView noNotificationMsg = new TextView(WelmeTixSdk.getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        noNotificationMsg.setLayoutParams(lp);

        // The message text, its size in scaled pixels, its color and its style are looked up in
        // AppIconLoader, with the defaults written here.
        noNotificationMsg.setText(config.getString("no_notifications", "No New Notifications!"));
        noNotificationMsg.setTextSize(config.getInt("nv_noNotificationMsgFontSize", 20));
        noNotificationMsg.setTextColor(config.getColor("nv_noNotificatioMsgColor", "#9C9C9C"));
        noNotificationMsg.setPadding(10,10,10,10);
        // A null typeface combined with a style selects the default font family in that style.
        noNotificationMsg.setTypeface(null, config.getTextStyle("nv_noNotificationTextStyle", Typeface.NORMAL));

        contentView.addView(noNotificationMsg);

        View space2view = new View(WelmeTixSdk.getContext());
        LinearLayout.LayoutParams space2viewParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        space2view.setLayoutParams(space2viewParam);
        contentView.addView(space2view);

        rootView.addView(contentView);

        return rootView;
    }

}
