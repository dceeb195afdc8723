/*
 * Wraps the list found under the JSON key "data" and lets it pass between Android components as a
 * Parcelable.
 */
package com.elnozo.cars.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class NotificationList implements Parcelable {

    @JsonProperty("data")
    private ArrayList<NotificationModel> modelArrayList;

    public NotificationList() {
    }

    public ArrayList<NotificationModel> getModelArrayList() {
        return modelArrayList;
    }

    public static final Creator<NotificationList> CREATOR = new Creator<NotificationList>() {
        @Override
        public NotificationList createFromParcel(Parcel in) {
            return new NotificationList(in);
        }

        @Override
        public NotificationList[] newArray(int size) {
            return new NotificationList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList stores each element together with its class name, so reading it back needs a
        // class loader that can find NotificationModel.
        parcel.writeList(modelArrayList);
    }

    /**
     * CREATOR uses this constructor. It starts from an empty list because readList appends into
     * the list it is given.
     */
    protected NotificationList(Parcel in) {
        modelArrayList = new ArrayList<>();
        in.readList(modelArrayList, NotificationModel.class.getClassLoader());
    }
}
