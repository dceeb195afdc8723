/*
 * Describes one user document from the document-info reply and can be written into a Parcel, as
 * DocumentInfoResponse does for its list. Jackson fills the private fields from the PascalCase
 * keys through the no-argument constructor and skips unknown keys; only the getters are public.
 * The Parcel form writes the two validity strings first and then the rest. The protected
 * constructor, which CREATOR calls, reads them back in that same order.
 */
package com.elnozo.cars.model.profile.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocumentInfoModel implements Parcelable {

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

    /**
     * Jackson needs this constructor because the class also declares the Parcel constructor.
     */
    public UserDocumentInfoModel() {
    }

    /**
     * A Boolean rather than a boolean, so a reply that omits the key leaves it null instead of
     * false.
     */
    @JsonProperty("IsDocumentUpdate")
    private Boolean isDocumentUpdate;

    /**
     * The validity dates stay strings exactly as received; nothing here parses them.
     */
    @JsonProperty("ValidFrom")
    private String validFrom;

    @JsonProperty("ValidTo")
    private String validTo;

    public Integer getDocumentImagekey() {
        return documentImagekey;
    }

    public Integer getDocumentKey() {
        return documentKey;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public Boolean getDocumentUpdate() {
        return isDocumentUpdate;
    }

    public Integer getDocumentUploadImagekey() {
        return documentUploadImagekey;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.validFrom);
        dest.writeString(this.validTo);
        // writeValue tags each boxed Integer or Boolean with its type, so a null key is written
        // and read back as null; writeInt would fail on unboxing null.
        dest.writeValue(this.documentImagekey);
        dest.writeValue(this.documentKey);
        dest.writeString(this.documentName);
        dest.writeString(this.documentNumber);
        dest.writeString(this.documentType);
        dest.writeValue(this.documentUploadImagekey);
        dest.writeString(this.imageURL);
        dest.writeValue(this.isDocumentUpdate);
    }

    /**
     * Must read in the same order writeToParcel writes: validFrom and validTo, then the keys and
     * texts as listed there. Reading out of order would put values into the wrong fields.
     */
    protected UserDocumentInfoModel(Parcel in) {
        this.validFrom = in.readString();
        this.validTo = in.readString();
        // readValue returns Object, so each boxed value is cast back to its declared type.
        this.documentImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.documentKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.documentName = in.readString();
        this.documentNumber = in.readString();
        this.documentType = in.readString();
        this.documentUploadImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageURL = in.readString();
        this.isDocumentUpdate = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UserDocumentInfoModel> CREATOR = new Creator<UserDocumentInfoModel>() {
        @Override
        public UserDocumentInfoModel createFromParcel(Parcel source) {
            return new UserDocumentInfoModel(source);
        }

        @Override
        public UserDocumentInfoModel[] newArray(int size) {
            return new UserDocumentInfoModel[size];
        }
    };
}
