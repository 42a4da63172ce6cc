/*
 * Downloads an image URL on an AsyncTask background thread into the folder Constants.IMAGE_PATH
 * names, through one lazily built OkHttpClient shared by all tasks. doInBackground returns the
 * saved file's absolute path, or null on any failure. onPostExecute, on the main thread, turns
 * that into a failure toast, or into a media scan plus a toast naming the path. The file name
 * comes from the URL's last path segment.
 */
package com.dorromex.meeting.util;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.util.utilcode.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a picture from its URL to the device's storage (Constants.IMAGE_PATH).
 */
public class DownLoadUtils {

    private static OkHttpClient client;

    /**
     * Synchronized so that tasks starting together build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * execute(url) downloads over HTTP off the main thread, then tells the user where the file went
     * (or that saving failed) and adds it to the media library.
     */
    public static class Task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            if (urls == null || urls.length == 0 || urls[0] == null) {
                return null;
            }
            String url = urls[0];
            File dir = new File(Constants.IMAGE_PATH);
            // If the folder is missing and cannot be created, the task fails before any request is
            // sent.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // A file with the same name already in the folder is overwritten.
            File file = new File(dir, fileName(url));
            Response response = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                response = client().newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the finally block still
                // closes the response.
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                in = body.byteStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes a partly written file so that a failed download leaves no file behind.
                file.delete();
                return null;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignored) {
                }
                if (response != null) {
                    // Closing the response releases its connection; this runs after early returns
                    // too.
                    response.close();
                }
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path == null) {
                ToastUtils.showShort("图片保存失败");
                return;
            }
            // Scanning adds the new file to the media library so that gallery apps list it.
            MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{path}, null, null);
            ToastUtils.showShort("图片已保存至" + path);
        }

        /**
         * The URL's last path part (without a query), or a time stamp when it has none.
         */
        private static String fileName(String url) {
            String name = url;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = System.currentTimeMillis() + ".jpg";
            } else if (name.lastIndexOf('.') < 0) {
                name = name + ".jpg";
            }
            return name;
        }
    }
}
