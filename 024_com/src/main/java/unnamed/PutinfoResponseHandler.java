/*
 * Decodes a protocol-buffer putinfo response from a byte array and copies its client configuration
 * section into one PutinfoConfig kept for the life of the handler. handleResponse parses the bytes
 * and checks the head for a zero error number and body type 2. It records the config version in a
 * static field of VideoConfigHost, then calls applyRspBody, which copies each optional sub-message
 * into its group of config fields only when that sub-message is present. Both methods return 0 on
 * success and -1 on rejection or parse failure. Callers read the outcome through getConfig.
 */
package unnamed;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.List;

import tencent.im.cs.longconn.putinfo.hd_video_putinfo$AndroidCameraInfo;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$AudioSwitchPointInfo;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$CmdToClientConfigInfoRspBody;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$MobileQQPttInfo;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$PutinfoHead;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$RspBody;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$SharpTraeInfo;
import tencent.im.cs.longconn.putinfo.hd_video_putinfo$TransBuffer;

/**
 * Holds one PutinfoConfig across all calls, so a section missing from a later response leaves the
 * values from an earlier response in place.
 */
public class PutinfoResponseHandler {

    /**
     * Created once in the constructor and never replaced, so getConfig always returns the same
     * object that each response updates.
     */
    private PutinfoConfig config;
    /**
     * Passed on to PutinfoConfig when it is created.
     */
    final VideoConfigHost host;

    /**
     * Replaced by a new message at the start of each handleResponse call, so applyRspBody reads
     * only the latest response.
     */
    private hd_video_putinfo$RspBody rspBody;

