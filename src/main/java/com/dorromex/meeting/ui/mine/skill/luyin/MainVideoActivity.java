/*
 * One button drives recording: while recorder is null a tap calls startRecording, otherwise it
 * calls finishRecording. A main-thread Handler runs the tick every second to update the counter
 * and to stop at the limit, and finishRecording removes that tick before stopping. stopRecorder
 * and releaseRecorder keep recorder null whenever nothing is recording. voiceFile is cleared once
 * it is handed off or deleted, so onDestroy removes only a clip that was never finished.
 */
package com.dorromex.meeting.ui.mine.skill.luyin;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.utilcode.ToastUtils;

import java.io.File;

/**
 * Records one voice clip with MediaRecorder (AAC in an .m4a file), at most Constants.VOICE_TIME
 * seconds. The first tap starts, the second (or the time limit) stops and returns RESULT_OK with
 * the file's path as the "voice" extra. Leaving without finishing deletes the clip.
 */
public class MainVideoActivity extends BaseActivity {

    TextView tvTime;
    TextView tvRecord;

    private MediaRecorder recorder;
    private File voiceFile;
    private int seconds;
    /**
     * The Handler is bound to the main looper so tick runs on the UI thread and may update tvTime.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick runs one second after start, so the label reads 1", 2", and so on.
            // With a limit of 10, the tenth tick, about ten seconds in, ends the recording instead
            // of posting itself again.
            seconds++;
            tvTime.setText(seconds + "\"");
            if (seconds >= Constants.VOICE_TIME) {
                finishRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main_video);
        tvTime = findViewById(R.id.tv_time);
        tvRecord = findViewById(R.id.tv_record);
        tvTime.setText("最长" + Constants.VOICE_TIME + "秒");
        setTitleAndClick("录音");
    }

    @Override
    protected void processLogic() {
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    finishRecording();
                }
            }
        });
    }

    private void startRecording() {
        // getExternalFilesDir returns null when external storage is not available, so the internal
        // files directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp gives every recording its own file name.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare before start. Calling these out of order throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as a denied microphone permission, recorder goes back to null
            // and the partial file is deleted, so the next tap starts over cleanly.
            releaseRecorder();
            voiceFile.delete();
            voiceFile = null;
            ToastUtils.showShort("录音失败，请检查录音权限");
            return;
        }
        // The counter and button label change only after start has succeeded, and the first tick
        // is posted one second later.
        seconds = 0;
        tvTime.setText("0\"");
        tvRecord.setText("完成");
        handler.postDelayed(tick, 1000);
    }

    private void finishRecording() {
        // A pending tick is removed first so it cannot call finishRecording again after a tap has
        // already finished the recording.
        handler.removeCallbacks(tick);
        boolean stopped = stopRecorder();
        // If stop threw, for example on a tap right after start, the file is deleted and the
        // screen returns to its idle labels, so the next tap records again.
        if (!stopped || voiceFile == null) {
            ToastUtils.showShort("录音时间太短");
            if (voiceFile != null) {
                voiceFile.delete();
                voiceFile = null;
            }
            tvTime.setText("最长" + Constants.VOICE_TIME + "秒");
            tvRecord.setText("开始录音");
            return;
        }
        Intent data = new Intent();
        data.putExtra("voice", voiceFile.getAbsolutePath());
        // Clearing voiceFile after its path is handed out means no later cleanup treats the
        // returned file as unfinished.
        voiceFile = null;
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stops and releases; false when the recorder had nothing to stop (MediaRecorder throws when
     * stopped before it got any data).
     */
    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // The recorder is released whether or not stop succeeded, so recorder is always null when
        // this returns.
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the tick keeps it from running against a destroyed activity.
        handler.removeCallbacks(tick);
        // A recorder that is still set means the user left mid-recording, so the clip is stopped
        // and deleted and no result is set.
        if (recorder != null) {
            stopRecorder();
            if (voiceFile != null) {
                voiceFile.delete();
            }
        }
        super.onDestroy();
    }
}
