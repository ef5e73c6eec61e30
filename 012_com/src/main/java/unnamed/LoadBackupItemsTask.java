/*
 * Queries picture, audio and video files, then settings files, for the select screen, and hands
 * each batch to the main handler. The three media lists go together to LoadResultRunnable, and the
 * settings list goes to ItemListRefresher.
 */
package unnamed;

import com.tencent.huanji.datatransfer.modules.MusicBackupComposer;
import com.tencent.huanji.datatransfer.modules.PictureBackupComposer;
import com.tencent.huanji.datatransfer.modules.SettingBackupComposer;
import com.tencent.huanji.datatransfer.modules.VedioBackupComposer;
import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.utils.HandlerUtils;

import java.util.ArrayList;

public class LoadBackupItemsTask implements Runnable {

    final SelectAdapter adapter;

    public LoadBackupItemsTask(SelectAdapter selectAdapter) {
        this.adapter = selectAdapter;
    }

    @Override
    public void run() {

        // Each composer is built from the adapter's context.
        PictureBackupComposer composer = new PictureBackupComposer(SelectAdapter.getContext(this.adapter));

        ArrayList items = composer.getPictureFiles();

        MusicBackupComposer musicComposer = new MusicBackupComposer(SelectAdapter.getContext(this.adapter));

        ArrayList musiclist = musicComposer.getAudioFiles();


        VedioBackupComposer videoComposer = new VedioBackupComposer(SelectAdapter.getContext(this.adapter));

        ArrayList videolist = videoComposer.queryVideoPaths();

        // The media results are posted before the settings query starts, so the main thread can
        // show them while settings are still being read.
        HandlerUtils.getMainHandler().post(new LoadResultRunnable(this, items, musiclist, videolist));

        SettingBackupComposer settingComposer = new SettingBackupComposer(SelectAdapter.getContext(this.adapter));

        ArrayList settinglist = settingComposer.getSettingFiles();

        // Main-handler posts run in the order they are made, so this refresh follows the media
        // one.
        HandlerUtils.getMainHandler().post(new ItemListRefresher(this, settinglist));

    }

}
