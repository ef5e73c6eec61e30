/*
 * Writes the aid string given at construction to a hidden file named .aid inside
 * FileUtil.getHuanjiDir(), when run.
 */
package unnamed;

import com.tencent.huanji.utils.FileUtil;

public final class AidFileWriter implements Runnable {

    final String aid;

    public AidFileWriter(String aid) {
        this.aid = aid;
    }

    @Override
    public void run() {
        FileUtil.writeStringToFile(FileUtil.getHuanjiDir() + "/.aid", aid);
    }
}
