/*
 * Carries one account's head-image key, url and version for the friend-list handler and turns them
 * into a DestQQHeadInfo entry.
 */
package unnamed;

import AvatarInfo.DestQQHeadInfo;

import com.tencent.mobileqq.app.FriendListHandler;

public class HeadInfoHolder {

    final FriendListHandler handler;

    public String headKey;

    public String headUrl;

    private long qqUin = 0L;

    public long headVersion = 0L;

    public static long getQqUin(HeadInfoHolder holder) {
        return holder.qqUin;
    }

    public HeadInfoHolder(FriendListHandler handler, long uin, long version, String key, String url) {
        this.handler = handler;
        qqUin = uin;
        headVersion = version;
        headKey = key;
        headUrl = url;
    }

    public DestQQHeadInfo toHeadInfo() {
        // headUrl is not part of the converted entry.
        return new DestQQHeadInfo(qqUin, headVersion, headKey);
    }

    /**
     * A non-empty headKey decides alone and the uin is ignored: key "k1" with qqUin 7 matches (5,
     * "k1") but not (7, "k2"). Without a key only the uin is compared.
     */
    public boolean matches(long uin, String key) {
        if (headKey != null && headKey.length() > 0) {
            return headKey.equals(key);
        } else {
            return qqUin == uin;
        }
    }
}
