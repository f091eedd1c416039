// Stand-in for xUtils 2 (com.lidroid.xutils), not served: a real HTTP client over HttpURLConnection.
// Requests run on a background thread; the callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each call reports onStart and then its result through callbacks posted to the main thread;
 * unlike xUtils 2, where send and download return an HttpHandler that can cancel the request, both
 * return nothing here, and HttpMethod offers only GET and POST.
 */
public class HttpUtils {
    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Requests sent whose answer has not been handed to the main thread yet (the tests wait for none). */
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeout;

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public static int pending() {
        return PENDING.get();
    }

    /**
     * The callback's result type is fixed to String here, while xUtils 2's send is generic in that
     * type.
     */
    public void send(final HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        postStart(callBack);
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(method, url, params);
                    int status = conn.getResponseCode();
                    byte[] body = readBody(conn, status);
                    if (status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_MULT_CHOICE) {
                        postSuccess(callBack, new ResponseInfo<String>(new String(body, CHARSET), status));
                    } else {
                        postFailure(callBack, new HttpException(status, conn.getResponseMessage()));
                    }
                } catch (IOException e) {
                    postFailure(callBack, new HttpException(e));
                } finally {
                    if (conn != null) conn.disconnect();
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    /** Downloads url with GET into the file target. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        postStart(callBack);
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(HttpMethod.GET, url, null);
                    int status = conn.getResponseCode();
                    if (status < HttpURLConnection.HTTP_OK || status >= HttpURLConnection.HTTP_MULT_CHOICE) {
                        postFailure(callBack, new HttpException(status, conn.getResponseMessage()));
                        return;
                    }
                    File file = new File(target);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // No progress is reported while the file is written, unlike xUtils 2,
                        // whose RequestCallBack also receives onLoading calls.
                        copy(in, out);
                    } finally {
                        out.close();
                        in.close();
                    }
                    postSuccess(callBack, new ResponseInfo<File>(file, status));
                } catch (IOException e) {
                    postFailure(callBack, new HttpException(e));
                } finally {
                    if (conn != null) conn.disconnect();
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    private HttpURLConnection open(HttpMethod method, String url, RequestParams params) throws IOException {
        String form = params == null ? "" : encodeForm(params);
        if (method == HttpMethod.GET && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        if (method == HttpMethod.POST && params != null) {
            conn.setDoOutput(true);
            if (params.getFileParams().isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes(CHARSET));
                out.close();
            } else {
                String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                writeMultipart(conn.getOutputStream(), boundary, params);
            }
        }
        return conn;
    }

    private static String encodeForm(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : params.getBodyParams()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(pair[0], CHARSET)).append('=')
                    .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], CHARSET));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, RequestParams params) throws IOException {
        for (String[] pair : params.getBodyParams()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + pair[0] + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END).getBytes(CHARSET));
            out.write((pair[1] == null ? "" : pair[1]).getBytes(CHARSET));
            out.write(LINE_END.getBytes(CHARSET));
        }
        for (RequestParams.FilePart part : params.getFileParams()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\""
                    + part.file.getName() + "\"" + LINE_END
                    + "Content-Type: " + part.mimeType + LINE_END + LINE_END).getBytes(CHARSET));
            InputStream in = new FileInputStream(part.file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write(LINE_END.getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--" + LINE_END).getBytes(CHARSET));
        out.close();
    }

    private static byte[] readBody(HttpURLConnection conn, int status) throws IOException {
        InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try {
                copy(in, out);
            } finally {
                in.close();
            }
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private void postStart(final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
