/*
 * Maps the user-document-info reply from JSON and lets it pass between Android components as a
 * Parcel. Jackson fills the flag, message, user code, name and the list of UserDocumentInfoModel
 * entries, and skips any key not declared here. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. The list is written and rebuilt through
 * UserDocumentInfoModel's own CREATOR.
 */
package com.elnozo.cars.model.profile.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentInfoResponse implements Parcelable {

    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;
    @JsonProperty("UserCode")
    public String userCode;

    @JsonProperty("UserName")
    public String userName;

    @JsonProperty("UserDocumentInfoModel")
    private List<UserDocumentInfoModel> userDocumentInfoModel = null;

    /**
     * Jackson uses this no-argument constructor to create the object before it fills the fields.
     */
    public DocumentInfoResponse() {
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUserCode() {
        return userCode;
    }

    public List<UserDocumentInfoModel> getUserDocumentInfoModel() {
        return userDocumentInfoModel;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        dest.writeString(this.userCode);
        dest.writeString(this.userName);
        // writeTypedList also accepts a null list, which createTypedArrayList reads back as null,
        // so a reply without documents survives the round trip.
        dest.writeTypedList(this.userDocumentInfoModel);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must go at the
     * same position in both methods.
     */
    protected DocumentInfoResponse(Parcel in) {
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();
        this.userCode = in.readString();
        this.userName = in.readString();
        this.userDocumentInfoModel = in.createTypedArrayList(UserDocumentInfoModel.CREATOR);
    }

    public static final Creator<DocumentInfoResponse> CREATOR = new Creator<DocumentInfoResponse>() {
        @Override
        public DocumentInfoResponse createFromParcel(Parcel source) {
            return new DocumentInfoResponse(source);
        }

        @Override
        public DocumentInfoResponse[] newArray(int size) {
            return new DocumentInfoResponse[size];
        }
    };
}
