package com.elnozo.cars.util;

import android.os.Bundle;

public class JsonUtil {
    public static Bundle createBundle() {
        return new Bundle();
    }
}
