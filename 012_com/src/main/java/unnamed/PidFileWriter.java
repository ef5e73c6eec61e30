/*
 * Runnable that writes Global.phoneGuid to a .pid file in the app's internal files directory, and
 * does nothing while the GUID is null.
 */
package unnamed;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.FileUtil;

import mqq.app.MobileQQ;

public final class PidFileWriter implements Runnable {

    @Override
    public void run() {
        if (Global.phoneGuid != null) {
            QHuanjiAppInterface.getMobileQQ();
            FileUtil.writeStringToFile(MobileQQ.getContext().getFilesDir().getAbsolutePath() + "/.pid", Global.phoneGuid);
        }
    }
}
