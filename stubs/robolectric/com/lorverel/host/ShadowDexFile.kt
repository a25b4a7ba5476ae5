// Stand-in for the host's part of ARouter's route scan: on a device ARouter lists the route classes from the
// APK's dex files; under Robolectric there is no dex, so this shadow of dalvik.system.DexFile lists the
// classes of the classpath in ARouter's route package instead.
package com.lorverel.host

import dalvik.system.DexFile
import java.io.File
import java.net.JarURLConnection
import java.util.Collections
import java.util.Enumeration
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(DexFile::class)
class ShadowDexFile {

    @Implementation
    fun __constructor__(fileName: String) {
    }

    @Implementation
    fun entries(): Enumeration<String> {
        val names = mutableListOf<String>()
        val urls = Thread.currentThread().contextClassLoader.getResources(ROUTES)
        for (url in urls) {
            when (url.protocol) {
                "file" -> File(url.toURI()).listFiles()?.forEach { names.add(className(ROUTES + "/" + it.name)) }
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.use { jar ->
                    jar.entries().toList().filter { it.name.startsWith("$ROUTES/") && it.name.endsWith(".class") }
                        .forEach { names.add(className(it.name)) }
                }
            }
        }
        return Collections.enumeration(names.filter { it.isNotEmpty() })
    }

    @Implementation
    fun close() {
    }

    private fun className(path: String) =
        if (path.endsWith(".class")) path.removeSuffix(".class").replace('/', '.') else ""

    companion object {
        private const val ROUTES = "com/alibaba/android/arouter/routes"
    }
}
