/*
 * Response carrying a return code, a prompt limit, a list of user activity items, and a login type
 * and id, serialised under JCE tags 0 to 4. Every tag is optional on read, so even ret falls back
 * to its current value when absent. Like the request, each constructor and both methods start with
 * a call on PreciseLogCat_raven carrying a fixed string.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public final class GetUserActivityResponse extends JceStruct {
    /**
     * Template with one default UserActivityItem, so the reader knows the element type of tag 2.
     */
    static ArrayList<UserActivityItem> cache_userActivities = new ArrayList<>();
    public int ret = 0;
    public int promptMaxCount = 0;
    public ArrayList<UserActivityItem> userActivities = null;
    public int loginType = 0;
    public String loginId = "";

    static {
        cache_userActivities.add(new UserActivityItem());
    }

    public GetUserActivityResponse() {
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1iJBO+K1KZibmUJNu2WP/b25fgfhWt5o1iJBO+K1KZiZKcUdQZnOO1w==");
    }

    public GetUserActivityResponse(int ret, int promptMaxCount, ArrayList<UserActivityItem> userActivities, int loginType, String loginId) {
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1iJBO+K1KZibmUJNu2WP/b25fgfhWt5o1iJBO+K1KZibMkMWx5ATQ4C+bT3dtfdgPfv9TdDSuo3uxfAOtVQFTwQ==");
        this.ret = ret;
        this.promptMaxCount = promptMaxCount;
        this.userActivities = userActivities;
        this.loginType = loginType;
        this.loginId = loginId;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1iJBO+K1KZibwtz0RI8R2q2L+f8VknAcxsKMUJ6Yak0o=");
        // ret, promptMaxCount and loginType are always written. userActivities and loginId are
        // skipped when null, so a no-arg instance with loginId set to null writes only tags 0, 1
        // and 3.
        stream.write(this.ret, 0);
        stream.write(this.promptMaxCount, 1);
        if (this.userActivities != null) {
            stream.write(this.userActivities, 2);
        }
        stream.write(this.loginType, 3);
        if (this.loginId != null) {
            stream.write(this.loginId, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1iJBO+K1KZia+j4fDQEy6/t456Xef5IK31oFB7LFJH38=");
        // No tag here is required, so an empty payload decodes without error. The int fields keep
        // their existing values, 0 on a fresh object, when their tags are missing.
        this.ret = stream.read(this.ret, 0, false);
        this.promptMaxCount = stream.read(this.promptMaxCount, 1, false);
        this.userActivities = (ArrayList) stream.read((Object) cache_userActivities, 2, false);
        this.loginType = stream.read(this.loginType, 3, false);
        this.loginId = stream.readString(4, false);
    }
}
