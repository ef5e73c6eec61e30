package com.tencent.qlink.adapter;


/**
 * Entry with a path and label, tied to the observer that owns it.
 */
public class ContactInfo {
    /**
     * initial as {@code false}.
     */
    public boolean friend;
    public String headPath;
    public String nick;
    final QlinkLoyalObs owner;

    public ContactInfo(QlinkLoyalObs owner) {
        this.owner = owner;
        this.friend = false;
    }
}
