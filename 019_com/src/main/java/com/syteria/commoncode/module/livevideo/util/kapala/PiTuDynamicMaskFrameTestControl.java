/*
 * Supports manual testing of dynamic mask effects loaded from external storage instead of
 * downloaded. A tip dialog tells the tester where to copy zip archives, and getSdCardDynamicItems
 * turns each archive in that folder into a panel item whose resource path points under an extract
 * subfolder. extractDynamicMaskZipToLocal unpacks an archive there on demand.
 * getDynamicMaskAnalysisResult builds a text report of a loaded material's stickers and a measured
 * frame rate, with size and frame-count advisories, which the result dialog can show. All members
 * are static and share only the folder layout built by the path helpers; scanning empties the
 * extract folder, so archives are unpacked again after each scan.
 */
package com.syteria.commoncode.module.livevideo.util.kapala;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.service.BeautifyResourceDownloadService;
import com.syteria.commoncode.module.livevideo.widget.mokeview.BeautifyPanel;
import com.jalnovik.widget.QzoneAlertDialog;
import com.tencent.component.utils.FileUtils;
import com.syteria.util.SDCardUtil;
import com.tencent.ttpic.model.StickerItem;
import com.tencent.ttpic.model.VideoMaterial;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PiTuDynamicMaskFrameTestControl {
    public static final boolean ENABLE = false;

    /**
     * Every message from this class goes through here under one fixed tag.
     */
    public static void log(String log)
    {
        FLog.i("PiTuDynamicMaskFrameTestControl", log);
    }
//======================================UI===================================================================================================
    public static final void showDynamicMaskFrameTestTipDialog(Context context)
    {
        // The folder is prepared only when external storage is mounted; a plain file occupying the
        // path is deleted so a directory can take its place. The mkdirs results are not checked,
        // so the dialog still shows if creation fails.
        if (SDCardUtil.isSDCardMounted()) {
            File folder = new File(getDefaultDynamicMaskResourceFolder());
            if (!folder.exists()) {
                folder.mkdirs();
            } else if (folder.isFile()) {
                folder.delete();
                folder.mkdirs();
            }
        }

        String finalDesc;
        // The tip text is passed through Html.fromHtml below, so its "\n" breaks are turned into
        // <br> first.
        finalDesc = String.format("请拷贝动效zip文件到sd卡%s目录(请务必保证zip文件名与一级目录名字一致或者符合以下情形" +
                "比如动效aaa的zip文件可为aaa.zip,aaaAndroid.zip或者aaa$1.zip," +
                "aaa$2.zip(用来比对同一个动效在不同场景的结果差异，需要长按动效按钮强制刷新动效，直接点击无法生效)" +
                ",aaatmp.zip会被忽略，aaaz.zip会被解压但是动效不会生效)\n",DEFAULT_DYNAMIC_RESOURCE_FOLDER);


        String preConditionsDesc = finalDesc +
                "1.进入直播后，设置美容等级为5、滤镜为甜薄荷，然后选择动效，并等待10s左右;\n" +
                "2.点击中间的【开始】按钮，等待2分钟左右，点击【停止】按钮;\n" +
                "3.长按(非点击)【输出】按钮，会弹出相关信息.\n";

        QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(context);
        builder.setTitle("动效测试须知");
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(preConditionsDesc.replace("\n", "<br>")));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setView(textView);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setStyle(11);
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(true);
        builder.create().show();
    }

    /**
     * Unlike the tip dialog, content is handed to Html.fromHtml as is, so line breaks in it must
     * already be HTML tags; plain newline characters are collapsed like other whitespace.
     */
    public static final void showDynamicMaskFrameTestResultDialog(Context context, String title, String content)
    {
        QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(context);
        builder.setTitle(title);
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(content));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setView(textView);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setStyle(11);
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(true);
        builder.create().show();
    }

