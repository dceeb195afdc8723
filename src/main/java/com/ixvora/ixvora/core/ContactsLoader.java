/*
 * Does all its work from the constructor. A new thread queries the phone table, then the email
 * table. It merges the rows by contact id into one JSON object per contact and posts the result
 * through a main-thread Handler. If anything fails, the marker still gets an object, but without
 * "contacts", so callers must allow for that key to be missing.
 */
package com.ixvora.ixvora.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import com.ixvora.ixvora.IRInterfaces.Marker;
import com.ixvora.ixvora.IxvoRaImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the phone's contacts (name, phone numbers, emails) on a new thread as soon as it is
 * created, and hands them to the marker on the main thread as {"contacts": [{"name", "phones",
 * "emails"}]}. Needs READ_CONTACTS.
 */
public class ContactsLoader {

    public ContactsLoader(final Context context, final Marker marker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = new JSONObject();
                try {
                    // LinkedHashMap keeps contacts in the order they are first seen; the phone
                    // pass runs first, so contacts with numbers come before email-only ones.
                    Map<String, JSONObject> byContact = new LinkedHashMap<>();
                    ContentResolver resolver = context.getContentResolver();
                    read(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, "phones", byContact);
                    // The email pass reuses entries from the phone pass by contact id, so a
                    // contact with both gets one object with both arrays filled.
                    read(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS, "emails", byContact);
                    JSONArray contacts = new JSONArray();
                    for (JSONObject contact : byContact.values())
                        contacts.put(contact);
                    result.put("contacts", contacts);
                } catch (Exception ex) {
                    // A failure in the email pass also loses the phone results, because "contacts"
                    // is put into result only after both passes finish.
                    IxvoRaImpl.logDebug("IR-CL", "Error1 = " + ex);
                }
                // Posted even after an error, so the marker always hears back exactly once.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null marker simply drops the result.
                        if (marker != null)
                            marker.onContactsLoaded(result);
                    }
                });
            }
        }).start();
    }

    private static void read(ContentResolver resolver, android.net.Uri uri, String idColumn, String nameColumn, String valueColumn,
                             String key, Map<String, JSONObject> byContact) throws Exception {
        // The projection order fixes the column indexes read below: 0 is the contact id, 1 the
        // name and 2 the value.
        Cursor cursor = resolver.query(uri, new String[]{idColumn, nameColumn, valueColumn}, null, null, null);
        // A null cursor adds nothing for this kind, and the other pass still runs.
        if (cursor == null)
            return;
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                JSONObject contact = byContact.get(id);
                if (contact == null) {
                    contact = new JSONObject();
                    // The name comes from the first row seen for that id; later rows for the same
                    // contact only add values.
                    contact.put("name", cursor.getString(1));
                    contact.put("phones", new JSONArray());
                    contact.put("emails", new JSONArray());
                    byContact.put(id, contact);
                }
                // key is "phones" or "emails". Both arrays exist from the moment the entry is
                // created, so getJSONArray finds them. Repeated values are not removed.
                contact.getJSONArray(key).put(cursor.getString(2));
            }
        } finally {
            // Closed in finally, so the cursor is released even when a put throws.
            cursor.close();
        }
    }
}
