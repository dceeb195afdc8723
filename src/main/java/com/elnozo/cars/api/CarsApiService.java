/*
 * Declares the app's main Retrofit service. Each method maps one backend endpoint to an HTTP verb,
 * a relative path and a body or query, and returns a Call that sends nothing until the caller
 * executes or enqueues it. Request objects are serialized, and responses deserialized, by the
 * converter on the Retrofit instance that creates the proxy. That converter reads the full generic
 * return type, so nested types such as BaseResponse<List<CibilResponse>> come back typed. Several
 * endpoints share a path or a request class, and in those cases only the declared return type
 * decides how a reply is read.
 */
package com.elnozo.cars.api;

import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.KarzaPanVerificationRequest;
import com.elnozo.cars.model.ReviewRequest;
import com.elnozo.cars.model.bowling.MyBowlingBaseResponse;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.CreateCustomerRequest;
import com.elnozo.cars.model.checkout.request.ExperianRequest;
import com.elnozo.cars.model.checkout.request.InsuranceRequest;
import com.elnozo.cars.model.checkout.request.OrderCreationRequest;
import com.elnozo.cars.model.checkout.request.SavePaymentInfoRequest;
import com.elnozo.cars.model.checkout.request.UserSessionApiRequest;
import com.elnozo.cars.model.checkout.response.AdditionalAccessoriesResponse;
import com.elnozo.cars.model.checkout.response.CouponCodeResponse;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.checkout.response.ExperianResponse;
import com.elnozo.cars.model.checkout.response.InsuranceBaseResponse;
import com.elnozo.cars.model.checkout.response.JusPayPaymentStatusResponse;
import com.elnozo.cars.model.checkout.response.LocationApiResponse;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoRequest;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilRequest;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitRequest;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPRequest;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.SubmitUserCibilRequestNew;
import com.elnozo.cars.model.cibil.ValidAdharRequest;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLRequest;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanRequest;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.cibil.stateResponse.StateResponse;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.common.response.CommonResponse;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.common.response.UserSocialInfoResponse;
import com.elnozo.cars.model.customerfromjuspay.CustomerFromJuspayRequest;
import com.elnozo.cars.model.customerfromjuspay.CustomerFromJuspayResponse;
import com.elnozo.cars.model.deals.response.DealCouponBankModel;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.deals.response.IsAlloweCouponResponse;
import com.elnozo.cars.model.deals.response.IsAllowedCouponRequest;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
import com.elnozo.cars.model.history.SubsBookingItem;
import com.elnozo.cars.model.history.request.CancelBookingChargesRequest;
import com.elnozo.cars.model.history.request.CancelBookingReasonRequest;
import com.elnozo.cars.model.history.request.CancelBookingRequest;
import com.elnozo.cars.model.history.response.BookingListResponse;
import com.elnozo.cars.model.history.response.CancelBookingChargesResponse;
import com.elnozo.cars.model.history.response.CancelBookingResponse;
import com.elnozo.cars.model.home.request.commonDataRequest.TestimonialsRequest;
import com.elnozo.cars.model.localApiRequset.CheckTimeRequest;
import com.elnozo.cars.model.localApiRequset.FcmRequest;
import com.elnozo.cars.model.localApiRequset.LocalSignupRequest;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.localApiRequset.PaymentInfoRequest;
import com.elnozo.cars.model.localApiRequset.UserLogRequest;
import com.elnozo.cars.model.localApiRequset.ViewUserLogRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.localApiResponse.CheckAppResponse;
import com.elnozo.cars.model.localApiResponse.MetaData;
import com.elnozo.cars.model.localApiResponse.NewSubLocationModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ForgotPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ResetPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SocialLoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.VerifyOtpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SocialSignUpResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.VerifyOtpResponse;
import com.elnozo.cars.model.others.EnquireNowRequest;
import com.elnozo.cars.model.others.SoldEnquiryInventoryRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.profile.requestModel.DeleteProfileRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadLogRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadRequest;
import com.elnozo.cars.model.profile.requestModel.GenerateAmlRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.GetWhatsappConsentRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.WhatsappConsentRequest;
import com.elnozo.cars.model.profile.responseModel.DocumentInfoResponse;
import com.elnozo.cars.model.profile.responseModel.DocumentUploadLogResponse;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;
import com.elnozo.cars.model.profile.responseModel.UploadDocumentResponse;
import com.elnozo.cars.model.referral.GetReferralListItem;
import com.elnozo.cars.model.referral.GetReferralListRequest;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.model.referral.GetReferralResponse;
import com.elnozo.cars.model.referral.SendOtpForReferralWithdraw;
import com.elnozo.cars.model.referral.VerifyOtpWithDataForReferralRequest;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.request.SearchCabRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchCabResponse;
import com.elnozo.cars.model.soldInventory.SoldoutInventoryOutRequest;
import com.elnozo.cars.model.splash.requestModel.DeepLinkingRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. No path starts with a slash, so each one is
 * appended to the base URL's path rather than replacing it. Every returned Call can run only once;
 * a retry needs clone().
 */
