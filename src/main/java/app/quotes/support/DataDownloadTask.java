package app.quotes.support;

import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one data file (such as data/store_apps.json) and hands its bytes to the callback, or
 * null when the download fails. The file comes from the CDN when it is enabled, else from Firebase
 * Storage. Runs on the caller's background thread, since it waits for the download.
 */
public final class DataDownloadTask implements Runnable {
    /** Larger files are refused. */
    private static final long MAX_BYTES = 5L * 1024 * 1024;

    public final String path;
    public final BytesCallback callback;

    public DataDownloadTask(String path, BytesCallback callback, int kind) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] bytes;
        try {
            if (Constants.cdnEnabled && !Constants.cdnUrl.isEmpty()) {
                bytes = download(Constants.cdnUrl + path);
            } else {
                bytes = Tasks.await(AppConfig.storageRef.child(path).getBytes(MAX_BYTES));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            bytes = null;
        }
        callback.onBytes(bytes);
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("Unexpected code " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
