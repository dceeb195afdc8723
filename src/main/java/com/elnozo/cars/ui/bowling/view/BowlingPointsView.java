/*
 * Loading and retry calls come from LoginView. Each search that showed loading ends in exactly one
 * of these three methods.
 */
package com.elnozo.cars.ui.bowling.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;

/**
 * What the bowling profile screen (MyPointsScreen) is told by BowlingProfilePresenter: the player's
 * entry, that the phone number is not registered, or an error.
 */
public interface BowlingPointsView extends LoginView {

    void showError(String error);

    void showNotRegistered();

    void showPlayerProfile(MyBowlingDetailResponse myBowlingDetailResponse);
}