public interface CarsApiService {
    /**
     * This MetaData is the imported class from the localApiResponse package, not the firebase
     * class that getNotificationMetaData returns.
     */
    @GET("checkApp")
    Call<CheckAppResponse<MetaData>> checkApp();

    @POST("getCheckAndTime")
    Call<BaseResponse<String>> getCheckAndTime(@Body CheckTimeRequest request);

    @POST("checkinsurancestatus")
    Call<InsuranceBaseResponse> checkInsuranceStatus(@Body InsuranceRequest request);

    /**
     * Posts to login, while signUp below posts to signup. Both replies are read as a BaseResponse
     * wrapping an Integer.
     */
    @POST("login")
    Call<BaseResponse<Integer>> loginSignup(@Body LoginSignupRequest body);

    @POST("signup")
    Call<BaseResponse<Integer>> signUp(@Body LocalSignupRequest body);

    /**
     * The Accept header is fixed at compile time and is added only to calls that carry this
     * annotation.
     */
    @Headers("Accept: application/json")
    @POST("socialLogin")
    Call<UserSocialInfoResponse> socialLogin(@Body SocialLoginRequest body);

    /**
     * Uses the same signup path as signUp, but sends a SocialLoginRequest and parses the reply as
     * SocialSignUpResponse. The server therefore gets a different JSON shape, and the two callers
     * must not swap their result types.
     */
    @Headers("Accept: application/json")
    @POST("signup")
    Call<SocialSignUpResponse> socialSignUp(@Body SocialLoginRequest body);

    /**
     * The reply is parsed into UserInfoResponse, the same class getUserInfo returns, so both paths
     * fill one model.
     */
    @Headers("Accept: application/json")
    @POST("UserAdminService/Login")
    Call<UserInfoResponse> login(@Body LoginRequest body);

    @POST("UserAdminService/CreateLogin")
    Call<SignUpResponse> createLogin(@Body SignUpRequest body);

    @POST("UserAdminService/ChangePassword")
    Call<SignUpResponse> changePassword(@Body ResetPwdRequest body);

    @Headers("Accept: application/json")
    @POST("UserAdminService/ForgetPassword")
    Call<ForgotPwdResponse> forgotPassword(@Body ForgotPwdRequest body);

    @POST("BookingService/VerifyOTP")
    Call<VerifyOtpResponse> verifyOtp(@Body VerifyOtpRequest body);

    @POST("addfcm")
    Call<BaseResponse<String>> addFcmToken(@Body FcmRequest body);

    @POST("BookingService/SearchBookingNewList")
    Call<SearchCabResponse> searchBookings(@Body SearchCabRequest body);

    /**
     * isValidPan and isValidDl follow the same pattern: a dedicated request class, with the
     * verdict wrapped in BaseResponse.
     */
    @POST("isValidPan")
    Call<BaseResponse<ValidPanResponse>> isValidPan(@Body ValidPanRequest body);

    @POST("isValidDl")
    Call<BaseResponse<ValidDLResponse>> isValidDl(@Body ValidDLRequest body);

    @POST("BookingService/GetChargesInfo")
    Call<FareDetailResponse> getFareDetail(@Body FareDetailRequest body);

