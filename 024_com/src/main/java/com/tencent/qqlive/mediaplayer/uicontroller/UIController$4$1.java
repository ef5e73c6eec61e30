/*
 * Capture callback created for each screenshot request. On success it writes the bitmap as a PNG
 * named fileName inside dir, creating the directory if needed and replacing any existing file. On
 * failure, or when writing fails, it only logs.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnCaptureImageListener;
import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class UIController$4$1 implements TVK_IMediaPlayer$OnCaptureImageListener {
    final UIController$4 parent;
    
    /**
     * Target directory, created with mkdirs on success if it does not exist yet.
     */
    final String dir;
    
    /**
     * Output file name inside dir; an existing file with this name is deleted before writing.
     */
    final String fileName;
    
    UIController$4$1(UIController$4 listener, String dirPath, String name) {
        super();
        parent = listener;
        fileName = name;
        dir = dirPath;
    }
    
    public void onCaptureImageSucceed(TVK_IMediaPlayer mp, int id, int did, int format, Bitmap bmp) {
        File pathFile = new File(dir);
        if (!pathFile.exists()) {
        pathFile.mkdirs();
        }
        File imgFile = new File(dir, fileName);
        if (imgFile.exists()) {
        imgFile.delete();
        }
        try {
        // If the stream cannot be opened, the catch below logs it and nothing is saved, and the
        // previous file has already been deleted at this point.
        FileOutputStream out = new FileOutputStream(imgFile);
        // PNG is a lossless format, so Bitmap.compress ignores the quality value of 90.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.flush();
        out.close();
        } catch (FileNotFoundException e) {
        Logger.log("UIController", 0, 20, "MediaPlayerMgr", "onCaptureImageSucceed:文件未找到");
        e.printStackTrace();
        } catch (IOException e2) {
        Logger.log("UIController", 0, 20, "MediaPlayerMgr", "onCaptureImageSucceed:IO错误");
        e2.printStackTrace();
        }
    }
    
    public void onCaptureImageFailed(TVK_IMediaPlayer mp, int id, int errorCode) {
        Logger.log("UIController", 0, 20, "MediaPlayerMgr", "onCaptureImageFailed: id = %d, errCode = %d", Integer.valueOf(id), Integer.valueOf(errorCode));
    }
}
