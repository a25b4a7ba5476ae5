/*
 * Holds one workbench menu entry and lets it be passed between Android components as a Parcelable,
 * while a multi-item list adapter treats it as a MultiItemEntity. writeToParcel and the Parcel
 * constructor form a pair that writes and reads every field in one fixed order. CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.lorverel.common.model.response

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

 /**
  * String fields default to an empty string, but values restored from a Parcel can be null. list
  * nests further beans of this same type, while children holds WorkbenchNetBean entries.
  */
 data class WorkbenchContentBean(
     val image: String? = "",
     val name: String? = "",
     val title: String? = "",
     val fun_code : String? = "",

     val urlJava: String? = "",//Java_url
     val urlNet: String? = "",//Net_url
     val id : String?= "",
     val uniApp:String? = "",//uni_app_url
     /*uniAppFieldName:
    *  类型:String
    *  描述:uni_app在工作标签上显示的字段*/
     val uniAppFieldName:String? = "",
     val uniTable:String? = "",//uni_app
     val lcId :String? = "",//lc_id
     val url: String? = "",//url  pc端链接地址
     val urlImage : String? = "",//image_url

     /*paperlessId:String 办理id  */
     val paperlessId : String? = "",

     //是否显示在我的常用     0:否  1:是
     var isShow : String ?= "",
     var list: List<WorkbenchContentBean>? = ArrayList(),
    var children : List<WorkbenchNetBean> = arrayListOf(),
    val applicationType :String ?= "",
    val applicationName :String ?= "",
    val menuType :String ?= "",
    val redirect :String ?= "",
    val parentId :String ?= ""


) : MultiItemEntity, Parcelable {
    /**
     * Reads values by position in the order writeToParcel writes them: fifteen strings, then list,
     * then children, then five strings. Changing a field in only one of the two places shifts
     * every later value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            ArrayList<WorkbenchContentBean>().apply { source.readList(this, WorkbenchContentBean::class.java.classLoader) },
            ArrayList<WorkbenchNetBean>().apply { source.readList(this, WorkbenchNetBean::class.java.classLoader) },
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(fun_code)
        dest.writeString(urlJava)
        dest.writeString(urlNet)
        dest.writeString(id)
        dest.writeString(uniApp)
        dest.writeString(uniAppFieldName)
        dest.writeString(uniTable)
        dest.writeString(lcId)
        dest.writeString(url)
        dest.writeString(urlImage)
        dest.writeString(paperlessId)
        dest.writeString(isShow)
        // Each nested bean is parcelled through this same method, recursively.
        dest.writeList(list)
        dest.writeList(children)
        dest.writeString(applicationType)
        dest.writeString(applicationName)
        dest.writeString(menuType)
        dest.writeString(redirect)
        dest.writeString(parentId)
    }

    /**
     * Prints only some of the fields, so fields such as fun_code, isShow, children and parentId
     * never appear in this text.
     */
    override fun toString(): String {
        return "WorkbenchContentBean(image=$image, name=$name, title=$title, urlJava=$urlJava, urlNet=$urlNet, id=$id, uniApp=$uniApp, uniAppFieldName=$uniAppFieldName, url=$url, urlImage=$urlImage, list=$list)"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every instance reports item type 1, so the adapter gives all of these beans one view type.
     */
    override fun getItemType(): Int {
        return 1
    }

     companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<WorkbenchContentBean> = object :
             Parcelable.Creator<WorkbenchContentBean> {
             override fun createFromParcel(source: Parcel): WorkbenchContentBean {
                 return WorkbenchContentBean(source)
             }

             override  fun newArray(size: Int): Array<WorkbenchContentBean?> {
                 return arrayOfNulls(size)
             }
         }
     }


 }
