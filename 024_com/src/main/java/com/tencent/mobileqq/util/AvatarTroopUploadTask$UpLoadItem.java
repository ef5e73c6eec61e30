/*
 * Mutable record for one upload item, with public fields and no behaviour of its own.
 */
package com.tencent.mobileqq.util;

public class AvatarTroopUploadTask$UpLoadItem {

    public int index;

    public String groupUin;

    public int progress;

    public String filePath;

    public String uKey;

    public String range;

    public String uin;

    public String userData;

    /**
     * Leaves every field at its default: null strings, and zero for index and progress.
     */
    public AvatarTroopUploadTask$UpLoadItem() {
    }
}
