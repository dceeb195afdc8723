/*
 * Lists a user's identity documents in a dialog-sized window and uploads a camera or gallery image
 * for the row the user taps. On create it asks a remote service which documents are already
 * verified, then has the presenter fetch the user's document info and rebuilds the rows. A tap
 * stores the row position in documentIndex and opens a picker; the chosen image is decoded
 * down-sampled, JPEG-compressed, Base64-encoded and uploaded, and the image key returned is then
 * written into a user-info update. pendingAction records the last presenter call so showUserInfo
 * can replay it. Error callbacks either log in again when the message mentions a session or show
 * an error dialog.
 */
package com.elnozo.cars.ui.checkout;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.callbacks.CompletionListener;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoRequest;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.common.response.UserDocumentArray;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.profile.DocumentModel;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadLogRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.responseModel.DocumentUploadLogResponse;
import com.elnozo.cars.model.profile.responseModel.UploadDocumentResponse;
import com.elnozo.cars.model.profile.responseModel.UserDocumentInfoModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.profile.DocumentClickListener;
import com.elnozo.cars.ui.profile.adapter.DocumentAdapter;
import com.elnozo.cars.ui.profile.presenter.ProfileDocumentPresenter;
import com.elnozo.cars.ui.profile.view.DocumentUploadView;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the presenter's view and as the adapter's row-click listener; the presenter is built
 * with this activity in both roles, so its results come back through the overridden callbacks
 * below.
 */
public class DocumentDialogActivity extends BaseActivity implements DocumentUploadView, DocumentClickListener {

    /**
     * Marks which presenter request was started last. handlePendingAction reads it from
     * showUserInfo: GET_DOCUMENT repeats the document fetch, UPDATE_DOCUMENT shows an empty error,
     * and UPDATE_USER has no case, so it does nothing.
     */
    private enum PendingAction {
        GET_DOCUMENT, UPDATE_DOCUMENT, UPDATE_USER
    }

    @BindView(R.id.documentRV)
    RecyclerView mDocumentRV;

    private DocumentAdapter adapter;
    private ProfileDocumentPresenter documentPresenter;
    private PendingAction pendingAction;
    /**
     * Rows shown by the adapter. The adapter is built with this same list instance, so clearing
     * and adding here followed by a notify call is what changes the screen; it must exist before
     * setupRecycler runs.
     */
    private ArrayList<DocumentModel> documents;
    private List<UserDocumentInfoModel> userDocuments;
    private AlreadyCheckedInfoResponse checkedInfo;
    /**
     * Position of the last tapped row, expected in 0 to 4. uploadBitmap, updateUserInfo and
     * onUserInfoUpdated all read it after asynchronous calls, so a new tap before the upload chain
     * finishes changes which type is sent and which row is updated.
     */
    private int documentIndex;
    /**
     * Base64 of the last image passed to the presenter; onUserInfoUpdated copies it into the row
     * once the user-info update succeeds.
     */
    private String encodedImage;
    /**
     * Label of the picker option chosen, kept so a permission grant can resume the right action;
     * it stays null until the picker has been used once.
     */
    private String selectedOption;
    /**
     * Built in uploadBitmap and sent only after the upload succeeds, in onDocumentUploaded.
     */
    DocumentUploadLogRequest uploadLogRequest;

    /**
     * Must run after documents is created, because the adapter holds that list and later refreshes
     * read from it.
     */
    private void setupRecycler() {
        adapter = new DocumentAdapter(this, documents);
        mDocumentRV.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDocumentRV.setLayoutManager(layoutManager);
    }

    private void showNoteDialog() {
        DialogHelper.showMyAppDialog(getString(R.string.note), getString(R.string.document_screen_message), this);
    }

