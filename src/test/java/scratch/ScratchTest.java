package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.gallanex.ui.VoiceHandleActivity;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.StorageDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void wav(String path, int samples) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (i * 13));
        try (FileOutputStream o = new FileOutputStream(path)) { o.write(b.array()); }
    }
    @Test
    public void t() throws Exception {
        wav(StorageDirs.getAppDataDir(RuntimeEnvironment.getApplication()) + "/normal.wav", 44100);
        VoiceHandleActivity a = Robolectric.buildActivity(VoiceHandleActivity.class, new Intent().putExtra("record_num", 3)).setup().get();
        SeekBar sb = a.findViewById(R.id.sb_audio);
        System.out.println("max " + sb.getMax() + " play activated " + a.findViewById(R.id.iv_play).isActivated());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("progress " + sb.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("progress after end " + sb.getProgress() + " activated " + a.findViewById(R.id.iv_play).isActivated());
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + (d != null && d.isShowing()));
        EditText in = d.findViewById(R.id.input);
        System.out.println("proposed " + in.getText());
        d.findViewById(R.id.save).performClick();
        for (int i = 0; i < 100 && d.isShowing(); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("showing " + d.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("next " + next + " " + next.getExtras());
        java.io.File f = new java.io.File(StorageDirs.getAppDataDir(a) + "/old_man_01.wav");
        System.out.println("file " + f.exists() + " " + f.length());
        System.out.println(a.getSharedPreferences("save_file_list", 0).getAll());
    }
}
