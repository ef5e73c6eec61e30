/*
 * Collects item lists per module type, builds one composer per requested module code, and runs
 * them on a BackupThread started by start2. The composers list, the lock used to pause and wake
 * that thread, and the running, cancelled and waiting flags are shared state, exposed to code
 * outside the instance through static methods that take the engine as an argument. Call order
 * matters: setBackupTypes resets and clears composerData, so putComposerData must come after it.
 * Composers copy their items and directory when built, so all data and the path must be in place
 * before composers are created.
 */
package com.tencent.huanji.datatransfer;

import android.content.Context;

import com.tencent.huanji.datatransfer.modules.AppBackupComposer;
import com.tencent.huanji.datatransfer.modules.CallRecordBackupComposer;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.datatransfer.modules.Composer$BackupType;
import com.tencent.huanji.datatransfer.modules.MusicBackupComposer;
import com.tencent.huanji.datatransfer.modules.NewContactBackupComposer;
import com.tencent.huanji.datatransfer.modules.PictureBackupComposer;
import com.tencent.huanji.datatransfer.modules.SettingBackupComposer;
import com.tencent.huanji.datatransfer.modules.SmsBackupComposer;
import com.tencent.huanji.datatransfer.modules.VedioBackupComposer;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.BackupThread;

public class BackupEngine {

    /** 用来保持备份线程同步 */
    private Object lock = new Object();
    private Context context;
    /**
     * Only the LAN type makes createComposers create the backup directory; the contact, SMS and
     * call-record composers also receive this type.
     */
    private Composer$BackupType backupType = Composer$BackupType.LAN;

    private ProgressReporter progressReporter;
    private BackupEngine$OnBackupDoneListner doneListener;
    /**
     * Filled by addComposer and emptied by reset and cancel.
     */
    private List composers;
    public ArrayList backupTypes;

    /**
     * Keys are autoboxed module type ints and values are item lists; a later put for the same type
     * replaces the earlier list.
     */
    HashMap composerData = new HashMap();

    private boolean running;
    private boolean cancelled;
    private boolean waiting;
    /**
     * Set by start2; createComposers may replace it with the fallback directory.
     */
    private String backupPath;

    /**
     * Static accessors expose private fields to code holding an engine reference.
     */
    public static BackupEngine$OnBackupDoneListner getDoneListener(BackupEngine engine) {
        return engine.doneListener;
    }

    public static Object getLock(BackupEngine engine) {
        return engine.lock;
    }

    public static String getBackupPath(BackupEngine engine) {
        return engine.backupPath;
    }

    public static List getComposers(BackupEngine engine) {
        return engine.composers;
    }

    public static void deleteFiles(BackupEngine engine, File file) {
        engine.deleteRecursively(file);
    }

    public static boolean isCancelled(BackupEngine engine) {
        return engine.cancelled;
    }

    /**
     * Returns createComposers' result, which is false if the directory could not be made or any
     * module code is unknown.
     */
    public static boolean buildComposers(BackupEngine engine, ArrayList moduleList) {
        return engine.createComposers(moduleList);
    }

    /**
     * Returns the value passed in, not the previous state.
     */
    public static boolean setRunning(BackupEngine engine, boolean running) {
        engine.running = running;
        return running;
    }

    public static boolean isWaiting(BackupEngine engine) {
        return engine.waiting;
    }

    public BackupEngine(Context context, ProgressReporter reporter) {
        this.context = context;
        this.progressReporter = reporter;
        composers = new ArrayList();
    }

    public void setBackupTypes(ArrayList list) {
        // reset clears composerData, so data put before this call is lost.
        reset();
        backupTypes = list;
    }

    /**
     * 存入数据到本地
     * @param moduleType 模块类型
     * @param data 数据
     */
    public void putComposerData(int moduleType, ArrayList data) {
        composerData.put(moduleType, data);
    }

