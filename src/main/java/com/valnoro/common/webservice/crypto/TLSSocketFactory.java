/*
 * Wraps an SSLSocketFactory so that each socket it creates is limited to a chosen set of
 * protocols. setupConnection builds an SSLContext for one protocol name, sets it up with the
 * platform's default trust managers and no client keys, and installs the wrapping factory on an
 * HttpsURLConnection. The wrapper sends cipher-suite queries and all socket creation to the base
 * factory, then passes each new socket through configureSupportedProtocols. setupConnection must
 * run before the connection opens for the factory to take effect.
 */
package com.valnoro.common.webservice.crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TLSSocketFactory extends javax.net.ssl.SSLSocketFactory {

    /**
     * Each constant returns the standard JSSE protocol name string. That name is used for
     * SSLContext.getInstance and, except for the generic TLS, for setEnabledProtocols.
     */
    public enum Protocols {
        TLS_1_3 {public String getJavaName() {return "TLSv1.3";}},
        TLS_1_2 {public String getJavaName() {return "TLSv1.2";}},
        TLS_1_1 {public String getJavaName() {return "TLSv1.1";}},
        TLS_1_0 {public String getJavaName() {return "TLSv1";}},
        SSL_3_0 {public String getJavaName() {return "SSLv3";}},
        TLS {public String getJavaName() {return "TLS";}};

        public abstract String getJavaName();
    }

    /**
     * One enum value names both the context protocol and the only enabled protocol; for example
     * TLS_1_2 gives an SSLContext for "TLSv1.2" and sockets whose enabled list is just
     * ["TLSv1.2"], while TLS leaves each socket with the context's default protocol list.
     */
    public static void setupConnection( HttpsURLConnection conn, Protocols protocols )
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        SSLContext sslContext = SSLContext.getInstance(protocols.getJavaName());

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the runtime's default trust store, so
        // server certificates are checked against the system's CAs.
        trustManagerFactory.init((KeyStore) null);
        trustManagerFactory.getTrustManagers();

        // Null key managers mean no client certificate is offered; a null SecureRandom lets the
        // context choose its default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        conn.setSSLSocketFactory(new TLSSocketFactory(sslContext.getSocketFactory(), protocols));
    }

    /**
     * JSSE names in the order the constants were passed, given as is to setEnabledProtocols.
     */
    private String[] supportedProtocols;
    private SSLSocketFactory baseFactory;

    /**
     * Both checks throw NullPointerException, even for an empty varargs call; a null element
     * inside the array fails later in the loop, when getJavaName is called on it.
     */
    TLSSocketFactory(SSLSocketFactory factory, Protocols ... protocols) {
        super();
        if (factory == null) {
            throw new NullPointerException("Base SSL factory can't be null");
        }
        baseFactory = factory;

        if(protocols == null || protocols.length == 0){
            throw new NullPointerException("Protocols info can't be null/empty");
        }
        supportedProtocols = new String[protocols.length];
        for (int i = 0; i < protocols.length; i++) {
            supportedProtocols[i] = protocols[i].getJavaName();
        }
    }

    /**
     * Cipher suites come unchanged from the base factory; only the protocols are narrowed.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return baseFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return baseFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return configureSupportedProtocols(baseFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return configureSupportedProtocols(baseFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return configureSupportedProtocols(baseFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSupportedProtocols(baseFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSupportedProtocols(baseFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * All five createSocket overloads return through here, so no creation path skips the
     * restriction. Non-SSL sockets, and all sockets when the generic TLS name is given, are
     * returned untouched.
     */
    private Socket configureSupportedProtocols(Socket socket) {
        if (socket instanceof SSLSocket && !Arrays.asList(supportedProtocols).contains(Protocols.TLS.getJavaName())) {
            ((SSLSocket) socket).setEnabledProtocols(supportedProtocols);
        }
        return socket;
    }
}
