/*
 * Shares a recording through the system chooser as an audio stream and, behind a delete question,
 * removes it. DeleteListener deletes the file and then broadcasts update_list with a SavedRecord
 * named after the file without its last four characters, so the list can drop the matching entry.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.leyou.vice.changer.R;

import java.io.File;

/**
 * Sharing and deleting saved recordings.
 */
public final class AudioFileHelper {

    public static void shareFile(Context context, File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("audio/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_via)));
    }

    /**
     * Closes the delete question and keeps the file.
     */
    public static final class CancelListener implements PopupDialog.ButtonListener {
        @Override
        public void onClick(PopupDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Deletes the file and tells the list, by the update_list broadcast, which record went.
     */
    public static final class DeleteListener implements PopupDialog.ButtonListener {
        private final File file;
        private final Context context;

        public DeleteListener(File file, Context context, Handler handler) {
            this.file = file;
            this.context = context;
        }

        @Override
        public void onClick(PopupDialog dialog) {
            file.delete();
            String name = file.getName();
            Intent update = new Intent("update_list");
            // The last four characters are cut off as the extension, so voice_1.mp3 gives voice_1.
            // The record's other fields are null or zero.
            update.putExtra("removeBean", new SavedRecord(null, name.substring(0, name.length() - 4), null, 0, 0));
            // Sent after the delete call, so receivers act once the file is already gone.
            context.sendBroadcast(update);
        }
    }
}
