/* Stand-in for the host app's image library: downloads (http/https) or reads (file, content) a
   picture and decodes it, scaled down, off the main thread; the result is delivered on the main
   thread. Written from the plug-in's calls. */
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AHPictureHelper {

    /** Longest side a decoded bitmap is brought under, unless the caller asks for less. */
    private static final int MAX_SIDE = 1024;

    private static AHPictureHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AHPictureHelper");
            // Loads in flight must not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized AHPictureHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AHPictureHelper();
        }
        return sInstance;
    }

    public void loadBitmap(String url, BitmapLoadListener listener) {
        loadBitmap(null, url, MAX_SIDE, MAX_SIDE, listener);
    }

    /**
     * Loads url (http, https, file or, with a context, content/android.resource) decoded to at
     * most maxWidth x maxHeight (within MAX_SIDE); the listener runs on the main thread.
     */
    void loadBitmap(final Context context, final String url, int maxWidth, int maxHeight,
                    final BitmapLoadListener listener) {
        final int width = maxWidth > 0 ? Math.min(maxWidth, MAX_SIDE) : MAX_SIDE;
        final int height = maxHeight > 0 ? Math.min(maxHeight, MAX_SIDE) : MAX_SIDE;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = decode(readBytes(context, url), width, height);
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(url, result);
                        } else {
                            listener.onFailure(url, failure);
                        }
                    }
                });
            }
        });
    }

    private static byte[] readBytes(Context context, String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty url");
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = connection.getInputStream();
        } else if ("file".equalsIgnoreCase(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if (context != null && scheme != null) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + url);
            }
        } else {
            throw new IOException("unsupported picture address: " + url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture");
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode picture");
        }
        return bitmap;
    }
}
