package com.elnozo.cars.model.profile;

/**
 * Mutable local holder for one profile document: file name, image URL, an Integer key, and the
 * verified and base64 flags. It has no JSON annotations. Both flags start false until they are
 * set.
 */
public class DocumentModel {

    private String fileName;
    private String imageUrl;
    /**
     * A boxed Integer, so it stays null until setImageKey is called. The class offers no getter
     * for it.
     */
    private Integer imageKey;
    private boolean verified;
    private boolean base64;

    public String getFileName() {
        return fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isBase64() {
        return base64;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageKey(Integer imageKey) {
        this.imageKey = imageKey;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setBase64(boolean base64) {
        this.base64 = base64;
    }
}
