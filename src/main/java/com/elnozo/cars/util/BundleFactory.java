/*
 * Gives a new, empty Bundle on each call, so callers never share one.
 */
package com.elnozo.cars.util;

import android.os.Bundle;

public class BundleFactory {
    public static Bundle createBundle() {
        return new Bundle();
    }
}
