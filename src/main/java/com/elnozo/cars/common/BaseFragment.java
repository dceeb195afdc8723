package com.elnozo.cars.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.firebase.MetaData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;

/**
 * Base of the app's fragments. inflateLayout puts the fragment's own layout into
 * fragment_view_container inside the shared fragment_base frame (which also holds the
 * no-internet view) and binds the views with ButterKnife; onCreateView returns
 * mBaseFragmentContainer. A DialogFragment, so the checkout steps can also be shown as dialogs;
 * added to a container it acts as a plain fragment.
 */
public abstract class BaseFragment extends DialogFragment implements LoginView {
    protected ViewGroup mBaseFragmentContainer;
    protected ViewGroup mContentContainer;
    protected LinearLayout mNoInternetLayout;
    private ProgressBarHud progressHud;
    private Unbinder unbinder;

    /**
     * Inflates fragment_base, places layoutId in its content container and binds this fragment.
     */
    protected void inflateLayout(LayoutInflater inflater, int layoutId) {
        mBaseFragmentContainer = (ViewGroup) inflater.inflate(R.layout.fragment_base, null, false);
        ViewGroup content = mBaseFragmentContainer.findViewById(R.id.fragment_view_container);
        if (layoutId != 0) {
            inflater.inflate(layoutId, content, true);
        }
        unbinder = ButterKnife.bind(this, mBaseFragmentContainer);
    }

    /**
     * Shows the content and hides the no-internet view, with its retry button calling onRetry.
     */
    protected void prepareBaseView() {
        if (mBaseFragmentContainer == null) {
            return;
        }
        hideNoNetworkView();
        View retry = mBaseFragmentContainer.findViewById(R.id.retryInternetBtn);
        if (retry != null) {
            retry.setOnClickListener(v -> onRetry());
        }
    }

    /**
     * Binds this fragment's views again (after the layout was inflated by inflateLayout).
     */
    protected void bindBaseViews() {
        if (mBaseFragmentContainer != null) {
            // unbind() clears the bound fields, mBaseFragmentContainer among them.
            ViewGroup container = mBaseFragmentContainer;
            if (unbinder != null) {
                unbinder.unbind();
            }
            unbinder = ButterKnife.bind(this, container);
        }
    }

    protected void showNoNetworkView() {
        if (mNoInternetLayout != null) {
            mContentContainer.setVisibility(View.GONE);
            mNoInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoNetworkView() {
        if (mNoInternetLayout != null) {
            mContentContainer.setVisibility(View.VISIBLE);
            mNoInternetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A snackbar on the activity's base screen, else on this fragment's view, else a toast.
     */
    public void showMessage(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null || message == null) {
            return;
        }
        if (activity instanceof BaseActivity && ((BaseActivity) activity).mCordinatorLayout != null) {
            ((BaseActivity) activity).showSnackbar(message);
        } else if (getView() != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a non-cancellable HUD and returns it; null once the activity is gone.
     */
    public ProgressBarHud showProgress() {
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                hideProgress();
                progressHud = ProgressBarHud.create(getActivity())
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
                return progressHud;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void hideProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onDataUnavailable() {
        hideNoNetworkView();
    }

    @Override
    public void onSuccess2() {
        showNoNetworkView();
    }

    @Override
    public void showMetaData(MetaData metaData) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showMetaData(metaData);
        }
    }

    /**
     * Same dialog as BaseActivity.showError: "Please Note" for regulation and city messages.
     */
    @Override
    public void showError(String message) {
        if (getActivity() == null || message == null) {
            return;
        }
        String title = getString(R.string.error);
        if (message.contains("regulations") || message.contains("your city")) title = "Please Note";
        AlertHelper.showSingleButtonDialog(title, message, getActivity());
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfoResponse) {
    }

    /**
     * Session expiry: clears the login flag and opens the login screen, as BaseActivity does.
     */
    @Override
    public void showErrorMessage(String message) {
        if (getActivity() == null) {
            return;
        }
        showMessage("Your session is expired please login again");
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", false);
        Intent intent = new Intent(getActivity(), LoginAndSignupScreen.class);
        intent.putExtra("FRAGMENT_TYPE", AppConstants.ScreenId.LOGIN.name());
        intent.putExtra("IS_FROM_CHECKOUT_SCREEN", true);
        startActivity(intent);
    }

    public void onLoginFailed(String errorMessage) {
        showError(errorMessage);
    }

    /** Closes the screen that holds this fragment, with RESULT_OK when asked. */
    public void closeScreen(boolean isResultOk) {
        if (getActivity() != null) {
            if (isResultOk) {
                getActivity().setResult(android.app.Activity.RESULT_OK);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
