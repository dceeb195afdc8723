/*
 * Write-only upload body: Jackson sends the file image string, file name and file type under
 * FileImage, FileName and FileType. The class has setters only.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DocumentUploadRequest {

    @JsonProperty("FileImage")
    private String fileImage;
    @JsonProperty("FileName")
    private String fileName;
    @JsonProperty("FileType")
    private String fileType;

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
