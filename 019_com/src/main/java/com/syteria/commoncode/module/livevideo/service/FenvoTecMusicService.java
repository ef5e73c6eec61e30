/*
 * Fetches a song's info from a server, extracts its lyrics, then finds or downloads up to two
 * audio files for it (an accompaniment track and an original track), reporting each stage to
 * observers as numbered events. GetKGInfoReq aborts pending downloads, clears state and sends the
 * request; a successful reply with cmdid 210 reaches onGetKGInfo, which stores the info and lyrics
 * and emits event 1. A caller then runs downLoadKgInfo, which needs that stored info: it checks
 * the song, picks a storage directory, reuses cached files if any exist, and otherwise starts
 * downloads. The download callbacks update shared per-track flags and call updateDownloadProgress
 * (event 3) and notifyFinishEvent (event 2 with paths, lyrics and QRC flag). Event 4 marks
 * failures.
 */
package com.syteria.commoncode.module.livevideo.service;

import NS_MOBILE_KG.GetKGInfoReq;
import NS_MOBILE_KG.GetKGInfoRsp;
import NS_MOBILE_KG.KGContent;
import NS_MOBILE_KG.KGInfo;

import android.os.Environment;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.DownloadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.utils.FileUtils;
import com.syteria.util.SDCardUtil;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.utils.event.Observable;

import java.io.File;
import java.util.Map;

public class FenvoTecMusicService extends Observable implements ILiveVideoManager.RequestCallbackListener {

    public static final String TAG = "FenvoTecMusicService";

    /**
     * Lazily created by getInstance; every caller shares this one object, so all the download
     * flags below belong to one song at a time.
     */
    private static FenvoTecMusicService mInstance = null;

    /**
     * Compared against the server's iResult and passed to LiveReporter as the outcome code.
     */
    private static final int    RET_CODE_SUCCESS = 0;
    private static final int    RET_CODE_FAILURE = 1;

    private static final double INVALID_TIME_COST = -1.0;

    /**
     * Last song info from a successful reply; null until then and after resetDownloadData, and
     * both setCover and downLoadKgInfo do nothing while it is null.
     */
    private KGInfo mKGInfo;
    /**
     * Holds QRC text from map key 1 or LRC text from key 0, and mIsQRC records which one; both
     * travel with event 2.
     */
    private String mLyricContent    = "";
    private boolean mIsQRC           = false;
    private String downloadSaveDir   = "";
    /**
     * The isDownLoad flags mean a track is wanted for this song; the isFinishDownLoad flags mean
     * its file is ready at obbPath or oriPath.
     */
    private boolean isDownLoadObb    = false;
    private boolean isDownLoadOri    = false;
    private boolean isFinishDownLoadObb = false;
    private boolean isFinishDownLoadOri = false;
    private String obbPath = "";
    private String oriPath = "";

    /**
     * Latest progress per track from the download callbacks; averaged when both tracks are wanted.
     */
    private float obbPercent = 0;
    private float oriPercent = 0;

    /**
     * Start time in milliseconds of the pending download; 0 means no success report is due.
     */
    private long mAccompanimentDownloadTimeCost;
    private long mOriginalDownloadTimeCost;

    /**
     * Relative folder appended to both the external and the internal storage root; it starts and
     * ends with a separator so a file name can be appended directly.
     */
    private static final String cacheBasePath = File.separator + "com.syteria"
            + File.separator + "livemusic" + File.separator;

    private FenvoTecMusicService() {
        super(LiveVideoConst.EventConstant.LiveVideoMusic.EVENT_SOURCE_NAME);
    }

    public static FenvoTecMusicService getInstance() {

        if (mInstance == null) {

            synchronized (FenvoTecMusicService.class) {

                if (mInstance == null) {

                    mInstance = new FenvoTecMusicService();

                }
            }
        }

        return mInstance;
    }

    /**
     * Clears only the song info and lyrics; the per-track flags are cleared separately by
     * resetDownLoadStatus when a download starts.
     */
    public void resetDownloadData() {
        mKGInfo = null;
        mLyricContent = "";
        mIsQRC = false;
    }

