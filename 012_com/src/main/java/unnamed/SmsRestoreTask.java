/*
 * Runnable that hands an SMS value to the BussinessEngine singleton and then runs that singleton's
 * default-SMS check.
 */
package unnamed;

import com.tencent.huanji.datatransfer.modules.SmsRestoreComposer;
import com.tencent.huanji.switchphone.BussinessEngine;

/**
 * 短信恢复任务
 * 将短信项交给业务引擎并启动下一个任务
 */
public class SmsRestoreTask implements Runnable {
    /** 短信恢复组合器 */
    final SmsRestoreComposer composer;
    /** 交给业务引擎的短信项 */
    final String value;

    /**
     * 构造方法
     * @param composer 短信恢复组合器
     * @param value 短信项字符串
     */
    public SmsRestoreTask(SmsRestoreComposer composer, String value) {
        this.composer = composer;
        this.value = value;
    }

    @Override
    public void run() {
        // The value is stored before checkDefaultSms is called, and both calls go to the instance
        // that getInstance returns.
        BussinessEngine.getInstance().setSmsPackage(this.value);      //待还原
        // 启动一个任务
        BussinessEngine.getInstance().checkDefaultSms();
    }
}
