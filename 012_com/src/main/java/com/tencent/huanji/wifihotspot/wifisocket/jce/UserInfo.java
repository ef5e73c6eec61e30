/*
 * Holds one user's session details (a session id, a user id and name, a server number and two
 * byte-sized type codes) and converts them to and from the Jce tagged binary format. writeTo and
 * readFrom must agree on the tag numbers 0 to 5, which fix each field's position on the wire.
 * display and displaySimple print the same six fields in the same order. Fields are public and
 * also reachable through getters and setters, so a decoded instance can be read or changed
 * directly.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable {
    public byte apkTransferType = 0;
    public byte optionType = 0;
    /**
     * Strings default to empty, so an instance built with the no-argument constructor has no null
     * fields until readFrom or a setter assigns one.
     */
    public String sessionId = "";
    public String userId = "";
    public String userName = "";
    public String userServerNumber = "";

    public UserInfo() {
    }

    /**
     * Parameters follow tag order (sessionId 0, optionType 1, userId 2, userName 3,
     * userServerNumber 4, apkTransferType 5), not the order in which the fields are declared.
     */
    public UserInfo(String sessionId, byte optionType, String userId, String userName, String userServerNumber, byte apkTransferType) {
        this.sessionId = sessionId;
        this.optionType = optionType;
        this.userId = userId;
        this.userName = userName;
        this.userServerNumber = userServerNumber;
        this.apkTransferType = apkTransferType;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UserInfo o = (UserInfo) obj;
        // A null argument gives false; otherwise the six fields are compared in tag order and the
        // first mismatch ends the check.
        if (!JceUtil.equals(this.sessionId, o.sessionId) || !JceUtil.equals(this.optionType, o.optionType) || !JceUtil.equals(this.userId, o.userId) || !JceUtil.equals(this.userName, o.userName) || !JceUtil.equals(this.userServerNumber, o.userServerNumber) || !JceUtil.equals(this.apkTransferType, o.apkTransferType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, the same value for all instances.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Makes a shallow copy, so the copy shares references to the same immutable String
            // objects.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // sessionId, optionType and apkTransferType are always written, while the strings at tags
        // 2 to 4 are left out when null; readFrom treats only tags 0 and 1 as required.
        jceOutputStream.write(this.sessionId, 0);
        jceOutputStream.write(this.optionType, 1);
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 2);
        }
        if (this.userName != null) {
            jceOutputStream.write(this.userName, 3);
        }
        if (this.userServerNumber != null) {
            jceOutputStream.write(this.userServerNumber, 4);
        }
        jceOutputStream.write(this.apkTransferType, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sessionId = jceInputStream.readString(0, true);
        // Passing the current field value supplies a byte-typed fallback, which makes Java pick
        // the byte overload of read.
        this.optionType = jceInputStream.read(this.optionType, 1, true);
        // Tags 2 to 4 are optional, so a message written with any of these strings null still
        // decodes; tag 5 is optional too and falls back to the field's current value.
        this.userId = jceInputStream.readString(2, false);
        this.userName = jceInputStream.readString(3, false);
        this.userServerNumber = jceInputStream.readString(4, false);
        this.apkTransferType = jceInputStream.read(this.apkTransferType, 5, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sessionId, "sessionId");
        jceDisplayer.display(this.optionType, "optionType");
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.userName, "userName");
        jceDisplayer.display(this.userServerNumber, "userServerNumber");
        jceDisplayer.display(this.apkTransferType, "apkTransferType");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.sessionId, true);
        jceDisplayer.displaySimple(this.optionType, true);
        jceDisplayer.displaySimple(this.userId, true);
        jceDisplayer.displaySimple(this.userName, true);
        jceDisplayer.displaySimple(this.userServerNumber, true);
        jceDisplayer.displaySimple(this.apkTransferType, false);
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public byte getOptionType() {
        return this.optionType;
    }

    public void setOptionType(byte optionType) {
        this.optionType = optionType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserServerNumber() {
        return this.userServerNumber;
    }

    public void setUserServerNumber(String userServerNumber) {
        this.userServerNumber = userServerNumber;
    }

    public void setApkTransferType(byte apkTransferType) {
        this.apkTransferType = apkTransferType;
    }

    public byte getApkTransferType() {
        return this.apkTransferType;
    }

    /**
     * Both names are fixed string literals rather than values taken from the class at runtime.
     */
    public String className() {
        return "jce.UserInfo";
    }

    public String fullClassName() {
        return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.UserInfo";
    }
}
