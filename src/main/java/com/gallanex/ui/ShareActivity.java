/*
 * Shows one saved recording with its role icon, plays and pauses it through a BASS_FX tempo
 * stream, shares the file and shows ads. onCreate reads the role index and file name from the
 * intent, loads the .wav, and requests a banner and an interstitial. A loaded interstitial then
 * takes over Back and finishes the screen when it is closed. The selected state of mRlPlay tracks
 * whether the clip is playing, playHandler resets the controls when the clip should have ended,
 * and onDestroy cancels that reset and frees both streams.
 */
package com.gallanex.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.AdManager;
import com.m2c.studio.game.AdConfig;
import com.m2c.studio.game.AudioFileHelper;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.EventTracker;
import com.m2c.studio.game.FileNamePrefixes;
import com.m2c.studio.game.InterstitialCallback;
import com.m2c.studio.game.StorageDirs;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Role index from the "record_num" extra, 0 when absent; it indexes roleIcons and, when in
     * range, roleNames.
     */
    private int recordIndex;
    private String saveName;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.banner_share)
    ImageView mBannerShare;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_profile)
    ImageView mIvProfile;
    @BindView(R.id.tv_reminder)
    TextView mTvReminder;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    /**
     * The file that the banner button shares.
     */
    private File audioFile;

    /**
     * Set only once the ad has loaded; Back checks it.
     */
    InterstitialAd interstitialAd;

    /**
     * Tempo stream played by this screen; its decoding source is kept in tempoSourceHandle so both
     * are freed in onDestroy.
     */
    private int streamHandle;
    private int tempoSourceHandle;
    private int musicFlags = BASS.BASS_SAMPLE_FLOAT;

    private String getFilePath(String saveName) {
        return StorageDirs.getAppDataDir(this) + "/" + saveName + ".wav";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        recordIndex = getIntent().getIntExtra("record_num", 0);
        saveName = getIntent().getStringExtra("save_name");
        audioFile = StorageDirs.ensureDir(getFilePath(saveName));
        mIvProfile.setImageResource(FileNamePrefixes.roleIcons[recordIndex]);

        // load music for play
        mRlPlay.setSelected(false);
        // Same loading order as the saved list: a decoding stream first, then a music module, and
        // an alert with the BASS error code if both fail.
        streamHandle = BASS.BASS_StreamCreateFile(getFilePath(saveName),
                0, 0,
                BASS.BASS_STREAM_DECODE);
        if (streamHandle == 0) {
            streamHandle = BASS.BASS_MusicLoad(getFilePath(saveName), 0, 0,
                    musicFlags | 0x204, 1);
            if (streamHandle == 0) {
                String errorStr = getString(R.string.cannot_play_the_file);
                String msg = String.format("%s\n(error code: %d)",
                        errorStr, BASS.BASS_ErrorGetCode());
                runOnUiThread(new AlertRunnable(msg) {
                    public void run() {
                        new AlertDialog.Builder(mContext)
                                .setMessage((String) payload)
                                .setPositiveButton(R.string.ok, null).show();
                    }
                });
            }
        }
        // The tempo stream becomes streamHandle, and the decoding channel under it is fetched so
        // it can be freed.
        streamHandle = BASS_FX.BASS_FX_TempoCreate(streamHandle,
                2);
        tempoSourceHandle = BASS_FX.BASS_FX_TempoGetSource(streamHandle);

        // ad
        AdManager.showBanner(this, R.id.share_ad,
                AdConfig.shareBanner, AdSize.MEDIUM_RECTANGLE);

        AdManager.showInterstitial(this, AdConfig.shareInterstitial, true,
                new InterstitialCallback() {
                    @Override
                    public void onLoaded(InterstitialAd interstitialAd) {
                        ShareActivity.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        // Closing the interstitial ends the screen, so Back with a loaded ad
                        // leaves after the ad.
                        finish();
                    }
        });

        // The event is tracked only when the index has a name.
        if(recordIndex < FileNamePrefixes.roleNames.length) {
            EventTracker.track(this, "save_role", FileNamePrefixes.roleNames[recordIndex]);
        }
    }

    /**
     * With a loaded interstitial, Back shows it instead of leaving; its close callback then
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            super.onBackPressed();
    }

    Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The clip has ended, so the controls go back to play and the channel is paused
                // and rewound.
                case 0:
                    mIvPlay.setImageResource(R.drawable.btn_share_banner_play);
                    mTvPlay.setText(R.string.play);
                    mRlPlay.setSelected(false);

                    BASS.BASS_ChannelPause(streamHandle);
                    BASS.BASS_ChannelSetPosition(streamHandle, 0, 0);
                    break;
                // Message 812 finishes whatever BaseActivity is carried in msg.obj.
                case 812:
                    ((BaseActivity)msg.obj).finish();
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.banner_share, R.id.rl_play, R.id.title})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.banner_share:
                AudioFileHelper.shareFile(this, audioFile);
                break;
            case R.id.rl_play:

                // Selected means playing. Pausing keeps the position and cancels the pending
                // reset, so it cannot fire during a later play.
                if (mRlPlay.isSelected()) {
                    playHandler.removeMessages(0);
                    BASS.BASS_ChannelPause(streamHandle);

                    mRlPlay.setSelected(false);
                    mTvPlay.setText(R.string.play);
                    mIvPlay.setImageResource(R.drawable.btn_share_banner_play);
                    return;
                }
                mTvPlay.setText(R.string.pause);
                mIvPlay.setImageResource(R.drawable.btn_share_banner_pause);
                mRlPlay.setSelected(true);
                // false resumes from the paused position; after message 0 has rewound the channel,
                // play starts from the beginning.
                BASS.BASS_ChannelPlay(streamHandle, false);
                BASS.BASS_SetVolume(1f);
                // The reset is timed to the part of the clip still to play from this press.
                long bytes = BASS.BASS_ChannelGetLength(
                        streamHandle, BASS.BASS_POS_BYTE);
                double time = BASS.BASS_ChannelBytes2Seconds(streamHandle, bytes
                            - BASS.BASS_ChannelGetPosition(streamHandle, BASS.BASS_POS_BYTE));
                Message message = new Message();
                message.what = 0;
                // For example, a 4 s clip paused at 1.5 s and then resumed sends message 0 after
                // 2500 ms; each pause removes it, so at most one is pending.
                playHandler.sendMessageDelayed(message, (long)(time * 1000));

                break;
            // Title is clickable but does nothing.
            case R.id.title:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The pending reset and both streams go with the screen.
        playHandler.removeMessages(0);
        BASS.BASS_StreamFree(streamHandle);
        BASS.BASS_StreamFree(tempoSourceHandle);
        super.onDestroy();
    }

    /**
     * Carries the alert text into the anonymous subclass in onCreate; run itself does nothing.
     */
    class AlertRunnable implements Runnable {

        Object payload;

        AlertRunnable(Object payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
        }
    }
}
