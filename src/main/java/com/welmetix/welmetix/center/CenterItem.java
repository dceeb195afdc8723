/*
 * Holds one message-center entry as a bag of public fields that callers fill and read directly,
 * with no accessors or validation. It crosses Android component boundaries as a Parcelable:
 * writeToParcel writes a fixed subset of fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order. CREATOR lets the platform call that
 * constructor. Fields outside that subset, such as tagsArray, buttonsArray, the view references,
 * animation, message, couponCode and the button, slider and carousel fields, come back from a
 * Parcel at their declared defaults.
 */
package com.welmetix.welmetix.center;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONArray;

public class CenterItem implements Parcelable {
    public String campaignType;
    /**
     * tagText and subtitle start as empty strings rather than null, but a Parcel round trip
     * restores whatever was written, including null.
     */
    public String tagText = "";
    public String category;
    public String title;
    public String body;
    public String ctaLabel;
    public String subtitle = "";
    public String imageUrl;
    public Bitmap image;
    /**
     * tagsArray is what CenterTabManager.distributeItems sorts on. Neither JSON array is parceled,
     * so an item rebuilt from a Parcel has both null and is treated as untagged.
     */
    public JSONArray buttonsArray;
    public JSONArray tagsArray;
    /**
     * These six visibility ints hold View constants and are parceled. The later visibility groups
     * are not parceled, but still read back as GONE because field initializers also run in the
     * Parcel constructor.
     */
    public int iconVisibility = View.GONE;
    public int titleVisibility = View.GONE;
    public int bodyVisibility = View.GONE;
    public int timeVisibility = View.GONE;
    public int imageVisibility = View.GONE;
    public int buttonVisibility = View.GONE;
    public Bitmap iconImage;
    /**
     * Live view references and the AnimationDrawable exist only in memory and are never written to
     * a Parcel.
     */
    public ImageView iconView, badgeView;
    public String deepLink = null;
    public String linkUrl = "";
    public String startTime;
    public String endTime;
    public String sound;
    public String color;
    public String ctaUrl;
    public String ctaType;
    /**
     * nid is the key CenterTabManager uses to drop duplicates from the others tab and the key
     * ViewedPushStore matches against its stored views.
     */
    public String priority, nid, campaignId, campaignName, createdAt;
    public ArrayList<String> keywords, labels, categories, groups, ids, extras, segments;
    public ArrayList<Bitmap> images, thumbnails;
    public AnimationDrawable animation;
    public String actionParams, couponCode, notificationId, message, time, summary, tag, clickTarget, url, iconUrl, richImageUrl;
    public String firstButtonIconName, firstButtonLabel, firstButtonUrl, secondButtonIconName, secondButtonLabel, secondButtonUrl;
    public int couponVisibility = View.GONE, summaryVisibility = View.GONE, richVisibility = View.GONE, actionVisibility = View.GONE;
    public int firstButtonVisibility = View.GONE, secondButtonVisibility = View.GONE;
    public Bitmap iconBitmap, richImageBitmap;
    public ArrayList<Bitmap> sliderImages, carouselImages;
    public ArrayList<String> sliderTargets, sliderUrls, sliderLinks, carouselTargets, carouselUrls;

    public CenterItem() {
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor. A value inserted here without a
        // matching read at the same position there shifts every later field; for example, an extra
        // string written after title would be read into body, and body's value into ctaLabel.
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.ctaLabel);
        dest.writeString(this.subtitle);
        dest.writeString(this.imageUrl);
        // writeParcelable also records the class, so a null bitmap round-trips as null. Bitmap
        // lists use writeTypedList, which createTypedArrayList(Bitmap.CREATOR) reads back.
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.iconVisibility);
        dest.writeInt(this.titleVisibility);
        dest.writeInt(this.bodyVisibility);
        dest.writeInt(this.timeVisibility);
        dest.writeInt(this.imageVisibility);
        dest.writeInt(this.buttonVisibility);
        dest.writeString(this.deepLink);
        dest.writeString(this.linkUrl);
        dest.writeParcelable(this.iconImage, flags);
        dest.writeString(this.tagText);
        dest.writeString(this.campaignName);
        dest.writeString(this.campaignType);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.sound);
        dest.writeString(this.color);
        dest.writeString(this.ctaUrl);
        dest.writeString(this.ctaType);
        dest.writeString(this.priority);
        dest.writeString(this.nid);
        dest.writeString(this.campaignId);
        dest.writeString(this.createdAt);
        // A null list is written as a marker, so createStringArrayList returns null rather than an
        // empty list.
        dest.writeStringList(this.keywords);
        dest.writeStringList(this.segments);
        dest.writeTypedList(this.images);
        dest.writeStringList(this.labels);
        dest.writeStringList(this.categories);
        dest.writeStringList(this.groups);
        dest.writeTypedList(this.thumbnails);
        dest.writeStringList(this.ids);
        dest.writeStringList(this.extras);
    }

    /**
     * Reads must mirror writeToParcel one for one. Being protected, it leaves outside code to
     * build instances through CREATOR or the public no-argument constructor.
     */
    protected CenterItem(Parcel in) {
        this.category = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.ctaLabel = in.readString();
        this.subtitle = in.readString();
        this.imageUrl = in.readString();
        // Bitmap's class loader lets readParcelable resolve the class that writeParcelable
        // recorded.
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
        this.iconVisibility = in.readInt();
        this.titleVisibility = in.readInt();
        this.bodyVisibility = in.readInt();
        this.timeVisibility = in.readInt();
        this.imageVisibility = in.readInt();
        this.buttonVisibility = in.readInt();
        this.deepLink = in.readString();
        this.linkUrl = in.readString();
        this.iconImage = in.readParcelable(Bitmap.class.getClassLoader());
        this.tagText = in.readString();
        this.campaignName = in.readString();
        this.campaignType = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.sound = in.readString();
        this.color = in.readString();
        this.ctaUrl = in.readString();
        this.ctaType = in.readString();
        this.priority = in.readString();
        this.nid = in.readString();
        this.campaignId = in.readString();
        this.createdAt = in.readString();
        this.keywords = in.createStringArrayList();
        this.segments = in.createStringArrayList();
        this.images = in.createTypedArrayList(Bitmap.CREATOR);
        this.labels = in.createStringArrayList();
        this.categories = in.createStringArrayList();
        this.groups = in.createStringArrayList();
        this.thumbnails = in.createTypedArrayList(Bitmap.CREATOR);
        this.ids = in.createStringArrayList();
        this.extras = in.createStringArrayList();
    }

    /**
     * The platform looks up this static field to rebuild items from a Parcel. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<CenterItem> CREATOR = new Creator<CenterItem>() {
        @Override
        public CenterItem createFromParcel(Parcel source) {
            return new CenterItem(source);
        }

        @Override
        public CenterItem[] newArray(int size) {
            return new CenterItem[size];
        }
    };

}
