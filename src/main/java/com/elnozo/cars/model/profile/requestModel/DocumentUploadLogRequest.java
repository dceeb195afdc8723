/*
 * Packs one document image for an upload log: a customer id, the image as an already-encoded
 * string, and a type label, each mapped to its snake_case JSON key.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DocumentUploadLogRequest {


    @JsonProperty("customer_id")
    public String customerId;
    /**
     * The class stores the encoded text exactly as given and does no encoding or decoding of its
     * own.
     */
    @JsonProperty("image_data_encoded")
    public String imageDataEncoded;
    @JsonProperty("image_type")
    public String imageType;

    public String getCustomerId() {
        return customerId;
    }

    public String getImageDataEncoded() {
        return imageDataEncoded;
    }

    public String getImageType() {
        return imageType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setImageDataEncoded(String imageDataEncoded) {
        this.imageDataEncoded = imageDataEncoded;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

}
