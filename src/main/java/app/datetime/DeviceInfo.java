package app.datetime;

import android.os.Build;

/**
 * The interface Device info.
 */
public interface DeviceInfo {
    /**
     * The constant platformName.
     */
    String platformName = NvUtils.activityName;
    /**
     * The constant manufacturer.
     */
    String manufacturer = Build.MANUFACTURER;
    /**
     * The constant model.
     */
    String model = Build.MODEL;
}
