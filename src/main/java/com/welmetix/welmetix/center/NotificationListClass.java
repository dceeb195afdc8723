/*
 * Holds empty containers for notification items and their JSON form, a count starting at zero, and
 * a static NvCallback shared by every instance; the constructor only initialises them.
 */
package com.welmetix.welmetix.center;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmetix.welmetix.interfaces.NvCallback;

public class NotificationListClass {
    private final String logTag;
    private ArrayList items;
    private JSONObject payload;
    private JSONArray jsonItems;
    public int count = 0;
    public static NvCallback listener;

    public NotificationListClass(){
        logTag="NV-NLC";
        items = new ArrayList();
        jsonItems = new JSONArray();
        payload = new JSONObject();
    }

}