    public PutinfoResponseHandler(VideoConfigHost host) {
        this.host = host;
        this.config = new PutinfoConfig(this.host);
        this.rspBody = new hd_video_putinfo$RspBody();
    }
    /**
     * Copies the client-config sub-message into config and returns -1 only when that sub-message
     * is absent, in which case config is left as it was. Every group is guarded by has(), so a
     * response can update one group and leave the rest.
     */
    private int applyRspBody() {
        if (!this.rspBody.msg_to_client_config_info_rsq_body.has()) {
            return -1;
        }
        hd_video_putinfo$CmdToClientConfigInfoRspBody cmdToClientConfigInfoRspBody = this.rspBody.msg_to_client_config_info_rsq_body.get();
        if (cmdToClientConfigInfoRspBody.uint32_log_flag.has()) {
            int i = cmdToClientConfigInfoRspBody.uint32_log_flag.get();
            this.config.logFlag = i != 0;
        }
        if (cmdToClientConfigInfoRspBody.bytes_log_report_time.has()) {
            // The report time is decoded but not kept.
            cmdToClientConfigInfoRspBody.bytes_log_report_time.get().toStringUtf8();
        }
        if (cmdToClientConfigInfoRspBody.msg_android_camera_set.has()) {
            hd_video_putinfo$AndroidCameraInfo cameraInfo = cmdToClientConfigInfoRspBody.msg_android_camera_set.get();
            // Each cast keeps only the low 8 bits of the unsigned value, so 300 becomes 44 and 255
            // becomes -1 as a Java byte.
            this.config.cameraSettings.param1 = (byte) cameraInfo.uint32_param1.get();
            this.config.cameraSettings.param2 = (byte) cameraInfo.uint32_param2.get();
            this.config.cameraSettings.param3 = (byte) cameraInfo.uint32_param3.get();
            this.config.cameraSettings.param4 = (byte) cameraInfo.uint32_param4.get();
            this.config.cameraSettings.param5 = (byte) cameraInfo.uint32_param5.get();
            this.config.cameraSettings.param6 = (byte) cameraInfo.uint32_param6.get();
            this.config.cameraSettings.param7 = (byte) cameraInfo.uint32_param7.get();
            this.config.cameraSettings.param8 = (byte) cameraInfo.uint32_param8.get();
            this.config.cameraSettings.param9 = (byte) cameraInfo.uint32_param9.get();
            this.config.cameraSettings.param10 = (byte) cameraInfo.uint32_param10.get();
            this.config.cameraSettings.param11 = (byte) cameraInfo.uint32_param11.get();
            this.config.cameraSettings.param12 = (byte) cameraInfo.uint32_param12.get();
        }
        if (cmdToClientConfigInfoRspBody.msg_sharp_trae_info_set.has()) {
            hd_video_putinfo$SharpTraeInfo sharpTraeInfo = cmdToClientConfigInfoRspBody.msg_sharp_trae_info_set.get();

            this.config.sharpTrae.source = sharpTraeInfo.uint32_trae_source.get();
            this.config.sharpTrae.interfaceType = sharpTraeInfo.uint32_trae_interface.get();
            this.config.sharpTrae.streamType = sharpTraeInfo.uint32_trae_stream_type.get();
            this.config.sharpTrae.volume = sharpTraeInfo.uint32_trae_volume.get();
            this.config.sharpTrae.mode = sharpTraeInfo.uint32_trae_mode.get();
            this.config.sharpTrae.armFlag = sharpTraeInfo.uint32_arm_flag.get();
            this.config.sharpTrae.cpuHertz = sharpTraeInfo.uint32_cpu_hertz.get();
            this.config.sharpTrae.audioSet = sharpTraeInfo.uint32_audio_set.get();
        }
        if (cmdToClientConfigInfoRspBody.uint64_switch.has()) {
            long j = cmdToClientConfigInfoRspBody.uint64_switch.get();

            // Each switch is a single bit of the 64-bit value.
            this.config.switches.bit0 = (byte) (j & 1);
            // For j = 0x2005, bit0, bit2 and bit13 become 1 and all the other listed bits become
            // 0. Bits 8 to 12 and above 13 are not read.
            this.config.switches.bit1 = (byte) (j >> 1 & 1);
            this.config.switches.bit2 = (byte) (j >> 2 & 1);
            this.config.switches.bit3 = (byte) (j >> 3 & 1);
            this.config.switches.bit4 = (byte) (j >> 4 & 1);
            this.config.switches.bit5 = (byte) (j >> 5 & 1);
            this.config.switches.bit6 = (byte) (j >> 6 & 1);
            this.config.switches.bit7 = (byte) (j >> 7 & 1);
            this.config.switches.bit13 = (byte) (j >> 13 & 1);
        }
        if (cmdToClientConfigInfoRspBody.msg_qq_ptt_info_set.has()) {
            // Marks the group as set, because the numeric fields alone cannot tell a received zero
            // from a group that was never filled.
            this.config.pttInfo.present = true;
            hd_video_putinfo$MobileQQPttInfo pttInfo = cmdToClientConfigInfoRspBody.msg_qq_ptt_info_set.get();
            this.config.pttInfo.param1 = pttInfo.uint32_param1.get();
            this.config.pttInfo.param2 = pttInfo.uint32_param2.get();
            this.config.pttInfo.param3 = pttInfo.uint32_param3.get();
            this.config.pttInfo.param4 = pttInfo.uint32_param4.get();
            this.config.pttInfo.param5 = pttInfo.uint32_param5.get();
            this.config.pttInfo.param6 = pttInfo.uint32_param6.get();
            this.config.pttInfo.param7 = pttInfo.uint32_param7.get();
            this.config.pttInfo.param8 = pttInfo.uint32_param8.get();
            this.config.pttInfo.param9 = pttInfo.uint32_param9.get();
            this.config.pttInfo.param10 = pttInfo.uint32_param10.get();
            this.config.pttInfo.param11 = pttInfo.uint32_param11.get();
            this.config.pttInfo.param12 = pttInfo.uint32_param12.get();
            this.config.pttInfo.param13 = pttInfo.uint32_param13.get();
            this.config.pttInfo.param14 = pttInfo.uint32_param14.get();
            this.config.pttInfo.param15 = pttInfo.uint32_param15.get();
        }
        if (cmdToClientConfigInfoRspBody.msg_audio_quality_set.has()) {
            hd_video_putinfo$AudioSwitchPointInfo audioSwitchPointInfo = cmdToClientConfigInfoRspBody.msg_audio_quality_set.get();
            // The wifi and non-wifi thresholds are copied as raw numbers, and their word fields
            // are decoded from UTF-8.
            this.config.audioQuality.wifiShake = audioSwitchPointInfo.uint32_wifi_shake.get();
            this.config.audioQuality.wifiTimeDelay = audioSwitchPointInfo.uint32_wifi_time_delay.get();
            this.config.audioQuality.wifiPackLoss = audioSwitchPointInfo.uint32_wifi_pack_loss.get();
            this.config.audioQuality.wifiPackLossRate = audioSwitchPointInfo.uint32_wifi_pack_loss_rate.get();
            this.config.audioQuality.wifiWords = audioSwitchPointInfo.bytes_wifi_words.get().toStringUtf8();
            this.config.audioQuality.nowifiShake = audioSwitchPointInfo.uint32_nowifi_shake.get();
            this.config.audioQuality.nowifiTimeDelay = audioSwitchPointInfo.uint32_nowifi_time_delay.get();
            this.config.audioQuality.nowifiPackLoss = audioSwitchPointInfo.uint32_nowifi_pack_loss.get();
            this.config.audioQuality.nowifiPackLossRate = audioSwitchPointInfo.uint32_nowifi_pack_loss_rate.get();
            this.config.audioQuality.nowifiWords = audioSwitchPointInfo.bytes_nowifi_words.get().toStringUtf8();
        }
        if (cmdToClientConfigInfoRspBody.rpt_msg_trans_buffer_list.has()) {
            List<hd_video_putinfo$TransBuffer> transBuffers = cmdToClientConfigInfoRspBody.rpt_msg_trans_buffer_list.get();
            // The null and size check lets an empty repeated field skip the loop without touching
            // config.
            if (transBuffers != null && transBuffers.size() > 0) {
                for (int i2 = 0; i2 < transBuffers.size(); i2++) {
                    TransBufferItem item = new TransBufferItem(this.config);
                    item.type = transBuffers.get(i2).uint32_type.get();
                    item.content = transBuffers.get(i2).bytes_content.get().toStringUtf8();
                    // Items are appended to config.transBuffers, which is not cleared between
                    // responses, so the list grows with each response that carries buffers.
                    this.config.transBuffers.add(item);

                    // Only types 1 and 2 are also copied to their own fields, and a later entry of
                    // the same type overwrites an earlier one. Other types are only kept in the
                    // list.
                    if (item.type == 1) {
                        this.config.textType1 = item.content;
                    } else if (item.type == 2) {
                        this.config.textType2 = item.content;
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Returns the live config object, so later handleResponse calls change what the caller already
     * holds.
     */
    public PutinfoConfig getConfig() {
        return this.config;
    }
    /**
     * Returns -1 for null input, a parse error, a missing head, a nonzero or missing error number,
     * or a body type other than 2. Otherwise it returns the result of applyRspBody.
     */
    public int handleResponse(byte[] data) {
        if (data == null){
            return -1;
        }
        try {
            // mergeFrom fills a fresh rspBody on each call, so fields set by an earlier response
            // do not carry over when a later one omits them.
            this.rspBody = new hd_video_putinfo$RspBody();
            // Throws InvalidProtocolBufferMicroException on bytes that do not parse, which the
            // catch below turns into -1.
            this.rspBody.mergeFrom(data);
            if (!this.rspBody.msg_putinfo_head.has()) {
                return -1;
            }
            hd_video_putinfo$PutinfoHead putinfoHead = this.rspBody.msg_putinfo_head.get();
            // The error number and the body type must both be present. A missing error number
            // counts as failure rather than being read as zero.
            if (putinfoHead == null || !putinfoHead.uint32_error_no.has() || putinfoHead.uint32_error_no.get() != 0 || !putinfoHead.enum_body_type.has() || putinfoHead.enum_body_type.get() != 2) {
                return -1;
            }
            if (putinfoHead.bytes_config_ver.has()) {
                // A static field, so the version is shared by every handler and host instance, and
                // the last accepted response sets it.
                VideoConfigHost.configVer = putinfoHead.bytes_config_ver.get().toStringUtf8();
            }
            // The version above is stored before this call, so it is updated even when the config
            // section turns out to be missing and -1 is returned.
            return applyRspBody();
        } catch (InvalidProtocolBufferMicroException ex) {
            // The parse failure is only printed, and config keeps its previous values.
            ex.printStackTrace();
            return -1;
        }
    }
}
