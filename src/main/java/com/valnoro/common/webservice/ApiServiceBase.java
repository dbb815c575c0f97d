package com.valnoro.common.webservice;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.ZVersionInfo;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.crypto.TLSSocketFactory;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every web-service call. requestApiOperation performs one whole HTTP exchange on the
 * calling thread and reports its outcome through the callbacks only:
 * <ol>
 * <li>headers and body are sent (JSON for POST/PUT, multipart/form-data for MULTIPART, none for
 * GET);</li>
 * <li>the app-update status headers of every reply go to the application manager;</li>
 * <li>onHeadersReceived may end the exchange (then onDone);</li>
 * <li>2xx: onStreamReceived gets the raw body first; if it does not consume it, the body is read
 * as a JSON object ({} when empty or not an object) for onResponseReceived; then onDone. Anything
 * either throws goes to onError;</li>
 * <li>401 goes to onForceLogout, any other status and any IO error to onError, each as a
 * JResponseError built from the error body {"code","type","message"}.</li>
 * </ol>
 */
public abstract class ApiServiceBase {

    /**
     * HTTP method of a request. MULTIPART posts the File values of the parameters as file parts.
     */
    public enum ServerReuqestMethod {
        GET, POST, PUT, MULTIPART
    }

    /**
     * Suffix appended to an API url as "/action"; None appends nothing.
     */
    public enum ServerUrlAction {
        None
    }

    private static final String TAG = "ash_api";
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 60000;
    private static final int BUFFER_SIZE = 8192;

    private static final String HEADER_UPDATE_STATUS = "X-App-Update-Status";
    private static final String HEADER_LATEST_VERSION = "X-App-Latest-Version";
    private static final String HEADER_UPDATE_TIME_LEFT = "X-App-Update-Time-Left";

    protected ApplicationContext appContext;
    protected ServerReuqestMethod method;
    protected String requestUrl;
    /**
     * May be null.
     */
    protected HashMap<String, String> headers;
    /**
     * May be null.
     */
    protected JSONObject requestParams;

    public ApiServiceBase(ApplicationContext appContext) {
        this.appContext = appContext;
    }

    /**
     * End of a successful exchange.
     */
    protected abstract void onDone(Object obj);

    /**
     * Any failure except HTTP 401.
     */
    protected abstract void onError(Exception exception);

    /**
     * Returns true when it handled the reply, which ends the exchange.
     */
    protected abstract boolean onHeadersReceived(HttpURLConnection connection);

    /**
     * An object reply; the return value is not an error signal.
     */
    protected abstract boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError;

    /**
     * Returns true when it consumed the reply stream itself.
     */
    protected abstract boolean onStreamReceived(InputStream is) throws JResponseError;

    /**
     * Bytes of the reply body read so far, out of max (-1 when the length is not known).
     */
    protected abstract void onProgressUpdate(int curProgress, int max, String message);

    /**
     * Running total of the bytes of the file written to the request.
     */
    protected abstract void onUploadProgressUpdate(File file, long uploadedBytes);

    /**
     * HTTP 401: the session is no longer valid.
     */
    protected abstract void onForceLogout(Exception e);

