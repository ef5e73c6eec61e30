/*
 * Builds a time-stamped, signed QR payload from a card certificate and renders it to a bitmap
 * through a synchronous AccountBridge call. generate validates the certificate and computes a
 * generation time relative to the certificate's validity start. It then branches on the algorithm
 * id: mode 1 produces "91" plus Base64 of data and signature, and mode 2 produces "KT" plus Base64
 * of data ending in a MAC tail and a digest tail. Each outcome goes to the listener passed in that
 * call, which is stored in a field and replaced on every call, and any exception inside the try
 * block becomes onError2 with code -1.
 */
package com.tencent.mobileqq.wlx.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.ipc.AccountBridge;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.PerfTimer;
import com.tencent.mobileqq.wlx.util.QueryStringBuilder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import tencent.com.cftutils.CftCrypto;

/**
 * 二维码生成器, 生成二维码图片并通过回调返回
 */
public class QrCodeGenerator implements CodeRefresher {

    public interface QrCodeListener {
        void onQrCodeReady(String ptoken, String sourceStr, CardCertInfo cci, Bitmap bmp);
        void onError2(int errCode, String errMsg);
    }

    private Context context;
    private QrCodeListener listener;

    public QrCodeGenerator(Context context) {
        this.context = context;
    }


    /**
     * Runs synchronously on the caller's thread, including the blocking sendSync. The listener
     * must be non-null, because the first error path calls it before anything else is checked.
     */
    @Override
    public void generate(String ptoken, String sourceStr, CardCertInfo cci, QrCodeListener listener) {
        this.listener = listener;
        if (cci == null || TextUtils.isEmpty(cci.getCcData())) {
            this.listener.onError2(-1, "CardCertInfo.ccdata is null");
            return;
        }

        try{

            PerfTimer.start("start_gen_qr_code");

            byte[] cd = android.util.Base64.decode(cci.getCcData(), android.util.Base64.NO_WRAP);
            int cc_type = cci.getCcType();
            int cc_mode = cci.getAlgId();

            long timestamp = System.currentTimeMillis() / 1000;
            // Seconds elapsed since the certificate's valid-begin time, shifted by its stored
            // offset. For example, now 1000, begin 400 and offset 5 give 605. It is later written
            // as a 4-byte int, so only the low 32 bits are kept.
            long gent = timestamp - cci.getValidBeginTime() + cci.getTimeOffset();

            byte[] data = null;
            Bitmap image = null;
            // Fixed 1024-byte buffer. If the decoded card data plus the appended fields exceed it,
            // put throws BufferOverflowException, which the catch turns into onError2(-1).
            ByteBuffer qr_data = ByteBuffer.allocate(1024);
            if(cc_mode == 1){
                /**
                 *  格式如下:
                 *   data
                 *   sign
                 *
                 *   Base64QRcode{"91",data,sign}
                 */
                if(cd == null || TextUtils.isEmpty(cci.getTransKey())){
                    listener.onError2(-1, "CardCertInfo.transKey is null");
                    return;
                }
                if(TextUtils.isEmpty(cci.getMacKey())){
                    listener.onError2(-1, "CardCertInfo.getMacKey is null");
                    return;
                }
                // Mode 1 data layout: card data, 4 reserved zero bytes, then gent as a big-endian
                // int (ByteBuffer's default order). That makes the data 8 bytes longer than cd
                // before the 4-byte digest tail is added.
                qr_data.put(cd);
                qr_data.putInt(0); //预留
                qr_data.putInt((int) gent);

                //生成签名
                ArrayMap<String, String> infoMap = new ArrayMap<String, String>();
                infoMap.put("cc_no", cci.getCcNo());
                infoMap.put("guid", SettingsManager.getInstance().getString("guid", 0));
                infoMap.put("gen_time",  gent + "");

                // The query string of cc_no, guid and gen_time, with "&key=" plus the trans key
                // appended, is digested, and only the digest's last 4 bytes are kept. Mode 2
                // builds the same string.
                String tacStr = QueryStringBuilder.build(infoMap, false, null);
                if(TextUtils.isEmpty(tacStr)){
                    listener.onError2(-1, "tacstr is null");
                    return;
                }
                tacStr += "&key=" +cci.getTransKey();
                byte[] sign = CftCrypto.getInstance().digest(tacStr);
                sign = AmountFormatter.subBytes(sign, sign.length - 4, 4); //取后4字节
                qr_data.put(sign);

                // flip sets the limit to the number of bytes written and the position to zero. The
                // readable range is then exactly the payload, not the full 1024-byte capacity.
                qr_data.flip();
                data = AmountFormatter.toByteArray(qr_data);
                if (data == null || data.length == 0) {
                    listener.onError2(-1, "data is null");
                    return;
                }

                byte[] securityKey = AmountFormatter.toKeyBytes(cci.getMacKey());
                // A second signature over the whole data, made with the MAC key; the algorithm id,
                // which is always 1 in this branch, is passed through.
                sign = CftCrypto.getInstance().sign(data, securityKey, cci.getAlgId(), 1);
                if (sign == null || sign.length == 0) {
                    listener.onError2(-1, "sign is null");
                    return;
                }
                byte[] encodedata = android.util.Base64.encode(AmountFormatter.concat(data,sign), android.util.Base64.NO_WRAP);
                if (encodedata == null || encodedata.length == 0) {
                    listener.onError2(-1, "encodedata is null");
                    return;
                }
                // The final content is the ASCII prefix "91" followed by Base64 of data and sign,
                // with no line breaks because of NO_WRAP.
                byte[] redata = AmountFormatter.concat("91".getBytes(), encodedata);
                if (redata == null || redata.length == 0) {
                    listener.onError2(-1, "common.redata is null");
                    return;
                }

                //生成二维码
                Bundle paramBundle = new Bundle();
                paramBundle.putString("cmd", "genQrCode");
                paramBundle.putString("qrcontent", new String(redata));
                paramBundle.putInt("imgsize",384);
                paramBundle.putInt("margin", 2);
                paramBundle.putBoolean("showlogo", true);

                AccountBridge accountBridge = AccountBridge.getInstance(WlxAppInterface.getInstance().getApplication());
                // Blocking call. If it returns null, image stays null and onQrCodeReady is still
                // called with a null bitmap, so listeners must handle that case.
                Bundle resultBundle = accountBridge.sendSync(paramBundle);

                if (resultBundle != null) {
                    image = resultBundle.getParcelable("qrcode");
                }

                // Reports the time since the PerfTimer.start mark above under WLX_COST.
                ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "生成二维码耗时", PerfTimer.elapsed("start_gen_qr_code"), null);

                listener.onQrCodeReady(ptoken, sourceStr, cci, image);

            } else if (cc_mode == 2) {
                /**
                 *  格式如下:
                 *  mac=[beginTimes][gen_time][type][sign]
                 *  data = 固定部分 + mac后4字节 + sign
                 *  Base64Qrcode{"KT", data}
                 */
                if(cd == null || TextUtils.isEmpty(cci.getMacKey())){
                    listener.onError2(-1, "CardCertInfo.macKey is null");
                    return;
                }

                // Mode 2 prefix: card data, cc_type in 3 bytes, then gent as a big-endian int. The
                // MAC tail and digest tail are appended later.
                qr_data.put(cd);
                byte[] typeData = AmountFormatter.intToBytesOfLength(cc_type, 3);
                qr_data.put(typeData);
                qr_data.putInt((int) gent);

                // This is checked after bytes are already in qr_data, which is local and simply
                // discarded on return.
                if (TextUtils.isEmpty(cci.getTransKey())) {
                    listener.onError2(-1, "CardCertInfo.getTransKey is null");
                    return;
                }

                //生成签名
                ArrayMap<String, String> infoMap = new ArrayMap<String, String>();
                infoMap.put("cc_no",cci.getCcNo());
                infoMap.put("guid",SettingsManager.getInstance().getString("guid", 0));
                infoMap.put("gen_time",gent + "");

                String tacStr = QueryStringBuilder.build(infoMap, false, null);
                if(TextUtils.isEmpty(tacStr)){
                    listener.onError2(-1, "tacstr is null");
                    return;
                }
                tacStr += "&key=" + cci.getTransKey();

                byte[] sign = CftCrypto.getInstance().digest(tacStr);
                sign = AmountFormatter.subBytes(sign, sign.length - 4, 4);

                byte[] begin_data = AmountFormatter.intToBytes((int) cci.getValidBeginTime());
                byte[] gent_data = AmountFormatter.intToBytes((int) gent);
                if (begin_data == null || gent_data == null) {
                    listener.onError2(-1, "CardCertInfo.beginTimes or showTimes is null");
                    return;
                }

                // The MAC input is the begin time, gent, the same 3 type bytes, then the 4-byte
                // digest tail. The begin time is cast to int the same way gent is.
                data = AmountFormatter.concat(AmountFormatter.concat(begin_data, gent_data), typeData);
                data = AmountFormatter.concat(data, sign);

                if (data == null) {
                    listener.onError2(-1, "CardCertInfo.macs is null");
                    return;
                }
                if (TextUtils.isEmpty(cci.getMacKey())) {
                    listener.onError2(-1, "CardCertInfo.mackey is null");
                    return;
                }

                byte[] securityKey = AmountFormatter.toKeyBytes(cci.getMacKey());
                //生成mac
                byte[] macdata = CftCrypto.getInstance().mac(securityKey, data);

                // With fewer than 4 bytes, the start offset passed to subBytes would be negative,
                // so that case is rejected here.
                if (macdata == null || macdata.length < 4) {
                    listener.onError2(-1, "CardCertInfo.macdata is null");
                    return;
                }

                //追加mac后4字节
                macdata = AmountFormatter.subBytes(macdata, macdata.length - 4, 4);
                // Final mode 2 payload: card data, type, gent, the last 4 MAC bytes, then the last
                // 4 digest bytes. Below, securityKey is reused to hold these payload bytes, not a
                // key.
                qr_data.put(macdata);

                //追加签名
                qr_data.put(sign);

                qr_data.flip();
                securityKey = AmountFormatter.toByteArray(qr_data);
                byte[] encodeData = Base64.encode(securityKey, Base64.NO_WRAP);

                //生成二维码
                byte[] result = AmountFormatter.concat("KT".getBytes(), encodeData);
                if (result == null || result.length == 0) {
                    listener.onError2(-1, "CardCertInfo.result is null");
                    return;
                }

                //生成二维码
                Bundle paramBundle = new Bundle();
                paramBundle.putString("cmd", "genQrCode");
                paramBundle.putString("qrcontent", new String(result, Charset.defaultCharset()));
                paramBundle.putInt("imgsize", 384);
                paramBundle.putInt("margin", 5);
                paramBundle.putBoolean("showlogo", true);

                AccountBridge accountBridge = AccountBridge.getInstance(WlxAppInterface.getInstance().getApplication());
                Bundle resultBundle = accountBridge.sendSync(paramBundle);

                if (resultBundle != null) {
                    //接收内部返回参数
                    image = (Bitmap) resultBundle.getParcelable("qrcode");
                }

                ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "生成二维码耗时", PerfTimer.elapsed("start_gen_qr_code"), null);
                listener.onQrCodeReady(ptoken, sourceStr, cci, image);
            } else{
                // Any algorithm id other than 1 or 2 is reported with code -2, the only error code
                // here other than -1.
                listener.onError2(-2, "qrcode mode is not support");
                return;
            }

        } catch (Throwable throwable){
            listener.onError2(-1, "gen qrcode failed ,throwable:" + throwable.getMessage());
        }
    }
}
