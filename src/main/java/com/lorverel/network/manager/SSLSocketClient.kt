/*
 * Supplies an SSL socket factory and the matching X509 trust manager from the platform's default
 * trust store, which HttpManager hands to OkHttp as a pair.
 */
package com.lorverel.network.manager

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLSocketClient {

    /**
     * 获取httpsSSLSocket
     */
    fun getSSLFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(TRUST_MANAGER_X509), SecureRandom())
        return sslContext.socketFactory
    }

    // 系统信任的证书校验服务器证书
    val TRUST_MANAGER_X509: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()
}
