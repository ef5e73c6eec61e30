/*
 * Caches the logged-in account number and the current owner and live room ids in a lazily created
 * singleton, and sorts anchors by bit flags in an identity value. getUinSafe re-reads the number
 * from the environment policy on each call but keeps the cached value when the new one is below
 * 10000. Every identity check ends in the int overload of isIdentityType.
 */
package com.syteria.commoncode.module.livevideo.util;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class LiveVideoAccountUtil {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built object.
     */
    private static volatile LiveVideoAccountUtil mInstance = null;
    private long mUin = 0;
    private String mOwner = "";
    private String mLiveRoomId = "";

    private LiveVideoAccountUtil() {
        mUin = LiveVideoEnvPolicy.g().getLoginUin();
    }

    public static LiveVideoAccountUtil getInstance() {
        if (mInstance == null) {
            synchronized (LiveVideoAccountUtil.class) {
                if (mInstance == null) {
                    mInstance = new LiveVideoAccountUtil();
                }
            }
        }
        return mInstance;
    }

    public long getUinSafe() {
        long tmp = LiveVideoEnvPolicy.g().getLoginUin();
        FLog.i("LiveVideoAccountUtil", "tmpuin:" + tmp + " mUin:" + mUin);
        // A reading below 10000 is rejected: a reading of 0 leaves mUin as the last accepted
        // value, or as what the constructor read.
        if (tmp >= 10000) {
            mUin = tmp;
        } else {
            FLog.d("LiveVideoAccountUtil", "Error getUin:" + tmp);
        }

        return mUin;
    }

    public String getUin() {
        return String.valueOf(getUinSafe());
    }

    public String getCurrentOwnerId() {
        return this.mOwner;
    }

    public void setCurrentOwnerId(String uin) {
         this.mOwner = uin;
    }

    public String getLiveRoomId() {
        return this.mLiveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
         this.mLiveRoomId = liveRoomId;
    }

    //匹配非白名单的UGC
    public static boolean isUgcNotWhiteList(int anchorIdentity) {
        // Identity 9 (bits 1 and 8) gives false; identity 1 gives true.
        return isIdentityType(anchorIdentity, 1) && !isIdentityType(anchorIdentity, 8);
    }

    //匹配UGC用户
    public static boolean isUgc(User user) {
        // Brand accounts are excluded even when bit 1 is set.
        if (user.isBrand > 0) {//官方号除外
            return false;
        }

        return isIdentityType(user, 1);
    }

    //匹配UGC及白名单用户
    public static boolean isUgcAndWhiteList(User user) {
        return isIdentityType(user, 1) || isIdentityType(user, 8);
    }

    //白名单
    public static boolean isWhiteListUgc(User user) {
        if (user == null) {
            return false;
        }
        return isIdentityType(user, 8);
    }

    public static boolean isPgc(User user) {
        if (user == null) {
            return false;
        }
        return isIdentityType(user, 2) || isIdentityType(user, 8);
    }

    public static boolean isIdentityType(User user, int identityType) {
        if (user == null) {
            return false;
        }
        return isIdentityType(user.anchorIdentity, identityType);
    }

    public static boolean isIdentityType(int anchorIdentity, int identityType) {
        // True only when every bit of identityType is set: 9 & 8 == 8 gives true, but 2 & 8 == 0
        // gives false.
        return (anchorIdentity & identityType) == identityType;
    }
}