    /**
     * 开始备份
     * @param backupPath 备份路径
     * @return 是否开启了新的线程
     */
    public boolean start2(String backupPath) {
        // The path must be stored before the thread starts, because createComposers and
        // addComposer read it. This always returns true.
        this.backupPath = backupPath;
        running = true;
        Utils.isBackingUp = true;
        new BackupThread(this, null).start();
        return true;
    }

    /**
     * 是否已经开始
     * @return 状态
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * 恢复之前被暂停的线程
     */
    public final void resume() {
        // notify requires holding the lock's monitor and wakes at most one thread waiting on it.
        synchronized (lock) {
            lock.notify();
        }
        waiting = false;
    }

    /**
     * 将当前线程标记为终止, 并释放运行锁
     */
    public final void cancel() {
        // Composers are cleared and the flag is set before waking the thread, so a paused thread
        // sees the cancellation as soon as it resumes.
        if (composers != null) {
            composers.clear();
        }
        cancelled = true;
        resume();
    }

    /**
     * 设置备份结束监听者
     * @param listener 监听者
     */
    public final void setDoneListener(BackupEngine$OnBackupDoneListner listener) {
        doneListener = listener;
    }

    /**
     * 添加备份器
     * @param composer 备份器
     */
    private void addComposer(Composer composer) {
        if (composer == null) {
            return;
        }
        int moduleType = composer.getModuleType2();
        // If no data was put for this type, setItems is not called.
        ArrayList items = (ArrayList) composerData.get(moduleType);
        if (items != null) {
            composer.setItems(items);
        }
        composer.setReporter(progressReporter);
        // The path read here already includes any fallback, because createComposers swaps it
        // before its loop.
        composer.setDirPath(this.backupPath);
        composers.add(composer);
    }

    /**
     * 初始化数据
     */
    private void reset() {
        if (composers != null) {
            composers.clear();
        }
        if (composerData != null) {
            composerData.clear();
        }
        waiting = false;
        cancelled = false;
    }

    /**
     * 创建备份器
     * @return 是否添加成功
     */
    private boolean createComposers(ArrayList moduleList) {
        boolean result = true;
        // Example: if backupPath is missing and mkdirs fails, the switch-phone directory is used
        // instead, result becomes true again, and false is returned only if that directory is also
        // missing and cannot be made.
        if (backupType == Composer$BackupType.LAN) {
            File file = new File(backupPath);
            if (!file.exists()) {
                result = file.mkdirs();
                if (!result) {
                    backupPath = FileUtil.getSwitchPhoneDir();
                    file = new File(backupPath);
                    result = true;
                    if (!file.exists()) {
                        result = file.mkdirs();
                    }
                }
            }
        }

        if (!result) {
            return false;
        }

        // Unknown codes set result to false but the loop continues, so [1, 99, 2] still builds two
        // composers and returns false. Code 4 is accepted but builds nothing.
        Iterator iterator = moduleList.iterator();
        while (iterator.hasNext()) {
            switch (((Integer) iterator.next())) {
                case 16:
                    addComposer(new AppBackupComposer(context));
                    break;

                case 2048:
                    addComposer(new VedioBackupComposer(context));
                    break;

                case 32:
                    addComposer(new PictureBackupComposer(context));
                    break;

                case 128:
                    addComposer(new MusicBackupComposer(context));
                    break;

                case 1:
                    addComposer(new NewContactBackupComposer(context, backupType));
                    break;

                case 2:
                    addComposer(new SmsBackupComposer(context, backupType));
                    break;

                case 1024:
                    addComposer(new CallRecordBackupComposer(context, backupType));
                    break;

                case 4096:
                    addComposer(new SettingBackupComposer(context));
                    break;

                case 4:
                    break;

                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    /**
     * 删除指定文件夹下所有进行备份操作的资源
     * @param file 文件
     */
    private void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, so the loop guards it.
            for (int i = 0; files != null && i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        // A directory can only be deleted once its children are gone, so this runs after the
        // recursion.
        file.delete();
    }

}
