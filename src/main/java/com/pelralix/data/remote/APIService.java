/*
 * Declares the remote calls as a Retrofit interface. Each method pairs an HTTP verb and path with
 * a typed Call, whose reply the client's converter turns into one of the imported models. Every
 * annotation holds a full URL, so Retrofit sends each request there instead of resolving a path
 * against the client's base URL. Callers get an implementation from APIUtils and then execute or
 * enqueue each returned Call once; running it again needs clone(). Reads mostly take one filter
 * query string. Writes post a RequestBody that the caller builds whole.
 */
package com.pelralix.data.remote;

import com.pelralix.data.models.LanguagesResponse;
import com.pelralix.data.models.MiscDataResponse;
import com.pelralix.data.models.asset.AssetDetailResponse;
import com.pelralix.data.models.asset.AssetResponse;
import com.pelralix.data.models.assetgroup.AssetGroupResponse;
import com.pelralix.data.models.carousel.CarouselResponse;
import com.pelralix.data.models.cast.CastResponse;
import com.pelralix.data.models.channel.ChannelScheduleResponse;
import com.pelralix.data.models.common.AddBookmarkResponse;
import com.pelralix.data.models.common.AddWatchlistResponse;
import com.pelralix.data.models.common.GuestTokenResponse;
import com.pelralix.data.models.common.UserTokenResponse;
import com.pelralix.data.models.footer.FooterDataResponse;
import com.pelralix.data.models.footer.FooterLinksResponse;
import com.pelralix.data.models.forgotpassword.ForgotPasswordResponse;
import com.pelralix.data.models.genre.GenreAssetsResponse;
import com.pelralix.data.models.genre.GenreResponse;
import com.pelralix.data.models.navigation.NavigationResponse;
import com.pelralix.data.models.orders.Order;
import com.pelralix.data.models.orders.OrderResponse;
import com.pelralix.data.models.orders.PrintInvoiceResponse;
import com.pelralix.data.models.otp.SendOTPEmailResponse;
import com.pelralix.data.models.otp.VerifyOTPResponse;
import com.pelralix.data.models.pagecategory.PageCategoryResponse;
import com.pelralix.data.models.plans.PlansResponse;
import com.pelralix.data.models.planvalidity.PlanValidityResponse;
import com.pelralix.data.models.profile.UploadImageResponse;
import com.pelralix.data.models.signin.CheckUserResponse;
import com.pelralix.data.models.signin.LoginUserResponse;
import com.pelralix.data.models.signin.RegisterUserResponse;
import com.pelralix.data.models.updatepassword.UpdatePasswordResponse;
import com.pelralix.data.models.user.AddRemoveFavouriteResponse;
import com.pelralix.data.models.user.AddSearchResponse;
import com.pelralix.data.models.user.ProfileResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {


    /**
     * Retrofit URL-encodes the filter string and appends it as the filter query parameter; a null
     * filter leaves the parameter out entirely.
     */
    @GET("https://api.kidstream.example/v1/navigation")
    Call<NavigationResponse> get_navigation(@Query("filter") String filter);

    /**
     * The RequestBody is sent unchanged with its own media type, so the caller decides the field
     * layout the server receives.
     */
    @POST("https://api.kidstream.example/v1/register")
    Call<RegisterUserResponse> user_registering(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/login")
    Call<LoginUserResponse> user_signing_in(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/contact")
    Call<CheckUserResponse> send_message(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/sendOTP")
    Call<SendOTPEmailResponse> send_otp_email(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/verifyotp")
    Call<VerifyOTPResponse> verify_otp_email(@Body RequestBody body);

    /**
     * The reply is parsed as UpdatePasswordResponse, while changepassword below is parsed as
     * CheckUserResponse.
     */
    @POST("https://api.kidstream.example/v1/updatepassword")
    Call<UpdatePasswordResponse> user_updating_password(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/changepassword")
    Call<CheckUserResponse> change_password(@Body RequestBody body);

    @GET("https://api.kidstream.example/v1/checkplanvalidity")
    Call<PlanValidityResponse> check_plan_validity(@Query("filter") String filter);

    /**
     * Neither token call takes an argument, so the request carries only what the underlying client
     * adds.
     */
    @GET("https://api.kidstream.example/v1/token/guest")
    Call<GuestTokenResponse> get_guest_token();

    @GET("https://api.kidstream.example/v1/token/user")
    Call<UserTokenResponse> get_user_token();

    @GET("https://api.kidstream.example/misc/data")
    Call<MiscDataResponse> misc_data(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/pagecategory/listing")
    Call<PageCategoryResponse> get_page_category_listing(@Query("filter") String filter);

    /**
     * Paging values here are boxed Integers, and a null one is omitted. For example, passing a
     * filter and three nulls sends only the filter parameter.
     */
    @GET("https://api.kidstream.example/v1/pagecategory")
    Call<PageCategoryResponse> get_page_categories(@Query("filter") String filter,
                                                  @Query("start") Integer start,
                                                  @Query("limit") Integer limit,
                                                  @Query("showCount") Integer showCount);

    /**
     * start and limit are primitive ints, so both are always sent; start 20 and limit 10 add
     * start=20&limit=10 to the query.
     */
    @GET("https://api.kidstream.example/v1/pagecategory/list")
    Call<AssetDetailResponse> get_page_category_list(@Query("filter") String filter,
                                                     @Query("start") int start,
                                                     @Query("limit")int limit);

    /**
     * asset_id is URL-encoded into the path segment, and Retrofit throws when the request is built
     * if it is null.
     */
    @GET("https://api.kidstream.example/v1/asset/{asset_id}")
    Call<AssetDetailResponse> get_asset_details(@Path("asset_id") String asset_id,
                                                @Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/asset/channel/schedule")
    Call<ChannelScheduleResponse> get_channel_scheduling(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/cast")
    Call<CastResponse> get_cast_crews(@Query("filter") String filter,
                                      @Query("start") int start,
                                      @Query("limit") int limit);

    /**
     * Both season calls parse into AssetGroupResponse but reach different endpoints: assetgroup
     * here and assetcategory below.
     */
    @GET("https://api.kidstream.example/v1/assetgroup")
    Call<AssetGroupResponse> get_season_details(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/assetcategory")
    Call<AssetGroupResponse> get_season_category_details(@Query("filter") String filter);

    /**
     * Shares the listing endpoint with get_channel_listing below. This variant adds paging, and
     * both parse into AssetDetailResponse.
     */
    @GET("https://api.kidstream.example/v1/listing")
    Call<AssetDetailResponse> get_season_category_listing(@Query("filter") String filter,
                                       @Query("start") int start,
                                       @Query("limit") int limit);

    @GET("https://api.kidstream.example/v1/listing")
    Call<AssetDetailResponse> get_channel_listing(@Query("filter") String filter);

    /**
     * Suggested and related videos take the same three parameters, and both parse into
     * AssetResponse rather than SuggestedVideosResponse.
     */
    @GET("https://api.kidstream.example/v1/asset/suggested")
    Call<AssetResponse> get_suggested_videos(@Query("filter") String filter,
                                             @Query("start") int start,
                                             @Query("limit") int limit);

    @GET("https://api.kidstream.example/v1/asset/related")
    Call<AssetResponse> get_related_videos(@Query("filter") String filter,
                                             @Query("start") int start,
                                             @Query("limit") int limit);

    @GET("https://api.kidstream.example/v1/carousel")
    Call<CarouselResponse> get_carousal(@Query("filter") String filter);

    @POST("https://api.kidstream.example/v1/checkuser")
    Call<CheckUserResponse> check_user(@Body RequestBody body);

    @GET("https://api.kidstream.example/v1/subscription")
    Call<PlansResponse> get_plans(@Query("filter") String filter);

    /**
     * Adding to and removing from the watchlist use separate POST paths that share
     * AddWatchlistResponse. A GET on the watchlist path is read as history.
     */
    @POST("https://api.kidstream.example/v1/watchlist")
    Call<AddWatchlistResponse> add_video_watchlist(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/watchlist/deactivate")
    Call<AddWatchlistResponse> remove_video_watchlist(@Body RequestBody body);

    @GET("https://api.kidstream.example/v1/watchlist")
    Call<AssetDetailResponse> get_history(@Query("filter") String filter);

    @POST("https://api.kidstream.example/v1/assetfavourite")
    Call<AddRemoveFavouriteResponse> add_video_favorite(@Body RequestBody body);

    /**
     * Removing a favourite is a POST to the delete path, not an HTTP DELETE; the GET on the base
     * favourite path lists favourites as AssetResponse.
     */
    @POST("https://api.kidstream.example/v1/assetfavourite/delete")
    Call<AddRemoveFavouriteResponse> remove_video_favorite(@Body RequestBody body);

    @GET("https://api.kidstream.example/v1/assetfavourite")
    Call<AssetResponse> get_favorites(@Query("filter") String filter);

    @POST("https://api.kidstream.example/v1/profile/update")
    Call<CheckUserResponse> update_profile(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/profile/remove/picture")
    Call<CheckUserResponse> remove_picture(@Body RequestBody body);

    @Multipart
    @POST("https://api.kidstream.example/v1/profile/uploadfile/{user_id}")
    Call<UploadImageResponse> upload_image(
                                    @Part MultipartBody.Part file,
                                    @Path("user_id") String user_id);

    /**
     * Free orders have their own path. The two methods below both post to the order path and
     * differ only in whether the reply is parsed as Order or as OrderResponse.
     */
    @POST("https://api.kidstream.example/v1/add_free_usage_order")
    Call<OrderResponse> make_free_order(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/order")
    Call<Order> makeOrder(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/order")
    Call<OrderResponse> make_order(@Body RequestBody body);

    /**
     * A GET on the same order path lists orders, parsed as OrderResponse.
     */
    @GET("https://api.kidstream.example/v1/order")
    Call<OrderResponse> get_orders(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/downloadinvoice")
    Call<PrintInvoiceResponse> get_invoice(@Query("filter") String filter);

    /**
     * The genre list and the genre videos both page with always-sent int start and limit values.
     */
    @GET("https://api.kidstream.example/v1/genre")
    Call<GenreResponse> get_genres(@Query("filter") String filter,
                                   @Query("start") int start,
                                   @Query("limit") int limit);

    @GET("https://api.kidstream.example/v1/genrevideos")
    Call<GenreAssetsResponse> get_genre_assets(@Query("filter") String filter,
                                 @Query("start") int start,
                                 @Query("limit") int limit);

    @GET("https://api.kidstream.example/v1/profile/{user_id}")
    Call<ProfileResponse> get_user_profile(@Path("user_id") String user_id,
                                           @Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/footerlink")
    Call<FooterLinksResponse> get_footer_links(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/footerlink/{footer_link_id}")
    Call<FooterDataResponse> get_footer_data(@Path("footer_link_id") String footer_link_id,
                                                 @Query("filter") String filter);

    /**
     * Takes no arguments and reads the geo endpoint as a LanguagesResponse.
     */
    @GET("https://api.kidstream.example/v1/geo")
    Call<LanguagesResponse> getLanguages();

    @POST("https://api.kidstream.example/v1/bookmark")
    Call<AddBookmarkResponse> add_video_bookmark(@Body RequestBody body);

    @POST("https://api.kidstream.example/v1/forgotpassword")
    Call<ForgotPasswordResponse> user_forgot_password(@Body RequestBody body);

    /**
     * A POST to the search path records a search, while the two GETs below read results. The
     * second GET differs only in adding start and limit.
     */
    @POST("https://api.kidstream.example/v1/search")
    Call<AddSearchResponse> add_to_recent_search(@Body RequestBody body);

    @GET("https://api.kidstream.example/v1/search")
    Call<AssetResponse> get_search_listing(@Query("filter") String filter);

    @GET("https://api.kidstream.example/v1/search")
    Call<AssetResponse> get_recent_search_listing(@Query("filter") String filter,
                                                  @Query("start") int start,
                                                  @Query("limit") int limit);

    /**
     * An overload of the four-argument get_page_categories that reaches the same path and never
     * sends paging parameters.
     */
    @GET("https://api.kidstream.example/v1/pagecategory")
    Call<PageCategoryResponse> get_page_categories(@Query("filter") String filter);
}
