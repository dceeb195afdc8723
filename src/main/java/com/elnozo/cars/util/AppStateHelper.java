/*
 * Static helpers that share state through the key-value PreferenceStore and the in-memory AppState
 * singleton. The asset loaders run readAssetFile, parse the JSON with Jackson and return lists;
 * loadCities also attaches drawable ids through setCityDrawables and caches the list in AppState.
 * saveUserSession and updateUserSession write user keys that logout later wipes with
 * clearPreferences. markRateScreenNeeded sets a pair of keys that clearRateScreenFlag resets, and
 * clearRateData does the same for a separate pair. The rest are stateless helpers: HMAC hex, pixel
 * conversion, date, price and number formatting, a random range and a toast.
 */
package com.elnozo.cars.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.CityListResponse;
import com.elnozo.cars.model.checkout.response.UserMetaData;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealCouponBankModel;
import com.elnozo.cars.model.localApiRequset.FcmRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.model.payment.PaymentMethodResponse;
import com.elnozo.cars.model.payment.PopularBankModel;
import com.elnozo.cars.model.payment.PopularBankResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has only static members and static fields, so every caller in the process shares the same coupon
 * and flag values.
 */
public class AppStateHelper {
    public static DealCouponBankModel pendingCoupon;
    public static Boolean defaultTrue = true;

    static {
        // email address pattern; compiled but not kept
        Pattern.compile(
                "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
                Pattern.CASE_INSENSITIVE);
    }


    /**
     * Returns null instead of throwing when anything in the signing fails, for example a null data
     * or key, so callers must check for null.
     */
    public static String hmacSha256Hex(String data, String key) {
        String result = "";
        System.out.println("Received String :- " + data);
        try {
            // get an hmac_sha256 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");

            // get an hmac_sha256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA256");
            // The Mac must be initialised before doFinal, or doFinal throws IllegalStateException,
            // which the catch turns into a null result.
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());
            String integessString = new String(rawHmac);

            // Each of the 32 HMAC-SHA256 bytes becomes two lowercase hex digits, so a result is 64
            // characters. Formatter treats a negative Byte as unsigned with %x, so the byte -1
            // becomes "ff" rather than a signed value.
            for (int i = 0; i < rawHmac.length; i++) {
                result += String.format("%02x", rawHmac[i]);
            }
            return result;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }


    public static void clearRateData() {
            // Resets both keys together so the availability flag and the stored data stay
            // consistent with each other.
            PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", false);
            PreferenceStore.setString("RATE_DATA", "");
    }

    public static void clearRateScreenFlag() {
        // Undoes both keys that markRateScreenNeeded sets.
        PreferenceStore.setBoolean("IS_NEED_TO_SHOW_RATE_SCREEN", false);
        PreferenceStore.setString("LAST_BOOKING_ID", "");
    }


    public static void logout(final Activity context) {
        // A null activity makes the call a no-op, so nothing is cleared.
        if (context != null) {
            PreferenceStore.clearPreferences();
            ElnoZoApplication.setUtmSource(null);
            ElnoZoApplication.setUtmMedium(null);
            ElnoZoApplication.setUtmCampaign(null);
            // Runs after clearPreferences, so this flag survives the logout. Moving it above the
            // clear would wipe it again.
            PreferenceStore.setBoolean("IS_ALREADY_PROMO_VISIT", true);
            LoginManager.getInstance().logOut();
        }
    }


    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        float px = dp * r.getDisplayMetrics().density + 0.5F;
        return (int) (px);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Returns an empty list if parsing throws. Jackson's parse and mapping errors are
     * IOExceptions, so the catch below covers them.
     */
    public static ArrayList<CityList> loadCities(Context context) {
        String text = readAssetFile(context, "city.json");
        ArrayList<CityList> tempCityList = new ArrayList<>();
        try {
            ObjectMapper mapper = new ObjectMapper();
            CityListResponse w = mapper.readValue(text, CityListResponse.class);
            if (w != null) {
                if (w != null && !ListUtils.isEmpty(w.getCityList())) {
                    for (CityList cityList : w.getCityList()) {
                        if (cityList != null) {
                            // Drawables are set on the same objects that are cached and returned,
                            // so every holder of the list sees the ids.
                            setCityDrawables(cityList);
                        }
                    }
                    // save to memory
                    AppState.getInstance().setCities(w.getCityList());
                    // Copies the parsed elements into a new list, so the caller's list is separate
                    // from the one handed to AppState, although both share the same CityList
                    // objects.
                    tempCityList.addAll(w.getCityList());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tempCityList;
    }

    public static String formatDateTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // A fresh formatter is built per call because SimpleDateFormat is not thread-safe. It uses
        // the device's default time zone and locale, with a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Keeps a trailing "/mo" marker, for example "1,20,000/mo" becomes "120000", is regrouped by
     * the en-IN number format and gets "/mo" added back. The argument must be non-null and, once
     * commas and "/mo" are removed, must be a valid BigDecimal, or this throws.
     */
    public static String formatPrice(String prices) {
        String nnPo = "";
        if (prices.toLowerCase().contains("/mo")) {
            nnPo = "/mo";
        }
        String price = prices.replace(",", "").replace("/mo", "");
        // A three-character value needs no grouping, so it is returned as-is, for example "999".
        if (price.length() == 3) {
            return price + nnPo;
        }
        // Strips a trailing ".00" and any rupee symbol the locale formatter may add, so only the
        // grouped digits remain.
        return NumberFormat.getInstance(new Locale("en", "in")).format((new BigDecimal(price))).replace(".00", "").replace("Rs.", "").replace("\u20b9", "").replace("\\u20B9", "") + nnPo;
    }

    /**
     * current time in ms from an IST calendar, truncated to whole seconds
     */
    public static long getIstTimeMillis() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));

        // convert to seconds
        Long currentSeconds = calendar.getTimeInMillis() / 1000;
        // Integer division drops the milliseconds. For example, 1700000000123 becomes 1700000000
        // and then 1700000000000.
        return currentSeconds * 1000;
    }

