package com.syteria.adapter.livevideo;

/**
 * The gift list, balance and gift sending of the plug-in's RewardGiftService ("RewardGift").
 */
public class RewardGiftService extends LiveEnvService
{
    private static RewardGiftService mInstance;

    public static synchronized RewardGiftService getInstance()
    {
        if (mInstance == null)
            mInstance = new RewardGiftService();
        return mInstance;
    }

    private RewardGiftService()
    {
        cmd("getVideoLiveGiftList", 0);
        cmd("getVideoLiveBalance", 1);
        cmd("sendVideoLiveGift", 2);
    }
}
