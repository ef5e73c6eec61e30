/*
 * Startup task that compares the current version code and build number with the values saved in
 * Settings and sets the kill flag from the result. On a change, it also starts a runnable given
 * the saved version, the current version and the build number.
 */
package com.tencent.huanji.module.init.task;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.Settings;
import com.tencent.huanji.module.init.AbstractInitTask;
import com.tencent.huanji.utils.TemporaryThreadManager;

import unnamed.ProcessFirstRunRunnable;

public class ProcessFirstRunTask extends AbstractInitTask {

    public ProcessFirstRunTask() {
    }

    @Override
    public boolean doInit() {
        try {
            int savedVersionCode = Settings.getInstance().getInt("bao_current_version_code", 0);
            int versionCode = Global.getVersionCode();
            // A build number that is not numeric throws here; the catch returns false, so
            // listeners never hear that this task finished.
            int buildNo = Integer.valueOf(Global.getBuildNo());
            int savedBuildNo = Settings.getInstance().getInt("bao_current_build_no", 0);
            if (versionCode == savedVersionCode && buildNo == savedBuildNo) {
                QHuanjiAppInterface.setKillFlag(false);
            } else {
                QHuanjiAppInterface.setKillFlag(true);
                TemporaryThreadManager.getInstance().start(new ProcessFirstRunRunnable(this, savedVersionCode, versionCode, buildNo));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
