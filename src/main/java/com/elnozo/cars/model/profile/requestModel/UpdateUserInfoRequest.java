/*
 * Builds the body of an update-user-info request using the PascalCase keys in its annotations:
 * contact details, a security token, a login code, an optional document list and three image
 * slots. Each slot is a Base64 image string, a file name and a nullable Integer key, one slot each
 * for the first licence image, the second (keys ending "_2") and the passport. Only setters are
 * provided, so code fills the object and Jackson serializes it, reading the public fields and the
 * annotated private list directly.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.common.response.UserDocumentArray;

import java.util.List;

public class UpdateUserInfoRequest {


    @JsonProperty("EmailId")
    public String emailId;
    @JsonProperty("SecurityToken")
    public String securityToken;
    @JsonProperty("Contact")
    public String contact;
    @JsonProperty("Name")
    public String name;
    @JsonProperty("Address")
    public String address;
    @JsonProperty("UserDocumentArray")
    private List<UserDocumentArray> userDocumentArray = null;
    @JsonProperty("LicenseBase64Image")
    public String licenseBase64Image;
    /**
     * These keys are sent verbatim, so the receiving side sees the spelling inside each
     * annotation; renaming the Java fields changes nothing on the wire.
     */
    @JsonProperty("LicanseFileName")
    public String licanseFileName;
    /**
     * Integer rather than int lets an image key stay null when no key is set for that slot.
     */
    @JsonProperty("LicenseImageKey")
    public Integer licenseImageKey;
    @JsonProperty("LicenseBase64Image_2")
    public String licenseBase64Image2;
    @JsonProperty("LicanseFileName_2")
    public String licanseFileName2;
    @JsonProperty("LicenseImageKey_2")
    public Integer licenseImageKey2;
    @JsonProperty("PassportBase64Image")
    public String passportBase64Image;
    @JsonProperty("PassportFileName")
    public String passportFileName;
    @JsonProperty("PassportImageKey")
    public Integer passportImageKey;

    @JsonProperty("LoginCode")
    public String loginCode;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLicanseFileName(String licanseFileName) {
        this.licanseFileName = licanseFileName;
    }

    public void setLicanseFileName2(String licanseFileName2) {
        this.licanseFileName2 = licanseFileName2;
    }

    public void setLicenseBase64Image(String licenseBase64Image) {
        this.licenseBase64Image = licenseBase64Image;
    }

    public void setLicenseBase64Image2(String licenseBase64Image2) {
        this.licenseBase64Image2 = licenseBase64Image2;
    }

    public void setLicenseImageKey(Integer licenseImageKey) {
        this.licenseImageKey = licenseImageKey;
    }

    public void setLicenseImageKey2(Integer licenseImageKey2) {
        this.licenseImageKey2 = licenseImageKey2;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassportBase64Image(String passportBase64Image) {
        this.passportBase64Image = passportBase64Image;
    }

    public void setPassportFileName(String passportFileName) {
        this.passportFileName = passportFileName;
    }

    public void setPassportImageKey(Integer passportImageKey) {
        this.passportImageKey = passportImageKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setUserDocumentArray(List<UserDocumentArray> userDocumentArray) {
        this.userDocumentArray = userDocumentArray;
    }

}
