/*
 * Holds one transfer item: an int type code, plus an optional file, file name and save directory.
 */
package com.tencent.huanji.switchphone;

import java.io.File;

public class TransferTask {
    public String fileName;
    public File file;
    public String saveDir;
    public int type;

    public TransferTask(int type) {
        this.type = type;
    }

    public TransferTask(File file, int type) {
        this.file = file;
        this.type = type;
    }
}
