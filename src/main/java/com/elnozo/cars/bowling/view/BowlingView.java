/*
 * Extends LoginView with BowlingPresenter's outcomes: empty state, sorted list with the parsed top
 * count, or error text.
 */
package com.elnozo.cars.bowling.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;

import java.util.ArrayList;

public interface BowlingView extends LoginView {

    void showNoBowlings();

    void showBowlings(ArrayList<MyBowlingDetailResponse> bowlings, int total);

    void showError2(String error2);
}
