/*
 * Reads the body of an accepted upload response, decodes it as a UniPacket holding a
 * CommonUploadResponse, and drives the message and its listener from the Ret code. Ret 0 completes
 * the upload, and 1 moves the offset to the next slice. 2 and -103 fail the upload, -100 refreshes
 * login and then resends, and any other code resends while the retry count kept in the message's
 * progress stays above zero. Once decoding returns, the upload server list in DNSCache is
 * refreshed.
 */
package com.tencent.component.filetransfer;

import KQQFS.CommonUploadResponse;
import KQQFS.QzonePicInfo;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.syteria.business.QZoneBusinessService;
import com.syteria.http.base.impl.DNSCache;
import com.tencent.component.filetransfer.base.IFileMsg;
import com.tencent.component.filetransfer.base.IPhotoResponseFactory;
import com.tencent.component.filetransfer.base.IProcessorListener;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.util.ServerLog;
import com.tencent.qqservice.sub.qzone.report.PhotoOperationReport;
import com.tencent.qqservice.sub.qzone.report.PhotoUploadReport;
import com.tencent.qqservice.sub.qzone.report.ReportImpl;
import com.tencent.utils.T;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;

public class PhotoUploadResponseProcess implements IPhotoResponseFactory {
    public static final int mBufSize = 8192;

    /**
     * Message fields fill report fields by the mapping shown; for example, current time 10000 and
     * getTimeout 2500 give startTime 7500. A null message yields a report with default values.
     */
    private static PhotoOperationReport prepareReport(IRequestMsg msg) {
        PhotoUploadReport report = new PhotoUploadReport();
        try {
            if (null != msg) {
                report.success = false;
                report.serverUrl = msg.getFilePath();
                report.endTime = msg.getTimeout();
                report.duration = System.currentTimeMillis();
                report.startTime = report.duration - report.endTime;
                report.uploadedSize = msg.getStartTime();
                report.netType = msg.getFileName();
                if (null != msg.getFileMsg()) {
                    IFileMsg fileMsg = msg.getFileMsg();
                    report.originalSize = fileMsg.getFileLength();
                    report.fileMd5 = fileMsg.getUploadKey();
                } else {
                    report.originalSize = 0;
                    report.fileMd5 = "";
                }
            }
        } catch (Exception e) {
        }

        return report;
    }

    @Override
    @SneakyThrows
    public final void handleResponse(HttpResponse response, IRequestMsg msg) {
        // Reads the whole entity in 8192-byte chunks until read returns zero or -1.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream is = response.getEntity().getContent();
        int len = 0;
        byte[] tmpbuf = new byte[mBufSize];
        while ((len = is.read(tmpbuf)) > 0) {
            outputStream.write(tmpbuf, 0, len);
        }
        byte[] responseData = outputStream.toByteArray();
        // SneakyThrows lets an IOException escape unchecked, so execute's catch block handles it;
        // the DNS refresh runs only after decode returns normally.
        decode(responseData, msg);
        try {
            DNSCache.getInstance().refreshUploadServers();
        } catch (Exception e) {
        }
    }

