/*
 * Static helpers used across the app: they read bundled JSON assets into model lists, keep login,
 * booking and rating state in AppPreferenceManager, format prices and times, and build request
 * metadata. Every asset loader goes through readAssetText and then parses the text with a new
 * Jackson ObjectMapper. loadCities also attaches drawable IDs to each city and publishes the list
 * to AppState. The session methods write a fixed set of preference keys, and logout later wipes
 * all of them with one clear call. The class holds only static fields and no instance state.
 */
package com.elnozo.cars.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnozo.cars.R;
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
import com.elnozo.cars.network.ApiRestClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.preference.PreferencesConstant;
import com.elnozo.cars.tracking.AppEventManager;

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

public class AppUtility {

    /**
     * Process-wide holder that starts as null and is never assigned in this class, so any reader
     * must handle null.
     */
    public static DealCouponBankModel dealCouponBankModel = null;
    public static Boolean alwaysTrue = true;

    /**
     * Matches the whole string without regard to case: a local part, an @, then a dot-separated
     * domain whose last label has 2 to 6 letters, so a final label of one or seven letters fails.
     */
    private static final Pattern EMAIL_ADDRESS_PATTERN
            = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
            Pattern.CASE_INSENSITIVE
    );


    /**
     * A null or empty message shows nothing, because TextUtils.isEmpty treats both as empty.
     */
    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Returns the HMAC-SHA256 of data under key as lowercase hex, or null if the Mac cannot be
     * created or initialised.
     */
    public static String hmacSha256Hex(String data, String key) {
        System.out.println("Received String :- " + data);
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(data.getBytes());
            String str = new String(digest);
            String format = "";

            // Each byte becomes two hex digits, and a negative byte such as -1 prints as ff, so a
            // 32-byte digest always gives 64 characters.
            for (final byte b : digest) {
                format += String.format("%02x", b);
            }
            return format;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Resets both rating-cache keys together so the flag never claims data that is no longer
     * stored.
     */
    public static void clearRateData() {
        AppPreferenceManager.putBoolean("IS_RATE_DATA_IS_AVAILABLE", false);
        AppPreferenceManager.putString("RATE_DATA", "");
    }

    /**
     * Undoes saveLastBookingId by resetting the rate-screen flag together with the stored booking
     * ID.
     */
    static void clearLastBookingData() {
        AppPreferenceManager.putBoolean("IS_NEED_TO_SHOW_RATE_SCREEN", false);
        AppPreferenceManager.putString("LAST_BOOKING_ID", "");
    }

    /**
     * A null activity makes this a no-op.
     */
    public static void logout(Activity activity) {
        if (activity != null) {
            // Wipes every stored preference, including the token and user keys written by
            // saveUserSession.
            AppPreferenceManager.clear();
            ElnoZoApplication.setUtmSource(null);
            ElnoZoApplication.setUtmMedium(null);
            ElnoZoApplication.setUtmCampaign(null);
            // This is written after clear on purpose, so the promo-visit flag survives logout;
            // writing it before clear would erase it.
            AppPreferenceManager.putBoolean("IS_ALREADY_PROMO_VISIT", true);
            // Also ends the Facebook SDK login session, so the next sign-in starts without it.
            LoginManager.getInstance().logOut();
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Returns the current instant with its fields read in Asia/Kolkata; the epoch milliseconds do
     * not depend on the zone.
     */
    public static Calendar getIstCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return instance;
    }

    /**
     * Returns a new list holding the same CityList objects that were handed to AppState, so adding
     * to or removing from it leaves the AppState list unchanged.
     */
    public static ArrayList<CityList> loadCities(Context context) {
        String cityJson = readAssetText(context, "city.json");
        ArrayList<CityList> list = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            CityListResponse response = objectMapper.readValue(cityJson, CityListResponse.class);
            // Cities are decorated and stored only when the parsed list is non-empty; otherwise
            // AppState is left untouched and the result is empty.
            if (response != null && !CollectionUtils.isEmpty(response.getCityList())) {
                for (CityList model : response.getCityList()) {
                    if (model != null) {
                        setCityImages(model);
                    }
                }
                AppState.getInstance().setCities(response.getCityList());
                list.addAll(response.getCityList());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sets the unselected, selected and disabled drawables from the city code. Some codes share
     * images: BHL, DEL, SUR and VAD use the delhi pair, and CHA and LDH use the chandigarh pair.
     * Unknown codes leave all three fields unset.
     */
    private static void setCityImages(CityList model) {
        switch (model.getCityCode()) {
            case "CHA":
                model.setCityDrawableId(R.drawable.chandigarh_un);
                model.setCityDrawableIdselected(R.drawable.chandigarh_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "BHL":
                model.setCityDrawableId(R.drawable.delhi_un);
                model.setCityDrawableIdselected(R.drawable.delhi_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "HYD":
                model.setCityDrawableId(R.drawable.hyderabad_un);
                model.setCityDrawableIdselected(R.drawable.hyderabad_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "MUM":
                model.setCityDrawableId(R.drawable.mumbai_un);
                model.setCityDrawableIdselected(R.drawable.mumbai_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "JAI":
                model.setCityDrawableId(R.drawable.jaipur_un);
                model.setCityDrawableIdselected(R.drawable.jaipur_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "PUN":
                model.setCityDrawableId(R.drawable.pune_un);
                model.setCityDrawableIdselected(R.drawable.pune_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "BLR":
                model.setCityDrawableId(R.drawable.bengaluru_un);
                model.setCityDrawableIdselected(R.drawable.bengaluru_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "GOA":
                model.setCityDrawableId(R.drawable.goa_un);
                model.setCityDrawableIdselected(R.drawable.goa_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "KOL":
                model.setCityDrawableId(R.drawable.kolkata_un);
                model.setCityDrawableIdselected(R.drawable.kolkata_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "DEH":
                model.setCityDrawableId(R.drawable.dehradun_un);
                model.setCityDrawableIdselected(R.drawable.dehradun_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "CHN":
                model.setCityDrawableId(R.drawable.chennai_un);
                model.setCityDrawableIdselected(R.drawable.chennai_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "IND":
                model.setCityDrawableId(R.drawable.indore_un);
                model.setCityDrawableIdselected(R.drawable.indore_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "AMR":
                model.setCityDrawableId(R.drawable.amritsar_un);
                model.setCityDrawableIdselected(R.drawable.amritsar_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "JDP":
                model.setCityDrawableId(R.drawable.jodhpur_un);
                model.setCityDrawableIdselected(R.drawable.jodhpur_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "DEL":
                model.setCityDrawableId(R.drawable.delhi_un);
                model.setCityDrawableIdselected(R.drawable.delhi_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "LDH":
                model.setCityDrawableId(R.drawable.chandigarh_un);
                model.setCityDrawableIdselected(R.drawable.chandigarh_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "RIS":
                model.setCityDrawableId(R.drawable.rishikesh_un);
                model.setCityDrawableIdselected(R.drawable.rishikesh_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "UDP":
                model.setCityDrawableId(R.drawable.udaipur_un);
                model.setCityDrawableIdselected(R.drawable.udaipur_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "SUR":
                model.setCityDrawableId(R.drawable.delhi_un);
                model.setCityDrawableIdselected(R.drawable.delhi_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "VAD":
                model.setCityDrawableId(R.drawable.delhi_un);
                model.setCityDrawableIdselected(R.drawable.delhi_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "AHD":
                model.setCityDrawableId(R.drawable.ahmedabad_un);
                model.setCityDrawableIdselected(R.drawable.ahmedabad_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            case "HAR":
                model.setCityDrawableId(R.drawable.haridwar_un);
                model.setCityDrawableIdselected(R.drawable.haridwar_s);
                model.setDisableDrawableId(R.drawable.disable_btn);
                break;
            default:
                break;
        }
    }




    /**
     * A null calendar gives an empty string. Only the calendar's instant is used, so the fields
     * print in the default zone and locale.
     */
    public static String formatDateTime(Calendar calendar) {
        if (calendar == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }


    /**
     * Strips commas and a /mo suffix, regroups the digits with the en-IN format, then appends /mo
     * again. For example, 12,34,567/mo becomes 1234567, then 12,34,567/mo. A value that is not a
     * number after stripping makes BigDecimal throw NumberFormatException.
     */
    public static String formatPrice(String price) {
        String offLable = "";
        if (price.toLowerCase().contains("/mo")) {
            offLable = "/mo";
        }
        price = price.replace(",", "");
        price = price.replace("/mo", "");
        // A three-character value needs no grouping, so it is returned as is, for example 999 or
        // 999/mo.
        if (price.length() == 3)
            return price + offLable;
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
        // Removes any currency text or .00 the formatter may add, so only the grouped digits
        // remain.
        price = formatter.format(new BigDecimal(price)).replace(".00", "").replace("Rs.", "").replace("\u20B9","").replace("\\u20B9","") + offLable;
        return price;
    }

    public static long getIstTruncatedMillis() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
        long millis = calendar.getTimeInMillis();
        // Integer division drops the sub-second part, so 12345 ms becomes 12000 ms.
        return (millis / 1000L) * 1000L;
    }


    /**
     * Returns an empty list if parsing fails. On success it returns whatever getItems gives, which
     * replaces the empty default.
     */
    public static ArrayList<PaymentMethodModel> loadPaymentMethods(Context context) {
        String cityJson = readAssetText(context, "payment_method.json");
        ArrayList<PaymentMethodModel> list = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            PaymentMethodResponse response = objectMapper.readValue(cityJson, PaymentMethodResponse.class);
            if (response != null) {
                list = response.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Works the same way as loadPaymentMethods, but reads fav_bank.json into PopularBankModel
     * items.
     */
    public static ArrayList<PopularBankModel> loadPopularBanks(Context context) {
        String cityJson = readAssetText(context, "fav_bank.json");
        ArrayList<PopularBankModel> list = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            PopularBankResponse response = objectMapper.readValue(cityJson, PopularBankResponse.class);
            if (response != null) {
                list = response.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Both bounds are included. If max - min + 1 overflows int, the bound wraps negative and
     * nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        if (min >= max) throw new IllegalArgumentException("max must be greater than min");
        Random r = new Random();
        // For min 3 and max 5, nextInt(3) gives 0 to 2, which shifts to 3 to 5.
        return r.nextInt((max - min) + 1) + min;
    }


    /**
     * Gives the same epoch milliseconds as any Calendar; the Kolkata zone only changes field
     * values, not this number.
     */
    public static long getIstMillis() {
        Calendar calendar = getIstCalendar();
        long millis = calendar.getTimeInMillis();
        return millis;
    }


    /**
     * Any exception stops the filling, so the caller may get a partly populated object; it never
     * gets null.
     */
    public static UserMetaData buildUserMetaData() {
        UserMetaData metaData = new UserMetaData();
        try {
            metaData.setAppVersion(String.valueOf(176));
            metaData.setMiniHours(String.valueOf(AppPreferenceManager.getLong("MINIMUM_HOUR_FOR_BOOKING")));
            // Joins brand, model and product with " , " into one field.
            metaData.setPhoneModelName(Build.BRAND + " , " + Build.MODEL + " , " + Build.PRODUCT);
            metaData.setAndroidVersion(String.valueOf(Build.VERSION.SDK_INT));
            metaData.setCurrentTimeMiles(String.valueOf(System.currentTimeMillis()));
            metaData.setUtmSource(AppPreferenceManager.getString("UTM"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }


    /**
     * Null, decimals such as 1.5, and values beyond int range such as 2147483648 all return false.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }


    /**
     * Reads the asset as UTF-8 and joins its lines with no separators, because readLine strips
     * line endings; so two lines "a" and "b" give "ab". Read and close errors are only printed,
     * and the text read so far is returned.
     */
    public static String readAssetText(Context context, String path) {
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        try {
            json = context.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedReader in =
                new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
        String str;

        try {
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }


    /**
     * Pairs with clearLastBookingData. It raises the rate-screen flag and records which booking it
     * refers to.
     */
    public static void saveLastBookingId(String lastBookingId) {
        AppPreferenceManager.putBoolean("IS_NEED_TO_SHOW_RATE_SCREEN", true);
        AppPreferenceManager.putString("LAST_BOOKING_ID", lastBookingId);
    }


    /**
     * userInfoResponse must be non-null. A null throws at getJusPayId after the first five keys
     * are already written, and the event tracking and USER_INFO write are skipped.
     */
    public static void saveUserSession(String token, String phone, String fullName, String email, long reterKey, UserInfoResponse userInfoResponse) {
        AppPreferenceManager.putString("SECURITY_TOKEN", token);
        AppPreferenceManager.putString("USER_MOBILE_NO", phone);
        AppPreferenceManager.putString("USER_NAME", fullName);
        AppPreferenceManager.putString(PreferencesConstant.userEmailKey, email);
        AppPreferenceManager.putLong(PreferencesConstant.userRenterKeyKey, reterKey);
        AppPreferenceManager.putString("JUSPAY_ID", userInfoResponse.getJusPayId());
        AppEventManager.saveUserInfo(phone, fullName, email);
        // A serialization failure is only printed, so the session stays saved without USER_INFO.
        try {
            AppPreferenceManager.putString("USER_INFO", JsonUtils.toJson(userInfoResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveUserSession, a failure in JsonUtils.toJson reaches the caller here, and the
     * JUSPAY_ID write after it is skipped.
     */
    public static void updateUserInfo(String fullName, UserInfoResponse userInfoResponse, long reterKey) {
        AppPreferenceManager.putString("USER_NAME", fullName);
        AppPreferenceManager.putLong(PreferencesConstant.userRenterKeyKey, reterKey);
        AppPreferenceManager.putString("USER_INFO", JsonUtils.toJson(userInfoResponse));
        AppPreferenceManager.putString("JUSPAY_ID", userInfoResponse.getJusPayId());
    }

    /**
     * Registers the token asynchronously; this method returns before the server answers.
     */
    public static void sendFcmToken(String refreshedToken, int userId) {
        try {
            FcmRequest fcmRequest = new FcmRequest();
            fcmRequest.setFcmId(refreshedToken);
            fcmRequest.setUserId(userId);
            CarsApiService localService = ApiRestClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
            localService.addFcmToken(fcmRequest).enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    // Only a body whose error code is 0 counts as success and replaces the stored
                    // FCM_TOKEN value. Non-zero codes, null bodies and network failures leave it
                    // as it was.
                    if (response.body() != null && response.body().getError() == 0) {
                        AppPreferenceManager.putString("FCM_TOKEN", "");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here; later
            // network errors go to onFailure.
            AppLogger.logInfo("LoginPresenter","Exception came at local login  "+e.getMessage());
        }
    }


}