//======================================获取Sd卡的动效zip文件动效信息===================================================================================================
    public static List<BeautifyPanel.BeautifyDynamicMaskAdapter.DynamicMaskItem> getSdCardDynamicItems(Context context)
    {
        // The list stays empty when storage is not mounted or the resource folder does not exist.
        List<BeautifyPanel.BeautifyDynamicMaskAdapter.DynamicMaskItem> dynamicMaskItems = new ArrayList<>();
        if (SDCardUtil.isSDCardMounted()){
            File extractFolder = new File(getDefaultDynamicMaskResourceExtractFolder());
            // Deleting the extract folder on every scan means extractDynamicMaskZipToLocal, which
            // skips folders that already exist, unpacks each archive again after a rescan.
            if (extractFolder.exists()) {
                boolean resultDelete = FileUtils.delete(extractFolder);
                log(String.format("getSdCardDynamicItems,extract folder=%s clean extract folder=%s", extractFolder.getAbsolutePath(), resultDelete));
            }

            File dynamicFolder = new File(getDefaultDynamicMaskResourceFolder());
            if (dynamicFolder.exists()) {
                // Only regular files pass, so the extract subfolder inside this folder is never
                // listed. Names are lowercased before the suffix tests, so "AAA.ZIP" is kept and
                // "aaaTMP.zip" is dropped.
                File[] zipFiles = dynamicFolder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null || !pathname.isFile() || TextUtils.isEmpty(pathname.getName())) {
                            return false;
                        }
                        String fileName = pathname.getName().toLowerCase();
                        if (!fileName.endsWith(".zip")) {
                            return false;
                        }
                        if (fileName.endsWith("tmp.zip")) {
                            return false;
                        }
                        return true;
                    }
                });
                // listFiles returns null if the folder cannot be read or is not a directory; an
                // empty array is used then.
                if (zipFiles == null) {
                    zipFiles = new File[0];
                }
                for (File zipFile : zipFiles) {
                    BeautifyPanel.BeautifyDynamicMaskAdapter.DynamicMaskItem dynamicMaskItem = new BeautifyPanel.BeautifyDynamicMaskAdapter.DynamicMaskItem();
                    String zipFileName = zipFile.getName();
                    if (!TextUtils.isEmpty(zipFileName)) {
                        // Order matters: an "android.zip" suffix is checked first, then the last
                        // "$", then ".zip", so "aaaAndroid.zip", "aaa$1.zip" and "aaa.zip" all
                        // yield the id "aaa". The suffix and ".zip" tests are case-insensitive,
                        // while "$" is matched as written.
                        int splitIndex = zipFileName.toLowerCase().lastIndexOf("android.zip");
                        if (splitIndex == -1) {
                            splitIndex = zipFileName.lastIndexOf("$");
                            if (splitIndex == -1) {
                                // A name that passed the filter always ends in ".zip" ignoring
                                // case, so this also finds an upper-case extension such as
                                // "AAA.ZIP".
                                splitIndex = zipFileName.toLowerCase().lastIndexOf(".zip");
                            }
                        }
                        if (splitIndex == -1) {
                            log(String.format("getSdCardDynamicItems,%s is not a zip file, skipped", zipFileName));
                            continue;
                        }
                        // For "aaa$2.zip", lastIndexOf("$") gives 3 and the id becomes "aaa", the
                        // same as for "aaa.zip", so both items share one extract path.
                        zipFileName = zipFileName.substring(0, splitIndex);
                    }

                    dynamicMaskItem.animEffectID = zipFileName;
                    dynamicMaskItem.name = zipFileName;
                    dynamicMaskItem.logoUrl = "http://qzonestyle.gtimg.cn/qzone/v8/index/touch-icon-ipad-retina.png";
                    dynamicMaskItem.resourceName = zipFileName;
                    // resourceUrl carries the local archive path rather than a web address, and
                    // resourcePath the folder it is expected to unpack to, e.g. the extract folder
                    // plus "/aaa".
                    dynamicMaskItem.resourceUrl = zipFile.getAbsolutePath();
                    dynamicMaskItem.resourcePath = getDefaultDynamicMaskResourceExtractPath(zipFileName);
                    dynamicMaskItem.md5Str = "";
                    dynamicMaskItem.minVer = "350";

                    // The flags describe a local item whose resource is present and which can be
                    // tapped, with no download in progress.
                    dynamicMaskItem.isLocalRes = true;
                    dynamicMaskItem.hasResource = true;
                    dynamicMaskItem.isClickable = true;
                    dynamicMaskItem.isDownloading = false;
                    dynamicMaskItem.progress = 0;
                    log(String.format("getSdCardDynamicItems,scan zip files , zip file path=%s, dynamic mask name=%s ", dynamicMaskItem.resourceUrl,dynamicMaskItem.resourceName));
                    dynamicMaskItems.add(dynamicMaskItem);
                }

                // The count is the number of files that passed the filter, including any skipped
                // inside the loop.
                log(String.format("getSdCardDynamicItems,scan zip files in %s, got %s zip files", dynamicFolder.getAbsolutePath(), zipFiles.length));
            }
        }
        return dynamicMaskItems;
    }