    public static ArrayList<PaymentMethodModel> loadPaymentMethods(Context context) {
        String text = readAssetFile(context, "payment_method.json");
        ArrayList<PaymentMethodModel> p = new ArrayList<>();
        try {

            ObjectMapper mapper = new ObjectMapper();
            PaymentMethodResponse w = mapper.readValue(text, PaymentMethodResponse.class);
            if (w != null) {
                // The parsed items replace the empty default. On any exception the empty list is
                // returned instead.
                p = w.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static ArrayList<PopularBankModel> loadPopularBanks(Context context) {
        String text = readAssetFile(context, "fav_bank.json");
        ArrayList<PopularBankModel> p = new ArrayList<>();
        try {

            ObjectMapper mapper = new ObjectMapper();
            PopularBankResponse w = mapper.readValue(text, PopularBankResponse.class);
            if (w != null) {
                // The parsed items replace the empty default. On any exception the empty list is
                // returned instead.
                p = w.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static int randomInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        // Both bounds are inclusive. For min 1 and max 3, nextInt(3) yields 0 to 2, and adding 1
        // gives 1 to 3.
        return r.nextInt((max - min) + 1) + min;
    }

    public static long getCurrentTimeMillis() {
        return getCalendar().getTimeInMillis();
    }

    public static UserMetaData buildUserMetaData() {
        UserMetaData metaData = new UserMetaData();
        try {
            // The app version is a fixed string, not read from the package.
            metaData.setAppVersion("" + 157);
            metaData.setMiniHours("" + PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING"));
            metaData.setPhoneModelName(Build.BRAND + " , " + Build.MODEL + " , " + Build.PRODUCT);
            metaData.setAndroidVersion("" + Build.VERSION.SDK_INT);
            metaData.setCurrentTimeMiles("" + System.currentTimeMillis());
            metaData.setUtmSource(PreferenceStore.getString("UTM"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Base-10 only. Null, blanks, decimals and out-of-range values such as "2147483648" return
     * false, while "+5" and "-5" return true.
     */
    public static boolean isInteger(String string) {
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }


    public static String readAssetFile(Context context, String fileName) {
        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If opening the asset fails, is stays null and this constructor throws.
        reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            // Lines are appended without separators, so line breaks are lost. JSON still parses
            // because whitespace between tokens is insignificant.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void markRateScreenNeeded(String bookingId) {

        // clearRateScreenFlag resets both of these keys.
        PreferenceStore.setBoolean("IS_NEED_TO_SHOW_RATE_SCREEN", true);
        PreferenceStore.setString("LAST_BOOKING_ID", bookingId);
    }


    /**
     * userInfoResponse must be non-null, because its getter is called outside the try block.
     */
    public static void saveUserSession(String mToken, String mobile, String name, String email, long validationExpiry, UserInfoResponse userInfoResponse) {
        // save token
        PreferenceStore.setString("SECURITY_TOKEN", mToken);
        // save user phone number
        PreferenceStore.setString("USER_MOBILE_NO", mobile);
        //save username
        PreferenceStore.setString("USER_NAME", name);
        PreferenceStore.setString(UserKeys.userEmail, email);
        // save login credential validation
        PreferenceStore.setLong(UserKeys.userRenterKey, validationExpiry);

        PreferenceStore.setString("JUSPAY_ID", userInfoResponse.getJusPayId());
        // Runs before the user info is serialized, so a serialization failure still leaves every
        // earlier key and these details saved.
        UserSessionHelper.saveUserDetails(mobile, name, email);
        try {
            // Only this write is guarded. If JSON conversion throws, the other keys remain and
            // USER_INFO keeps its previous value.
            PreferenceStore.setString("USER_INFO", JsonUtils.toJson(userInfoResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes only a subset of saveUserSession's keys, leaving the token, mobile number and email
     * as they were. Unlike saveUserSession, the JSON write here is not guarded.
     */
    public static void updateUserSession(String name, UserInfoResponse userInfoResponse, long validationExpiry) {
        //save username
        PreferenceStore.setString("USER_NAME", name);
        // save login credential validation
        PreferenceStore.setLong(UserKeys.userRenterKey, validationExpiry);
        PreferenceStore.setString("USER_INFO", JsonUtils.toJson(userInfoResponse));
        PreferenceStore.setString("JUSPAY_ID", userInfoResponse.getJusPayId());

    }

    public static void registerFcmToken(String fcmToken, int userId) {
        try {
            FcmRequest loginRequest = new FcmRequest();
            loginRequest.setFcmId(fcmToken);
            loginRequest.setUserId(userId);

            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            // enqueue runs asynchronously, so this method returns before the server answers. The
            // callback runs later, on Retrofit's callback executor.
            apiService.addFcmToken(loginRequest).enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                    if (response.body() != null) {
                        // Only a response body with error 0 clears the stored FCM_TOKEN. An HTTP
                        // error, a null body or a network failure leaves it unchanged.
                        if (response.body().getError() == 0) {
                            PreferenceStore.setString("FCM_TOKEN", "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Only exceptions raised while building or enqueueing the call are logged here.
            // Failures during the request arrive in onFailure, which does nothing.
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    private static void setCityDrawables(CityList cityList) {
        // A switch on a String throws NullPointerException for a null city code. Unlisted codes
        // match no case and leave the drawable ids unset.
        switch (cityList.getCityCode()) {
            case "AHD":
                cityList.setCityDrawableId(R.drawable.ahmedabad_un);
                cityList.setCityDrawableIdselected(R.drawable.ahmedabad_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "AMR":
                cityList.setCityDrawableId(R.drawable.amritsar_un);
                cityList.setCityDrawableIdselected(R.drawable.amritsar_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "BLR":
                cityList.setCityDrawableId(R.drawable.bengaluru_un);
                cityList.setCityDrawableIdselected(R.drawable.bengaluru_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "CHA":
                cityList.setCityDrawableId(R.drawable.chandigarh_un);
                cityList.setCityDrawableIdselected(R.drawable.chandigarh_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            // Reuses the same drawables as CHA.
            case "LDH":
                cityList.setCityDrawableId(R.drawable.chandigarh_un);
                cityList.setCityDrawableIdselected(R.drawable.chandigarh_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "CHN":
                cityList.setCityDrawableId(R.drawable.chennai_un);
                cityList.setCityDrawableIdselected(R.drawable.chennai_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "DEH":
                cityList.setCityDrawableId(R.drawable.dehradun_un);
                cityList.setCityDrawableIdselected(R.drawable.dehradun_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            // These four codes fall through to share one drawable set.
            case "DEL":
            case "VAD":
            case "SUR":
            case "BHL":
                cityList.setCityDrawableId(R.drawable.delhi_un);
                cityList.setCityDrawableIdselected(R.drawable.delhi_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "GOA":
                cityList.setCityDrawableId(R.drawable.goa_un);
                cityList.setCityDrawableIdselected(R.drawable.goa_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "HAR":
                cityList.setCityDrawableId(R.drawable.haridwar_un);
                cityList.setCityDrawableIdselected(R.drawable.haridwar_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "HYD":
                cityList.setCityDrawableId(R.drawable.hyderabad_un);
                cityList.setCityDrawableIdselected(R.drawable.hyderabad_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "IND":
                cityList.setCityDrawableId(R.drawable.indore_un);
                cityList.setCityDrawableIdselected(R.drawable.indore_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "JAI":
                cityList.setCityDrawableId(R.drawable.jaipur_un);
                cityList.setCityDrawableIdselected(R.drawable.jaipur_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "JDP":
                cityList.setCityDrawableId(R.drawable.jodhpur_un);
                cityList.setCityDrawableIdselected(R.drawable.jodhpur_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "KOL":
                cityList.setCityDrawableId(R.drawable.kolkata_un);
                cityList.setCityDrawableIdselected(R.drawable.kolkata_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "MUM":
                cityList.setCityDrawableId(R.drawable.mumbai_un);
                cityList.setCityDrawableIdselected(R.drawable.mumbai_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "PUN":
                cityList.setCityDrawableId(R.drawable.pune_un);
                cityList.setCityDrawableIdselected(R.drawable.pune_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "RIS":
                cityList.setCityDrawableId(R.drawable.rishikesh_un);
                cityList.setCityDrawableIdselected(R.drawable.rishikesh_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "UDP":
                cityList.setCityDrawableId(R.drawable.udaipur_un);
                cityList.setCityDrawableIdselected(R.drawable.udaipur_s);
                cityList.setDisableDrawableId(R.drawable.disable_btn);
                break;
        }
    }

    public static void showToast(Context context, String msg) {
        // A null or empty message shows nothing, so callers can pass unchecked text.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
