// Stand-in for small-video-record2's recorder screen (com.mabeijianxi.smallvideorecord2): a camera
// recorder. There is no camera here, so it writes a small placeholder MP4 file (an empty "ftyp" + "mdat"
// pair) under the cache folder and returns RESULT_OK with the file's path in the "video_uri" extra, which
// the caller reads in onActivityResult (AddSkillActivity, PushDynamicActivity start it with
// startActivityForResult and the config in "media_recorder_config_key"). Own code.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecorderActivity extends Activity {

    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    public static final String VIDEO_URI = "video_uri";

    /** ftyp box (major brand isom, brands isom/mp42) followed by an empty mdat box. */
    private static final byte[] PLACEHOLDER_MP4 = {
            0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2',
            0, 0, 0, 0x08, 'm', 'd', 'a', 't'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "smallvideo");
        File video = new File(dir, System.currentTimeMillis() + ".mp4");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(PLACEHOLDER_MP4);
            }
            setResult(RESULT_OK, new Intent().putExtra(VIDEO_URI, video.getAbsolutePath()));
        } catch (IOException e) {
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
