/*
 * Builds the message screen's data and handles QR scan results. getMessageAllData runs two
 * requests one after the other on the main coroutine: the message list, then the "my console"
 * menu. It turns them into one list of MessageMultiItem and publishes it through messageData. When
 * the type is 待办, it also posts the pending count on the sticky "refreshMessageTab" bus.
 * onScanResult sorts a scan string by its shape: a web page, a server lookup, asset receive,
 * meeting sign-in or PC login. When the server returns no menu, the menu list falls back to a
 * per-account JSON copy kept in SPUtil.
 */
package com.lorverel.main.message

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.model.app.ScanInfo
import com.lorverel.common.model.response.MessageMultiItem
import com.lorverel.common.model.response.MessageNetBean
import com.lorverel.common.model.response.WorkBenchMenuAndroidParamBean
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.common.view.MessageDialog
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.GsonTransUtil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.error.ERROR
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.response.ListResponse
import com.lorverel.unimp.UniMPViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageViewModel : UniMPViewModel() {

    /**
     * 消息数据
     */
    val messageData = MutableLiveData<MutableList<MessageMultiItem>>()

    /**
     * 人像采集数据
     */
    fun loadPortraitData() = launchUIWithResult(
        // 接口请求
        { fetchPortraitData() },
        // 错误
        PortraitErrorNoOp,
        // 成功
        { }
    )

    /**
     * 处理扫码数据
     */
    fun onScanResult(activity: FragmentActivity, scanStr: String) {
        // The branches are tried in order, so any string that passes isHttpUrl opens as a web
        // page, even if it also starts with "api_" or a brace.
        if (isHttpUrl(scanStr)) {
            ARouter.getInstance().build("/login/activity/policy").withString("title","扫码结果").withString("webUrl",scanStr).navigation()
        } else if (scanStr.startsWith("api_")) {
            // Only the prefix is removed, so "api_123" is looked up as scan id "123".
            loadScanData(scanStr.removePrefix("api_"))
        } else {
            // Only text that both starts with "{" and ends with "}" is parsed as ScanInfo; any
            // other text falls through to the toast at the end.
            if (scanStr.startsWith("{") && scanStr.endsWith("}")) {
                val scanInfo = GsonTransUtil.fromJson(scanStr, ScanInfo::class.java)
                // Asset receive is checked first, so it wins over any meeting or login fields in
                // the same payload.
                if (TextUtils.equals(scanInfo.type, "assetsReceive")) {
                    // receiveNum is inserted into the query string exactly as it is, without
                    // encoding.
                    startUniMP("__UNI__43A4005", "pages/asset/AssetInformationView?receiver_num=${scanInfo.receiveNum}")
                    return
                }
                // Meeting sign-in needs both meetingGuid and signInCode; if only one is present,
                // the code goes on to the login check.
                if (!TextUtils.isEmpty(scanInfo.meetingGuid)
                    && !TextUtils.isEmpty(scanInfo.signInCode)
                ) {
                    // 会议签到
                    meetingSign(scanInfo)
                    return
                }
                // 只向本校服务器授权登录，令牌不发往其他地址
                if (!TextUtils.isEmpty(scanInfo.id) && scanInfo.url.orEmpty().startsWith(SchoolConfig.getBaseUrl())) {
                    // Each matched branch returns early, which keeps the raw-text toast below from
                    // also showing.
                    loginPC(activity, scanInfo)
                    return
                }
                //其他类型
                TipsToast.showTips(scanStr)
                return
            }
            //其他类型
            TipsToast.showTips(scanStr)
        }
    }

    /**
     * 获取扫码数据并打开对应小程序
     */
    private fun loadScanData(scanId: String) {
        launchUIWithResult(
            // 接口请求
            { fetchScanData(scanId) },
            // 错误
            ScanDataErrorTips,
            // 成功
            {
                // A null result does nothing; a mini-program opens only when both uniId and uniUrl
                // are non-empty.
                it?.let { data ->
                    if (!TextUtils.isEmpty(data.uniId) && !TextUtils.isEmpty(data.uniUrl)) {
                        var uniUrl = data.uniUrl
                        if (!TextUtils.isEmpty(data.dataId)) {
                            // dataId is added with "&" or "?" depending on whether a query string
                            // already exists. For example, "pages/a?x=1" with dataId 7 becomes
                            // "pages/a?x=1&dataId=7", and "pages/a" becomes "pages/a?dataId=7".
                            uniUrl += if (uniUrl!!.contains("?")) "&dataId=${data.dataId}" else "?dataId=${data.dataId}"
                        }
                        startUniMP(data.uniId!!, uniUrl!!)
                    }
                }
            }
        )
    }

    /**
     * 会议签到
     */
    private fun meetingSign(scanInfo: ScanInfo) {
        // Null ScanInfo fields are sent as empty strings, and the username comes from the stored
        // "user_name", which defaults to "".
        val params = HashMap<String, Any>().apply {
            put("type", scanInfo.type ?: "")
            put("signInCode", scanInfo.signInCode ?: "")
            put("meetingGuid", scanInfo.meetingGuid ?: "")
            put("username", SPUtil.get(MyAppHelper.application, "user_name", "") as String)
        }
        launchUIWithResult(
            // 接口请求
            { fetchMeetingSign(params) },
            // 错误
            {
                // After showing the error message, the error path still opens the conference home
                // page, so success and failure both end in the same mini-program.
                errorCode, errorMsg ->
                TipsToast.showTips(errorMsg)
                startUniMP("__UNI__70B54E1", "pages/ConferenceHome/ConferenceHome")
            },
            // 成功
            {
                startUniMP("__UNI__70B54E1", "pages/ConferenceHome/ConferenceHome")
            }
        )
    }

    /**
     * 显示扫码登录弹框
     */
    private fun loginPC(activity: FragmentActivity, scanInfo: ScanInfo) {
        // The dialog is posted to the window's decor view with an 888 ms delay, so it is built on
        // the UI thread only after that wait. Confirming hands the activity and scan data to
        // PcLoginAction.
        activity.window.decorView.postDelayed({
            MessageDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("是否授权登录")
                .setAutoDismiss(true)
                .setShowCancel(true)
                .setCancelable(false)
                .setonCancelListener(PcLoginDialogNoOp)
                .setonConfirmListener(PcLoginAction(activity, scanInfo))
                .show()
        }, 888)
    }

    /**
     * 获取待办事项列表和我的控制台列表清单
     */
    fun getMessageAllData(type: String) {
        // Both requests run in sequence inside this coroutine, so the workbench request starts
        // only after the message request has finished.
        viewModelScope.launch(Dispatchers.Main) {
            // Any exception is only logged, and in that case messageData and the bus are left
            // unchanged.
            try {
                // 获取待办事项列表清单
                val messageData: ListResponse<MessageNetBean>? =
                    safeApiCallWithResult({ errorCode, _ ->
                        // 错误码暂不处理
                        when (errorCode) {
                            // Both branches are empty, so every error is ignored here; a null
                            // result is treated below as "no data".
                            ERROR.UNKNOWN.code -> {}
                            ERROR.TIMEOUT_ERROR.code -> {}
                        }
                    }, { fetchMessageList(type) })
                // 获取我的控制台列表清单
                val workbenchData: List<WorkbenchNetBean>? =
                    safeApiCallWithResult({ errorCode, _ ->
                        // 错误码暂不处理
                        when (errorCode) {
                            ERROR.UNKNOWN.code -> {}
                            ERROR.TIMEOUT_ERROR.code -> {}
                        }
                    }, { ApiManager.api.loadWorkBenchMyMenu() })
                val msgList = mutableListOf<MessageMultiItem>()
                var pendingNumber = 0
                // A null response or empty records produces a single empty placeholder item, which
                // still appears before the menu item.
                if (messageData == null || messageData.records.isEmpty()) {
                    // 空白消息页
                    msgList.add(MessageMultiItem(itemType = ITEM_TYPE_EMPTY))
                } else {
                    // 待办、已办事项
                    for (item in messageData.records) {
                        if (!TextUtils.isEmpty(item.uniUrl)) {
                            // 待办?scrollCurrent=0，已办?scrollCurrent=1
                            var scrollCurrent = if (TextUtils.equals("待办", type)) 0 else 1
                            // This changes the fetched bean itself, so the item built just below
                            // carries the extended URL.
                            item.uniUrl += if (item.uniUrl.contains("?")) "&scrollCurrent=${scrollCurrent}" else "?scrollCurrent=${scrollCurrent}"
                        }
                        msgList.add(
                            MessageMultiItem(
                                ITEM_TYPE_MESSAGE, item.uniImage,
                                item.todoNum, item.title, item.name, item.createTime, item.android, item.uniId, item.uniUrl
                            )
                        )
                        if (TextUtils.equals("待办", type)) {
                            pendingNumber += item.todoNum.toInt()
                        }
                    }
                }
                // 我的控制台
                val myMenuList = createMyMenuList(workbenchData)
                // The menu item is added last, after either the message items or the placeholder.
                msgList.add(
                    MessageMultiItem(itemType = ITEM_TYPE_MENU, menuData = myMenuList)
                )
                // setValue is allowed here because the coroutine runs on Dispatchers.Main.
                this@MessageViewModel.messageData.setValue(msgList)

                if (TextUtils.equals("待办", type)) {//待办消息
                    val messageAllData: MutableMap<String, Any> = LinkedHashMap()
                    messageAllData[type] = pendingNumber
                    // The map holds one entry keyed by type, such as {"待办": 5}. Setting stickData
                    // lets subscribers that register later still receive the latest count.
                    LiveDataBus.with<MutableMap<String, Any>>("refreshMessageTab").stickData = messageAllData
                }
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
    }

    /**
     * 构建我的控制台列表
     */
    private fun createMyMenuList(menuList: List<WorkbenchNetBean>?) = mutableListOf<WorkbenchContentBean>().also { list ->
        if (!menuList.isNullOrEmpty()) {
            for (item in menuList) {
                var jsonAndroid = WorkBenchMenuAndroidParamBean()
                // The android field is parsed only when it is non-empty and getJSONType accepts
                // it; otherwise the routing fields stay at the defaults of
                // WorkBenchMenuAndroidParamBean.
                if (item.android.length > 0 && GsonTransUtil.getJSONType(item.android)) {
                    jsonAndroid =
                        GsonTransUtil.fromJson(item.android, WorkBenchMenuAndroidParamBean::class.java)
                }
                list.add(
                    WorkbenchContentBean(
                        id = item.id, name = if (item.module.isNullOrEmpty()) item.name else item.module,
                        title = "我的控制台", urlJava = jsonAndroid.shipARouterJava,
                        urlNet = jsonAndroid.shipARouterNet, uniApp = item.uniUrl, uniAppFieldName = item.uniId,
                        uniTable = item.uniTable, urlImage = item.menuUrl, image = item.uniImage,
                        children = if (item.children.isNullOrEmpty()) mutableListOf() else {
                            item.children.toMutableList()
                        }, applicationType = jsonAndroid.applicationType, applicationName = jsonAndroid.applicationName,
                        menuType = item.menuType, redirect = item.redirect, parentId = item.parentId,
                    )
                )
            }
            // The built list is saved as JSON under "workbench_my_menu_list" in a store named from
            // user_name and user_id, so each account keeps its own copy.
            SPUtil.put(MyAppHelper.application, "${SPUtil.get(MyAppHelper.application, "user_name", "")}_" + SPUtil.get(MyAppHelper.application, "user_id", "") as String, "workbench_my_menu_list", GsonTransUtil.toJson(list))
        } else {
            // When the server list is null or empty, the code reads that same per-account entry;
            // an empty string leaves the menu list empty.
            val myMenuString = SPUtil.get(MyAppHelper.application, "${SPUtil.get(MyAppHelper.application, "user_name", "")}_" + SPUtil.get(MyAppHelper.application, "user_id", "") as String, "workbench_my_menu_list", "") as String
            if (!TextUtils.isEmpty(myMenuString)) {
                // The TypeToken carries the generic List element type, which Gson needs to rebuild
                // WorkbenchContentBean items.
                val menuList = GsonTransUtil.fromJson<MutableList<WorkbenchContentBean>>(myMenuString, object : TypeToken<List<WorkbenchContentBean>>() {}.type)
                list.addAll(menuList)
            }
        }
    }
}