    /**
     * Builds the user-info update from the user record cached as JSON in preferences; if that JSON
     * does not parse, nothing is sent. Only the key for the current documentIndex is non-zero:
     * index 1 with objectKey 42 sends license key 0, second license key 42 and passport key 0.
     * Indexes 3 and 4 send all three keys as 0 and instead add a one-entry document array typed A
     * or A1.
     */
    private void updateUserInfo(int objectKey) {
        String userInfoInPrefs = PreferenceStore.getString("USER_INFO");
        UserInfoResponse userInfoResponse = JsonUtils.fromJson(userInfoInPrefs, UserInfoResponse.class);

        if (userInfoResponse != null) {

            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
            updateUserInfoRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            updateUserInfoRequest.setAddress(userInfoResponse.getAddress());

            updateUserInfoRequest.setContact(userInfoResponse.getMobileNo());
            updateUserInfoRequest.setEmailId(userInfoResponse.getEmail());

            updateUserInfoRequest.setName(userInfoResponse.getUserName());
            updateUserInfoRequest.setLoginCode(userInfoResponse.getUserCode());

            // Keys left at 0 are the ones this update does not touch; any index outside 0 to 4
            // leaves all three at 0 and adds no document array.
            int passId = 0, licenseId = 0, licenseId2 = 0;

            switch (documentIndex) {
                case 0:
                    licenseId = objectKey;
                    break;
                case 1:
                    licenseId2 = objectKey;
                    break;
                case 2:
                    passId = objectKey;
                    break;
                case 3:
                    ArrayList<UserDocumentArray> userDocumentArray = new ArrayList<>();
                    UserDocumentArray documentArray = buildDocumentArray("A", objectKey);
                    userDocumentArray.add(documentArray);
                    updateUserInfoRequest.setUserDocumentArray(userDocumentArray);
                    break;
                case 4:
                    ArrayList<UserDocumentArray> documentArrays = new ArrayList<>();
                    UserDocumentArray documentArray1 = buildDocumentArray("A1", objectKey);
                    documentArrays.add(documentArray1);
                    updateUserInfoRequest.setUserDocumentArray(documentArrays);
                    break;
            }

            updateUserInfoRequest.setLicenseImageKey(licenseId);
            updateUserInfoRequest.setLicenseImageKey2(licenseId2);
            updateUserInfoRequest.setPassportImageKey(passId);

            if (documentPresenter != null) {
                // Set before the call so a later showUserInfo knows which request was in flight.
                pendingAction = PendingAction.UPDATE_USER;
                documentPresenter.updateUserInfo(updateUserInfoRequest);
            }
        }
    }

