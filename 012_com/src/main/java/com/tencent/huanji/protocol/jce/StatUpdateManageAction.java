/*
 * Counts update-management actions through five short counters and two all-at-once flags,
 * updateAll and ignoreAll. These are encoded as JCE tags 0 to 6 in the order writeTo emits them,
 * and readFrom reads the same tags back.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatUpdateManageAction extends JceStruct {
    public short updateOneNum;
    public boolean updateAll;
    public short ignoreOneNum;
    public boolean ignoreAll;
    public short toDetailNum;
    public short unInstallNum;
    public short itemMenuNum;

    /**
     * updateAll and ignoreAll default to true, so they stay true unless they are set or decoded
     * otherwise.
     */
    public StatUpdateManageAction()
    {
        this.updateAll = true;
        this.ignoreAll = true;
    }

    /**
     * Argument order matches the tag order, in which ignoreAll (tag 2) comes before ignoreOneNum
     * (tag 3), not the order in which the fields are declared.
     */
    public StatUpdateManageAction(short updateOneNum, boolean updateAll, boolean ignoreAll, short ignoreOneNum, short toDetailNum, short unInstallNum, short itemMenuNum)
    {
        this.updateAll = true;
        this.ignoreAll = true;
        this.updateOneNum = updateOneNum;
        this.updateAll = updateAll;
        this.ignoreAll = ignoreAll;
        this.ignoreOneNum = ignoreOneNum;
        this.toDetailNum = toDetailNum;
        this.unInstallNum = unInstallNum;
        this.itemMenuNum = itemMenuNum;
    }


    public void writeTo(JceOutputStream stream)
    {
        // Every field is a primitive, so all seven tags are always written.
        stream.write(this.updateOneNum, 0);
        stream.write(this.updateAll, 1);
        stream.write(this.ignoreAll, 2);
        stream.write(this.ignoreOneNum, 3);
        stream.write(this.toDetailNum, 4);
        stream.write(this.unInstallNum, 5);
        stream.write(this.itemMenuNum, 6);
    }

    public void readFrom(JceInputStream stream)
    {
        // All tags are optional, and an absent tag leaves its field as it was: a fresh object
        // keeps updateAll true if tag 1 is missing.
        this.updateOneNum = stream.read(this.updateOneNum, 0, false);
        this.updateAll = stream.read(this.updateAll, 1, false);
        this.ignoreAll = stream.read(this.ignoreAll, 2, false);
        this.ignoreOneNum = stream.read(this.ignoreOneNum, 3, false);
        this.toDetailNum = stream.read(this.toDetailNum, 4, false);
        this.unInstallNum = stream.read(this.unInstallNum, 5, false);
        this.itemMenuNum = stream.read(this.itemMenuNum, 6, false);
    }
}
