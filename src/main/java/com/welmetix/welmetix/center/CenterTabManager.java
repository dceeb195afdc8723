/*
 * Splits message-center items into up to three tabs, following a tab configuration carried in an
 * Intent's extras. The constructors keep the extras, and getTabConfigInfo must run first: it loads
 * the NVCenterStyleConfig into styleConfig, which distributeItems, assignTabs and every getter
 * dereference. distributeItems files items into per-slot lists by matching each tag against the
 * configured keys, with a shared others list for unmatched or untagged items. assignTabs then
 * overrides a slot with the full list for key all, or with the others list for other/others, and
 * getTabBundle packs the non-null slots into consecutive tab positions. The lists are fields that
 * are never cleared, so a second distributeItems call on the same instance appends again.
 */
package com.welmetix.welmetix.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.welmetix.welmetix.internal.NvLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenterTabManager {
    /**
     * firstTabItems, secondTabItems and thirdTabItems follow the configuration slots. tabOneList,
     * tabTwoList and tabThreeList are the display positions getTabBundle fills after skipping null
     * slots. otherItems collects items for a tab keyed other or others.
     */
    private ArrayList<CenterItem> tabOneList = null, tabTwoList = null, tabThreeList = null, firstTabItems = null, secondTabItems = null, thirdTabItems = null, otherItems;
    private NVCenterStyleConfig styleConfig;
    private Bundle extras;

    /**
     * A null intent leaves extras null, which getTabConfigInfo reports as no data.
     */
    public CenterTabManager(Intent intent) {
        if (intent != null) {
            extras = intent.getExtras();
        }
    }

    /**
     * The activity itself must be non-null; only its intent may be missing.
     */
    public CenterTabManager(Activity activity) {
        if (activity.getIntent() != null) {
            extras = activity.getIntent().getExtras();
        }
    }

    /**
     * Both spellings, other and others, count. If styleConfig is null, the exception is logged and
     * the answer is false, so nothing is sent to the others list.
     */
    private boolean hasOtherTab() {
        try {
            if (styleConfig.firstTabKey != null && !styleConfig.firstTabKey.isEmpty() && (styleConfig.firstTabKey.equals("other") || styleConfig.firstTabKey.equals("others")))
                return true;
            if (styleConfig.secondTabKey != null && !styleConfig.secondTabKey.isEmpty() && (styleConfig.secondTabKey.equals("other") || styleConfig.secondTabKey.equals("others")))
                return true;
            if (styleConfig.thirdTabKey != null && !styleConfig.thirdTabKey.isEmpty() && (styleConfig.thirdTabKey.equals("other") || styleConfig.thirdTabKey.equals("others")))
                return true;
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error5 = " + e, 0);
        }
        return false;
    }

    /**
     * Returns a JSONObject holding isDataFound and totalTabCount. A slot counts only when both its
     * key and its value are non-empty, and isDataFound is true when at least one slot counts.
     * Example: first key offers with value Offers, second key all with an empty value, third unset
     * gives totalTabCount 1 and isDataFound true, because the all slot lacks a value.
     */
    public JSONObject getTabConfigInfo() {
        boolean isDataFound = false;
        JSONObject tabInfoObject = new JSONObject();
        int tabCount = 0;
        try {
            if (extras != null && extras.containsKey("nv_center_tab_configs")) {
                // styleConfig is kept even when the check below rejects it, so later methods still
                // see that config.
                styleConfig = extras.getParcelable("nv_center_tab_configs");
                // The negated conjunction means that not every slot is incomplete, that is, at
                // least one key/value pair is fully set.
                if (styleConfig != null && !((styleConfig.firstTabKey == null || styleConfig.firstTabKey.isEmpty() || styleConfig.firstTabValue == null || styleConfig.firstTabValue.isEmpty()) && (styleConfig.secondTabKey == null || styleConfig.secondTabKey.isEmpty() || styleConfig.secondTabValue == null || styleConfig.secondTabValue.isEmpty()) && (styleConfig.thirdTabKey == null || styleConfig.thirdTabKey.isEmpty() || styleConfig.thirdTabValue == null || styleConfig.thirdTabValue.isEmpty()))) {
                    isDataFound = true;
                    tabCount = (styleConfig.firstTabKey == null || styleConfig.firstTabKey.isEmpty() || styleConfig.firstTabValue == null || styleConfig.firstTabValue.isEmpty()) ? 0 : 1;
                    tabCount += (styleConfig.secondTabKey == null || styleConfig.secondTabKey.isEmpty() || styleConfig.secondTabValue == null || styleConfig.secondTabValue.isEmpty()) ? 0 : 1;
                    tabCount += (styleConfig.thirdTabKey == null || styleConfig.thirdTabKey.isEmpty() || styleConfig.thirdTabValue == null || styleConfig.thirdTabValue.isEmpty()) ? 0 : 1;
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error1 = " + e, 0);
            // A failure while reading the extras reports no data.
            isDataFound = false;
        }
        try {
            tabInfoObject.put("isDataFound", isDataFound);
            tabInfoObject.put("totalTabCount", tabCount);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error2 = " + e, 0);
        }
        return tabInfoObject;
    }

    /**
     * True when key and name are non-empty and the list is non-null; an empty list still passes.
     */
    boolean isValidTabSet(String tabKey, String tabName, ArrayList<CenterItem> items) {
        return tabKey != null && !tabKey.isEmpty() && tabName != null && !tabName.isEmpty() && items != null;
    }

    /**
     * Appends the item to the list for a slot name, creating that list on first use. Only others
     * removes duplicates, by nid; the three slot lists take an item again if it carries the
     * matching tag twice. Any other slot name is ignored.
     */
    private void addToTab(String tabKey, CenterItem item) {
        boolean isAdd = true;
        try {
            switch (tabKey) {
                case "first":
                    if (firstTabItems == null) {
                        firstTabItems = new ArrayList<>();
                    }
                    firstTabItems.add(item);
                    break;
                case "second":
                    if (secondTabItems == null) {
                        secondTabItems = new ArrayList<>();
                    }
                    secondTabItems.add(item);
                    break;
                case "third":
                    if (thirdTabItems == null) {
                        thirdTabItems = new ArrayList<>();
                    }
                    thirdTabItems.add(item);
                    break;
                case "others":
                    if (otherItems == null) {
                        otherItems = new ArrayList<>();
                    }
                    if (otherItems.size() > 0) {
                        for (int i = 0; i < otherItems.size(); i++) {
                            // An existing others entry with a null nid throws here. The exception
                            // is logged and the new item is not added.
                            if (otherItems.get(i).nid.equals(item.nid)) {
                                isAdd = false;
                                break;
                            }
                        }
                    }
                    if (isAdd) otherItems.add(item);
                    break;
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error4 = " + e, 0);
        }
    }

    //requires getTabConfigInfo() to have loaded the style config first
    public boolean distributeItems(ArrayList<CenterItem> items) {
        // Each tag of each item is tested on its own, so an item whose tags match two keys lands
        // in both slot lists. Example: with keys offers, news and others and tags [offers,
        // sports], offers goes to the first slot. sports matches no key, and because the third key
        // is set, is not all, and an other tab exists, it goes to the others list. A key of all
        // never matches here, since assignTabs gives that slot every item.
        try {
            for (int i = 0; i < items.size(); i++) {
                JSONArray tagsArray = items.get(i).tagsArray;
                if (tagsArray != null && tagsArray.length() > 0) {
                    for (int j = 0; j < tagsArray.length(); j++) {
                        // An exception anywhere, such as items being null, aborts the whole pass,
                        // returns false and leaves the lists partly filled.
                        String currentTag = tagsArray.getString(j);
                        if (currentTag == null || currentTag.isEmpty()) {
                            //tag is empty
                            if (hasOtherTab()) addToTab("others", items.get(i));
                        } else if (styleConfig.firstTabKey != null && !styleConfig.firstTabKey.isEmpty() && currentTag.equals(styleConfig.firstTabKey) && !styleConfig.firstTabKey.equals("all")) {
                            //tag is first tag
                            addToTab("first", items.get(i));
                        } else if (styleConfig.secondTabKey != null && !styleConfig.secondTabKey.isEmpty() && currentTag.equals(styleConfig.secondTabKey) && !styleConfig.secondTabKey.equals("all")) {
                            //tag is second tag
                            addToTab("second", items.get(i));
                        } else if (styleConfig.thirdTabKey != null && !styleConfig.thirdTabKey.isEmpty() && currentTag.equals(styleConfig.thirdTabKey) && !styleConfig.thirdTabKey.equals("all")) {
                            //tag is third tag
                            addToTab("third", items.get(i));
                        } else {
                            //tag is other than these three tag
                            if (styleConfig.thirdTabKey != null && !styleConfig.thirdTabKey.isEmpty() && !styleConfig.thirdTabKey.equals("all") && hasOtherTab()) {
                                // Unmatched tags reach the others list only when the third key is
                                // set and is not all, and an other tab exists. With the third slot
                                // unset they are dropped.
                                addToTab("others", items.get(i));
                            }
                        }
                    }
                } else {
                    //tag array is empty or null
                    if (hasOtherTab()) addToTab("others", items.get(i));
                }
            }
            // true only means no exception occurred; it says nothing about how many items were
            // filed.
            return true;
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error3 = " + e, 0);
        }
        return false;
    }

    /**
     * Must run after distributeItems, because it reads otherItems. For each slot, key all with a
     * non-empty value sets the slot to the very list passed in, and other/others sets it to
     * otherItems; either replaces whatever distributeItems built for that slot. otherItems may
     * still be null, which getTabBundle treats as an absent tab. Nothing here is caught, so a null
     * styleConfig throws to the caller.
     */
    public void assignTabs(ArrayList<CenterItem> items) {
        if (styleConfig.firstTabKey != null && !styleConfig.firstTabKey.isEmpty() && styleConfig.firstTabKey.equals("all") && styleConfig.firstTabValue != null && !styleConfig.firstTabValue.isEmpty()) {
            firstTabItems = items;
        } else if ((styleConfig.firstTabKey != null && !styleConfig.firstTabKey.isEmpty() && (styleConfig.firstTabKey.equals("other") || styleConfig.firstTabKey.equals("others")) && styleConfig.firstTabValue != null && !styleConfig.firstTabValue.isEmpty())) {
            firstTabItems = otherItems;
        }
        if (styleConfig.secondTabKey != null && !styleConfig.secondTabKey.isEmpty() && styleConfig.secondTabKey.equals("all") && styleConfig.secondTabValue != null && !styleConfig.secondTabValue.isEmpty()) {
            secondTabItems = items;
        } else if ((styleConfig.secondTabKey != null && !styleConfig.secondTabKey.isEmpty() && (styleConfig.secondTabKey.equals("other") || styleConfig.secondTabKey.equals("others")) && styleConfig.secondTabValue != null && !styleConfig.secondTabValue.isEmpty())) {
            secondTabItems = otherItems;
        }
        if (styleConfig.thirdTabKey != null && !styleConfig.thirdTabKey.isEmpty() && styleConfig.thirdTabKey.equals("all") && styleConfig.thirdTabValue != null && !styleConfig.thirdTabValue.isEmpty()) {
            thirdTabItems = items;
        } else if ((styleConfig.thirdTabKey != null && !styleConfig.thirdTabKey.isEmpty() && (styleConfig.thirdTabKey.equals("other") || styleConfig.thirdTabKey.equals("others")) && styleConfig.thirdTabValue != null && !styleConfig.thirdTabValue.isEmpty())) {
            thirdTabItems = otherItems;
        }
    }


    /**
     * Packs non-null slots into tabOne, tabTwo and tabThree without gaps. For example, first null
     * with second and third set gives tabOne from second and tabTwo from third, with no tabThree.
     * tabThree is filled only when all three slots are non-null.
     */
    public ArrayList<Object> getTabBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Object> objectArrayList = new ArrayList<>();
        try {
            if (firstTabItems != null) {
                // The display-position fields are never reset, so a value set by an earlier call
                // survives if this call does not overwrite it.
                tabOneList = firstTabItems;
                bundle.putSerializable("tabOne", firstTabItems);
                if (secondTabItems != null) {
                    tabTwoList = secondTabItems;
                    bundle.putSerializable("tabTwo", secondTabItems);
                } else if (thirdTabItems != null) {
                    tabTwoList = thirdTabItems;
                    bundle.putSerializable("tabTwo", thirdTabItems);
                }
                if (secondTabItems != null && thirdTabItems != null) {
                    tabThreeList = thirdTabItems;
                    bundle.putSerializable("tabThree", thirdTabItems);
                }
            } else if (secondTabItems != null) {
                bundle.putSerializable("tabOne", secondTabItems);
                tabOneList = secondTabItems;
                if (thirdTabItems != null) {
                    tabTwoList = thirdTabItems;
                    bundle.putSerializable("tabTwo", thirdTabItems);
                }
            } else if (thirdTabItems != null) {
                tabOneList = thirdTabItems;
                bundle.putSerializable("tabOne", thirdTabItems);
            }

            // Callers read the result by position: the bundle, the three slot lists, then the
            // three display lists. An exception in the bundle step returns an empty list.
            objectArrayList.add(bundle);
            objectArrayList.add(firstTabItems);
            objectArrayList.add(secondTabItems);
            objectArrayList.add(thirdTabItems);
            objectArrayList.add(tabOneList);
            objectArrayList.add(tabTwoList);
            objectArrayList.add(tabThreeList);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-TC", "Error6 = " + e, 0);
        }
        return objectArrayList;
    }

    /**
     * The getters return styleConfig values as stored and throw if getTabConfigInfo has not loaded
     * a config.
     */
    String getFirstTabKey() {
        return styleConfig.firstTabKey;
    }


    String getFirstTabValue() {
        return styleConfig.firstTabValue;
    }


    String getSecondTabKey() {
        return styleConfig.secondTabKey;
    }


    String getSecondTabValue() {
        return styleConfig.secondTabValue;
    }


    String getThirdTabKey() {
        return styleConfig.thirdTabKey;
    }


    String getThirdTabValue() {
        return styleConfig.thirdTabValue;
    }


    /**
     * An unset or empty value, or the literal text null, falls back to a fixed color. Any other
     * text goes straight to Color.parseColor, which throws IllegalArgumentException for an unknown
     * format and is not caught here.
     */
    int getTabOneColor() {
        if (styleConfig.tabOneColor != null && !styleConfig.tabOneColor.isEmpty() && !styleConfig.tabOneColor.equals("null"))
            return Color.parseColor(styleConfig.tabOneColor);
        return Color.parseColor("#0000ff");
    }


    int getTabTwoColor() {
        if (styleConfig.tabTwoColor != null && !styleConfig.tabTwoColor.isEmpty() && !styleConfig.tabTwoColor.equals("null"))
            return Color.parseColor(styleConfig.tabTwoColor);
        return Color.parseColor("#0000ff");
    }


    /**
     * Same fallback rule as the tab colors, with its own default.
     */
    int getSelectedTabColor() {
        if (styleConfig.selectedTabColor != null && !styleConfig.selectedTabColor.isEmpty() && !styleConfig.selectedTabColor.equals("null"))
            return Color.parseColor(styleConfig.selectedTabColor);
        return Color.parseColor("#779ecb");
    }
}
