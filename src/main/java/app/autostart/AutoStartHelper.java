/*
 * Shows a prompt, chosen by device manufacturer, asking the user to allow the app to start
 * automatically, and opens a vendor settings screen when the positive button is pressed.
 * openAutoStartSettings picks a vendor method from the manufacturer string. Each vendor method
 * asks packageChecker whether the vendor's settings package is present. It then builds an
 * AlertDialog whose click tries a chain of fallback screens (showPermissionDialog) or opens one
 * fixed screen (showComponentDialog). Both builders store a time in prefs before showing and track
 * visibility in permissionDialogCancelled. The static context, prefs and packageChecker are shared
 * by these methods and have to be set before a dialog is requested.
 */
package app.autostart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.NvLogger.LogLevel;
import com.welmetix.welmetix.internal.PrefsStore;

import app.datetime.AppIconLoader;
import app.datetime.DateUtils;
import app.datetime.NvUtils;

/**
 * Every member is static, so a process holds one current dialog, one visibility flag and one set
 * of helpers. Because the show methods end in AlertDialog.show(), they have to be called on the
 * main thread.
 */
public class AutoStartHelper {
    /**
     * Used to build every dialog and to start every settings screen. The two dialog builders log
     * an error and show nothing when it is null, while startComponent and startActivityByClassName
     * call it without a check.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Written only by updateLastAdShownTime, where any exception it raises, a null store included,
     * is caught and logged as Error22.
     */
    @SuppressLint("StaticFieldLeak")
    private static PrefsStore prefs;
    /**
     * Consulted by every vendor method before anything is shown; when it reports the vendor
     * package missing, the method returns silently with no dialog and no log line.
     */
    @SuppressLint("StaticFieldLeak")
    private static NvUtils packageChecker;

    /**
     * Last dialog created by either builder; each new request replaces the reference, so an
     * earlier dialog still on screen can no longer be reached through it.
     */
    public static AlertDialog dialog;

    /**
     * Within this class it is only read, to be written into the info log line of each dialog
     * builder.
     */
    public static int configChangeFlag = 0;

    /**
     * Starts true because no dialog exists yet; the show listener sets it false and the dismiss
     * listener sets it back to true.
     */
    public static boolean permissionDialogCancelled = true;


    /**
     *****************************************************************************************
     * <h1> Show Huawei's Dialog </h1>
     *
     * <p>This method is used to show Huawei's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showHuaweiDialog() {
        // If either name is reported installed the prompt is shown, and the positive button then
        // tries the two screens in turn.
        if (packageChecker.isPackageInstalled("com.huawei.systemmanager") || packageChecker.isPackageInstalled("com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")) {
            showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The startup list is tried first, and ProtectActivity only if that throws;
                    // since startComponent logs Error21 and rethrows, each failed attempt appears
                    // twice in the log.
                    try {
                        startComponent("com.huawei.systemmanager", "com.huawei.systemmanager" +
                                ".startupmgr.ui.StartupNormalAppListActivity");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error9 = " + e, 0);
                        // Reached only when the first screen failed to start; a failure here is
                        // logged and the click ends with no screen opened.
                        try {
                            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize" +
                                    ".process.ProtectActivity");
                        } catch (Exception ee) {
                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error10 = " + ee, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Permission Dialog </h1>
     *
     * <p>This method is used for show permission dialog. </p>
     *
     * @param listener           parameter specify the click listener.
     *
     *****************************************************************************************
     */
    private static void showPermissionDialog(DialogInterface.OnClickListener listener) {
        try {
            // Logs the flags before building, so a false permissionDialogCancelled here means the
            // most recent show was not yet followed by a dismiss.
            NvLogger.logWithoutContext(LogLevel.INFO, "NV-ASBS", "2 -> configChangeFlag = "+configChangeFlag+", isPermissionDialogCancelled = "+permissionDialogCancelled, 2);
            if (context != null) {
                // The timestamp is stored before the dialog is built, so it is recorded even if
                // building or showing fails afterwards.
                updateLastAdShownTime();

                AppIconLoader iconLoader = new AppIconLoader(context);
                // Keys and fallback texts match those in showComponentDialog, so both kinds of
                // prompt read the same.
                String title = iconLoader.getStringOrDefault("nv_auto_start_dialog_title", "Need Permission");
                String desc = iconLoader.getStringOrDefault("nv_auto_start_dialog_desc", "Allow App for auto_start in Settings.");
                String btnOneName = iconLoader.getStringOrDefault("nv_auto_start_dialog_btnOneName", "Allow");
                String btnTwoName = iconLoader.getStringOrDefault("nv_auto_start_dialog_btnTwoName", "Deny");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The neutral button has no listener and only closes the dialog;
                // setCancelable(false) blocks the back key and outside taps, so pressing one of
                // the two buttons is the only way to close it.
                builder.setMessage(desc)
                        .setTitle(title)
                        .setPositiveButton(btnOneName, listener)
                        .setNeutralButton(btnTwoName, null).setCancelable(false);
                dialog = builder.create();
                // Both listeners are attached before show() so the show event for this display is
                // not missed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after either button closes the dialog, resetting the flag for the
                        // next prompt.
                        AutoStartHelper.permissionDialogCancelled = true;
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        AutoStartHelper.permissionDialogCancelled = false;
                    }
                });

