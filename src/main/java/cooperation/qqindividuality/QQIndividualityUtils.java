package cooperation.qqindividuality;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The host's side of the individuality (signature and emoticon DIY) plug-in: the names it shares with the plug-in. */
public class QQIndividualityUtils {
	/** The action of the call that the plug-in's IPC client makes to its module once it is started. */
	public static final String SERVER_ACTION = "qqindividuality_server_action";

	/** Extras of the DIY emoticon screen (CyreVelActivity): the emoticon it starts from and where the result goes. */
	public static final String KEY_EMOTICON_PATH = "emoticon_path";
	public static final String KEY_IMAGE_PATH = "image_path";
	public static final String KEY_OUTPUT_NAME = "output_name";
	public static final String KEY_EMOTICON_WIDTH = "emoticon_width";
	public static final String KEY_EMOTICON_HEIGHT = "emoticon_height";
	/** JSON arrays of texts offered as templates: the emoticon's own and the common ones. */
	public static final String KEY_DIY_TEXT = "diy_text";
	public static final String KEY_COMM_DIY_TEXT = "comm_diy_text";

	/** Code of mergeAndSave's message (arg1) when the merged picture was written. */
	public static final int MERGE_OK = 1;
	public static final int MERGE_FAILED = 0;

	/**
	 * Draws the text bitmap over the emoticon with its top-left corner at (x, y), writes the result as a PNG to
	 * outputPath and tells the handler: message what 1, arg1 MERGE_OK or MERGE_FAILED.
	 */
	public static void mergeAndSave(Bitmap emoticon, Bitmap text, float x, float y, String outputPath, Handler handler) {
		int code = MERGE_FAILED;
		try {
			Bitmap merged = emoticon.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(merged).drawBitmap(text, x, y, null);
			File file = new File(outputPath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (merged.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					code = MERGE_OK;
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			code = MERGE_FAILED;
		} catch (OutOfMemoryError e) {
			code = MERGE_FAILED;
		}
		Message msg = handler.obtainMessage(1);
		msg.arg1 = code;
		handler.sendMessage(msg);
	}
}
