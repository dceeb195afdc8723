/*
 * Shows a chat bot as a full-screen activity: a loader, a header bar and a WebView stacked in a
 * vertical root layout built in code. onCreate sets up the root, status bar and loader, then
 * loadChatBotConfig reads the screen name from the launch intent and, on a background thread,
 * resolves it to a story ID and header settings from a local JSON file. On success it posts
 * addHeader to the main thread, which builds the header and then calls setupWebView, whose own
 * background thread builds the bot page URL and posts the load. The fields are shared between
 * these threads and the main thread, and the failure paths call showErrorAndExit, which shows a
 * toast and finishes.
 */
package com.welmetix.welmetix.bot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;

import app.datetime.AppIconLoader;
import app.datetime.NvUtils;

import java.net.URL;

import org.json.JSONObject;

public class NotifyChatBotActivity extends Activity{
    LinearLayout rootLayout;
    private String screenName;
    /**
     * botName starts as "Chat" but is overwritten from the chat_window settings before the header
     * is built; the other four stay null until then.
     */
    private String botName= "Chat", botIcon, storyId, headBgColor, headTextColor;
    /**
     * Both stay null if addLoader failed, which is why every removal path checks them first.
     */
    private RelativeLayout loaderLayout;
    private ProgressBar progressBar;

