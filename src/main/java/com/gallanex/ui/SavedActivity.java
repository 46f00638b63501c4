/*
 * Lists saved voice recordings whose .wav file still exists and plays them one at a time through
 * BASS with a BASS_FX tempo stream. onCreate starts a background load that decodes each stored
 * JSON entry and keeps those with a matching file. Back on the main thread it builds the adapter
 * and installs the row listener that drives play, pause and the share/delete popup. Playback state
 * lives in streamHandle, tempoSourceHandle and playingPosition, and playHandler resets a row's
 * play icon when its clip should have ended. Deletions arrive as an "update_list" broadcast, which
 * RemoveReceiver handles only between onResume and onPause.
 */
package com.gallanex.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.AdManager;
import com.m2c.studio.game.AdConfig;
import com.m2c.studio.game.AudioFileHelper;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.JsonDecoder;
import com.m2c.studio.game.PopupDialog;
import com.m2c.studio.game.PrefsListStore;
import com.m2c.studio.game.SavedRecord;
import com.m2c.studio.game.StorageDirs;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.gallanex.adapter.SavedFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedActivity extends BaseActivity {

    @BindView(R.id.right_icon)
    ImageView mRightIcon;

    @BindView(R.id.rv_save)
    RecyclerView mRvSave;

    /**
     * Records shown by the adapter, filled by the background load; rows index into this list by
     * adapter position.
     */
    List<SavedRecord> savedFiles;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Null until the background load finishes, since only onPostExecute creates it.
     */
    SavedFileAdapter adapter;
    /**
     * The popup menu now open, if any; a new one replaces it only after the old one is dismissed.
     */
    private PopupWindow popupWindow;


    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver removeReceiver;
    private IntentFilter updateFilter;



    /**
     * Handle of the tempo stream that is played; it is 0 before any load and after a failed one.
     */
    int streamHandle;
    /**
     * Decoding channel under the tempo stream, kept so it can be freed when another row is loaded.
     */
    int tempoSourceHandle;
    /**
     * Per-instance flag, so BASS setup runs once for each activity created; it goes back to false
     * if BASS_Init fails.
     */
    boolean bassInitialized;
    /**
     * Row of the stream now loaded, or -1 before any row has been played and after a row is
     * removed.
     */
    int playingPosition = -1;
    /**
     * Sample flag passed to BASS_MusicLoad when a file does not open as a stream.
     */
    int musicFlags = BASS.BASS_SAMPLE_FLOAT;
    /**
     * Raw JSON strings read from preferences, one per saved record.
     */
    private List<String> savedItems;

    /**
     * Message 0 fires once the rest of the clip has played: it resets the play icon of the row at
     * the adapter position in msg.obj and rewinds the stream.
     */
    Handler playHandler = new Handler() {
        // Runs on the main thread, because the handler is built while the activity is constructed
        // and takes that thread's looper.
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                // A row scrolled out of view has no view, so the null check must stay.
                View item = mRvSave.getLayoutManager().findViewByPosition((int)msg.obj);
                if (item != null) {
                    item.setActivated(false);
                    ImageView ivPlay = item.findViewById(R.id.iv_play);
                    if (ivPlay != null)
                    {
                        // The play button holds the playing state; the row's own flag was never set.
                        ivPlay.setActivated(false);
                        ivPlay.setImageResource(R.drawable.btn_record_down_play);
                    }
                }
                // Rewinding to byte 0 makes the next play of this stream start from the beginning
                // instead of at its end.
                BASS.BASS_ChannelSetPosition(streamHandle, 0, 0);
            }
        }
    };

    /**
     * Saved names map to .wav files in the app data directory, so "take1" becomes <dir>/take1.wav;
     * loading, sharing and deleting all use this path.
     */
    private String getFilePath(String saveName) {
        return StorageDirs.getAppDataDir(this) + "/" + saveName + ".wav";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ButterKnife.bind(this);
        AdManager.showBanner(this, R.id.ad,
                AdConfig.savedBanner, AdSize.SMART_BANNER);

        savedFiles = new ArrayList<>();

        // The receiver and filter are built here but only registered in onResume.
        removeReceiver = new RemoveReceiver();
        updateFilter = new IntentFilter("update_list");

        // find saved files
        final File dir = StorageDirs.ensureDir(StorageDirs.getAppDataDir(this));
        // The directory is listed once on the main thread, and the background task reads this
        // array.
        final File[] files = dir.listFiles();

        // The preference read and file matching run off the main thread; savedFiles reaches the
        // adapter only in onPostExecute, after the loop has finished.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[]objects) {
                savedItems = PrefsListStore.loadStringList(mContext,
                        "save_file_list", "save_file_list_size",
                        "save_file_item");

                // Walking from the last stored entry to the first puts savedFiles in the reverse
                // of the stored order.
                for (int i = savedItems.size() - 1; i >= 0; i--) {
                    SavedRecord record = new JsonDecoder()
                            .fromJson(savedItems.get(i), SavedRecord.class);
                    // check file exists
                    for (int j = 0; j < files.length; j++) {
                        String fileName = files[j].getName();
                        // A name needs at least five characters to hold a base plus a
                        // four-character extension; substring drops the last four, so "take1.wav"
                        // gives "take1".
                        if(fileName.length() >= 5) {
                            String baseName = fileName.substring(0, fileName.length() - 4);
                            if (baseName.equals(record.getFileName())) {
                                savedFiles.add(record);
                                // Stopping at the first matching file adds each record at most
                                // once.
                                break;
                            }
                        }
                    }
                }

                // The stored list is cleared and then written back from savedItems, which the loop
                // leaves unchanged.
                PrefsListStore.clearStringList(mContext, "save_file_list",
                        "save_file_list_size", "save_file_item");
                PrefsListStore.saveStringList(mContext, "save_file_list",
                        "save_file_list_size", "save_file_item",
                       savedItems);

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // setup list
                adapter = new SavedFileAdapter(mContext,
                        savedFiles);
                mRvSave.setAdapter(adapter);
                mRvSave.setLayoutManager(new LinearLayoutManager(mContext));
                // Action 0 comes from a row's play button, passed in as itemView, and toggles
                // playback; action 1 opens that row's popup menu; other codes are ignored.
                adapter.listener = new SavedFileAdapter.OnItemActionListener() {
                    @Override
                    public void onItemAction(View itemView, int pos, int action) {
                        switch (action) {
                            case 0: {
                                // An activated button means this row is playing. Pausing keeps the
                                // position so the next press resumes, and the pending icon reset
                                // is cancelled.
                                if (itemView.isActivated()) {
                                    playHandler.removeMessages(0);
                                    BASS.BASS_ChannelPause(streamHandle);
                                    itemView.setActivated(false);
                                    ((ImageView) itemView).
                                    setImageResource(R.drawable.btn_record_down_play);

                                    return;
                                }
                                // deactive all others
                                for (int i = 0; i < mRvSave.getChildCount(); i++) {
                                    // Only child views now attached are reset; the pressed row is
                                    // handled by the code below.
                                    if (mRvSave.getChildAdapterPosition(mRvSave.getChildAt(i)) != pos) {
                                        ImageView ivPlay = mRvSave.getChildAt(i)
                                                .findViewById(R.id.iv_play);
                                        ivPlay.setImageResource(R.drawable.btn_record_down_play);
                                        ivPlay.setActivated(false);
                                    }
                                }
                                itemView.setActivated(true);
                                // (re)create
                                if (streamHandle == 0 || playingPosition != pos) {
                                    playingPosition = pos;
                                    // play new one; the last row's streams are freed
                                    BASS.BASS_ChannelStop(streamHandle);
                                    BASS.BASS_StreamFree(streamHandle);
                                    BASS.BASS_StreamFree(tempoSourceHandle);

                                    // The file is opened as a decoding channel, which the tempo
                                    // stream below wraps; if that fails it is tried as a music
                                    // module.
                                    streamHandle = BASS.BASS_StreamCreateFile(
                                            getFilePath(savedFiles.get(pos)
                                                    .getFileName()),
                                            0, 0,
                                            BASS.BASS_STREAM_DECODE);
                                    if (streamHandle == 0) {
                                        streamHandle = BASS.BASS_MusicLoad(
                                                getFilePath(savedFiles.get(pos)
                                                        .getFileName()),
                                                0, 0,
                                                musicFlags | 0x204, 1);
                                        // If both loads fail, streamHandle stays 0, so the next
                                        // press on any row tries the load again; playingPosition
                                        // already names this row.
                                        if (streamHandle == 0) {
                                            String errorStr = getString(R.string.cannot_play_the_file);
                                            String msg = String.format(
                                                    "%s\n(error code: %d)",
                                                    errorStr,
                                                    BASS.BASS_ErrorGetCode());
                                            // AlertRunnable carries the message text into this
                                            // anonymous subclass, which reads it back as payload.
                                            runOnUiThread(new AlertRunnable(msg) {
                                                public void run() {
                                                    new AlertDialog.Builder(mContext)
                                                            .setMessage((String)payload)
                                                            .setPositiveButton(
                                                                    "OK",
                                                                    null).show();
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    // The tempo stream replaces the decode handle in streamHandle,
                                    // and its source is kept so it can be freed.
                                    streamHandle = BASS_FX.BASS_FX_TempoCreate(
                                            streamHandle,
                                            2);
                                    tempoSourceHandle = BASS_FX
                                            .BASS_FX_TempoGetSource(streamHandle);
                                }
                                // false resumes from the current position instead of restarting,
                                // which is what lets a paused row continue.
                                BASS.BASS_ChannelPlay(streamHandle, false);

                                // Sets the global output volume to full.
                                BASS.BASS_SetVolume(1f);
                                itemView.setActivated(true);
                                ((ImageView) itemView).
                                        setImageResource(R.drawable.btn_record_down_pause);

                                // Turns the bytes still to play into seconds to plan the icon reset.
                                // For example, a 3.5 s clip played from the start sends message 0
                                // after 3500 ms. Only the last play's message stays pending.
                                long bytes = BASS.BASS_ChannelGetLength(
                                        streamHandle, BASS.BASS_POS_BYTE);
                                double time = BASS.BASS_ChannelBytes2Seconds(streamHandle, bytes
                                        - BASS.BASS_ChannelGetPosition(streamHandle, BASS.BASS_POS_BYTE));
                                playHandler.removeMessages(0);
                                Message message = new Message();
                                message.what = 0;
                                // pos tells the handler which row's button to reset.
                                message.obj = pos;
                                playHandler.sendMessageDelayed(message, (long)(time * 1000));

                                break;
                            }
                            // Action 1 opens the share/delete menu, which also pauses playback.
                            case 1:
                                showPopupMenu(itemView, pos);
                                break;
                            default:
                        }
                    }

                };

            }
        }.execute();

        // onPostExecute, which installs the play listener, runs on the main thread only after
        // onCreate returns, so BASS is set up before any row can be played.
        if (!bassInitialized) {
            bassInitialized = true;

            // initialize BASS sound library
            if (!BASS.BASS_Init(-1, 44100, 0)) {
                // Reached when BASS_Init on the default device (-1) at 44100 Hz fails; the
                // exception is only printed and the flag cleared, and plugin loading still runs.
                Exception ex = new Exception(
                        getClass().getSimpleName() + " Can't initialize device");
                ex.printStackTrace();
                bassInitialized = false;
            }

            // load plugins
            String[] plugins = { "libbass_fx.so" };
            // Plugins are loaded from the app's native library directory.
            for (String plugin : plugins) {
                BASS.BASS_PluginLoad(
                        getApplicationInfo().nativeLibraryDir + "/" + plugin, 0);
            }
        }

    }


    /**
     * Pauses any playback, cancels its pending icon reset and shows every on-screen play button as
     * stopped, then opens a share/delete menu for row pos beside anchor. Playback is not rewound
     * and playingPosition is kept, so the same row resumes when it is played again.
     */
    final void showPopupMenu(View anchor, int pos) {
        playHandler.removeMessages(0);
        BASS.BASS_ChannelPause(streamHandle);
        for (int i = 0; i < mRvSave.getChildCount(); i++) {
            ImageView ivPlay = mRvSave.getChildAt(i).findViewById(R.id.iv_play);
            ivPlay.setImageResource(R.drawable.btn_record_down_play);
            ivPlay.setActivated(false);
        }
        // Only one popup is kept: a showing one is closed before popupWindow is replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popuplayout, null);

        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(contentView);
        // 204 dp converted to pixels, e.g. 408 px at density 2.0; popupWidth below repeats the
        // same value.
        popupWindow
                .setWidth((int) (204 * getResources().getDisplayMetrics().density));
        // Measuring with no limits gives the content's natural height, which becomes the popup
        // height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        // A transparent background, so only the inflated layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        int popupWidth = (int) (204 * getResources().getDisplayMetrics().density);
        String filePath = getFilePath(savedFiles.get(pos).getFileName());
        // musicFile is fixed when the menu opens, so both actions act on the row the menu was
        // opened for.
        File musicFile = new File(filePath);
        contentView.findViewById(R.id.ll_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        AudioFileHelper.shareFile(mContext, musicFile);
                    }

                });

        contentView.findViewById(R.id.ll_delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        // ask for confirmation before the file is deleted
                        // The handler goes to the delete listener, and a removed item shows up
                        // here through the "update_list" broadcast.
                        new PopupDialog.Builder(mContext)
                                .setNegativeListener(new AudioFileHelper.CancelListener())
                                .setPositiveListener(new AudioFileHelper.DeleteListener(musicFile, mContext, playHandler))
                                .showNegativeButton()
                                .title(R.string.delete)
                                .setMessage(R.string.delete_this_audio).create()
                                .show();

                    }

                });


        popupWindow.setOutsideTouchable(true);

        // Shifting left by the popup's own width opens the menu to the left of the anchor's start,
        // by 408 px at density 2.0.
        popupWindow.showAsDropDown(anchor, -popupWidth, 0);

    }


    /**
     * Title and the right icon are bound to this method too, but only back has a case, so their
     * clicks do nothing.
     */
    @OnClick({R.id.back, R.id.title, R.id.right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }


    /**
     * The first Back closes an open popup; only after that does Back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // 0 frees every plugin that was loaded.
        BASS.BASS_PluginFree(0);
        // BASS_Free releases the device and every stream still open, including the ones this
        // screen loaded.
        BASS.BASS_Free();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each register has one matching unregister.
        unregisterReceiver(removeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(removeReceiver, updateFilter);
    }

    /**
     * Handles the "update_list" broadcast: drops every record whose file name equals that of the
     * "removeBean" extra, then refreshes the list.
     */
    final class RemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SavedRecord bean = intent.getParcelableExtra("removeBean");
            for (int i = 0; i < savedFiles.size(); i++) {
                // For [a, b, a] with a removed, index 0 goes, b is then checked at 0 and kept, and
                // the second a is removed at 1, leaving [b].
                if (savedFiles.get(i).getFileName().equals(bean.getFileName())) {
                    // The element that moves into slot i is checked next.
                    savedFiles.remove(i--);
                }
            }
            // The rows after a removed one move up, so the loaded stream no longer matches its row.
            playingPosition = -1;
            // A full refresh is used because any number of rows may have been removed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Carries one value into anonymous subclasses that override run; run itself does nothing.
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