    /**
     * The list element type survives at runtime through the generic signature, so callers receive
     * CibilResponse objects rather than untyped maps.
     */
    @POST("getuserCibil")
    Call<BaseResponse<List<CibilResponse>>> getUserCibil(@Body CibilRequest body);

    @GET("ListingService/GetAdditionalActivityList")
    Call<AdditionalAccessoriesResponse> getAdditionalActivities();

    /**
     * Returns the same CreateBookingApiResponse class as createBooking and savePaymentInfo, so one
     * result handler can serve all three calls.
     */
    @POST("BookingService/UserSessionCheckNew ")
    Call<CreateBookingApiResponse> checkUserSession(@Body UserSessionApiRequest body);

    @POST("BookingService/CreateBooking")
    Call<CreateBookingApiResponse> createBooking(@Body CreateBookingRequest body);

    @POST("BookingService/GetBookingCancelCharges")
    Call<CancelBookingChargesResponse> getCancelCharges(@Body CancelBookingChargesRequest body);

    @POST("BookingService/SavePaymentInfo")
    Call<CreateBookingApiResponse> savePaymentInfo(@Body SavePaymentInfoRequest body);

    @POST("ListingService/GetLocationList")
    Call<LocationApiResponse> getLocations(@Body CommonRequest body);

    /**
     * The Long is written into the path through its string form, so 42 requests gettime/42. A null
     * value makes Retrofit reject the request when it is built, instead of sending an empty
     * segment.
     */
    @GET("gettime/{time}")
    Call<BaseResponse<Long>> getTime(@Path("time") Long time);

    @POST("createorder")
    Call<OrderCreationResponse> createOrder(@Body OrderCreationRequest body);

    /**
     * The order id is percent-encoded into a single path segment, so characters such as a slash
     * cannot add extra segments.
     */
    @GET("getstatus/{orderid}")
    Call<JusPayPaymentStatusResponse> getPaymentStatus(@Path("orderid") String orderId);

    /**
     * The receipt number goes in the query string, and a null value drops the parameter entirely.
     * The reply stays a raw ResponseBody with no converter applied, so the caller reads and closes
     * it.
     */
    @GET("BookingService/SendReceiptOnEmail")
    Call<ResponseBody> sendReceiptByEmail(@Query("ReceiptDocumentNo") String receiptDocumentNo);

    /**
     * A null cityKey leaves the query out, so the request becomes plain sublocation with no
     * parameters.
     */
    @GET("sublocation")
    Call<BaseResponse<NewSubLocationModel>> getSubLocations(@Query("cityKey") Integer cityKey);

    /**
     * isCouponAllowed and getCouponInfo hit different paths with different request classes. A
     * caller needing both the permission and the coupon details makes two calls.
     */
    @POST("isAllowCoupon")
    Call<IsAlloweCouponResponse> isCouponAllowed(@Body IsAllowedCouponRequest body);

    @POST("ListingService/GetCouponInfo")
    Call<CouponCodeResponse> getCouponInfo(@Body CouponCodeRequest body);

    @POST("setreview")
    Call<BaseResponse<String>> setReview(@Body ReviewRequest body);

    /**
     * The three inventory calls isUpdatingPrice, saveEnquiryInventorySoldOut and
     * saveInventorySoldOut all parse their reply as PriceUpdateResponse.
     */
    @POST("isUpdatingPrice")
    Call<PriceUpdateResponse> isUpdatingPrice(@Body PriceUpdateRequest updateRequest);

    @POST("saveEnquiryInventorySoldOut ")
    Call<PriceUpdateResponse> saveEnquiryInventorySoldOut(@Body SoldEnquiryInventoryRequest updateRequest);

    @POST("leadsquared")
    Call<BaseResponse<String>> sendLeadSquared(@Body EnquireNowRequest body);

    /**
     * The three logging calls return an unparsed ResponseBody, so the converter never inspects
     * what the server sends back.
     */
    @POST("addlog")
    Call<ResponseBody> addLog(@Body UserLogRequest body);

    @POST("paymentlog")
    Call<ResponseBody> logPayment(@Body PaymentInfoRequest body);

