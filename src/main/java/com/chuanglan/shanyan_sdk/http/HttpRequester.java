/*
 * Sends one HTTP or HTTPS request to a fixed URL and hands the open connection, or an error, to a
 * ResponseCallback. request picks the timeouts and the transport by URL scheme, then doHttpRequest
 * or doHttpsRequest configures the connection. A GET sends no body. A plain POST sends a
 * URL-encoded form. An encrypted POST gzips the parameters as JSON, AES-encrypts them with a fresh
 * key, and sends that key RSA-encrypted in a header. The headers map is applied to every
 * connection before the method is set.
 */
package com.chuanglan.shanyan_sdk.http;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.AesUtils;
import com.chuanglan.shanyan_sdk.utils.KeyGenerator;
import com.chuanglan.shanyan_sdk.utils.RsaUtils;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.ValidateUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

class HttpRequester {

    /**
     * Target URL; request checks whether it starts with "https" to choose the connection class.
     */
    private String url = null;
    /**
     * Extra request properties copied onto each connection by applyHeaders; it starts empty.
     */
    private Map<String, String> headers = null;
    private android.content.Context context;

    HttpRequester(String url, android.content.Context context) {
        this.url = url;
        this.context = context;
        this.headers = new HashMap();
    }

    /**
     * The exception flag selects the encrypted JSON body over the form body. For that path, value
     * carries a one-character key prefix followed by the encoded RSA public key.
     */
    private void doHttpRequest(final HttpMethod method, final Map<String, String> params, final ResponseCallback callback, Boolean exception, String value, int connectTimeout, int readTimeout) {
        HttpURLConnection connection = null;
        OutputStream outputWriter = null;
        OutputStream os = null;

        try {
            URL reqURL = new URL(url);
            connection = (HttpURLConnection) reqURL.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Headers go on first, so the Content-Type and similar properties set below override
            // any entry with the same name.
            applyHeaders(connection);

            if (method == HttpMethod.GET) {
                connection.setRequestMethod("GET");
            } else {
                if (exception) {
                    connection.setRequestMethod("POST");
                    byte[] datas = encodeJson(params);

                    // A fresh key is made per request: the first 16 characters are the AES key and
                    // the rest is the IV. A 32-character key, for example, splits 16/16.
                    String aesKeyQ = KeyGenerator.generateKey();
                    String aesKey = aesKeyQ.substring(0, 16);
                    String aesIv = aesKeyQ.substring(16);

                    // The first character of value is sent in front of the RSA ciphertext in
                    // Data-Key; the remainder is parsed as the public key.
                    String data = value.substring(1);
                    String dataKey = value.substring(0, 1);
                    // The whole key string is RSA-encrypted, IV included, so the receiver can
                    // recover both the AES key and the IV from one header.
                    String encryptedAesKey = RsaUtils.encrypt(aesKeyQ.getBytes(), RsaUtils.decodePublicKey(data));
                    // The body was gzipped in encodeJson before this step, so it is encrypted
                    // compressed JSON; that is what the Content-Encoding header refers to.
                    datas = AesUtils.encrypt(datas, aesKey, aesIv);

                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Data-Key", dataKey + encryptedAesKey);
                    connection.setRequestProperty("sdkVersion", "2.3.2.7");

                    // When RSA encryption yields an invalid result, the callback gets an empty
                    // byte array instead of a connection, and no body is written; the finally
                    // block still disconnects.
                    if (ValidateUtils.isInvalid(encryptedAesKey)) {
                        callback.onResponse(new byte[0]);
                        return;
                    }
                    outputWriter = connection.getOutputStream();
                    outputWriter.write(datas);
                } else {
                    connection.setRequestMethod("POST");
                    byte[] datas = encodeForm(params);

                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The length is the byte count of the UTF-8 form, not the character count.
                    connection.setRequestProperty("Content-Length", Integer.toString(datas.length));
                    os = connection.getOutputStream();
                    os.write(datas);
                }
            }
            // The callback reads the response from the connection here, because the finally block
            // disconnects as soon as the callback returns.
            callback.onResponse(connection);
        } catch (Exception e) {
            // Any failure in URL parsing, encoding, encryption or I/O is reported only through
            // onError, with the exception text and its simple class name.
            callback.onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            if (null != connection) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != outputWriter) {
                try {
                    outputWriter.flush();
                    outputWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != os) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The two overloads do the same thing; the second exists for the HttpsURLConnection path.
     */
    private void applyHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    private void applyHeaders(HttpsURLConnection connection) {
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Builds key=value pairs joined by '&', each part URL-encoded as UTF-8. For example, {a:"1 2",
     * b:"x"} gives "a=1+2&b=x", though order follows the map's iteration. A null map or an empty
     * map gives an empty body.
     */
    private byte[] encodeForm(Map<String, String> form) throws UnsupportedEncodingException {
        if (form == null)
            return new byte[0];

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), "utf-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            sb.append("&");
        }
        // remove the last '&' char
        String form_data = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        return form_data.getBytes("utf-8");
    }

    /**
     * Same steps as doHttpRequest, but on an HttpsURLConnection; request only calls it for URLs
     * starting with "https".
     */
    private void doHttpsRequest(final HttpMethod method, final Map<String, String> params, final ResponseCallback callback, Boolean exception, String value, int connectTimeout, int readTimeout) {
        HttpsURLConnection connection = null;
        OutputStream outputWriter = null;
        OutputStream os = null;
        try {
            URL reqURL = new URL(url);
            connection = (HttpsURLConnection) reqURL.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            applyHeaders(connection);
            if (method == HttpMethod.GET) {
                connection.setRequestMethod("GET");
            } else {
                if (exception) {
                    connection.setRequestMethod("POST");
                    byte[] datas = encodeJson(params);

                    String aesKeyQ = KeyGenerator.generateKey();
                    String aesKey = aesKeyQ.substring(0, 16);
                    String aesIv = aesKeyQ.substring(16);

                    String data = value.substring(1);
                    String dataKey = value.substring(0, 1);
                    String encryptedAesKey = RsaUtils.encrypt(aesKeyQ.getBytes(), RsaUtils.decodePublicKey(data));
                    datas = AesUtils.encrypt(datas, aesKey, aesIv);

                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Data-Key", dataKey + encryptedAesKey);
                    connection.setRequestProperty("sdkVersion", "2.3.2.7");
                    if (ValidateUtils.isInvalid(encryptedAesKey)) {
                        callback.onResponse(new byte[0]);
                        return;
                    }
                    outputWriter = connection.getOutputStream();
                    outputWriter.write(datas);
                } else {
                    connection.setRequestMethod("POST");
                    byte[] datas = encodeForm(params);

                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", Integer.toString(datas.length));
                    os = connection.getOutputStream();
                    os.write(datas);
                }
            }
            callback.onResponse(connection);
        } catch (Exception e) {
            callback.onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            if (null != connection) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != outputWriter) {
                try {
                    outputWriter.flush();
                    outputWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != os) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serializes the map as a JSON object and gzips its text; a null map gives an empty array
     * before encryption.
     */
    private byte[] encodeJson(Map<String, String> form) {
        if (form == null)
            return new byte[0];
        org.json.JSONObject jsonObject = new org.json.JSONObject(form);
        //gzip
        String json = jsonObject.toString();
        byte[] gzip = AesUtils.gzipCompress(json);
        return gzip;
    }

    /**
     * An unencrypted GET with no parameters and an empty value, so the value is never split.
     */
    public void requestGet(ResponseCallback callback) {
        this.request(HttpMethod.GET, null, callback, false, "");
    }

    /**
     * Encrypted requests use fixed timeouts of 5000 ms to connect and 25000 ms to read. Other
     * requests read "initTimeOut" (default 4), convert it to milliseconds, subtract
     * SdkConfig.timeOffset and halve the result for both timeouts. For example, 4 with an offset
     * of 1000 gives (4000 − 1000) / 2 = 1500 ms each. Integer division happens before Math.round,
     * so odd differences truncate.
     */
    void request(HttpMethod method, Map<String, String> params, ResponseCallback callback, Boolean exception, String value) {
        int connectTimeout = SpUtils.getInt(context, "initTimeOut", 4);
        int readTimeout;
        if (exception) {
            connectTimeout = 5000;
            readTimeout = 25000;
        } else {
            readTimeout = Math.round((connectTimeout * 1000 - SdkConfig.timeOffset) / 2);
            connectTimeout = readTimeout;
        }
        if (this.url.startsWith("https")) {
            this.doHttpsRequest(method, params, callback, exception, value, connectTimeout, readTimeout);
        } else
            this.doHttpRequest(method, params, callback, exception, value, connectTimeout, readTimeout);
    }

    /**
     * POST entry point; exception and value are passed through unchanged to choose and key the
     * encrypted path.
     */
    public void post(Map<String, String> params, ResponseCallback callback, Boolean exception, String value) {
        this.request(HttpMethod.POST, params, callback, exception, value);
    }

}
