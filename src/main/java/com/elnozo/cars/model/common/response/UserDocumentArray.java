/*
 * Describes one user document: its keys, name, number, type, image URL, validity strings and an
 * update flag. Jackson fills it from JSON, and it can be passed between Android components as a
 * Parcelable. Parcel reads are positional, so writeToParcel and the Parcel constructor must handle
 * the same ten fields in the same order. CREATOR is what Android uses to rebuild instances from a
 * Parcel.
 */
package com.elnozo.cars.model.common.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocumentArray implements Parcelable {

    @JsonProperty("DocumentImagekey")
    private Integer documentImagekey;
    @JsonProperty("DocumentKey")
    private Integer documentKey;
    @JsonProperty("DocumentName")
    private String documentName;
    @JsonProperty("DocumentNumber")
    private String documentNumber;
    @JsonProperty("DocumentType")
    private String documentType;
    @JsonProperty("DocumentUploadImagekey")
    private Integer documentUploadImagekey;
    @JsonProperty("ImageURL")
    private String imageURL;
    @JsonProperty("IsDocumentUpdate")
    private Boolean isDocumentUpdate;
    @JsonProperty("ValidFrom")
    private String validFrom;
    @JsonProperty("ValidTo")
    private String validTo;

    public void setDocumentImagekey(Integer documentImagekey) {
        this.documentImagekey = documentImagekey;
    }

    public void setDocumentKey(Integer documentKey) {
        this.documentKey = documentKey;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * The setter name drops the "is" prefix; it sets the Boolean bound to IsDocumentUpdate.
     */
    public void setDocumentUpdate(Boolean documentUpdate) {
        isDocumentUpdate = documentUpdate;
    }

    public void setDocumentUploadImagekey(Integer documentUploadImagekey) {
        this.documentUploadImagekey = documentUploadImagekey;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this no-arg
     * constructor must stay for Jackson to create instances.
     */
    public UserDocumentArray() {
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integer and Boolean fields use writeValue, which records a type tag and can carry
        // null; strings use writeString, which also accepts null.
        dest.writeValue(this.documentImagekey);
        dest.writeValue(this.documentKey);
        dest.writeString(this.documentName);
        dest.writeString(this.documentNumber);
        dest.writeString(this.documentType);
        dest.writeValue(this.documentUploadImagekey);
        dest.writeString(this.imageURL);
        dest.writeValue(this.isDocumentUpdate);
        dest.writeString(this.validFrom);
        dest.writeString(this.validTo);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or moving a field on one side only
     * shifts every later value, for example putting documentName into documentKey.
     */
    protected UserDocumentArray(Parcel in) {
        // readValue needs a class loader, and the cast expects the slot to hold an Integer or
        // null, as writeValue stored it.
        this.documentImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.documentKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.documentName = in.readString();
        this.documentNumber = in.readString();
        this.documentType = in.readString();
        this.documentUploadImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageURL = in.readString();
        this.isDocumentUpdate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.validFrom = in.readString();
        this.validTo = in.readString();
    }

    /**
     * Android calls this to recreate single instances and sized arrays when unparceling.
     */
    public static final Creator<UserDocumentArray> CREATOR = new Creator<UserDocumentArray>() {
        @Override
        public UserDocumentArray createFromParcel(Parcel source) {
            return new UserDocumentArray(source);
        }

        @Override
        public UserDocumentArray[] newArray(int size) {
            return new UserDocumentArray[size];
        }
    };
}
