/*
 * Builds a notification center screen entirely in code: an action bar, then an empty-state view, a
 * single swipe-to-delete list or a tabbed pager, chosen from the cached item list and a tab
 * configuration. onCreate styles the window and calls loadNotifications, which shows the cached
 * list and, while the hitNotificationsApi preference is true, starts a fetch. The fetch callback
 * replaces the static list and rebuilds everything below the action bar on the main thread.
 * populateList first drops items the user deleted earlier, using a JSON list in preferences. View
 * statistics are sent on background threads by sendViewEvents, with the loaded flags limiting
 * repeats.
 */
package com.welmetix.welmetix.center;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.interfaces.ListCallback;
import com.welmetix.welmetix.interfaces.OnNotificationViewInCenter;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;

import app.callback.BitmapCallback;
import app.center.CenterDataFetcher;
import app.center.StatsSender;
import app.center2.CenterUnreadCounter;
import app.center2.NotificationAdapter;
import app.datetime.AppIconLoader;
import app.datetime.DateUtils;
import app.image.BitmapLoadTask;
import app.model.DataRecord;
import app.swipe.ObjectCodec;
import app.swipe.RevealSwipeCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsListActivity extends FragmentActivity {

	/**
	 * Static so it outlives an activity instance. onCreate fills it from a copy of
	 * WelmeTixSdk.centerItems, and every fetch result replaces it. It can be null, so
	 * populateList must only run after a non-null assignment.
	 */
	private static ArrayList<CenterItem> notifications;



	@SuppressLint("StaticFieldLeak")
	private static RecyclerView recyclerView;
	/**
	 * This list is only handed, still empty, to saveReadState from onCreate; nothing in this class
	 * adds to it.
	 */
	ArrayList<DataRecord> pushList = new ArrayList<DataRecord>();
	/**
	 * Read from the "dismiss" intent extra in onCreate, and 0 when the extra is absent.
	 */
	public int dismissCode = 0;
	/**
	 * Static and public. fetchNotifications stores the caller's callback here just before starting
	 * CenterDataFetcher, so only the most recent callback is kept.
	 */
	public static ListCallback notificationsCallback;
	/**
	 * Static adapter of the plain list. populateList notifies it when it drops previously deleted
	 * items, and the fetch callback notifies it after each result.
	 */
	static RecyclerView.Adapter listAdapter;

	LinearLayout rootLayout;

	/**
	 * Null until setupTabs fills it from the tab bundle. loadTabData and DelayedTabCheck pass it
	 * to sendViewEvents for tab position 0, and the unread and read lists for positions 1 and 2.
	 */
	ArrayList<CenterItem> allNotifications = null;
	private ArrayList<CenterItem> unreadNotifications = null;
	private ArrayList<CenterItem> readNotifications = null;

	/**
	 * Per-tab item lists taken from tab bundle indexes 1 to 3. TabSetupTask uses them to decide
	 * which tabs to add, and reportTabCounts uses them to count unread items.
	 */
	ArrayList<CenterItem> primaryTabList = null;
	ArrayList<CenterItem> secondaryTabList = null;
	ArrayList<CenterItem> tertiaryTabList = null;


	/**
	 * 1 shows the header banner and 0 hides it. onCreate reads the nv_show_NC_header integer
	 * resource and maps any non-zero value to 1.
	 */
	int headerVisibility = 1;

	/**
	 * platformId and the three string ids below are filled in loadNotifications from SdkConfig and
	 * preferences (empty strings when unset), then passed to CenterDataFetcher.
	 */
	int platformId;
	String appKey;
	String gcmRegistrationId; // gcm registration id
	String androidId;      // android id
	String userId;       // user id saved in the app
	/**
	 * Shown in onCreate before loading starts. showNotificationList, createEmptyView, setupTabs,
	 * TabSetupTask and onDestroy each dismiss it only when it is still showing, so whichever comes
	 * first closes it.
	 */
	AlertDialog progressDialog = null;
	AlertDialog.Builder dialogBuilder;
	PrefsStore prefs;

	/**
	 * listLoaded and the three tab flags limit sendViewEvents to the first build of the plain list
	 * or the first visit of each tab. allTabLoaded is package-visible so DelayedTabCheck can set
	 * it.
	 */
	private boolean listLoaded = false;
	boolean allTabLoaded = false;
	private boolean unreadTabLoaded = false;
	private boolean readTabLoaded = false;
	/**
	 * Read from the tab config's totalTabCount. A value above 1 builds tabs; otherwise setupTabs
	 * shows the plain list of all items.
	 */
	private int totalTabCount = 0;
	/**
	 * Set in onCreate to the asset font named by nv_fontAsset, or to Typeface.DEFAULT when that
	 * name is missing, empty, "null" or fails to load.
	 */
	Typeface typeface;

	@SuppressLint("SetTextI18n")
	final View createHeaderView(int topMargin) {

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = styleResolver.dpToPx( topMargin);
		layoutParams.leftMargin = styleResolver.dpToPx(24);
		layoutParams.rightMargin = styleResolver.dpToPx(24);
		layoutParams.bottomMargin = styleResolver.dpToPx(15);
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(styleResolver.getColorValue("nv_headerBgColor", "#0389c8"));
		gradientDrawable.setStroke(styleResolver.getIntValue("nv_headerBorderHeight", 1), styleResolver.getColorValue("nv_headerBorderColor", "#0389c8"));
		gradientDrawable.setCornerRadius(styleResolver.dpToPx(styleResolver.getIntValue("nv_headerBorderRadius", 13)));
		layout.setBackground(gradientDrawable);

		TextView textView = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		layout.addView(textView);
		textView.setTextColor(styleResolver.getColorValue("nv_headerTextColor", "#ffffff"));
		float textSize = styleResolver.getSizeValue("nv_headerTextFontSize", 20);
		textView.setTextSize(textSize);
		int m8dp = styleResolver.dpToPx(8);
		int m12dp = styleResolver.dpToPx(12);
		textView.setPadding(m8dp, m12dp, m8dp, m12dp);

		textView.setText(styleResolver.getStringValue("notifications_offers", "Your latest updates and offers"));
		textView.setGravity(Gravity.CENTER);
		int textStyle = styleResolver.getStyleValue("nv_headerTextStyle", Typeface.NORMAL);
		textView.setTypeface(typeface, textStyle);

		return layout;
	}

	/**
	 * Static entry point. In this class only showNotificationList registers a callback, and that
	 * callback swaps the list container for the empty view.
	 */
	public static void invokeRefreshCallback() {

		if (refreshCallback != null) {
			refreshCallback.refresh();
		}
	}

	/**
	 * Holds only the last registered callback, which captures the container of the most recently
	 * built plain list.
	 */
	static RefreshCallback refreshCallback;


	public interface RefreshCallback {
		void refresh();
	}

	/**
	 * A count of zero or less leaves the tab without a badge. A positive count creates or reuses a
	 * badge showing the number.
	 */
	final void applyTabBadge(int count, TabLayout.Tab tab) {
		if (count > 0) {
			com.google.android.material.badge.BadgeDrawable badge = tab.getOrCreateBadge();
			badge.setNumber(count);
			badge.setBadgeTextColor(styleResolver.getColorValue("nv_center_tab_badge_textColor", "#ffffff"));
			badge.setBackgroundColor(styleResolver.getColorValue("nv_center_tab_badge_bg", "#ff0000"));
		}
	}
	public void setRefreshCallback(RefreshCallback refreshCallback1) {
		refreshCallback = refreshCallback1;
	}
	/**
	 * Stores the callback in the static notificationsCallback, then starts CenterDataFetcher with
	 * the ids read in loadNotifications. Those fields must be set first, or zero and null values
	 * are passed.
	 */
	public void fetchNotifications(ListCallback listCallback) {
		notificationsCallback = listCallback;

		new CenterDataFetcher(WelmeTixSdk.getContext(), platformId, appKey, gcmRegistrationId, androidId, userId).startFetch();
	}

	@SuppressLint("SimpleDateFormat")
	private void populateList(LinearLayout bigContainer) {


		// Each entry of this JSON array is an object with nv_stored_nid and nv_stored_time, the
		// time written as yyyy-MM-dd HH:mm:ss.
		String removedStrings = prefs.getPreferences().getString("nv_removed_notifications", null);
		JSONArray removedArray = null;
		if (removedStrings != null && !removedStrings.isEmpty()) {
			try {
				removedArray = new JSONArray(removedStrings);
				if (removedArray.length() == 0) {
					NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-NLA", "No removed_notification list found.", 0);
				} else {
					for (int index = 0; index < removedArray.length(); index++) {

						// For each stored entry, the list is scanned for items with the same nid.
						// If either date fails to parse, neither branch below fires and the item
						// stays.
						for (int notifIndex = 0; notifIndex < notifications.size(); notifIndex++) {
							if (removedArray.getJSONObject(index).get("nv_stored_nid").equals(notifications.get(notifIndex).nid)) {
								NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NLA", "list_nid = " + notifications.get(notifIndex).nid + " = nv_stored_nid = " + removedArray.getJSONObject(index).get("nv_stored_nid"), 0);
								NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NLA", "list_send_time = " + notifications.get(notifIndex).createdAt + " nv_stored_time = " + removedArray.getJSONObject(index).get("nv_stored_time"), 0);
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
								Date beforenvDate = null;
								Date afternvDate = null;
								try {
									beforenvDate = dateFormat.parse(removedArray.getJSONObject(index).get("nv_stored_time").toString());
									afternvDate = dateFormat.parse(notifications.get(notifIndex).createdAt);
								} catch (ParseException e) {
									NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error5 = " + e, 1);
								}


								// A positive difference drops the item, and notifIndex steps back
								// so the next item is still checked. For example, removing slot 2
								// of 5 shifts the old slot 3 into slot 2, and decrementing to 1
								// lets the loop's increment revisit slot 2. The scan then
								// continues, so every later item with the same nid is tested too.
								if (afternvDate != null && beforenvDate != null && DateUtils.diffMillis(beforenvDate, afternvDate) > 0) {
									notifications.remove(notifIndex);// delete item that has been deleted previously but api provided it again
									notifIndex--;
									if (listAdapter != null) {
										listAdapter.notifyDataSetChanged();
									}

								}

								// A zero or negative difference drops the stored entry itself and
								// saves the shortened array. index steps back so the entry that
								// moved into its slot is read next, and break ends the scan for
								// the removed entry.
								if (afternvDate != null && beforenvDate != null && DateUtils.diffMillis(beforenvDate, afternvDate) <= 0 ) {

									removedArray.remove(index);//delete item that has been delivered after deletion
									prefs.putString("nv_removed_notifications", removedArray.toString());
									index--;
									break;
								}

							}

						}
					}

				}
			} catch (JSONException e) {
				NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error6 = " + e, 1);
			}
		}
		// Callers reach here only with a non-null, non-empty list, but the filtering above can
		// empty it.
		if (notifications.size() == 0) {
			bigContainer.addView(createEmptyView());
		} else {
			// The plain list is the fallback when the config is null or empty, lacks isDataFound,
			// has isDataFound false, distributeItems returns false, or reading the config throws.
			// An exception after isDataFound is true is printed and also falls back to the plain
			// list.
			boolean shouldShowBasicList = false;
			try {
				// A new tab manager is created on every call. When distributeItems returns true,
				// setupTabs reads this same instance through the tabManager field.
				tabManager = new CenterTabManager(this);

				JSONObject tabInfo = tabManager.getTabConfigInfo();
				if (tabInfo != null && tabInfo.length() > 0) {
					if (tabInfo.has("isDataFound")) {
						if (tabInfo.getBoolean("isDataFound") == false) {
							shouldShowBasicList = true;

						} else {
							try {
								// totalTabCount must be stored before setupTabs reads it to choose
								// between tabs and the plain list.
								totalTabCount = tabInfo.getInt("totalTabCount");
								if (tabManager.distributeItems(notifications)) {
									setupTabs(rootLayout);

								} else {
									shouldShowBasicList = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
								shouldShowBasicList = true;
							}

						}
					} else {
						shouldShowBasicList = true;
					}


				} else {
					shouldShowBasicList = true;

				}

			} catch (Exception e) {
				e.printStackTrace();
				// fall back to the plain list when the tab config cannot be read
				shouldShowBasicList = true;

			}
			if (shouldShowBasicList) {
				showNotificationList(rootLayout, notifications);
			}
		}


	}


	/**
	 * The header goes into rootLayout before the list container is added to bigContainer, so with
	 * rootLayout as bigContainer the header sits above the list. View events are sent only on the
	 * first build, as tracked by listLoaded.
	 */
	private void showNotificationList(LinearLayout bigContainer, ArrayList<CenterItem> filteredNotifications) {
		if (listLoaded == false) {
			sendViewEvents(filteredNotifications);
		}

		if (headerVisibility == 1) {
			rootLayout.addView(createHeaderView(26));
		}

		final LinearLayout container = new LinearLayout(this);
		LinearLayout.LayoutParams contparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(contparams);
		container.setOrientation(LinearLayout.VERTICAL);
		recyclerView = new RecyclerView(this);


		RecyclerView.LayoutParams recparams = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
		recyclerView.setLayoutParams(recparams);
		recyclerView.setId(NvIdIds.nv_recycler_view);

		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		container.addView(recyclerView);

		@SuppressLint("CutPasteId") final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		listAdapter = new NotificationAdapter(this, filteredNotifications, recyclerView);
		recyclerView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();


		// The delete icon is the drawable named by the nv_center_removeIconName string resource.
		// It falls back to DrawableIds.nv_delbtn when that string is missing or empty, or names no
		// drawable.
		int name_id_center_delete = getResources().getIdentifier("nv_center_removeIconName", "string", this.getPackageName());
		Integer icon_id_center;
		if (name_id_center_delete != 0) {
			String center_remove_icon_name = getResources().getString(name_id_center_delete);

			if (center_remove_icon_name != null && !center_remove_icon_name.isEmpty()) {
				icon_id_center = getResources().getIdentifier(center_remove_icon_name, "drawable", this.getPackageName());
				if (icon_id_center == 0) {
					icon_id_center = DrawableIds.nv_delbtn;
				}
			} else {
				icon_id_center = DrawableIds.nv_delbtn;
			}
		} else {
			icon_id_center = DrawableIds.nv_delbtn;
		}

		// The swipe button colour comes from the nv_center_removeIconBg colour resource, or 0
		// (fully transparent ARGB) when that resource is not defined.
		int color_id_center_delete = getResources().getIdentifier("nv_center_removeIconBg", "color", this.getPackageName());
		int del_color;
		if (color_id_center_delete != 0) {
			del_color = getResources().getColor(color_id_center_delete);
		} else {
			del_color = 0;
		}

		// Copied into a final local because icon_id_center is reassigned and so cannot be captured
		// by the anonymous class.
		final int btn_del_icon = icon_id_center;

		// Each swiped row offers one Delete button, and its click passes the row position to the
		// static NotificationAdapter.notifyRemoved.
		@SuppressLint("ClickableViewAccessibility") RevealSwipeCallback revealSwipeCallback = new RevealSwipeCallback(this, recyclerView) {
			@Override
			public void addButtons(RecyclerView.ViewHolder viewHolder, List<RevealButton> buttons) {
				buttons.add(new RevealButton("Delete", btn_del_icon, del_color, new ButtonListener() {
					@Override
					public void onClick(int pos) {
						NotificationAdapter.notifyRemoved(pos);

					}
				}, NotificationsListActivity.this.getResources()));

			}
		};

		// Replaces any earlier static refresh callback. invokeRefreshCallback then clears this
		// list's container and puts the empty view in it.
		setRefreshCallback(new RefreshCallback() {
			@Override
			public void refresh() {
				container.removeAllViews();
				container.addView(createEmptyView());
			}
		});

		// Each newly built list starts scrolled to position 0.
		recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		bigContainer.addView(container);
		listLoaded = true;
	}

	/**
	 * Tab positions 0, 1 and 2 map to the all, unread and read lists. Each position sends view
	 * events and hides its badge only the first time it is reached, and later calls do nothing.
	 * Exceptions are logged instead of thrown.
	 */
	final void loadTabData(TabLayout.Tab tab) {
		try {
			if (allTabLoaded == false && tab.getPosition() == 0) {

				sendViewEvents(allNotifications);
				if (tab.getBadge() != null) {
					tab.getBadge().setVisible(false);
				}

				allTabLoaded = true;
			} else if (unreadTabLoaded == false && tab.getPosition() == 1) {
				sendViewEvents(unreadNotifications);
				if (tab.getBadge() != null) {
					tab.getBadge().setVisible(false);
				}

				unreadTabLoaded = true;
			} else if (readTabLoaded == false && tab.getPosition() == 2) {
				sendViewEvents(readNotifications);
				if (tab.getBadge() != null) {
					tab.getBadge().setVisible(false);
				}

				readTabLoaded = true;
			}
		} catch (Exception e) {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error13 = " + e, 0);
		}
	}

	/**
	 * Returns at once and does its work on a new thread. First ViewedPushStore.fetchUnviewed
	 * reports unviewed nids joined with "-" as inbox_push_view, so ["a", "b"] becomes "a-b". Then
	 * CenterUnreadCounter.fetchViewCount reports its list as inbox_view; this runs even when the
	 * first list is empty. synchronized covers only starting the thread, not the reports.
	 */
	final synchronized void sendViewEvents(final ArrayList<CenterItem> filteredNotifications) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new ViewedPushStore(NotificationsListActivity.this).fetchUnviewed(filteredNotifications, new ViewedPushStore.ResultCallback() {
						@Override
						public void onResult(ArrayList<String> notViewedNidsList) {
							if (notViewedNidsList != null && notViewedNidsList.size() > 0) {
								final String notViewedNids = TextUtils.join("-", notViewedNidsList);
								new StatsSender(NotificationsListActivity.this, notViewedNids, null, "inbox_push_view", "", "").send();
							}

							try {
								new CenterUnreadCounter(NotificationsListActivity.this).fetchViewCount(filteredNotifications, new OnNotificationViewInCenter() {
									@Override
									public void getViewCount(int iCount, ArrayList<String> list) {
										if (list != null && list.size() > 0) {
											final String notViewedNids = TextUtils.join("-", list);
											new StatsSender(NotificationsListActivity.this, notViewedNids, null, "inbox_view", "", "").send();

										}
									}
								});
							} catch (Exception e) {
								NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error10 = " + e, 1);
							}
						}
					});
				} catch (Exception e) {
					NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error11 = " + e, 1);
				}
			}
		}).start();
	}



	/**
	 * On a background thread, trims the nv_clicked_nid_in_center JSON array to nids still in the
	 * current list, in list order. For example, stored ["a","x"] with list nids a and b leaves
	 * ["a"]; a nid that appears twice in the list is kept twice.
	 */
	private void sendClickedNotificationIds() {


		new Thread(new Runnable() {

			@Override
			public void run() {

				String itemNid;
				String clickedNid;
				String stringItem = null;
				boolean addInArray;
				try {
					JSONArray clickedNidArray = new JSONArray();
					if (prefs.getPreferences().contains("nv_clicked_nid_in_center")) {
						String clickedNids = prefs.getPreferences().getString("nv_clicked_nid_in_center", null);

						if (clickedNids != null && !clickedNids.isEmpty()) {//prevent null exception
							JSONArray allClickedNids = new JSONArray(clickedNids);
							if (allClickedNids.length() > 0 && notifications.size() > 0) {
								for (int i = 0; i < notifications.size(); i++) {
									itemNid = notifications.get(i).nid;
									addInArray = false;
									for (int j = 0; j < allClickedNids.length(); j++) {
										clickedNid = allClickedNids.getString(j);
										stringItem = clickedNid;
										if (itemNid.equals(clickedNid)) {
											addInArray = true;
											break;
										}

									}

									// keep clicked ids that are still present in the list
									if (addInArray && !stringItem.isEmpty()) {
										clickedNidArray.put(stringItem);
									}

								}
							}
						}
					}
					// The key is removed first and written back only when at least one nid
					// survives. An empty result therefore leaves no key at all.
					prefs.remove("nv_clicked_nid_in_center");
					if (clickedNidArray.length() > 0) {
						prefs.putString("nv_clicked_nid_in_center", String.valueOf(clickedNidArray));
					}
				} catch (Exception exception) {
					NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error12 = " + exception, 1);
				}
			}
		}).start();
	}

	/**
	 * Created in onCreate right after setContentView. Every view builder here reads it, so none of
	 * them may run earlier.
	 */
	private AppIconLoader styleResolver;
	/**
	 * Replaced on each populateList call. setupTabs, TabSetupTask and DelayedTabCheck all read the
	 * current instance.
	 */
	CenterTabManager tabManager;

	/**
	 * The nv_NC_ActivityBg string is tested in this order: empty or "null" gives white; a .jpg,
	 * .jpeg or .png name loads asynchronously, with white if the bitmap is null; then a drawable
	 * of that name; then rgba(...); then #RRGGBB; anything else gives white.
	 */
	private void applyBackground(final LinearLayout container) {
		int nv_color = this.getResources().getIdentifier("nv_NC_ActivityBg", "string", this.getPackageName());
		if (nv_color != 0) {
			String value_nv = getResources().getString(nv_color);
			int nvalt = getResources().getIdentifier(value_nv, "drawable", this.getPackageName());

			if (value_nv.equals(null) || value_nv.equals("null") || value_nv.isEmpty()) {
				container.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else if (value_nv.endsWith(".jpg") || value_nv.endsWith(".jpeg") || value_nv.endsWith(".png")) {
				BitmapLoadTask task = new BitmapLoadTask(new BitmapCallback() {
					public void onBitmap(Bitmap bitmap) {
						if (bitmap != null) {
							container.setBackgroundDrawable(new BitmapDrawable(bitmap));
						} else {
							container.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}

					}
				});
				task.execute(value_nv);
			} else if (nvalt != 0) {

				container.setBackgroundDrawable(getResources().getDrawable(nvalt));
			} else if (value_nv.startsWith("rgba(")) {
				// The four parsed ints go to Color.argb in array order. Below API 16 the
				// background is left unchanged.
				int[] rgb = styleResolver.parseRgba(value_nv);
				if (android.os.Build.VERSION.SDK_INT >= 16) {
					container.setBackground(new ColorDrawable(Color.argb(rgb[0], rgb[1], rgb[2], rgb[3])));
				}
			} else if (value_nv.startsWith("#")) {

				// Only 7-character codes are accepted: "#FF0000" is used, while "#FFFF0000" logs a
				// warning and falls back to white.
				if (value_nv.length() == 7) {
					container.setBackgroundDrawable(new ColorDrawable(Color.parseColor(value_nv)));
				} else {
					NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-NLA", "Color Code Warning : Hex color code format is not correct. Correct format is: #RRGGBB", 1);
					container.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
			} else {
				container.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			container.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
	}


	/**
	 * Bundle entries are read by fixed index: 0 is the Bundle handed to TabPagerAdapter, 1 to 3
	 * are the per-tab lists, and 4 to 6 are the all, unread and read lists. With more than one
	 * tab, building waits for CenterUnreadCounter to report counts to TabUnreadCountListener.
	 * Otherwise the tab layout is never attached.
	 */
	private void setupTabs(final LinearLayout layout) {
		tabManager.assignTabs(notifications);

		final TabLayout tabLayout = new TabLayout(this);
		// The tab strip is a fixed 40dp high and fills the width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, styleResolver.dpToPx(40));
		params.rightMargin = styleResolver.dpToPx(0);
		params.leftMargin = styleResolver.dpToPx(0);
		tabLayout.setLayoutParams(params);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setSelectedTabIndicatorColor(tabManager.getTabTwoColor());
		tabLayout.setBackgroundColor(styleResolver.getColorValue("nv_center_tab_view_bg", "#FFFFFF"));
		tabLayout.setTabTextColors(tabManager.getSelectedTabColor(), tabManager.getTabOneColor());

		ArrayList<Object> tabIteams = tabManager.getTabBundle();

		final Bundle bundle = (Bundle) tabIteams.get(0);


		primaryTabList = (ArrayList<CenterItem>) tabIteams.get(1);
		secondaryTabList = (ArrayList<CenterItem>) tabIteams.get(2);
		tertiaryTabList = (ArrayList<CenterItem>) tabIteams.get(3);

		allNotifications = (ArrayList<CenterItem>) tabIteams.get(4);
		unreadNotifications = (ArrayList<CenterItem>) tabIteams.get(5);
		readNotifications = (ArrayList<CenterItem>) tabIteams.get(6);

		if (totalTabCount > 1) {
			new CenterUnreadCounter(this).reportTabCounts(new TabUnreadCountListener(this, tabLayout, layout, bundle),

					primaryTabList, secondaryTabList, tertiaryTabList);
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			showNotificationList(rootLayout, allNotifications);
			listLoaded = true;
		}
	}


	/**
	 * Must run after the action bar is child 0 of rootLayout, because the refresh callbacks remove
	 * every child after it. While hitNotificationsApi is true (its default), a non-empty cached
	 * list is shown and a fetch starts. With nothing cached, the progress dialog stays up until
	 * the result is shown.
	 */
	private void loadNotifications() {
		SdkConfig sdkConfig = new SdkConfig(this);
		platformId = sdkConfig.getBrandId();
		appKey = sdkConfig.getEncryptedBrandId();
		prefs = new PrefsStore(this);
		gcmRegistrationId = prefs.getPreferences().getString("GCM_Registration_ID",
				"");
		androidId = prefs.getPreferences().getString("ANDROID_ID",
				"");
		userId = prefs.getPreferences().getString("userID", "");

		if (prefs.getPreferences().getBoolean("hitNotificationsApi", true)) {
			if (notifications != null && !notifications.isEmpty()) {
				populateList(rootLayout);
			}
			refreshNotifications();
			// Cleared as soon as the fetch starts, before its result arrives. Later openings then
			// use the cached list until the flag is set to true again.
			prefs.putBoolean("hitNotificationsApi", false);
		} else {
			if (notifications != null && !notifications.isEmpty()) {
				populateList(rootLayout);
			} else {
				rootLayout.addView(createEmptyView());
			}

		}
		// Runs on both paths, against whatever list is cached at this moment.
		sendClickedNotificationIds();
	}


	/**
	 * The dialog cannot be cancelled, so it stays up until code dismisses it.
	 */
	private void showProgressDialog() {
		ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
		progressBar.setIndeterminate(true);

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("Please Wait......").setView(progressBar).setCancelable(false);

		progressDialog = dialogBuilder.create();

		progressDialog.show();
	}


	/**
	 * Writes the serialized list and the current local time, in "yyyy-MM-dd HH:mm:ss" format, to
	 * the "WelmeTix" preferences. If serialization throws, neither key is written. apply
	 * saves asynchronously.
	 */
	public void saveReadState(ArrayList<DataRecord> Details) {


		ArrayList<DataRecord> savePushDetails = new ArrayList<DataRecord>();
		SharedPreferences sharedPreferences = getSharedPreferences("WelmeTix", MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

		Calendar c = Calendar.getInstance();

		@SuppressLint("SimpleDateFormat") SimpleDateFormat toformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

		String nv_last_push_time = toformat.format(c.getTime());

		try {


			String serializedText = ObjectCodec.serialize(savePushDetails);
			preferencesEditor.putString("PushNotificationLists", serializedText);
			preferencesEditor.putString("nv_ReadPushResetTime", nv_last_push_time);


		} catch (Exception e) {

			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error4 = " + e, 1);
		}
		preferencesEditor.apply();

	}


	@SuppressLint("SetTextI18n")
	public View createActionBar() {

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, styleResolver.dpToPx(50)));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(styleResolver.dpToPx(10), styleResolver.dpToPx(12), styleResolver.dpToPx(5), styleResolver.dpToPx(9));
		layout.setGravity(Gravity.CENTER);

		Integer bkg_id = this.getResources().getIdentifier("nv_actionbarBackground", "string",
				this.getPackageName());
		if (bkg_id != 0) {
			String bkg = getResources().getString(bkg_id);

			if (bkg == null || bkg.isEmpty() || bkg.equals("") || bkg.equals("null")) {
				layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				int nvalt_bkg = getResources().getIdentifier(bkg, "drawable", this.getPackageName());
				if (bkg.endsWith(".jpg") || bkg.endsWith(".jpeg") || bkg.endsWith(".png")) {
					BitmapLoadTask task = new BitmapLoadTask(new BitmapCallback() {
						@Override
						public void onBitmap(Bitmap bitmap) {
							if (bitmap != null) {
								layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
							} else {
								layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
							}

						}
					});
					task.execute(bkg);
				} else if (nvalt_bkg != 0) {
					Drawable drawable = getResources().getDrawable(nvalt_bkg);
					layout.setBackgroundDrawable(drawable);
				} else if (bkg.startsWith("rgba(")) {
					int[] rgb = styleResolver.parseRgba(bkg);
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						layout.setBackground(new ColorDrawable(Color.argb(rgb[0], rgb[1], rgb[2], rgb[3])));
					}
				} else if (bkg.startsWith("#")) {
					if (bkg.length() == 7) {
						layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor(bkg)));
					} else {
						NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-NLA", "Color Code Warning : Hex color code format is not correct. Correct format is: #RRGGBB", 1);
						layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
				} else {
					layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
			}
		} else {
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		TextView acc1 = new TextView(this);
		LinearLayout.LayoutParams acc1_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		acc1.setLayoutParams(acc1_param);
		acc1.setGravity(Gravity.CENTER);
		acc1_param.setMargins(styleResolver.dpToPx(22), 0, 0, 0);
		acc1.setMaxLines(2);

		layout.addView(acc1);
		acc1.setText(styleResolver.getStringValue("nv_actionbarTitle", "Notifications"));
		acc1.setTextColor(styleResolver.getColorValue("nv_actionbarTitleTextColor", "#ffffff"));
		acc1.setTextSize(styleResolver.getSizeValue("nv_actionbarTitleFontSize", 22));
		int titleTextStyle = styleResolver.getStyleValue("nv_actionbarTitleStyle", Typeface.BOLD);
		acc1.setTypeface(typeface, titleTextStyle);

		//cross button
		int width = this.getWindowManager().getDefaultDisplay().getWidth() * 10 / 100;
		ImageButton btncancel = new ImageButton(this);
		LinearLayout.LayoutParams cancelparam = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		btncancel.setLayoutParams(cancelparam);
		btncancel.setBackgroundColor(Color.TRANSPARENT);

		layout.addView(btncancel);
		btncancel.setClickable(true);

		btncancel.setColorFilter(styleResolver.getColorValue("nv_actionbarButtonColor", "#ffffff"));

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});


		// The close icon is the drawable named by nv_actionbarCloseBtnImage, or
		// DrawableIds.cross_nv_new when that name is missing, empty, "null" or unresolved. It is
		// then scaled to a square of nv_actionbarButtonSize dp.
		int nv_closebtn_image_id = getResources().getIdentifier("nv_actionbarCloseBtnImage", "string",
				this.getPackageName());

		Bitmap original;

		
		if (nv_closebtn_image_id != 0) {
			String nv_closebtn_image_name = getString(nv_closebtn_image_id);

			if (!(nv_closebtn_image_name.isEmpty()) && !nv_closebtn_image_name.equals("null")) {

				int nv_icon2 = getResources().getIdentifier(nv_closebtn_image_name, "drawable",
						this.getPackageName());

				if (nv_icon2 != 0) {
					original = BitmapFactory.decodeResource(getResources(), nv_icon2);
				} else {
					original = BitmapFactory.decodeResource(getResources(), DrawableIds.cross_nv_new);// actionbar close icon
				}

			} else {
				original = BitmapFactory.decodeResource(getResources(), DrawableIds.cross_nv_new);// actionbar close icon
			}


		} else {
			original = BitmapFactory.decodeResource(getResources(), DrawableIds.cross_nv_new);// actionbar close icon
		}

		int newSize = styleResolver.getSizeValue("nv_actionbarButtonSize", 18);

		float scaleWidth = (float) styleResolver.dpToPx(newSize);
		float scaleHeight = (float) styleResolver.dpToPx(newSize);

		Bitmap resizedBitmap = Bitmap.createScaledBitmap(original, (int) scaleWidth, (int) scaleHeight, true);
		btncancel.setImageBitmap(resizedBitmap);

		return layout;
	}


	/**
	 * The list swap and view rebuild are posted to the main looper, so the callback may be invoked
	 * from any thread. A null or empty result is stored as the list too, and the empty view is
	 * shown. sendClickedNotificationIds and the adapter notify run outside the posted runnable, so
	 * they may run before the rebuild.
	 */
	public void refreshNotifications() {
		ListCallback listCallback = new ListCallback() {
			@Override
			public void onListReceived(final ArrayList<CenterItem> list) {
				if (list != null && !list.isEmpty()) {
					new Handler(getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							NotificationsListActivity.notifications = list;
							// Keeps the action bar at index 0. With 4 children, 3 views are
							// removed starting at index 1.
							rootLayout.removeViews(1, rootLayout.getChildCount() - 1);
							populateList(rootLayout);
						}
					});
				} else {
					new Handler(getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							NotificationsListActivity.notifications = list;
							rootLayout.removeViews(1, rootLayout.getChildCount() - 1);
							rootLayout.addView(createEmptyView());
						}
					});
				}
				sendClickedNotificationIds();
				if (recyclerView != null) {
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
						recyclerView.invalidate();
					}
				}
			}

		};
		fetchNotifications(listCallback);


	}

	/**
	 * Sends view events for the current static list each time it is built, even when that list is
	 * empty. It returns a vertical container holding an optional image, the message and two
	 * weighted spacers, and dismisses the progress dialog.
	 */
	public View createEmptyView() {
		sendViewEvents(notifications);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		final LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(containerParams);
		container.setWeightSum(1);

		View firstView = new View(this);
		LinearLayout.LayoutParams firstViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		firstView.setLayoutParams(firstViewParams);
		container.addView(firstView);

		//should default empty inbox image show
		int show_empty_image = 1;
		// The nv_show_NC_emptyImage integer resource hides the image when it is 0; any other
		// value, or no resource at all, shows it.
		int NC_emptyImage_id = getResources().getIdentifier("nv_show_NC_emptyImage", "integer", this.getPackageName());
		if (NC_emptyImage_id != 0) {
			show_empty_image = getResources().getInteger(NC_emptyImage_id);
			if (show_empty_image != 0) {
				show_empty_image = 1;
			}
		}
		if (show_empty_image == 1) {
			ImageView nointerr = new ImageView(this);
			int nv_emptyImageHeight = styleResolver.getSizeValue("nv_emptyImageHeight", 300);
			int nv_emptyImageWidth = styleResolver.getSizeValue("nv_emptyImageWidth", 200);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(nv_emptyImageWidth, nv_emptyImageHeight);
			param.gravity = Gravity.CENTER;
			nointerr.setLayoutParams(param);
			int nv_emptyImage_name = getResources().getIdentifier("nv_emptyImage", "string",
					this.getPackageName());
			// The image is the drawable named by the nv_emptyImage string, or DrawableIds.empty
			// when that name resolves to nothing. Without the string, no image resource is set.
			if (nv_emptyImage_name != 0) {
				String emptyImageName = getString(nv_emptyImage_name);
				int somethingwentWrong = getResources().getIdentifier(emptyImageName, "drawable",
						this.getPackageName());
				if (somethingwentWrong == 0) {
					nointerr.setImageResource(DrawableIds.empty);
				} else {
					nointerr.setImageResource(somethingwentWrong);
				}
			} else {
				nointerr.setColorFilter(Color.parseColor("#9C9C9C"));
			}
			nointerr.setColorFilter(styleResolver.getColorValue("nv_emptyImageTintColor", "#9C9C9C"));
			container.addView(nointerr);
		}

		TextView nomsg = new TextView(this);
		LinearLayout.LayoutParams nomsgparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nomsgparam.gravity = Gravity.CENTER;
		nomsg.setLayoutParams(nomsgparam);
		nomsg.setText(styleResolver.getStringValue("no_notifications", "No New Notifications!"));
		nomsg.setTextSize(styleResolver.getSizeValue("nv_noNotificationMsgFontSize", 20));
		nomsg.setTextColor(styleResolver.getColorValue("nv_noNotificatioMsgColor", "#9C9C9C"));
		nomsg.setPadding(10, 10, 10, 10);
		int getNoNotificatioStyle = styleResolver.getStyleValue("nv_noNotificationTextStyle", Typeface.NORMAL);
		nomsg.setTypeface(null, getNoNotificatioStyle);
		container.addView(nomsg);

		View lastView = new View(this);
		LinearLayout.LayoutParams lastViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		lastView.setLayoutParams(lastViewParams);
		container.addView(lastView);

		layout.addView(container);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		return layout;
	}


	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		rootLayout = new LinearLayout(this);

		LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(ip);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		setContentView(rootLayout);


		WelmeTixSdk.getInstance(this);
		styleResolver = new AppIconLoader(this);


		// Copying means a fetch result can replace the static list without touching the SDK's
		// list. When centerItems is null, the static list keeps whatever a previous instance left,
		// which may be null.
		if (WelmeTixSdk.centerItems != null) {
			notifications = new ArrayList<>(WelmeTixSdk.centerItems);
		}


		int fontAssetId = getResources().getIdentifier("nv_fontAsset", "string",
				this.getPackageName());

		if (fontAssetId != 0) {
			String fontAsset = getString(fontAssetId);
			if (fontAsset.isEmpty() || fontAsset.equals("null")) {
				typeface = Typeface.DEFAULT;
			} else {
				try {
					typeface = Typeface.createFromAsset(getAssets(), fontAsset);
				} catch (Exception e) {
					typeface = Typeface.DEFAULT;
					NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error1 = " + e, 1);
				}
			}
		} else {
			typeface = Typeface.DEFAULT;
		}

		super.onCreate(savedInstanceState);
		try {
			if (this.getActionBar() != null) {
				this.getActionBar().hide();
			}
		} catch (Exception e) {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error2 = " + e, 0);
		}

		Window window = this.getWindow();


		// setStatusBarColor exists only from Lollipop on, so older devices keep their default
		// status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(styleResolver.getColorValue("nv_statusBarColor", "#303F9F"));
		}

		try {
			dismissCode = getIntent().getIntExtra("dismiss", 0);
		} catch (Exception e) {
			NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NLA", "Error3 = " + e, 0);
		}

		applyBackground(rootLayout);

		rootLayout.addView(createActionBar());

		int name_id = this.getResources().getIdentifier("nv_show_NC_header", "integer",
				this.getPackageName());
		if (name_id != 0) {
			headerVisibility = getResources().getInteger(name_id);
			if (headerVisibility != 0) {
				headerVisibility = 1;
			}
		}

		showProgressDialog();
		loadNotifications();

		// Runs after loading has started and writes the read-reset time to the "WelmeTix"
		// preferences.
		saveReadState(pushList);
	}

	@Override
	protected void onDestroy() {

		// Dismissing a dialog that is still showing keeps its window from outliving the destroyed
		// activity.
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
