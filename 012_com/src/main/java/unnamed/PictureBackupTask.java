/*
 * Loads picture files for type 32 only and posts the list to PictureBackupResultTask on the main
 * handler. Any other type does nothing, and no update is posted.
 */
package unnamed;

import com.tencent.huanji.datatransfer.modules.PictureBackupComposer;
import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.utils.HandlerUtils;

import java.util.ArrayList;

public class PictureBackupTask implements Runnable {

    final SelectAdapter adapter;

    final int type;

    public PictureBackupTask(SelectAdapter selectAdapter, int i) {
        this.adapter = selectAdapter;
        this.type = i;
    }

    @Override
    public void run() {

        switch (this.type) {

            case 32: {

                PictureBackupComposer composer = new PictureBackupComposer(SelectAdapter.getContext(this.adapter));

                // The list is passed on as returned; PictureBackupResultTask turns a null list
                // into a count of zero.
                ArrayList items = composer.getPictureFiles();

                HandlerUtils.getMainHandler().post(new PictureBackupResultTask(this,items));

            }
                break;

            default:
                break;

        }

    }

}
