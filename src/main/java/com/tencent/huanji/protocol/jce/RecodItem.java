package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One contact record to sync or move: the contact and what is done with it (operate). The fields go to
 * the other phone in this order, one tag each from 0, as its siblings go; all of them are optional
 * on read.
 */
public final class RecodItem extends JceStruct {
    static ContactsItem cache_contact = new ContactsItem();
    public ContactsItem contact;
    public int operate;

    public RecodItem() {
    }

    public RecodItem(ContactsItem contact, int operate) {
        this.contact = contact;
        this.operate = operate;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.contact != null) {
            out.write(this.contact, 0);
        }
        out.write(this.operate, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.contact = (ContactsItem) in.read(cache_contact, 0, false);
        this.operate = in.read(this.operate, 1, false);
    }
}
