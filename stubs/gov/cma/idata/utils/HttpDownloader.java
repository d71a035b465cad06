/* Stand-in for gov.cma.idata.utils.HttpDownloader (the app maker's own library, not served by
   any registry): MainAct's update dialog calls downloadApp(url, name). It downloads the file for
   real over HTTP(S) in a background thread into the app's external files folder "Download"
   (the place MainAct clears beforehand through FileUtils.getFile), or the cache folder when there
   is no external storage. The file is written under name + ".part" and renamed when complete, so
   a file with the final name is always whole. */
package gov.cma.idata.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载。
 */
public class HttpDownloader {

    private static final String TAG = "HttpDownloader";
    private static final int MAX_REDIRECTS = 5;

    private final Context context;

    public HttpDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the download and returns at once; failures are logged and leave no file. */
    public void downloadApp(final String url, final String name) {
        if (url == null || url.length() == 0 || name == null || name.length() == 0) {
            Log.e(TAG, "nothing to download: url=" + url + " name=" + name);
            return;
        }
        final File target = new File(targetDir(), name);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target);
                    Log.i(TAG, "downloaded " + url + " to " + target.getAbsolutePath());
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }, "HttpDownloader-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    private File targetDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void download(String address, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = open(address);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        if (target.exists() && !target.delete()) {
            part.delete();
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot rename " + part + " to " + target);
        }
    }

    /** A GET that follows redirects (also between http and https) and insists on a 2xx answer. */
    private static HttpURLConnection open(String address) throws IOException {
        URL url = new URL(address);
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(false);
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400) {
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                if (location == null) {
                    throw new IOException("redirect without Location from " + url);
                }
                url = new URL(url, location);
                continue;
            }
            if (code < 200 || code >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " from " + url);
            }
            return conn;
        }
        throw new IOException("too many redirects from " + address);
    }
}