                // show() needs a context that can host a window, such as a running Activity; if it
                // throws, the catch below logs Error20 and permissionDialogCancelled stays
                // unchanged.
                dialog.show();
            } else {
                // With a null context nothing is stored or shown; only Error19 is logged.
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error19 => Found context NULL.", 0);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error20 = " + e, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show OnePlus Dialog </h1>
     *
     * <p>This method is used to show OnePlus's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showOnePlusDialog() {
        if (packageChecker.isPackageInstalled("com.oneplus.security") || packageChecker.isPackageInstalled("com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")) {
            // The listener runs only when the positive button is pressed; the dialog closes after
            // it returns, whether or not a screen opened.
            showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startComponent("com.oneplus.security", "com.oneplus.security" +
                                ".chainlaunch.view.ChainLaunchAppListActivity");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error9 = " + e, 0);
                        try {
                            // The second attempt goes through startActivityByClassName instead of
                            // startComponent, so it loads the name as a class and adds
                            // FLAG_ACTIVITY_NEW_TASK.
                            startActivityByClassName("com.android.settings.action.BACKGROUND_OPTIMIZE");
                        } catch (Exception ee) {
                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error10 = " + ee, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks the name up with Class.forName among classes visible to this app. A name that is not
     * found throws ClassNotFoundException, which is logged as Error21 and rethrown so the caller
     * logs its own error too.
     */
    private static void startActivityByClassName(String componentReference) throws Exception {
        try {
            Intent intent = new Intent(context, Class.forName(componentReference));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error21 = " + e, 0);
            throw e;
        }
    }

    /**
     *****************************************************************************************
     * <h1> Start Component </h1>
     *
     * <p>This method is used to open specified activity intent. </p>
     *
     * @param packageName           parameter used to specify the intent packageName
     * @param className             parameter used to specify the intent className
     *
     *****************************************************************************************
     */
    private static void startComponent(String packageName, String className) throws Exception {
        try {
            // Starts an explicit intent for packageName and className. If no activity matches,
            // startActivity throws ActivityNotFoundException, which is logged and rethrown so the
            // vendor method's catch can move to its next screen. No task flag is added, unlike
            // startActivityByClassName.
            context.startActivity(new Intent().setComponent(new ComponentName(packageName, className)));
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error21 = " + e, 0);
            throw e;
        }
    }
    
    /**
     *****************************************************************************************
     * <h1> Show Samsung Dialog </h1>
     *
     * <p>This method is used to show Samsung's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showSamsungDialog() {
        // The check accepts either name, but every attempt on click targets the lool package. It
        // tries BatteryActivity, then CheckableAppListActivity, then a second BatteryActivity
        // path, each only after the previous one threw.
        if (packageChecker.isPackageInstalled("com.samsung.android.lool") || packageChecker.isPackageInstalled("com.samsung.android.sm.ui.battery.BatteryActivity")) {
            showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startComponent("com.samsung.android.lool", "com.samsung" +
                                ".android.sm.ui.battery.BatteryActivity");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error9 = " + e, 0);
                        try {
                            startComponent("com.samsung.android.lool", "com.samsung.android" +
                                    ".sm.battery.ui.usage.CheckableAppListActivity");
                        } catch (Exception ee) {
                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error10 = " + ee, 0);
                            // Reached only after the first two lool screens threw; if this one
                            // also fails, Error11 ends the chain.
                            try {
                                startComponent("com.samsung.android.lool", "com.samsung" +
                                        ".android.sm.battery.ui.BatteryActivity");
                            } catch (Exception eee) {
                                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error11 = " + eee, 0);
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     *****************************************************************************************
     * <h1> Show Component Dialog </h1>
     *
     * <p>This method is used to show permission dialog. </p>
     *
     * @param packageName           parameter specify the device packageName.
     * @param className             parameter specify the device className.
     *
     *****************************************************************************************
     */
    private static void showComponentDialog(String packageName, String className) {
        // Builds the same prompt as showPermissionDialog, but the positive button opens only the
        // given packageName and className; if that throws, Error16 is logged and no other screen
        // is tried.
        try {
            // Tagged "1 ->" where showPermissionDialog uses "2 ->", which tells the two builders
            // apart in the log.
            NvLogger.logWithoutContext(LogLevel.INFO, "NV-ASBS", "1 -> configChangeFlag = "+configChangeFlag+", isPermissionDialogCancelled = "+permissionDialogCancelled, 2);
            if (context != null) {
                updateLastAdShownTime();

                AppIconLoader iconLoader = new AppIconLoader(context);
                String title = iconLoader.getStringOrDefault("nv_auto_start_dialog_title", "Need Permission");
                String desc = iconLoader.getStringOrDefault("nv_auto_start_dialog_desc", "Allow App for auto_start in Settings.");
                String btnOneName = iconLoader.getStringOrDefault("nv_auto_start_dialog_btnOneName", "Allow");
                String btnTwoName = iconLoader.getStringOrDefault("nv_auto_start_dialog_btnTwoName", "Deny");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(desc)
                        .setTitle(title)
                        .setPositiveButton(btnOneName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The parameters are captured by the anonymous listener, which
                                    // is allowed because they are never reassigned.
                                    startComponent(packageName,className);
                                } catch (Exception ee) {
                                    NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS","Error16 = " + ee, 0);
                                }
                            }
                        })
                        .setNeutralButton(btnTwoName, null).setCancelable(false);
                dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AutoStartHelper.permissionDialogCancelled = true;
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        AutoStartHelper.permissionDialogCancelled = false;
                    }
                });

                // Any exception from show() lands in the catch below as Error18.
                dialog.show();

            } else {
                // Same null-context branch as showPermissionDialog, logged as Error17 instead.
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error17 => Found context NULL.", 0);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error18 = " + e, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Asus Dialog </h1>
     *
     * <p>This method is used to show Asus's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showAsusDialog() {
        try {
            // showComponentDialog catches its own errors, so this catch only sees failures from
            // isPackageInstalled, logged as Error5. showHonorDialog, showMiuiDialog,
            // showLetvDialog and showNokiaDialog follow the same pattern with Error8, Error6,
            // Error7 and Error15.
            if (packageChecker.isPackageInstalled("com.asus.mobilemanager")) {
                showComponentDialog("com.asus.mobilemanager","com.asus.mobilemanager.powersaver.PowerSaverSettings");
            }
        } catch (Exception ae) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS","Error5 = " + ae, 0);
        }
    }

    /***
     *****************************************************************************************
     * <h1> Open AutoStart Settings</h1>
     *
     * <p>This method is used to open AutoStart/StartApp settings according to device manufacturer.</p>
     *
     * @param manufacturer              parameter specify the device manufacturer.
     * @see #showHuaweiDialog()
     * @see #showOnePlusDialog()
     * @see #showSamsungDialog()
     * @see #showAsusDialog()
     * @see #showMiuiDialog()
     * @see #showOppoDialog()
     * @see #showLetvDialog()
     * @see #showVivoDialog()
     * @see #showNokiaDialog()
     * @see #showHonorDialog()
     *
     *****************************************************************************************
     */
    public static void openAutoStartSettings(String manufacturer) {
        // Matching is exact and case-sensitive, so any capitalised or padded value reaches default
        // and shows nothing. A null manufacturer makes the String switch throw
        // NullPointerException, which this method does not catch.
        switch (manufacturer) {
            case "huawei": {
                showHuaweiDialog();
                break;
            }
            case "oneplus": {
                showOnePlusDialog();
                break;
            }
            case "samsung": {
                showSamsungDialog();
                break;
            }
            case "asus": {
                showAsusDialog();
                break;
            }
            // The three case labels share showMiuiDialog and its single security-center screen.
            case "xiaomi":
            case "poco":
            case "redmi": {
                showMiuiDialog();
                break;
            }
            case "oppo": {
                showOppoDialog();
                break;
            }
            case "letv": {
                showLetvDialog();
                break;
            }
            case "vivo": {
                showVivoDialog();
                break;
            }
            case "nokia": {
                showNokiaDialog();
                break;
            }

            case "honor": {
                // showHonorDialog checks the same systemmanager package as showHuaweiDialog but
                // opens only ProtectActivity, which showHuaweiDialog reaches only as its fallback.
                showHonorDialog();
                break;
            }
            default: {
                // when found other devices manufacturer, then don't perform any action and nothing to show dialog.
                break;
            }
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Honor Dialog </h1>
     *
     * <p>This method is used to show Honor's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showHonorDialog() {
        try {
            if (packageChecker.isPackageInstalled("com.huawei.systemmanager")){
                showComponentDialog("com.huawei.systemmanager","com.huawei.systemmanager.optimize.process.ProtectActivity");
            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error8 = " + e, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show MIUI Dialog </h1>
     *
     * <p>This method is used to show MIUI's dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showMiuiDialog() {
        try {
            if (packageChecker.isPackageInstalled("com.miui.securitycenter")){
                // Unlike the methods with a fallback chain, this opens a single
                // AutoStartManagementActivity screen.
                showComponentDialog("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity");
            }
        } catch (Exception ae) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS","Error6 = " + ae, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Oppo Dialog </h1>
     *
     * <p>This method is used to show Oppo's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showOppoDialog() {
        // The check passes if either package is reported. The click still starts with the coloros
        // screen, then tries the oppo.safe one, then a second coloros screen, whichever package
        // was actually found.
        if (packageChecker.isPackageInstalled("com.coloros.safecenter") || packageChecker.isPackageInstalled("com.oppo.safe")){
            showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startComponent("com.coloros.safecenter", "com.coloros.safecenter" +
                                ".permission.startup.StartupAppListActivity");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error9 = " + e, 0);
                        try {
                            startComponent("com.oppo.safe", "com.oppo" +
                                    ".safe.permission.startup.StartupAppListActivity");
                        } catch (Exception ee) {
                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error10 = " + ee, 0);
                            // Last attempt in showOppoDialog; Error11 is logged if it also throws
                            // and nothing more is tried.
                            try {
                                startComponent("com.coloros.safecenter", "com.coloros" +
                                        ".safecenter.startupapp.StartupAppListActivity");
                            } catch (Exception eee) {
                                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error11 = " + eee, 0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Vivo Dialog </h1>
     *
     * <p>This method is used to show Vivo's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showVivoDialog() {
        if (packageChecker.isPackageInstalled("com.iqoo.secure") || packageChecker.isPackageInstalled("com.vivo.permissionmanager")) {
            // On click the order is the iqoo AddWhiteListActivity, then the vivo
            // BgStartUpManagerActivity, then the iqoo BgStartUpManager, logging Error12 to Error14
            // as each one throws.
            showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error12 = " + e, 0);
                        try {
                            startComponent("com.vivo.permissionmanager", "com.vivo" +
                                    ".permissionmanager.activity.BgStartUpManagerActivity");
                        } catch (Exception ee) {
                            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error13 = " + ee, 0);
                            try {
                                startComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                            } catch (Exception eee) {
                                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error14 = " + eee, 0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Letv Dialog </h1>
     *
     * <p>This method is used to show Letv's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showLetvDialog() {
        try {
            if (packageChecker.isPackageInstalled("com.letv.android.letvsafe")){
                showComponentDialog("com.letv.android.letvsafe","com.letv.android.letvsafe.AutobootManageActivity");
            }
        } catch (Exception ae) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS","Error7 = " + ae, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Show Nokia Dialog </h1>
     *
     * <p>This method is used to show Nokia's device specific dialog. </p>
     *
     *****************************************************************************************
     */
    private static void showNokiaDialog() {
        try {
            if (packageChecker.isPackageInstalled("com.evenwell.powersaving.g3")){
                // This single exception screen is the only target tried for the "nokia" case.
                showComponentDialog("com.evenwell.powersaving.g3","com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
            }
        } catch (Exception ae) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS","Error15 = " + ae, 0);
        }
    }

    /**
     *****************************************************************************************
     * <h1> Update Last Ad Shown Time </h1>
     *
     * <p>This method is used store the timestamp of ASBS Dialog shown time </p>
     *
     *****************************************************************************************
     */
    private static void updateLastAdShownTime() {
        try {
            // The old value is removed before the new one is written; the stored string is
            // whatever DateUtils.formatNowPlusHours(null) returns at that moment.
            if (prefs.getPreferences().contains("nvLastADShownTime")) {
                prefs.remove("nvLastADShownTime");
            }
            prefs.putString("nvLastADShownTime", DateUtils.formatNowPlusHours(null));
        } catch (Exception e) {
            // Failures, including a null prefs, are only logged, so the dialog is still built and
            // shown.
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-ASBS", "Error22 = " + e, 0);
        }
    }
}
