package com.calbedor.mainlib.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.FilePart;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the host app's network library: one request type of the club API. getData runs
 * the HTTP request (GET, form POST from getPostParams, multipart POST from getPostParts) on a
 * background thread and delivers the result or the failure on the main thread. The system
 * property club.api (scheme://host:port), when set, replaces the scheme and host of every URL.
 * Written from the plug-in's calls.
 */
public class BaseServant<T> {
    /** Value of getMethod() for a POST. */
    private static final int METHOD_POST = 1;
    private static final int ERROR_NETWORK = -1;
    private static final int ERROR_PARSE = -2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BaseServant");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Raised by cancel(); a callback is delivered only while it still has its request's value. */
    private volatile int mGeneration;

    public BaseServant() {
    }

    public int getMethod() {
        return 0;
    }

    public Map<String, String> getPostParams() {
        return null;
    }

    public Map<String, FilePart> getPostParts() {
        return null;
    }

    /** Maps the response body onto T with Gson. */
    public T parseData(String data) throws Exception {
        return new Gson().fromJson(data, resolveDataType());
    }

    public void cancel() {
        mGeneration++;
    }

    public void getData(final String url, final ResponseListener<T> listener) {
        final int generation = mGeneration;
        // The request's content is read now, on the caller's thread, from the servant's fields.
        final int method = getMethod();
        final Map<String, String> postParams = getPostParams();
        final Map<String, FilePart> postParts = getPostParts();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request(generation, applyApiBase(url), method, postParams, postParts, listener);
            }
        });
    }

    private void request(int generation, String url, int method, Map<String, String> postParams,
                         Map<String, FilePart> postParts, ResponseListener<T> listener) {
        int status;
        String body;
        Map<String, String> headers = new LinkedHashMap<String, String>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (postParts != null) {
                writeMultipart(conn, postParams, postParts);
            } else if (method == METHOD_POST) {
                byte[] form = encodeForm(postParams).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form);
                out.close();
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            body = in == null ? "" : readAll(in);
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            conn.disconnect();
        } catch (IOException e) {
            deliverFailure(generation, listener, new AHError(ERROR_NETWORK, "网络请求失败：" + e.getMessage()));
            return;
        }

        try {
            JSONObject root = new JSONObject(body);
            int returncode = root.optInt("returncode", 0);
            if (returncode != 0) {
                deliverFailure(generation, listener, new AHError(returncode, root.optString("message")));
                return;
            }
        } catch (JSONException e) {
            // Not a JSON object: there is no returncode to check.
        }
        if (status < 200 || status >= 300) {
            deliverFailure(generation, listener, new AHError(status, "网络请求失败：HTTP " + status));
            return;
        }

        final T result;
        try {
            result = parseData(body);
        } catch (Exception e) {
            deliverFailure(generation, listener, new AHError(ERROR_PARSE, "数据解析失败：" + e.getMessage()));
            return;
        }
        deliverResult(generation, listener, result, headers);
    }

    private void deliverResult(final int generation, final ResponseListener<T> listener, final T result,
                               final Map<String, String> headers) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && listener != null) {
                    listener.onReceiveData(result, EDataFrom.FromNet, headers, null);
                }
            }
        });
    }

    private void deliverFailure(final int generation, final ResponseListener<T> listener, final AHError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && listener != null) {
                    listener.onFailure(error, null);
                }
            }
        });
    }

    /** Puts the scheme and host of the club.api setting in place of the URL's own. */
    static String applyApiBase(String url) {
        String base = System.getProperty("club.api");
        int start = url.indexOf("://");
        if (base == null || base.length() == 0 || start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(end);
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, String> params,
                                       Map<String, FilePart> parts) throws IOException {
        String boundary = "----BaseServant" + System.currentTimeMillis();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
            }
        }
        for (Map.Entry<String, FilePart> entry : parts.entrySet()) {
            FilePart part = entry.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + part.getName() + "\"\r\nContent-Type: " + part.getContentType()
                    + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(part.getPath());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /** The type given for T by the concrete subclass, followed through generic superclasses. */
    private Type resolveDataType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> type = getClass();
        while (type != BaseServant.class) {
            Class<?> parent = type.getSuperclass();
            Type generic = type.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
                TypeVariable<?>[] vars = parent.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            }
            type = parent;
        }
        Type result = bound.get(BaseServant.class.getTypeParameters()[0]);
        return result instanceof TypeVariable || result == null ? Object.class : result;
    }
}
