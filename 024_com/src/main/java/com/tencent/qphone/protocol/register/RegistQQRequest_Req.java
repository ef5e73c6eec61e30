/*
 * Carries five strings and four bytes of request data and converts them to and from the JCE tagged
 * binary format. Each constructor parameter, counted from 1, is written under that tag number by
 * writeTo, and readFrom reads tags 1 to 9 back in the same order through the setters. There are no
 * byte-array fields, so unlike the reply structs no static prototypes are needed. equals compares
 * all nine fields, display writes each with its label, and className names the struct for the JCE
 * runtime.
 */
package com.tencent.qphone.protocol.register;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequest_Req extends JceStruct {
    /**
     * Field initializers give every byte 0 and every string an empty string, so a default-built
     * request holds no null fields.
     */
    public byte cCountry = 0;
    public byte cDevType = 0;
    public byte cLanguage = 0;
    public byte cSigPigType = 0;
    public String strAppName = "";
    public String strAppVersion = "";
    public String strDevOSVer = "";
    public String strIccid = "";
    public String strTelNum = "";

    /**
     * Re-applies each initialized default through its setter; no value changes.
     */
    public RegistQQRequest_Req() {
        setStrTelNum(this.strTelNum);
        setCDevType(this.cDevType);
        setStrDevOSVer(this.strDevOSVer);
        setStrAppName(this.strAppName);
        setStrAppVersion(this.strAppVersion);
        setCCountry(this.cCountry);
        setCLanguage(this.cLanguage);
        setCSigPigType(this.cSigPigType);
        setStrIccid(this.strIccid);
    }

    /**
     * Parameter order matches tag order 1 to 9 in writeTo; strings are stored as given, so a null
     * argument replaces the empty default.
     */
    public RegistQQRequest_Req(String strTelNum, byte cDevType, String strDevOSVer, String strAppName, String strAppVersion, byte cCountry, byte cLanguage, byte cSigPigType, String strIccid) {
        setStrTelNum(strTelNum);
        setCDevType(cDevType);
        setStrDevOSVer(strDevOSVer);
        setStrAppName(strAppName);
        setStrAppVersion(strAppVersion);
        setCCountry(cCountry);
        setCLanguage(cLanguage);
        setCSigPigType(cSigPigType);
        setStrIccid(strIccid);
    }

    public String getStrTelNum() {
        return this.strTelNum;
    }

    public void setStrTelNum(String strTelNum) {
        this.strTelNum = strTelNum;
    }

    public byte getCDevType() {
        return this.cDevType;
    }

    public void setCDevType(byte cDevType) {
        this.cDevType = cDevType;
    }

    public String getStrDevOSVer() {
        return this.strDevOSVer;
    }

    public void setStrDevOSVer(String strDevOSVer) {
        this.strDevOSVer = strDevOSVer;
    }

    public String getStrAppName() {
        return this.strAppName;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public String getStrAppVersion() {
        return this.strAppVersion;
    }

    public void setStrAppVersion(String strAppVersion) {
        this.strAppVersion = strAppVersion;
    }

    public byte getCCountry() {
        return this.cCountry;
    }

    public void setCCountry(byte cCountry) {
        this.cCountry = cCountry;
    }

    public byte getCLanguage() {
        return this.cLanguage;
    }

    public void setCLanguage(byte cLanguage) {
        this.cLanguage = cLanguage;
    }

    public byte getCSigPigType() {
        return this.cSigPigType;
    }

    public void setCSigPigType(byte cSigPigType) {
        this.cSigPigType = cSigPigType;
    }

    public String getStrIccid() {
        return this.strIccid;
    }

    public void setStrIccid(String strIccid) {
        this.strIccid = strIccid;
    }

    public boolean equals(Object o) {
        RegistQQRequest_Req t = (RegistQQRequest_Req) o;
        // Compares fields in tag order with JceUtil.equals and stops at the first mismatch; the
        // byte and string comparisons go through the same helper.
        return JceUtil.equals(this.strTelNum, t.strTelNum) && JceUtil.equals(this.cDevType, t.cDevType) && JceUtil.equals(this.strDevOSVer, t.strDevOSVer) && JceUtil.equals(this.strAppName, t.strAppName) && JceUtil.equals(this.strAppVersion, t.strAppVersion) && JceUtil.equals(this.cCountry, t.cCountry) && JceUtil.equals(this.cLanguage, t.cLanguage) && JceUtil.equals(this.cSigPigType, t.cSigPigType) && JceUtil.equals(this.strIccid, t.strIccid);
    }

    public Object clone() {
        try {
            // Delegates to the superclass clone; the catch returns null if cloning is refused.
            return (RegistQQRequest_Req) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Each field's tag must equal the one used for it in readFrom; for example cCountry is
        // written and read under tag 6.
        _os.write(this.strTelNum, 1);
        _os.write(this.cDevType, 2);
        _os.write(this.strDevOSVer, 3);
        _os.write(this.strAppName, 4);
        _os.write(this.strAppVersion, 5);
        _os.write(this.cCountry, 6);
        _os.write(this.cLanguage, 7);
        _os.write(this.cSigPigType, 8);
        _os.write(this.strIccid, 9);
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, from 1 up to 9. Strings come through readString; bytes
        // come through read, with the current value as type and default.
        setStrTelNum(_is.readString(1, true));
        setCDevType(_is.read(this.cDevType, 2, true));
        setStrDevOSVer(_is.readString(3, true));
        setStrAppName(_is.readString(4, true));
        setStrAppVersion(_is.readString(5, true));
        setCCountry(_is.read(this.cCountry, 6, true));
        setCLanguage(_is.read(this.cLanguage, 7, true));
        setCSigPigType(_is.read(this.cSigPigType, 8, true));
        setStrIccid(_is.readString(9, true));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends each field with its label to _os at indentation _level, in writeTo's order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTelNum, "strTelNum");
        _ds.display(this.cDevType, "cDevType");
        _ds.display(this.strDevOSVer, "strDevOSVer");
        _ds.display(this.strAppName, "strAppName");
        _ds.display(this.strAppVersion, "strAppVersion");
        _ds.display(this.cCountry, "cCountry");
        _ds.display(this.cLanguage, "cLanguage");
        _ds.display(this.cSigPigType, "cSigPigType");
        _ds.display(this.strIccid, "strIccid");
    }

    public String className() {
        // The returned name carries a Security prefix rather than the Java package.
        return "Security.RegistQQRequest_Req";
    }
}
