/*
 * Declares Retrofit endpoints for student evaluation: the evaluation home page, teaching
 * expressions, dimension data and standards, a student lookup by code, and posting style and
 * dimension results. Each method returns an unexecuted Call whose body is wrapped in
 * EvaluationBaseBen; nothing is sent until the caller runs it with execute or enqueue. Query
 * values are appended to the URL under the exact keys given, so stuuuid and the others must match
 * what the server reads.
 */
package net.obbelor.boedupar.network;

import net.obbelor.boedupar.entity.evaluation.DimensionsData;
import net.obbelor.boedupar.entity.evaluation.DimensionsStandard;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;
import net.obbelor.boedupar.entity.evaluation.EvaluationHomeInfo;
import net.obbelor.boedupar.entity.evaluation.SimpleResponse;
import net.obbelor.boedupar.entity.evaluation.StudentBaseInfo;
import net.obbelor.boedupar.entity.evaluation.TeachStyleResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getTeachStyleResponse and getEvaDimensionsData share the show.action path and differ only in
 * their query keys; Retrofit leaves out a query whose String value is null, while int values are
 * always sent.
 */
public interface Api {
    // 获取测评教学表情
    @GET("bets/api/bets/show.action")
    Call<EvaluationBaseBen<TeachStyleResponse>> getTeachStyleResponse(
            @Query("stuuuid") String stuUuid, @Query("templateType") int templateType, @Query("currentIndex") int currentIndex);
    // 获取测评教学的维度数据
    @GET("bets/api/bets/show.action")
    Call<EvaluationBaseBen<DimensionsData>> getEvaDimensionsData(
            @Query("stuuuid") String stuUuid, @Query("activityuuid") String activityUuid, @Query("elementuuid") String elementUuid, @Query("templateType") int templateType, @Query("currentIndex") int currentIndex);
    // 获取对应序列的测评标准
    @GET("bets/api/bets/showDimensionStandard.action")
    Call<EvaluationBaseBen<DimensionsStandard>> getEvaDimensionsStandard(
            @Query("stuuuid") String stuUuid, @Query("currentIndex") int currentIndex);

    /**
     * Both commit methods post a RequestBody the caller has already built as JSON; the Accept
     * header asks for a JSON reply, which the converter turns into
     * EvaluationBaseBen<SimpleResponse>.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("bets/api/bets/commitStyle.action")
    Call<EvaluationBaseBen<SimpleResponse>> commitStyle(@Body RequestBody route);

    //上传维度
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("bets/api/bets/commitDimension.action")
    Call<EvaluationBaseBen<SimpleResponse>> commitDimension(@Body RequestBody route);


    //获取测评首页信息
    @GET("bets/api/bets/index.action")
    Call<EvaluationBaseBen<EvaluationHomeInfo>> getEvaluationHomeInfo(@Query("stuuuid") String stuUuid);
    //通过输入的学号获取学生基本信息
    @GET("bicp/api/bsrs/queryStudentInfoByMobileBets.action")
    Call<EvaluationBaseBen<StudentBaseInfo>> getStudentBaseInfo(@Query("stuCode") String stuCode);
}
