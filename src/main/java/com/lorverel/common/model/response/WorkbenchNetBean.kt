/*
 * Holds one workbench menu node, which may have nested nodes, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes seventeen strings and then the two lists. The
 * Parcel constructor reads them back in the same order. CREATOR rebuilds each node through that
 * constructor, and nested nodes are rebuilt the same way, so a whole tree survives the round trip.
 */
package com.lorverel.common.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * describe:我的工作台对象
 *
 */

data class WorkbenchNetBean(
    //		type	类型
    val type: String,
    //		module	String	所属模块
    val module: String,
    //		menuID	菜单id
    val menuID: String,
    //		menuUrl	String	菜单路由
    val menuUrl: String,
    //		menuImage	String	ios图片地址（如：xxx.png）
    val menuImage: String,
    //		uniUrl	String	无菜单图标路由（如：xxx/xxx/xxx）
    val uniUrl: String,
    //		uniId	无菜单图标id
    val uniId: String,
    //		uniTable	String	无菜单图标表名 （如：t_xx）
    val uniTable: String,
    val lcId: String,
    //		是否显示	是否显示：0不显示、1显示
    var isShow: String,
    //		uniImage	String	android图片地址（如：xxx.png）
    val uniImage: String,
    //    android相对路径
    val android: String,
    //		menuType	String	首页显示设置菜单类型
    val menuType: String,
    //name (菜名名称)
    val name: String,
    //    跳转地址	String
    val redirect: String,
    //    父节点ID
    val parentId: String,
    //    节点ID
    val id: String,
    //    树节点列表
    val list: MutableList<WorkbenchNetBean>,
    // 子级列表
    var children: MutableList<WorkbenchNetBean>
) : Parcelable {
    /**
     * Reads must match writeToParcel field for field. Adding, removing or reordering one field in
     * only one place shifts every later value into the wrong property. A null string read back
     * becomes "", so no restored property is null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        ArrayList<WorkbenchNetBean>().apply { source.readList(this, WorkbenchNetBean::class.java.classLoader) },
        ArrayList<WorkbenchNetBean>().apply { source.readList(this, WorkbenchNetBean::class.java.classLoader) }
    )

    /**
     * Returning 0 tells the framework that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order here is the wire order that the Parcel constructor depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(module)
        writeString(menuID)
        writeString(menuUrl)
        writeString(menuImage)
        writeString(uniUrl)
        writeString(uniId)
        writeString(uniTable)
        writeString(lcId)
        writeString(isShow)
        writeString(uniImage)
        writeString(android)
        writeString(menuType)
        writeString(name)
        writeString(redirect)
        writeString(parentId)
        writeString(id)
        // writeList writes each node as a Parcelable, which calls this method again for every
        // child, so deep trees cost time in proportion to their size.
        writeList(list)
        writeList(children)
    }

    /**
     * lcId, android, menuType, redirect, parentId and id are left out, so nodes that differ only
     * there print alike. The lists are printed recursively.
     */
    override fun toString(): String {
        return "WorkbenchNetBean(type='$type', module='$module', menuID='$menuID', menuUrl='$menuUrl', menuImage='$menuImage', uniUrl='$uniUrl', uniId='$uniId', uniTable='$uniTable', isShow='$isShow', uniImage='$uniImage',name='$name', list=$list, children=$children)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkbenchNetBean> = object : Parcelable.Creator<WorkbenchNetBean> {
            override fun createFromParcel(source: Parcel): WorkbenchNetBean = WorkbenchNetBean(source)
            override fun newArray(size: Int): Array<WorkbenchNetBean?> = arrayOfNulls(size)
        }
    }
}
