/*
 * Shows the login screen, or skips straight to the home route when shared preferences already mark
 * the user as logged in. A login request goes through the view model's userLogin, and the activity
 * watches userLoginData and userLoginError; on success it writes the returned user fields to
 * preferences, opens home and finishes. The server address is stored under "base_url" and can be
 * changed by scanning a QR code that starts with "hxkr:" or through a hidden popup opened by
 * tapping the logo. Both paths go through changeBaseUrl, and debounced text changes in the two
 * fields decide whether the clear button and password eye are shown.
 */
package com.lorverel.login.login

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.manager.ScanManager
import com.lorverel.common.model.request.User
import com.lorverel.framework.base.BaseMvvmActivity
import com.lorverel.framework.ext.textChangeFlow
import com.lorverel.framework.utils.MyDrawableUtil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.framework.utils.StatusBarUtil
import com.lorverel.framework.utils.TextViewUtil
import com.lorverel.framework.utils.Utils
import com.lorverel.login.R
import com.lorverel.login.databinding.ActivityLoginBinding
import com.lorverel.login.view.CustomLoginAddressBottomPopup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Route(path = "/login/activity/login")
class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>() {
    /**
     * True while the password field masks its text; the eye click listener flips it after swapping
     * the transformation method and icon.
     */
    private var isHidePassword: Boolean = true
    /**
     * Counts logo taps; the address popup opens only when it reaches exactly 6, and the popup's
     * onDismiss resets it to 0 so six more taps are needed.
     */
    var mClickNum: Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentForWindow(this)
        // 已经登录
        if (SPUtil.get(mActivity, "is_login", false) as Boolean) {
            // Passes any "push_data" extra on to the home screen so it can still be handled after
            // this screen is skipped.
            val pushData = intent.getStringExtra("push_data")
            if (!TextUtils.isEmpty(pushData)) {
                ARouter.getInstance().build("/main/activity/home")
                    .withString("push_data", pushData)
                    .navigation()
            } else {
                ARouter.getInstance().build("/main/activity/home").navigation()
            }
            // Finishing here and returning keeps the login screen out of the back stack and skips
            // the rest of the setup.
            finish()
            return
        }
        // Falls back to the built-in default name until a scanned code stores "app_school_name".
        mBinding.loginAppName.setText(SPUtil.get(mActivity, "app_school_name", "职教云办") as String)

        TextViewUtil.setTextColorGradient(
            mBinding.loginAppName,
            com.lorverel.common.R.color.white,
            com.lorverel.common.R.color.color_BFFDFF
        )