    @POST("viewers")
    Call<ResponseBody> logViewers(@Body ViewUserLogRequest body);

    @POST("eventcapture")
    Call<BaseResponse<String>> captureEvent(@Body EventRequest request);

    @GET("getOffer")
    Call<BaseResponse<ArrayList<DealModel>>> getOffers(@Query("device") Integer device, @Query("placement_type") Integer placementType);

    /**
     * Each non-null argument becomes one query pair through its string form. For example, a
     * rentalAmount of 1500.0 is sent as rental_amount=1500.0. The two date strings are passed
     * through exactly as the caller formats them.
     */
    @GET("getOffer")
    Call<BaseResponse<ArrayList<DealModel>>> getFilteredOffers(@Query("type") Integer type, @Query("device") Integer device, @Query("placement_type") Integer placementType, @Query("rental_amount") Double rentalAmount, @Query("pickup_date") String pickupDate, @Query("drop_date") String dropDate);

    /**
     * The reply is read into BaseResponseNew rather than BaseResponse, so its fields follow that
     * other wrapper class.
     */
    @POST("karzapanverification")
    Call<BaseResponseNew<String>> verifyKarzaPan(@Body KarzaPanVerificationRequest studies);

    @POST("saveInventorySoldOut")
    Call<PriceUpdateResponse> saveInventorySoldOut(@Body SoldoutInventoryOutRequest studies);

    /**
     * generateAadhaarOtp and verifyAadhaarOtp use separate request classes, and each wraps its own
     * response class in BaseResponse.
     */
    @POST("aadhaarGenerateOtp")
    Call<BaseResponse<SendAdharOTPResponse>> generateAadhaarOtp(@Body SendAdharOTPRequest studies);

    @POST("veriFiedAadhaarOTP")
    Call<BaseResponse<ValidAdharResponse>> verifyAadhaarOtp(@Body ValidAdharRequest studies);

    /**
     * Returned raw, like the logging calls, so the caller must parse the JSON itself.
     */
    @POST("getCommonApiData")
    Call<ResponseBody> getCommonApiData(@Body TestimonialsRequest body);

    /**
     * GetReferralRequest is also the body of getSubscriptionBookings, so changing its fields
     * affects both endpoints.
     */
    @POST("getreferral")
    Call<BaseResponse<GetReferralResponse>> getReferral(@Body GetReferralRequest body);

    @POST("verification")
    Call<BaseResponse<String>> verifyReferralOtp(@Body VerifyOtpWithDataForReferralRequest studies);

    @POST("getreferredlist")
    Call<BaseResponse<ArrayList<GetReferralListItem>>> getReferredList(@Body GetReferralListRequest request);

    @POST("withdraw")
    Call<BaseResponse<String>> withdrawReferral(@Body SendOtpForReferralWithdraw studies);

    @POST("deeplinking")
    Call<BaseResponse<Integer>> sendDeepLink(@Body DeepLinkingRequest studies);

    @POST("getWhatsAppConstant")
    Call<GetWhatsappConsentResponse> getWhatsappConsent(@Body GetWhatsappConsentRequest studies);

    /**
     * GetUserInfoRequest is the shared body for getDocumentInfo, getUserInfo and logOff.
     */
    @POST("UserAdminService/GetDocumentInfoNew")
    Call<DocumentInfoResponse> getDocumentInfo(@Body GetUserInfoRequest studies);

    @POST("UserAdminService/UploadUserDocument")
    Call<UploadDocumentResponse> uploadUserDocument(@Body DocumentUploadRequest studies);

    @POST("UserAdminService/UserInfo")
    Call<UserInfoResponse> getUserInfo(@Body GetUserInfoRequest studies);

    /**
     * updateUser and logOff both parse into CommonResponse.
     */
    @POST("UserAdminService/UpdateUserNew")
    Call<CommonResponse> updateUser(@Body UpdateUserInfoRequest studies);

    @POST("BookingService/BookingMobileCancelSave")
    Call<CancelBookingResponse> setBookingMobileCancelSave(@Body CancelBookingRequest booking);

    @POST("UserAdminService/LogOff")
    Call<CommonResponse> logOff(@Body GetUserInfoRequest studies);