    /**
     * getProgress serves as the remaining retry count; for example, 2 becomes 1 with state 3,
     * offset 0 and error code 0, and the listener is told to upload again, while 0 sets state -1
     * and reports failure.
     */
    private static void reSendData(IRequestMsg msg) {
        IProcessorListener listener = msg.getListener();
        int count = msg.getProgress();

        if (count <= 0) {
            msg.setState(-1);
            if (listener != null)
                listener.onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
        } else {
            msg.setState(3);
            count--;
            msg.setProgress(count);
            msg.setVerified(false);
            msg.setOffset(0L);
            msg.setErrorCode(0);
            if (listener != null) {
                // The file message is cleared only when a listener exists.
                msg.setFileMsg(null);
                listener.onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOADING);
            }
        }
    }

    private static String fileKeyBytes2Str(byte[] key) {
        String fileKey = HexUtil.bytes2HexStr(key);
        return fileKey;
    }

    private static void decode(byte[] tmpbuf, IRequestMsg msg) {
        // Null input goes straight to the resend path.
        if (tmpbuf == null) {
            reSendData(msg);
            return;
        }

        try {
            if (tmpbuf != null) {
                QZoneBusinessService
                        .getInstance()
                        .getTrafficService()
                        .reportTraffic(
                                "upload photo response data",
                                msg.isAborted(),
                                false,
                                true,
                                tmpbuf.length);
            }
        } catch (Exception localException1) {
        }

        T.d("upload", "respon=" + HexUtil.bytes2HexStr(tmpbuf));

        UniPacket up = new UniPacket();
        up.setEncodeName("utf-8");
        up.decode(tmpbuf);
        CommonUploadResponse ret = (CommonUploadResponse) up.get("CommonUploadResponse");
        int errorCode = ret.Ret;
        T.d("UploadRespon", "respon event=" + errorCode);
        // Ret becomes the priority, the same field execute uses for HTTP statuses and its 9000xx
        // codes.
        msg.setPriority(errorCode);
        switch (errorCode) {
            case 0: {
                T.d("upload", "EVT_COMPLETE");
                try {
                    ServerLog.get().logReceive(
                            msg.getUploadId(),
                            ret.NextOffset,
                            msg.getSliceSize(),
                            "EVT_COMPLETE", 0,
                            msg.getCreateTime());
                    PhotoOperationReport completeReport = prepareReport(msg);
                    completeReport.success = true;
                    completeReport.failCode = 0;
                    ReportImpl.onPhotoAction(completeReport);
                } catch (Exception localException2) {
                }

                QzonePicInfo qzonePicInfo = (QzonePicInfo) up.get("QzonePicInfo");

                // The offset is set to NextOffset and then overwritten with the full file length
                // below, so on completion the final offset is the file length.
                msg.setOffset(ret.NextOffset);

                IFileMsg fileMsg = msg.getFileMsg();

                // Picture info lands in UploadFileResp under the names shown; readers of getExtra
                // must follow this mapping, e.g. the picture URL is in message.
                UploadFileResp extra = new UploadFileResp();
                extra.typeName = qzonePicInfo.AlbumId;
                extra.type = qzonePicInfo.Height;
                extra.code = qzonePicInfo.Width;
                extra.stateText = qzonePicInfo.PicId;
                extra.url = qzonePicInfo.ThumbPicId;
                extra.message = qzonePicInfo.PicUrl;

                msg.setExtra(extra);
                msg.setOffset(fileMsg.getFileLength());
                IProcessorListener listener = msg.getListener();
                if (listener != null)
                    listener.onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_OK);
                break;
            }
            case 1: {
                T.d("upload", "EVT_SLICE");
                try {
                    ServerLog.get().logReceive(
                            msg.getUploadId(),
                            ret.NextOffset,
                            msg.getSliceSize(),
                            "EVT_SLICE", 1,
                            msg.getCreateTime());
                } catch (Exception localException3) {
                }

                // Clearing verified and moving the offset to NextOffset makes the next send start
                // at the slice the server expects.
                msg.setVerified(false);
                msg.setOffset(ret.NextOffset);
                IProcessorListener listener = msg.getListener();
                if (listener != null)
                    listener.onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOADING);
                break;
            }
            case 2:
            case -103: {
                // State -1 and the failure are set only when a listener exists.
                IProcessorListener listener = msg.getListener();
                if (listener != null) {
                    msg.setState(-1);
                    listener.onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
                }

                T.d("upload", "EVT_AUTH_FAILED");
                break;
            }
            case -100:

                // A failed login refresh is ignored, and the resend still happens.
                try {
                    QZoneBusinessService.getInstance().getLoginService()
                            .refresh();
                } catch (Exception localException4) {
                }
                // falls through to the resend like every other error code
            default:
                reSendData(msg);
                T.d("upload", "error code = " + errorCode);
        }
    }
}
