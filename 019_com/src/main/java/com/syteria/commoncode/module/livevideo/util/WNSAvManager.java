/*
 * Builds and sends start and stop requests for relay streaming and recording of a live video room
 * over WNSChannel, and turns the protobuf replies into callbacks. Each of the four public request
 * methods fills a StreamerRecorderContext with fixed head values, the room's relation id and room
 * id, a uin and an operation (1 in the start methods, 2 in the stop methods). It then hands the
 * context to one of two relay methods. requestMultiVideoStreamerRelay encodes req_0x6 from a
 * StreamParam and channel ids and maps rsp_0x6 into a StreamRes of LiveUrl entries, while
 * requestMultiVideoRecorderRelay encodes req_0x5 from a RecordParam and returns the rsp_0x5 file
 * id list. Both wrap head and body with NetworkUtil.formReq, unwrap replies with
 * NetworkUtil.parseRsp, and report 6001 when a reply cannot be decoded.
 */
package com.syteria.commoncode.module.livevideo.util;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.pb.gv_comm_operate;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.qzav.channel.AVAppChannel;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

public class WNSAvManager {
    public static String TAG = WNSAvManager.class.getSimpleName();
    /**
     * Lazily created with double-checked locking; volatile makes a fully constructed instance
     * visible to threads that skip the synchronized block.
     */
    private static volatile WNSAvManager sInstance;
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static WNSAvManager getInstance() {
        if (sInstance == null) {
            synchronized (WNSAvManager.class) {
                if (sInstance == null) {
                    sInstance = new WNSAvManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Wire values for uint32_live_code of a streamer request; getEncode returns the given number,
     * not the ordinal, so the gap at 3 is kept.
     */
    public static enum StreamEncode {
        HLS(1),
        FLV(2),
        RAW(4),
        RTMP(5),
        HLS_AND_RTMP(6);

        private int encode;

        StreamEncode(int encode) {
            this.encode = encode;
        }

        public int getEncode() {
            return encode;
        }
    }

    /**
     * Its value goes into uint32_sdk_type of both request kinds, and both parameter classes
     * default to Normal (1).
     */
    public static enum SDKType {
        Normal(1),
        IOTCamara(2),
        CoastCamara(3);

        private int type;

        SDKType(int type) {
            this.type = type;
        }

        int getSdkType() {
            return this.type;
        }

    }

    /**
     * Private, so outside callers pick it only through StreamParam.setSourceType; CAMERA (0) is
     * never written to a request, only SECONDARY_STREAM's 1 is, as the relays skip the field for
     * CAMERA.
     */
    private static enum SourceType {
        CAMERA(0),
        SECONDARY_STREAM(1);

        private int type;

        SourceType(int type) {
            this.type = type;
        }

        int getValue() {
            return this.type;
        }
    }

    /**
     * Options of a streamer request; encode has no default and must be set before the object
     * reaches requestMultiVideoStreamerRelay, which calls encode.getEncode() without a null check.
     */
    public static class StreamParam {
        StreamEncode encode;
        SourceType stype = SourceType.CAMERA;
        SDKType     sdktype = SDKType.Normal;
        /**
         * An empty string means omit: the relay sets str_channel_name, str_channel_describe and
         * str_player_pwd only when length > 0, so these must not be null.
         */
        String chnlname = "";
        String chnldescr = "";
        String chnlpasswd = "";
        boolean isWatermark = false;
        int watermarkid = 0;
        List<RateType> rateTypes =  new ArrayList<>();
        boolean isRecord = false;

        /**
         * Maps the caller's live type: 1 picks CAMERA, 2 picks SECONDARY_STREAM, and any other
         * value leaves the current source type (CAMERA by default) unchanged.
         */
        public void setSourceType(int liveType) {
            if (liveType == 1) {
                this.stype = SourceType.CAMERA;
            } else if (liveType == 2) {
                this.stype = SourceType.SECONDARY_STREAM;
            }
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }

        public void setChannelName(String name) {
            this.chnlname = name;
        }

        public void setChannelDescr(String descr) {
            this.chnldescr = descr;
        }

        /**
         * Stores the given list itself, so later changes by the caller show up in the request; the
         * relay iterates it, so it must not be null.
         */
        public void setRateTypes(List<RateType> list) {
            this.rateTypes = list;
        }
    }

    /**
     * Options for a recording start; filename is null until set, and the relay then omits
     * string_file_name, while classId (default 0) and the three flags are always sent. tags()
     * returns the live list, so callers add tags to it directly.
     */
    public static class RecordParam {
        String filename;
        int classId;
        boolean isTransCode = false;
        boolean isScreenShot = false;
        boolean isWaterMark = false;
        List<String> tags = new ArrayList<>();
        SDKType sdktype = SDKType.Normal;
        SourceType stype = SourceType.CAMERA;

        public void setFilename(String fname) {
             this.filename = fname;
        }

        public String filename() {
            return this.filename;
        }

        public List<String> tags() {
            return this.tags;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int classId() {
            return this.classId;
        }

        public void setTransCode(boolean transCode) {
            this.isTransCode = transCode;
        }

        public boolean isTransCode() {
            return this.isTransCode;
        }

        public void setSreenShot(boolean screenshot) {
            this.isScreenShot = screenshot;
        }

        public boolean isScreenShot() {
            return this.isScreenShot;
        }

        public void setWaterMark(boolean watermark) {
            this.isWaterMark = watermark;
        }

        public boolean isWaterMark() {
            return this.isWaterMark;
        }
    }

    /**
     * relationId becomes the head's uint32_auth_key and roomId is passed to NetworkUtil.formReq;
     * both are 0 if never set.
     */
    public static class RoomInfo {
        int relationId;
        int roomId;

        public void setRelationId(int rid) {
            this.relationId = rid;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the WNSAvManager that created
     * it; the streamer reply handler fills it from one protobuf LiveUrl through the
     * package-private setters.
     */
    public class LiveUrl {
        void setEncode(int encode) { encodeType = encode;}
        public int  getEncode() { return encodeType; }

        void setUrl(String url) { this.url = url;}
        public String getUrl() { return this.url;}

        public void setRateType(RateType type) {this.rateType = type;}
        public RateType getRateType() { return this.rateType; }

        int encodeType;
        String url;
        RateType rateType;
    }

    /**
     * Result of a successful streamer request: urls gets one LiveUrl per msg_live_url entry, and
     * chnlId and taskId are copied from rsp_0x6; taskId has no getter here.
     */
    public class StreamRes {
        List<LiveUrl> urls = new ArrayList<>();
        long chnlId;
        long taskId;

        public List<LiveUrl> getUrls() {
            return this.urls;
        }

        public long getChnlId() {
            return this.chnlId;
        }

    }

    /**
     * Wire codes for bitrate variants, sent in rpt_rate_type and read back from each returned
     * LiveUrl.
     */
    public static enum RateType {
        RATE_TYPE_ORIGINA(0),
        RATE_TYPE_550(10),
        RATE_TYPE_900(20);

        private int type;

        RateType(int type) {
            this.type = type;
        }

        /**
         * Overloads Enum.valueOf(String) with a lookup by wire code: 10 gives RATE_TYPE_550, 20
         * gives RATE_TYPE_900, and an unknown code such as 5 returns null, which then becomes that
         * LiveUrl's rate type.
         */
        public static RateType valueOf(int type) {
            RateType t = null;
            switch (type) {
                case 0:
                    t = RATE_TYPE_ORIGINA;
                    break;
                case 10:
                    t = RATE_TYPE_550;
                    break;
                case 20:
                    t = RATE_TYPE_900;
                    break;
            }
            return t;
        }

        int getRateType() {
            return this.type;
        }
    }

    /**
     * Carries everything one relay call needs; streamParam and chnlIDs are read only by the
     * streamer relay, recordParam only by the recorder relay. No public method sets sig, so
     * formReq receives null and the 256-byte check does not trigger.
     */
    private static class StreamerRecorderContext {
        int busiType;
        int authType;
        int authKey;
        long uin;
        int roomId;
        String sig;
        int sdkAppId;
        int operation;
        int subcmd;
        StreamParam streamParam;
        RecordParam recordParam;
        List<Long> chnlIDs;
    }


    /**
     * Starts a relay stream; the reply's URLs, channel id and task id reach cb as a StreamRes. The
     * uin here comes from LiveVideoAccountUtil.getUinSafe, while the other three request methods
     * use LiveVideoEnvPolicy's login uin.
     */
    public void requestMultiVideoStreamerStart(RoomInfo roomInfo, StreamParam param, final WNSChannel.WNSValueCallBack<StreamRes> cb) {
        StreamerRecorderContext ctx = new StreamerRecorderContext();
        ctx.busiType = 7;
        ctx.authType = 6;
        ctx.authKey  = roomInfo.relationId;
        ctx.roomId   = roomInfo.roomId;
        ctx.streamParam = param;
        // Every request method puts the same busiType 7, authType 6 and sdkAppId into the head.
        ctx.sdkAppId    = 1400007595;
        ctx.uin         = LiveVideoAccountUtil.getInstance().getUinSafe();
        ctx.operation   = 1;
        ctx.subcmd      = 320; //0x140
        requestMultiVideoStreamerRelay(ctx, cb);
    }

    /**
     * Stops streaming for the given channel ids; param, if not null, is encoded exactly as for a
     * start, so its encode must be set. The reply's StreamRes is discarded and cb.onSuccess() gets
     * no value.
     */
    public void requestMultiVideoStreamerStop(RoomInfo roomInfo, StreamParam param, List<Long>  ids, final WNSChannel.WNSCallBack cb) {
        StreamerRecorderContext ctx = new StreamerRecorderContext();
        ctx.busiType = 7;
        ctx.authType = 6;
        ctx.authKey  = roomInfo.relationId;
        ctx.roomId   = roomInfo.roomId;
        ctx.streamParam = param;
        ctx.chnlIDs     = ids;
        ctx.sdkAppId    = 1400007595;
        ctx.uin         = LiveVideoEnvPolicy.g().getLoginUin();
        ctx.operation   = 2;
        ctx.subcmd      = 320;
        requestMultiVideoStreamerRelay(ctx, new WNSChannel.WNSValueCallBack<StreamRes>(){

            @Override
            public void onError(int errorCode, String err) {
                cb.onError(errorCode, err);
            }

            @Override
            public void onSuccess(StreamRes streamRes) {
                cb.onSuccess();
            }
        });
    }

    /**
     * Operation 1 on subcommand 322 starts recording with the given RecordParam; the file ids of
     * the reply are dropped.
     */
    public void requestMultiVideoRecorderStart(RoomInfo roomInfo, RecordParam param, final WNSChannel.WNSCallBack cb) {
        StreamerRecorderContext ctx = new StreamerRecorderContext();
        ctx.busiType = 7;
        ctx.authType = 6;
        ctx.authKey  = roomInfo.relationId;
        ctx.roomId   = roomInfo.roomId;
        ctx.recordParam = param;
        ctx.sdkAppId = 1400007595;
        ctx.uin      = LiveVideoEnvPolicy.g().getLoginUin();
        ctx.operation = 1;
        ctx.subcmd   = 322;
        requestMultiVideoRecorderRelay(ctx, new WNSChannel.WNSValueCallBack<List<String>>() {

            @Override
            public void onError(int errorCode, String err) {
                cb.onError(errorCode, err);
            }

            @Override
            public void onSuccess(List<String> fileIds) {
                cb.onSuccess();
            }
        });
    }

    /**
     * With no RecordParam, req_0x5 carries only oper and seq; the reply's file id list goes
     * straight to cb.
     */
    public void requestMultiVideoRecorderStop(RoomInfo roomInfo, final WNSChannel.WNSValueCallBack<List<String>> cb) {
        StreamerRecorderContext ctx = new StreamerRecorderContext();
        ctx.busiType = 7;
        ctx.authType = 6;
        ctx.authKey  = roomInfo.relationId;
        ctx.roomId   = roomInfo.roomId;
        ctx.sig      = null;
        ctx.sdkAppId = 1400007595;
        ctx.uin      = LiveVideoEnvPolicy.g().getLoginUin();
        ctx.operation = 2;
        ctx.subcmd   = 322; //0x142
        requestMultiVideoRecorderRelay(ctx, cb);
    }


    /**
     * Encodes the head from ctx, then fills req_0x6; setHasFlag(true) marks the section present
     * even when only oper is set, as in a stop with a null param.
     */
    void requestMultiVideoStreamerRelay(StreamerRecorderContext ctx, final WNSChannel.WNSValueCallBack<StreamRes> cb) {
        if (ctx.sig != null && ctx.sig.getBytes().length > 256) {
            cb.onError(-1, "Invalid signature, length is limited to 256 bytes");
        }

        gv_comm_operate.GVCommOprHead reqHead = new gv_comm_operate.GVCommOprHead();
        reqHead.uint32_buss_type.set(ctx.busiType);
        reqHead.uint32_auth_type.set(ctx.authType);
        reqHead.uint32_auth_key.set(ctx.authKey);
        reqHead.uint64_uin.set(ctx.uin);
        reqHead.uint32_sdk_appid.set(ctx.sdkAppId);

        gv_comm_operate.ReqBody reqbody = new gv_comm_operate.ReqBody();
        reqbody.req_0x6.setHasFlag(true);
        reqbody.req_0x6.uint32_oper.set(ctx.operation);
        // With a streamParam, live code, sdk type and the record and watermark flags (as 1 or 0)
        // are always sent; push data type and the three strings only when not at their defaults.
        if (ctx.streamParam != null) {
            reqbody.req_0x6.uint32_live_code.set(ctx.streamParam.encode.getEncode());
            reqbody.req_0x6.uint32_sdk_type.set(ctx.streamParam.sdktype.getSdkType());
            if (ctx.streamParam.stype != SourceType.CAMERA) {
                reqbody.req_0x6.uint32_push_data_type.set(ctx.streamParam.stype.getValue());
            }
            reqbody.req_0x6.uint32_tape_flag.set(ctx.streamParam.isRecord ? 1 : 0);
            reqbody.req_0x6.uint32_watermark_flag.set(ctx.streamParam.isWatermark ? 1 : 0);
            if (ctx.streamParam.chnlname.length() > 0) {
                reqbody.req_0x6.str_channel_name.set(ctx.streamParam.chnlname);
            }
            if (ctx.streamParam.chnldescr.length() > 0) {
                reqbody.req_0x6.str_channel_describe.set(ctx.streamParam.chnldescr);
            }
            if (ctx.streamParam.chnlpasswd.length() > 0) {
                reqbody.req_0x6.str_player_pwd.set(ctx.streamParam.chnlpasswd);
            }

            if (ctx.streamParam.rateTypes.size() > 0) {
                // Each rate type is sent by wire code, so [RATE_TYPE_550, RATE_TYPE_900] adds 10
                // then 20 to rpt_rate_type in list order.
                for (RateType type : ctx.streamParam.rateTypes) {
                    reqbody.req_0x6.rpt_rate_type.add(type.getRateType());
                    FLog.i(TAG, "hls rate:" + type.getRateType());
                }
            }
        }

        // Only the stop path sets chnlIDs, so start requests leave uint64_channel_id empty.
        if(ctx.chnlIDs != null) {
            reqbody.req_0x6.uint64_channel_id.set(ctx.chnlIDs);
        }

        // formReq wraps the serialized head and body with the account uin, subcommand, room id and
        // sig into the buffer WNSChannel sends.
        byte[] busibuf = NetworkUtil.formReq(String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe()), ctx.subcmd, ctx.roomId, ctx.sig,
                reqHead.toByteArray(), reqbody.toByteArray());

        WNSChannel.getInstance().requestInfoCmd(busibuf, new AVAppChannel.CsCmdCallback() {
            @Override
            public void onError(int errcode, String errmsg) {
                // Transport errors reach cb with the channel's own code and message.
                cb.onError(errcode, errmsg);
            }

            @Override
            public void onSuccess(byte[] buffer) {
                gv_comm_operate.RspBody rspbody = new gv_comm_operate.RspBody();
                // parseRsp strips the outer wrapper; a null result and a protobuf decode failure
                // both map to error 6001, so callers see one code for an unreadable reply.
                byte[] rspbuff = NetworkUtil.parseRsp(buffer);
                if (rspbuff == null) {
                    cb.onError(6001, "parse streamer rsp failed");
                    return;
                }

                try {
                    rspbody.mergeFrom(rspbuff);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                    FLog.i(TAG, "parse streamer svr rsp failed");
                    cb.onError(6001, "parse streamer rsp failed");

                    return;
                }

                // A non-zero result is a server-side failure, reported with the server's own code
                // and error text instead of a StreamRes.
                if (rspbody.rsp_0x6.uint32_result.get() != 0) {
                    FLog.i(TAG, "streamer svr ret: " + rspbody.rsp_0x6.uint32_result.get() + " err: " + rspbody.rsp_0x6.str_errorinfo.get());
                    cb.onError(rspbody.rsp_0x6.uint32_result.get(), rspbody.rsp_0x6.str_errorinfo.get());
                } else {
                    StreamRes resp = new StreamRes();
                    resp.urls = new ArrayList<>();

                    FLog.i(TAG, "live url list size: " + rspbody.rsp_0x6.msg_live_url.size());

                    for (gv_comm_operate.LiveUrl handle : rspbody.rsp_0x6.msg_live_url.get()) {
                        // The qualified name selects this class's LiveUrl rather than the protobuf
                        // LiveUrl iterated in the loop.
                        com.syteria.commoncode.module.livevideo.util.WNSAvManager.LiveUrl url = new com.syteria.commoncode.module.livevideo.util.WNSAvManager.LiveUrl();
                        url.setEncode(handle.uint32_type.get());
                        url.setUrl(handle.string_play_url.get());
                        url.setRateType(RateType.valueOf(handle.rate_type.get()));
                        resp.urls.add(url);
                    }

                    FLog.i(TAG, "channel id:" + resp.chnlId + "task id:" + resp.taskId);

                    resp.chnlId = rspbody.rsp_0x6.uint64_channel_id.get();
                    resp.taskId = rspbody.rsp_0x6.uint32_tape_task_id.get();

                    cb.onSuccess(resp);
                }
            }
        });
    }

    /**
     * Same flow as the streamer relay, but on req_0x5 and rsp_0x5; each request gets a fresh
     * uint32_seq from WNSChannel's shared Random.
     */
    void requestMultiVideoRecorderRelay(StreamerRecorderContext ctx, final WNSChannel.WNSValueCallBack<List<String>> cb) {
        if (ctx.sig != null && ctx.sig.getBytes().length > 256) {
            cb.onError(-1, "Invalid signature, length is limited to 256 bytes");
        }

        gv_comm_operate.GVCommOprHead reqHead = new gv_comm_operate.GVCommOprHead();
        reqHead.uint32_buss_type.set(ctx.busiType);
        reqHead.uint32_auth_type.set(ctx.authType);
        reqHead.uint32_auth_key.set(ctx.authKey);
        reqHead.uint64_uin.set(ctx.uin);
        reqHead.uint32_sdk_appid.set(ctx.sdkAppId);

        gv_comm_operate.ReqBody reqbody = new gv_comm_operate.ReqBody();
        reqbody.req_0x5.setHasFlag(true);
        reqbody.req_0x5.uint32_oper.set(ctx.operation);
        reqbody.req_0x5.uint32_seq.set(WNSChannel.getInstance().mRandom.nextInt());

        // Without a recordParam (the stop path) only oper and seq are sent; with one, each tag is
        // appended to string_tags in list order.
        if (ctx.recordParam != null) {
            if (ctx.recordParam.filename() != null) {
                reqbody.req_0x5.string_file_name.set(ctx.recordParam.filename());
            }

            reqbody.req_0x5.uint32_classid.set(ctx.recordParam.classId());
            reqbody.req_0x5.uint32_IsTransCode.set(ctx.recordParam.isTransCode() ? 1 : 0);
            reqbody.req_0x5.uint32_IsScreenShot.set(ctx.recordParam.isScreenShot() ? 1 : 0);
            reqbody.req_0x5.uint32_IsWaterMark.set(ctx.recordParam.isWaterMark() ? 1 : 0);
            for (String tag : ctx.recordParam.tags()){
                reqbody.req_0x5.string_tags.add(tag);
            }
            reqbody.req_0x5.uint32_sdk_type.set(ctx.recordParam.sdktype.getSdkType());
            // Only a non-camera source sets uint32_record_data_type, so a camera recording leaves
            // the field unset.
            if (ctx.recordParam.stype != SourceType.CAMERA) {
                reqbody.req_0x5.uint32_record_data_type.set(ctx.recordParam.stype.getValue());
            }
        }

        byte[] busibuf = NetworkUtil.formReq(String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe()), ctx.subcmd, ctx.roomId, ctx.sig,
                reqHead.toByteArray(), reqbody.toByteArray());

        WNSChannel.getInstance().requestInfoCmd(busibuf, new AVAppChannel.CsCmdCallback() {
            @Override
            public void onError(int errcode, String errmsg) {
                cb.onError(errcode, errmsg);
            }

            @Override
            public void onSuccess(byte[] buffer) {
                gv_comm_operate.RspBody rspbody = new gv_comm_operate.RspBody();
                byte[] rspbuff = NetworkUtil.parseRsp(buffer);

                // As in the streamer relay, a null unwrap or a decode failure both report 6001,
                // here with a recorder message.
                if (rspbuff == null) {
                    cb.onError(6001, "parse recorder rsp failed");
                    return;
                }
                try {
                    rspbody.mergeFrom(rspbuff);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                    FLog.i(TAG, "parse recorder svr rsp failed");
                    cb.onError(6001, "parse recorder rsp failed");

                    return;
                }

                // A non-zero result is reported with the server's code and text; on 0 the reply's
                // str_fileID list is returned as it is.
                if (rspbody.rsp_0x5.uint32_result.get() != 0) {
                    FLog.i(TAG, "recorder svr ret: " + rspbody.rsp_0x5.uint32_result.get() + " err: " + rspbody.rsp_0x5.str_errorinfo.get());
                    cb.onError(rspbody.rsp_0x5.uint32_result.get(), rspbody.rsp_0x5.str_errorinfo.get());
                } else {
                    cb.onSuccess(rspbody.rsp_0x5.str_fileID.get());
                }
            }
        });
    }
}
