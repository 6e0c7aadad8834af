/*
 * Declares each server endpoint as a Retrofit method. Each annotation gives the path, resolved
 * against the client's base URL, and how the arguments are encoded. Each method returns an unsent
 * Call, which the caller runs with execute or enqueue, and the reply body is parsed into the named
 * model type. Methods with an Authorization parameter send exactly the string passed, with no
 * prefix added, and methods without one send no such header. Retrofit reads these annotations when
 * a method is first invoked and throws there if one is malformed.
 */
package com.lorrator.thestudyias.network;

import com.lorrator.thestudyias.model.AuthModel.LoginModel;
import com.lorrator.thestudyias.model.BannersModel.BannersModel;
import com.lorrator.thestudyias.model.BlogModel.BlogModel;
import com.lorrator.thestudyias.model.CashFree.CashFreeOrderGeneration;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.ContactUsModel.ContactUsModel;
import com.lorrator.thestudyias.model.CourseModel.OurCourseCardModel;
import com.lorrator.thestudyias.model.CourseModel.SubCourseModel.SubCourseCardModel;
import com.lorrator.thestudyias.model.CurrentAffairs.CurrentAffairsModel;
import com.lorrator.thestudyias.model.DailyQuizModel.DailyQuizModel;
import com.lorrator.thestudyias.model.DevicesModel.VersionCheckModel;
import com.lorrator.thestudyias.model.DoubtModel.DoubtModel;
import com.lorrator.thestudyias.model.FreeCourseVideo.FreeCourseCategoryModel;
import com.lorrator.thestudyias.model.FreeVideoModel.FreeVideoModel;
import com.lorrator.thestudyias.model.HistoricalTerminologyModelModel.DailyQuizModel.HistoricalTerminologyModel;
import com.lorrator.thestudyias.model.MyCourseModel.LiveClass.LiveClassModel;
import com.lorrator.thestudyias.model.MyCourseModel.MyCourseCardModel;
import com.lorrator.thestudyias.model.MyCourseModel.MySubCourseCardModel;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.DecreaseViewsModel;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.RecordedClassModel;
import com.lorrator.thestudyias.model.MyCourseModel.StudyMaterial.StudyMaterialModel;
import com.lorrator.thestudyias.model.NotificationModel.NotificationModel;
import com.lorrator.thestudyias.model.OTPModel.GenerateOtpModel;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibraryModel;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibrarySubModel;
import com.lorrator.thestudyias.model.ProfileModel.ProfileModel;
import com.lorrator.thestudyias.model.Razorpay.RazorpayOrderModel;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnHistoryModel;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnUserDetailsModel;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnWithdrawlModelHistory;
import com.lorrator.thestudyias.model.ReferEarn.ReferralApplyModel;
import com.lorrator.thestudyias.model.SubmitAnswerModel.AnswerResponseModel;
import com.lorrator.thestudyias.model.SubmitAnswerModel.QuestionModel;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesElementModel;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesModel;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesPurchasedModel;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesSubModel;
import com.lorrator.thestudyias.model.TransactionModel.TransactionModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIRequests {
    /**
     * Both strings go in an application/x-www-form-urlencoded body under the keys number and type,
     * escaped by Retrofit.
     */
    @FormUrlEncoded
    @POST("generate-otp")
    Call<GenerateOtpModel> generateOTP(@Field("number") String mobileNumber, @Field("type") String type);

    /**
     * Sends orderId and otp as form fields, with the Authorization value in the header rather than
     * the body.
     */
    @FormUrlEncoded
    @POST("verify-otp")
    Call<CommonResponseModel> verifyOTP(@Header("Authorization") String authorizationToken, @Field("orderId") String orderId, @Field("otp") String otp);

    /**
     * Multipart: each RequestBody becomes a part under the name in its annotation and carries its
     * own content type. The image part supplies its own name and filename, which is why its
     * annotation names none. A null image leaves that part out.
     */
    @Multipart
    @POST("register")
    Call<CommonResponseModel> signUp(@Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("password") RequestBody password,
                                     @Part("phone") RequestBody phone,
                                     @Part("auth_type") RequestBody auth_type,
                                     @Part("orderId") RequestBody orderId,
                                     @Part("otp") RequestBody otp,
                                     @Part MultipartBody.Part image);

    /**
     * Takes no arguments, so the request has an empty body and no Authorization header.
     */
    @POST("coursecategory")
    Call<OurCourseCardModel> getOurCourses();

    /**
     * Sends email and gcm_token as form fields with no Authorization header, so the email alone
     * names the account in this request.
     */
    @FormUrlEncoded
    @POST("update_gcm_token")
    Call<CommonResponseModel> updateToken(@Field("email") String email, @Field("gcm_token") String gcmToken);

    /**
     * Credentials travel in the form body, not the URL. The username parameter is sent under the
     * key email.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> userLogin(@Field("email") String username, @Field("password") String password);

    /**
     * The header is the only input, and the body is empty.
     */
    @POST("logout")
    Call<CommonResponseModel> userLogout(@Header("Authorization") String authorization);

    @POST("banners")
    Call<BannersModel> getBanners();

    @POST("details")
    Call<ProfileModel> getProfile(@Header("Authorization") String authorization);

    /**
     * The single image part must be built with its form field name, because the annotation gives
     * none.
     */
    @Multipart
    @POST("UpdateProfile")
    Call<CommonResponseModel> updateProfilePic(@Header("Authorization") String authorization, @Part MultipartBody.Part image);


    @FormUrlEncoded
    @POST("address")
    Call<CommonResponseModel> updateAddress(@Header("Authorization") String authorization, @Field("address") String address);

    /**
     * All three password strings are sent as given. No check that the new and confirm values match
     * happens here.
     */
    @FormUrlEncoded
    @POST("UpdatePassword")
    Call<CommonResponseModel> updatePassword(@Header("Authorization") String authorization,
                                             @Field("old_password") String oldPassword,
                                             @Field("new_password") String newPassword,
                                             @Field("confirm_password") String confirmPassword);

    /**
     * encoded = true inserts the value without escaping, which changes nothing for an int. For
     * example, courseId 12 gives courses/12.
     */
    @POST("courses/{id}")
    Call<SubCourseCardModel> getSubCourses(@Path(value = "id", encoded = true) int courseId);

    /**
     * With encoded = true the email goes into the path unescaped. A '/' in it is kept and splits
     * the value into extra segments, so a.b/c gives forgot/a.b/c.
     */
    @POST("forgot/{email}")
    Call<CommonResponseModel> getForgotPassword(@Path(value = "email", encoded = true) String email);

    @POST("freecoursecat")
    Call<FreeCourseCategoryModel> getFreeCourseCat();

    /**
     * The int is sent as decimal text, for example c_id=3.
     */
    @FormUrlEncoded
    @POST("freevideos")
    Call<FreeVideoModel> getFreeVideos(@Field("c_id") int selectedCourseId);

    @POST("transactions")
    Call<TransactionModel> getTransactions(@Header("Authorization") String authorization);

    @POST("contact")
    Call<ContactUsModel> getContact();

    /**
     * Header-only request with an empty body, so the Authorization value is the only thing that
     * varies between callers.
     */
    @POST("purchasedccl")
    Call<MyCourseCardModel> getMyCourseCat(@Header("Authorization") String authorization);

    /**
     * The language string is sent as given, and no default is applied here.
     */
    @FormUrlEncoded
    @POST("currentAffairs")
    Call<CurrentAffairsModel> getCurrentAffairs(@Field("language") String language);

    @POST("blogs")
    Call<BlogModel> getBlogs();

    /**
     * Retrofit matches arguments by annotation, not position. The Authorization header can follow
     * the path id in the signature and still travel as a header.
     */
    @POST("purchasedcl/{id}")
    Call<MySubCourseCardModel> getMySubCourses(@Path(value = "id", encoded = true) int categoryId, @Header("Authorization") String authorization);

    /**
     * Same shape as getMySubCourses: the int fills the path, so 42 gives studymateriall/42.
     */
    @POST("studymateriall/{id}")
    Call<StudyMaterialModel> getStudyMaterial(@Path(value = "id", encoded = true) int subCourseId, @Header("Authorization") String authorization);

    /**
     * The int fills the path, so 42 gives liveclassl/42.
     */
    @POST("liveclassl/{id}")
    Call<LiveClassModel> getLiveClass(@Path(value = "id", encoded = true) int subCourseId, @Header("Authorization") String authorization);

    /**
     * The int fills the path, so 42 gives videosl/42.
     */
    @POST("videosl/{id}")
    Call<RecordedClassModel> getCourseVideo(@Path(value = "id", encoded = true) int subCourseId, @Header("Authorization") String authorization);

    /**
     * Shares edit-create-doubt with editDoubt. The only difference is that this method sends
     * courseId where editDoubt sends doubtId. The edit string is passed through exactly as the
     * caller sets it.
     */
    @FormUrlEncoded
    @POST("edit-create-doubt")
    Call<CommonResponseModel> addDoubt(@Header("Authorization") String authorization, @Field("message") String message, @Field("edit") String edit, @Field("courseId") int courseId);


    /**
     * Can share a path with addDoubt because Retrofit keys each definition on the Java method, not
     * on the URL.
     */
    @FormUrlEncoded
    @POST("edit-create-doubt")
    Call<CommonResponseModel> editDoubt(@Header("Authorization") String authorization, @Field("message") String message, @Field("edit") String edit, @Field("doubtId") int doubtId);

    /**
     * doubtId goes as a form field, for example doubtId=8.
     */
    @FormUrlEncoded
    @POST("delete-doubt")
    Call<CommonResponseModel> deleteDoubt(@Header("Authorization") String authorization, @Field("doubtId") int doubtId);

    /**
     * courseId goes in the form body, not in the path as in the purchasedcl-style calls above.
     */
    @FormUrlEncoded
    @POST("get-doubts")
    Call<DoubtModel> getDoubtList(@Header("Authorization") String authorization, @Field("courseId") int courseId);

    /**
     * No id is sent, so only the Authorization value selects what comes back.
     */
    @POST("purchasedtsl")
    Call<TestSeriesPurchasedModel> getMyTestSeries(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("get-questions")
    Call<QuestionModel> getQuestions(@Header("Authorization") String authorization, @Field("courseId") int courseId);

    /**
     * questionId and answer are text parts. Each element of files becomes its own part in list
     * order, and an empty list adds no file parts.
     */
    @Multipart
    @POST("submit-answer")
    Call<CommonResponseModel> submitAnswer(@Header("Authorization") String authorization,
                                           @Part(value = "questionId") RequestBody questionId,
                                           @Part(value = "answer") RequestBody answer,
                                           @Part List<MultipartBody.Part> files);

    /**
     * questionId is sent as decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("view-answer")
    Call<AnswerResponseModel> viewAnswer(@Header("Authorization") String authorization, @Field("questionId") int questionId);

    /**
     * Both strings go into the path unescaped, so vcode 15 and vname 2.1.0 give version/15/2.1.0.
     * A '/' in either adds a segment, and a value of . or .. makes Retrofit throw.
     */
    @POST("version/{vcode}/{vname}")
    Call<VersionCheckModel> checkAppVersion(@Path(value = "vcode", encoded = true) String vcode, @Path(value = "vname", encoded = true) String vname);

    @POST("ht")
    Call<HistoricalTerminologyModel> getHistoricalTerminology();

    @POST("notifications")
    Call<NotificationModel> getNotifications();

    @POST("quiz")
    Call<DailyQuizModel> getDailyQuiz();

    /**
     * Parses the books reply with the same FreeVideoModel type as getFreeVideos. Gson leaves at
     * their defaults any fields that the reply lacks.
     */
    @POST("books")
    Call<FreeVideoModel> getBookReview();

    /**
     * Sends no Authorization header, unlike getTestSubLists below.
     */
    @POST("testseries")
    Call<TestSeriesModel> getTestSeriesCat();


    /**
     * ts_id is sent as the decimal text of the int given.
     */
    @FormUrlEncoded
    @POST("singleTestsList")
    Call<TestSeriesSubModel> getTestSubLists(@Header("Authorization") String authorization, @Field("ts_id") int ts_id);

    /**
     * Both ints fill the path, so id 7 and full_access 1 give tests/7/1, while the header travels
     * separately.
     */
    @POST("tests/{id}/{full_access}")
    Call<TestSeriesElementModel> getTestSeriesElement(@Path(value = "id", encoded = true) int id, @Path(value = "full_access", encoded = true) int full_access, @Header("Authorization") String authorization);

    /**
     * Overloaded. With no argument this posts to get-sections, and with a section_id it posts to
     * get-content with that id in the path.
     */
    @POST("get-sections")
    Call<OurLibraryModel> getOurLibraryData();

    /**
     * For example, section_id 5 gives get-content/5.
     */
    @POST("get-content/{id}")
    Call<OurLibrarySubModel> getOurLibraryData(@Path(value = "id", encoded = true) int section_id);

    /**
     * amount is sent as the exact string given, so its format, such as decimal places, is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("cashfreeOid")
    Call<CashFreeOrderGeneration> generateCashFreeOrderId(@Field("amount") String amount);

    /**
     * The price string goes into the path unescaped, so 499.00 gives getorderid/499.00. A value of
     * . or .. makes Retrofit throw.
     */
    @POST("getorderid/{price}")
    Call<RazorpayOrderModel> getOrderId(@Path(value = "price", encoded = true) String price);

    /**
     * Sends seven form fields plus the header. A null argument is dropped from the form, so a
     * caller can pass null to leave a field out.
     */
    @FormUrlEncoded
    @POST("withdrawl")
    Call<ReferEarnWithdrawlModelHistory> setWithdrawRequest(@Header("Authorization") String authorization,
                                                            @Field("amount") String amount,
                                                            @Field("method") int method,
                                                            @Field("phone") String phone,
                                                            @Field("IFSC") String IFSC,
                                                            @Field("ac_no") String ac_no,
                                                            @Field("bank_name") String bank_name,
                                                            @Field("bank_user_name") String bank_user_name);

    /**
     * Posts to withdrawlHistory and parses the reply with the same ReferEarnWithdrawlModelHistory
     * type that setWithdrawRequest returns.
     */
    @POST("withdrawlHistory")
    Call<ReferEarnWithdrawlModelHistory> getReferEarningHistory(@Header("Authorization") String authorization);

    /**
     * Posts to MyEarnings, a different endpoint from getReferEarningHistory above, and returns
     * ReferEarnHistoryModel.
     */
    @POST("MyEarnings")
    Call<ReferEarnHistoryModel> getReferEarnHistory(@Header("Authorization") String authorization);

    /**
     * amount and coupon are both sent as strings in the form body, exactly as given.
     */
    @FormUrlEncoded
    @POST("apply")
    Call<ReferralApplyModel> applyReferEarnCoupon(@Header("Authorization") String authorization,
                                                  @Field("amount") String amount,
                                                  @Field("coupon") String coupon);

    /**
     * The path r&e is used literally. '&' is allowed in a path, so it stays part of the path and
     * is not read as a query separator.
     */
    @POST("r&e")
    Call<ReferEarnUserDetailsModel> getReferUserDetails(@Header("Authorization") String authorization);

    /**
     * The int fills the path, so 9 gives decreaseviews/9, and the Authorization header goes with
     * it.
     */
    @POST("decreaseviews/{id}")
    Call<DecreaseViewsModel> decreaseViews(@Path(value = "id", encoded = true) int id, @Header("Authorization") String authorization);

    /**
     * The int fills checkca/{id}, and the reply is parsed into the shared CommonResponseModel.
     */
    @POST("checkca/{id}")
    Call<CommonResponseModel> checkCA(@Path(value = "id", encoded = true) int id, @Header("Authorization") String authorization);

}
