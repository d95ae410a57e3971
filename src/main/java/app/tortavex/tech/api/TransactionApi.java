/*
 * Declares Retrofit calls for a paged transaction list, an online payment request built from an
 * amount and an integer type, and coupon registration.
 */
package app.tortavex.tech.api;

import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponseOnlinePayment;
import app.tortavex.tech.model.TransactionModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransactionApi {
    @FormUrlEncoded
    @POST("Transactions/index")
    Call<ApiResponseList<TransactionModel>> index(@Field("page") int page, @Field("limit") int limit);

    /**
     * Posts to the OnlinePayments controller rather than Transactions, sending the amount as a
     * whole number.
     */
    @FormUrlEncoded
    @POST("OnlinePayments/request")
    Call<ApiResponseOnlinePayment> onlinePayment(
            @Field("amount") long amount,
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("Transactions/registerCoupon")
    Call<ApiResponse> registerCoupon(@Field("coupon_code") String couponCode);
}
