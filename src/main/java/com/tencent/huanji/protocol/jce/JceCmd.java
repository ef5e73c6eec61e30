package com.tencent.huanji.protocol.jce;

/**
 * The commands of the server protocol, named as their requests are (StatReportRequest is
 * StatReport). The code gives StatReport's number, 24; the other numbers are this build's own, as
 * no server reads them here.
 */
public enum JceCmd {
    Auth(1), Echo(2), GetUserInfo(3), GftGetUserInfo(4), GetUserActivity(5), AppRecomCard(6),
    RecomClassifyCard(7), AppClassify(8), GetNeedUpDateAppList(9), SetBatchAppUpload(10),
    AddCSPToCloud(11), GetCSPFromCloud(12), SourceCheck(13), StatReport(24);

    private final int value;

    JceCmd(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The command of the request name, or null when the protocol has none of that name. */
    public static JceCmd convert(String name) {
        for (JceCmd cmd : values()) {
            if (cmd.name().equals(name)) {
                return cmd;
            }
        }
        return null;
    }
}
