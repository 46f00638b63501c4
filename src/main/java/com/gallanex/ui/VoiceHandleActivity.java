/*
 * Plays a recorded WAV from the app data directory through a BASS tempo stream with a selected
 * role's voice effects, and saves an effected copy along with a JSON record of it. onCreate opens
 * the stream and starts playback at once, while a background thread reads the encrypted
 * "role_params" JSON, picks the role whose name matches recordIndex, stores its effect values
 * through setDistortionParams and applies them with applyEffectSettings. During playback,
 * progressRunnable ticks the seek bar forward and sends message 0 to progressHandler at the end,
 * which rewinds the channel. A save click opens a name dialog, and SaveReceiver, on a
 * "save_confirm" broadcast, renders the file with the same effects through BASSenc and then
 * appends a JSON record to a list kept in preferences. streamHandle is shared state: the save path
 * swaps it to a render stream and puts it back afterwards.
 */
package com.gallanex.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.AdConfig;
import com.m2c.studio.game.AdManager;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.EncryptedAssetReader;
import com.m2c.studio.game.FileNamePrefixes;
import com.m2c.studio.game.ImageLoader;
import com.m2c.studio.game.InterstitialCallback;
import com.m2c.studio.game.JsonDecoder;
import com.m2c.studio.game.JsonStreamWriter;
import com.m2c.studio.game.JsonTypeAdapter;
import com.m2c.studio.game.JsonTypeToken;
import com.m2c.studio.game.JsonWriteException;
import com.m2c.studio.game.PrefsListStore;
import com.m2c.studio.game.RoleParams;
import com.m2c.studio.game.SaveNameDialogFragment;
import com.m2c.studio.game.SavedRecord;
import com.m2c.studio.game.StorageDirs;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.BASSenc;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds one channel handle at a time, so playback, seeking, effects and saving all go through
 * streamHandle and the effect values stored in distortionParams.
 */
public class VoiceHandleActivity extends BaseActivity {

    /**
     * Flat store of effect values for all eleven effect groups, filled by setDistortionParams and
     * read by applyEffectSettings. The group sizes are 5, 4, 7, 7, 4, 6, 3, 6, 1, 4 and 6, which
     * add up to exactly 53. Group 1 uses indices 0..4, group 2 uses 5..8, and so on up to group 11
     * at 47..52.
     */
    private float[] distortionParams = new float[53];
    /**
     * Name entered in the save dialog. A save click resets it to null, and SaveReceiver sets it
     * from the broadcast extra.
     */
    private String saveName;
    private BroadcastReceiver saveReceiver;
    private IntentFilter saveFilter;
    /**
     * List of JSON records read from preferences on each save. One new record is appended, and the
     * whole list is written back.
     */
    private List<String> savedFiles;
    /**
     * Set only from the ad's onLoaded callback. While it is null or not loaded, back navigation
     * falls through to the default behaviour.
     */
    private InterstitialAd interstitialAd;

    /**
     * Flag that is ORed into the BASS_MusicLoad flags when the file-stream load fails.
     */
    int musicFlags = BASS.BASS_SAMPLE_FLOAT;
    int[] fxSlotIds = new int[8];
    /**
     * Pitch value of the matched role. It is written by the loader thread and read again by the
     * save receiver, so a saved file gets the same pitch as playback.
     */
    float pitch;
    /**
     * Rate value of the matched role, used together with pitch in applyEffectSettings.
     */
    float rate;
    /**
     * Stays null until the loader thread finds a role whose name equals roleNames[recordIndex]. If
     * no role matches, no effects are applied.
     */
    RoleParams roleParams;
    /**
     * Handle of the channel that is played, seeked and given effects. onCreate replaces it with
     * the tempo stream built on the file stream. The save receiver holds a fresh stream in it while
     * encoding, then puts the playback handle back.
     */
    int streamHandle;
    /**
     * Index into the FileNamePrefixes arrays (icon, name, details), taken from the "record_num"
     * intent extra with a default of 0.
     */
    int recordIndex;
    /**
     * Current playback position in milliseconds. It is the value shown on the seek bar, and the
     * ticking runnable and user seeks both update it.
     */
    private int playbackPosition;
    private Runnable progressRunnable;
    /**
     * Length of the loaded stream in milliseconds. It sets the seek bar maximum and the tick step,
     * and it is stored in saved records.
     */
    private int durationMs;