    /**
     * Takes no arguments and wraps the list in BaseResponse. getRespectedCouponBanks below
     * differs: its reply must be a bare JSON array at top level.
     */
    @GET("getFleets")
    Call<BaseResponse<ArrayList<FleetsItemModel>>> getFleets();

    @GET("getRespectedAllCoupanBank")
    Call<ArrayList<DealCouponBankModel>> getRespectedCouponBanks();

    /**
     * The fully qualified name is needed because the simple name MetaData already refers to the
     * imported localApiResponse class. The path names a .json file, which resolves against the
     * base URL like every other path.
     */
    @GET("metaData_Notification.json")
    Call<com.elnozo.cars.model.firebase.MetaData> getNotificationMetaData();

    @POST("isAllowExperian")
    Call<ExperianResponse> isExperianAllowed(@Body ExperianRequest request);

    @POST("createcustomer")
    Call<BaseResponse<String>> createCustomer(@Body CreateCustomerRequest request);

    /**
     * isAlreadyChecked, submitUserCibil and submitCibilReports each take their own request class
     * and wrap their results in BaseResponse.
     */
    @POST("isAlreadyCheckedInfo")
    Call<BaseResponse<AlreadyCheckedInfoResponse>> isAlreadyChecked(@Body AlreadyCheckedInfoRequest request);

    @POST("submituserCibil")
    Call<BaseResponse<CibilSubmitResponse>> submitUserCibil(@Body SubmitUserCibilRequestNew request);

    @POST("cibilreports")
    Call<BaseResponse<String>> submitCibilReports(@Body CibilSubmitRequest request);

    @POST("getMySubscriptionBookings")
    Call<BaseResponse<ArrayList<SubsBookingItem>>> getSubscriptionBookings(@Body GetReferralRequest request);

    /**
     * The three booking-list GETs send the security token and login code as query parameters in
     * the URL itself. A null argument omits its parameter.
     */
    @GET("BookingService/GetUpcomingBookingList")
    Call<BookingListResponse> getUpcomingBookings(@Query("SecurityToken") String securityToken, @Query("LoginCode") String loginCode);

    @GET("BookingService/GetCancelBookingList")
    Call<BookingListResponse> getCancelledBookings(@Query("SecurityToken") String securityToken, @Query("LoginCode") String loginCode);

    @GET("BookingService/GetBookingHistoryList")
    Call<BookingListResponse> getBookingHistory(@Query("SecurityToken") String securityToken, @Query("LoginCode") String loginCode);

    @POST("fetchCustomerFromJuspay")
    Call<CustomerFromJuspayResponse> fetchCustomerFromJuspay(@Body CustomerFromJuspayRequest request);

    /**
     * generateAml, deleteCustomerProfile and updateDocumentLogs each post a dedicated request
     * class. deleteCustomerProfile and saveCancelData share GenericResponse.
     */
    @POST("generateAML")
    Call<GenerateAmlResponse> generateAml(@Body GenerateAmlRequest request);

    @POST("deleteCustomerProfile")
    Call<GenericResponse> deleteCustomerProfile(@Body DeleteProfileRequest request);

    @POST("updateDocumentsLogs")
    Call<DocumentUploadLogResponse> updateDocumentLogs(@Body DocumentUploadLogRequest request);

    /**
     * Parses into the same GetWhatsappConsentResponse as getWhatsappConsent, so reading and
     * updating consent return one shape.
     */
    @POST("updateWhatsConsentAtProfileTime")
    Call<GetWhatsappConsentResponse> updateWhatsappConsent(@Body WhatsappConsentRequest studies);

    /**
     * A POST with no parameters. Retrofit still sends it, attaching an empty request body.
     */
    @POST("statelist")
    Call<StateResponse> getStateList();

    @POST("saveCancelData")
    Call<GenericResponse> saveCancelData(@Body CancelBookingReasonRequest request);

    /**
     * The parameter named bowling is sent as the category query value. The list is wrapped in
     * MyBowlingBaseResponse rather than BaseResponse.
     */
    @GET("getInfoByCategory")
    Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> getBowlingInfoByCategory(@Query("category") String bowling);
}
