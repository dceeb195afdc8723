/*
 * Lets the user fill five fixed document slots with a photo from the camera or gallery, upload the
 * image, and then save the returned image key on the user's profile. On create, a status call runs
 * first and then the document list is fetched whether or not it succeeded, so populateDocuments
 * can mark slots verified from checkedInfo. Tapping a slot stores selectedIndex, which later
 * chooses the document type in uploadBitmap, the profile field in updateUserInfo and the row
 * refreshed in onUserInfoUpdated. The presenter answers through the DocumentUploadView callbacks.
 * pendingAction records the last request so showUserInfo can replay it, and messages that mention
 * the session trigger a login with stored credentials.
 */
package com.elnozo.cars.ui.profile;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.callbacks.CompletionListener;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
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
import com.elnozo.cars.ui.profile.adapter.DocumentAdapter;
import com.elnozo.cars.ui.profile.presenter.ProfileDocumentPresenter;
import com.elnozo.cars.ui.profile.view.DocumentUploadView;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.DialogHelper;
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
 * Serves both as the presenter's view (DocumentUploadView) and as the adapter's tap listener
 * (DocumentClickListener), so every asynchronous result lands back on this activity.
 */
public class MyDocumentScreen extends BaseActivity implements DocumentUploadView, DocumentClickListener {
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.documentGrid)
    RecyclerView mDocumentRV;

    private ProfileDocumentPresenter presenter;
    /**
     * Last list received in showDocuments; populateDocuments reads it to rebuild the slots.
     */
    private List<UserDocumentInfoModel> userDocuments;
    /**
     * Holds the five slots in a fixed order (index 0 to 4) once populated; the adapter holds this
     * same list, so it is changed in place and followed by a notify call.
     */
    private ArrayList<DocumentModel> documents;
    /**
     * Set by onDocumentClick to 0–4 and read again only after the pick, upload and profile update
     * finish, so all three steps apply to the slot tapped last.
     */
    private int selectedIndex;
    private DocumentAdapter adapter;
    /**
     * Base64 of the image last sent by uploadBitmap, copied into the slot once the profile update
     * succeeds.
     */
    private String encodedImage;
    /**
     * Built in uploadBitmap but sent only from onDocumentUploaded, after the upload itself has
     * succeeded.
     */
    DocumentUploadLogRequest uploadLogRequest;
    /**
     * Stays null until the status call returns error 0; while it is null, populateDocuments leaves
     * every verified flag at its default.
     */
    private AlreadyCheckedInfoResponse checkedInfo;
    /**
     * Label of the picker option chosen last; onRequestPermissionsResult compares it with the same
     * string resources to resume the right action.
     */
    private String pendingSource;
    /**
     * Set just before each presenter call so that showUserInfo can repeat it through
     * dispatchAction.
     */
    private DocumentAction pendingAction;

    private void setupRecyclerView() {
        // The adapter gets the documents reference itself, not a copy, which is why both populate
        // methods clear and refill that same list.
        adapter = new DocumentAdapter(MyDocumentScreen.this, documents);
        mDocumentRV.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(MyDocumentScreen.this);
        mDocumentRV.setLayoutManager(manager);
    }

    private void showNoteDialog() {
        DialogHelper.showMyAppDialog(getString(R.string.note), getString(R.string.document_screen_message), this);
    }

    /**
     * Rebuilds the whole profile request from the cached USER_INFO JSON, adding only the new image
     * key; if no cached info parses, nothing is sent. Example: selectedIndex 1 with imageKey 57
     * sends licenseImageKey2 = 57 and 0 for the other two key fields.
     */
    private void updateUserInfo(int imageKey) {
        UserInfoResponse userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
        if (userInfo != null) {
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            request.setAddress(userInfo.getAddress());
            request.setContact(userInfo.getMobileNo());
            request.setEmailId(userInfo.getEmail());
            request.setName(userInfo.getUserName());
            request.setLoginCode(userInfo.getUserCode());
            // All three key fields default to 0, and only the field for selectedIndex receives
            // imageKey; for indices 3 and 4 all three stay 0.
            int licenseKey1 = 0, lisenseKey2 = 0, passportKey = 0;
            switch (selectedIndex) {
                case 0:
                    licenseKey1 = imageKey;
                    break;
                case 1:
                    lisenseKey2 = imageKey;
                    break;
                case 2:
                    passportKey = imageKey;
                    break;
                // Indices 3 and 4 have no key field of their own, so the key travels in a
                // one-entry document array typed "A" or "A1".
                case 3:
                    ArrayList<UserDocumentArray> userDocumentArray = new ArrayList<>();
                    userDocumentArray.add(buildDocumentArray("A", imageKey));
                    request.setUserDocumentArray(userDocumentArray);
                    break;
                case 4:
                    ArrayList<UserDocumentArray> userDocumentArray2 = new ArrayList<>();
                    userDocumentArray2.add(buildDocumentArray("A1", imageKey));
                    request.setUserDocumentArray(userDocumentArray2);
                    break;
            }
            request.setLicenseImageKey(licenseKey1);
            request.setLicenseImageKey2(lisenseKey2);
            request.setPassportImageKey(passportKey);
            // dispatchAction has no branch for UPDATE_USER, so if showUserInfo replays this action
            // nothing further happens.
            if (presenter != null) {
                pendingAction = DocumentAction.UPDATE_USER;
                presenter.updateUserInfo(request);
            }
        }
    }


    /**
     * Has the camera app write its full-size image to temp.jpg in the "DirName" external files
     * directory, the same name handleCameraResult later looks for. Any exception, such as from
     * resolving the provider URI, is only printed and the camera is not opened.
     */
    private void openCamera() {
        try {
            File outputFile;
            File outputDirectory = MyDocumentScreen.this.getExternalFilesDir("DirName");
            if (outputDirectory != null && !outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }
            outputFile = new File(outputDirectory, "temp.jpg");
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.elnozo.cars.provider", outputFile));
            // Request code 1035 is what onActivityResult routes to handleCameraResult.
            startActivityForResult(takePictureIntent, 1035);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URI through the content resolver and decodes it with the given inSampleSize, so a
     * size of 2 halves each dimension. Returns null if the URI cannot be opened or the data does
     * not decode.
     */
    private static Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize) {
        AssetFileDescriptor fileDescriptor = null;
        // Decode with inSampleSize
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        Bitmap actuallyUsableBitmap = null;
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            fileDescriptor = mContentResolver.openAssetFileDescriptor(theUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileDescriptor = null;
        }

        if (fileDescriptor != null)
            actuallyUsableBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
        if (actuallyUsableBitmap != null)
            Log.d("imgpick", options.inSampleSize + " sample method bitmap ... " +
                    actuallyUsableBitmap.getWidth() + " " + actuallyUsableBitmap.getHeight());

        return actuallyUsableBitmap;
    }

    /**
     * Records an analytics event, then tries to log in again with the stored mobile number and
     * password. What follows depends on the presenter's callbacks.
     */
    private void loginAgain() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("SCREEN_NAME", "Document Screen");
            UserSessionHelper.populateUserBundle(bundle, "INTERNAL_LOGIN_FAILURE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginRequest request = new LoginRequest();
        request.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        request.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if (presenter != null) {
            presenter.login(request);
        }
    }

    /**
     * Opens a chooser for any image type; request code 1034 sends the result to
     * handleGalleryResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), 1034);
    }

    /**
     * Returns null unless resultCode is RESULT_OK. The image counts as a camera image when the
     * intent or its data is null, or the data URI contains the path of the "tempImage" cache file.
     * It is then read from that file; otherwise it is read from the returned URI.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode,
                                            Intent imageReturnedIntent) {
        Log.d("imgpick", "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempImageFile(context);
        Uri selectedImage = null;

        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            //check whether the image is in the temp file or behind the intent's uri
            boolean isFromCamera = imageReturnedIntent == null
                    || imageReturnedIntent.getData() == null
                    || imageReturnedIntent.getData().toString().contains(imageFile.toString());

            //if modern image picker used, get image uri from intent,
            //otherwise create uri from file created
            if (isFromCamera) {
                selectedImage = Uri.fromFile(imageFile);
            } else {
                selectedImage = imageReturnedIntent.getData();
            }
            Log.d("imgpick", "selectedImage: " + selectedImage);

            bitmap = resizeBitmap(context, selectedImage);
        }
        return bitmap;
    }

    /**
     * Tries sample sizes 3, 2 and then 0 in that order and stops at the first decode that is at
     * least 400 px wide. If all three decodes are narrower, the last one (size 0, full resolution)
     * is returned. Any failed decode returns null at once, without trying the next size.
     */
    private static Bitmap resizeBitmap(Context context, Uri theUri) {
        Bitmap originalBitmap = null;
        // The order matters: the smallest (most reduced) decode is tried first, and each retry
        // uses more memory than the one before it.
        int[] sampleSize = {
                3, 2, 0
        };

        int index = 0;
        do {
            originalBitmap = decodeBitmap(context, theUri, sampleSize[index]);
            if (originalBitmap == null) {
                return null;
            }
            Log.d("imgpick", "resizer: new bitmap width = " + originalBitmap.getWidth());
            index++;
        } while (originalBitmap.getWidth() < 400 && index < sampleSize.length);

        return originalBitmap;
    }

    /**
     * Points at "tempImage" in the external cache directory and creates the parent directories if
     * needed; the file itself is not created here.
     */
    private static File getTempImageFile(Context context) {
        final File path = new File(context.getExternalCacheDir(), "tempImage");
        path.getParentFile().mkdirs();
        return path;
    }

    /**
     * Sends no request when the security token is empty, so the slots stay as they are.
     */
    private void fetchDocuments() {
        String token = PreferenceStore.getString("SECURITY_TOKEN");
        if (!TextUtils.isEmpty(token) && presenter != null) {
            pendingAction = DocumentAction.GET_DOCUMENT;
            presenter.getDocumentInfo(token);
        }
    }

    /**
     * Builds the array entry used for indices 3 and 4. The name is the stored mobile number plus
     * "_", the type and ".jpg", so type "A" gives "<number>_A.jpg". The document key is a random
     * value drawn by AppUtils.randomInRange(1, 99999), and the new key goes in
     * documentUploadImagekey while documentImagekey stays 0.
     */
    private UserDocumentArray buildDocumentArray(String documentType, int imageKey) {
        UserDocumentArray userDocumentArray = new UserDocumentArray();
        userDocumentArray.setDocumentImagekey(0);
        userDocumentArray.setDocumentKey(AppUtils.randomInRange(1, 99999));
        userDocumentArray.setDocumentName(PreferenceStore.getString("USER_MOBILE_NO") + "_" + documentType + ".jpg");
        userDocumentArray.setDocumentNumber(null);
        userDocumentArray.setDocumentType(documentType);
        userDocumentArray.setDocumentUploadImagekey(imageKey);
        userDocumentArray.setDocumentUpdate(false);
        userDocumentArray.setImageURL("");
        userDocumentArray.setValidFrom("");
        userDocumentArray.setValidTo("");
        return userDocumentArray;
    }

    /**
     * Calls the status API directly through its own Retrofit service rather than through the
     * presenter. If no user id is stored, the customer id defaults to "1".
     */
    private void fetchCheckedInfo() {
        AlreadyCheckedInfoRequest userRequest = new AlreadyCheckedInfoRequest();
        String customerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        userRequest.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));
        userRequest.setMyc_customer_id(customerId);
        userRequest.setDevice_type("1");

        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/");
        service.isAlreadyChecked(userRequest).enqueue(new Callback<BaseResponse<AlreadyCheckedInfoResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<AlreadyCheckedInfoResponse>> call, Response<BaseResponse<AlreadyCheckedInfoResponse>> response) {
                // A null body or a non-zero error leaves checkedInfo as it was; both this path and
                // onFailure still call fetchDocuments, so the list always loads after this call
                // settles.
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        checkedInfo = response.body().getData();
                    }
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
     * Cancelled or failed picks are ignored silently; only RESULT_OK with request code 1034 or
     * 1035 goes on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1034) {
                handleGalleryResult(result, resultCode);
            } else if (requestCode == 1035) {
                handleCameraResult(result);
            }
        }
    }

    /**
     * Ignores the returned intent and finds temp.jpg by scanning the output directory. The file is
     * read back through the same provider authority used in openCamera. If the file is missing,
     * the method does nothing and shows no message.
     */
    private void handleCameraResult(Intent result) {
        File outputFile = null;
        try {
            File outputDirectory = MyDocumentScreen.this.getExternalFilesDir("DirName");
            if (outputDirectory != null && outputDirectory.listFiles() != null) {
                for (File file : outputDirectory.listFiles()) {
                    final String name = file.getName();
                    if (name.equals("temp.jpg")) {
                        outputFile = file;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outputFile != null) {
            try {
                final Uri imageUri = FileProvider.getUriForFile(MyDocumentScreen.this, "com.elnozo.cars.provider", outputFile);
                Bitmap sourceBitmap = resizeBitmap(MyDocumentScreen.this, imageUri);
                uploadBitmap(sourceBitmap, outputFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null intent or an image that fails to decode ends in the generic error snackbar, and no
     * upload is started.
     */
    private void handleGalleryResult(Intent result, int resultCode) {
        try {
            Bitmap sourceBitmap = null;
            if (result != null)
                sourceBitmap = getImageFromResult(MyDocumentScreen.this, resultCode, result);

            if (sourceBitmap != null) {
                uploadBitmap(sourceBitmap, null);
            } else {
                showSnackbar(getString(R.string.genric_error));
            }
        } catch (Exception e) {
            showSnackbar(getString(R.string.genric_error));
            e.printStackTrace();
        }
    }


    /**
     * Order matters here: the presenter must exist before fetchCheckedInfo, which leads to
     * fetchDocuments, and documents must exist before setupRecyclerView and populateEmptyDocuments
     * use it. The network results arrive later, after the empty slots are already on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_my_document_screen);
        onDataRefresh();
        updateBottomNavIcons(R.id.profile);
        presenter = new ProfileDocumentPresenter(this, this);
        documents = new ArrayList<>();
        fetchCheckedInfo();
        setupRecyclerView();
        populateEmptyDocuments();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDocumentScreen.this.finish();
            }
        });

        // The note dialog appears only when the extra is present and true.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN")) {
                if (intent.getBooleanExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", false)) {
                    showNoteDialog();
                }
            }
        }

    }

    /**
     * Handles only request code 1033. When permission is granted, pendingSource decides whether
     * the gallery or the camera opens, so that field must have been set by showPickerDialog first.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        switch (permsRequestCode) {
            case 1033:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    if (pendingSource.equals(getString(R.string.choose_from_library))) {
                        openGallery();
                    }
                    if (pendingSource.equals(getString(R.string.capture))) {
                        openCamera();
                    }
                } else {
                    // The settings snackbar appears when rationale should not be shown for either
                    // READ_EXTERNAL_STORAGE or READ_SMS. Android also returns false here when a
                    // permission has never been requested.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                        showSnackbarWithAction(getString(R.string.message_no_storage_permission_snackbar)
                                , getString(R.string.setting), new CompletionListener() {
                                    @Override
                                    public void onComplete() {
                                        // Opens this app's details page in system settings, where
                                        // the user can grant the permission by hand.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package",
                                                getPackageName(), null);
                                        intent.setData(uri);
                                        MyDocumentScreen.this.startActivity(intent);
                                    }
                                });
                    }

                }
        }
    }

    /**
     * Retry reloads only the document list; checkedInfo keeps whatever value it already has.
     */
    @OnClick(R.id.retryInternetBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryInternetBtn:
                fetchDocuments();
                break;
        }
    }

    @Override
    public void showDocuments(List<UserDocumentInfoModel> documentInfo) {
        userDocuments = documentInfo;
        populateDocuments();
    }

    /**
     * Indexes the response by document type, so a later entry with the same type replaces an
     * earlier one. Builds the slots in the order L1, L2, P3, A, A1, which matches the
     * index-to-type mapping in uploadBitmap. A slot gets a key and URL only when its URL is
     * non-empty. The verified flag is true only when the matching flag equals 1: is_dl_active for
     * L1 and L2, is_pan_active for P3, is_aadhaar_active for A and A1. For a null or empty list
     * the slots are left unchanged, but the adapter is still notified.
     */
    private void populateDocuments() {
        if (!ListUtils.isEmpty(userDocuments)) {
            documents.clear();
            HashMap<String, UserDocumentInfoModel> docInfo = new HashMap<>();
            for (UserDocumentInfoModel doc : userDocuments) {
                docInfo.put(doc.getDocumentType(), doc);
            }

            DocumentModel model = new DocumentModel();
            model.setFileName(getString(R.string.dl_front_side_label));
            if (docInfo.containsKey("L1")) {
                if (docInfo.get("L1") != null && !TextUtils.isEmpty((docInfo.get("L1").getImageURL()))) {
                    UserDocumentInfoModel firstDocInfo = docInfo.get("L1");
                    model.setImageKey(firstDocInfo.getDocumentImagekey());
                    model.setImageUrl(firstDocInfo.getImageURL());
                    if (checkedInfo != null && checkedInfo.getIs_dl_active() != null) {
                        model.setVerified(checkedInfo.getIs_dl_active() == 1);
                    }
                }
            }
            documents.add(model);

            DocumentModel model2 = new DocumentModel();
            model2.setFileName(getString(R.string.dl_back_side_label));
            if (docInfo.containsKey("L2")) {
                if (docInfo.get("L2") != null && !TextUtils.isEmpty((docInfo.get("L2").getImageURL()))) {
                    UserDocumentInfoModel secondDocInfo = docInfo.get("L2");
                    model2.setImageKey(secondDocInfo.getDocumentImagekey());
                    model2.setImageUrl(secondDocInfo.getImageURL());
                    if (checkedInfo != null && checkedInfo.getIs_dl_active() != null) {
                        model2.setVerified(checkedInfo.getIs_dl_active() == 1);
                    }
                }
            }
            documents.add(model2);

            DocumentModel model3 = new DocumentModel();
            model3.setFileName(getString(R.string.pan_card_label));
            if (docInfo.containsKey("P3")) {
                if (docInfo.get("P3") != null && !TextUtils.isEmpty((docInfo.get("P3").getImageURL()))) {
                    UserDocumentInfoModel thirdDocInfo = docInfo.get("P3");
                    model3.setImageKey(thirdDocInfo.getDocumentImagekey());
                    model3.setImageUrl(thirdDocInfo.getImageURL());
                    if (checkedInfo != null && checkedInfo.getIs_pan_active() != null) {
                        model3.setVerified(checkedInfo.getIs_pan_active() == 1);
                    }
                }
            }
            documents.add(model3);

            DocumentModel model4 = new DocumentModel();
            model4.setFileName(getString(R.string.aahar_front_side));
            if (docInfo.containsKey("A")) {
                if (docInfo.get("A") != null && !TextUtils.isEmpty((docInfo.get("A").getImageURL()))) {
                    UserDocumentInfoModel fourthDocInfo = docInfo.get("A");
                    model4.setImageKey(fourthDocInfo.getDocumentImagekey());
                    model4.setImageUrl(fourthDocInfo.getImageURL());
                    if (checkedInfo != null && checkedInfo.getIs_aadhaar_active() != null) {
                        model4.setVerified(checkedInfo.getIs_aadhaar_active() == 1);
                    }
                }
            }
            documents.add(model4);

            DocumentModel model5 = new DocumentModel();
            model5.setFileName(getString(R.string.aahar_back_side));
            if (docInfo.containsKey("A1")) {
                if (docInfo.get("A1") != null && !TextUtils.isEmpty((docInfo.get("A1").getImageURL()))) {
                    UserDocumentInfoModel fivethDocInfo = docInfo.get("A1");
                    model5.setImageKey(fivethDocInfo.getDocumentImagekey());
                    model5.setImageUrl(fivethDocInfo.getImageURL());
                    if (checkedInfo != null && checkedInfo.getIs_aadhaar_active() != null) {
                        model5.setVerified(checkedInfo.getIs_aadhaar_active() == 1);
                    }
                }
            }
            documents.add(model5);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets the list to the five label-only slots, in the same order populateDocuments uses, so
     * each index means the same slot in both.
     */
    private void populateEmptyDocuments() {
        documents.clear();
        DocumentModel model = new DocumentModel();
        model.setFileName(getString(R.string.dl_front_side_label));
        documents.add(model);

        DocumentModel model2 = new DocumentModel();
        model2.setFileName(getString(R.string.dl_back_side_label));
        documents.add(model2);

        DocumentModel model3 = new DocumentModel();
        model3.setFileName(getString(R.string.pan_card_label));
        documents.add(model3);

        DocumentModel model4 = new DocumentModel();
        model4.setFileName(getString(R.string.aahar_front_side));
        documents.add(model4);

        DocumentModel model5 = new DocumentModel();
        model5.setFileName(getString(R.string.aahar_back_side));
        documents.add(model5);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUploadLog(DocumentUploadLogResponse retData) {
    }

    /**
     * GET_DOCUMENT fetches again. UPDATE_DOCUMENT calls the base class's showErrorMessage with an
     * empty string, which skips this class's analytics override. Any other action does nothing.
     */
    private void dispatchAction(DocumentAction action) {
        if (action != null) {
            switch (action) {
                case GET_DOCUMENT:
                    fetchDocuments();
                    break;

                case UPDATE_DOCUMENT:
                    super.showErrorMessage("");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Does not read the returned userInfo; it only repeats whatever pendingAction was stored last.
     */
    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        dispatchAction(pendingAction);
    }

    /**
     * Sends the upload log built in uploadBitmap and records an analytics event. It then saves the
     * new image key on the profile, which leads to onUserInfoUpdated on success.
     */
    @Override
    public void onDocumentUploaded(UploadDocumentResponse data) {
        if (presenter != null) {
            presenter.uploadDocumentLog(uploadLogRequest);
        }
        UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_DOCUMENT");
        updateUserInfo(data.getImageKey());
    }

    /**
     * Treats the message as an error. It logs a failure event unless the text contains "internet".
     * Session-related text leads to loginAgain; any other text gets an error dialog whose buttons
     * do nothing. The message is lowercased before matching, but the resource strings are not, so
     * only lowercase resource text can match.
     */
    @Override
    public void showSuccess(String message) {
        if (!message.contains("internet")) {
            UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_DOCUMENT_FAILURE");
        }
        if (message.toLowerCase().contains(getString(R.string.invalid_session_error)) || message.toLowerCase().contains(getString(R.string.session))) {
            loginAgain();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message
                    , this, true, new ConfirmationListener() {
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
     * Shows the locally encoded image in the tapped slot and flags it as Base64 instead of
     * reloading from the server. An out-of-range selectedIndex throws, and the exception is caught
     * and printed.
     */
    @Override
    public void onUserInfoUpdated(String message) {
        try {
            showSnackbar(message);
            DocumentModel model = documents.get(selectedIndex);
            if (model != null) {
                model.setImageUrl(encodedImage);
                model.setBase64(true);
            }
            adapter.notifyItemChanged(selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWarning(String message) {

    }

    /**
     * Logs a login-failure analytics event unless the text contains "internet". A null message
     * throws inside the try, so the base method is still called.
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
     * When this screen is the task's root, it restarts to the main screen; otherwise it just
     * closes.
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
     * Uses the same error routing as showSuccess: a failure event for non-internet text, re-login
     * for session text, and an error dialog otherwise.
     */
    @Override
    public void showInfo(String message) {
        if (!message.contains("internet")) {
            UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_DOCUMENT_FAILURE");
        }
        if (message.toLowerCase().contains(getString(R.string.invalid_session_error)) || message.toLowerCase().contains(getString(R.string.session))) {
            loginAgain();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message
                    , this, true, new ConfirmationListener() {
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
     * Each call replaces the slots with five empty ones, dropping any images shown up to that
     * point.
     */
    @Override
    public void hideProgress() {
        populateEmptyDocuments();
    }

    /**
     * Dismisses the given dialog only when it is showing and the activity has not been destroyed;
     * any exception is printed.
     */
    @Override
    public void setProgressBar(ProgressBarHud dialog) {
        try {
            if (!isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a non-cancellable spinner that is already showing. Returns null when the activity is
     * destroyed or creating the spinner throws.
     */
    @Override
    public ProgressBarHud getProgressBar() {
        try {
            if (!isDestroyed()) {
                return ProgressBarHud.create(MyDocumentScreen.this)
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
     * Works like showInfo without the analytics event. After the error dialog it resets the slots
     * to empty; the re-login path leaves them unchanged.
     */
    @Override
    public void showNotice(String message) {
        if (message.toLowerCase().contains(getString(R.string.invalid_session_error)) || message.toLowerCase().contains(getString(R.string.session))) {
            loginAgain();
        } else {
            DialogHelper.showCancellableDialog(getString(R.string.error), message
                    , this, true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            populateEmptyDocuments();
        }
    }

    /**
     * Stores the tapped index before the picker opens, since every later step reads selectedIndex.
     */
    @Override
    public void onDocumentClick(int index) {
        selectedIndex = index;
        showPickerDialog();
    }

    private void showPickerDialog() {
        // The choice is matched by comparing labels, so these three strings must differ from one
        // another for the branches to work.
        final CharSequence[] options = {getString(R.string.capture), getString(R.string.choose_from_library), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MyDocumentScreen.this);
        builder.setTitle(R.string.add_document_label);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.choose_from_library))) {
                    boolean storagePermissionGranted = PermissionHelper.checkStoragePermissions(MyDocumentScreen.this);
                    // pendingSource is stored whether or not permission is already granted. When
                    // it is not, onRequestPermissionsResult uses it to resume the action.
                    pendingSource = getString(R.string.choose_from_library);
                    if (storagePermissionGranted) {
                        openGallery();
                    }
                } else if (options[item].equals(getString(R.string.capture))) {
                    boolean cameraAndStoragePermissionGranted = PermissionHelper.checkStorageAndCameraPermissions(MyDocumentScreen.this);
                    pendingSource = getString(R.string.capture);
                    if (cameraAndStoragePermissionGranted) {
                        openCamera();
                    }
                } else if (options[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Compresses to JPEG at quality 85 and encodes with Base64.DEFAULT, which inserts line breaks
     * in the output. On any exception, including a null image, it shows a size snackbar and
     * returns null.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] imageBytes = baos.toByteArray();
            String encImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            return encImage;
        } catch (Exception e) {
            showSnackbar("Please upload image lower then 6 Mb");
            return null;
        }
    }

    /**
     * Deletes the camera file first, because the bitmap is already in memory. The index picks the
     * type: index 2 gives type "P3" and name "<number>_P3.jpg". An index outside 0–4 leaves both
     * values null. The encoded string is stored in the field for onUserInfoUpdated, and the log
     * request is prepared here for onDocumentUploaded.
     */
    private void uploadBitmap(Bitmap sourceBitmap, File outputFile) {
        try {
            if (outputFile != null)
                outputFile.delete();
            // This local shadows the field of the same name; the field is updated further down,
            // only after the encoding is known to be non-empty.
            String encodedImage = encodeBitmapToBase64(sourceBitmap);
            if (!TextUtils.isEmpty(encodedImage)) {
                DocumentUploadRequest request = new DocumentUploadRequest();
                String fileName = null, docType = null;
                final String phoneNumber = PreferenceStore.getString("USER_MOBILE_NO");
                switch (selectedIndex) {
                    case 0:
                        fileName = phoneNumber + "_L1.jpg";
                        docType = "L1";
                        break;
                    case 1:
                        fileName = phoneNumber + "_L2.jpg";
                        docType = "L2";
                        break;
                    case 2:
                        fileName = phoneNumber + "_P3.jpg";
                        docType = "P3";
                        break;
                    case 3:
                        fileName = phoneNumber + "_A.jpg";
                        docType = "A";
                        break;
                    case 4:
                        fileName = phoneNumber + "_A1.jpg";
                        docType = "A1";
                        break;
                }
                request.setFileImage(encodedImage);
                request.setFileName(fileName);
                request.setFileType(docType);
                this.encodedImage = encodedImage;
                uploadLogRequest = new DocumentUploadLogRequest();
                uploadLogRequest.setImageDataEncoded(encodedImage);
                uploadLogRequest.setImageType(docType);
                uploadLogRequest.setCustomerId(String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1)));

                if (presenter != null) {
                    pendingAction = DocumentAction.UPDATE_DOCUMENT;
                    presenter.uploadDocument(request);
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
     * Records which presenter request was issued last; only GET_DOCUMENT and UPDATE_DOCUMENT have
     * branches in dispatchAction.
     */
    private enum DocumentAction {
        GET_DOCUMENT, UPDATE_DOCUMENT, UPDATE_USER
    }


}
