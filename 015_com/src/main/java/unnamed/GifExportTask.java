/*
 * Stamps a prepared bitmap onto the activity's source image at the text position, writes the
 * result to the activity's output path, and reports back through the activity's handler. GIF
 * sources go to GifEncodeUtils.addBitmapToGif together with the output path. Other images are
 * decoded, composited by addBitmapToPng and saved only when that call returns 1. The result code,
 * -1 unless a compositing call ran, is posted as arg1 of message 1. The overlay bitmap is then
 * recycled, so callers must not use it after handing it to this task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.cyrevel.activity.DragScaleTextView$TextInfo;
import com.cyrevel.activity.CyreVelActivity;
import com.cyrevel.utils.GifEncodeUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

public class GifExportTask implements Runnable {
final Bitmap bitmap;
    final CyreVelActivity activity;
    final DragScaleTextView$TextInfo info;


    public GifExportTask(CyreVelActivity activity, DragScaleTextView$TextInfo textInfo, Bitmap bitmap) {
        super();
        this.activity = activity;
        info = textInfo;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        PreciseLogCat_raven
                .getInstance()
                .log(this,
                        "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wXaFTl5GhrmjiZbbh4ZnpzeyhvfTrfDZUuwhqtYI6VRw==");
        Bitmap decodedBitmap = null;
        int result = -1;
        try {
            // The casts truncate the text position toward zero, so a left of 12.7 becomes 12.
            int x = (int) info.left;
            int y = (int) info.top;
            File outputDir = new File(AppConstants.OUTPUT_DIR);
            if (!outputDir.exists()) {
                outputDir.mkdir();
            }

            // An existing output file is deleted first, so an export that saves nothing does not
            // leave the file from an earlier run.
            File outputFile = new File(activity.outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }

            if (EmosmUtils.isGifFile(activity.imagePath)) {
                result = GifEncodeUtils.addBitmapToGif(activity.imagePath, bitmap, x, y, activity.outputPath);
            } else {
                byte[] imageBytes = EmosmUtils.readFileBytes(activity.imagePath);
                if (imageBytes != null) {
                    try {
                        decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, null);
                    } catch (OutOfMemoryError e) {
                        QLog.e("CyreVel", 1, "decode oom path = " + activity.imagePath);
                    }
                    if (decodedBitmap != null) {
                        result = GifEncodeUtils.addBitmapToPng(x, y, decodedBitmap, bitmap);
                        if (result == 1) {
                            ImageUtil.saveBitmapToFile(decodedBitmap, outputFile);
                        }

                        // The decoded copy is recycled whether or not the save ran.
                        decodedBitmap.recycle();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // This is also reached after either caught error, and the activity then receives -1 if the
        // failure came before result was set.
        Message msg = activity.handler.obtainMessage(1);
        msg.arg1 = result;
        activity.handler.sendMessage(msg);
        bitmap.recycle();
    }
}
