/*
 * Builds and handles the emoticon items of a batched check-update exchange, keyed by service ids
 * 103 and 107. getCheckUpdateItemData produces the outgoing request for the configured id, and
 * handleCheckUpdateItemData routes each response to a parser by the id the response carries.
 * Service 103 sends the locally stored timestamp in a length-prefixed protobuf, then stores the
 * returned timestamps and a show-new flag. Service 107 sends an empty request and parses a
 * header-then-body frame to record the mall update timestamp. Both handlers write to the app's
 * shared preferences under the same "emosm_sp_is_show_new" key, so the 103 handler can reset to
 * false a flag that the 107 handler set.
 */
package com.tencent.mobileqq.app;

import KQQ.ReqItem;
import KQQ.RespItem;
import KQQ.SERVICE_ID;

import android.content.SharedPreferences;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.service.profile.CheckUpdateItemInterface;
import com.tencent.mobileqq.servlet.GameCenterManagerImp;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.pb.emosm.EmosmCheckupdate$ProfileReqBody;
import com.tencent.pb.emosm.EmosmCheckupdate$ProfileRspBody;
import com.tencent.pb.emosm.EmosmCheckupdate$TimeRspBody;
import com.tencent.qphone.base.util.QLog;

public class EmosmCheckUpdateItem
        implements CheckUpdateItemInterface
{
    public static final String TAG = "EmosmCheckUpdateItem";
    private final AppInterface app;
    /**
     * This id chooses which request getCheckUpdateItemData builds; responses are routed by their
     * own id instead.
     */
    private SERVICE_ID serviceId;

    public EmosmCheckUpdateItem(AppInterface app, SERVICE_ID serviceId)
    {
        this.app = app;
        this.serviceId = serviceId;
    }

    public SERVICE_ID getServiceId()
    {
        return this.serviceId;
    }

    @Override
    public ReqItem getCheckUpdateItemData()
    {
        if (QLog.isDevelopLevel()) {
            QLog.d("EmosmCheckUpdateItem", 4, "getCheckUpdateItemData,uin=" + this.app.getAccount() + ",serviceId=" + this.serviceId.value());
        }
        ReqItem item = new ReqItem();
        if (item != null) {
            // Ids other than 103 and 107 yield an empty ReqItem with no service id and no
            // parameters.
            switch (this.serviceId.value())
            {
                case 103:
                    item = buildUserEmotionRequest();
                    break;
                case 107:
                    item = buildEmotionMallRequest();
            }
        }
        return item;
    }

    @Override
    public void handleCheckUpdateItemData(RespItem rspItem)
    {
        if (rspItem != null)
        {
            if (QLog.isDevelopLevel()) {
                QLog.d("EmosmCheckUpdateItem", 4, "handleCheckUpdateItemData,serviceId=" + rspItem.eServiceID);
            }
            // Dispatch uses the id in the response rather than this.serviceId, so one instance can
            // parse either kind of response.
            switch (rspItem.eServiceID)
            {
                case 103:
                    handleUserEmotionUpdate(rspItem);
                    break;
                case 107:
                    handleEmotionMallOp(rspItem);
            }
        }
    }

    private ReqItem buildUserEmotionRequest()
    {
        ReqItem item = new ReqItem();
        item.eServiceID = this.serviceId.value();

        // Defaults to 0 when no timestamp has been stored yet.
        int timestamp = this.app.getPreferences().getInt("emosm_sp_timestamp", 0);
        EmosmCheckupdate$ProfileReqBody req = new EmosmCheckupdate$ProfileReqBody();
        req.setLocalTimestamp(timestamp);
        byte[] body = req.toByteArray();

        // 4-byte big-endian total length, followed by the body
        int len = body.length + 4;
        // A 10-byte body gives len 14, so the prefix is 00 00 00 0E and dest holds 14 bytes in
        // total.
        byte[] src = intToByte(len);

        byte[] dest = new byte[len];

        System.arraycopy(src, 0, dest, 0, 4);
        System.arraycopy(body, 0, dest, 4, body.length);

        item.vecParam = dest;

        return item;
    }

    private void handleUserEmotionUpdate(RespItem item)
    {
        byte result = item.cResult;
        byte[] vecUpdate = item.vecUpdate;
        if (QLog.isColorLevel()) {
            QLog.d("EmosmCheckUpdateItem", 2, "handleUserEmotionUpdate: " + this.app.getAccount());
        }
        // The 4-byte length prefix must be present before it can be read.
        if (vecUpdate == null || vecUpdate.length < 4) {
            if (QLog.isColorLevel()) {
                QLog.d("EmosmCheckUpdateItem", 2, "handleUserEmotionUpdate: invalid response data");
            }
            return;
        }
        byte[] len = new byte[4];
        System.arraycopy(vecUpdate, 0, len, 0, 4);
        int responseLen = bytesToInt(len);
        // The prefix counts itself, so a value below 4 would give a negative body size and a value
        // beyond the buffer would overrun it; bytes past responseLen are ignored. For example, a
        // 20-byte buffer with prefix 14 yields a 10-byte body taken from offsets 4 to 13.
        if (responseLen < 4 || responseLen > vecUpdate.length) {
            if (QLog.isColorLevel()) {
                QLog.d("EmosmCheckUpdateItem", 2, "handleUserEmotionUpdate: invalid response length " + responseLen);
            }
            return;
        }

        byte[] body = new byte[responseLen - 4];
        System.arraycopy(vecUpdate, 4, body, 0, responseLen - 4);

        try
        {
            EmosmCheckupdate$ProfileRspBody rep = EmosmCheckupdate$ProfileRspBody.parseFrom(body);

            int wordingTimestamp = rep.getWordingTimestamp();
            int tabFileTimestamp = rep.getTabFileTimestamp();
            SharedPreferences sp = this.app.getPreferences();
            int lastTabFileTimestamp = sp.getInt("emosm_sp_tab_file_timestamp", 0);
            // New tab content is flagged only when the returned tab-file timestamp is strictly
            // greater than the stored one; otherwise the flag is written as false.
            boolean isShowNew = tabFileTimestamp > lastTabFileTimestamp;

            SharedPreferences.Editor editor = sp.edit();
            // The server result byte is stored widened to an int.
            editor.putInt("emosm_sp_result", result);
            editor.putInt("emosm_sp_wording_timestamp", wordingTimestamp);
            editor.putInt("emosm_sp_tab_file_timestamp", tabFileTimestamp);
            editor.putBoolean("emosm_sp_is_show_new", isShowNew);

            // All four values are applied together in one commit.
            editor.commit();
        }
        catch (Exception e)
        {
            // Parse failures are printed and swallowed, and the stored preferences stay unchanged.
            e.printStackTrace();
        }
    }

    private ReqItem buildEmotionMallRequest()
    {
        if (QLog.isDevelopLevel()) {
            QLog.d("EmosmCheckUpdateItem", 4, "getEmotionMallOp");
        }
        ReqItem item = new ReqItem();
        // The mall request carries no parameters, only the service id.
        item.eServiceID = 107;

        return item;
    }

    private void handleEmotionMallOp(RespItem rspItem)
    {
        if (rspItem != null)
        {
            byte result = rspItem.cResult;
            byte[] vecUpdate = rspItem.vecUpdate;
            if (QLog.isDevelopLevel()) {
                QLog.d("EmosmCheckUpdateItem", 4, "handleEmotionMallOp,result:" + result + ",vecUpdate.length=" + (vecUpdate == null ? "null" : String.valueOf(vecUpdate.length)));
            }
            // Only result code 2 is parsed; any other result leaves the preferences untouched.
            if (result == 2) {
                try
                {
                    // skip the leading 4 bytes, then the header, then read the length-prefixed body
                    int readBufferPos = 4;
                    // The header length is measured from offset 4, so the body length field sits
                    // at 4 plus that value. For example, a header length of 10 places the field at
                    // offset 14 and the body data at offset 18.
                    int repHeaderLen = (int)PkgTools.getLongData(vecUpdate, readBufferPos);
                    readBufferPos += repHeaderLen;
                    int repBodyLen = (int)PkgTools.getLongData(vecUpdate, readBufferPos);
                    readBufferPos += 4;
                    // The body length counts its own 4-byte field, so the data is repBodyLen - 4
                    // bytes long. These checks reject a length too small to hold that field, a
                    // position that went negative from a large header length, and a body that
                    // would run past the buffer.
                    if (repBodyLen < 4 || readBufferPos < 0 || repBodyLen - 4 > vecUpdate.length - readBufferPos) {
                        if (QLog.isDevelopLevel()) {
                            QLog.d("EmosmCheckUpdateItem", 4, "handleEmotionMallOp invalid length,repHeaderLen=" + repHeaderLen + ",repBodyLen=" + repBodyLen);
                        }
                        return;
                    }
                    byte[] timeRspBody = new byte[repBodyLen - 4];
                    PkgTools.copyData(timeRspBody, 0, vecUpdate, readBufferPos, repBodyLen - 4);

                    EmosmCheckupdate$TimeRspBody rep = EmosmCheckupdate$TimeRspBody.parseFrom(timeRspBody);

                    int nowMallTimestamp = rep.getUpdatingTimestamp();
                    if (QLog.isDevelopLevel()) {
                        QLog.d("EmosmCheckUpdateItem", 4, "handleEmotionMallOp,nowMallTimestamp:" + nowMallTimestamp + ",repHeaderLen=" + repHeaderLen + ",repBodyLen=" + repBodyLen + ",timeRspBody=" + timeRspBody.length);
                    }
                    // A timestamp that is zero or negative is treated as carrying no information,
                    // and nothing is written.
                    if (nowMallTimestamp > 0)
                    {
                        SharedPreferences sp = this.app.getPreferences();
                        int lastMallTimestamp = sp.getInt("emosm_sp_mall_new_timestamp", 0);
                        if (QLog.isDevelopLevel()) {
                            QLog.d("EmosmCheckUpdateItem", 4, "handleEmotionMallOp,nowMallTimestamp:" + nowMallTimestamp + ",lastMallTimestamp:" + lastMallTimestamp);
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        // The returned timestamp is stored even when it is not newer than the
                        // saved one.
                        editor.putInt("emosm_sp_mall_new_timestamp", nowMallTimestamp);
                        // Only a strictly newer timestamp notifies the game-center manager and
                        // raises both show-new flags; this method never clears them.
                        if (lastMallTimestamp < nowMallTimestamp)
                        {
                            if (QLog.isDevelopLevel()) {
                                QLog.d("EmosmCheckUpdateItem", 4, "handleEmotionMallOp result has new emotion");
                            }
                            GameCenterManagerImp reportManager = (GameCenterManagerImp)this.app.getManager("GAMECENTER_MANAGER");
                            if (reportManager != null) {
                                reportManager.notifyNewEmotion();
                            }
                            editor.putBoolean("emosm_sp_is_show_new", true);
                            editor.putBoolean("emosm_sp_chat_is_show_new", true);
                        }
                        editor.commit();
                    }
                }
                catch (Exception e)
                {
                    // Any parse or copy failure is printed and swallowed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes big-endian, with the most significant byte first: 14 becomes {0, 0, 0, 14}, and
     * bytesToInt reverses this.
     */
    public static byte[] intToByte(int number)
    {
        byte[] abyte = new byte[4];

        abyte[3] = (byte)(0xFF & number);

        abyte[2] = ((byte)((0xFF00 & number) >> 8));

        abyte[1] = ((byte)((0xFF0000 & number) >> 16));

        abyte[0] = ((byte)((0xFF000000 & number) >> 24));

        return abyte;
    }

    public static int bytesToInt(byte[] byteValue)
    {
        // Masking each byte with 0xFF stops sign extension, so a byte 0x80 contributes 128 rather
        // than -128. The array must have at least 4 elements.
        return (byteValue[0] & 0xFF) << 24 | (byteValue[1] & 0xFF) << 16 | (byteValue[2] & 0xFF) << 8 | (byteValue[3] & 0xFF) << 0;
    }
}
