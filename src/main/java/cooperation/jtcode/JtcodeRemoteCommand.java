package cooperation.jtcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's answers to the transit-code plug-in (its "buscard" commands, sent at once or
 * asynchronously): it draws a code's QR image, and says where the user is and whether a card's
 * public account is followed. The host has no location here and no account server, so a location
 * answer carries no city, no account counts as followed, and a follow is not done. Every answer
 * carries the request's sequence number back ("ipc_async_req_seq").
 */
public class JtcodeRemoteCommand extends RemoteCommand {
	public static final String CMD = "com.tencent.nfc.buscard.remotecommand";
	public static final String CMD_ASYNC = "com.tencent.nfc.buscard.remotecommand.async";

	public JtcodeRemoteCommand(String cmd) {
		super(cmd);
	}

	/** Lets the plug-in's calls be answered; done when the host opens the plug-in. */
	public static void register() {
		PluginCommunicationHandler handler = PluginCommunicationHandler.getInstance();
		if (!handler.containsCmd(CMD)) {
			handler.register(new JtcodeRemoteCommand(CMD));
			handler.register(new JtcodeRemoteCommand(CMD_ASYNC));
		}
	}

	@Override
	public Bundle invoke(Bundle data, OnInvokeFinishLinstener listener) {
		Bundle result = new Bundle();
		result.putLong("ipc_async_req_seq", data.getLong("ipc_async_req_seq", 0));
		String cmd = data.getString("cmd");
		if ("genQrCode".equals(cmd)) {
			Bitmap qr = qrCode(data.getString("qrcontent"), data.getInt("imgsize", 384), data.getInt("margin", 2));
			if (qr != null) {
				result.putParcelable("qrcode", qr);
			}
		} else if ("queryPublicAccount".equals(cmd)) {
			result.putBoolean("isFollowed", false);
		} else if ("publicAccount".equals(cmd)) {
			result.putBoolean("result", false);
		}
		return result;
	}

	/** The content drawn as a black-on-white QR code of size px with a margin of that many modules. */
	public static Bitmap qrCode(String content, int size, int margin) {
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.MARGIN, margin);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			return null;
		}
	}
}
