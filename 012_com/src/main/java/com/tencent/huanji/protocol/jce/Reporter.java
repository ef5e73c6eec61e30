/*
 * Pairs an account type with a user id string as JCE tags 0 and 1, and both tags are required when
 * read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Reporter extends JceStruct {
    public int accountType;
    public String userId;

    public Reporter() {
        this.userId = "";
    }

    public Reporter(int accountType2, String userId2) {
        this.userId = "";
        this.accountType = accountType2;
        this.userId = userId2;
    }

    /**
     * Both fields are written with no null check, matching readFrom, which requires both tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.accountType, 0);
        _os.write(this.userId, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.accountType = _is.read(this.accountType, 0, true);
        this.userId = _is.readString(1, true);
    }
}
