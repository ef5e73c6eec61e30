package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.util.FileZipUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVContext;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LocalTsSliceControl {

    public static String TAG = LocalTsSliceControl.class.getSimpleName();
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    private void logDebug(String info) {
        if (DEBUG) {
            FLog.e(TAG, info);
        }
    }

    private void logInfo(String info) {
        FLog.e(TAG, info);
    }

    WeakReference<AVContext> rContext;

    private AVContext getAVContext() {
        return rContext != null ? rContext.get() : null;
    }

    /**是否需要录制*/
    boolean mAVRecordEnable;
    /**差丢包率阈值*/
    int mBadLossRateTh;
    /**连续差丢包率的时间阈值*/
    int mBadLossRateTime;
    /**差丢包率比例阈值，上传时总差丢包率时间占录制时间的比例要大于此值*/
    float mBadLossRateProption;
    /**丢包率检测间隔，单位ms*/
    int mLossRateUpdateInterval;
    /**录制时间，用于上传时判断差丢包率占比*/
    long mRecordTime;
    /**空间检测计数，每五次丢包率更新检测一次空间*/
    public int capUpdateIndex;
    /**录制时连续达到差丢包率的次数*/
    int mBadLossRateCount;
    /**录制的总差丢包率次数*/
    int mTotalBadLossRate;
    /**连续差丢包率是否达到要求*/
    boolean mIsLossRateBad;
    /**录制结束*/
    boolean mRecordCompleted;
    /**空间限制大小*/
    int mCapcityLimited;
    /**当前录制空间大小*/
    double mCurCapcity;
    /**是否超出空间限制*/
    boolean mCapOverload;
    /**录制文件对象*/
    File mRecordFile;
    /**源文件目录*/
    String mRecordPath;
    /**个人uin*/
    String mOwenerUin;
    /**房间号*/
    String mRoomId;
    /**通道ID*/
    String mChannelID;
    /**视频路径*/
    String mVideoFilePath;
    /**音频路径*/
    String mAudioFilePath;
    /**可用空间大小MegaByte*/
    long mAvailableSize;
    /**SDCard可录制占比*/
    long mSDCardSizeProption;
    /**
     * 转码使用音频文件路径*/
    String mAudioTranslateFilePath;
    /**切割后的文件存放路径*/
    String mTsPath;
    /**m3u8文件路径*/
    String mM3U8Path;
    /**切割所需参数*/
    String[] mArgs;
    /**压缩文件路径*/
    String mZipPath;

    /**
     * 录制停止时的操作
     */
    public void stopRecord(){
        if(mAVRecordEnable){
            AVContextControl.getInstance().stopPreservingEncData();
            // mRecordTime holds the start timestamp until this point and the elapsed milliseconds
            // after it. canUpload and sendData read it as a duration, so they are only meaningful
            // once stopRecord has run.
            mRecordTime = System.currentTimeMillis() - mRecordTime;
            mRecordCompleted = true;
            logInfo(String.format("stopRecord(),mRecordTime=%s",mRecordTime));
        }
    }

    /**
     * 丢包率改变时的调用
     * 判断录制空间是否满了
     * @param lossRate
     */
    public void updateLossRateAndCapcity(float lossRate) {
        if(mAVRecordEnable){
            if(!mRecordCompleted){
                updateLossRate(lossRate);
                /**每五次丢包率更新后检测一次空间*/
                if (capUpdateIndex == 4) {
                    updateCapcity();
                    capUpdateIndex = 0;
                }else {
                    capUpdateIndex++;
                }
                logDebug(String.format("capcity=%sM,lossRate=%s,mBadLossRateCount=%s,mTotalBadLossRate=%s",mCurCapcity,lossRate,mBadLossRateCount,mTotalBadLossRate));
            }
        }
    }

    private void updateLossRate(float lossRate){
        //未达到差丢包率连续时间阈值，记录
        if(!mIsLossRateBad){
            //丢包率超过阈值时计数，连续时间超过阈值则标记
            if(lossRate >= mBadLossRateTh){
                mBadLossRateCount++;
                mTotalBadLossRate++;
                // The consecutive bad samples are turned into milliseconds before comparing with
                // the time threshold. Example: 5 samples at 2000 ms is 10000 ms, which must be
                // strictly greater than mBadLossRateTime. Once the flag is set it is never cleared
                // here, and counting stops.
                if(mBadLossRateCount * mLossRateUpdateInterval > mBadLossRateTime){
                    mIsLossRateBad = true;
                }
            }else {
                // Any sample under the threshold breaks the run. Only the consecutive count
                // resets, and the total keeps its value.
                mBadLossRateCount = 0;
            }
        }
    }

    private void updateCapcity(){
        if(!mCapOverload){
            if(mRecordFile == null){
                mRecordFile = new File(mRecordPath);
            }

            mCurCapcity = getSize(mRecordFile);

            // Recording stops when the size reaches the fixed limit, the free-space figure or the
            // SD card share (all in MB). A negative size also counts as overload.
            if(isCapcityOverload() || isTakeTooMuchSpace()){
                AVContextControl.getInstance().stopPreservingEncData();
                //超出范围后停止录制,删除
                deleteRecordFile(mRecordFile);
                mCapOverload = true;
                mRecordCompleted = true;
                mAVRecordEnable = false;
            }

        }
    }

    /**
     * H264和AAC转换为TS并压缩为Zip
     */
    private void H264AAC2TSZipFile() {
        /**通道ID，同时用作m3u8文件名*/
        mChannelID = "31002" + "_" + mOwenerUin + "_" + mRoomId + "_1";
        /**H264视频裸流文件*/
        mVideoFilePath = mRecordPath + "/" +  getFileName("video");
        /**AAC音频裸流文件*/
        mAudioFilePath = mRecordPath + "/" +  getFileName("audio");
        /**转码后的音频文件*/
        mAudioTranslateFilePath = mAudioFilePath + "_translate";
        /**保存ts解析的文件*/
        mTsPath = mRecordPath + "/";
        /**m3u8文件*/
        mM3U8Path = mRecordPath + "/" + mChannelID + ".m3u8";
        // The order of these arguments is what the native slice call receives, so it must not
        // change. The audio argument is the "_translate" path, not the raw AAC file.
        mArgs = new String[] {mTsPath, mVideoFilePath, mAudioTranslateFilePath, mM3U8Path, mChannelID};

        slice();
    }

    /**
     * 在子线程中执行切片和压缩
     */
    private void slice() {
        if (getAVContext() != null) {
            // The AV context and this object are held only weakly by the task. If either has been
            // collected before run() starts, the slice, zip and upload are all skipped.
            Thread sliceRunnable = new Thread(new sliceRunnable(getAVContext(), this));
            sliceRunnable.start();
        }


    }

    static class sliceRunnable implements Runnable {
        WeakReference<AVContext > rAvContext = null;
        WeakReference<LocalTsSliceControl> rLocalTsSliceControl = null;
        AVContext avContext = null;
        LocalTsSliceControl localTsSliceControl = null;

        sliceRunnable(AVContext avContext, LocalTsSliceControl localTsSliceControl) {
            this.rAvContext = new WeakReference<>(avContext);
            this.rLocalTsSliceControl = new WeakReference<>(localTsSliceControl);
        }

        @Override
        public void run() {
            if (rAvContext != null && rLocalTsSliceControl != null) {
                avContext = rAvContext.get();
                localTsSliceControl = rLocalTsSliceControl.get();

                if (avContext != null && localTsSliceControl != null) {

                    long spend_time = 0;
                    localTsSliceControl.logInfo("codecTranslate() start!");
                    long time = System.currentTimeMillis();

                    // Nothing runs between the two timestamps, so this step always measures close
                    // to 0 ms.
                    long translate_spend_time = System.currentTimeMillis() - time;
                    localTsSliceControl.logInfo("codecTranslate() execute over! spend time:" + translate_spend_time);
                    spend_time += translate_spend_time;


                    localTsSliceControl.logInfo("H264AAC2TS() start!");
                    time = System.currentTimeMillis();
                    String result = localTsSliceControl.H264AAC2TS(localTsSliceControl.mArgs);
                    long slice_spend_time = System.currentTimeMillis() - time;
                    localTsSliceControl.logInfo("H264AAC2TS() execute over! spend time:" + slice_spend_time);
                    spend_time += slice_spend_time;

                    // Only this exact string counts as a successful slice. Any other result,
                    // including null, is reported and leaves no zip, so sendData finds no file.
                    if(TextUtils.equals(result, "successful!")) {
                        // Everything in the record directory except .ts and m3u8 files is removed
                        // before zipping. That includes the raw H264/AAC inputs, so this runs only
                        // after a successful slice.
                        localTsSliceControl.deleteNotNeedFile(localTsSliceControl.mRecordPath);
                        /**压缩ts和m3u8文件*/
                        localTsSliceControl.mZipPath = localTsSliceControl.getZipFilePath();
                        localTsSliceControl.logInfo("TS2ZipFile() start!");
                        time = System.currentTimeMillis();
                        localTsSliceControl.TS2ZipFile(localTsSliceControl.mRecordPath, localTsSliceControl.mZipPath);
                        long zip_spend_time = System.currentTimeMillis() - time;
                        localTsSliceControl.logInfo("TS2ZipFile() execute over! spend time:" + zip_spend_time);
                        spend_time += zip_spend_time;

                    } else {
                        LiveReporter.getInstance().reportToDC00321(1,"8","161","2",null,false,false);
                    }
                    localTsSliceControl.logInfo("H264AAC2TSZipFile end!spend time:" + spend_time);

                    //上传压缩文件
                    localTsSliceControl.sendData();
                    //压缩完成后将该录制状态置为false
                    localTsSliceControl.mAVRecordEnable = false;

                }
            }

        }
    }

    /**
     * 调用native切片，返回切片结果
     * @param args
     */
    private String H264AAC2TS(String[] args) {
        return new NativeLocalTsSlice().slice(args);
    }

    private void TS2ZipFile(String fileDir, String path) {
        if(!TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(path)) {
            try {
                (new FileZipUtil()).zip(fileDir, path);
            } catch (IOException e) {
                LiveReporter.getInstance().reportToDC00321(1,"8","161","3",null,false,false);
                e.printStackTrace();
                new File(path).delete();
            }
        }
    }

    public void setUploadState(int uplaodState) {
        // Only state 1 starts the conversion. Calling this twice while recording is still enabled
        // starts two slice threads.
        if (mAVRecordEnable && uplaodState == 1) {
            logInfo("H264AAC2TSZipFile start:......");
            H264AAC2TSZipFile();
        }
    }
    /**
     * 上传压缩文件
     */
    private void sendData() {
        /**zip文件存在，房间号存在，m3u8存在，录制时间大于0*/
        if(!TextUtils.isEmpty(mZipPath) && (new File(mZipPath)).exists() && !TextUtils.isEmpty(mRoomId)
                && !TextUtils.isEmpty(mM3U8Path) && mRecordTime > 0){
            String zipPath = mZipPath;
            String businessRef = "upload_zip";
            int appId = 100;
            int version = 1;
            // mRoomId must be a decimal string that fits in an int, because Integer.parseInt
            // throws NumberFormatException otherwise and this runs on the slice thread after the
            // zip has already been built.
            int room_id = Integer.parseInt(mRoomId);
            HashMap<String, String> extendInfo = new HashMap<>();
            String m3u8_name = mM3U8Path;
            /**录制时间*/
            long duration = (int)this.mRecordTime / 1000;
            LiveVideoEnvPolicy.g().uploadZip(zipPath,businessRef,appId,version,room_id,extendInfo,m3u8_name,duration);
            logInfo("send zip file to server,path=" + zipPath);
        }
    }

    public boolean canUpload(){
        boolean canUpload = true;
        //如果录制功能可用并且没有超出空间占比那么可以上传，其他情况都不能上传
        if (mAVRecordEnable && !mCapOverload) {
            //如果连续差丢包率达到要求，或者差丢包率占比达到指定阈值，才上传
            if (mIsLossRateBad || (mTotalBadLossRate * mLossRateUpdateInterval) > (mRecordTime * mBadLossRateProption)) {
                canUpload = true;
                logInfo(String.format("canUpload=%s,mIsLossRateBad=%s,mCurCapcity=%s",canUpload,mIsLossRateBad,mCurCapcity));
            } else {
                canUpload = false;
            }
        } else {
            canUpload = false;
        }

        return canUpload;
    }

    /**
     * 删除录制目录下的文件
     */
    private void deleteRecordFile(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] arr = file.listFiles();
                    if (arr != null && arr.length != 0) {
                        File[] recordFiles = arr;
                        int fileCount = arr.length;
                        for (int i = 0; i < fileCount; i++) {
                            File recordFile = recordFiles[i];
                            if (recordFile != null) {
                                recordFile.delete();
                            }

                        }

                    }
                }
            }
        }
    }

    private static File getExternalFilesDir() {
        Context context = LiveVideoEnvPolicy.g().getApplicationContext();
        // The directory is created on first use. The mkdirs result is not checked, so the returned
        // File may still not exist.
        String packageDir = ("/Android/data/" + context.getPackageName() + "/H264AACFiles");
        File file = new File(Environment.getExternalStorageDirectory().getPath() + packageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private String getFileName(String filetype) {
        File file = getExternalFilesDir();
        if (file != null && file.isDirectory()) {
            String[] fileString = file.list();
            // list() returns null if the directory cannot be read, and that would throw here. The
            // first name that contains the type wins, and the order of names is unspecified. With
            // no match, null is returned and the path ends in "null".
            for (String s: fileString) {
                if (s.contains(filetype)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * 获取zip文件路径
     */
    private String getZipFilePath() {
        String path = getZipDirPath() ;
        if(path != null) {
            // The zip is named after the channel ID, so H264AAC2TSZipFile must have set mChannelID
            // first.
            path = path + "/" + mChannelID + ".zip";
            logInfo("zip file path = " + path);
        }

        return path;
    }

    private String getZipDirPath() {
        Context context = LiveVideoEnvPolicy.g().getApplicationContext();
        String packageDir = ("/Android/data/" + context.getPackageName() + "/ZipFiles");
        File file = new File(Environment.getExternalStorageDirectory().getPath() + packageDir);
        String name = null;
        if (file != null) {
            if (file.exists()) {
                name = file.getAbsolutePath();
            } else {
                file.mkdirs();
                name = file.getAbsolutePath();
            }
        }
        return name;

    }

    private void deleteNotNeedFile(String path) {
        File file = new File(path);
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();

            // listFiles() returns null if the directory cannot be read, and the loop then throws
            // on the worker thread.
            for (File f: files) {
                if (f.getName().contains(".ts") || f.getName().contains("m3u8")) {
                    continue;
                }
                f.delete();
            }
        }


    }

    /**
     * 获取文件夹大小 MegaByte
     * @param file
     * @return
     */
    private double getSize(File file) {
        double size = 0;

        if (file.exists()) {
            if (file.isFile()) {
                size = file.length();
                // Bytes are converted to megabytes as a double. Example: 5242880 bytes is 5.0 MB.
                size = size / 1024 / 1024;
                logDebug(file.getName()+" : "+ size + "MB");
            } else {
                File[] fileList = file.listFiles();
                // Subdirectories are summed recursively. A directory whose listing fails returns
                // null here and makes the loop throw.
                for (File f: fileList) {
                    size += getSize(f);
                }
            }
        } else {
            logDebug("file not exist！");
            size = 0;
        }

        return size;
    }

    /**
     * 判断空间大小
     * @return
     */
    private boolean isCapcityOverload() {
        if (mCurCapcity >= 0 && mCurCapcity < mCapcityLimited) {
            return false;
        } else {
            logDebug("capcity overload!");
            return true;
        }
    }

    private boolean isTakeTooMuchSpace() {
        if (mCurCapcity >= 0 && mCurCapcity < mAvailableSize && mCurCapcity < mSDCardSizeProption) {
            return false;
        } else {
            logDebug("capcity take too much space!");
            return true;
        }
    }
}
