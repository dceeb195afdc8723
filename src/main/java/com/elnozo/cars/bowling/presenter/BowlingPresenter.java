/*
 * Loads a city's bowling list over the network and turns each outcome into a call on BowlingView.
 * loadBowlingDetails checks connectivity, notifies the view and shows a loader before
 * requestBowlingDetails enqueues the Retrofit call; every callback path first hides the loader.
 * The response's error field selects the outcome: "1" carries data, "0" carries a failure message
 * and "2" means nothing to show.
 */
package com.elnozo.cars.bowling.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.bowling.view.BowlingView;
import com.elnozo.cars.model.bowling.MyBowlingBaseResponse;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BowlingPresenter {

  private final Context context;
  private final BowlingView view;

  public BowlingPresenter(Context context, BowlingView view) {
    this.context = context;
    this.view = view;
  }

  private void requestBowlingDetails(String cityId) {
    CarsApiService retrofit =
        RetrofitClient.createService(
            CarsApiService.class, "http://203.0.113.10/bowling_app/apis/");
    Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> call =
        retrofit.getBowlingInfoByCategory(cityId);
    call.enqueue(
        new Callback<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>>() {
          @Override
          public void onResponse(
              Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> call,
              Response<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> retrofitResponse) {
            view.hideLoading();

            // Retrofit returns a null body for non-2xx responses, and that case ends with the
            // generic error.
            if (retrofitResponse.body() == null) {
              view.showError2(context.getString(R.string.genric_error));
              return;
            }

            MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>> response =
                retrofitResponse.body();

            // Any code other than the three handled below only hides the loader and leaves the
            // view as it is; an empty code shows the generic error.
            if (!TextUtils.isEmpty(response.getError())) {
              switch (response.getError()) {
                case "1":
                  {
                    ArrayList<MyBowlingDetailResponse> data = response.getData();
                    String top = response.getTop();
                    // top becomes the count passed to showBowlings: "12" gives 12, while an empty
                    // or non-integer value leaves 0.
                    int topInt = 0;
                    if (!TextUtils.isEmpty(top) && AppStateHelper.isInteger(top)) {
                      topInt = Integer.parseInt(top);
                    }

                    if (data != null && data.size() > 0) {
                      // Sorts in place by the element type's natural order. A present but empty
                      // list shows the empty state, and a null list is treated as a failure.
                      Collections.sort(data);
                      view.showBowlings(data, topInt);
                    } else if (data != null) {
                      view.showNoBowlings();
                    } else {
                      showResponseError(response);
                    }
                    break;
                  }
                case "0":
                  {
                    showResponseError(response);
                    break;
                  }
                case "2":
                  {
                    view.showNoBowlings();
                    break;
                  }
              }
            } else {
              view.showError2(context.getString(R.string.genric_error));
            }
          }

          @Override
          public void onFailure(
              Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> call, Throwable throwable) {
            view.hideLoading();
            // A failure whose message contains this phrase is shown as an empty result rather than
            // an error; lowercasing first makes the check case-insensitive.
            if (throwable.getMessage() != null
                && throwable.getMessage().toLowerCase().contains("cannot construct instance of")) {
              view.showNoBowlings();
            } else {
              view.showError2(context.getString(R.string.genric_error));
            }
          }
        });
  }

  /**
   * Prefers the server's own message and falls back to the generic error text when it is null or
   * empty.
   */
  private void showResponseError(MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>> response) {
    if (!TextUtils.isEmpty(response.getMessage())) {
      view.showError2(response.getMessage());
    } else {
      view.showError2(context.getString(R.string.genric_error));
    }
  }

  public void loadBowlingDetails(String cityId) {
    if (NetworkUtils.isNetworkAvailable(context)) {
      // onDataUnavailable is called before the loader appears on every attempt. Without a network,
      // no request is made and onRetry is called instead.
      view.onDataUnavailable();
      view.showLoading();
      requestBowlingDetails(cityId);
    } else {
      view.onRetry();
    }
  }
}
