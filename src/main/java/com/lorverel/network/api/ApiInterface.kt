/*
 * Declares the backend's Retrofit endpoints as suspend functions, so they must be called from a
 * coroutine, and each reply comes back wrapped in BaseResponse. Most payload types are nullable,
 * but userLogin declares a non-null LoginUser. Every endpoint sends the same static header, whose
 * name matches URL_NAME and whose value is URL_CHANGE from HttpConstant. Inputs arrive as a
 * request body, a query parameter, or, for uploads, a multipart part plus a type query. saveMyMenu
 * sends a bare list of ids as its body, and loadWorkBenchMyMenu is a POST with no body at all.
 */
package com.lorverel.network.api

import com.lorverel.common.model.request.MessageRequest
import com.lorverel.common.model.request.UniInfo
import com.lorverel.common.model.request.User
import com.lorverel.common.model.request.WorkBenchMenuRequest
import com.lorverel.common.model.response.LoginUser
import com.lorverel.common.model.response.MessageNetBean
import com.lorverel.common.model.response.ScanData
import com.lorverel.common.model.response.UniMPVersionInfo
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.network.constant.URL_CHANGE
import com.lorverel.network.response.BaseResponse
import com.lorverel.network.response.ListResponse

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Any failure thrown here, such as a retrofit2.HttpException for a non-2xx status or an IO error,
 * is among the kinds that ExceptionHandler.handleException turns into an ApiException.
 */
interface ApiInterface {

    //登录
    @Headers("url_name:$URL_CHANGE")
    @POST("zhxy/users/login")
    suspend fun userLogin(@Body user: User): BaseResponse<LoginUser>

    //上传文件
    @Headers("url_name:$URL_CHANGE")
    @Multipart
    @POST("uploadController/upload")
    suspend fun uploadFile(
        @Query("type") type: String,
        @Part file: MultipartBody.Part,
    ): BaseResponse<List<String>?>

    //获取画像数据
    @Headers("url_name:$URL_CHANGE")
    @GET("jshx/zhcx/getTeacherScoreAll")
    suspend fun loadPortraitData(): BaseResponse<String?>

    //获取扫码数据
    @Headers("url_name:$URL_CHANGE")
    @GET("qrcode/queryByCode")
    suspend fun loadScanData(@Query("code") code: String): BaseResponse<ScanData?>

    //获取消息列表
    @Headers("url_name:$URL_CHANGE")
    @POST("wfTodo/getWorkFlowList")
    suspend fun loadMessageList(@Body request: MessageRequest): BaseResponse<ListResponse<MessageNetBean>?>

    //获取工作台菜单
    @Headers("url_name:$URL_CHANGE")
    @POST("zhxy/users/permissionsApp/GetUserPower")
    suspend fun loadWorkBenchMenu(@Body menuRequest: WorkBenchMenuRequest): BaseResponse<List<WorkbenchNetBean>?>

    //获取我的工作台数据
    @Headers("url_name:$URL_CHANGE")
    @POST("app/individualCenter/permission/getCustomPermissionList")
    suspend fun loadWorkBenchMyMenu(): BaseResponse<List<WorkbenchNetBean>?>

    //保存我的菜单
    @Headers("url_name:$URL_CHANGE")
    @POST("app/individualCenter/permission/setCustomPermission")
    suspend fun saveMyMenu(@Body menuIds: List<String>): BaseResponse<String?>

    //会议签到
    @Headers("url_name:$URL_CHANGE")
    @POST("xtbgMeeting/meetingSign")
    suspend fun meetingSign(@Body data: HashMap<String, Any>): BaseResponse<String?>

    //uni版本更新
    @Headers("url_name:$URL_CHANGE")
    @POST("app/uniUpdate/getWhetherUpdateUniApp")
    suspend fun checkUniVersion(@Body uniInfo: UniInfo): BaseResponse<UniMPVersionInfo?>
}
