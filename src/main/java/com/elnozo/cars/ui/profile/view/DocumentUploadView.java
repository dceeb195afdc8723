/*
 * Declares the callbacks a document-upload screen implements so other code can hand it the user's
 * document list, an upload log, an upload result or a user-info update, and messages at five
 * levels. It also holds a progress HUD that callers set, read back and hide. It inherits
 * LoginView's callbacks.
 */
package com.elnozo.cars.ui.profile.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.profile.responseModel.DocumentUploadLogResponse;
import com.elnozo.cars.model.profile.responseModel.UploadDocumentResponse;
import com.elnozo.cars.model.profile.responseModel.UserDocumentInfoModel;

import java.util.List;

public interface DocumentUploadView extends LoginView {

    void showDocuments(List<UserDocumentInfoModel> documentList);

    void showError(String message);

    void showNotice(String message);

    void showSuccess(String message);

    void showWarning(String message);

    void showInfo(String message);

    void setProgressBar(ProgressBarHud progressBarHud);

    void showUploadLog(DocumentUploadLogResponse model);

    void onDocumentUploaded(UploadDocumentResponse response);

    ProgressBarHud getProgressBar();

    void hideProgress();

    void onUserInfoUpdated(String message);
}