    //获取歌曲信息
    public void GetKGInfoReq(String strKSongMid, Map<Integer, KGContent> mapContent) {
        // Abort must run before the reset, because tryAbortDownload reads the URLs from mKGInfo;
        // reversed, it would see null and leave old downloads running.
        tryAbortDownload();
        resetDownloadData();
        // Uses this object as the callback, so the reply comes back through onSucceed or onFailed,
        // which act only on cmdid 210.
        getEnv().sendRequest("getKGInfo",
                new GetKGInfoReq(strKSongMid, mapContent),
                null,
                null,
                null,
                this);
    }

    private void onGetKGInfo(TaskWrapper task, ResultWrapper result,
                             final ResponseWrapper response, int cmdid) {
        GetKGInfoRsp rsp = (GetKGInfoRsp) response.getBusiRsp();
        if (null == rsp) {
            FLog.d(TAG, "getKGInfo error ： rsp is null ");
            ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "服务器未响应，请稍后重试");
            //服务器处理错误
            notifyNormal(4);
        } else {
            // A success code whose strKGinfo is null emits no event at all, neither 1 nor 4.
            if (rsp.iResult == RET_CODE_SUCCESS) {
                mKGInfo = rsp.strKGinfo;

                if (mKGInfo != null) {

                    if (mKGInfo.mapContent != null) {

                        // Key 1 is preferred and marks the lyrics as QRC; for example a map
                        // holding both keys yields the key 1 text with mIsQRC true, while a map
                        // with only key 0 yields that text with mIsQRC false.
                        KGContent content = mKGInfo.mapContent.get(1);
                        if (content != null && content.strContent != null) {
                            mLyricContent = new String(content.strContent);
                            mIsQRC = true;
                            FLog.i(TAG, "FenvoTecMusicService QRC lyricContent = " + mLyricContent);
                        }

                        // The fallback works because mLyricContent was reset to an empty string
                        // before the request, so lyrics from a previous song cannot block it.
                        if (TextUtils.isEmpty(mLyricContent)) {
                            KGContent contentlrc = mKGInfo.mapContent.get(0);
                            if (contentlrc != null && contentlrc.strContent != null) {
                                mLyricContent = new String(contentlrc.strContent);
                                mIsQRC = false;
                                FLog.i(TAG, "FenvoTecMusicService LRC lyricContent = " + mLyricContent);
                            }
                        }
                    }

                    notifyNormal(1);

                }

            } else {

                FLog.d(TAG, "getKGInfo failed Result=" + rsp.iResult + " ErrorMsg=" + rsp.strErrorMsg);
                ToastUtils.show(1, LiveVideoEnvPolicy.g().getContext(), "服务器错误，请稍后重试");
                LiveReporter.getInstance().reportLiveGetMusicUrl(RET_CODE_FAILURE, -1, "服务器错误：result=" + rsp.iResult + " ErrorMsg=" + rsp.strErrorMsg);
                notifyNormal(4);
            }
        }
    }

    /**
     * Emits event 2 only when every wanted track has finished; for example with both wanted,
     * finishing the accompaniment first emits nothing and finishing the original then emits both
     * paths. A failure clears that track's wanted flag before calling here, so the surviving track
     * can still complete with an empty path for the failed one.
     */
    public void notifyFinishEvent() {

        FLog.i(TAG, "notifyFinishEvent~~~");
        if (isDownLoadObb && isDownLoadOri) {

            if (isFinishDownLoadObb && isFinishDownLoadOri) {
                FLog.i(TAG, "obbPath=" + obbPath + "   oriPath=" + oriPath);

                notifyNormal(2, obbPath, oriPath, mLyricContent, mIsQRC);

            }

        } else if (isDownLoadObb) {
            if (isFinishDownLoadObb) {

                FLog.i(TAG, "obbPath=" + obbPath);

                notifyNormal(2, obbPath, "", mLyricContent, mIsQRC);

            }
        } else if (isDownLoadOri) {
            if (isFinishDownLoadOri) {

                FLog.i(TAG, "oriPath=" + oriPath);

                notifyNormal(2, "", oriPath, mLyricContent, mIsQRC);

            }
        }
    }

    /**
     * Runs at the start of each downLoadKgInfo call so flags and paths from the previous song
     * cannot satisfy notifyFinishEvent; the timing fields are not touched here.
     */
    private void resetDownLoadStatus() {

        isDownLoadObb = false;
        isDownLoadOri = false;
        isFinishDownLoadObb = false;
        isFinishDownLoadOri = false;
        obbPath = "";
        oriPath = "";
        obbPercent = 0;
        oriPercent = 0;
    }

    public void setCover(AvatarImageView mLiveMusicCover) {
        // An empty cover URL is passed on as null rather than as the empty string.
        if (mKGInfo != null && mLiveMusicCover != null) {
            if (TextUtils.isEmpty(mKGInfo.strCoverUrl)) {
                mLiveMusicCover.setAsyncImage(null);
            } else {
                mLiveMusicCover.setAsyncImage(mKGInfo.strCoverUrl);
            }
        }
    }

    public void downLoadKgInfo() {
        if (mKGInfo == null) {
            FLog.w(TAG, "error : KGInfo is null");
            return;
        }

        // Runs before the early returns below, so a rejected song still leaves every track flag
        // cleared.
        resetDownLoadStatus();

        if (mKGInfo.iStatus == 0) {
            com.syteria.commoncode.module.livevideo.util.ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "您选的歌曲已下架，请重新选择");
            FLog.w(TAG, "error : song state unuse");
            return;
        }

        // The accompaniment URL is required even when an original URL exists.
        if (TextUtils.isEmpty(mKGInfo.strAccompanyFileUrl)) {
            com.syteria.commoncode.module.livevideo.util.ToastUtils.show(1, LiveVideoEnvPolicy.g().getContext(), "歌曲无版权，请重新选择");
            return;
        }

        FLog.i(TAG, "KGInfo.iHasCp=" + mKGInfo.iHasCp);
        // Value 4 blanks the original URL, so neither the cache lookup nor the download considers
        // that track; value 5 stops with a toast and no event.
        switch (mKGInfo.iHasCp) {
            case 4:
                //不提供原唱
                mKGInfo.strSongFileUrl = "";
                break;
            case 5:
                //没有版权
                com.syteria.commoncode.module.livevideo.util.ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "歌曲没有版权，不支持播放");
                return;
            default:
                break;
        }

        if (SDCardUtil.isWriteable()) {
            // Dividing the byte count by 1024 twice gives whole MiB, for example 15,728,640 bytes
            // becomes 15, which is above 10 and selects external storage.
            long remain = SDCardUtil.getSDCardRemain() / 1024 / 1024;
            FLog.i(TAG, "remain=" + remain);
            //SD卡剩余容量不超过10M时不使用外置SD卡存储
            if (remain <= 10) {
                downloadSaveDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + cacheBasePath;
            } else {
                downloadSaveDir = Environment.getExternalStorageDirectory().toString() + cacheBasePath;
            }

        } else {
            downloadSaveDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + cacheBasePath;
        }

        File rootFolder = new File(downloadSaveDir);
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }

        if (!TextUtils.isEmpty(downloadSaveDir)) {

            //检验外置sd
            if (SDCardUtil.isWriteable()) {
                // The cache lookup tries external storage first and then internal, regardless of
                // which directory was chosen for saving, and a hit in either returns before any
                // download starts.
                String sdDir = Environment.getExternalStorageDirectory().toString() + cacheBasePath;
                if (tryUseFileCache(sdDir)) {
                    return;
                }
            }

            //检验手机目录
            String phoneDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath() + cacheBasePath;
            if (tryUseFileCache(phoneDir)) {
                return;
            }

        }
        FLog.i(TAG, "start downLoad live music....！！！");

        //下载伴奏
        if (!TextUtils.isEmpty(mKGInfo.strAccompanyFileUrl)) {

            // Sets the wanted flag before the download starts so callbacks from the other track
            // already see this track as pending.
            isDownLoadObb = true;
            // The file name is the text between the last '/' and the last '?', so
            // ".../dir/abc.m4a?k=1" gives "abc.m4a"; tryUseFileCache derives the same name, which
            // lets later calls find this file.
            String ktmName = mKGInfo.strAccompanyFileUrl.substring(mKGInfo.strAccompanyFileUrl.lastIndexOf("/") + 1, mKGInfo.strAccompanyFileUrl.lastIndexOf("?"));
            LiveVideoEnvPolicy.g().download(mKGInfo.strAccompanyFileUrl, downloadSaveDir + ktmName, new DownloadListener() {

                @Override
                public void onDownloadCanceled(String url) {
                    FLog.d(TAG, "obb onDownloadCanceled - url:" + url);
                }

                @Override
                public void onDownloadFailed(String url, int httpStatus, int exception2Code) {
                    // An exception code takes precedence over the HTTP status in the report; when
                    // both are 0 nothing is reported, though the toast and the state change still
                    // happen.
                    if (exception2Code != 0) {

                        LiveReporter.getInstance().reportLiveAccompanimentMusicDownload(RET_CODE_FAILURE, -1, "{Download accompaniment music failed！exception}" + exception2Code);
                        FLog.d(TAG, "result.getStatus().exception2Code=" + exception2Code);
                    } else if (httpStatus != 0) {
                        LiveReporter.getInstance().reportLiveAccompanimentMusicDownload(RET_CODE_FAILURE, -1, "{Download accompaniment music failed！}" + httpStatus);
                        FLog.d(TAG, "result.getStatus().httpStatus" + httpStatus);
                    }

                    com.syteria.commoncode.module.livevideo.util.ToastUtils.show(1, LiveVideoEnvPolicy.g().getContext(), "歌曲下载失败，请稍后重试");

                    FLog.d(TAG, "obb onDownloadFailed - url:" + url + "   httpStatus=" + httpStatus);
                    // Dropping the wanted flag lets notifyFinishEvent complete on the original
                    // track alone; if no original is wanted, the failure becomes event 4.
                    isDownLoadObb = false;
                    if (isDownLoadOri) {
                        notifyFinishEvent();
                    } else {
                        notifyNormal(4);
                    }
                }

                @Override
                public void onDownloadSucceed(String url, String result, int httpStatus, String localFile) {

                    FLog.d(TAG, "obb onDownloadSucceed - url:" + url + " result:" + result + "   httpStatus=" + httpStatus);
                    isFinishDownLoadObb = true;
                    obbPath = localFile;
                    notifyFinishEvent();
                    // The elapsed milliseconds are reported in seconds, for example 4500 ms
                    // becomes 4.5, and the timestamp is then zeroed so a repeated success callback
                    // reports nothing.
                    if (mAccompanimentDownloadTimeCost != 0) {
                        long time = System.currentTimeMillis() - mAccompanimentDownloadTimeCost;
                        LiveReporter.getInstance().reportLiveAccompanimentMusicDownload(RET_CODE_SUCCESS, time / 1000.0, "{Download accompaniment music succeed！}");
                        mAccompanimentDownloadTimeCost = 0;
                    }
                }

                @Override
                public void onDownloadProgress(String url, long totalSize, float progress) {
                    obbPercent = progress;
                    updateDownloadProgress();
                    FLog.d(TAG, "obb onDownloadProgress totalSize:" + totalSize +
                            " progress:" + progress);
                }
            });
            // The start time is recorded only after the download call returns.
            initAccompanimentDownloadTimeCost();
        }

        //下载原唱
        if (!TextUtils.isEmpty(mKGInfo.strSongFileUrl)) {
            // Mirrors the accompaniment branch, with its own flags, path, progress value and
            // timer.
            isDownLoadOri = true;
            String ktmName = mKGInfo.strSongFileUrl.substring(mKGInfo.strSongFileUrl.lastIndexOf("/") + 1, mKGInfo.strSongFileUrl.lastIndexOf("?"));
            LiveVideoEnvPolicy.g().download(mKGInfo.strSongFileUrl, downloadSaveDir + ktmName, new DownloadListener() {

                @Override
                public void onDownloadCanceled(String url) {
                    FLog.d(TAG, "ori onDownloadCanceled - url:" + url);

                }

                @Override
                public void onDownloadFailed(String url, int httpStatus, int expCode) {
                    if (expCode != 0) {
                        LiveReporter.getInstance().reportLiveOriginalMusicDownload(RET_CODE_FAILURE, -1, "{Download original music failed！exception}" + expCode);
                        FLog.d(TAG, "result.getStatus().exception2Code=" + expCode);
                    } else if (httpStatus != 0) {
                        LiveReporter.getInstance().reportLiveOriginalMusicDownload(RET_CODE_FAILURE, -1, "{Download original music failed！}" + httpStatus);
                        FLog.d(TAG, "result.getStatus().httpStatus" + httpStatus);
                    }

                    com.syteria.commoncode.module.livevideo.util.ToastUtils.show(1, LiveVideoEnvPolicy.g().getContext(), "歌曲下载失败，请稍后重试");

                    FLog.d(TAG, "ori onDownloadFailed - url:" + url + " httpStatus=" + httpStatus);
                    // Same fallback as the accompaniment failure: the remaining track may still
                    // finish, otherwise event 4 is emitted.
                    isDownLoadOri = false;
                    if (isDownLoadObb) {
                        notifyFinishEvent();
                    } else {
                        notifyNormal(4);
                    }
                }

                @Override
                public void onDownloadSucceed(String url, String result, int httpStatus, String localFile) {
                    FLog.d(TAG, "ori onDownloadSucceed - url:" + url + " result:" + result + "   httpStatus=" + httpStatus);

                    isFinishDownLoadOri = true;
                    oriPath = localFile;
                    notifyFinishEvent();
                    if (mOriginalDownloadTimeCost != 0) {
                        long time = System.currentTimeMillis() - mOriginalDownloadTimeCost;
                        LiveReporter.getInstance().reportLiveOriginalMusicDownload(RET_CODE_SUCCESS, time / 1000.0, "{Download original music succeed！}");
                        mOriginalDownloadTimeCost = 0;
                    }
                }

                @Override
                public void onDownloadProgress(String url, long totalSize, float progress) {
                    oriPercent = progress;
                    updateDownloadProgress();

                    FLog.d(TAG, "ori onDownloadProgress totalSize:" + totalSize +
                            " progress:" + progress);
                }
            });
            initOriginalDownloadTimeCost();
        }

    }

    /**
     * Reports a hit when either file exists in cacheDir, and in that case marks the found tracks
     * as wanted and finished and emits completion through notifyFinishEvent. A partial hit still
     * counts: if only the accompaniment is cached, event 2 is sent with an empty original path and
     * the original is never downloaded.
     */
    private boolean tryUseFileCache(String cacheDir) {
        boolean result = true;
        String obbFile = "";
        String oriFile = "";

        if (!TextUtils.isEmpty(mKGInfo.strAccompanyFileUrl)) {
            obbFile = mKGInfo.strAccompanyFileUrl.substring(mKGInfo.strAccompanyFileUrl.lastIndexOf("/") + 1, mKGInfo.strAccompanyFileUrl.lastIndexOf("?"));
            File file = new File(cacheDir + obbFile);
            //判断这个文件是否存在
            if (file.exists()) {
                FLog.i(TAG, "exist obb file cache ...");
                isDownLoadObb = true;
            }
        }

        if (!TextUtils.isEmpty(mKGInfo.strSongFileUrl)) {
            oriFile = mKGInfo.strSongFileUrl.substring(mKGInfo.strSongFileUrl.lastIndexOf("/") + 1, mKGInfo.strSongFileUrl.lastIndexOf("?"));
            File file = new File(cacheDir + oriFile);
            //判断这个文件是否存在
            if (file.exists()) {
                FLog.i(TAG, "exist ori file cache ...");
                isDownLoadOri = true;
            }
        }

        //原唱或伴奏任一有缓存即使用缓存
        if (isDownLoadObb) {
            // When both files are cached, the first notifyFinishEvent call sees the original as
            // wanted but unfinished and emits nothing; the second call emits event 2 once.
            isFinishDownLoadObb = true;
            obbPath = cacheDir + obbFile;
            notifyFinishEvent();
        }

        if (isDownLoadOri) {
            isFinishDownLoadOri = true;
            oriPath = cacheDir + oriFile;
            notifyFinishEvent();
        }

        if (isFinishDownLoadOri || isFinishDownLoadObb) {
            FLog.i(TAG, "success to use cache ！！！");
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Aborts each track whose download has not finished, keyed by its URL; after value 4 in iHasCp
     * the original URL is an empty string.
     */
    public void tryAbortDownload() {

        if (mKGInfo != null && !isFinishDownLoadOri) {
            LiveVideoEnvPolicy.g().abortDownload(mKGInfo.strSongFileUrl, null);
        }

        if (mKGInfo != null && !isFinishDownLoadObb) {
            LiveVideoEnvPolicy.g().abortDownload(mKGInfo.strAccompanyFileUrl, null);
        }
    }

    //删除缓存文件
    public void deleteMusicCache() {
        //清理外置sd
        if (SDCardUtil.isWriteable()) {
            // Builds the same folder as cacheBasePath, and the whole folder is deleted
            // recursively, which removes cached files for every song and not just the current one.
            String sdDir = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "com.syteria" + File.separator + "livemusic" + File.separator;
            File cacheDir = new File(sdDir);
            if (cacheDir.exists()) {
                FileUtils.delete(cacheDir, true);
            }
        }

        //清理手机目录
        String phoneDir = LiveVideoEnvPolicy.g().getContext().getFilesDir().getPath()
                + File.separator + "com.syteria" + File.separator + "livemusic" + File.separator;
        File cacheDir = new File(phoneDir);
        if (cacheDir.exists()) {
            FileUtils.delete(cacheDir, true);
        }

    }

    /**
     * With both tracks wanted the reported value is their mean, for example 0.6 and 0.2 give 0.4;
     * otherwise only the wanted track's value is sent.
     */
    private void updateDownloadProgress() {
        if (isDownLoadObb && isDownLoadOri) {
            notifyNormal(3, (obbPercent + oriPercent) / 2);
        } else if (isDownLoadObb) {//只请求伴奏
            notifyNormal(3, obbPercent);
        } else if (isDownLoadOri) {
            notifyNormal(3, oriPercent);
        }
    }

    private void initAccompanimentDownloadTimeCost() {
        mAccompanimentDownloadTimeCost = System.currentTimeMillis();
    }

    private void initOriginalDownloadTimeCost() {
        mOriginalDownloadTimeCost = System.currentTimeMillis();
    }
    /**
     * The named environment through which GetKGInfoReq sends its request.
     */
    private ILiveVideoManager.IEnvironment getEnv() {
        return LiveVideoEnvPolicy.g().getEnv(
                "LiveMusic");
    }

    @Override
    public void onFailed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int cmdid) {
        switch (cmdid) {
            case 210: {
                FLog.d(TAG, "GetKGInfoReq on onFailed resultCode=" + result.getReturnCode() + "; failMessage=" + result.getFailMessage());
                com.syteria.commoncode.module.livevideo.util.ToastUtils.show(1, LiveVideoEnvPolicy.g().getContext(), "服务器错误，请稍后重试");
                // The server's return code is reported when it is nonzero; a zero code is replaced
                // by RET_CODE_FAILURE so the report still reads as a failure.
                LiveReporter.getInstance().reportLiveGetMusicUrl(result.getReturnCode() != 0 ? result.getReturnCode() : RET_CODE_FAILURE, -1, "错误码：" + result.getReturnCode() + "，错误信息：" + result.getFailMessage());
                notifyNormal(4);
            }
            break;
        }
    }

    @Override
    public void onSucceed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int cmdid) {
        switch (cmdid) {
            case 210: {
                // Only this command id is handled; replies with any other id are ignored.
                onGetKGInfo(task, result, response, cmdid);
            }
            break;
        }

    }

    /**
     * Forwards the event id and its payload values unchanged to Observable.notify, which is how
     * every event 1 to 4 reaches observers.
     */
    public void notifyNormal(int paramInt, Object... paramVarArgs) {
        notify(paramInt, paramVarArgs);
    }
}