        MyDrawableUtil.setTextViewDrawable(
            mActivity,
            mBinding.loginUserName,
            R.mipmap.ic_login_name,
            0,
            14
        ) // 输入框左边显示的图标
        MyDrawableUtil.setTextViewDrawable(
            mActivity,
            mBinding.loginUserPassword,
            R.mipmap.ic_login_password,
            0,
            14
        )
        // Fills both fields only if the last successful login had the checkbox ticked; otherwise
        // the fields start empty.
        val isRemember = SPUtil.get(mActivity, "remember", false) as Boolean
        if (isRemember) {
            // 如果记住密码的话就设置账号密码为上次保存的
            mBinding.loginUserName.setText(SPUtil.get(mActivity, "username", "") as String)
            mBinding.loginUserPassword.setText(SPUtil.get(mActivity, "passWord", "") as String)
        }
    }

    override fun initData() {
        // Only a non-empty error replaces the tip text, so an empty value leaves whatever is
        // shown.
        mViewModel.userLoginError.observe(this) {
            if (!TextUtils.isEmpty(it))
                mBinding.loginResultTip.setText(it)
        }
        mViewModel.userLoginData.observe(this) {
            // The loading dialog opened by the login button is closed on every emission here,
            // including a null one.
            dismissLoading()
            if (it != null) {
                val name: String = mBinding.loginUserName.text.toString().trim()
                val password: String = mBinding.loginUserPassword.text.toString().trim()
                // 记住用户名和密码（不记住时不保存密码）
                SPUtil.put(mActivity, "remember", mBinding.loginCheckBox.isChecked)
                SPUtil.put(mActivity, "username", name)
                // When the checkbox is unticked, null is passed instead of the password, so the
                // login is not kept for the next start.
                SPUtil.put(mActivity, "passWord", if (mBinding.loginCheckBox.isChecked) password else null)
                // Setting "is_login" is what makes initView skip this screen on the next launch.
                SPUtil.put(mActivity, "is_login", true)
                SPUtil.put(mActivity, "avatar", it.avatar.toString())
                SPUtil.put(mActivity, "user_id", it.userid)
                SPUtil.put(mActivity, "personnel_id", it.rsid.toString())
                SPUtil.put(mActivity, "user_name", it.yhxm.toString())
                SPUtil.put(mActivity, "is_generation", it.isGeneration.toString())
                SPUtil.put(mActivity, "role_ids", it.roleids.toString())
                SPUtil.put(mActivity, "role_name", it.roleNames.toString())
                SPUtil.put(mActivity, "z_z_guid", it.zzGuid.toString())
                SPUtil.put(mActivity, "identity_type", it.identity.toString())
                // An empty prefix is stored as "" rather than its toString form.
                SPUtil.put(mActivity,"push_type",if (TextUtils.isEmpty(it.preffix)) "" else it.preffix.toString())
                ARouter.getInstance().build("/main/activity/home").navigation()
                finish()
            }
        }
    }

    override fun initListener() {
        // The button starts enabled; empty fields are caught in the click listener rather than by
        // disabling it.
        mBinding.loginButton.isEnabled = true
        // 设置用户名输入框文本变化监听
        setEditTextChange(mBinding.loginUserName)
        // 设置密码输入框文本变化监听
        setEditTextChange(mBinding.loginUserPassword)

        mBinding.ivScan.setOnClickListener {
            ScanManager.getInstance().setGoneView(mBinding.ivScan)
            ScanManager.getInstance().startScan(false,
                { data ->
                    try {
                        val code = data.content
                        if (code.startsWith("hxkr:")) {
                            val contentRepace = code.replace("hxkr:", "")
                            // Splitting always yields at least one element, so contents[0] exists
                            // even if no "&" is present.
                            val contents = contentRepace.split("&")
                            var requestUrl = contents[0]
                            var schoolCode = ""
                            if (contents.size > 1) {
                                schoolCode = contents[1]
                            }
                            var schoolName = ""
                            if (contents.size > 2) {
                                schoolName = contents[2]
                            }
                            var receiveStatus = "0"
                            if (contents.size > 3) {
                                receiveStatus = contents[3]
                            }
                            Log.i("hhhhh-IP", requestUrl)
                            Log.i("hhhhh-code", schoolCode)
                            Log.i("hhhhh-name", schoolName)
                            Log.i("hhhhh-status", receiveStatus)
                            // The address is normalized and stored before the school fields, and
                            // the displayed name is then reloaded from preferences.
                            changeBaseUrl(requestUrl)
                            SPUtil.put(mActivity, "app_school_code", schoolCode)
                            SPUtil.put(mActivity, "app_school_name", schoolName)
                            SPUtil.put(mActivity, "app_message_status", receiveStatus)
                            mBinding.loginAppName.setText(SPUtil.get(mActivity, "app_school_name", "职教云办") as String)
                            Utils.getUtils().showToast(schoolCode)
                        } else {
                            Utils.getUtils().showToast(data.content)
                        }
                    } catch (e: Exception) {
                        // Any exception while parsing or storing the scanned content ends up as a
                        // single error toast.
                        Utils.getUtils().showToast("二维码有误")
                    }
                })
        }

        mBinding.layoutLoginLogo.setOnClickListener {
            mClickNum += 1
            if ((mClickNum == 6)) {
                val hintStr = "当前链接:" + SchoolConfig.baseUrl
                val addressPopup = CustomLoginAddressBottomPopup(mActivity, hintStr)
                val popup = XPopup.Builder(mActivity).autoOpenSoftInput(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(addressPopup)
                    .show()
                // Inputs that are only a bare scheme are rejected; anything else is normalized by
                // changeBaseUrl, and the popup closes only after a value is accepted.
                addressPopup.setOnFinishClickListener(
                    object : CustomLoginAddressBottomPopup.OnFinishClickListener {
                        override fun onFinishClick(et_comment: EditText, content: String) {
                            if (!TextUtils.isEmpty(content)) {
                                if (("http://" == content || "https://" == content)) {
                                    Utils.getUtils().showToast("请输入正确的登录链接")
                                    return
                                }
                                changeBaseUrl(content)
                                popup.dismiss()
                            } else {
                                Utils.getUtils().showToast("请输入地址")
                            }
                        }

                        override fun onDismiss() {
                            mClickNum = 0
                        }
                    })
            }
        }

        // 删除按钮点击监听
        mBinding.loginInputDelete.setOnClickListener {
            mBinding.loginUserName.setText("")
        }
        // 密碼眼睛點擊
        mBinding.loginPasswordEye.setOnClickListener {
            // Each tap toggles between plain and masked text, and the icon tracks the new state.
            if (isHidePassword) {
                // 显示密碼
                mBinding.loginUserPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                mBinding.loginPasswordEye.setBackgroundResource(R.mipmap.ic_login_eye_close)
            } else {
                // 隐藏密碼
                mBinding.loginUserPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.loginPasswordEye.setBackgroundResource(R.mipmap.ic_login_eye_open)
            }
            isHidePassword = !isHidePassword
            // 重置密码输入框光标位置
            mBinding.loginUserPassword.setSelection(mBinding.loginUserPassword.text.toString().length)
        }
        // 登录点击
        mBinding.loginButton.setOnClickListener {
            // 去除错误文案
            mBinding.loginResultTip.setText("")
            // Whitespace is trimmed before checking, so a blank entry fails validation the same
            // way an empty one does.
            val name: String = mBinding.loginUserName.text.toString().trim()
            val password: String = mBinding.loginUserPassword.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                mBinding.loginResultTip.setText("请输入用户名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(password)) {
                mBinding.loginResultTip.setText("请输入密码")
                return@setOnClickListener
            }
            showLoading()
            // The result arrives through the userLoginData or userLoginError observers registered
            // in initData.
            mViewModel.userLogin(User(name, password))
        }
    }

    /**
     * 设置EditText的输入变化flow
     */
    private fun setEditTextChange(editText: EditText) {
        // flowOn moves only the upstream operators to IO, so onEach still runs in lifecycleScope's
        // main context and can touch views. Collection stops when the activity's lifecycle is
        // destroyed.
        editText.textChangeFlow()
            // 防抖
            .debounce(300)
            .flowOn(Dispatchers.IO)
            .onEach { updateLoginState() }
            .launchIn(lifecycleScope)
    }

    /**
     * 更新删除按钮和密码眼睛的可见状态
     */
    private fun updateLoginState() {
        val userName: String = mBinding.loginUserName.getText().toString()
        val password: String = mBinding.loginUserPassword.getText().toString()
        val hasName = userName.length > 0
        val hasPwd = password.length > 0
        // Any login error tip is cleared once typing settles for 300 ms.
        mBinding.loginResultTip.setText("")
        // 用户名删除按钮是否可见
        if (hasName) {
            mBinding.loginInputDelete.visibility = View.VISIBLE
        } else {
            mBinding.loginInputDelete.visibility = View.GONE
        }
        // 密码眼睛是否可见
        if (hasPwd) {
            mBinding.loginPasswordEye.visibility = View.VISIBLE
        } else {
            mBinding.loginPasswordEye.visibility = View.GONE
        }
    }

    /**
     * 修改请求地址
     */
    public fun changeBaseUrl(requestUrl: String) {
        var url = requestUrl
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://$url"
        }
        if(url.endsWith("/jeecg-boot")){
           // Adds the trailing slash to an address already ending in "/jeecg-boot", so the next
           // check does not append the path a second time.
           url = url.replace("/jeecg-boot", "/jeecg-boot/")
        }
        if (!url.endsWith("/jeecg-boot/")) {
            url += "/jeecg-boot/"
        }
        if(url.endsWith("//jeecg-boot/")){
            url = url.replace("//jeecg-boot/", "/jeecg-boot/")
        }

        // Only the stored preference changes here; this method does not touch
        // SchoolConfig.baseUrl, which the popup hint reads.
        SPUtil.put(mActivity, "base_url", url)
    }
}
