package com.lorverel.main.workbench

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.lorverel.common.model.request.WorkBenchMenuRequest
import com.lorverel.common.model.response.WorkBenchMenuAndroidParamBean
import com.lorverel.common.model.response.WorkbenchContentBean
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.common.model.response.WorkbenchTitleBean
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.GsonTransUtil
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.error.ERROR
import com.lorverel.network.manager.ApiManager
import com.lorverel.unimp.UniMPViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkBenchViewModel : UniMPViewModel() {

    val mWorkBenchMenuData = MutableLiveData<List<List<MultiItemEntity>>>()


    /**
     * 获取控制台菜单
     */
    fun getWorkBenchMenuData(menuRequest: WorkBenchMenuRequest) {
        // Runs on the main dispatcher so results can be assigned to the LiveData directly with
        // value rather than postValue.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                //我的控制台数据
                val myMenuData = safeApiCallWithResult({ code, msg -> if (code != ERROR.UNKNOWN.code) TipsToast.showTips(msg) }) {
                    ApiManager.api.loadWorkBenchMyMenu()
                }
                var myMenuList: List<MultiItemEntity> = arrayListOf()
                if (!myMenuData.isNullOrEmpty()) {
                    myMenuList = createMyMenuList(myMenuData)
                }

                //控制台所有数据
                val allMenuData = safeApiCallWithResult({ code, msg -> if (code != ERROR.UNKNOWN.code) TipsToast.showTips(msg) }) {
                    ApiManager.api.loadWorkBenchMenu(menuRequest)
                }
                // LinkedHashMap keeps the server's order. Entries with an empty module are
                // dropped. For a duplicate module, the later bean replaces the earlier one but
                // keeps the first one's position.
                val menuMap = LinkedHashMap<String, WorkbenchNetBean>()
                if (!allMenuData.isNullOrEmpty()) {
                    allMenuData.forEach { bean ->
                        if (!TextUtils.isEmpty(bean.module)) {
                            menuMap[bean.module] = bean
                        }
                    }
                }

                //全部数据列表显示
                mWorkBenchMenuData.value = createAllMenuList(menuMap, myMenuList)

            } catch (e: Exception) {
                LogUtil.e(e)
                // 出错时也通知页面结束刷新，保留已显示的菜单
                mWorkBenchMenuData.value = mWorkBenchMenuData.value
            }
        }
    }

    /**
     * 拼接数据：
     * 1.我的
     */
    private fun createMyMenuList(menuList: List<WorkbenchNetBean>): List<MultiItemEntity> {
        val myMenuData = arrayListOf<MultiItemEntity>()
        val myMenuBean = WorkbenchTitleBean("我的控制台")
        val localSaved = ArrayList<WorkbenchContentBean>()

        for (bean in menuList) {
            var paramBean = WorkBenchMenuAndroidParamBean()
            if (bean.android.isNotEmpty()) {
                // The android field is parsed only when GsonTransUtil.getJSONType accepts it.
                // Otherwise the default WorkBenchMenuAndroidParamBean is used.
                if (GsonTransUtil.getJSONType(bean.android)) {
                    paramBean = GsonTransUtil.fromJson(bean.android, WorkBenchMenuAndroidParamBean::class.java)
                }
            }
            // Falls back to name when module is empty.
            val contentBean = WorkbenchContentBean(
                name = if (!TextUtils.isEmpty(bean.module)) bean.module else bean.name,
                title = "我的控制台",
                urlJava = paramBean.shipARouterJava,
                urlNet = paramBean.shipARouterNet,
                id = bean.id,
                uniApp = bean.uniUrl,
                uniAppFieldName = bean.uniId,
                uniTable = bean.uniTable,
                urlImage = bean.menuUrl,
                image = bean.uniImage,
                children = if (!bean.children.isNullOrEmpty()) bean.children.toMutableList() else arrayListOf(),
                applicationType = paramBean.applicationType,
                applicationName = paramBean.applicationName,
                menuType = bean.menuType,
                redirect = bean.redirect,
                parentId = bean.parentId
            )
            localSaved.add(contentBean)
            myMenuBean.addSubItem(contentBean)
        }
        // The title row is added only when at least one item was added under it.
        if (!myMenuData.contains(myMenuBean) && !myMenuBean.subItems.isNullOrEmpty()) {
            myMenuData.add(myMenuBean)
        }

        // This method only runs for a non-empty response, so the cache is never overwritten with
        // an empty list. The fallback in createAllMenuList reads this key.
        val tableName = getTableName()
        val json = GsonTransUtil.toJson(localSaved)
        SPUtil.put(MyAppHelper.getApplication(), tableName, "workbench_my_menu_list", json)

        return myMenuData
    }

    /**
     * 拼接数据：
     * 所有+我的+更多功能
     */
    private fun createAllMenuList(menuMap: Map<String, WorkbenchNetBean>, myMenuList: List<MultiItemEntity>): List<List<MultiItemEntity>> {
        val menuData = arrayListOf<List<MultiItemEntity>>()

        //SP保存的表名称
        val tableName = getTableName()

        //A.使用接口返回的我的数据
        if (myMenuList.isNotEmpty()) {
            // The "my" group is always the first group in the result.
            menuData.add(0, myMenuList)
        }
        //B.使用本地保存的我的数据
        else {
            // The "[]" default makes the parse yield an empty list when nothing is cached. The
            // title row is still added with no items.
            val myMenuLocal = SPUtil.get(MyAppHelper.getApplication(), tableName, "workbench_my_menu_list", "[]") as String
            val myMenuData = arrayListOf<MultiItemEntity>()
            val myMv = WorkbenchTitleBean("我的控制台")
            val myMenuList: List<WorkbenchContentBean> = GsonTransUtil.fromJson(myMenuLocal, object : TypeToken<List<WorkbenchContentBean>>() {}.type)
            myMv.subItems = myMenuList
            myMenuData.add(myMv)
            menuData.add(myMenuData)
        }

        //A.不拼接 本地有的数据
        if (menuMap.isNotEmpty()) {
            //1.拼接
            addMoreFunction(menuMap, menuData)
            //2.保存
            val json = GsonTransUtil.toJson(menuMap)
            // Saved only when the server returned modules, so an empty response keeps the last
            // saved map.
            SPUtil.put(MyAppHelper.getApplication(), tableName, "workbench_menu_list", json)
        }
        //B.拼接 本地有的数据
        else {
            // An empty default skips parsing, leaving only the "my" group when nothing has been
            // saved.
            val json = SPUtil.get(MyAppHelper.getApplication(), tableName, "workbench_menu_list", "") as String
            if (!TextUtils.isEmpty(json)) {
                val localMenuMap: LinkedHashMap<String, WorkbenchNetBean> = GsonTransUtil.fromJson(json, object : TypeToken<LinkedHashMap<String, WorkbenchNetBean>>() {}.type)
                addMoreFunction(localMenuMap, menuData)
            }
        }

        return menuData
    }

    /**
     * 2.更多功能
     */
    private fun addMoreFunction(mMap: Map<String, WorkbenchNetBean>, mList: MutableList<List<MultiItemEntity>>) {
        val addSaved = ArrayList<WorkbenchContentBean>()
        // Each module that has children becomes its own group, appended in map order after the
        // "my" group.
        for (bean in mMap.entries) {

            if (!bean.value.children.isNullOrEmpty()) {

                val mv = WorkbenchTitleBean(title = bean.value.module)
                val cList = arrayListOf<MultiItemEntity>()

                bean.value.children.forEach { contentBean ->

                    var paramBean = WorkBenchMenuAndroidParamBean()
                    if (contentBean.android.isNotEmpty()) {
                        if (GsonTransUtil.getJSONType(contentBean.android)) {
                            paramBean = GsonTransUtil.fromJson(contentBean.android, WorkBenchMenuAndroidParamBean::class.java)
                        }
                    }
                    val cb = WorkbenchContentBean(
                        name = contentBean.module,
                        title = bean.value.module,
                        //android
                        fun_code = paramBean.fun_code,
                        urlJava = paramBean.shipARouterJava,
                        urlNet = paramBean.shipARouterNet,
                        id = contentBean.id,
                        uniApp = contentBean.uniUrl,
                        uniAppFieldName = contentBean.uniId,
                        uniTable = contentBean.uniTable,
                        lcId = contentBean.lcId,
                        urlImage = contentBean.menuUrl,
                        image = contentBean.uniImage,
                        children = if (!contentBean.children.isNullOrEmpty()) contentBean.children.toMutableList() else arrayListOf(),
                        applicationType = paramBean.applicationType,
                        applicationName = paramBean.applicationName,
                        menuType = contentBean.menuType,
                        redirect = contentBean.redirect,
                        parentId = contentBean.parentId
                    )
                    mv.addSubItem(cb)
                    addSaved.add(cb)
                }
                if (!cList.contains(mv) && !mv.subItems.isNullOrEmpty()) {
                    cList.add(mv)
                    mList.add(cList)
                }
            }

        }

        // Holds the items of all modules in one flat list. It is written on every call, including
        // as an empty list when no module has children.
        val tableName = getTableName()
        val json = GsonTransUtil.toJson(addSaved)
        SPUtil.put(MyAppHelper.getApplication(), tableName, "workbench_all_menu_list", json)
    }

    /**
     * 保存的表名称
     */
    private fun getTableName(): String {
        // Cache keys are scoped per user. For example, user_name "u" and user_id "7" give the
        // table "u_7".
        val userName = SPUtil.get(MyAppHelper.getApplication(), "user_name", "") as String
        val userId = SPUtil.get(MyAppHelper.getApplication(), "user_id", "") as String
        return "${userName}_${userId}"
    }

}
