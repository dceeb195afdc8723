/*
 * Stores lists of DataRecord objects in preferences. Each list is turned into a string with
 * ObjectCodec.serialize and saved through PrefsStore under a key. Loading reads the string back,
 * using a serialized empty list as the default, and deserializes it. saveNotifications and
 * loadNotifications take the key from the caller, so a list saved under a key comes back from a
 * load with the same key.
 */
package com.welmetix.welmetix.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import app.model.DataRecord;
import app.swipe.ObjectCodec;

import com.welmetix.welmetix.internal.NvLogger.LogLevel;

import java.util.ArrayList;

public class NotificationStore {

    @SuppressLint("StaticFieldLeak")
    Context context;
    PrefsStore storage;

    public NotificationStore(Context context) {
        this.context = context;
        this.storage = new PrefsStore(context);
    }

    /**
     * Reads the fixed key "PushNotificationLists". A missing key yields the serialized empty-list
     * default, which deserializes to an empty list. A failed deserialize or cast is logged, and a
     * fresh empty list is returned.
     */
    ArrayList<DataRecord> getNotifications() {
        ArrayList<DataRecord> arrayList = new ArrayList<>();
        try {
            arrayList = (ArrayList<DataRecord>) (ObjectCodec.deserialize(this.storage.getPreferences().getString("PushNotificationLists", ObjectCodec.serialize(new ArrayList<DataRecord>()))));
        } catch (Exception e) {
            NvLogger.log(this.context, LogLevel.ERROR, "NV-LDM", "Error1 = " + e, 0);
        }
        return arrayList;
    }

    /**
     * Replaces any value already stored under the key. Serialization errors are only logged, so
     * the caller cannot tell whether the save succeeded.
     */
    public void saveNotifications(ArrayList<DataRecord> arrayList, String str) {
        try {
            this.storage.putString(str, ObjectCodec.serialize(arrayList));
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-LDM", "Error2 = " + e, 0);
        }
    }

    /**
     * Returns an empty list both when nothing is stored under the key and when the stored value
     * cannot be deserialized.
     */
    public ArrayList<DataRecord> loadNotifications(String str) {
        ArrayList<DataRecord> arrayList = new ArrayList<>();
        try {
            return arrayList = (ArrayList<DataRecord>) (ObjectCodec.deserialize(this.storage.getPreferences().getString(str, ObjectCodec.serialize(new ArrayList<DataRecord>()))));
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-LDM", "Error3 = " + e, 0);
            return arrayList;
        }
    }
}
