/*
 * Runs one HTTP exchange over a connection that a subclass supplies through getConnection, which
 * every method calls, so all of them act on that same connection object. execute applies default
 * timeouts and headers, then chooses a download, a GET or a POST from the request's body and
 * started flag. Each path reports failure through its return value instead of throwing: "" for GET
 * and POST, "fail" for a download. RequestDispatcher reads getResponseCode and getResponseMessage
 * after execute to decide which listener method to call.
 */
package com.prisatra.sdk.gamesdk.net;

import android.text.TextUtils;

import com.prisatra.sdk.gamesdk.SdkConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public abstract class AbstractHttpRequest {

    /**
     * Appends each entry with a non-empty key and value as "key=value;" after any Cookie already
     * set. For example, an existing "a=1" plus the entry b=2 gives "a=1;b=2;".
     */
    private void addCookies(HashMap<String, String> cookies) {
        final HttpURLConnection conn = getConnection();
        if (conn == null) return ;
        String current = conn.getRequestProperty("Cookie");
        String cookie = "";
        if (! TextUtils.isEmpty(current)) {
            cookie = current + ";";
        }
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (! TextUtils.isEmpty(entry.getKey()) && ! TextUtils.isEmpty(entry.getValue())) {
                cookie += entry.getKey() + "=" + entry.getValue() + ";";
            }
        }
        conn.setRequestProperty("Cookie", cookie);
    }

    /**
     * Entries with an empty key or value are skipped. A header with the same name is replaced,
     * since setRequestProperty overwrites.
     */
    private void addHeaders(HashMap<String, String> headers) {
        final HttpURLConnection conn = getConnection();
        if (conn == null) return ;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (! TextUtils.isEmpty(entry.getKey()) && ! TextUtils.isEmpty(entry.getValue())) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private void setDefaultOptions() {
        final HttpURLConnection conn = getConnection();
        if (conn == null) return ;
        // The connect waits at most 5 s and each read 10 s. A timeout throws
        // SocketTimeoutException, which the request methods catch and turn into their failure
        // value.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    }

    protected abstract HttpURLConnection getConnection();

    /**
     * 发起网络请求
     * @param request ApiRequest
     * @return String
     */
    public String execute(ApiRequest request) {
        // A null connection, as left by a failed subclass constructor, yields "" before any option
        // is touched.
        final HttpURLConnection conn = getConnection();
        if (conn == null) return "";
        setDefaultOptions();
        // Entries of request.headers go out together as one Cookie header, not as separate
        // headers.
        if (request.headers != null && request.headers.size() > 0) {
            addCookies(request.headers);
        }
        // Only whether params is non-empty matters here: it adds a "version: v2" header, and the
        // params themselves are not written by this method.
        if (request.params != null && request.params.size() > 0) {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("version", "v2");
            addHeaders(headers);
        }

        // Any non-null body, even an empty array, means POST. Download versus GET is chosen only
        // when body is null.
        if (request.body == null) {
            if (request.started) {
                //下载文件到该目录
                return downloadFile(request.tag);
            } else {
                //get请求
                return doGet();
            }
        } else {
            //post请求
            return doPost(request.body);
        }
    }

    /**
     * 下载文件
     * @return String
     */
    protected String downloadFile(String path) {
        // Saves the response as temp.png inside path, deleting any earlier file first. Bytes are
        // written only when the status is 200 and Content-Length is positive. A reply whose length
        // is unknown (-1) still returns "success" with nothing written, while a status whose
        // getInputStream throws returns "fail".
        InputStream input = null;
        FileOutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = getConnection();
            if (conn == null) return "fail";
            conn.setRequestMethod("GET");
            int fileLength = 0;
            //请求码为200时
            if (conn.getResponseCode() == 200) {
                //获取文件大小
                fileLength = conn.getContentLength();
            }
            //通过输入流获取下载的文件数据
            input = conn.getInputStream();
            if (fileLength > 0) {
                File dir = new File(path);
                // mkdir creates only the last directory level; the getParentFile().mkdirs() below
                // creates any missing parents.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File file = new File(dir, "temp.png");
                if (file.exists()) {
                    file.delete();
                }
                file.getParentFile().mkdirs();
                // A createNewFile failure is ignored because FileOutputStream then creates the
                // file or throws, and a throw ends in "fail".
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
                outputStream = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1. The byte count is not checked
                // against the declared length.
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = input.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }
        } catch (SSLHandshakeException e) {
            return "fail";
        } catch (Exception e) {
            e.printStackTrace();
            return "fail";
        } catch (Throwable e) {
            return "fail";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "success";
    }

    /**
     * 执行Get请求
     * @return String
     */
    protected String doGet() {
        // Reads the body as UTF-8 line by line. readLine drops line breaks, so "a\nb" comes back
        // as "ab". Any failure, including an error status whose getInputStream throws, returns "",
        // the same as an empty body.
        InputStream input = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection conn = getConnection();
            if (conn == null) return "";
            conn.setRequestMethod("GET");
            input = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (SSLHandshakeException e) {
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 执行Post请求
     * @param bytes byte[]
     * @return String
     */
    protected String doPost(byte[] bytes) {
        InputStream input = null;
        OutputStream output = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection conn = getConnection();
            if (conn == null) return "";
            // These properties must be set before getOutputStream, which connects; setting a
            // request property after connecting throws IllegalStateException.
            conn.setRequestProperty("version", "v2");
            conn.setRequestProperty("token", SdkConfig.token);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            output = conn.getOutputStream();
            output.write(bytes);
            int responseCode = conn.getResponseCode();
            // Only 200 counts. Any other status, including 201 or 204, returns "" without reading
            // the body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取返回码
     * @return int
     */
    public int getResponseCode() {
        // Returns -1 when there is no connection or reading the status throws IOException. If the
        // exchange has not connected yet, HttpURLConnection connects here.
        final HttpURLConnection conn = getConnection();
        if (conn == null) return -1;
        try {
            return conn.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取返回信息
     * @return String
     */
    public String getResponseMessage() {
        // Returns "" when there is no connection or reading the message fails.
        final HttpURLConnection conn = getConnection();
        if (conn == null) return "";
        try {
            return conn.getResponseMessage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
