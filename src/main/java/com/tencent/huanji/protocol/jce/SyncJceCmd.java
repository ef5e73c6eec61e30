package com.tencent.huanji.protocol.jce;

/**
 * The commands of the server's sync protocol (data backup and app details), named as their
 * requests are (SyncGetAppDetailRequest is SyncGetAppDetail). The numbers are this build's own, as
 * no server reads them here.
 */
public enum SyncJceCmd {
    SyncCheckData(101), SyncCommitData(102), SyncGetAppDetail(103);

    private final int value;

    SyncJceCmd(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The command of the request name, or null when the sync protocol has none of that name. */
    public static SyncJceCmd convert(String name) {
        for (SyncJceCmd cmd : values()) {
            if (cmd.name().equals(name)) {
                return cmd;
            }
        }
        return null;
    }
}