    /**
     * Runs on the main thread, so the end-of-playback cleanup touches views safely even though the
     * signal comes from a posted runnable.
     */
    Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Message 0 is the end-of-playback signal, sent by progressRunnable once the position
            // reaches the stream length.
            if (message.what == 0) {
                mIvPlay.setActivated(false);
                mSbAudio.setProgress(mSbAudio.getMax());
                mIvPlay.setImageResource(R.drawable.btn_record_down_play);
                // The wave image goes back to its still background only while the activity is
                // alive, so no load is started for a destroyed screen.
                if (!isDestroyed())
                    ImageLoader.forContext(mContext).load(R.drawable.bg_voice_handle_wave).into(mGifAcoustic);
                // The bar is first set to its maximum and then back to 0, and the channel is
                // rewound, so the next play starts from the beginning.
                playbackPosition = 0;
                BASS.BASS_ChannelSetPosition(streamHandle, 0, 0);
                mSbAudio.setProgress(playbackPosition);
                // Stops the tick loop. Without this, the runnable would keep advancing past the
                // end and sending message 0 again.
                mSbAudio.removeCallbacks(progressRunnable);
            }
        }
    };

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.iv_role)
    ImageView mIvRole;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.gif_acoustic)
    ImageView mGifAcoustic;
    @BindView(R.id.sb_audio)
    SeekBar mSbAudio;
    @BindView(R.id.banner_save)
    ImageView mBannerSave;
    @BindView(butterknife.R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Treats both null and the empty string as empty. A string of only spaces counts as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * A new runnable is created on each call and replaces the field, so removeCallbacks only
     * cancels the most recently created instance.
     */
    private void initProgressRunnable() {
        progressRunnable = new Runnable() {
            public final void run() {
                // The step is durationMs / 100 in integer arithmetic, so the bar moves in about
                // 100 ticks. Example: durationMs 5000 gives a step of 50, so each tick adds 50 ms
                // and reposts after 50 ms. With 5050 the step is still 50.
                double step = durationMs / 100;
                playbackPosition += step;
                mSbAudio.setProgress(playbackPosition);
                // The next tick is posted before the end check, so one more tick stays queued
                // until the handler's removeCallbacks cancels it.
                mSbAudio.postDelayed(this, (long) step);
                long position = playbackPosition;
                long bytes = BASS.BASS_ChannelGetLength(streamHandle, 0);
                double length = BASS.BASS_ChannelBytes2Seconds(streamHandle, bytes);
                // The stream length is converted to milliseconds. A length of zero or less, for
                // example after a failed load, yields -1, which every position already exceeds, so
                // the end signal is sent on the first tick.
                long playDuration = length > 0.0 ? (long) (length * 1000) : -1;
                // Playback counts as finished when the tick-estimated position reaches the length.
                // Example: a length of 3.2 s gives 3200 ms, and ticks of 32 reach it after 100
                // steps.
                if (position >= playDuration) {
                    // 播放结束
                    progressHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Pauses the channel without rewinding it, so the next startPlayback continues from the same
     * byte position.
     */
    private void pausePlayback() {
        // Drops any pending end message, so a pause that lands just as playback ends does not also
        // trigger the rewind.
        progressHandler.removeMessages(0);
        BASS.BASS_ChannelPause(streamHandle);
        ImageLoader.forActivity(this).load(R.drawable.bg_voice_handle_wave).into(mGifAcoustic);
        mIvPlay.setActivated(false);
        mSbAudio.removeCallbacks(progressRunnable);
        mIvPlay.setImageResource(R.drawable.btn_record_down_play);
    }

    /**
     * Resumes the channel from where it stopped, because the restart flag passed is false, and
     * restarts the tick loop from the stored playbackPosition.
     */
    private void startPlayback() {
        BASS.BASS_ChannelPlay(streamHandle, false);
        BASS.BASS_SetVolume(1);
        // A fresh runnable is needed because the one from a previous run may already have been
        // removed from the seek bar's queue.
        initProgressRunnable();
        ImageLoader.forActivity(this).load(R.raw.aduio).into(mGifAcoustic);
        // The bar range is the stream duration in milliseconds, so its progress values can be
        // turned directly into seek positions.
        mSbAudio.setMax(durationMs);
        mSbAudio.setProgress(playbackPosition);
        // The first tick uses the same durationMs / 100 delay that the runnable uses for every
        // later tick.
        mSbAudio.postDelayed(progressRunnable,
                (long) (durationMs / 100));
        mIvPlay.setImageResource(R.drawable.btn_record_down_pause);
        mIvPlay.setActivated(true);
    }

    /**
     * Source recording that is both played and re-encoded on save. The same path is used in
     * onCreate and in SaveReceiver.
     */
    private String getNormalFilePath() {
        return StorageDirs.getAppDataDir(this) + "/" + "normal.wav";
    }

    /**
     * Does nothing until roleParams is set, and then writes pitch and rate and adds one new effect
     * to streamHandle for each non-null distortion group of the role. Each call adds new effects
     * rather than replacing earlier ones. Each group copies its slice of distortionParams into a
     * local array, creates the effect, reads the effect's current parameters into its struct,
     * overwrites the fields from the slice and writes the struct back.
     */
    public final void applyEffectSettings(float pitch, float rate) {
        // Without a role, pitch and rate are not applied either, so playback stays unmodified.
        if (roleParams == null)
            return;
        // Pitch and rate are written as two channel attributes that are identified by numeric ids.
        BASS.BASS_ChannelSetAttribute(streamHandle, 65537, pitch);
        BASS.BASS_ChannelSetAttribute(streamHandle, 65536, rate);

        //distortion1
        if (roleParams.getDistortion1() != null) {
            // Group 1 reads indices 0..4, the five values stored by setDistortionParams case 1.
            float[] distortionParas = new float[5];
            distortionParas[0] = distortionParams[0];
            distortionParas[1] = distortionParams[1];
            distortionParas[2] = distortionParams[2];
            distortionParas[3] = distortionParams[3];
            distortionParas[4] = distortionParams[4];
            // Adds a new effect at priority 0. Its handle is used only within this block.
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 2, 0);
            BASS.BASS_DX8_DISTORTION distortion = new BASS.BASS_DX8_DISTORTION();
            // Current values are read first, so any struct field not overwritten below keeps the
            // value BASS reports.
            BASS.BASS_FXGetParameters(distortionHandle, distortion);
            distortion.fGain = distortionParas[0];
            distortion.fEdge = distortionParas[1];
            distortion.fPostEQCenterFrequency = distortionParas[2];
            distortion.fPostEQBandwidth = distortionParas[3];
            distortion.fPreLowpassCutoff = distortionParas[4];
            BASS.BASS_FXSetParameters(distortionHandle, distortion);
        }
        //distortion2
        if (roleParams.getDistortion2() != null) {
            // Group 2 reads indices 5..8 into the echo struct as dry mix, wet mix, feedback and
            // delay.
            float[] distortionParas = new float[4];
            distortionParas[0] = distortionParams[5];
            distortionParas[1] = distortionParams[6];
            distortionParas[2] = distortionParams[7];
            distortionParas[3] = distortionParams[8];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65546, 0);
            BASS_FX.BASS_BFX_ECHO2 echo = new BASS_FX.BASS_BFX_ECHO2();
            BASS.BASS_FXGetParameters(distortionHandle, echo);
            echo.fDryMix = distortionParas[0];
            echo.fWetMix = distortionParas[1];
            echo.fFeedback = distortionParas[2];
            echo.fDelay = distortionParas[3];
            echo.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, echo);
        }
        //distortion3
        if (roleParams.getDistortion3() != null) {
            // Group 3 reads indices 9..15 into the DX8 chorus struct.
            float[] distortionParas = new float[7];
            distortionParas[0] = distortionParams[9];
            distortionParas[1] = distortionParams[10];
            distortionParas[2] = distortionParams[11];
            distortionParas[3] = distortionParams[12];
            distortionParas[4] = distortionParams[13];
            distortionParas[5] = distortionParams[14];
            distortionParas[6] = distortionParams[15];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 0, 0);
            BASS.BASS_DX8_CHORUS chorus = new BASS.BASS_DX8_CHORUS();
            BASS.BASS_FXGetParameters(distortionHandle, chorus);
            chorus.fWetDryMix = distortionParas[0];
            chorus.fDepth = distortionParas[1];
            chorus.fFeedback = distortionParas[2];
            chorus.fFrequency = distortionParas[3];
            // Waveform and phase are stored as floats and truncated to int here. For example, 1.9
            // becomes 1.
            chorus.lWaveform = (int) distortionParas[4];
            chorus.fDelay = distortionParas[5];
            chorus.lPhase = (int) distortionParas[6];
            BASS.BASS_FXSetParameters(distortionHandle, chorus);
        }

        //distortion4
        if (roleParams.getDistortion4() != null) {
            // Group 4 reads indices 16..22 into the flanger struct, with the same waveform and
            // phase truncation as group 3.
            float[] distortionParas = new float[7];
            distortionParas[0] = distortionParams[16];
            distortionParas[1] = distortionParams[17];
            distortionParas[2] = distortionParams[18];
            distortionParas[3] = distortionParams[19];
            distortionParas[4] = distortionParams[20];
            distortionParas[5] = distortionParams[21];
            distortionParas[6] = distortionParams[22];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 4, 0);
            BASS.BASS_DX8_FLANGER flanger = new BASS.BASS_DX8_FLANGER();
            BASS.BASS_FXGetParameters(distortionHandle, flanger);
            flanger.fWetDryMix = distortionParas[0];
            flanger.fDepth = distortionParas[1];
            flanger.fFeedback = distortionParas[2];
            flanger.fFrequency = distortionParas[3];
            flanger.lWaveform = (int) distortionParas[4];
            flanger.fDelay = distortionParas[5];
            flanger.lPhase = (int) distortionParas[6];
            BASS.BASS_FXSetParameters(distortionHandle, flanger);
        }

        //distortion5
        if (roleParams.getDistortion5() != null) {
            // Group 5 reads indices 23..26 into the reverb struct.
            float[] distortionParas = new float[4];
            distortionParas[0] = distortionParams[23];
            distortionParas[1] = distortionParams[24];
            distortionParas[2] = distortionParams[25];
            distortionParas[3] = distortionParams[26];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 8, 0);
            BASS.BASS_DX8_REVERB reverb = new BASS.BASS_DX8_REVERB();
            BASS.BASS_FXGetParameters(distortionHandle, reverb);
            reverb.fInGain = distortionParas[0];
            reverb.fReverbMix = distortionParas[1];
            reverb.fReverbTime = distortionParas[2];
            reverb.fHighFreqRTRatio = distortionParas[3];
            BASS.BASS_FXSetParameters(distortionHandle, reverb);
        }

        //distortion6
        if (roleParams.getDistortion6() != null) {
            // Group 6 reads indices 27..32 into the biquad filter struct. Its first value selects
            // the filter kind.
            float[] distortionParas = new float[6];
            distortionParas[0] = distortionParams[27];
            distortionParas[1] = distortionParams[28];
            distortionParas[2] = distortionParams[29];
            distortionParas[3] = distortionParams[30];
            distortionParas[4] = distortionParams[31];
            distortionParas[5] = distortionParams[32];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65555, 0);
            BASS_FX.BASS_BFX_BQF filter = new BASS_FX.BASS_BFX_BQF();
            BASS.BASS_FXGetParameters(distortionHandle, filter);
            // The filter kind is truncated from float to int, so a stored 2.0 selects filter 2.
            filter.lFilter = (int) distortionParas[0];
            filter.fCenter = distortionParas[1];
            filter.fGain = distortionParas[2];
            filter.fBandwidth = distortionParas[3];
            filter.fQ = distortionParas[4];
            filter.fS = distortionParas[5];
            filter.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, filter);
        }

        //distortion7
        if (roleParams.getDistortion7() != null) {
            // Group 7 reads indices 33..35 into the parametric EQ struct as centre, bandwidth and
            // gain.
            float[] distortionParas = new float[3];
            distortionParas[0] = distortionParams[33];
            distortionParas[1] = distortionParams[34];
            distortionParas[2] = distortionParams[35];

            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 7, 0);
            BASS.BASS_DX8_PARAMEQ equalizer = new BASS.BASS_DX8_PARAMEQ();
            BASS.BASS_FXGetParameters(distortionHandle, equalizer);
            equalizer.fCenter = distortionParas[0];
            equalizer.fBandwidth = distortionParas[1];
            equalizer.fGain = distortionParas[2];
            BASS.BASS_FXSetParameters(distortionHandle, equalizer);
        }

        //distortion8
        if (roleParams.getDistortion8() != null) {
            // Group 8 reads indices 36..41 into the auto-wah struct.
            float[] distortionParas = new float[6];
            distortionParas[0] = distortionParams[36];
            distortionParas[1] = distortionParams[37];
            distortionParas[2] = distortionParams[38];
            distortionParas[3] = distortionParams[39];
            distortionParas[4] = distortionParams[40];
            distortionParas[5] = distortionParams[41];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65545, 0);
            BASS_FX.BASS_BFX_AUTOWAH autoWah = new BASS_FX.BASS_BFX_AUTOWAH();
            BASS.BASS_FXGetParameters(distortionHandle, autoWah);
            autoWah.fDryMix = distortionParas[0];
            autoWah.fWetMix = distortionParas[1];
            autoWah.fFeedback = distortionParas[2];
            autoWah.fRate = distortionParas[3];
            autoWah.fRange = distortionParas[4];
            autoWah.fFreq = distortionParas[5];
            autoWah.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, autoWah);
        }

        //distortion9
        if (roleParams.getDistortion9() != null) {
            // Group 9 reads only index 42, a single volume value.
            float[] distortionParas = new float[1];
            distortionParas[0] = distortionParams[42];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65539, 0);
            BASS_FX.BASS_BFX_VOLUME volume = new BASS_FX.BASS_BFX_VOLUME();
            BASS.BASS_FXGetParameters(distortionHandle, volume);
            volume.fVolume = distortionParas[0];
            volume.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, volume);
        }

        //distortion10
        if (roleParams.getDistortion10() != null) {
            // Group 10 reads indices 43..46 into the peak EQ struct.
            float[] distortionParas = new float[4];
            distortionParas[0] = distortionParams[43];
            distortionParas[1] = distortionParams[44];
            distortionParas[2] = distortionParams[45];
            distortionParas[3] = distortionParams[46];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65540, 0);
            BASS_FX.BASS_BFX_PEAKEQ peakEq = new BASS_FX.BASS_BFX_PEAKEQ();
            BASS.BASS_FXGetParameters(distortionHandle, peakEq);
            // The band number is fixed at 10 and does not come from the role's values.
            peakEq.lBand = 10;
            peakEq.fBandwidth = distortionParas[0];
            peakEq.fQ = distortionParas[1];
            peakEq.fCenter = distortionParas[2];
            peakEq.fGain = distortionParas[3];
            peakEq.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, peakEq);
        }

        //distortion11
        if (roleParams.getDistortion11() != null) {
            // Group 11 reads indices 47..52 into the BASS_FX chorus struct, which is separate from
            // the DX8 chorus of group 3.
            float[] distortionParas = new float[6];
            distortionParas[0] = distortionParams[47];
            distortionParas[1] = distortionParams[48];
            distortionParas[2] = distortionParams[49];
            distortionParas[3] = distortionParams[50];
            distortionParas[4] = distortionParams[51];
            distortionParas[5] = distortionParams[52];
            int distortionHandle = BASS.BASS_ChannelSetFX(streamHandle, 65549, 0);
            BASS_FX.BASS_BFX_CHORUS chorus = new BASS_FX.BASS_BFX_CHORUS();
            BASS.BASS_FXGetParameters(distortionHandle, chorus);
            chorus.fDryMix = distortionParas[0];
            chorus.fWetMix = distortionParas[1];
            chorus.fFeedback = distortionParas[2];
            chorus.fMinSweep = distortionParas[3];
            chorus.fMaxSweep = distortionParas[4];
            chorus.fRate = distortionParas[5];
            chorus.lChannel = -1;
            BASS.BASS_FXSetParameters(distortionHandle, chorus);
        }
    }

    /**
     * Copies one group's values into its fixed slice of distortionParams. params must hold at
     * least as many values as the group's size. Example: type 2 needs 4 values, and fewer throw
     * ArrayIndexOutOfBoundsException, while extra values are ignored.
     */
    public final void setDistortionParams(int type, float... params) {
        // The case number is the same group number that applyEffectSettings tests through
        // getDistortionN.
        switch (type) {
            case 1:
                distortionParams[0] = params[0];
                distortionParams[1] = params[1];
                distortionParams[2] = params[2];
                distortionParams[3] = params[3];
                distortionParams[4] = params[4];
                break;
            case 2:
                distortionParams[5] = params[0];
                distortionParams[6] = params[1];
                distortionParams[7] = params[2];
                distortionParams[8] = params[3];
                break;
            case 3:
                distortionParams[9] = params[0];
                distortionParams[10] = params[1];
                distortionParams[11] = params[2];
                distortionParams[12] = params[3];
                distortionParams[13] = params[4];
                distortionParams[14] = params[5];
                distortionParams[15] = params[6];
                break;
            case 4:
                distortionParams[16] = params[0];
                distortionParams[17] = params[1];
                distortionParams[18] = params[2];
                distortionParams[19] = params[3];
                distortionParams[20] = params[4];
                distortionParams[21] = params[5];
                distortionParams[22] = params[6];
                break;
            case 5:
                distortionParams[23] = params[0];
                distortionParams[24] = params[1];
                distortionParams[25] = params[2];
                distortionParams[26] = params[3];
                break;
            case 6:
                distortionParams[27] = params[0];
                distortionParams[28] = params[1];
                distortionParams[29] = params[2];
                distortionParams[30] = params[3];
                distortionParams[31] = params[4];
                distortionParams[32] = params[5];
                break;
            case 7:
                distortionParams[33] = params[0];
                distortionParams[34] = params[1];
                distortionParams[35] = params[2];
                break;
            case 8:
                distortionParams[36] = params[0];
                distortionParams[37] = params[1];
                distortionParams[38] = params[2];
                distortionParams[39] = params[3];
                distortionParams[40] = params[4];
                distortionParams[41] = params[5];
                break;
            case 9:
                distortionParams[42] = params[0];
                break;
            case 10:
                distortionParams[43] = params[0];
                distortionParams[44] = params[1];
                distortionParams[45] = params[2];
                distortionParams[46] = params[3];
                break;
            case 11:
                distortionParams[47] = params[0];
                distortionParams[48] = params[1];
                distortionParams[49] = params[2];
                distortionParams[50] = params[3];
                distortionParams[51] = params[4];
                distortionParams[52] = params[5];
                break;
            // Unknown types change nothing.
            default:
                break;
        }
    }

    /**
     * Carries an object into an anonymous subclass's run. Its own run does nothing, so it only has
     * an effect when run is overridden.
     */
    class PayloadRunnable implements Runnable {
        Object payload;

        PayloadRunnable(Object payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
        }
    }

    /**
     * When an ad is loaded, back shows it instead of leaving, and the ad's onClosed callback in
     * onCreate then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            super.onBackPressed();
    }

    /**
     * Sets up the views and the save receiver, loads the source file, starts a background effect
     * loader, begins playback and requests an interstitial ad. Playback starts right away and does
     * not wait for the loader thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_handle);
        ButterKnife.bind(this);
        saveReceiver = new SaveReceiver();
        // recordIndex must be within the FileNamePrefixes arrays, or the icon lookup below throws.
        recordIndex = getIntent().getIntExtra("record_num", 0);
        // Only "save_confirm" broadcasts reach SaveReceiver. It is registered in onResume and
        // unregistered in onPause.
        saveFilter = new IntentFilter("save_confirm");
        mIvRole.setImageResource(FileNamePrefixes.roleIcons[recordIndex]);
        mTvName.setText(FileNamePrefixes.roleNames[recordIndex]);

        BASS.BASS_ChannelStop(streamHandle);
        // 先尝试以文件流的方式加载，若失败则尝试以音乐流的方式加载
        if ((streamHandle = BASS.BASS_StreamCreateFile(getNormalFilePath(), 0, 0, BASS.BASS_STREAM_DECODE)) == 0
                && (streamHandle = BASS.BASS_MusicLoad(getNormalFilePath(), 0, 0, 0x204 | musicFlags, 1)) == 0) {
            // BASS_ErrorGetCode reports the failure of the last BASS call, here the music-load
            // fallback.
            final String msg = String.format("%s\n(error code: %d)", getString(R.string.cannot_play_the_file), BASS.BASS_ErrorGetCode());
            // The dialog is built inside runOnUiThread, and the message travels through
            // PayloadRunnable's payload field.
            runOnUiThread(new PayloadRunnable(msg) {
                @Override
                public final void run() {
                    new AlertDialog.Builder(mContext)
                            .setMessage((String) payload)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            });
        } else {
            // 转为变速流，使其支持变调变速
            streamHandle = BASS_FX.BASS_FX_TempoCreate(streamHandle, 2 | BASS_FX.BASS_FX_FREESOURCE);
        }

        // The asset read, JSON parsing and effect setup run off the main thread, and the effects
        // are applied to whichever handle streamHandle holds when they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = EncryptedAssetReader.loadEncryptedAsset(VoiceHandleActivity.this, "role_params");
                // The asset text is parsed as an array of roles.
                RoleParams[] roles = new JsonDecoder().fromJson(text, RoleParams[].class);
                for (RoleParams role : roles) {
                    // The first role whose name equals the selected role name wins. The comparison
                    // is exact and case-sensitive.
                    if (role.getName().equals(FileNamePrefixes.roleNames[recordIndex])) {
                        roleParams = role;
                        break;
                    }
                }
                // If no role matched, pitch and rate keep their default of 0 and no effects are
                // added.
                if (roleParams != null) {
                    pitch = roleParams.getPitch();
                    rate = roleParams.getRate();

                    //distortion1
                    if (roleParams.getDistortion1() != null) {
                        // Each list is copied into a float array of its own size, and
                        // setDistortionParams then needs at least its group's count of values.
                        float[] distortionParas = new float[roleParams.getDistortion1().size()];
                        for (int i = 0; i < roleParams.getDistortion1().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion1().get(i);
                        }
                        setDistortionParams(1, distortionParas);
                    }
                    //distortion2
                    if (roleParams.getDistortion2() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion2().size()];
                        for (int i = 0; i < roleParams.getDistortion2().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion2().get(i);
                        }
                        setDistortionParams(2, distortionParas);
                    }
                    //distortion3
                    if (roleParams.getDistortion3() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion3().size()];
                        for (int i = 0; i < roleParams.getDistortion3().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion3().get(i);
                        }
                        setDistortionParams(3, distortionParas);
                    }
                    //distortion4
                    if (roleParams.getDistortion4() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion4().size()];
                        for (int i = 0; i < roleParams.getDistortion4().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion4().get(i);
                        }
                        setDistortionParams(4, distortionParas);
                    }

                    //distortion5
                    if (roleParams.getDistortion5() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion5().size()];
                        for (int i = 0; i < roleParams.getDistortion5().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion5().get(i);
                        }
                        setDistortionParams(5, distortionParas);
                    }

                    //distortion6
                    if (roleParams.getDistortion6() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion6().size()];
                        for (int i = 0; i < roleParams.getDistortion6().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion6().get(i);
                        }
                        setDistortionParams(6, distortionParas);
                    }

                    //distortion7
                    if (roleParams.getDistortion7() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion7().size()];
                        for (int i = 0; i < roleParams.getDistortion7().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion7().get(i);
                        }
                        setDistortionParams(7, distortionParas);
                    }

                    //distortion8
                    if (roleParams.getDistortion8() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion8().size()];
                        for (int i = 0; i < roleParams.getDistortion8().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion8().get(i);
                        }
                        setDistortionParams(8, distortionParas);
                    }

                    //distortion9
                    if (roleParams.getDistortion9() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion9().size()];
                        for (int i = 0; i < roleParams.getDistortion9().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion9().get(i);
                        }
                        setDistortionParams(9, distortionParas);
                    }

                    //distortion10
                    if (roleParams.getDistortion10() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion10().size()];
                        for (int i = 0; i < roleParams.getDistortion10().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion10().get(i);
                        }
                        setDistortionParams(10, distortionParas);
                    }

                    //distortion11
                    if (roleParams.getDistortion11() != null) {
                        float[] distortionParas = new float[roleParams.getDistortion11().size()];
                        for (int i = 0; i < roleParams.getDistortion11().size(); i++) {
                            distortionParas[i] = roleParams.getDistortion11().get(i);
                        }
                        setDistortionParams(11, distortionParas);
                    }
                    // Effects are applied only once here, after every group's values have been
                    // stored.
                    applyEffectSettings(pitch, rate);
                }
            }
        }).start();

        // The duration is read from the tempo stream after creation. It drives the seek bar and is
        // later stored with each saved record. A stream that failed to load gives -1 s, taken as 0.
        long length = BASS.BASS_ChannelGetLength(streamHandle, 0);
        double seconds = BASS.BASS_ChannelBytes2Seconds(streamHandle, length);
        // Example: 3.5 s gives 3500 ms, and an error result of -1 s is clamped to 0.
        durationMs = (int) (Math.max(0, seconds) * 1000);
        // Playback starts immediately on open.
        startPlayback();
        ImageLoader.forActivity(this).load(R.raw.aduio).into(mGifAcoustic);

        // Only drags made by the user seek the channel. Progress set by the tick loop is ignored
        // here.
        mSbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds. Example: 2500 becomes 2.5 s, which BASS
                    // converts to a byte position for the seek.
                    BASS.BASS_ChannelSetPosition(streamHandle, BASS.BASS_ChannelSeconds2Bytes(streamHandle, progress / 1000.0), 0);
                    // The ticking resumes from the new position, because it adds its step to
                    // playbackPosition.
                    playbackPosition = progress;
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Requests an interstitial ad. The callbacks store it for back navigation and close the
        // activity after it is dismissed.
        AdManager.showInterstitial(this, AdConfig.INTERSTITIAL_ID, true, new InterstitialCallback() {
            @Override
            public void onClosed() {
                super.onClosed();
                // Closing the ad ends the activity, which completes the back action that showed
                // it.
                finish();
            }

            @Override
            public void onLoaded(InterstitialAd interstitialAd) {
                // Kept so onBackPressed can show the ad later.
                VoiceHandleActivity.this.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Stops the tick loop and frees the playback channel when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the ticks first means no queued tick can query the handle after it is freed.
        mSbAudio.removeCallbacks(progressRunnable);
        // Stops the playback channel and frees it with its file stream.
        BASS.BASS_StreamFree(streamHandle);
    }

    /**
     * Handles back, play or pause, and the two save controls. The right icon does nothing.
     */
    @OnClick({R.id.back, R.id.iv_play, butterknife.R.id.right_icon, R.id.banner_save, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_play:
                // The activated state of the play button tells whether playback is running, so one
                // button toggles between pause and start.
                if (mIvPlay.isActivated())
                    pausePlayback();
                else
                    startPlayback();
                break;
            case R.id.tv_save:
            case R.id.banner_save:
                // Playback is paused before the dialog opens, and saveName is cleared until the
                // broadcast supplies a new one.
                pausePlayback();
                saveName = null;
                final FragmentTransaction transaction = fragmentManager().beginTransaction();
                // Any dialog already shown under the same tag is removed in this same transaction,
                // so only one name dialog exists at a time.
                Fragment previous = fragmentManager().findFragmentByTag("dialogFragment");
                if (previous != null)
                    transaction.remove(previous);
                SaveNameDialogFragment dialogFragment = new SaveNameDialogFragment();
                Bundle args = new Bundle();
                // The dialog receives the same record index, so it works with the same role as
                // this screen.
                args.putInt("record_num",recordIndex);
                dialogFragment.setArguments(args);
                // These fields are set by hand around add and commit, and the commit id is stored
                // in backStackId.
                dialogFragment.dismissed = false;
                dialogFragment.shownByMe = true;
                transaction.add(dialogFragment, "dialogFragment");
                dialogFragment.viewDestroyed = false;
                dialogFragment.backStackId = transaction.commit();
                break;
            case butterknife.R.id.right_icon:
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the save receiver and pauses image requests while the screen is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(saveReceiver);
        ImageLoader.forActivity(this).pauseRequests();
    }

    /**
     * Registers the receiver again each time the screen resumes, keeping it paired with the
     * unregister call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(saveReceiver, saveFilter);
        ImageLoader.forActivity(this).resumeRequests();
    }

    /**
     * Resolves both paths to canonical form and checks that the file lies under the directory. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            // A trailing separator is added to the base. Example: with base /data/app the prefix
            // is /data/app/, so /data/appx/a.wav is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on a "save_confirm" broadcast: it builds the target path from the supplied name,
     * renders the source with the current effects to that WAV, then appends a JSON record to the
     * saved list.
     */
    final class SaveReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing extra leaves saveName null, and string concatenation then turns it into
            // "null.wav".
            saveName = intent.getStringExtra("save_name");
            //保存路径
            String saveDir = StorageDirs.getAppDataDir(VoiceHandleActivity.this) + "/";
            String savePath = saveDir + saveName + ".wav";
            // A name containing segments such as "../" that resolves outside the data directory
            // stops the save before any file or record is written.
            if (!isInsideDir(saveDir, savePath))
                return;
            String normalPath = getNormalFilePath();
            // The playback handle is captured before the render stream replaces streamHandle, so
            // it can be restored afterwards.
            final int playbackHandle = streamHandle;
            // Calling run() rather than start() executes the render on the receiver's own thread,
            // so encoding ends before the record is written.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new stream is opened from the source file for rendering and held in
                    // streamHandle until it is freed; the playback channel is kept in
                    // playbackHandle and is not used for this.
                    streamHandle = BASS.BASS_StreamCreateFile(normalPath, 0, 0, BASS.BASS_STREAM_DECODE);
                    // Only a successfully opened file stream is wrapped in a decoding tempo
                    // stream, which BASS then feeds into the encoder.
                    if (streamHandle != 0)
                        streamHandle = BASS_FX.BASS_FX_TempoCreate(streamHandle, BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
                    else
                        BASS.BASS_StreamFree(streamHandle);

                    // Effects are added to the render stream only if both streams were created.
                    if (streamHandle != 0) {
                        // 应用音效设置
                        applyEffectSettings(pitch, rate);
                    }

                    File outputFile = new File(savePath);
                    // An existing file with the same name is deleted first, so saving again under
                    // a name overwrites it.
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    String outputPath = outputFile.getAbsolutePath();
                    // Encoding runs only for a non-empty path, a valid stream and an encoder that
                    // started successfully. Otherwise no audio is written, but the record is still
                    // added below.
                    if (!isNullOrEmpty(outputPath) && streamHandle != 0
                            && BASSenc.BASS_Encode_Start(streamHandle, outputPath, 262208, null, 0) != 0) {
                        try {
                            // Each BASS_ChannelGetData call decodes up to 20000 bytes through the
                            // effects and into the encoder. The loop ends when BASS returns -1.
                            ByteBuffer buffer = ByteBuffer.allocateDirect(20000);
                            int capacity = buffer.capacity();
                            while (BASS.BASS_ChannelGetData(streamHandle, buffer, capacity) != -1) {
                            }
                        } catch (Exception e) {
                            // Errors while pulling data are only printed, and the save continues
                            // to the record step.
                            e.printStackTrace();
                        }
                    }
                    // The stream is freed after encoding, success or not, with its file stream.
                    BASS.BASS_StreamFree(streamHandle);
                    // Playback gets its channel back.
                    streamHandle = playbackHandle;
                }
            }).run();

            // The stored list is read back under three preference keys, and the same keys are used
            // when it is saved below.
            savedFiles = PrefsListStore.loadStringList(VoiceHandleActivity.this.mContext, "save_file_list",
                    "save_file_list_size", "save_file_item");
            JsonDecoder gson = new JsonDecoder();
            // The record holds the role name, the entered name, the role details, the current time
            // in milliseconds and the playback duration.
            SavedRecord record = new SavedRecord(FileNamePrefixes.roleNames[recordIndex], saveName, FileNamePrefixes.ROLE_DETAILS[recordIndex], System.currentTimeMillis(), durationMs);
            StringWriter writer = new StringWriter();
            try {
                Writer out = writer;
                // When the decoder is set to non-executable output, a fixed prefix line is written
                // before the JSON.
                if (gson.generateNonExecutableJson) {
                    out.write(")]}'\n");
                }
                // The writer takes its indent, separator and null handling from the decoder's
                // settings.
                JsonStreamWriter jsonWriter = new JsonStreamWriter(out);
                if (gson.prettyPrinting) {
                    jsonWriter.indent = "  ";
                    jsonWriter.separator = ": ";
                }
                jsonWriter.serializeNulls = gson.serializeNulls;
                JsonTypeAdapter adapter = gson.getAdapter(JsonTypeToken.get(record.getClass()));
                // The lenient, HTML-safe and null flags are saved here and restored in the finally
                // block, so the writer's settings stay the same after each write.
                boolean oldLenient = jsonWriter.lenient;
                jsonWriter.lenient = true;
                boolean oldHtmlSafe = jsonWriter.htmlSafe;
                jsonWriter.htmlSafe = gson.htmlSafe;
                boolean oldSerializeNulls = jsonWriter.serializeNulls;
                jsonWriter.serializeNulls = gson.serializeNulls;
                // IOException from the adapter is rethrown as JsonWriteException.
                try {
                    adapter.write(jsonWriter, record);
                } catch (IOException e) {
                    throw new JsonWriteException(e);
                } finally {
                    jsonWriter.lenient = oldLenient;
                    jsonWriter.htmlSafe = oldHtmlSafe;
                    jsonWriter.serializeNulls = oldSerializeNulls;
                }
            } catch (IOException e) {
                throw new JsonWriteException(e);
            }
            // The serialized record, including any prefix, becomes one string entry in the list.
            String saveJson = writer.toString();
            // The entry is appended without checking for an existing record with the same name.
            savedFiles.add(saveJson);
            // The whole list, old entries plus the new one, is written back under the same keys.
            PrefsListStore.saveStringList(VoiceHandleActivity.this.mContext, "save_file_list",
                    "save_file_list_size", "save_file_item", savedFiles);
        }
    }
}
