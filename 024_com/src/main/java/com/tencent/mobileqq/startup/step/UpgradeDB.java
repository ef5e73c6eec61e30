/*
 * Startup step that adds indexes to message tables in each per-account database named digits plus
 * ".db". It reads a timeout from SharedPreferences, starts a timeout thread given this step, then
 * handles the files in comparator order and stops early once running turns false. Each database
 * that finishes gets a per-account flag, so later starts skip it. When the loop ends, the timeout
 * thread is interrupted if it is still alive, and Step.doStep supplies the result.
 */
package com.tencent.mobileqq.startup.step;

import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.DbFileNameComparator;
import unnamed.UpgradeTimeoutThread;

public class UpgradeDB extends Step {
    private static final int DEFAULT_TIMEOUT = 20000;
    private static final int NANOS_PER_MILLI = 1000;
    private static final String TAG = "UpgradeDB";
    private static final int TIMEOUT_LIMIT = 30000;
    public BaseApplicationImpl app;
    /**
     * Raw list of File, rebuilt on every doStep with the matching database files.
     */
    private List dbFiles;
    public Object lock = new Object();
    /**
     * Volatile, so a change made from another thread is seen by the checks before each file and
     * after each database opens.
     */
    public volatile boolean running = true;
    /**
     * Created along with the step and started in doStep. A Thread can start only once, so a second
     * doStep on the same instance would throw IllegalThreadStateException.
     */
    private Thread timeoutThread = new UpgradeTimeoutThread(this);
    public int upgradeTimeout = -1;

