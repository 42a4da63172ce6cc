package com.dorromex.meeting.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the media store: each file's bytes go by HTTP PUT to
 * endpoint + folder + a new name ending in suffix, and that address is the file's URL from then
 * on. The callback runs on the main thread with the URLs in the order of the paths.
 */
public class OSSOperUtils {

    private static OkHttpClient client;

    public interface OssCallBack {
        /**
         * sussess is false as soon as one file fails; urls then holds those uploaded before it.
         */
        void uploadSussess(boolean sussess, ArrayList<String> urls);
    }

    public static OSSOperUtils newInstance(Context context) {
        return new OSSOperUtils();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * @param token      the signed-in user's token (the store takes uploads without it)
     * @param localPaths files to upload
     * @param endpoint   the store's address, ending with "/" (Constants.OSS_URL)
     * @param folder     e.g. Constants.PHOTO_URL ("photo/")
     * @param suffix     e.g. ".jpg"
     */
    public void upLoad2Oss(String token, final List<String> localPaths, final String endpoint, final String folder,
                           final String suffix, final OssCallBack callBack) {
        final List<String> paths = new ArrayList<>(localPaths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> urls = new ArrayList<>();
                boolean ok = true;
                for (String path : paths) {
                    String url = upload(path, endpoint, folder, suffix);
                    if (url == null) {
                        ok = false;
                        break;
                    }
                    urls.add(url);
                }
                deliver(callBack, ok, urls);
            }
        }, "oss-upload").start();
    }

    /**
     * The new file's URL, or null when the file is missing or the store refused it.
     */
    private String upload(String path, String endpoint, String folder, String suffix) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String url = endpoint + folder + UUID.randomUUID().toString().replace("-", "") + suffix;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(contentType(suffix)), file))
                .build();
        Response response = null;
        try {
            response = client().newCall(request).execute();
            return response.isSuccessful() ? url : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String contentType(String suffix) {
        String s = suffix == null ? "" : suffix.toLowerCase();
        if (s.endsWith(".jpg") || s.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (s.endsWith(".png")) {
            return "image/png";
        } else if (s.endsWith(".mp4")) {
            return "video/mp4";
        } else if (s.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private void deliver(final OssCallBack callBack, final boolean ok, final ArrayList<String> urls) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.uploadSussess(ok, urls);
            }
        });
    }
}
