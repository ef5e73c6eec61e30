/*
 * Runs on a background thread, reading the keymap config text through KeymapFileUtils and writing
 * it into the given file. It then shows a success toast through the caller's Handler, which
 * MeFragment creates on the main thread.
 */
package com.eg.fuzedmod.mepage;

import android.os.Handler;
import android.widget.Toast;

import com.eg.fuzedmod.czkeymap.utils.KeymapFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

class KeymapCopyThread extends Thread {
    final MeFragment fragment;
    final File file;
    final Handler handler;
    KeymapCopyThread(MeFragment f, File file, Handler handler){
        fragment = f;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void run() {
        String content = KeymapFileUtils.readConfig(fragment.getActivity(), "keymap_local_config_json");
        PrintStream ps = null;
        try {
            // FileOutputStream creates the file or truncates an existing one, so earlier contents
            // are replaced.
            ps = new PrintStream(new FileOutputStream(file));
            ps.print(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The finally block still runs here with ps null; the toast below is skipped.
            return;
        } finally {
            if (ps != null) {
                ps.close();
            }
        }

        // Posted only when the file could be opened for writing.
        handler.post(this::showCopySuccess);
    }

    private void showCopySuccess() {
        // The fragment may have detached before the posted call runs, so the activity can be null
        // by then.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "copy success!\npath: /sdcard/keymap_local_config_json", Toast.LENGTH_SHORT).show();
        }
    }
}