//======================================动效模板分析===================================================================================================
    public static String  getDynamicMaskAnalysisResult(VideoMaterial videoMaterial, float averageFps)
    {
        // Returns a fixed message when the material is null; otherwise the statistics block, a
        // blank line, then the advisories. If the sticker list is null, both blocks are empty and
        // the result is just a newline.
        String result;
        if (videoMaterial == null) {
            result = "动效不存在";
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder descBuilder = new StringBuilder();
            List<StickerItem> stickerItemList = videoMaterial.getItemList();
            List<String> resourceList = videoMaterial.getResourceList();
            long score = 0;
            if (stickerItemList != null) {
                stringBuilder.append(String.format("fps=%.2f,贴纸数目为%s\n", averageFps, stickerItemList.size()));

                List<String> sourceList = videoMaterial.getResourceList();
                if (sourceList != null && sourceList.size() > 0) {
                    stringBuilder.append("resourceList:");
                    for (String str : sourceList) {
                        stringBuilder.append(str).append(",");
                    }
                    stringBuilder.append("\n");
                }
                if (!TextUtils.isEmpty(videoMaterial.getFaceExchangeImage())) {
                    stringBuilder.append("Face Exchange:").append(videoMaterial.getFaceExchangeImage()).append("\n");
                }
                if (stickerItemList.size() > 4) {
                    descBuilder.append("建议贴纸类型不大于4\n");
                }

                int overFhdCount = 0;
                for (StickerItem stickerItem : stickerItemList) {
                    // The score sums width*height over all stickers, e.g. one 1920*1080 and one
                    // 960*540 sticker give 2073600 + 518400 = 2592000.
                    score = score + stickerItem.width * stickerItem.height;
                    stringBuilder.append(String.format("name=%s,分辨率=%s*%s，帧间隔=%sms，总帧数=%s, scaleFactor=%s\n", stickerItem.name, stickerItem.width, stickerItem.height, stickerItem.frameDuration, stickerItem.frames, stickerItem.scaleFactor));
                    // Advisories go to descBuilder, kept apart from the statistics, so they print
                    // after them.
                    if (stickerItem.frames > 36) {
                        descBuilder.append(String.format("建议贴纸【%s】张数不要大于36\n", stickerItem.name));
                    }
                    // A sticker counts as large in either orientation: 960*540 and 540*960 both
                    // count, while 960*539 does not.
                    if ((stickerItem.width >= 960 && stickerItem.height >= 540) || (stickerItem.height >= 960 && stickerItem.width >= 540)) {
                        overFhdCount++;
                    }
                }

                // One large sticker is tolerated; an advisory appears only from the second one on.
                if (overFhdCount >= 2) {
                    descBuilder.append(String.format("有%s个贴纸分辨率超过960*540,建议不要超过1\n", overFhdCount));
                }

                // A score of 2592000 is written as "2,592,000" in a locale that groups with
                // commas, since DecimalFormat uses the default locale's symbols.
                stringBuilder.append("score:").append(customFormat("###,###.###", score)).append("\n");
            }
            result = stringBuilder.toString() + "\n" + descBuilder.toString();
            log("getDynamicMaskAnalysisResult:" + result);
        }
        return result;
    }

    /**
     * The long score is widened to double; the pattern adds grouping and up to three fraction
     * digits, which an integer score never uses.
     */
    public static String customFormat(String pattern, double value ) {
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        return myFormatter.format(value);
    }

