/*
 * Shows the user's referral summary: the stored referral code, a list of referrals fetched through
 * ReferralListViewModel, and share and copy actions. onCreate connects the view model's three
 * LiveData outputs to handlers, attaches the adapter, then requests the list using the code from
 * PreferenceStore. The list, empty-message and error outputs each hide the loading indicator and
 * switch between the list and the no-referral view. Sharing uses the launching intent's SHARE_TEXT
 * extra, while copying reads the referral code from preferences again on every tap.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.model.referral.GetReferralListItem;
import com.elnozo.cars.model.referral.GetReferralListRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.referAndEarn.adapter.ReferralListRecyclerViewAdapter;
import com.elnozo.cars.ui.referAndEarn.viewmodel.ReferralListViewModel;
import com.elnozo.cars.ui.referAndEarn.viewmodel.ReferralListViewModelFactory;
import com.elnozo.cars.util.DialogUtils;

import java.util.ArrayList;

public class ViewReferralDetailActivity extends BaseActivity {

    @BindView(R.id.referralListRecyclerView)
    RecyclerView mReferralListRecyclerView;
    private ReferralListViewModel viewModel;
    /**
     * Passed to the adapter once in setupRecycler and afterwards only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<GetReferralListItem> referralList;
    private ReferralListRecyclerViewAdapter adapter;
    /**
     * Held as fields so the same observer instances are registered in observeViewModel.
     */
    private final Observer<ArrayList<GetReferralListItem>> listObserver = referralListData ->
            onReferralListLoaded(referralListData);
    private final Observer<String> referralErrorObserver = errorMsg ->
            onReferralListError(errorMsg);
    private final Observer<String> emptyObserver = emptyMsg ->
            onReferralListEmpty(emptyMsg);
    @BindView(R.id.referralCodeTv)
    AppCompatTextView referralCodeTv;
    @BindView(R.id.tapToCopyBtn)
    AppCompatTextView tapToCopyBtn;
    @BindView(R.id.orText)
    AppCompatTextView orText;
    @BindView(R.id.shareBtn)
    AppCompatButton shareBtn;
    @BindView(R.id.noReferralAddedView)
    LinearLayout mNoReferralAddedView;
    /**
     * Null or empty when the extra is absent, and the share button is then hidden.
     */
    private String shareText;

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_view_referral_detail);
        showHomeUp();
        referralList = new ArrayList<>();
        viewModel = ViewModelProviders.of(this, new ReferralListViewModelFactory(
                ElnoZoApplication.getInstance(), this)
        ).get(ReferralListViewModel.class);


        Intent intent = getIntent();

        // Only a missing or empty SHARE_TEXT hides the button, and nothing in this class shows it
        // again.
        if (intent != null) {
            shareText = intent.getStringExtra("SHARE_TEXT");
            if (TextUtils.isEmpty(shareText)) {
                shareBtn.setVisibility(View.GONE);
            }
        }

        // Observers are registered before setupRecycler creates the adapter; LiveData delivers
        // values only once the activity is started, after onCreate returns, so
        // onReferralListLoaded finds the adapter set.
        observeViewModel();

        setupRecycler();

        onTitleSet("My Referral Summary");

        // The fetch starts only after the observers and the adapter are in place.
        fetchReferralList();

        String referralCode = PreferenceStore.
                getString("REFERRAL_CODE");

        // With no stored code the text view keeps its layout text, and fetchReferralList has
        // already shown an error dialog.
        if (!TextUtils.isEmpty(referralCode)) {
            referralCodeTv.setText(referralCode);
        }

    }

    /**
     * Share Option for Referral Code
     */
    private void shareReferralCode() {
        // Any exception from building or launching the chooser is only printed, so a failed share
        // leaves the screen unchanged.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyReferralCode() {
        String referralCode = PreferenceStore.
                getString("REFERRAL_CODE");
        // Copying does nothing, with no message, when the clipboard service is unavailable or no
        // referral code is stored.
        if (getSystemService(Context.CLIPBOARD_SERVICE) != null) {
            if (referralCode != null) {
                if (!TextUtils.isEmpty(referralCode)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Referral Code", referralCode);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(this, "Referral Code Copied", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void fetchReferralList() {
        String referralCode = PreferenceStore
                .getString("REFERRAL_CODE");
        // A missing or empty code sends no request and shows the generic error dialog instead, so
        // no loading indicator is left to hide.
        if (!TextUtils.isEmpty(referralCode)) {
            showLoading();
            viewModel.fetchReferralList(new GetReferralListRequest(referralCode));
        } else {
            DialogUtils.showSingleButtonDialog("Error",
                    getString(R.string.genric_error), ViewReferralDetailActivity.this);
        }
    }

    private void onReferralListError(String errorMsg) {

        hideLoading();
        // On error the list view is shown rather than the empty view, so rows loaded earlier stay
        // visible behind the dialog.
        showReferralList();
        DialogUtils.showSingleButtonDialog("Error", errorMsg, this);

    }

    private void onReferralListEmpty(String emptyMsg) {

        // Only this handler shows the no-referral view; the message text itself is not displayed.
        hideLoading();
        showEmptyState();

    }

    /**
     * Shows the no-referral view and hides the referral list
     */
    private void showEmptyState() {
        mNoReferralAddedView.setVisibility(View.VISIBLE);
        mReferralListRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Active Layout for Referral List
     */
    private void showReferralList() {
        mNoReferralAddedView.setVisibility(View.GONE);
        mReferralListRecyclerView.setVisibility(View.VISIBLE);
    }

    private void observeViewModel() {

        viewModel.getReferralListError()
                .observe(this, referralErrorObserver);

        viewModel.getReferralList()
                .observe(this, listObserver);

        viewModel.getNoDataMessage()
                .observe(this, emptyObserver);
    }

    private void onReferralListLoaded(ArrayList<GetReferralListItem> referralListData) {

        hideLoading();
        showReferralList();

        // Refills in place instead of assigning a new list, so the instance handed to the adapter
        // in setupRecycler is the one updated; notifyDataSetChanged then redraws all rows.
        referralList.clear();
        referralList.addAll(referralListData);
        adapter.notifyDataSetChanged();
    }

    private void setupRecycler() {
        adapter = new ReferralListRecyclerViewAdapter(this, referralList);
        mReferralListRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mReferralListRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @OnClick({R.id.shareBtn, R.id.tapToCopyBtn})
    public void onViewClicked(View view) {
        // Only the two ids in the @OnClick annotation are handled; the share button may be hidden,
        // but this class never hides the copy control.
        switch (view.getId()) {
            case R.id.shareBtn:
                shareReferralCode();
                break;
            case R.id.tapToCopyBtn:
                copyReferralCode();
                break;
        }
    }
}
