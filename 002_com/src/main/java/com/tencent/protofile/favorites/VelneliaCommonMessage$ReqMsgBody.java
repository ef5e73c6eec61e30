/*
 * Holds a request envelope with an optional header at field 1 and up to fifteen request bodies at
 * fields 20000 through 20014. Each of these is a nested message. readFrom reads tags until the
 * input ends and hands each decoded nested message to setField, which stores it and raises its
 * has-flag. Serializing takes two passes that must agree: getSerializedSize sums the bytes of
 * every flagged field and caches the total, and writeTo emits those same fields in the same
 * ascending order. The has-flags, not null checks, decide what is sized and written, and setField
 * lets any combination of bodies be present at once.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ReqMsgBody extends MessageMicro {
    /**
     * Field numbers used by setField and on the wire: 1 is the header and 20000 to 20014 are the
     * request bodies. writeTo, getSerializedSize, readFrom and setField repeat these as literals
     * rather than reading the constants, so a renumbering has to be applied in all four places.
     */
    public static final int F_ADDAUDIOCOLLECTIONMSGREQ_BODY = 20006;
    public static final int F_ADDFILECOLLECTIONMSGREQ_BODY = 20007;
    public static final int F_ADDGALLERYCOLLECTIONMSGREQ_BODY = 20005;
    public static final int F_ADDLINKCOLLECTIONMSGREQ_BODY = 20004;
    public static final int F_ADDLOCATIONCOLLECTIONMSGREQ_BODY = 20008;
    public static final int F_ADDRICHMEDIACOLLECTIONMSGREQ_BODY = 20009;
    public static final int F_ADDTEXTCOLLECTIONMSGREQ_BODY = 20003;
    public static final int F_APPLYDOWNLOADFILEMSGREQ_BODY = 20014;
    public static final int F_DELCOLLECTIONMSGREQ_BODY = 20002;
    /**
     * The header's field number; with wire type 2 its tag is the single byte 0x0A, unlike the
     * three-byte tags of the bodies.
     */
    public static final int F_EXT_REQ_HEAD = 1;
    public static final int F_FASTUPLOADRESOURCEMSGREQ_BODY = 20010;
    public static final int F_GETCOLLECTIONCONTENTMSGREQ_BODY = 20001;
    public static final int F_GETCOLLECTIONCOUNTBYCATETORYMSGREQ_BODY = 20011;
    public static final int F_GETCOLLECTIONFULLINFOMSGREQ_BODY = 20013;
    public static final int F_GETCOLLECTIONLISTMSGREQ_BODY = 20000;
    public static final int F_MODCOLLECTIONMSGREQ_BODY = 20012;
    /**
     * Presence flags, one per field. setField sets a flag to true when it stores the matching
     * value, and only a true flag makes writeTo and getSerializedSize include that field. Nothing
     * in this class sets a flag back to false.
     */
    public boolean hasAddAudioCollectionMsgReq;
    public boolean hasAddFileCollectionMsgReq;
    public boolean hasAddGalleryCollectionMsgReq;
    public boolean hasAddLinkCollectionMsgReq;
    public boolean hasAddLocationCollectionMsgReq;
    public boolean hasAddRichMediaCollectionMsgReq;
    public boolean hasAddTextCollectionMsgReq;
    public boolean hasApplyDownloadFileMsgReq;
    public boolean hasDelCollectionMsgReq;
    public boolean hasExtReqHead;
    public boolean hasFastUploadResourceMsgReq;
    public boolean hasGetCollectionContentMsgReq;
    public boolean hasGetCollectionCountByCatetoryMsgReq;
    public boolean hasGetCollectionFullInfoMsgReq;
    public boolean hasGetCollectionListMsgReq;
    public boolean hasModCollectionMsgReq;
    /**
     * Total byte size from the last getSerializedSize call. -1 means it has not been computed yet,
     * and getCachedSize uses that as its cue to compute. setField does not touch this value, so it
     * reflects the fields as they were at the last computation.
     */
    private int cachedSize = -1;
    /**
     * The header and the body messages start null. Each is read only while its has-flag is true.
     */
    public VelneliaCommonMessage$ExtReqHead extReqHead = null;
    public VelneliaCommonMessage$GetCollectionListMsgReq getCollectionListMsgReq = null;
    public VelneliaCommonMessage$GetCollectionContentMsgReq getCollectionContentMsgReq = null;
    public VelneliaCommonMessage$DelCollectionMsgReq delCollectionMsgReq = null;
    public VelneliaCommonMessage$AddTextCollectionMsgReq addTextCollectionMsgReq = null;
    public VelneliaCommonMessage$AddLinkCollectionMsgReq addLinkCollectionMsgReq = null;
    public VelneliaCommonMessage$AddGalleryCollectionMsgReq addGalleryCollectionMsgReq = null;
    public VelneliaCommonMessage$AddAudioCollectionMsgReq addAudioCollectionMsgReq = null;
    public VelneliaCommonMessage$AddFileCollectionMsgReq addFileCollectionMsgReq = null;
    public VelneliaCommonMessage$AddLocationCollectionMsgReq addLocationCollectionMsgReq = null;
    public VelneliaCommonMessage$AddRichMediaCollectionMsgReq addRichMediaCollectionMsgReq = null;
    public VelneliaCommonMessage$FastUploadResourceMsgReq fastUploadResourceMsgReq = null;
    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq getCollectionCountByCatetoryMsgReq = null;
    public VelneliaCommonMessage$ModCollectionMsgReq modCollectionMsgReq = null;
    public VelneliaCommonMessage$GetCollectionFullInfoMsgReq getCollectionFullInfoMsgReq = null;
    public VelneliaCommonMessage$ApplyDownloadFileMsgReq applyDownloadFileMsgReq = null;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
        return readFrom(paramCodedInputStreamMicro);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro) throws IOException {
        // An unset field writes nothing, matching the zero bytes getSerializedSize adds for it, so
        // the cached total and the written length stay equal.
        if (this.hasExtReqHead) {
            paramCodedOutputStreamMicro.writeMessage(1, this.extReqHead);
        }
        if (this.hasGetCollectionListMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20000, this.getCollectionListMsgReq);
        }
        if (this.hasGetCollectionContentMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20001, this.getCollectionContentMsgReq);
        }
        if (this.hasDelCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20002, this.delCollectionMsgReq);
        }
        if (this.hasAddTextCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20003, this.addTextCollectionMsgReq);
        }
        if (this.hasAddLinkCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20004, this.addLinkCollectionMsgReq);
        }
        if (this.hasAddGalleryCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20005, this.addGalleryCollectionMsgReq);
        }
        if (this.hasAddAudioCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20006, this.addAudioCollectionMsgReq);
        }
        if (this.hasAddFileCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20007, this.addFileCollectionMsgReq);
        }
        if (this.hasAddLocationCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20008, this.addLocationCollectionMsgReq);
        }
        if (this.hasAddRichMediaCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20009, this.addRichMediaCollectionMsgReq);
        }
        if (this.hasFastUploadResourceMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20010, this.fastUploadResourceMsgReq);
        }
        if (this.hasGetCollectionCountByCatetoryMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20011, this.getCollectionCountByCatetoryMsgReq);
        }
        if (this.hasModCollectionMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20012, this.modCollectionMsgReq);
        }
        if (this.hasGetCollectionFullInfoMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20013, this.getCollectionFullInfoMsgReq);
        }
        if (this.hasApplyDownloadFileMsgReq) {
            paramCodedOutputStreamMicro.writeMessage(20014, this.applyDownloadFileMsgReq);
        }
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            // This will populate cache as well
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int serializeSize = 0;

        if (this.hasExtReqHead) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(1, this.extReqHead);
        }
        // Field numbers 20000 to 20014 give tags 160002 to 160114. Each lies above 16383 and below
        // 2097152, so each needs three varint bytes.
        if (this.hasGetCollectionListMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20000, this.getCollectionListMsgReq);
        }
        if (this.hasGetCollectionContentMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20001, this.getCollectionContentMsgReq);
        }
        if (this.hasDelCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20002, this.delCollectionMsgReq);
        }
        if (this.hasAddTextCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20003, this.addTextCollectionMsgReq);
        }
        if (this.hasAddLinkCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20004, this.addLinkCollectionMsgReq);
        }
        if (this.hasAddGalleryCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20005, this.addGalleryCollectionMsgReq);
        }
        if (this.hasAddAudioCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20006, this.addAudioCollectionMsgReq);
        }
        if (this.hasAddFileCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20007, this.addFileCollectionMsgReq);
        }
        if (this.hasAddLocationCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20008, this.addLocationCollectionMsgReq);
        }
        if (this.hasAddRichMediaCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20009, this.addRichMediaCollectionMsgReq);
        }
        if (this.hasFastUploadResourceMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20010, this.fastUploadResourceMsgReq);
        }
        if (this.hasGetCollectionCountByCatetoryMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20011, this.getCollectionCountByCatetoryMsgReq);
        }
        if (this.hasModCollectionMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20012, this.modCollectionMsgReq);
        }
        if (this.hasGetCollectionFullInfoMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20013, this.getCollectionFullInfoMsgReq);
        }
        if (this.hasApplyDownloadFileMsgReq) {
            serializeSize += CodedOutputStreamMicro.computeMessageSize(20014, this.applyDownloadFileMsgReq);
        }

        // Storing the total lets getCachedSize return it without walking the fields again.
        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    /**
     * Loops on readTag until it returns 0 at the end of input. For each known tag it builds a
     * fresh nested message, fills it with readMessage and stores it through setField. If a field
     * appears twice in the input, it ends up holding the last occurrence, because setField
     * overwrites. Returns this for chaining.
     */
    public VelneliaCommonMessage$ReqMsgBody readFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus wire type 2 for
            // length-delimited data. Field 1 gives 8 + 2 = 0x0A, and field 20000 gives 160000 + 2
            // = 160002 = 0x27102. Each case label below follows this rule.
            int i = paramCodedInputStreamMicro.readTag();
            switch (i) {
                // Unrecognized tags go to parseUnknownField. When it returns true, reading
                // continues with the next tag. Otherwise control falls through to case 0 and the
                // method returns with whatever fields have been read so far.
                default:
                    if (parseUnknownField(paramCodedInputStreamMicro, i)) {
                        break;
                    }
                // Fall through
                case 0:
                    return this;
                case 0xA:
                    // The message is fully parsed before setField runs. If readMessage throws
                    // IOException, the field keeps whatever value it held before this occurrence.
                    VelneliaCommonMessage$ExtReqHead localExtReqHead = new VelneliaCommonMessage$ExtReqHead();
                    paramCodedInputStreamMicro.readMessage(localExtReqHead);
                    setField(1, localExtReqHead);
                    break;
                case 0x27102:
                    // Body cases all follow the same pattern: tag (N << 3) | 2 maps to field N.
                    // Each case ends in break so the loop reads the next tag.
                    VelneliaCommonMessage$GetCollectionListMsgReq localGetCollectionListMsgReq = new VelneliaCommonMessage$GetCollectionListMsgReq();

                    paramCodedInputStreamMicro.readMessage(localGetCollectionListMsgReq);
                    setField(20000, localGetCollectionListMsgReq);
                    break;
                case 0x2710A:
                    VelneliaCommonMessage$GetCollectionContentMsgReq localGetCollectionContentMsgReq = new VelneliaCommonMessage$GetCollectionContentMsgReq();
                    paramCodedInputStreamMicro.readMessage(localGetCollectionContentMsgReq);
                    setField(20001, localGetCollectionContentMsgReq);
                    break;
                case 0x27112:
                    VelneliaCommonMessage$DelCollectionMsgReq localDelCollectionMsgReq = new VelneliaCommonMessage$DelCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localDelCollectionMsgReq);
                    setField(20002, localDelCollectionMsgReq);
                    break;
                case 0x2711A:
                    VelneliaCommonMessage$AddTextCollectionMsgReq localAddTextCollectionMsgReq = new VelneliaCommonMessage$AddTextCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddTextCollectionMsgReq);
                    setField(20003, localAddTextCollectionMsgReq);
                    break;
                case 0x27122:
                    VelneliaCommonMessage$AddLinkCollectionMsgReq localAddLinkCollectionMsgReq = new VelneliaCommonMessage$AddLinkCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddLinkCollectionMsgReq);
                    setField(20004, localAddLinkCollectionMsgReq);
                    break;
                case 0x2712A:
                    VelneliaCommonMessage$AddGalleryCollectionMsgReq localAddGalleryCollectionMsgReq = new VelneliaCommonMessage$AddGalleryCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddGalleryCollectionMsgReq);
                    setField(20005, localAddGalleryCollectionMsgReq);
                    break;
                case 0x27132:
                    VelneliaCommonMessage$AddAudioCollectionMsgReq localAddAudioCollectionMsgReq = new VelneliaCommonMessage$AddAudioCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddAudioCollectionMsgReq);
                    setField(20006, localAddAudioCollectionMsgReq);
                    break;
                case 0x2713A:
                    VelneliaCommonMessage$AddFileCollectionMsgReq localAddFileCollectionMsgReq = new VelneliaCommonMessage$AddFileCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddFileCollectionMsgReq);
                    setField(20007, localAddFileCollectionMsgReq);
                    break;
                case 0x27142:
                    VelneliaCommonMessage$AddLocationCollectionMsgReq localAddLocationCollectionMsgReq = new VelneliaCommonMessage$AddLocationCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddLocationCollectionMsgReq);
                    setField(20008, localAddLocationCollectionMsgReq);
                    break;
                case 0x2714A:
                    VelneliaCommonMessage$AddRichMediaCollectionMsgReq localAddRichMediaCollectionMsgReq = new VelneliaCommonMessage$AddRichMediaCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localAddRichMediaCollectionMsgReq);
                    setField(20009, localAddRichMediaCollectionMsgReq);
                    break;
                case 0x27152:
                    VelneliaCommonMessage$FastUploadResourceMsgReq localFastUploadResourceMsgReq = new VelneliaCommonMessage$FastUploadResourceMsgReq();
                    paramCodedInputStreamMicro.readMessage(localFastUploadResourceMsgReq);
                    setField(20010, localFastUploadResourceMsgReq);
                    break;
                case 0x2715A:
                    VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq localGetCollectionCountByCatetoryMsgReq = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq();
                    paramCodedInputStreamMicro.readMessage(localGetCollectionCountByCatetoryMsgReq);
                    setField(20011, localGetCollectionCountByCatetoryMsgReq);
                    break;
                case 0x27162:
                    VelneliaCommonMessage$ModCollectionMsgReq localModCollectionMsgReq = new VelneliaCommonMessage$ModCollectionMsgReq();
                    paramCodedInputStreamMicro.readMessage(localModCollectionMsgReq);
                    setField(20012, localModCollectionMsgReq);
                    break;
                case 0x2716A:
                    VelneliaCommonMessage$GetCollectionFullInfoMsgReq localGetCollectionFullInfoMsgReq = new VelneliaCommonMessage$GetCollectionFullInfoMsgReq();
                    paramCodedInputStreamMicro.readMessage(localGetCollectionFullInfoMsgReq);
                    setField(20013, localGetCollectionFullInfoMsgReq);
                    break;
                // As the last case this needs no break: the switch ends and the while loop reads
                // the next tag.
                case 0x27172:
                    VelneliaCommonMessage$ApplyDownloadFileMsgReq localApplyDownloadFileMsgReq = new VelneliaCommonMessage$ApplyDownloadFileMsgReq();
                    paramCodedInputStreamMicro.readMessage(localApplyDownloadFileMsgReq);
                    setField(20014, localApplyDownloadFileMsgReq);
            }
        }
    }

    /**
     * Stores a value by field number. It raises the field's has-flag and casts the value to that
     * field's message type, so a value of the wrong type throws ClassCastException. A number
     * outside the sixteen cases changes nothing. Returns this so calls can chain.
     */
    public VelneliaCommonMessage$ReqMsgBody setField(int paramInt, Object paramObject) {
        switch (paramInt) {
            case 1:
                this.hasExtReqHead = true;
                this.extReqHead = ((VelneliaCommonMessage$ExtReqHead) paramObject);
                break;
            case 20000:
                this.hasGetCollectionListMsgReq = true;
                this.getCollectionListMsgReq = ((VelneliaCommonMessage$GetCollectionListMsgReq) paramObject);
                break;
            case 20001:
                this.hasGetCollectionContentMsgReq = true;
                this.getCollectionContentMsgReq = ((VelneliaCommonMessage$GetCollectionContentMsgReq) paramObject);
                break;
            case 20002:
                this.hasDelCollectionMsgReq = true;
                this.delCollectionMsgReq = ((VelneliaCommonMessage$DelCollectionMsgReq) paramObject);
                break;
            case 20003:
                this.hasAddTextCollectionMsgReq = true;
                this.addTextCollectionMsgReq = ((VelneliaCommonMessage$AddTextCollectionMsgReq) paramObject);
                break;
            case 20004:
                this.hasAddLinkCollectionMsgReq = true;
                this.addLinkCollectionMsgReq = ((VelneliaCommonMessage$AddLinkCollectionMsgReq) paramObject);
                break;
            case 20005:
                this.hasAddGalleryCollectionMsgReq = true;
                this.addGalleryCollectionMsgReq = ((VelneliaCommonMessage$AddGalleryCollectionMsgReq) paramObject);
                break;
            case 20006:
                this.hasAddAudioCollectionMsgReq = true;
                this.addAudioCollectionMsgReq = ((VelneliaCommonMessage$AddAudioCollectionMsgReq) paramObject);
                break;
            case 20007:
                this.hasAddFileCollectionMsgReq = true;
                this.addFileCollectionMsgReq = ((VelneliaCommonMessage$AddFileCollectionMsgReq) paramObject);
                break;
            case 20008:
                this.hasAddLocationCollectionMsgReq = true;
                this.addLocationCollectionMsgReq = ((VelneliaCommonMessage$AddLocationCollectionMsgReq) paramObject);
                break;
            case 20009:
                this.hasAddRichMediaCollectionMsgReq = true;
                this.addRichMediaCollectionMsgReq = ((VelneliaCommonMessage$AddRichMediaCollectionMsgReq) paramObject);
                break;
            case 20010:
                this.hasFastUploadResourceMsgReq = true;
                this.fastUploadResourceMsgReq = ((VelneliaCommonMessage$FastUploadResourceMsgReq) paramObject);
                break;
            case 20011:
                this.hasGetCollectionCountByCatetoryMsgReq = true;
                this.getCollectionCountByCatetoryMsgReq = ((VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq) paramObject);
                break;
            case 20012:
                this.hasModCollectionMsgReq = true;
                this.modCollectionMsgReq = ((VelneliaCommonMessage$ModCollectionMsgReq) paramObject);
                break;
            case 20013:
                this.hasGetCollectionFullInfoMsgReq = true;
                this.getCollectionFullInfoMsgReq = ((VelneliaCommonMessage$GetCollectionFullInfoMsgReq) paramObject);
                break;
            case 20014:
                this.hasApplyDownloadFileMsgReq = true;
                this.applyDownloadFileMsgReq = ((VelneliaCommonMessage$ApplyDownloadFileMsgReq) paramObject);
        }
        return this;
    }
}
