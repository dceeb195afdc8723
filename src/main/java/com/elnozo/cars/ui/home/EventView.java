/*
 * View callbacks for an event submission: the returned message on success, or a bare error.
 */
package com.elnozo.cars.ui.home;

import com.elnozo.cars.common.LoginView;

public interface EventView extends LoginView {
    void onSuccess(String message);
    void onError();
}
