/*
 * Declares the Retrofit calls to the back end, each returning an RxJava Single that emits once
 * with the whole Response, so a non-2xx status arrives as a Response to check rather than as an
 * error. Most calls post form-encoded fields, and a few are plain GETs. Calls typed to
 * ResponseBody leave JSON parsing to the caller, while the rest are converted straight into model
 * classes.
 */
package com.renrotix.newbrilife.data.network

import com.renrotix.newbrilife.data.model.FundPerformanceResponse
import com.renrotix.newbrilife.data.model.HubungiKami
import com.renrotix.newbrilife.data.model.InboxResponse
import com.renrotix.newbrilife.data.model.LoginResponse
import com.renrotix.newbrilife.data.model.MenuFundResponse
import com.renrotix.newbrilife.data.model.PaymentInfoResponse
import com.renrotix.newbrilife.data.model.ProductInfoResponse
import com.renrotix.newbrilife.data.model.SaranResponse
import com.renrotix.newbrilife.data.model.SimpleResponse

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BRILifeWebService {

    /**
     * The map's entries become form fields; a ConcurrentHashMap cannot hold null keys or values,
     * so every field needs a text value before the call.
     */
    @FormUrlEncoded
    @POST("api/login")
    fun loginUser(@FieldMap loginBody: ConcurrentHashMap<String, String>):
            Single<Response<LoginResponse>>

    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, while paths such as api/login are appended to the base URL.
     */
    @FormUrlEncoded
    @POST("/api/policy")
    fun getListPolis(@Field("cif_no") cifNo: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("api/logout")
    fun logout(@Field("username") user: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("api/stage")
    fun getListTahapan(@Field("policy_no") polisNo: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("api/statement")
    fun getListTransaction(@Field("policy_no") polisNo: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/api/fundbalance")
    fun getSaldoInvestasi(@Field("policy_no") polisNo: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/api/ultrxbalance")
    fun getDetailSaldoInvestasi(@Field("policy_no") policy_no: String, @Field("fund_code") fund_code: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/api/policystag")
    fun getPolisStag(@Field("cif_no") cifNo: String): Single<Response<ResponseBody>>

    /**
     * The dates are sent as given, unformatted.
     */
    @FormUrlEncoded
    @POST("api/btp")
    fun getPrintPayment(@Field("policy_no") polisNo: String,
                        @Field("initial_period") startDate: String,
                        @Field("final_period") endDate: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("api/payment")
    fun getPaymentInfo(@Field("policy_no") polisNo: String): Single<Response<PaymentInfoResponse>>

    /**
     * id, old_password and new_password are sent as form fields whose names match the keys of the
     * SimpleResponse data object.
     */
    @FormUrlEncoded
    @POST("api/change")
    fun changePassword(@Field("id") id: String, @Field("old_password") old_password: String, @Field("new_password") new_password: String): Single<Response<SimpleResponse>>

    @GET("api/product")
    fun getProductInfo(): Single<Response<ProductInfoResponse>>

    @FormUrlEncoded
    @POST("/api/nab")
    fun getHargaUnitHarian(@Field("fund_code") fund_code: String): Single<Response<ResponseBody>>

    @GET("/api/performance")
    fun fundPerformance(): Single<Response<FundPerformanceResponse>>

    /**
     * Retrofit URL-encodes cif_no and places it as a path segment instead of sending it as a
     * field.
     */
    @GET("/api/inbox/{cif_no}")
    fun getKontakMasuk(@Path("cif_no") cif_no: String): Single<Response<InboxResponse>>

    @GET("/api/contact")
    fun hubungiKami(): Single<Response<HubungiKami>>

    @GET("/api/fund")
    fun menuFund(): Single<Response<MenuFundResponse>>

    /**
     * tipe goes out as text even though SaranResponse reads it back as an Int.
     */
    @FormUrlEncoded
    @POST("/api/sendmsg")
    fun saran(@Field("cif_no") cif_no: String,
              @Field("email") email: String,
              @Field("tipe") tipe: String,
              @Field("pesan") pesan: String): Single<Response<SaranResponse>>
}
