/*
 * Wraps one record made of an integer cspType and up to four payloads (a short message, a call log
 * entry, a contact and an app list) and serializes it with JCE under tags 0 to 4. writeTo emits
 * cspType and then only the payloads that are non-null. readFrom decodes every tag as optional, so
 * a stream may carry any subset of them. equals compares all five fields, and display and
 * displaySimple render them as text into a StringBuilder.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSPItem extends JceStruct implements Cloneable {

    /**
     * These static prototypes are passed to JceInputStream.read so it knows which struct type to
     * decode for each tag; all CSPItem instances share them.
     */
    static ShortMessage cache_sm = new ShortMessage();
    static CallLog cache_cl = new CallLog();
    static ContactsItem cache_contact = new ContactsItem();
    static UserAppList cache_appList = new UserAppList();

    public int cspType;
    /**
     * 短信
     */
    public ShortMessage sm;

    /**
     * 通话
     */
    public CallLog cl;

    /**
     * 联系人
     */
    public ContactsItem contact;

    /**
     * 应用
     */
    public UserAppList appList;

    public String className() {
        return "jce.CSPItem";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.CSPItem";
    }

    public int getCspType() {
        return this.cspType;
    }

    public void setCspType(int cspType) {
        this.cspType = cspType;
    }

    public ShortMessage getSm() {
        return this.sm;
    }

    public void setSm(ShortMessage sm) {
        this.sm = sm;
    }

    public CallLog getCl() {
        return this.cl;
    }

    public void setCl(CallLog cl) {
        this.cl = cl;
    }

    public ContactsItem getContact() {
        return this.contact;
    }

    public void setContact(ContactsItem contact) {
        this.contact = contact;
    }

    public UserAppList getAppList() {
        return this.appList;
    }

    public void setAppList(UserAppList appList) {
        this.appList = appList;
    }

    public CSPItem() {
    }

    public CSPItem(int cspType, ShortMessage sm, CallLog cl, ContactsItem contact, UserAppList appList) {
        this.cspType = cspType;
        this.sm = sm;
        this.cl = cl;
        this.contact = contact;
        this.appList = appList;
    }

    /**
     * Compares cspType and all four payloads through JceUtil.equals, so two items are equal only
     * if every nested struct also compares equal; a null argument returns false.
     */
    public boolean equals(Object o) {
        if (null != o) {
            CSPItem cspitem = (CSPItem) o;
            return (JceUtil.equals(this.cspType, cspitem.cspType)) && (JceUtil.equals(this.sm, cspitem.sm)) && (JceUtil.equals(this.cl, cspitem.cl)) && (JceUtil.equals(this.contact, cspitem.contact)) && (JceUtil.equals(this.appList, cspitem.appList));
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the original and the copy share the same nested
     * payload objects; the catch cannot be reached while the class implements Cloneable.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    /**
     * Tag numbers here must stay in step with readFrom; null payloads are skipped, so an item with
     * only sm set writes tags 0 and 1 and nothing else.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cspType, 0);

        if (this.sm != null) {
            _os.write(this.sm, 1);
        }

        if (this.cl != null) {
            _os.write(this.cl, 2);
        }

        if (this.contact != null) {
            _os.write(this.contact, 3);
        }

        if (this.appList != null) {
            _os.write(this.appList, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current cspType as the default means a missing tag 0 leaves the field as it
        // was.
        this.cspType = _is.read(this.cspType, 0, false);
        this.sm = (ShortMessage) _is.read(cache_sm, 1, false);
        this.cl = (CallLog) _is.read(cache_cl, 2, false);
        this.contact = (ContactsItem) _is.read(cache_contact, 3, false);
        this.appList = (UserAppList) _is.read(cache_appList, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cspType, "cspType");
        _ds.display(this.sm, "sm");
        _ds.display(this.cl, "cl");
        _ds.display(this.contact, "contact");
        _ds.display(this.appList, "appList");
    }

    /**
     * Each field but the last passes true to get a trailing separator; appList passes false, so
     * the output ends without one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cspType, true);
        _ds.displaySimple(this.sm, true);
        _ds.displaySimple(this.cl, true);
        _ds.displaySimple(this.contact, true);
        _ds.displaySimple(this.appList, false);
    }

}
