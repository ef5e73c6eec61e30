package com.syteria.adapter.livevideo;

/**
 * The live room's requests ("LiveVideo"): the room, comment, user and mic commands of
 * FenvoTecVideoService and the bubble commands of FenvoTecBubbleService, by their request types.
 */
public class LiveVideoService extends LiveEnvService
{
    private static LiveVideoService mInstance;

    public static synchronized LiveVideoService getInstance()
    {
        if (mInstance == null)
            mInstance = new LiveVideoService();
        return mInstance;
    }

    private LiveVideoService()
    {
        cmd("addCommentInfo", 101);
        cmd("addVideoCommentInfo", 101);
        cmd("AddLiveShowBgTime", 102);
        cmd("setRoomInfo", 103);
        cmd("userDolike", 104);
        cmd("reportHeartbeat", 105);
        cmd("userFollow", 106);
        cmd("userForbidden", 107);
        cmd("reportRoomInfo", 108);
        cmd("userOnline", 109);
        cmd("getCommentInfo", 201);
        cmd("getRoomInfo", 202);
        cmd("getUserSig", 203);
        cmd("getRoomId", 204);
        cmd("getRoomList", 205);
        cmd("getUserList", 206);
        cmd("getUserProfile", 207);
        cmd("inviteFriendsWatchLive", 209);
        cmd("getVideoLiveAnimEffectList", 211);
        cmd("Donate.getLiveShowAdCommodityList", 212);
        cmd("setCareList", 213);
        cmd("getMainAddFriendType", 214);
        cmd("FenvoTec.GetLiveRecomm", 215);
        cmd("Liveshow.inviteMic", 216);
        cmd("Liveshow.ackInviteMic", 217);
        cmd("Liveshow.closeMic", 218);
        cmd("Liveshow.cancelMic", 219);
        cmd("Liveshow.changeMicScreen", 220);
        cmd("Liveshow.startWatchMic", 221);
        cmd("Material.GetTab", 222);
        cmd("Material.GetItem", 223);
        cmd("Material.SetSwitch", 224);
        cmd("Material.GetMyItem", 225);
        cmd("Material.SaveItem", 226);
        cmd("Material.PayLiveItem", 227);
        cmd("Donate.getFirecrackerInfo", 228);
        cmd("Donate.getLotteryInfo", 229);
    }
}
