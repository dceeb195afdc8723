/*
 * Reports an error payload to a remote logging endpoint in one asynchronous pass. onPreExecute
 * runs first and adds the app and SDK versions to the payload. doInBackground then sends the whole
 * JSON as one query parameter of a GET request and parses the reply, and onPostExecute inspects
 * that reply. The payload object is mutated in the first step and read in the second, so nothing
 * else should change it while the task runs. Failures in each step are caught and logged rather
 * than thrown.
 */
package app.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;

public class ErrorLogTask extends AsyncTask<Void, Void, JSONObject> implements DeviceInfo {

    @SuppressLint("StaticFieldLeak")
    Context context;
    JSONObject payload;

    public ErrorLogTask(Context c, JSONObject p) {
        this.context = c;
        this.payload = p;
    }

    @Override
    protected JSONObject doInBackground(Void... args) {
        try {
            // The serialized payload travels in the URL query string, so its size is bounded by
            // the URL length the connection and server accept. A null payload throws here, and the
            // task ends with a null result.
            Uri.Builder b = app.datetime.NvUtils.onServer(new Uri.Builder()
                    .scheme("https")
                    .authority("push.welmetix.com"))
                    .path("brand/device_logs/show_log")
                    .appendQueryParameter("error", payload.toString());

            URL u = new URL(b.build().toString());
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            // Read timeout is 10 s and connect timeout is 15 s. A timeout raises an exception that
            // is caught below, so the result becomes null.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader rd = new BufferedReader(isr);
            StringBuilder result = new StringBuilder();

            String line;
            // readLine strips line breaks, so lines are joined without separators. This does not
            // change the meaning of a JSON body, where line breaks are only whitespace.
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            rd.close();
            isr.close();

            // A body that is not a JSON object throws and falls through to the null return.
            return new JSONObject(result.toString());

        } catch (Exception e) {
            com.welmetix.welmetix.internal.NvLogger.log(context,com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SLTS","Error1 = " + e,2); }

        return null;
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);
        // Only a reply such as {"response":"success"} produces a log line. A null result or any
        // other shape or value is ignored.
        if (s != null) {
            try {
                if (s.has("response")) {
                    String res = s.getString("response");
                    if (res != null && !res.isEmpty()) {
                        if (res.equals("success")) {
                            com.welmetix.welmetix.internal.NvLogger.log(context,com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SLTS","Error successfully logged to server.",2);
                        }
                    }
                }
            } catch (Exception e) {
                com.welmetix.welmetix.internal.NvLogger.log(context,com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SLTS","Error2 = " + e,2); }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stays 0 if the version lookup fails. The check below uses that to omit app_version
        // rather than send 0.
        int appver = 0;
        try {
            NvUtils a = new NvUtils(context);
            appver = a.getVersionCode();
        } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.log(context,com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SLTS","Error4 = " + e,0); }

        try {
            // A null or empty payload is left untouched, so no version fields are added to it.
            if (payload != null && payload.length() > 0) {
                if (appver > 0) {
                    payload.put("app_version", appver);
                }
                payload.put("sdk_version", "5.3.4");
            }
        } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.log(context,com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SLTS","Error3 = " + e,0); }

    }
}