    protected void requestApiOperation(String url, ServerReuqestMethod method, HashMap<String, String> headers, JSONObject params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                setupTls((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            switch (method) {
                case POST:
                case PUT:
                    connection.setRequestMethod(method.name());
                    if (params != null) writeJsonBody(connection, params);
                    break;
                case MULTIPART:
                    connection.setRequestMethod("POST");
                    writeMultipartBody(connection, params);
                    break;
                default:
                    connection.setRequestMethod("GET");
                    break;
            }

            int status = connection.getResponseCode();
            readVersionInfo(connection);

            if (onHeadersReceived(connection)) {
                onDone(null);
            } else if (status >= 200 && status < 300) {
                handleSuccess(connection);
            } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                onForceLogout(readError(connection, status,
                        appContext.getContext().getString(R.string.access_token_invalid)));
            } else {
                onError(readError(connection, status, connection.getResponseMessage()));
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            // Nothing escapes to the worker thread: every failure reaches onError.
            Log.e(TAG, e.getMessage() + " At requestApiOperation(...) of ApiServiceBase " + url);
            onError(new JResponseError(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void handleSuccess(HttpURLConnection connection) {
        try (InputStream in = connection.getInputStream()) {
            if (!onStreamReceived(in)) {
                String body = readBody(in, connection.getContentLength());
                onResponseReceived(body, parseObject(body));
            }
            onDone(null);
        } catch (JResponseError e) {
            onError(e);
        } catch (Exception e) {
            // Malformed data fails the call instead of ending the worker thread.
            e.printStackTrace();
            onError(new JResponseError(e.getMessage()));
        }
    }

    /**
     * Over https: TLS 1.2 with the platform's authorities, or, when the admin settings choose
     * SelfSigned, trust in every certificate and host name.
     */
    private void setupTls(HttpsURLConnection connection) throws GeneralSecurityException {
        if (ApiServicePreferences.getCertificateAuthority(appContext.getContext())
                == ApiServicePreferences.ServerUrlCertificateAuthority.SelfSigned) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    // Every client certificate is accepted.
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    // Every server certificate is accepted.
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier((hostname, session) -> true);
        } else {
            TLSSocketFactory.setupConnection(connection, TLSSocketFactory.Protocols.TLS_1_2);
        }
    }

    /**
     * A body of exactly one key named "null" is sent as that key's value alone (a bare array).
     */
    private void writeJsonBody(HttpURLConnection connection, JSONObject params) throws IOException {
        String body = params.length() == 1 && params.has("null")
                ? String.valueOf(params.opt("null"))
                : params.toString();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
    }

    private void writeMultipartBody(HttpURLConnection connection, JSONObject params) throws IOException {
        String boundary = "----ValnoroBoundary" + System.currentTimeMillis();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setChunkedStreamingMode(BUFFER_SIZE);
        try (OutputStream out = connection.getOutputStream()) {
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = params.opt(key);
                    if (value instanceof File) {
                        File file = (File) value;
                        writeText(out, "--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: " + contentType(file) + "\r\n\r\n");
                        writeFile(out, file);
                        writeText(out, "\r\n");
                    } else {
                        writeText(out, "--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                                + value + "\r\n");
                    }
                }
            }
            writeText(out, "--" + boundary + "--\r\n");
        }
    }

    private void writeFile(OutputStream out, File file) throws IOException {
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                uploaded += read;
                onUploadProgressUpdate(file, uploaded);
            }
        }
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    /**
     * Hands the app-update status of a reply, when it has one, to the application manager.
     */
    private void readVersionInfo(HttpURLConnection connection) {
        String status = connection.getHeaderField(HEADER_UPDATE_STATUS);
        if (status == null) return;
        int updateStatus;
        try {
            updateStatus = Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            updateStatus = 0;
        }
        ApplicationManager.getInstacne().onVersionInfoReceived(new ZVersionInfo(updateStatus,
                connection.getHeaderField(HEADER_LATEST_VERSION),
                connection.getHeaderField(HEADER_UPDATE_TIME_LEFT)));
    }

    private String readBody(InputStream in, int length) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
            onProgressUpdate(body.size(), length, null);
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * The body as a JSON object; {} when it is empty or not an object.
     */
    private static JSONObject parseObject(String body) {
        try {
            if (body.trim().startsWith("{")) return new JSONObject(body);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage() + " At parseObject(...) of ApiServiceBase");
        }
        return new JSONObject();
    }

    /**
     * The error of a failed reply from its body's "code", "type" and "message"; without them, the
     * code is the HTTP status and the message the fallback.
     */
    private JResponseError readError(HttpURLConnection connection, int status, String fallbackMessage) {
        JSONObject body = new JSONObject();
        InputStream err = connection.getErrorStream();
        if (err != null) {
            try (InputStream in = err) {
                body = parseObject(readBody(in, -1));
            } catch (IOException e) {
                Log.e(TAG, e.getMessage() + " At readError(...) of ApiServiceBase");
            }
        }
        HashMap<String, String> error = new HashMap<>();
        error.put("code", body.has("code") ? body.optString("code") : String.valueOf(status));
        error.put("type", body.optString("type"));
        error.put("message", body.has("message") ? body.optString("message") : fallbackMessage);
        return new JResponseError(error);
    }
}