//===================================================操作动效资源=======================
    public static final String DEFAULT_DYNAMIC_RESOURCE_FOLDER = "qzonedm";
    public static String getDefaultDynamicMaskResourceFolder()
    {
        // If external storage is at /sdcard, this gives /sdcard/qzonedm.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + DEFAULT_DYNAMIC_RESOURCE_FOLDER;
    }

    public static String getDefaultDynamicMaskResourceExtractFolder()
    {
        // The extract folder sits inside the scanned resource folder, e.g.
        // /sdcard/qzonedm/extract.
        return getDefaultDynamicMaskResourceFolder() + File.separator + "extract";
    }

    public static String getDefaultDynamicMaskResourceExtractPath(String resName)
    {
        return getDefaultDynamicMaskResourceExtractFolder() + File.separator + resName;
    }

    public static boolean extractDynamicMaskZipToLocal(String zipFilePath, String extractFolderPath, boolean forceClean)
    {
        boolean result;
        // Empty inputs return false without touching any files.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(extractFolderPath)) {
            result = false;
        }
        else{
            File folder = new File(extractFolderPath);
            // An existing directory is taken as a finished extraction without checking its
            // contents; forceClean makes it be deleted and rebuilt instead.
            if (folder.exists() && folder.isDirectory() && (!forceClean)) {
                log(String.format("extraDynamicMaskZipToLocal,zipFilePath=%s,extractFolderPath=%s,already extracted", zipFilePath, extractFolderPath));
                result = true;
            }else{
                if (forceClean && folder.exists()) {
                    boolean resultDelete = FileUtils.delete(folder);
                    log(String.format("extraDynamicMaskZipToLocal,zipFilePath=%s,extractFolderPath=%s,force clean folder, force clean folder=%s", zipFilePath, folder, resultDelete));
                }
                // The archive is unpacked into the shared extract folder, not into
                // extractFolderPath. For a path from getDefaultDynamicMaskResourceExtractPath, the
                // two match only when the archive's top-level folder carries the resource name.
                String extractFolder = getDefaultDynamicMaskResourceExtractFolder();
                log(String.format("extraDynamicMaskZipToLocal,zipFilePath=%s,extractFolderPath=%s,Folder=%s,forceClean=%s,not extracted",
                        zipFilePath, extractFolderPath, extractFolder, forceClean));

                File extractFolderFile = new File(extractFolder);
                File zipFile = new File(zipFilePath);
                if (zipFile.exists() && zipFile.isFile()) {
                    result = BeautifyResourceDownloadService.unzip(zipFile, extractFolderFile);
                    // A failed unzip deletes the whole shared extract folder, including archives
                    // unpacked earlier, so a partial extraction is not later taken as finished by
                    // the existence check.
                    if (!result) {
                        boolean resultDelete = FileUtils.delete(extractFolderFile);
                        log(String.format("extraDynamicMaskZipToLocal,zipFilePath=%s,extractFolderPath=%s,unzip failed, clean folder=%s", zipFilePath, extractFolderFile, resultDelete));
                    }
                }else{
                    // A missing archive returns false, but with forceClean the old folder has
                    // already been removed by this point.
                    result = false;
                }
            }
        }
        return result;
    }
}
