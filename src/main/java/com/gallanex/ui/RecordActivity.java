/*
 * Lets the user record a voice clip for one role, replay it, and then open VoiceHandleActivity
 * with that role's index. onCreate reads the index from the "record_num" extra, fills the role
 * header from parallel arrays and decrypted role JSON, and starts BASS. The record button goes to
 * onRecord, which sets up a WaveRecorder that writes normal.pcm and normal.wav in the app data
 * directory while it draws a waveform, and starts progressUpdater to count the elapsed time.
 * Playback opens normal.wav through BASS as a tempo stream kept in channelHandle, and
 * completionHandler resets the play button when the remaining duration has passed. A take must
 * count at least 1000 ms before goToVoiceHandle leaves the screen.
 */
package com.gallanex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.EncryptedAssetReader;
import com.m2c.studio.game.FileNamePrefixes;
import com.m2c.studio.game.JsonDecoder;
import com.m2c.studio.game.Permission;
import com.m2c.studio.game.PermissionChecker;
import com.m2c.studio.game.PopupDialog;
import com.m2c.studio.game.ResultCallback;
import com.m2c.studio.game.RoleParams;
import com.m2c.studio.game.StorageDirs;
import com.m2c.studio.game.WaveRecorder;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.util.Formatter;
import java.util.Locale;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.iv_role)
    ImageView mIvRole;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_ok)
    ImageView mIvOk;
    /**
     * Surface the WaveDrawTask draws into; half its height becomes the waveform baseline in
     * onRecord.
     */
    private WaveSurfaceView waveView;
    private AudioRecord audioRecord;
    /**
     * Minimum buffer size for 44.1 kHz mono 16-bit input, shared by the AudioRecord and the
     * WaveRecorder.
     */
    private int bufferSize;
    /**
     * Role index from the intent, used to index the icon, name and role-parameter arrays and
     * passed on unchanged as "record_num".
     */
    private int recordIndex;
    /**
     * progressUpdater adds this value to elapsedMs on every tick, so elapsedMs counts ticks rather
     * than reading a clock; 10 ticks of 100 ms make the 1000 ms minimum.
     */
    int updateIntervalMs = 100;
    long elapsedMs = 0;
    /**
     * Flags combined into the BASS_MusicLoad fallback; onCreate clears them to 0 depending on a
     * BASS config query.
     */
    int musicFlags = BASS.BASS_SAMPLE_FLOAT;
    private WaveRecorder waveRecorder;
    /**
     * 0 means no playback stream exists yet; after the first successful play it holds the tempo
     * stream and later plays reuse it.
     */
    int channelHandle;
    private PermissionChecker permissionChecker;
    private Runnable progressUpdater;
    /**
     * Decode stream underneath the tempo stream, kept so that onDestroy can free it as well.
     */
    private int tempoSource;

    /**
     * Single click entry for the bound buttons; ViewBinding forwards each debounced click here,
     * and the view id selects the action.
     */
    @OnClick(value = {R.id.back,R.id.right_icon,R.id.iv_role,R.id.iv_record,R.id.iv_play,R.id.iv_ok})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.right_icon:
                break;
            case R.id.iv_record:
                // Recording starts at once only when read-storage and record-audio are both held;
                // otherwise record-audio and write-storage are requested and the callback starts
                // recording if they are granted.
                if (permissionChecker.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionChecker
                        .hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    onRecord(view);
                } else {
                    permissionChecker.request(Manifest.permission.RECORD_AUDIO, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE).setCallback(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            Permission permissionResult = (Permission) result;
                            if (permissionResult.granted) {
                                onRecord(view);
                            } else if (!permissionResult.shouldShowRationale) {
                                // When the request is denied and no rationale will be shown, the
                                // dialog offers this app's system settings page, opened with
                                // request code 1404.
                                new PopupDialog.Builder(mContext).setMessage(R.string.permission_setting)
                                        .setPositiveButton(R.string.enable)
                                        .showNegativeButton()
                                        .setPositiveListener(new PopupDialog.ButtonListener() {
                                            @Override
                                            public void onClick(PopupDialog dialog) {
                                                Intent intent = new Intent(android.provider.Settings
                                                        .ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivityForResult(intent, 1404);
                                            }
                                        })
                                        .setNegativeListener(new PopupDialog.ButtonListener() {
                                            @Override
                                            public void onClick(PopupDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            }
                        }
                    });
                }
                break;
            case R.id.iv_play:
                // The activated state of the play button marks playback in progress; pausing keeps
                // the position, so the next tap resumes from there.
                if (mIvPlay.isActivated()) {
                    mIvPlay.setActivated(false);
                    mIvPlay.setImageResource(R.drawable.btn_record_down_play);
                    pausePlayback();
                } else {
                    if (channelHandle == 0) {
                        // On the first play, normal.wav is opened as a decode-only stream, because
                        // BASS_FX_TempoCreate takes a decoding channel as its source.
                        channelHandle = BASS.BASS_StreamCreateFile(getWavPath(), 0L, 0L, BASS.BASS_STREAM_DECODE);
                        if (channelHandle == 0) {
                            // If the stream cannot be created, the same path is tried as a music
                            // module before giving up.
                            channelHandle = BASS.BASS_MusicLoad(getWavPath(), 0L, 0, musicFlags | 0x204, 1);
                            if (channelHandle == 0) {
                                String message = String.format("%s\n(error code: %d)", getString(R.string
                                        .cannot_play_the_file), BASS.BASS_ErrorGetCode());
                                // ValueRunnable carries the formatted message into the runnable
                                // that shows the error dialog.
                                runOnUiThread(new ValueRunnable(message) {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(mContext).setMessage((String)
                                                value).setPositiveButton(R.string.ok, null).show();
                                    }
                                });
                                mIvPlay.setActivated(true);
                                mIvPlay.setImageResource(R.drawable.btn_record_down_pause);
                                return;
                            }
                        }
                        // From here on channelHandle refers to the tempo stream, and the decode
                        // channel under it is recorded in tempoSource.
                        channelHandle = BASS_FX.BASS_FX_TempoCreate(channelHandle, 2);
                        tempoSource = BASS_FX.BASS_FX_TempoGetSource(channelHandle);
                    }
                    // Passing false to restart resumes from the current position instead of
                    // starting the clip from the beginning.
                    BASS.BASS_ChannelPlay(channelHandle, false);
                    BASS.BASS_SetVolume(1f);
                    // Delay equals the unplayed remainder: for a 5 s clip paused at 2 s, the bytes
                    // left convert to 3 s and the message fires after 3000 ms.
                    long bytes = BASS.BASS_ChannelGetLength(channelHandle, BASS.BASS_POS_BYTE);
                    double duration = BASS.BASS_ChannelBytes2Seconds(channelHandle,
                            bytes - BASS.BASS_ChannelGetPosition(channelHandle, BASS.BASS_POS_BYTE));
                    // Only one completion message is pending at a time; replaying cancels the
                    // earlier timer before a new one is set for the part of the clip still to play.
                    completionHandler.removeMessages(0);
                    completionHandler.sendEmptyMessageDelayed(0, (long) (duration * 1000));
                    mIvPlay.setActivated(true);
                    mIvPlay.setImageResource(R.drawable.btn_record_down_pause);
                }
                break;
            case R.id.iv_ok:
                goToVoiceHandle();
                break;
        }
    }

    // Resets the play button and rewinds once the clip has finished
    Handler completionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is the only message sent; the channel is rewound to 0 s so the next play
            // starts at the beginning while the handle is kept.
            if (msg.what == 0) {
                mIvPlay.setActivated(false);
                mIvPlay.setImageResource(R.drawable.btn_record_down_play);
                BASS.BASS_ChannelSetPosition(channelHandle, BASS.BASS_ChannelSeconds2Bytes
                        (channelHandle, 0.0), 0);
            }
        }
    };

    /**
     * Same path that onRecord assigns to waveRecorder.wavPath, so playback opens the file the last
     * take wrote.
     */
    private String getWavPath() {
        return StorageDirs.getAppDataDir(this) + "/normal.wav";
    }

    /**
     * Pauses under a lock on the class object of mContext; called by the play toggle, onPause and
     * the start of a new take.
     */
    private void pausePlayback() {
        synchronized (mContext.getClass()) {
            BASS.BASS_ChannelPause(channelHandle);
        }
    }

    /**
     * Does nothing below 1000 counted ms; finish runs first, so VoiceHandleActivity replaces this
     * screen instead of stacking above it.
     */
    private void goToVoiceHandle() {
        if (elapsedMs >= 1000) {
            finish();
            Intent intent = new Intent(this, VoiceHandleActivity.class);
            intent.putExtra("record_num", recordIndex);
            startActivity(intent);
        }
    }

    public void onBtnBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        ButterKnife.bind(this);
        waveView = findViewById(R.id.surface_wave);
        Intent intent = getIntent();
        // Defaults to 0; the value must be a valid index into roleIcons, roleNames and the decoded
        // role array, or these lookups throw.
        recordIndex = intent.getIntExtra("record_num", 0);
        mIvRole.setImageResource(FileNamePrefixes.roleIcons[recordIndex]);
        mTvName.setText(FileNamePrefixes.roleNames[recordIndex]);
        // Role quotes come from an encrypted asset decoded into a RoleParams array that uses the
        // same indexing as the icons.
        String rolesJson = EncryptedAssetReader.loadEncryptedAsset(this, "role_params");
        RoleParams[] roleParams = new JsonDecoder().fromJson(rolesJson, RoleParams[].class);
        mTvDescribe.setText(roleParams[recordIndex].getQuote());
        // elapsedMs is still 0 here, so the label reads "00:00" while it stays hidden.
        mTvTime.setText(formatElapsedTime(((int) elapsedMs) / 1000));
        mIvRecord.setActivated(false);
        mTvTime.setVisibility(View.INVISIBLE);

        // Reposts itself on mTvTime after every interval until onRecord's stop branch or onDestroy
        // removes it.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                elapsedMs += updateIntervalMs;
                mTvTime.setText(formatElapsedTime((int) (elapsedMs / 1000)));
                mTvTime.postDelayed(this, updateIntervalMs);
            }
        };
        permissionChecker = new PermissionChecker(this);

        // Default output device (-1) at 44100 Hz; if initialisation fails, the config step below
        // is skipped.
        if (!BASS.BASS_Init(-1, 44100, 0)) return;

        // When the queried config is 0, the float-sample flag is dropped from musicFlags and a
        // BASS option is set to 1.
        if (BASS.BASS_GetConfig(54) == 0) {
            musicFlags = 0;
            BASS.BASS_SetConfig(9, 1);
        }
    }

    @Override
    public void onPause() {
        // Stops audio when the screen leaves the foreground; the stream itself stays allocated
        // until onDestroy.
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A take may still be running when the screen is destroyed, so the recorder is stopped
        // here as well.
        if (waveRecorder != null) {
            waveRecorder.stop();
            waveRecorder = null;
        }
        // mTvTime is null once the view bindings have been cleared, hence the guard before
        // removing the timer.
        if (mTvTime != null) {
            mTvTime.removeCallbacks(progressUpdater);
        }
        // The playback stream and its source go with the screen.
        BASS.BASS_StreamFree(channelHandle);
        BASS.BASS_StreamFree(tempoSource);
        super.onDestroy();
    }

    /**
     * The button's activated state switches between starting a take (inactive) and stopping it
     * (active).
     */
    public void onRecord(View view) {
        if (!view.isActivated()) {
            // A time left over from an earlier take resets elapsedMs, so the new take counts from
            // zero.
            if (!mTvTime.getText().toString().trim().equals("00:00")) {
                view.setActivated(true);
                elapsedMs = 0;
            }
            // AudioRecord must be built with the same rate, channel and encoding that were used to
            // size the buffer.
            bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat
                    .CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            waveRecorder = new WaveRecorder();
            // Uses the laid-out view height; before layout this is 0 and the baseline sits at the
            // top.
            waveRecorder.centerY = waveView.getHeight() / 2;
            String dataDir = StorageDirs.getAppDataDir(this);
            waveRecorder.audioRecord = audioRecord;
            waveRecorder.isRecording = true;
            waveRecorder.isDrawing = true;
            waveRecorder.bufferSize = bufferSize;
            waveRecorder.pcmPath = dataDir + "/normal.pcm";
            // Matches getWavPath, which is how the play button finds this recording.
            waveRecorder.wavPath = dataDir + "/normal.wav";
            waveRecorder.wavePaint = new Paint();
            waveRecorder.wavePaint.setColor(Color.parseColor("#08D3F6"));
            waveRecorder.wavePaint.setStrokeWidth(2.0F);
            waveRecorder.gridPaint = new Paint();
            waveRecorder.gridPaint.setColor(Color.parseColor("#80FFFFFF"));
            waveRecorder.gridPaint.setStrokeWidth(1.0F);
            waveRecorder.gridPaint.setAntiAlias(true);
            waveRecorder.linePaint = new Paint();
            waveRecorder.linePaint.setColor(Color.parseColor("#0CD5F0"));
            waveRecorder.linePaint.setStrokeWidth(1.0F);
            waveRecorder.linePaint.setAntiAlias(true);
            // Writes the PCM data on its own thread while the waveform is drawn
            new Thread(waveRecorder.new PcmWriter()).start();
            // The draw task draws the samples that PcmWriter reads from the AudioRecord.
            waveRecorder.new WaveDrawTask(audioRecord, bufferSize, waveView, waveRecorder.linePaint).execute();
            // Marks the take as running, so the next tap takes the stop branch; the first timer
            // tick comes one interval later.
            view.setActivated(true);
            mTvTime.postDelayed(progressUpdater, updateIntervalMs);
            ((ImageView) view).setImageResource(R.drawable.btn_record_mid_pause);
            mTvTime.setVisibility(View.VISIBLE);

            if (mTvTime.getVisibility() == View.VISIBLE) {
                // Starting a take pauses any playback and moves the play and OK buttons back to
                // their untranslated positions.
                pausePlayback();
                mIvPlay.setTranslationX(0);
                mIvOk.setTranslationX(0);
            }
        } else {
            // The timer is removed first so elapsedMs stops growing before the recorder is stopped
            // and released.
            mTvTime.removeCallbacks(progressUpdater);
            waveRecorder.stop();
            waveRecorder = null;
            view.setActivated(false);
            // Takes under 1000 ms (fewer than 10 ticks) are discarded: the count resets, the label
            // hides and the record icon returns.
            if (elapsedMs < 1000) {
                elapsedMs = 0;
                ((ImageView) view).setImageResource(R.drawable.btn_record_mid_record);
                mTvTime.setVisibility(View.GONE);
                return;
            }
            goToVoiceHandle();
        }
    }

    /**
     * Splits whole seconds into fields; 3725 gives 1 h, 2 min and 5 s, which formats as "1:02:05",
     * while 65 gives "01:05".
     */
    static String formatElapsedTime(int elapsedSecs) {
        int secs = elapsedSecs % 60;
        int mins = (elapsedSecs / 60) % 60;
        int hours = elapsedSecs / 3600;
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        Object[] timeArgs = new Object[3];
        timeArgs[0] = hours;
        timeArgs[1] = mins;
        timeArgs[2] = secs;
        // The hour field appears only when hours is above 0; otherwise the output is minutes and
        // seconds.
        return (hours > 0 ? formatter.format("%d:%02d:%02d", timeArgs).toString()
                : formatter.format("%02d:%02d", timeArgs[1], timeArgs[2]).toString());
    }

    /**
     * Holds one value for anonymous subclasses to read in their own run(); the base run() does
     * nothing.
     */
    class ValueRunnable implements Runnable {
        Object value;

        ValueRunnable(Object value) {
            this.value = value;
        }

        @Override
        public void run() {
        }
    }
}
