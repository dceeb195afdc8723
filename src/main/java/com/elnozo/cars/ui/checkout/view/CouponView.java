/*
 * Declares coupon callbacks: an applied result or an error, a result with an extra leading string,
 * a notice, and loaded user info.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.checkout.response.CouponCodeResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;

public interface CouponView extends LoginView {
    /**
     * The int and flag travel with the response; showCouponResult takes the same pair.
     */
    void showCouponApplied(CouponCodeResponse couponCodeResponse, int i, boolean flag);

    void showCouponError(String str);

    void showCouponResult(String str, CouponCodeResponse couponCodeResponse, int i, boolean flag);

    void showNotice(String str);

    void showUserInfoLoaded(UserInfoResponse userInfoResponse);
}
