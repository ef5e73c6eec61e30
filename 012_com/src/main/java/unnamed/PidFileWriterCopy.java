/*
 * Runnable with the same body as PidFileWriter: a set Global.phoneGuid is written to .pid under
 * the app's files directory, and a null GUID writes nothing.
 */
package unnamed;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.FileUtil;

import mqq.app.MobileQQ;

public final class PidFileWriterCopy implements Runnable {

    @Override
    public void run() {
        if (Global.phoneGuid != null) {
            QHuanjiAppInterface.getMobileQQ();
            FileUtil.writeStringToFile(MobileQQ.getContext().getFilesDir().getAbsolutePath() + "/.pid", Global.phoneGuid);
        }
    }
}
