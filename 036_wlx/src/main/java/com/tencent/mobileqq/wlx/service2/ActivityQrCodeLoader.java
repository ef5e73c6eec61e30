/*
 * Turns a card certificate into a QR code bitmap, using one of two payload layouts chosen by the
 * certificate status. Status 1 builds a signed payload prefixed with the ASCII text 91. Status 2
 * builds a MAC-protected payload prefixed with KT. Both pack fixed fields into a ByteBuffer, end
 * with four digest bytes, Base64-encode the result and ask LocationManager for a synchronous
 * genQrCode render. Every outcome, including any Throwable, goes to the QrRequestCallback passed
 * with the update.
 */
package com.tencent.mobileqq.wlx.service2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.card.CardCert;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.ipc.LocationManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.ContextUtils;
import com.tencent.mobileqq.wlx.util.PerfTimer;
import com.tencent.mobileqq.wlx.util.SignUtils;

import tencent.com.cftutils.CftCrypto;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ActivityQrCodeLoader implements CardCertUpdateListener
{
  private Context context;
  /**
   * Overwritten on each onCardCertUpdate, so results go to the callback of the latest update.
   */
  private QrRequestCallback callback;

  public ActivityQrCodeLoader(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public void onCardCertUpdate(String sourceTag, String cardId, CardCert cert, QrRequestCallback callback)
  {
    this.callback = callback;
    // A missing certificate or an empty cert type fails with -1 before timing starts.
    if ((cert == null) || (TextUtils.isEmpty(cert.getCertType())))
    {
      this.callback.onQrCodeFailed(-1, "CardCertInfo.ccdata is null");
      return;
    }
    try
    {
      PerfTimer.start("start_gen_qr_code");
      // The cert type holds Base64 text, and its decoded bytes open both payloads.
      byte[] bs = Base64.decode(cert.getCertType(), Base64.NO_WRAP);
      int product_flag = cert.getFlags();
      int mode = cert.getCertStatus();
      // Signing time in seconds is the current epoch seconds plus getBindTime; for example, 10,500
      // ms and 3 give 13. The later int casts keep only the low 32 bits.
      long sign_time = System.currentTimeMillis() / 1000L + cert.getBindTime();

      if (mode == 1)
      {
        if ((bs == null) || (TextUtils.isEmpty(cert.getCardNumber())))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.transKey is null");
          return;
        }
        if (TextUtils.isEmpty(cert.getCardLogo()))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.getMacKey is null");
          return;
        }

        // Payload so far is the decoded bytes, four zero bytes, then sign_time as a big-endian int
        // (ByteBuffer's default order). A 12-byte cert type gives 20 bytes before the digest tail.
        // Writing past 1024 bytes throws, and the catch below turns that into a -1 failure.
        ByteBuffer data = ByteBuffer.allocate(1024);
        data.put(bs);
        data.putInt(0);
        data.putInt((int)sign_time);
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("cc_no", cert.getCertId());
        args.put("guid", SettingsManager.getInstance().getString("guid", 0));
        args.put("gen_time", sign_time + "");

        // Cert id, guid and gen_time are joined by SignUtils, and the card number is appended as
        // key before digesting.
        String tac = SignUtils.joinParams(args, false, null);
        if (TextUtils.isEmpty(tac))
        {
          this.callback.onQrCodeFailed(-1, "tacstr is null");
          return;
        }

        String sginstr = tac + "&key=" + cert.getCardNumber();
        byte[] arrayofbyte3 = CftCrypto.getInstance().digest(sginstr);
        // Four bytes starting at digest length minus four, the digest's tail, close the payload.
        data.put(ContextUtils.subBytes(arrayofbyte3, arrayofbyte3.length - 4, 4));
        ((Buffer)data).flip();
        // flip set the limit to the bytes written, so only the payload is extracted and not the
        // whole 1024-byte capacity.
        byte[] barr4 = ContextUtils.toByteArray(data);

        if ((barr4 == null) || (barr4.length == 0))
        {
          this.callback.onQrCodeFailed(-1, "data is null");
          return;
        }

        byte[] mackey = ContextUtils.decodeKey(cert.getCardLogo());
        // Signs the packed payload with the key decoded from getCardLogo and the getCardStatus
        // value; the signature follows the payload before Base64.
        byte[] sign = CftCrypto.getInstance().sign(barr4, mackey, cert.getCardStatus(), 1);
        if ((sign == null) || (sign.length == 0))
        {
          this.callback.onQrCodeFailed(-1, "sign is null");
          return;
        }
        byte[] strData = ContextUtils.concat(barr4, sign);
        byte[] strEnc = Base64.encode(strData, Base64.NO_WRAP);
        if ((strEnc == null) || (strEnc.length == 0))
        {
          this.callback.onQrCodeFailed(-1, "encodedata is null");
          return;
        }
        // The final QR text is 91 followed directly by the Base64 text, with no separator.
        byte[] html = "91".getBytes();
        byte[] str = ContextUtils.concat(html, strEnc);
        if ((str == null) || (str.length == 0))
        {
          this.callback.onQrCodeFailed(-1, "common.redata is null");
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "genQrCode");
        bundle.putString("qrcontent", new String(str));
        bundle.putInt("imgsize", 384);
        bundle.putInt("margin", 2);
        bundle.putBoolean("showlogo", true);
        // Rendering happens through transferSync. A null reply or a missing qrcode entry still
        // reaches onQrCodeReady, with a null bitmap.
        Bundle retBundle = LocationManager.getInstance(WlxAppInterface.getInstance().getApplication()).transferSync(bundle);
        Bitmap qrcode_bitmap = null;
        if (retBundle != null)
          qrcode_bitmap = (Bitmap)retBundle.getParcelable("qrcode");
        // Time since start_gen_qr_code is reported only on the success paths.
        ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "生成二维码耗时",
                PerfTimer.elapsed("start_gen_qr_code"), null);
        this.callback.onQrCodeReady(sourceTag, cardId, cert, qrcode_bitmap);
      }
      else if (mode == 2)
      {
        if ((bs == null) || (TextUtils.isEmpty(cert.getCardLogo())))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.macKey is null");
          return;
        }

        // Mode 2 layout is the decoded bytes, the product flags as 3 bytes, sign_time as 4 bytes,
        // 4 MAC bytes and 4 digest bytes. For example, 12 decoded bytes give 27 bytes.
        ByteBuffer data = ByteBuffer.allocate(1024);
        data.put(bs);

        byte[] transflag = ContextUtils.intToBytesOfLength(product_flag, 3);
        data.put(transflag);
        data.putInt((int)sign_time);

        // MAC input is validFrom, then sign_time, then the same 3 flag bytes, in that order.
        byte[] tmp = ContextUtils.intToBytes((int)cert.getValidFrom());
        byte[] macs = ContextUtils.intToBytes((int)sign_time);
        if ((tmp == null) || (macs == null))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.beginTimes or showTimes is null");
          return;
        }

        macs = ContextUtils.concat(tmp, macs);
        macs = ContextUtils.concat(macs, transflag);
        if (macs == null)
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.macs is null");
          return;
        }
        if (TextUtils.isEmpty(cert.getCardLogo()))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.mackey is null");
          return;
        }

        byte[] mackey = ContextUtils.decodeKey(cert.getCardLogo());
        byte[] macdata = CftCrypto.getInstance().mac(mackey, macs);
        // A MAC shorter than 4 bytes would make the tail offset negative, so it fails here
        // instead.
        if ((macdata == null) || (macdata.length < 4))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.macdata is null");
          return;
        }
        data.put(ContextUtils.subBytes(macdata, macdata.length - 4, 4));

        if (TextUtils.isEmpty(cert.getCardNumber()))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.getTransKey is null");
          return;
        }
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("cc_no", cert.getCertId());
        args.put("guid", SettingsManager.getInstance().getString("guid", 0));
        args.put("gen_time", sign_time + "");

        String tac = SignUtils.joinParams(args, false, null);
        if (TextUtils.isEmpty(tac))
        {
          this.callback.onQrCodeFailed(-1, "tacstr is null");
          return;
        }

        String sginstr = tac + "&key=" + cert.getCardNumber();
        byte[] arrayofbyte3 = CftCrypto.getInstance().digest(sginstr);
        data.put(ContextUtils.subBytes(arrayofbyte3, arrayofbyte3.length - 4, 4));
        ((Buffer)data).flip();
        // Unlike mode 1, no signature is appended; the payload goes straight to Base64 and gets
        // the KT prefix.
        byte[] strData = ContextUtils.toByteArray(data);
        byte[] strEnc = Base64.encode(strData, Base64.NO_WRAP);
        byte[] html = "KT".getBytes();
        byte[] result = ContextUtils.concat(html, strEnc);
        if ((result == null) || (result.length == 0))
        {
          this.callback.onQrCodeFailed(-1, "CardCertInfo.result is null");
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "genQrCode");
        bundle.putString("qrcontent", new String(result, Charset.defaultCharset()));
        bundle.putInt("imgsize", 384);
        // Same render request as mode 1, except the margin is 5 instead of 2.
        bundle.putInt("margin", 5);
        bundle.putBoolean("showlogo", true);
        Bundle retBundle = LocationManager.getInstance(WlxAppInterface.getInstance().getApplication()).transferSync(bundle);
        Bitmap qrcode_bitmap = null;
        if (retBundle != null)
          qrcode_bitmap = (Bitmap)retBundle.getParcelable("qrcode");
        ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "生成二维码耗时",
                PerfTimer.elapsed("start_gen_qr_code"), null);
        this.callback.onQrCodeReady(sourceTag, cardId, cert, qrcode_bitmap);
      }
      else
      {
        // Any other certificate status fails with -2, the only code here other than -1.
        this.callback.onQrCodeFailed(-2, "qrcode mode is not support");
      }
    }
    catch (Throwable e)
    {
      // Any exception or error in either branch, such as a buffer overflow or bad Base64 input,
      // becomes a -1 failure carrying its message.
      this.callback.onQrCodeFailed(-1, "gen qrcode failed ,throwable:" + e.getMessage());
    }
  }
}
