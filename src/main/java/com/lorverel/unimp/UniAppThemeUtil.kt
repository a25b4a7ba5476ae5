/*
 * Retints a uni mini-program's web files by swapping a fixed set of color codes for "#064850".
 * changeUniAppTheme picks the source of the files. If the SDK already holds the app and its
 * installed version code is at least the bundled one, the extracted files under its www folder are
 * rewritten in place. Otherwise the app tree is copied out of assets into filesDir/apps/<id>,
 * retinting on the way. Both paths end in replaceContentColor, and only page files plus
 * app-config-service.js, app-service.js, app-view.js and manifest.json are retinted.
 */
package com.lorverel.unimp

import android.text.TextUtils
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.log.LogUtil
import com.lorverel.framework.utils.GsonTransUtil
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

object UniAppThemeUtil {
    /**
     * 不更改主题的 uni小程序appID
     * */
    private val notChangeThemeAppList = listOf(
        "__UNI__FD01D60",
        "__UNI__07D8650",
        "__UNI__D3FC724",
        "__UNI__E919878",
        "__UNI__34A230F",
        "__UNI__1EC9D29",
        "__UNI__7893E29",
        "__UNI__9D1B59F",
    )

    /**
     * IDs in notChangeThemeAppList return at once. Any exception from the SDK, asset reads or file
     * writes is caught below and only logged, so the caller gets no signal of failure.
     */
    @JvmStatic
    fun changeUniAppTheme(uniAppId:String){
        //不需要更改主题
        if (notChangeThemeAppList.contains(uniAppId)) return

        try {
            if (DCUniMPSDK.getInstance().isExistsApp(uniAppId)) {
                val uniAppPath = getUniAppPath(uniAppId)
                // A null path means the SDK reports the app but no folder named after the ID was
                // found, so nothing is changed.
                if (TextUtils.isEmpty(uniAppPath)) {
                    return
                } else {
                    val appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(uniAppId)
                    val uniVersionInfo = getAssetsAppVersion(uniAppId)
                    // Example: an installed code of 120 against an assets code of 110 rewrites the
                    // installed files, while an installed code of 100 falls through to the asset
                    // copy. The assets manifest must exist, or getAssetsAppVersion throws into the
                    // catch.
                    if (appVersionInfo.getInt("code") >= uniVersionInfo.code) {
                        //更改颜色
                        val pagesFile = File(uniAppPath, "pages")
                        if (pagesFile.exists()) {
                            replaceFilesColor(pagesFile, "#064850")
                        }
                        replaceFileColor(
                            uniAppPath + "/" + "app-config-service.js",
                            "#064850"
                        )
                        replaceFileColor(uniAppPath + "/" + "app-service.js", "#064850")
                        replaceFileColor(uniAppPath + "/" + "app-view.js", "#064850")
                        replaceFileColor(uniAppPath + "/" + "manifest.json", "#064850")

                    } else {
                        //copy颜色
                        val destAppPath = "apps/$uniAppId"
                        this.copyAppFilesReplaceColor(destAppPath, "#064850")
                    }
                }
            } else {
                // When the app is not installed yet, the assets copy is written to
                // filesDir/apps/<id>.
                val destAppPath = "apps/$uniAppId"
                this.copyAppFilesReplaceColor(destAppPath, "#064850")
            }
        }catch (e:Exception){
            LogUtil.e(e.message ?:e.toString())
        }
    }

    /**
     * 已更新到本地时 获取小程序路径
     * */
    private fun getUniAppPath(uniAppId:String): String? {
        // Returns "<base>/<id>/www" for the first entry in the SDK base folder whose name equals
        // the ID. Returns null when the base folder is missing or can't be listed, or when no
        // entry matches.
        val appBasePath = DCUniMPSDK.getInstance().getAppBasePath(MyAppHelper.application)
        val appBaseFile = File(appBasePath)
        if (appBaseFile.exists()) {
            val appIdFiles = appBaseFile.listFiles()
            appIdFiles?.forEach {
                if (TextUtils.equals(uniAppId, it.name)) {
                    return "${it.absolutePath}/www"
                }
            }
        }
        return null
    }

    /**
     * 获取 assets 里小程序的版本
     * */
    private fun getAssetsAppVersion(uniAppId:String): UniVersionInfo {
        // Reads the whole manifest text; the caller uses only version.code from the parsed result.
        val uniApp = MyAppHelper.application.assets.open("apps/$uniAppId/www/manifest.json").bufferedReader().use {
            it.readText()
        }
        return GsonTransUtil.fromJson(uniApp, UniManifestInfo::class.java).version
    }

