/*
 * Runs network calls in viewModelScope on the main thread and turns any exception into an error
 * code and message for a callback instead of letting it propagate. launchUI passes any suspend
 * block through safeApiCall. launchUIWithResult uses safeApiCallWithResult, which runs a
 * BaseResponse-returning block on IO with a timeout, turns failed responses into ApiException,
 * stores any returned token and unwraps the result. Both error paths map the exception through
 * ExceptionHandler and show the login-expired dialog for an unauthorized code before calling
 * errorBlock.
 */
package com.lorverel.network.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.common.view.MessageDialog
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.manager.ActivityManager
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.error.ApiException
import com.lorverel.network.error.ERROR
import com.lorverel.network.error.ExceptionHandler
import com.lorverel.network.manager.TokenManager
import com.lorverel.network.response.BaseResponse
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * ViewModel基类
 */
open class BaseViewModel : ViewModel() {

    fun launchUI(errorBlock: (errCode: Int, errMsg: String) -> Unit, responseBlock: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            safeApiCall(errorBlock){ responseBlock() }
        }
    }

    suspend fun <T> safeApiCall(errorBlock: suspend (errCode: Int, errMsg: String) -> Unit, responseBlock: suspend () -> T): T? {
        try {
            return responseBlock()
        } catch (e: Exception) {
            // 协程已取消（如 ViewModel 已清除）时不作为错误处理
            coroutineContext.ensureActive()
            e.printStackTrace()
            LogUtil.e(e)
            e.apply {
                //处理异常
                val error = ExceptionHandler.handleException(this)
                // When the mapped code is the unauthorized one, loginExpire runs first and
                // errorBlock is still called afterwards.
                if (ERROR.UNAUTHORIZED.code == error.errCode) {
                    loginExpire()
                }
                errorBlock(error.errCode,error.errMsg)
            }
        }
        // Null is returned after any handled exception, so only errorBlock tells a failure apart
        // from a block that itself returned null.
        return null
    }

    //有返回值，挂起
    fun <T> launchUIWithResult(responseBlock: suspend () -> BaseResponse<out T>?, errorBlock: ((errCode: Int, errMsg: String) -> Unit), successBlock: (res: T) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            //处理异常
            var failed = false
            // safeApiCallWithResult returns null both on error and on a null response or result,
            // so this flag is what tells them apart; a null without an exception still reaches
            // successBlock as a null cast to T.
            val result = safeApiCallWithResult({ errCode, errMsg -> failed = true; errorBlock(errCode, errMsg) }) { responseBlock() }
            // on failure only errorBlock is called
            @Suppress("UNCHECKED_CAST")
            if (!failed) successBlock.invoke(result as T)
        }
    }

    suspend fun <T> safeApiCallWithResult(errorBlock: ((errCode: Int, errMsg: String) -> Unit), responseBlock: suspend () -> BaseResponse<out T>?): T? {
        try {
            //IO线程
            val response = withContext(Dispatchers.IO) {
                //超时
                withTimeout(120000L) {
                    // Runs under a 120000 ms limit on the IO dispatcher; a timeout raises
                    // TimeoutCancellationException, which the catch below handles as an ordinary
                    // error because the outer coroutine is still active.
                    responseBlock()
                }
            }

            // A null response returns null without calling errorBlock.
            response ?: return null

            if (response.isFailed()) {
                // A failed response is turned into an ApiException carrying its resultCode, so it
                // goes through the same catch path as transport errors.
                throw (ApiException(response.resultCode, response.message!!))
            }

            // The token is saved only for a successful response whose token is neither null nor
            // empty.
            if (response.token != null && response.token != "") { //保存返回的token
                TokenManager.saveToken(response.token)
            }

            return response.result
        } catch (e: Exception) {
            // 协程已取消（如 ViewModel 已清除）时不作为错误处理
            coroutineContext.ensureActive()
            e.printStackTrace()
            LogUtil.e(e)
            e.apply {
                //处理异常
                val error = ExceptionHandler.handleException(this)
                if (ERROR.UNAUTHORIZED.code == error.errCode) {
                    loginExpire()
                }
                errorBlock(error.errCode,error.errMsg)
            }
        }
        return null
    }

    /**
     * 上传文件
     *
     * @param file 文件
     * @return 结果
     */
    fun getFilePart(file: File): MultipartBody.Part {
        @Suppress("DEPRECATION")
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The form field is named "file" and carries the file's own name.
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

    /**
     * 登录失效处理
     */
    private fun loginExpire() {
        // The top activity is the host for the dialog and the context for SPUtil.
        val activity = ActivityManager.top() as FragmentActivity

        val haveLogin: Boolean = SPUtil[activity,"is_login",false] as Boolean

        // The dialog appears only when the stored "is_login" flag is true; it defaults to false
        // when the flag is absent.
        if (haveLogin){
            MessageDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("登录已过期,请重新登录。")
                .setAutoDismiss(true)
                .setShowCancel(false)
                .setCancelable(false)
                .setonConfirmListener {
                    // On confirm, the login flag and token are cleared before every activity is
                    // finished and the login route is opened.
                    SPUtil.remove(activity, "is_login")

                    TokenManager.clearToken()
                    ActivityManager.finishAllActivity()
                    ARouter.getInstance()
                        .build("/login/activity/login")
                        .navigation()
                }.show()
        }
    }

}
