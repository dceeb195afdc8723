/*
 * Immutable holder of a comment's text, user name, address and an int image id, all set once in
 * the constructor and exposed only through getters. Nothing is validated, so null strings pass
 * through unchanged.
 */
package com.elnozo.cars.model.others;

public class UserCommentsModel {
    private final String commentText;
    private final String userName;
    private final String address;
    private final int imageId;

    public UserCommentsModel(String commentText, String userName, String address, int imageId) {
        this.commentText = commentText;
        this.userName = userName;
        this.address = address;
        this.imageId = imageId;
    }

    public String getAddress() {
        return address;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getImageId() {
        return imageId;
    }

    public String getUserName() {
        return userName;
    }
}