    private void handleInAppLink(String nvInAppUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            String[] zeroSplit = nvInAppUrl.split("://");
            String[] firstSplit = zeroSplit[1].split("\\?");
            if (firstSplit[0].contains("/")) {
                String[] secondSplit = firstSplit[0].split("/");
                jsonObject.put("pageToLoad", secondSplit[0]);
                jsonObject.put("fragmentName", secondSplit[1]);
            } else {
                jsonObject.put("pageToLoad", firstSplit[0]);
            }

            // With no query the array is empty, so the loop adds nothing and the parameters key is
            // left out entirely.
            String[] thirdSplit = firstSplit.length > 1 ? firstSplit[1].split("&") : new String[0];
            JSONObject parameters = new JSONObject();

            for (String pair : thirdSplit) {
                // Limit 2 keeps any further = signs inside the value; a pair with no = maps its
                // key to an empty string.
                String[] fourthSplit = pair.split("=", 2);
                parameters.put(Uri.decode(fourthSplit[0]), fourthSplit.length > 1 ? Uri.decode(fourthSplit[1]) : "");
            }
            if (parameters.length() > 0)
                jsonObject.put("parameters", parameters);

            WelmeTixSdk.callback.onJsonUpdate(jsonObject);
            // The screen stays open after the callback unless the host app opts in to dismissal.
            if (shouldDismissAfterRedirect())
                NotifyChatBotActivity.this.finish();

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error22 = " + e, 0);
        }
    }

    /**
     * The flag states whether the caller is off the main thread: true posts the loader removal,
     * toast and finish to the main looper, while false runs them in place and so is only valid on
     * the main thread.
     */
    private void showErrorAndExit(boolean isExceptionOccurred) {

        if (isExceptionOccurred) {

            new Handler(this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    if (loaderLayout != null && rootLayout != null) rootLayout.removeView(loaderLayout);
                    try {
                        Toast.makeText(NotifyChatBotActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                        NotifyChatBotActivity.this.finish();
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error19 = " + e, 0);
                    }
                }
            });

        } else {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (loaderLayout != null && rootLayout != null) rootLayout.removeView(loaderLayout);
            try {
                Toast.makeText(NotifyChatBotActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                NotifyChatBotActivity.this.finish();
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error20 = " + e, 0);
            }
        }
    }

    /**
     * Reads the integer resource nvDismissBotPageAfterRedirection; only the value 1 returns true,
     * while a missing resource, any other value or a lookup failure all return false.
     */
    private boolean shouldDismissAfterRedirect() {
        boolean shouldDismiss = false;
        try {
            int dismissPageAfterRedirectId = new AppIconLoader(this).getIntegerResId("nvDismissBotPageAfterRedirection");
            int dismissPageAfterRedirect = 0;
            if (dismissPageAfterRedirectId != 0) {
                dismissPageAfterRedirect = getResources().getInteger(dismissPageAfterRedirectId);
            }
            if (dismissPageAfterRedirect == 1)
                shouldDismiss = true;

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error23 = " + e, 0);
        }
        return shouldDismiss;
    }

    /**
     * The intent must carry a non-empty chat_screen_name extra; each missing case calls
     * showErrorAndExit(false) because this part runs on the main thread during onCreate.
     */
    private void loadChatBotConfig() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && !extras.isEmpty())
            {
                screenName = extras.getString("chat_screen_name");
                if (screenName == null || screenName.isEmpty()){
                    showErrorAndExit(false);
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error3 = To use Acme's ChatBot, ScreenName is **MANDATORY**", 0);
                }
            }
            else{
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error4 = ChatBot --> No data found, to show view.", 0);
                showErrorAndExit(false);
            }
        }
        else{
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error5 = ChatBot --> No data found, to show view..", 0);
            showErrorAndExit(false);
        }

        // File reading and JSON parsing run on a new thread, which is why every error path inside
        // uses showErrorAndExit(true).
        Thread readChatBotData = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject botData = null;
                    try {
                        botData = new NvUtils(NotifyChatBotActivity.this).readJsonObjectFile("nv_chatbot_data");
                    } catch (Exception e) {
                        showErrorAndExit(true);
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Acme's CHAT-BOT data doesn't EXIST!!!", 0);
                    }

                    // Path walked: integrations[screenName].storyID gives storyId, then
                    // stories[storyId].settings.chat_window gives the four header fields.
                    if (botData != null && botData.length() > 0) {
                        /** Integrations parsing **/
                        if(botData.has("integrations")) {
                            JSONObject integrationsData = botData.getJSONObject("integrations");
                            if (integrationsData.length() > 0 && integrationsData.has(screenName)) {
                                JSONObject integrationFeatureData = integrationsData.getJSONObject(screenName);

                                if (integrationFeatureData.length() > 0 && integrationFeatureData.has("storyID"))
                                    storyId = integrationFeatureData.getString("storyID");

                                else{
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error6 = ChatBot --> No STORY found against ScreenName passed as INPUT. Kindly re-check the ScreenName.", 0);
                                    showErrorAndExit(true);
                                }
                            }
                            else{
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error7 = ChatBot --> No dat found for integrations!!", 0);
                                showErrorAndExit(true);
                            }
                        }
                        else{
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error8 = ChatBot --> integrations ISSUE Found!!", 0);
                            showErrorAndExit(true);
                        }

                        /** Stories parsing **/
                        if(botData.has("stories")) {
                            JSONObject storiesData = botData.getJSONObject("stories");
                            if (storiesData.length() > 0 && storiesData.has(storyId)) {
                                JSONObject storyFeatureData = storiesData.getJSONObject(storyId);

                                if (storyFeatureData.length() > 0 && storyFeatureData.has("settings")) {

                                    JSONObject settingsData = storyFeatureData.getJSONObject("settings");
                                    if (settingsData.length() > 0 && settingsData.has("chat_window")) {
                                        JSONObject chatWindowData = settingsData.getJSONObject("chat_window");

                                        if(chatWindowData.length() > 0){
                                            // getString throws JSONException when any of these
                                            // four keys is absent; the outer catch then logs it
                                            // and exits.
                                            botName = chatWindowData.getString("bot_name");
                                            botIcon = chatWindowData.getString("bot_icon");
                                            headBgColor  = chatWindowData.getString("head_bgcolor");
                                            headTextColor  = chatWindowData.getString("head_text_color");

                                            // Building the header creates views, so it is posted
                                            // to the main thread once all four fields are
                                            // assigned.
                                            new Handler(NotifyChatBotActivity.this.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addHeader();
                                                }
                                            });
                                        }
                                        else{
                                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error9 = ChatBot --> windows data not Found!!", 0);
                                            showErrorAndExit(true);
                                        }
                                    }
                                    else{
                                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error10 = ChatBot --> settings ISSUE Found!!", 0);
                                        showErrorAndExit(true);
                                    }
                                }
                                else{
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error11 = ChatBot --> storiesID's data ISSUE Found!!", 0);
                                    showErrorAndExit(true);
                                }
                            }
                            else{
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error12 = ChatBot --> stories ISSUE Found!!", 0);
                                showErrorAndExit(true);
                            }
                        }
                        else{
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error13 = ChatBot --> Not found any stories!!", 0);
                            showErrorAndExit(true);
                        }
                    }
                    else{
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error14 = No DATA found for ChatBot.", 0);
                        showErrorAndExit(true);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error15 = " + e, 0);
                    showErrorAndExit(true);
                }
            }
        });
        readChatBotData.start();
    }

    /**
     * True only when FLAG_FULLSCREEN is set, tested by masking the window's attribute flags.
     */
    private boolean isFullScreen(){
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // This container is appended after the header, so it sits below it in the vertical root
        // layout.
        RelativeLayout webViewMainLayout = new RelativeLayout(NotifyChatBotActivity.this);
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewMainLayout.setLayoutParams(mainLayoutParam);
        webViewMainLayout.setBackgroundColor(Color.WHITE);
        rootLayout.addView(webViewMainLayout);

        final WebView webView = new WebView(NotifyChatBotActivity.this);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);
        webViewMainLayout.addView(webView);
        webView.setWebViewClient(new WebViewClient());

        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NCBA", "Is Screen Mode is FullScreen? = " + isFullScreen(), 0);

        // Clearing full-screen mode brings back the status bar, which applyStatusBarColor has
        // coloured.
        if(isFullScreen())
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Brand ID, cookie, stored device ID and package name are read on a separate thread; a
        // cookie read failure is only logged and the URL is built without it.
        Thread readBrandIdAndCookie = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkConfig sdkConfig = new SdkConfig(NotifyChatBotActivity.this);
                    int brandId = sdkConfig.getBrandId();
                    String cookieReturned = null;

                    try{ cookieReturned = new CookieReader(NotifyChatBotActivity.this).getCookie();}
                    catch(Exception e){NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error24 = " + e, 0);}

                    /** Extracting device's Android ID **/
                    PrefsStore pm = new PrefsStore(NotifyChatBotActivity.this);
                    // Falls back to an empty string when no ANDROID_ID has been stored.
                    String ANDROID_ID = pm.getPreferences().getString("ANDROID_ID","");

                    /** Extracting package name **/
                    String packageName = new NvUtils(NotifyChatBotActivity.this).getPackageName();

                    // A brand ID of 0 or a null or empty storyId means no URL can be built, and
                    // the screen is closed instead.
                    if (brandId != 0 && storyId != null && !storyId.isEmpty()) {
                        // Use the Uri.Builder class to construct the URL
                        Uri.Builder uriBuilder = app.datetime.NvUtils.onServer(new Uri.Builder()
                                .scheme("https")
                                .authority("chat.botservice.example"))
                                .path("api/chatbot/template")
                                .appendQueryParameter("brandID", String.valueOf(brandId))
                                .appendQueryParameter("storyID", storyId)
                                .appendQueryParameter("sdk_version", "5.3.4")
                                .appendQueryParameter("deviceID", ANDROID_ID)
                                .appendQueryParameter("device", "1");
                            // Cookie and package name are added as query parameters only when
                            // non-empty, so an absent value leaves the parameter out rather than
                            // sending it blank.
                            if(cookieReturned != null && !cookieReturned.isEmpty())
                                uriBuilder.appendQueryParameter("cookieData", cookieReturned);

                            if(packageName != null && !packageName.isEmpty())
                                uriBuilder.appendQueryParameter("mobile_app_id", packageName);

                        Uri uri = uriBuilder.build();

                        // The load is posted to the main thread, which is still running
                        // setupWebView; the settings and client configured below are therefore in
                        // place before loadUrl runs.
                        final URL url = new URL(uri.toString());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(String.valueOf(url));
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NCBA", "Found issue, either with the BrandID or with the StoryID. Kindly re-check.", 0);
                                showErrorAndExit(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error18 = " + e, 0);
                    showErrorAndExit(true);
                }
            }
        });
        readBrandIdAndCookie.start();

        // JavaScript, DOM storage and database storage are enabled for the bot page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of WebView content is turned on only when the host app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Replaces the plain WebViewClient set earlier.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Removing the loader when the page finishes lets the header and page take the
                // screen.
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (loaderLayout != null && rootLayout != null) rootLayout.removeView(loaderLayout);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, "NV-NCBA", "Load URL in Bots' WebView = " + url, 2);
                try {
                    // Links with the nvinapp prefix go to the host app; any other URL is handed to
                    // the system with ACTION_VIEW. Returning true stops the WebView loading it
                    // itself; if startActivity throws, for example when no app can handle the URL,
                    // false lets the WebView load it instead.
                    if (url.startsWith("nvinapp"))
                        handleInAppLink(url);
                    else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        NotifyChatBotActivity.this.startActivity(intent);
                        if (shouldDismissAfterRedirect())
                            NotifyChatBotActivity.this.finish();
                    }
                    return true;
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error21 = " + e, 0);
                }
                return false;
            }
        });
    }

    /**
     * Runs on the main thread after parsing succeeds; the header is added before setupWebView so
     * it sits above the page. A failure here, such as a bad colour string from the JSON, is only
     * logged and leaves the loader showing.
     */
    private void addHeader(){
        try {
            ChatBotHeaderView headerView = new ChatBotHeaderView(NotifyChatBotActivity.this);
            LinearLayout view = headerView.buildHeader(headBgColor, botName, headTextColor, botIcon);
            rootLayout.addView(view);
            setupWebView();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error16 = " + e, 0);
        }
    }


    /**
     * The loader becomes the first child of the root and stays until onPageFinished or
     * showErrorAndExit removes it.
     */
    private void addLoader(){

        try {
            loaderLayout = new RelativeLayout(this);

            RelativeLayout.LayoutParams loaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loaderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loaderLayout.setLayoutParams(loaderLayoutParams);
            loaderLayout.setGravity(Gravity.CENTER);
            rootLayout.addView(loaderLayout);

            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleInverse);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100); // Specify the maximum value
            loaderLayout.addView(progressBar);

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error2 = " + e, 0);
        }
    }

    /**
     * Called from onCreate before the config thread has set headBgColor, so on that call the
     * colour comes from the nvCBStatusBarColor resource or the fixed fallback.
     */
    private void applyStatusBarColor(){
        try {
            Window window = getWindow();
            int statusBarColorId = getResources().getIdentifier("nvCBStatusBarColor", "color", getPackageName());
            if(headBgColor!= null && !headBgColor.isEmpty())
                window.setStatusBarColor(Color.parseColor(headBgColor));
            else if(statusBarColorId != 0)
                window.setStatusBarColor(getResources().getColor(statusBarColorId));
            else
                window.setStatusBarColor(Color.parseColor("#1890ff"));

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error17 = " + e, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root must exist before addLoader, loadChatBotConfig and later posted work add views
        // to it.
        rootLayout = new LinearLayout(this);
        ViewGroup.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);

        //** Apply the Status-Bar color **//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            applyStatusBarColor();

        //** Hides the existing Action-Bar **//
        try {
            // getActionBar returns null when the theme has no action bar; either way the header
            // built later stands in its place.
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NCBA", "Error1 = " + e, 0);
        }

        addLoader();
        loadChatBotConfig();

    }

}
