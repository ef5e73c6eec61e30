/*
 * Test hook that lets the sender drop chosen packages so that retransmission can be checked.
 * skipSendTest returns true only when testEnabled is set and the package's seqNo passes
 * isSeqNoMacth.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.Random;

public class DhwEngineTester {
    /**
     * Starts false and is not changed here, so skipSendTest returns false for every package.
     */
    private static boolean testEnabled = false; // 默认false

    private static int generateRandomInt() {
        Random random = new Random();
        int ret = random.nextInt();
        if (ret == 0) {
            random.setSeed(System.currentTimeMillis() + 1); // 结果为0时重新设置种子再取一次
            ret = random.nextInt();
        }

        return ret < 0 ? (0 - ret) : ret;
    }

    private static boolean isSeqNoMacth(int seqNo) {
        // 命中条件
        if(seqNo == 4){
            return true;
        }
        return false;
    }

    /**
     * 发包丢包测试，丢弃指定序号的包，测试重传能否成功找回这个包
     * 
     * @return true-丢包，false-正常
     */
    public static boolean skipSendTest(DhwPackage dp) {
        // 默认测试不执行
        boolean ret = false; // 默认为false，false表示不丢包；true表示丢包
        if (DhwEngineTester.testEnabled && dp!= null) {
            int seqNo = dp.seqNo;
            if (isSeqNoMacth((int) seqNo)) {
                Plog.v("DhwEngineTester", "test skip package seqNo:" + seqNo);
                ret = true;
            }
        }

        return ret;
    }
}