    /**
     * 复制 app 文件 并 替换 颜色
     * @param appPath assets 目录
     * @param themeColor 替换颜色 html
     * */
    private fun copyAppFilesReplaceColor(appPath: String, themeColor: String) {
        //assets 里文件
        val destPath = MyAppHelper.application.filesDir
        val assetsManager = MyAppHelper.application.assets
        val files = assetsManager.list(appPath) ?: return
        for (fileName in files) {
            // Asset paths are relative, so each destination mirrors its path under filesDir, e.g.
            // apps/<id>/www/pages/index.js.
            val newPath = "$appPath/${fileName}"
            //子项非空且名称不含 "." 视为文件夹
            if (assetsManager.list(newPath)?.isNotEmpty() == true && !fileName.contains(".")) {
                val newFile = File(destPath, newPath)
                if (!newFile.exists()) newFile.mkdirs()
                copyAppFilesReplaceColor(newPath,themeColor)
            } else {
                val dest = File(destPath, newPath)
                // Matching uses a path fragment and exact names, so same-named files in any
                // subfolder are retinted too.
                if (newPath.contains("/pages/")
                    || fileName == "app-config-service.js"
                    || fileName == "app-service.js"
                    || fileName == "app-view.js"
                    || fileName == "manifest.json"
                ) {
                    val fileContent = assetsManager.open(newPath)
                        .bufferedReader().use { it.readText() }

                    //改变字符串中的颜色
                    val contentString = fileContent.replaceContentColor(themeColor)

                    // The whole retinted text is written at once, overwriting any earlier copy at
                    // that path.
                    OutputStreamWriter(FileOutputStream(dest)).use {
                        it.write(contentString)
                    }

                } else {
                    val input = assetsManager.open(newPath)
                    val out = FileOutputStream(dest)
                    // copyFile closes both streams itself.
                    copyFile(input, out)
                }
            }//if end
        }
    }

    private fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
        // Copies in 1024-byte chunks until read returns -1. An IOException ends the copy early and
        // is printed, and both streams are still closed in finally.
        val byteArray = ByteArray(1024)
        var len: Int
        try {
            while (inputStream.read(byteArray).also { len = it } != -1) {
                outputStream.write(byteArray, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream.closeQuietly()
            outputStream.closeQuietly()
        }
    }

    /**
     * Closing errors are printed and swallowed, so one failed close does not skip closing the
     * other stream.
     */
    private fun Closeable.closeQuietly() {
        try {
            close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 递归循环修改文件内字符串颜色
     * @param file file
     * @param themeColor 颜色值
     * */
    private fun replaceFilesColor(file: File, themeColor: String) {
        if (file.isDirectory) {
            // listFiles can return null on an I/O error, and that case is treated as an empty
            // folder.
            val listFiles = file.listFiles() ?: emptyArray()
            for (listFile in listFiles) {
                val newFile = File(listFile.absolutePath)
                replaceFilesColor(newFile, themeColor)
            }
        } else {
            replaceFileColor(file.absolutePath,themeColor)
        }
    }

    /**
     * 改变文件内字符串颜色
     * @param filePath 文件路径
     * @param themeColor 颜色值
     * */
    private fun replaceFileColor(filePath: String, themeColor: String) {
        try {
            val file = File(filePath)
            // Missing files are logged and skipped, so an absent file does not stop the remaining
            // ones.
            if (!file.exists()) {
                LogUtil.e("${filePath}不存在")
                return
            }

            val fileContent = file.readText()
            //改变字符串中的颜色
            val contentString = fileContent.replaceContentColor(themeColor)

            // Writing back to the same path replaces the original content; any exception here is
            // printed, not rethrown.
            FileWriter(filePath).use {
                it.write(contentString)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun String.replaceContentColor(themeColor: String):String{
        val color2 = "375de0"
        val color3 = "3a63ed"
        val color4 = "0217a1"
        val color5 = "0323f4"
        val color6 = "5d8eff"
        val color7 = "1d37a7"
        val color8 = "001fbe"
        val color9 = "436db9"
        val color10 = "#222477" //css
        val oColor = "#222777"// js
        val tarColor = themeColor.replace("#", "")
        // The two "#"-prefixed codes are replaced literally and case-sensitively with the full
        // themeColor. The other eight are case-insensitive regexes replaced by the color without
        // "#", so a "#" already in the text stays: "#375DE0" becomes "#064850".
        return this.replace(color10,themeColor)
            .replace(oColor,themeColor)
            .replace(color2.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color3.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color4.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color5.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color6.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color7.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color8.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
            .replace(color9.toRegex(RegexOption.IGNORE_CASE), tarColor) //替换二级颜色
    }


    /**
     * Shape for parsing manifest.json; id and name are parsed but not used here.
     */
    data class UniManifestInfo(
        val id: String,
        val name: String,
        val version: UniVersionInfo
    )

    /**
     * code is compared against the installed app's version code in changeUniAppTheme.
     */
    data class UniVersionInfo(val name: String, val code: Int)
}
