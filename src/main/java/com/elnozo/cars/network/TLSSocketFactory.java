/*
 * Wraps the platform SSL socket factory so that every socket it creates has TLS 1.1 and 1.2
 * switched on. The constructor builds a TLS SSLContext around the default X509 trust manager and
 * keeps that manager for getTrustManager. Each createSocket overload delegates to the context's
 * factory and passes the result through enableTls.
 */
package com.elnozo.cars.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for API levels below 21, where TLS 1.1 and 1.2 exist but are not enabled by
 * default: every socket it makes has them switched on. Certificates are checked by the platform's
 * default trust manager, which {@link #getTrustManager()} returns for OkHttp.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Factory of the SSLContext built in the constructor. All sockets and cipher suite lists come
     * from it.
     */
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TLSSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init((KeyStore) null);
        TrustManager[] trustManagers = factory.getTrustManagers();
        // Exactly one X509TrustManager is expected. Any other result throws, so the context never
        // trusts anything other than what getTrustManager returns.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new GeneralSecurityException("Unexpected default trust managers");
        }
        trustManager = (X509TrustManager) trustManagers[0];
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered form that wraps the existing socket s; autoClose decides whether closing the SSL
        // socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Non-SSL sockets pass through unchanged. For SSLSockets the enabled list becomes exactly
     * TLSv1.1 and TLSv1.2, so TLSv1 and any other protocol that was enabled is switched off.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
