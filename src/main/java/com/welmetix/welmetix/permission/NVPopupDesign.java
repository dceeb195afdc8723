/*
 * Carries the look and display limits of the push-permission popup as public fields with defaults,
 * so a caller overrides only what it needs through the setters. It is Parcelable so
 * NVPushPermissionActivity can read it from an Intent extra. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, or every later field
 * is read shifted. In that activity, templateId 0 selects the default popup view and any other
 * value the custom one.
 */
package com.welmetix.welmetix.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class NVPopupDesign implements Parcelable {

    /**
     * Counts and templateId default to 1 and both radii to 25. The setters store whatever they are
     * given, so a zero or negative value passes through unchanged.
     */
    public int buttonOneBorderRadius = 25, buttonTwoBorderRadius = 25,
            numberOfSessions = 1, resumeInDays = 1, numberOfTimesPerSession = 1, templateId = 1;
    /**
     * Colour defaults use the #RRGGBB hex form, but the setters accept any String, so the format
     * is not enforced in this class.
     */
    public String title = "Get Notified  \uD83D\uDD14", titleTextColor = "#000000",
            description = "Please Enable Push Notifications on Your Device For Latest Updates !!", descriptionTextColor = "#000000",
            backgroundColor = "#EBEDEF", buttonOneText = "Allow", buttonOneTextColor = "#FFFFFF",
            buttonTwoText = "Maybe later", buttonTwoTextColor = "#2254F5",
            buttonOneBackgroundColor = "#2254F5", buttonTwoBackgroundColor = "#EBEDEF",
            buttonOneBorderColor = "#2254F5", buttonTwoBorderColor = "#2254F5";

    @Keep
    public NVPopupDesign() {
    }

    @Keep
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Keep
    public void setButtonOneBackgroundColor(String buttonOneBackgroundColor) {
        this.buttonOneBackgroundColor = buttonOneBackgroundColor;
    }

    @Keep
    public void setButtonOneBorderColor(String buttonOneBorderColor) {
        this.buttonOneBorderColor = buttonOneBorderColor;
    }

    @Keep
    public void setButtonOneBorderRadius(int buttonOneBorderRadius) {
        this.buttonOneBorderRadius = buttonOneBorderRadius;
    }

    @Keep
    public void setButtonOneText(String buttonOneText) {
        this.buttonOneText = buttonOneText;
    }

    @Keep
    public void setButtonOneTextColor(String buttonOneTextColor) {
        this.buttonOneTextColor = buttonOneTextColor;
    }

    @Keep
    public void setButtonTwoBackgroundColor(String buttonTwoBackgroundColor) {
        this.buttonTwoBackgroundColor = buttonTwoBackgroundColor;
    }

    @Keep
    public void setButtonTwoBorderColor(String buttonTwoBorderColor) {
        this.buttonTwoBorderColor = buttonTwoBorderColor;
    }

    @Keep
    public void setButtonTwoBorderRadius(int buttonTwoBorderRadius) {
        this.buttonTwoBorderRadius = buttonTwoBorderRadius;
    }

    @Keep
    public void setButtonTwoText(String buttonTwoText) {
        this.buttonTwoText = buttonTwoText;
    }

    @Keep
    public void setButtonTwoTextColor(String buttonTwoTextColor) {
        this.buttonTwoTextColor = buttonTwoTextColor;
    }

    @Keep
    public void setDescription(String description) {
        this.description = description;
    }

    @Keep
    public void setDescriptionTextColor(String descriptionTextColor) {
        this.descriptionTextColor = descriptionTextColor;
    }

    @Keep
    public void setNumberOfSessions(int numberOfSessions) {
        this.numberOfSessions = numberOfSessions;
    }

    @Keep
    public void setNumberOfTimesPerSession(int numberOfTimesPerSession) {
        this.numberOfTimesPerSession = numberOfTimesPerSession;
    }

    @Keep
    public void setResumeInDays(int resumeInDays) {
        this.resumeInDays = resumeInDays;
    }

    /**
     * The only setter whose name differs from its field: setTemplateID writes templateId.
     */
    @Keep
    public void setTemplateID(int templateID) {
        this.templateId = templateID;
    }

    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    @Keep
    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * Writes four ints, then thirteen strings, then numberOfTimesPerSession and templateId. A new
     * field must go in the same position here and in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buttonOneBorderRadius);
        dest.writeInt(buttonTwoBorderRadius);
        dest.writeInt(numberOfSessions);
        dest.writeInt(resumeInDays);
        dest.writeString(title);
        dest.writeString(titleTextColor);
        dest.writeString(description);
        dest.writeString(descriptionTextColor);
        dest.writeString(backgroundColor);
        dest.writeString(buttonOneText);
        dest.writeString(buttonOneTextColor);
        dest.writeString(buttonTwoText);
        dest.writeString(buttonTwoTextColor);
        dest.writeString(buttonOneBackgroundColor);
        dest.writeString(buttonTwoBackgroundColor);
        dest.writeString(buttonOneBorderColor);
        dest.writeString(buttonTwoBorderColor);
        dest.writeInt(numberOfTimesPerSession);
        dest.writeInt(templateId);
    }

    /**
     * Reads in exactly the writeToParcel order. The field initializers run first, but each value
     * is then overwritten by the parcel, so a null string written out comes back as null, not as
     * its default.
     */
    protected NVPopupDesign(Parcel in) {
        buttonOneBorderRadius = in.readInt();
        buttonTwoBorderRadius = in.readInt();
        numberOfSessions = in.readInt();
        resumeInDays = in.readInt();
        title = in.readString();
        titleTextColor = in.readString();
        description = in.readString();
        descriptionTextColor = in.readString();
        backgroundColor = in.readString();
        buttonOneText = in.readString();
        buttonOneTextColor = in.readString();
        buttonTwoText = in.readString();
        buttonTwoTextColor = in.readString();
        buttonOneBackgroundColor = in.readString();
        buttonTwoBackgroundColor = in.readString();
        buttonOneBorderColor = in.readString();
        buttonTwoBorderColor = in.readString();
        numberOfTimesPerSession = in.readInt();
        templateId = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild the object, for example in
     * getParcelableExtra.
     */
    public static final Creator<NVPopupDesign> CREATOR = new Creator<NVPopupDesign>() {
        @Override
        public NVPopupDesign createFromParcel(Parcel in) {
            return new NVPopupDesign(in);
        }

        @Override
        public NVPopupDesign[] newArray(int size) {
            return new NVPopupDesign[size];
        }
    };
}