    /**
     * Has the camera app write the full-size photo to temp.jpg under the app's external files
     * directory "DirName", exposed through FileProvider; handleCameraResult later looks for that
     * same file name. Request code 1035 routes the result, and any exception is only printed, so
     * no camera opens.
     */
    private void launchCamera() {
        try {
            File mediaStorageDir = null;
            mediaStorageDir = this.getExternalFilesDir("DirName");
            // Create the storage directory if it does not exist
            if (mediaStorageDir != null && !mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outputFileUri = FileProvider.getUriForFile(this,
                    "com.elnozo.cars.provider", new File(mediaStorageDir, "temp.jpg"));
            iCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(iCamera, 1035);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BitmapFactory rounds inSampleSize down to a power of two and treats values of 1 or less as
     * 1, so 3 decodes at half size and 0 at full size. Returns null when the URI cannot be opened
     * or the data does not decode.
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri imageUrl, int samplesize) {
        Bitmap selectedBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = samplesize;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(imageUrl, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileDescriptor != null) {
            selectedBitmap = BitmapFactory.decodeFileDescriptor(
                    fileDescriptor.getFileDescriptor(), null, options);
        }
        if (selectedBitmap != null) {
            Log.d("DocumentImage", options.inSampleSize + " sample method bitmap ... " + selectedBitmap.getWidth() + " " + selectedBitmap.getHeight());
        }
        return selectedBitmap;
    }

    /**
     * Logs an analytics bundle, then logs in again with the mobile number and password stored in
     * preferences. Analytics errors are caught so the login still runs.
     */
    private void forceRelogin() {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("SCREEN_NAME", "Document Screen");
            UserSessionHelper.populateUserBundle(bundle, "INTERNAL_LOGIN_FAILURE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        loginRequest.setPassword(PreferenceStore.getString(UserKeys.userPassword));

        // Compiles only because the document presenter is also a LoginPresenter, so the same
        // instance performs the login.
        LoginPresenter loginPresenter = documentPresenter;
        if (loginPresenter != null) {
            loginPresenter.login(loginRequest);
        }
    }

    /**
     * Request code 1034 is what onActivityResult uses to send the result to handleGalleryResult.
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), 1034);
    }

    /**
     * Treats the result as a camera shot when there is no intent, no data URI, or a URI containing
     * the cache file path from getTempImageFile; otherwise the intent's URI is used. Any result
     * code other than RESULT_OK returns null without decoding.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        Log.d("DocumentImage", "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempImageFile(context);
        Bitmap bm = null;
        if (resultCode == RESULT_OK) {
            Uri selectedImage;
            boolean isCamera = (imageReturnedIntent == null
                    || imageReturnedIntent.getData() == null
                    || imageReturnedIntent.getData().toString()
                    .contains(imageFile.toString()));
            if (isCamera) // CAMERA
            {
                selectedImage = Uri.fromFile(imageFile);
            } else // ALBUM
            {
                selectedImage = imageReturnedIntent.getData();
            }
            Log.d("DocumentImage", "selectedImage: " + selectedImage);
            bm = resizeBitmap(context, selectedImage);
        }
        return bm;
    }

    /**
     * Tries sample sizes 3, 2 and 0 in turn and keeps the first bitmap at least 400 px wide. A
     * 1000 px image decodes at 500 on the first try and stops; a 600 px image gives 300, 300, then
     * 600 at full size. The last decode is returned even if it is still narrower than 400.
     */
    private static Bitmap resizeBitmap(Context context, Uri selectedImage) {
        Bitmap bm = null;
        int[] samples = new int[]{3, 2, 0};
        for (int sample : samples) {
            bm = decodeSampledBitmap(context, selectedImage, sample);

            // A failed decode ends the loop at once and the method returns null.
            if (bm == null) {
                break;
            } else {
                Log.d("DocumentImage", "resizer: new bitmap width = " + bm.getWidth());
            }
            if (bm.getWidth() >= 400)
                break;
        }
        return bm;
    }

    /**
     * Path of a file named tempImage in the external cache; only the parent directory is created,
     * not the file.
     */
    private static File getTempImageFile(Context context) {
        File f = new File(context.getExternalCacheDir(), "tempImage");
        f.getParentFile().mkdirs();
        return f;
    }

    /**
     * Does nothing when no security token is stored or the presenter is absent. Called after the
     * verification check, from the retry button and when a pending GET_DOCUMENT is replayed.
     */
    private void fetchDocuments() {
        String token = PreferenceStore.getString("SECURITY_TOKEN");
        if (!TextUtils.isEmpty(token)) {
            if (documentPresenter != null) {
                pendingAction = PendingAction.GET_DOCUMENT;
                documentPresenter.getDocumentInfo(token);
            }
        }
    }

    /**
     * Builds the document entry used for upload indexes 3 and 4. The server's image key goes in
     * the upload key while the image key stays 0; the name is the stored mobile number plus
     * "_A.jpg" or "_A1.jpg", matching the file name uploadBitmap sent for the same index. The
     * document key is drawn from AppStateHelper.randomInRange(1, 99999).
     */
    private UserDocumentArray buildDocumentArray(String docType, int documentImageKey) {
        UserDocumentArray userDocumentArray = new UserDocumentArray();
        userDocumentArray.setDocumentImagekey(0);
        userDocumentArray.setDocumentKey(AppStateHelper.randomInRange(1, 99999));
        userDocumentArray.setDocumentName(PreferenceStore.getString("USER_MOBILE_NO")
                + "_" + docType + ".jpg");
        userDocumentArray.setDocumentNumber(null);
        userDocumentArray.setDocumentType(docType);
        userDocumentArray.setDocumentUploadImagekey(documentImageKey);
        userDocumentArray.setDocumentUpdate(false);
        userDocumentArray.setImageURL("");
        userDocumentArray.setValidFrom("");
        userDocumentArray.setValidTo("");
        return userDocumentArray;
    }

    /**
     * Asks the remote service which documents are verified, using the stored user id (1 if none is
     * stored) and device type "1". Both callbacks continue to fetchDocuments, so the list still
     * loads when the check fails; checkedInfo is kept only when the body exists and its error is
     * 0, and otherwise stays null and no verified flags are set.
     */
    private void fetchCheckedInfo() {
        AlreadyCheckedInfoRequest alreadyCheckedInfoRequest = new AlreadyCheckedInfoRequest();
        String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        alreadyCheckedInfoRequest.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));
        alreadyCheckedInfoRequest.setMyc_customer_id(userId);
        alreadyCheckedInfoRequest.setDevice_type("1");
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
        carsApiService.isAlreadyChecked(alreadyCheckedInfoRequest)
                .enqueue(new Callback<BaseResponse<AlreadyCheckedInfoResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<AlreadyCheckedInfoResponse>> call,
                                           Response<BaseResponse<AlreadyCheckedInfoResponse>> response) {
                        if (response.body() != null && response.body().getError() == 0) {
                            checkedInfo = response.body().getData();
                        }
                        fetchDocuments();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<AlreadyCheckedInfoResponse>> call, Throwable t) {
                        t.printStackTrace();
                        fetchDocuments();
                    }
                });
    }

    /**
     * Ignores the returned intent and finds the photo by name in the directory launchCamera wrote
     * to. If temp.jpg is absent, nothing happens and no message is shown; decode or upload
     * exceptions are only printed.
     */
    private void handleCameraResult(Intent data) {
        File mediaStorageDir = null;
        final File[] photo = {null};
        try {
            mediaStorageDir = this.getExternalFilesDir("DirName");
            photo[0] = null;
            // Look for the captured photo in the storage directory
            if (mediaStorageDir != null && mediaStorageDir.listFiles() != null) {
                for (File f : mediaStorageDir.listFiles()) {
                    if (f.getName().equals("temp.jpg")) {
                        photo[0] = f;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (photo[0] != null) {
            try {

                Uri outputFileUri = FileProvider.getUriForFile(this,
                        "com.elnozo.cars.provider", photo[0]);
                Bitmap bitmap = resizeBitmap(this, outputFileUri);
                // Passing the file lets uploadBitmap delete it, so a later search of the directory
                // will not pick up this photo again.
                uploadBitmap(bitmap, photo[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null intent or an image that fails to decode shows the generic error snackbar, as does any
     * exception; a decoded bitmap is uploaded with no file to delete.
     */
    private void handleGalleryResult(Intent data, int resultCode) {
        try {
            Bitmap selectedBitmap = null;
            if (data != null) {
                selectedBitmap = getImageFromResult(this, resultCode, data);
            }
            if (selectedBitmap != null) {
                uploadBitmap(selectedBitmap, null);
            } else {
                showSnackbar(getString(R.string.genric_error));
            }
        } catch (Exception e) {
            showSnackbar(getString(R.string.genric_error));
            e.printStackTrace();
        }
    }

    /**
     * Adds the dl_name, pan_name and adhar_name rows only when the server returned at least one
     * document. Otherwise the adapter is refreshed with only the default upload rows. A row's
     * verified flag is set only when the matching flag is present, with 1 meaning verified. The
     * list is rebuilt here, with the upload rows first so their positions match documentIndex.
     */
    private void populateDocuments() {
        documents.clear();
        populateDefaultDocuments();
        if (!ListUtils.isEmpty(userDocuments)) {
            HashMap<String, UserDocumentInfoModel> documentInfoHashMap = new HashMap<>();
            for (UserDocumentInfoModel model : userDocuments) {
                documentInfoHashMap.put(model.getDocumentType(), model);
            }
            DocumentModel documentModel = new DocumentModel();
            documentModel.setFileName(getString(R.string.dl_name));
            if (checkedInfo != null && checkedInfo.getIs_dl_active() != null) {
                documentModel.setVerified(checkedInfo.getIs_dl_active() == 1);
            }

            documents.add(documentModel);

            DocumentModel documentModel1 = new DocumentModel();
            documentModel1.setFileName(getString(R.string.pan_name));
            if (checkedInfo != null && checkedInfo.getIs_pan_active() != null) {
                documentModel1.setVerified(checkedInfo.getIs_pan_active() == 1);
            }

            documents.add(documentModel1);

            DocumentModel documentModel2 = new DocumentModel();
            documentModel2.setFileName(getString(R.string.adhar_name));
            if (checkedInfo != null && checkedInfo.getIs_aadhaar_active() != null) {
                documentModel2.setVerified(checkedInfo.getIs_aadhaar_active() == 1);
            }

            documents.add(documentModel2);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the five upload rows in a fixed order: DL front, DL back, PAN, Aadhaar front, Aadhaar
     * back. Positions 0 to 4 match the L1, L2, P3, A and A1 types chosen in uploadBitmap. It only
     * appends, so callers clear the list first or rows repeat.
     */
    private void populateDefaultDocuments() {
        DocumentModel documentModel = new DocumentModel();
        documentModel.setFileName(getString(R.string.dl_front_side_label));
        documents.add(documentModel);

        DocumentModel documentModel1 = new DocumentModel();
        documentModel1.setFileName(getString(R.string.dl_back_side_label));
        documents.add(documentModel1);

        DocumentModel documentModel2 = new DocumentModel();
        documentModel2.setFileName(getString(R.string.pan_card_label));
        documents.add(documentModel2);

        DocumentModel documentModel3 = new DocumentModel();
        documentModel3.setFileName(getString(R.string.aahar_front_side));
        documents.add(documentModel3);

        DocumentModel documentModel4 = new DocumentModel();
        documentModel4.setFileName(getString(R.string.aahar_back_side));
        documents.add(documentModel4);

        adapter.notifyDataSetChanged();
    }

    private void handlePendingAction(PendingAction action) {
        if (action != null) {
            switch (action) {
                case GET_DOCUMENT:
                    fetchDocuments();
                    break;
                case UPDATE_DOCUMENT:
                    // Calls the base class version directly, skipping this class's analytics
                    // override.
                    super.showErrorMessage("");
                    break;
            }
        }
    }

    /**
     * Matches the tapped item by comparing labels with the string resources. When the permission
     * check fails, selectedOption is still stored so onRequestPermissionsResult can start the same
     * action after a grant.
     */
    private void showPickerDialog() {
        final CharSequence[] items = {getString(R.string.capture),
                getString(R.string.choose_from_library), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_document_label);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.choose_from_library))) {
                    boolean permission = PermissionHelper.checkStoragePermissions(DocumentDialogActivity.this);
                    selectedOption = getString(R.string.choose_from_library);
                    if (permission) {
                        pickFromGallery();
                    }
                } else if (items[item].equals(getString(R.string.capture))) {
                    boolean permission = PermissionHelper.checkStorageAndCameraPermissions(DocumentDialogActivity.this);
                    selectedOption = getString(R.string.capture);
                    if (permission) {
                        launchCamera();
                    }
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Deletes the camera file first; the bitmap is already in memory. For a non-empty encoding,
     * documentIndex picks name and type: index 2 gives the stored mobile number plus "_P3.jpg" and
     * type P3. Any other index leaves name and type null. An empty or null encoding shows a size
     * snackbar and nothing is sent.
     */
    private void uploadBitmap(Bitmap selectedBitmap, File photo) {
        try {
            if (photo != null) {
                photo.delete();
            }
            String encImage = encodeBitmap(selectedBitmap);
            if (!TextUtils.isEmpty(encImage)) {
                DocumentUploadRequest documentUploadRequest = new DocumentUploadRequest();
                String fileName = PreferenceStore.getString("USER_MOBILE_NO");
                String type = null;
                switch (documentIndex) {
                    case 0:
                        fileName += "_L1.jpg";
                        type = "L1";
                        break;
                    case 1:
                        fileName += "_L2.jpg";
                        type = "L2";
                        break;
                    case 2:
                        fileName += "_P3.jpg";
                        type = "P3";
                        break;
                    case 3:
                        fileName += "_A.jpg";
                        type = "A";
                        break;
                    case 4:
                        fileName += "_A1.jpg";
                        type = "A1";
                        break;
                    default:
                        fileName = null;
                        break;
                }

                documentUploadRequest.setFileImage(encImage);
                documentUploadRequest.setFileName(fileName);
                documentUploadRequest.setFileType(type);
                // Both the row image and the log request come from this same encoding, so the row
                // later shows exactly what was uploaded.
                encodedImage = encImage;
                uploadLogRequest = new DocumentUploadLogRequest();
                uploadLogRequest.setImageDataEncoded(encImage);
                uploadLogRequest.setImageType(type);
                String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
                uploadLogRequest.setCustomerId(userId);
                if (documentPresenter != null) {
                    pendingAction = PendingAction.UPDATE_DOCUMENT;
                    documentPresenter.uploadDocument(documentUploadRequest);
                }
            } else {
                showSnackbar("Please upload lower size image");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(getString(R.string.genric_error));
        }
    }

    /**
     * Left empty, so warnings from the presenter are not shown.
     */
    @Override
    public void showWarning(String message) {

    }

    /**
     * Last step of the upload chain: stores the uploaded Base64 in the row for documentIndex and
     * flags it as Base64 so the adapter draws it from that data. If the list was rebuilt or the
     * index is out of range, the exception is printed and no row changes.
     */
    @Override
    public void onUserInfoUpdated(String message) {
        try {
            showSnackbar(message);

            DocumentModel documentModel = documents.get(documentIndex);
            if (documentModel != null) {
                documentModel.setImageUrl(encodedImage);
                documentModel.setBase64(true);
            }

            adapter.notifyItemChanged(documentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; the upload log result is not used.
     */
    @Override
    public void showUploadLog(DocumentUploadLogResponse documentUploadLogResponse) {

    }

    /**
     * Keeps the server list so populateDocuments can decide whether to add the verified rows.
     */
    @Override
    public void showDocuments(List<UserDocumentInfoModel> userDocumentInfoModels) {
        userDocuments = userDocumentInfoModels;
        populateDocuments();
    }

    /**
     * Handles failures despite its name. An analytics bundle is built unless the message mentions
     * "internet". A lower-cased message containing either session string triggers a new login; any
     * other message is shown in a cancellable error dialog whose buttons do nothing.
     */
    @Override
    public void showSuccess(String message) {

        if (!message.contains("internet")) {
            Bundle bundle = new Bundle();
            UserSessionHelper.populateUserBundle(bundle, "UPDATE_DOCUMENT_FAILURE");
        }

        if (message.toLowerCase().contains(getString(R.string.invalid_session_error))
                || message.toLowerCase().contains(getString(R.string.session))) {
            forceRelogin();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message, this,
                    true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * Sends the upload log, then the user-info update with the returned image key. Because
     * updateUserInfo runs last, pendingAction ends as UPDATE_USER.
     */
    @Override
    public void onDocumentUploaded(UploadDocumentResponse response) {
        if (documentPresenter != null) {
            documentPresenter.uploadDocumentLog(uploadLogRequest);
        }
        Bundle bundle = new Bundle();
        UserSessionHelper.populateUserBundle(bundle, "UPDATE_DOCUMENT");
        updateUserInfo(response.getImageKey());
    }

    /**
     * Every hideProgress call resets the list to the default upload rows.
     */
    @Override
    public void hideProgress() {
        // Rows added by populateDocuments and images set by onUserInfoUpdated are dropped whenever
        // this runs, leaving the five upload rows.
        documents.clear();
        populateDefaultDocuments();
    }

    /**
     * When this activity is the only one in its task, restarting to the main screen avoids closing
     * the app outright.
     */
    @Override
    public void handleBack() {
        if (isTaskRoot()) {
            restartToMain(false);
        } else {
            finish();
        }
    }

    /**
     * Same handling as showSuccess: session messages log in again, others open the error dialog.
     */
    @Override
    public void showInfo(String message) {
        if (!message.contains("internet")) {
            Bundle bundle = new Bundle();
            UserSessionHelper.populateUserBundle(bundle, "UPDATE_DOCUMENT_FAILURE");
        }

        if (message.toLowerCase().contains(getString(R.string.invalid_session_error))
                || message.toLowerCase().contains(getString(R.string.session))) {
            forceRelogin();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message, this,
                    true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * The user record is not read; this only replays the request recorded in pendingAction.
     */
    @Override
    public void showUserInfo(UserInfoResponse response) {
        handlePendingAction(pendingAction);
    }

    /**
     * Analytics is skipped for messages about the internet. A null message throws inside the try
     * and is only printed, so the base class still receives it.
     */
    @Override
    public void showErrorMessage(String message) {
        try {
            if (!message.contains("internet")) {
                Bundle bundle = new Bundle();
                bundle.putString("SCREEN_NAME", "Document Screen");
                UserSessionHelper.populateUserBundle(bundle, "INTERNAL_LOGIN_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.showErrorMessage(message);
    }

    /**
     * Dismisses the given progress view only while the activity is alive and the view is showing.
     */
    @Override
    public void setProgressBar(ProgressBarHud progressBarHud) {
        try {
            if (!isDestroyed()) {
                if (progressBarHud != null && progressBarHud.isShowing()) {
                    progressBarHud.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a new non-cancellable spinner with a 0.6 dim; returns null once the activity is
     * destroyed or when creating it fails.
     */
    @Override
    public ProgressBarHud getProgressBar() {
        try {
            if (!isDestroyed()) {
                return ProgressBarHud.create(this)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike showSuccess and showInfo, it logs no analytics, and on the error path it also resets
     * the list to the five upload rows.
     */
    @Override
    public void showNotice(String message) {

        if (message.toLowerCase().contains(getString(R.string.invalid_session_error))
                || message.toLowerCase().contains(getString(R.string.session))) {
            forceRelogin();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message, this,
                    true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            documents.clear();
            populateDefaultDocuments();
        }

    }

    /**
     * The index is stored before the picker opens because every later step of the upload reads it
     * from the field.
     */
    @Override
    public void onDocumentClick(int index) {
        documentIndex = index;
        showPickerDialog();
    }

    /**
     * Compresses to JPEG at quality 85 and Base64-encodes with DEFAULT flags, which break the
     * output into lines. A null bitmap throws, shows a snackbar and returns null, and uploadBitmap
     * then shows its own size snackbar as well.
     */
    public String encodeBitmap(Bitmap bitmap) {
        byte[] data = null;
        String encoded = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            data = byteArrayOutputStream.toByteArray();
            encoded = Base64.encodeToString(data, Base64.DEFAULT);
            return encoded;
        } catch (Exception ex) {
            showSnackbar("Please upload image lower then 6 Mb");
        }
        return encoded;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1034) {
                // Gallery image
                handleGalleryResult(data, resultCode);
            } else if (requestCode == 1035) {
                handleCameraResult(data);
            }
        }

    }

    /**
     * Sizes the window to 92% of the screen width, e.g. 1080 px gives 993 px. The list is created
     * before setupRecycler and the verification request is started earlier; its callback fills
     * rows through the adapter that setupRecycler sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_document_dialog);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int padding = (int) (displayMetrics.widthPixels * 0.92);
        getWindow().setLayout(padding,
                WindowManager.LayoutParams.WRAP_CONTENT);
        onDataRefresh();
        documentPresenter = new ProfileDocumentPresenter(this, this);
        documents = new ArrayList<>();
        fetchCheckedInfo();
        setupRecycler();

        Intent intent = getIntent();

        // The note dialog appears only when the extra is present and true.
        if (intent != null && intent.hasExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN")) {
            if (intent.getBooleanExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", false)) {
                showNoteDialog();
            }
        }

    }

    /**
     * Handles request code 1033. Only the first result decides the grant, and selectedOption picks
     * which action resumes. On denial, the settings snackbar appears when the system would not
     * show a rationale for storage or for SMS; its action opens this app's details page in system
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1033:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    if (selectedOption.equals(getString(R.string.choose_from_library))) {
                        pickFromGallery();
                    }
                    if (selectedOption.equals(getString(R.string.capture))) {
                        launchCamera();
                    }
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(DocumentDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(DocumentDialogActivity.this, Manifest.permission.READ_SMS)) {
                    showSnackbarWithAction(getString(R.string.message_no_storage_permission_snackbar), getString(R.string.setting), new CompletionListener() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }


                    });
                }
                break;
        }
    }

    /**
     * Reapplies fullscreen on every resume: before API 16 through the window flag and hidden
     * action bar, later through the decor view's system UI flag.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Retry fetches the document list again but does not repeat the verification check, so
     * checkedInfo keeps its earlier value.
     */
    @OnClick({R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryInternetBtn:
                this.fetchDocuments();
                break;
        }
    }
}
