/*
 * Encodes and decodes a request body: an optional header in field 1 and up to fifteen optional
 * request sub-messages in fields 20000 through 20014. Each field is held as a public object plus a
 * has-flag. Callers fill fields through setField, which sets the object and its flag together.
 * getSerializedSize then sums the encoded size of every flagged field and caches it, and writeTo
 * emits the same flagged fields in ascending field order. readFrom, reached through mergeFrom,
 * reads tags until the stream ends and routes each known sub-message through setField; nothing
 * limits how many request fields are set at once.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ReqMsgBody extends MessageMicro {
    /**
     * Field numbers used on the wire, matching the numbers passed to writeMessage,
     * computeMessageSize and setField below. readFrom's case labels are these numbers shifted left
     * three bits with wire type 2 added, so F_GETCOLLECTIONLISTMSGREQ_BODY = 20000 becomes tag
     * 0x27102.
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
     * The header has the only small number, so its tag 0xA fits in one byte. Every request field
     * from 20000 up needs a three-byte tag varint, since 160002 through 160114 lie between 16384
     * and 2097152.
     */
    public static final int F_EXT_REQ_HEAD = 1;
    public static final int F_FASTUPLOADRESOURCEMSGREQ_BODY = 20010;
    public static final int F_GETCOLLECTIONCONTENTMSGREQ_BODY = 20001;
    public static final int F_GETCOLLECTIONCOUNTBYCATETORYMSGREQ_BODY = 20011;
    public static final int F_GETCOLLECTIONFULLINFOMSGREQ_BODY = 20013;
    public static final int F_GETCOLLECTIONLISTMSGREQ_BODY = 20000;
    public static final int F_MODCOLLECTIONMSGREQ_BODY = 20012;
    /**
     * Each has-flag decides whether its field is written and counted. An object assigned to a
     * field without its flag is ignored by writeTo and getSerializedSize; setField sets both at
     * once.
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
     * Holds the last result of getSerializedSize, with -1 meaning not yet computed. It is not
     * reset when fields change, so getSerializedSize must run again after edits for getCachedSize
     * to be current.
     */
    private int cachedSize = -1;
    /**
     * The sub-message fields start null and stay so until setField or readFrom fills them; their
     * has-flags stay false meanwhile.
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

    /**
     * Parses into this same instance. Fields found in the stream overwrite the matching fields,
     * and fields absent from the stream keep their current values and flags.
     */
    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    /**
     * Emits flagged fields in ascending field number, header first. The checks here must stay in
     * step with getSerializedSize: a field written here but not counted there, or the reverse,
     * makes the cached size disagree with the bytes produced.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasExtReqHead) {
            output.writeMessage(1, this.extReqHead);
        }
        if (this.hasGetCollectionListMsgReq) {
            output.writeMessage(20000, this.getCollectionListMsgReq);
        }
        if (this.hasGetCollectionContentMsgReq) {
            output.writeMessage(20001, this.getCollectionContentMsgReq);
        }
        if (this.hasDelCollectionMsgReq) {
            output.writeMessage(20002, this.delCollectionMsgReq);
        }
        if (this.hasAddTextCollectionMsgReq) {
            output.writeMessage(20003, this.addTextCollectionMsgReq);
        }
        if (this.hasAddLinkCollectionMsgReq) {
            output.writeMessage(20004, this.addLinkCollectionMsgReq);
        }
        if (this.hasAddGalleryCollectionMsgReq) {
            output.writeMessage(20005, this.addGalleryCollectionMsgReq);
        }
        if (this.hasAddAudioCollectionMsgReq) {
            output.writeMessage(20006, this.addAudioCollectionMsgReq);
        }
        if (this.hasAddFileCollectionMsgReq) {
            output.writeMessage(20007, this.addFileCollectionMsgReq);
        }
        if (this.hasAddLocationCollectionMsgReq) {
            output.writeMessage(20008, this.addLocationCollectionMsgReq);
        }
        if (this.hasAddRichMediaCollectionMsgReq) {
            output.writeMessage(20009, this.addRichMediaCollectionMsgReq);
        }
        if (this.hasFastUploadResourceMsgReq) {
            output.writeMessage(20010, this.fastUploadResourceMsgReq);
        }
        if (this.hasGetCollectionCountByCatetoryMsgReq) {
            output.writeMessage(20011, this.getCollectionCountByCatetoryMsgReq);
        }
        if (this.hasModCollectionMsgReq) {
            output.writeMessage(20012, this.modCollectionMsgReq);
        }
        if (this.hasGetCollectionFullInfoMsgReq) {
            output.writeMessage(20013, this.getCollectionFullInfoMsgReq);
        }
        if (this.hasApplyDownloadFileMsgReq) {
            output.writeMessage(20014, this.applyDownloadFileMsgReq);
        }
    }

    /**
     * Computes only while cachedSize is negative, that is before the first getSerializedSize call.
     * After that it returns the stored number without looking at the fields.
     */
    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            // This will populate cache as well
            getSerializedSize();
        }
        return cachedSize;
    }

    /**
     * Recomputes from scratch on every call by adding computeMessageSize for each flagged field,
     * then stores the total in cachedSize. A body with no flags set sizes to 0, and writeTo writes
     * nothing for it.
     */
    @Override
    public int getSerializedSize() {
        int serializeSize = 0;

        if (this.hasExtReqHead) {
            // The header costs one tag byte plus its length varint plus its body; for a 10-byte
            // header that is 1 + 1 + 10 = 12 bytes.
            serializeSize += CodedOutputStreamMicro.computeMessageSize(1, this.extReqHead);
        }
        if (this.hasGetCollectionListMsgReq) {
            // Each request field costs three tag bytes plus its length varint plus its body. A
            // 200-byte list request adds 3 + 2 + 200 = 205 bytes, because 200 is at least 128 and
            // so needs two varint bytes.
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

        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    /**
     * Reads tags until readTag returns 0, which marks the end of the input or of the enclosing
     * length-limited message. Each known tag creates a fresh sub-message, fills it with
     * readMessage and stores it through setField. A field that appears twice ends with the second
     * copy; the first is dropped, not merged.
     */
    public VelneliaCommonMessage$ReqMsgBody readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    // Unrecognized tags go to parseUnknownField. When it returns true the loop
                    // reads the next tag; when it returns false, control falls into case 0 and
                    // parsing stops with the fields read so far.
                    if (parseUnknownField(input, tag)) {
                        break;
                    }
                // Fall through
                case 0:
                    return this;
                // Tag 0xA is field 1 (1 << 3 = 8) with wire type 2 for a length-delimited message.
                case 0xA:
                    VelneliaCommonMessage$ExtReqHead head = new VelneliaCommonMessage$ExtReqHead();
                    input.readMessage(head);
                    // Going through setField rather than assigning directly keeps the has-flag
                    // set, so the parsed header is written back out by writeTo.
                    setField(1, head);
                    break;
                // 0x27102 = 160002 = 20000 << 3 | 2. Each following case adds 8 to the tag, which
                // is one more field number, up to 0x27172 for field 20014.
                case 0x27102:
                    VelneliaCommonMessage$GetCollectionListMsgReq getCollectionListReq = new VelneliaCommonMessage$GetCollectionListMsgReq();

                    // readMessage reads the length prefix and limits the sub-message's parse to
                    // that many bytes. Its own read loop therefore ends at its boundary rather
                    // than at the end of the outer input.
                    input.readMessage(getCollectionListReq);
                    setField(20000, getCollectionListReq);
                    break;
                case 0x2710A:
                    VelneliaCommonMessage$GetCollectionContentMsgReq getCollectionContentReq = new VelneliaCommonMessage$GetCollectionContentMsgReq();
                    input.readMessage(getCollectionContentReq);
                    setField(20001, getCollectionContentReq);
                    break;
                case 0x27112:
                    VelneliaCommonMessage$DelCollectionMsgReq delCollectionReq = new VelneliaCommonMessage$DelCollectionMsgReq();
                    input.readMessage(delCollectionReq);
                    setField(20002, delCollectionReq);
                    break;
                case 0x2711A:
                    VelneliaCommonMessage$AddTextCollectionMsgReq addTextCollectionReq = new VelneliaCommonMessage$AddTextCollectionMsgReq();
                    input.readMessage(addTextCollectionReq);
                    setField(20003, addTextCollectionReq);
                    break;
                case 0x27122:
                    VelneliaCommonMessage$AddLinkCollectionMsgReq addLinkCollectionReq = new VelneliaCommonMessage$AddLinkCollectionMsgReq();
                    input.readMessage(addLinkCollectionReq);
                    setField(20004, addLinkCollectionReq);
                    break;
                case 0x2712A:
                    VelneliaCommonMessage$AddGalleryCollectionMsgReq addGalleryCollectionReq = new VelneliaCommonMessage$AddGalleryCollectionMsgReq();
                    input.readMessage(addGalleryCollectionReq);
                    setField(20005, addGalleryCollectionReq);
                    break;
                case 0x27132:
                    VelneliaCommonMessage$AddAudioCollectionMsgReq addAudioCollectionReq = new VelneliaCommonMessage$AddAudioCollectionMsgReq();
                    input.readMessage(addAudioCollectionReq);
                    setField(20006, addAudioCollectionReq);
                    break;
                case 0x2713A:
                    VelneliaCommonMessage$AddFileCollectionMsgReq addFileCollectionReq = new VelneliaCommonMessage$AddFileCollectionMsgReq();
                    input.readMessage(addFileCollectionReq);
                    setField(20007, addFileCollectionReq);
                    break;
                case 0x27142:
                    VelneliaCommonMessage$AddLocationCollectionMsgReq addLocationCollectionReq = new VelneliaCommonMessage$AddLocationCollectionMsgReq();
                    input.readMessage(addLocationCollectionReq);
                    setField(20008, addLocationCollectionReq);
                    break;
                case 0x2714A:
                    VelneliaCommonMessage$AddRichMediaCollectionMsgReq addRichMediaCollectionReq = new VelneliaCommonMessage$AddRichMediaCollectionMsgReq();
                    input.readMessage(addRichMediaCollectionReq);
                    setField(20009, addRichMediaCollectionReq);
                    break;
                case 0x27152:
                    VelneliaCommonMessage$FastUploadResourceMsgReq fastUploadResourceReq = new VelneliaCommonMessage$FastUploadResourceMsgReq();
                    input.readMessage(fastUploadResourceReq);
                    setField(20010, fastUploadResourceReq);
                    break;
                case 0x2715A:
                    VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq getCollectionCountByCatetoryReq = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq();
                    input.readMessage(getCollectionCountByCatetoryReq);
                    setField(20011, getCollectionCountByCatetoryReq);
                    break;
                case 0x27162:
                    VelneliaCommonMessage$ModCollectionMsgReq modCollectionReq = new VelneliaCommonMessage$ModCollectionMsgReq();
                    input.readMessage(modCollectionReq);
                    setField(20012, modCollectionReq);
                    break;
                case 0x2716A:
                    VelneliaCommonMessage$GetCollectionFullInfoMsgReq getCollectionFullInfoReq = new VelneliaCommonMessage$GetCollectionFullInfoMsgReq();
                    input.readMessage(getCollectionFullInfoReq);
                    setField(20013, getCollectionFullInfoReq);
                    break;
                // The last case has no break; the switch ends here anyway and the while loop reads
                // the next tag.
                case 0x27172:
                    VelneliaCommonMessage$ApplyDownloadFileMsgReq applyDownloadFileReq = new VelneliaCommonMessage$ApplyDownloadFileMsgReq();
                    input.readMessage(applyDownloadFileReq);
                    setField(20014, applyDownloadFileReq);
            }
        }
    }

    /**
     * Stores a field by number, setting its has-flag and casting the value to that field's message
     * type; the cast throws ClassCastException for an object of another type. A number not listed,
     * for example 2, changes nothing and still returns this.
     */
    public VelneliaCommonMessage$ReqMsgBody setField(int number, Object value) {
        switch (number) {
            case 1:
                this.hasExtReqHead = true;
                this.extReqHead = ((VelneliaCommonMessage$ExtReqHead) value);
                break;
            case 20000:
                this.hasGetCollectionListMsgReq = true;
                this.getCollectionListMsgReq = ((VelneliaCommonMessage$GetCollectionListMsgReq) value);
                break;
            case 20001:
                this.hasGetCollectionContentMsgReq = true;
                this.getCollectionContentMsgReq = ((VelneliaCommonMessage$GetCollectionContentMsgReq) value);
                break;
            case 20002:
                this.hasDelCollectionMsgReq = true;
                this.delCollectionMsgReq = ((VelneliaCommonMessage$DelCollectionMsgReq) value);
                break;
            case 20003:
                this.hasAddTextCollectionMsgReq = true;
                this.addTextCollectionMsgReq = ((VelneliaCommonMessage$AddTextCollectionMsgReq) value);
                break;
            case 20004:
                this.hasAddLinkCollectionMsgReq = true;
                this.addLinkCollectionMsgReq = ((VelneliaCommonMessage$AddLinkCollectionMsgReq) value);
                break;
            case 20005:
                this.hasAddGalleryCollectionMsgReq = true;
                this.addGalleryCollectionMsgReq = ((VelneliaCommonMessage$AddGalleryCollectionMsgReq) value);
                break;
            case 20006:
                this.hasAddAudioCollectionMsgReq = true;
                this.addAudioCollectionMsgReq = ((VelneliaCommonMessage$AddAudioCollectionMsgReq) value);
                break;
            case 20007:
                this.hasAddFileCollectionMsgReq = true;
                this.addFileCollectionMsgReq = ((VelneliaCommonMessage$AddFileCollectionMsgReq) value);
                break;
            case 20008:
                this.hasAddLocationCollectionMsgReq = true;
                this.addLocationCollectionMsgReq = ((VelneliaCommonMessage$AddLocationCollectionMsgReq) value);
                break;
            case 20009:
                this.hasAddRichMediaCollectionMsgReq = true;
                this.addRichMediaCollectionMsgReq = ((VelneliaCommonMessage$AddRichMediaCollectionMsgReq) value);
                break;
            case 20010:
                this.hasFastUploadResourceMsgReq = true;
                this.fastUploadResourceMsgReq = ((VelneliaCommonMessage$FastUploadResourceMsgReq) value);
                break;
            case 20011:
                this.hasGetCollectionCountByCatetoryMsgReq = true;
                this.getCollectionCountByCatetoryMsgReq = ((VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq) value);
                break;
            case 20012:
                this.hasModCollectionMsgReq = true;
                this.modCollectionMsgReq = ((VelneliaCommonMessage$ModCollectionMsgReq) value);
                break;
            case 20013:
                this.hasGetCollectionFullInfoMsgReq = true;
                this.getCollectionFullInfoMsgReq = ((VelneliaCommonMessage$GetCollectionFullInfoMsgReq) value);
                break;
            case 20014:
                this.hasApplyDownloadFileMsgReq = true;
                this.applyDownloadFileMsgReq = ((VelneliaCommonMessage$ApplyDownloadFileMsgReq) value);
        }
        // Returning this lets calls be chained, as in setField(1, head).setField(20000, req).
        return this;
    }
}
