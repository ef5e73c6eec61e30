package com.tencent.qlink.core;

/**
 * A device seen on the nearby link (QlinkContactMgr keeps them): its uin, address, nick, device
 * name and status flags, the name shown for it, and when it was last seen.
 */
public class QlinkContact {
    /** A contact from an access point list is dropped once it has not been seen for this long. */
    static final long EXPIRY_MS = 10 * 1000;

    private final long uin;
    private int ip;
    private short port;
    private String nickname;
    private String deviceName;
    private short flags;
    private String displayName;
    private long seenTime;

    public QlinkContact(long uin, int ip, short port, String nickname, short flags, long seenTime) {
        this.uin = uin;
        this.ip = ip;
        this.port = port;
        this.nickname = nickname;
        this.flags = flags;
        this.seenTime = seenTime;
    }

    /** A contact known only by the device name that a scan reported. */
    public QlinkContact(long uin, String deviceName) {
        this.uin = uin;
        this.deviceName = deviceName;
    }

    /** Takes the new address, nick and flags; a contact that expires counts as seen now. */
    public void update(int ip, short port, String nickname, short flags) {
        this.ip = ip;
        this.port = port;
        this.nickname = nickname;
        this.flags = flags;
        if (seenTime != 0) {
            seenTime = System.currentTimeMillis();
        }
    }

    public long getUin() {
        return uin;
    }

    public int getIp() {
        return ip;
    }

    public short getPort() {
        return port;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public short getFlags() {
        return flags;
    }

    public String getDisplayName(long uin) {
        return displayName;
    }

    public void setNickname(long uin, String name) {
        displayName = name;
    }

    /** Whether the contact, stamped when seen, has not been seen for EXPIRY_MS by now. */
    public boolean isExpired(long now) {
        return seenTime != 0 && now - seenTime > EXPIRY_MS;
    }
}