    @Override
    protected boolean doStep() {
        boolean z;
        this.app = BaseApplicationImpl.sApplication;
        // With no application there is nothing to scan, so all work is skipped.
        if (this.app == null) {
            z = super.doStep();
        } else {
            int i;
            SharedPreferences sp = this.app.getSharedPreferences("upgrade_db", 0);
            this.upgradeTimeout = sp.getInt("upgrade_timeout", -1);
            // -1 marks a missing value. The first run stores 20000, so later runs read the stored
            // number.
            if (this.upgradeTimeout == -1) {
                this.upgradeTimeout = 20000;
                sp.edit().putInt("upgrade_timeout", this.upgradeTimeout).commit();
            }
            this.dbFiles = new ArrayList();
            // Matches names made only of digits plus ".db", such as "12345.db", but not "a1.db" or
            // "12345.db-journal".
            Pattern pattern = Pattern.compile("^\\d+\\.db$");
            // Started before the scan, so it runs alongside all the work below.
            this.timeoutThread.start();
            long currTime = System.nanoTime();
            String path = this.app.getFilesDir().getPath();
            // Takes the databases directory as a sibling of the files directory, for example
            // ".../pkg/files" becomes ".../pkg/databases". listFiles returns null when the
            // directory is missing or unreadable.
            File[] dbs = new File(path.substring(0, path.lastIndexOf("/")) + "/databases").listFiles();
            if (dbs != null) {
                int length = dbs.length;
                for (i = 0; i < length; i++) {
                    File file = dbs[i];
                    if (pattern.matcher(file.getName()).find()) {
                        this.dbFiles.add(file);
                    }
                }
                if (QLog.isColorLevel()) {
                    // Dividing nanoseconds by 1000000 gives milliseconds.
                    QLog.d(TAG, 2, "doStep get dbfiles cost = " + ((System.nanoTime() - currTime) / 1000000L));
                }
            }
            if (!this.dbFiles.isEmpty()) {
                Collections.sort(this.dbFiles, new DbFileNameComparator(this));
                for (File file2 : (List<File>) this.dbFiles) {
                    if (!this.running) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "doStep foreach mUinDBFiles，but timeout！");
                        }
                        break;
                    }
                    String fileName = file2.getName();
                    EntityManagerFactory factory = null;
                    EntityManager entityManager = null;
                    SQLiteDatabase sQLiteDatabase = null;
                    try {
                        // "12345.db" gives 12345. A name of twenty digits overflows long and
                        // throws NumberFormatException, so that file is skipped.
                        long uin = Long.parseLong(fileName.replace(".db", ""));
                        factory = new QQEntityManagerFactory(String.valueOf(uin));
                        entityManager = factory.createEntityManager();
                        EntityTransaction trans = entityManager.a();
                        sQLiteDatabase = factory.build(String.valueOf(uin)).a();
                        // A break here still runs the outer finally, so the handles opened above
                        // are released.
                        if (!this.running) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "doStep foreach mUinDBFiles，create index，but timeout！");
                            }
                            break;
                        }
                        // The key looks like "12345-has_upgrade_flag". Continue still runs the
                        // outer finally.
                        if (sp.getBoolean(uin + "-has_upgrade_flag", false)) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "doStep " + fileName + " has created index");
                            }
                            continue;
                        }
                        String[] tables = sQLiteDatabase.a_9();
                        // No flag is written here, so this database is tried again on the next
                        // start.
                        if (tables == null) {
                            continue;
                        }
                        // Counts the indexed tables, for the log only.
                        int ver = 0;
                        trans.a();
                        currTime = System.nanoTime();
                        try {
                            int length2 = tables.length;
                            for (i = 0; i < length2; i++) {
                                String table = tables[i];
                                // Tables whose names start with "mr_friend_" and end with "_New",
                                // or start with "mr_contact_" or "mr_devicemsg_", get an index on
                                // (time, _id). For example, "mr_friend_X_New" gets
                                // "mr_friend_X_New_idx". The bitwise & of two 0/1 values works as
                                // a logical and.
                                if (((!table.endsWith("_New") ? 0 : 1) & (!table.startsWith("mr_friend_") ? 0 : 1)) != 0 || table.startsWith("mr_contact_") || table.startsWith("mr_devicemsg_")) {
                                    ver++;
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "doStep " + fileName + " table " + table);
                                    }
                                    sQLiteDatabase.a(String.format("CREATE INDEX IF NOT EXISTS %s ON %s(time, _id)", new Object[]{table + "_idx", table}));
                                } else if ((((!table.endsWith("_New") ? 0 : 1) & (!table.startsWith("mr_troop_") ? 0 : 1)) != 0) || table.startsWith("mr_discusssion_")) {
                                    ver++;
                                    if (QLog.isColorLevel()) {
                                        QLog.d(TAG, 2, "doStep " + fileName + " table " + table);
                                    }
                                    sQLiteDatabase.a(String.format("CREATE INDEX IF NOT EXISTS %s ON %s(shmsgseq, _id)", new Object[]{table + "_idx", table}));
                                }
                            }
                            trans.c();
                            // Reached only when every table passed without an exception, so a
                            // failure leaves the flag unset and the database is retried later.
                            sp.edit().putBoolean(uin + "-has_upgrade_flag", true).commit();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            if (QLog.isColorLevel()) {
                                QLog.w(TAG, 2, "UpgradeDB doStep: ", e3);
                            }
                        } finally {
                            trans.b();
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "doStep " + fileName + " create index tables = " + ver + ", cost = " + ((System.nanoTime() - currTime) / 1000000L));
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        if (QLog.isColorLevel()) {
                            QLog.w(TAG, 2, "UpgradeDB doStep: ", e);
                        }
                    } finally {
                        // release the database, entity manager and factory of this account
                        if (sQLiteDatabase != null) {
                            sQLiteDatabase.d();
                        }
                        if (entityManager != null) {
                            entityManager.a_8();
                        }
                        if (factory != null) {
                            factory.close();
                        }
                    }
                }
            }
            // Stops the timeout thread so it does not outlast the step.
            if (this.timeoutThread.isAlive()) {
                this.timeoutThread.interrupt();
            }
            z = super.doStep();
        }
        return z;
    }
}
