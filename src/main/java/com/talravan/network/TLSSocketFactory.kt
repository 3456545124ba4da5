/*
 * Builds an SSL socket factory around a TLS context that uses the platform default trust managers,
 * and hands every socket creation to that context's factory. Each createSocket overload passes the
 * new socket through enableTLSOnSocket, which limits SSL sockets to TLSv1.2 and returns any other
 * socket unchanged. The trustManagers property must come before the init block, because property
 * initialisers and init blocks run in the order they are declared.
 */
package com.talravan.network

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TLSSocketFactory : SSLSocketFactory() {

    // Platform default trust managers, backed by the system certificate store
    @JvmField
    val trustManagers: Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers

    /**
     * Assumes the first default trust manager is an X509TrustManager; if it is not, the cast
     * throws ClassCastException.
     */
    val trustManager: X509TrustManager
        get() = trustManagers[0] as X509TrustManager

    @JvmField
    val delegate: SSLSocketFactory

    init {
        val sslContext = SSLContext.getInstance("TLS")
        // Passing null key managers means no client certificate is offered, and a fresh
        // SecureRandom seeds the context.
        sslContext.init(null, trustManagers, SecureRandom())
        delegate = sslContext.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(): Socket? =
        enableTLSOnSocket(delegate.createSocket())

    override fun createSocket(socket: Socket, s: String, i: Int, autoClose: Boolean): Socket? =
        enableTLSOnSocket(delegate.createSocket(socket, s, i, autoClose))

    override fun createSocket(host: String, port: Int): Socket? =
        enableTLSOnSocket(delegate.createSocket(host, port))

    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket? =
        enableTLSOnSocket(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket? =
        enableTLSOnSocket(delegate.createSocket(host, port))

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket? =
        enableTLSOnSocket(delegate.createSocket(address, port, localAddress, localPort))

    fun enableTLSOnSocket(socket: Socket?): Socket? {
        if (socket is SSLSocket) {
            // This replaces the enabled list rather than adding to it, so every other protocol
            // version is switched off even where the platform supports it.
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }
}
