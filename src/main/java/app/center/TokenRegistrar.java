/*
 * Obtains the current Firebase messaging token and hands it to SubscribeTask for registration, but
 * only when push is configured and active. registerToken reads the sender id and active flag from
 * preferences and requests the instance id asynchronously. The completion callback filters out
 * unusable tokens and compares the result with the id stored under GCM_Registration_ID. A changed
 * token always starts a subscribe; an unchanged one starts a subscribe with the cached id only
 * when force is true.
 */
package app.center;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONObject;

import app.datetime.DeviceInfo;

public class TokenRegistrar implements DeviceInfo {
    Context context;
    com.welmetix.welmetix.internal.PrefsStore prefs;
    /**
     * Kept across calls on the same instance. It is assigned only in the completion callback, so a
     * callback that assigns nothing reuses the last value.
     */
    private String token =null;
    public TokenRegistrar(Context c) {
        this.context = c;
        this.prefs = new com.welmetix.welmetix.internal.PrefsStore(c);
    }
    /**
     * force must be non-null, because it is unboxed when the token is unchanged.
     */
    public void registerToken( Boolean force) {
        String senderID = prefs.getPreferences().getString("senderID", null);
        String nvPushActive = prefs.getPreferences().getString("nvPushActive", null);

        // Both preferences must exist and the active flag must differ from "0". Otherwise the
        // method returns without contacting Firebase.
        if (senderID != null && nvPushActive != null && !nvPushActive.equals("0") ) {
            try {
                // The try covers only starting the request. Exceptions inside onComplete, which
                // runs later, are not caught by it.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    com.welmetix.welmetix.internal.NvLogger.logWithoutContextObject(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR,"NV-SRIA","Error2 = Retrieving TOKEN Failed." + task.getException(),1, new JSONObject());
                                    return;
                                }
                                // Get new FCM registration token
                                String tkn = task.getResult().getToken();

                                // Rejects null, the empty string, any case of BLACKLISTED, and the
                                // literal text null.
                                if (tkn != null && !tkn.equals("") && !tkn.equalsIgnoreCase("BLACKLISTED") && !tkn.equals("null")) {

                                    com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SRIA", "NV_FCM Token : " + tkn,1);
                                    String cachedTkn = prefs.getPreferences().getString("GCM_Registration_ID", "");

                                    if (!cachedTkn.equals(tkn)) {
                                        //  Start Subscription as it's a fresh token
                                        token = tkn;
                                    } else {
                                        // With force false and an unchanged token, token keeps its
                                        // earlier value (null on a fresh instance). SubscribeTask
                                        // then stops at its null subscription id check without
                                        // sending.
                                        if (force) {
                                            token = cachedTkn;
                                        }
                                    }
                                    SubscribeTask st = new SubscribeTask(context, token);
                                    // The thread pool executor lets this subscribe run in parallel
                                    // with other AsyncTasks instead of waiting on the serial
                                    // default executor.
                                    st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SRIA", "NV_FCM Token :: = " + tkn,1);
                                }
                            }
                        });
            } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContextObject(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR,"NV-SRIA","Error1 = " + e,1, new JSONObject()); }
        }
    }
}
