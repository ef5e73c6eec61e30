/*
 * Builds a composite "big screen" PNG by drawing a scaled sticker image and a shortened, centred
 * team name over a background image. The result is stored on disk under an MD5-derived file name,
 * so later calls with the same inputs decode that file instead of drawing again.
 * createBigScreenImage drives the drawing through drawOverlay, which runs drawScaledImage and then
 * drawEllipsizedText on one shared Paint whose text size the text step changes. The class also
 * loads a video-info JSON file through a read-only memory map and triggers a fixed-length
 * vibration.
 */
package com.tencent.mobileqq.worldcup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Vibrator;

import com.tencent.TMG.utils.QLog;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.arcard.ARCardUtils;
import com.tencent.open.base.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class ARWorldCupGameUtil {
    static final int[] sValues = {75, 92, 65, 90, 80};

    /**
     * filePath is joined to file names with no separator, so it must end with one. Returns null
     * when filePath is null or the background "s.png" cannot be decoded. On OutOfMemoryError or
     * any Exception it logs and returns whatever bitmap was assigned by then. teamName1 and
     * yireTeamName only shape the cache name, because drawOverlay never draws them.
     */
    public static Bitmap createBigScreenImage(String filePath, String ownerTeamName, String teamName1, String yireTeamName, String stickerPath) {
        if (filePath == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // The generated image is cached under a name derived from its inputs
            String fileName = MD5.toMD5(teamName1 + ownerTeamName + yireTeamName + stickerPath) + ".png";
            QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage findFile " + filePath + fileName);
            File file2 = new File(filePath + fileName);
            if (file2.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath + fileName);
                QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage fileExist " + filePath + fileName);
            } else {
                QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage fileNotExist " + filePath + fileName);
                bitmap = BitmapFactory.decodeFile(filePath + "s.png");
                if (bitmap == null) {
                    QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage background bitmap is null " + filePath + fileName);
                    return bitmap;
                }
                // A Canvas can only draw into a mutable bitmap, so a mutable copy is made and the
                // decoded original is recycled at once to free its memory.
                Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                bitmap.recycle();
                bitmap = copy;
                Canvas canvas = new Canvas();
                canvas.setBitmap(copy);
                // stickerPath arrives in drawOverlay's team2Name parameter and is drawn as an
                // image, not as text.
                drawOverlay(canvas, ownerTeamName, teamName1, yireTeamName, stickerPath);
                bitmap = copy;
                if (bitmap != null) {
                    FileOutputStream fileOutputStream;
                    File file = new File(filePath + fileName);
                    // Removing any old file first means the PNG below is written into a fresh,
                    // empty file.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        fileOutputStream = null;
                    }
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        saved = false;
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e32) {
                        e32.printStackTrace();
                        saved = false;
                    }
                    // A failed compress, flush or close deletes the file, so a later call will not
                    // find and decode a broken cache entry.
                    if (!saved) {
                        file.delete();
                    }
                    QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage creatfile " + filePath + fileName);
                } else {
                    QLog.d("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage creatfile faild bitmap == null");
                }
            }
            return bitmap;
        } catch (OutOfMemoryError e4) {
            if (QLog.isColorLevel()) {
                QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage OutOfMemory" + e4.getMessage());
            }
            return bitmap;
        } catch (Exception e5) {
            if (QLog.isColorLevel()) {
                QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryCreateBigScreenImage has Exception", e5);
            }
            return bitmap;
        }
    }

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, and the colour is opaque white. The sticker is drawn before
     * the name, so the text lies on top where the two overlap. Nothing is drawn when the canvas is
     * null, and each part is skipped when its string is null.
     */
    private static void drawOverlay(Canvas canvas, String ownerTeamName, String teamName1, String yireTeamName, String team2Name) {
        Paint p = null;
        if (canvas != null) {
            p = new Paint(1);
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(32.0f);
            p.setFlags(1);
            p.setColor(Color.parseColor("#FFFFFF"));
            if (team2Name != null) {
                drawScaledImage(canvas, team2Name, p);
            }
            if (ownerTeamName != null) {
                drawEllipsizedText(canvas, p, ownerTeamName);
            }
        }
    }

    /**
     * Scales the loaded bitmap uniformly so its height becomes 250 px, keeping the aspect ratio,
     * then draws its top-left corner at (515, 230). For example, a 500x400 image gets scale 0.625
     * and is drawn at about 312x250. An image already 250 px tall is drawn unchanged.
     */
    private static void drawScaledImage(Canvas canvas, String imgUrl, Paint p) {
        Bitmap bitmap = ARCardUtils.loadBitmap(imgUrl);
        int height = bitmap.getHeight();
        int targetSize = 250;
        if (height != targetSize) {
            int width = bitmap.getWidth();
            float scale = ((float) targetSize) / ((float) height);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        canvas.drawBitmap(bitmap, 515.0f, 230.0f, p);
    }

    /**
     * Sets the text size to 53 on the shared Paint, fits the name into 372 px and centres it
     * horizontally on x = 659 with its baseline at y = 586.
     */
    private static void drawEllipsizedText(Canvas canvas, Paint p, String ownerTeam) {
        p.setTextSize(53.0f);
        float ownerTeamWitdth = p.measureText(ownerTeam);
        // Shorten the name until it fits together with the ellipsis
        if (ownerTeamWitdth > 372.0f) {
            do {
                int length=ownerTeam.length();
                // Each pass drops the last two characters, so the width shrinks in steps of two
                // characters.
                ownerTeam = ownerTeam.substring(0, length - 2);
                ownerTeamWitdth = p.measureText(ownerTeam + "...");
            } while (ownerTeamWitdth >= 372.0f);
            ownerTeam = ownerTeam + "...";
        }
        // The centring uses the last measured width, which after trimming includes the "...". For
        // example, a width of 300 gives x = 659 - 150 = 509.
        canvas.drawText(ownerTeam, 659 - ((int) (ownerTeamWitdth / 2.0f)), 586.0f, p);
    }

    /**
     * Reads videoPath + "worldcup_videoinfo.json" whole through a read-only memory map, decodes it
     * with the platform default charset and hands the text to ARWorldCupVideoInfo.parse. Returns
     * null when videoPath is null or the file does not exist. It also returns null when an
     * Exception is raised before parsing produces a result, and each catch branch closes the
     * stream and the channel before returning.
     */
    public static ARWorldCupVideoInfo loadVideoInfo(String videoPath) {
        ARWorldCupVideoInfo pauseData = null;
        if (videoPath != null) {
            File file = new File(videoPath + "worldcup_videoinfo.json");
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                FileChannel fileCh = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileCh = fileInputStream.getChannel();
                    // The map covers the whole file, from offset 0 to the channel's size at this
                    // moment.
                    MappedByteBuffer mappedByteBuffer = fileCh.map(FileChannel.MapMode.READ_ONLY, 0, fileCh.size());
                    String str = Charset.defaultCharset().decode(mappedByteBuffer).toString();
                    pauseData = ARWorldCupVideoInfo.parse(str);
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileCh != null) {
                            fileCh.close();
                        }
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo finally close has Exception", e);
                        }
                    }
                } catch (FileNotFoundException e2) {
                    if (QLog.isColorLevel()) {
                        QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo has FileNotFoundException", e2);
                    }
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileCh != null) {
                            fileCh.close();
                        }
                    } catch (Exception e22) {
                        if (QLog.isColorLevel()) {
                            QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo finally close has Exception", e22);
                        }
                    }
                } catch (IOException e23) {
                    if (QLog.isColorLevel()) {
                        QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo has TryPauseVideoInfo", e23);
                    }
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileCh != null) {
                            fileCh.close();
                        }
                    } catch (Exception e222) {
                        if (QLog.isColorLevel()) {
                            QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo finally close has Exception", e222);
                        }
                    }
                } catch (Exception e2222) {
                    if (QLog.isColorLevel()) {
                        QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo has Exception", e2222);
                    }
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileCh != null) {
                            fileCh.close();
                        }
                    } catch (Exception e22222) {
                        if (QLog.isColorLevel()) {
                            QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo finally close has Exception", e22222);
                        }
                    }
                } catch (Throwable th) {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileCh != null) {
                            fileCh.close();
                        }
                    } catch (Exception e222222) {
                        if (QLog.isColorLevel()) {
                            QLog.e("ARWorldCupGlobalSceneRenderable_ARWorldCupGameUtil", 0, "TryPauseVideoInfo finally close has Exception", e222222);
                        }
                    }
                    throw th;
                }
            }
        }
        return pauseData;
    }

    /**
     * Requests the system vibrator service by its name "vibrator" and vibrates for 500 ms. It does
     * nothing when the service lookup returns null.
     */
    public static void vibrate(AppInterface app) {
        Vibrator vibrator = (Vibrator) app.getApp().getSystemService("vibrator");
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }
}
