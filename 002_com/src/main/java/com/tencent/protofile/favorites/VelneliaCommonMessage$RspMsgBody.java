/*
 * Holds one response body made of up to fifteen optional sub-responses, each stored as a nested
 * message under its own field number from 20000 to 20014. readFrom, reached through mergeFrom,
 * reads tags in a loop and hands each decoded sub-message to setFieldValue, which stores it and
 * raises its has-flag. writeTo and getSerializedSize then walk the same fields in ascending number
 * order and include only those whose flag is set. getSerializedSize also records the total in
 * memoizedSize so that getCachedSize can return it. Nothing makes the fields exclusive, so several
 * sub-responses can be present together.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final
class VelneliaCommonMessage$RspMsgBody extends MessageMicro {
    /**
     * Field numbers for the sub-responses. The methods below use the same numbers as literals
     * rather than these constants, so editing a constant alone does not change what this class
     * reads or writes.
     */
    public static final int F_ADDAUDIOCOLLECTIONMSGRSP_BODY = 20006;
    public static final int F_ADDFILECOLLECTIONMSGRSP_BODY = 20007;
    public static final int F_ADDGALLERYCOLLECTIONMSGRSP_BODY = 20005;
    public static final int F_ADDLINKCOLLECTIONMSGRSP_BODY = 20004;
    public static final int F_ADDLOCATIONCOLLECTIONMSGRSP_BODY = 20008;
    public static final int F_ADDRICHMEDIACOLLECTIONMSGRSP_BODY = 20009;
    public static final int F_ADDTEXTCOLLECTIONMSGRSP_BODY = 20003;
    public static final int F_APPLYDOWNLOADFILEMSGRSP_BODY = 20014;
    public static final int F_DELCOLLECTIONMSGRSP_BODY = 20002;
    public static final int F_FASTUPLOADRESOURCEMSGRSP_BODY = 20010;
    public static final int F_GETCOLLECTIONCONTENTMSGRSP_BODY = 20001;
    public static final int F_GETCOLLECTIONCOUNTBYCATETORYMSGRSP_BODY = 20011;
    public static final int F_GETCOLLECTIONFULLINFOMSGRSP_BODY = 20013;
    public static final int F_GETCOLLECTIONLISTMSGRSP_BODY = 20000;
    public static final int F_MODCOLLECTIONMSGRSP_BODY = 20012;
    /**
     * Presence flags, one per sub-response. writeTo and getSerializedSize test only these, never
     * the reference itself, and setFieldValue is the only method here that changes one, always to
     * true.
     */
    public boolean hasCollectionList;
    public boolean hasCollectionContent;
    public boolean hasDelCollection;
    public boolean hasAddTextCollection;
    public boolean hasAddLinkCollection;
    public boolean hasAddGalleryCollection;
    public boolean hasAddAudioCollection;
    public boolean hasAddFileCollection;
    public boolean hasAddLocationCollection;
    public boolean hasAddRichMediaCollection;
    public boolean hasFastUploadResource;
    public boolean hasCollectionCountByCatetory;
    public boolean hasModCollection;
    public boolean hasCollectionFullInfo;
    public boolean hasApplyDownloadFile;
    /**
     * Sub-response messages stay null until setFieldValue stores a value: collectionContent and
     * collectionList are nulled explicitly, and the rest are null by Java default. Raise a flag
     * only together with its field, as setFieldValue does, because the flag alone decides whether
     * the field is written.
     */
    public VelneliaCommonMessage$AddAudioCollectionMsgRsp addAudioCollection;
    public VelneliaCommonMessage$AddFileCollectionMsgRsp addFileCollection;
    public VelneliaCommonMessage$AddGalleryCollectionMsgRsp addGalleryCollection;
    public VelneliaCommonMessage$AddLinkCollectionMsgRsp addLinkCollection;
    public VelneliaCommonMessage$AddLocationCollectionMsgRsp addLocationCollection;
    public VelneliaCommonMessage$AddRichMediaCollectionMsgRsp addRichMediaCollection;
    public VelneliaCommonMessage$AddTextCollectionMsgRsp addTextCollection;
    public VelneliaCommonMessage$ApplyDownloadFileMsgRsp applyDownloadFile;
    public VelneliaCommonMessage$DelCollectionMsgRsp delCollection;
    public VelneliaCommonMessage$FastUploadResourceMsgRsp fastUploadResource;
    public VelneliaCommonMessage$GetCollectionContentMsgRsp collectionContent = null;
    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp collectionCountByCatetory;
    public VelneliaCommonMessage$GetCollectionFullInfoMsgRsp collectionFullInfo;
    public VelneliaCommonMessage$GetCollectionListMsgRsp collectionList = null;
    /**
     * Byte size from the most recent getSerializedSize call; -1 means it has not been computed
     * yet.
     */
    private int memoizedSize = -1;
    public VelneliaCommonMessage$ModCollectionMsgRsp modCollection;

    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasCollectionList) {
            output.writeMessage(20000, this.collectionList);
        }
        if (this.hasCollectionContent) {
            output.writeMessage(20001, this.collectionContent);
        }
        if (this.hasDelCollection) {
            output.writeMessage(20002, this.delCollection);
        }
        if (this.hasAddTextCollection) {
            output.writeMessage(20003, this.addTextCollection);
        }
        if (this.hasAddLinkCollection) {
            output.writeMessage(20004, this.addLinkCollection);
        }
        if (this.hasAddGalleryCollection) {
            output.writeMessage(20005, this.addGalleryCollection);
        }
        if (this.hasAddAudioCollection) {
            output.writeMessage(20006, this.addAudioCollection);
        }
        if (this.hasAddFileCollection) {
            output.writeMessage(20007, this.addFileCollection);
        }
        if (this.hasAddLocationCollection) {
            output.writeMessage(20008, this.addLocationCollection);
        }
        if (this.hasAddRichMediaCollection) {
            output.writeMessage(20009, this.addRichMediaCollection);
        }
        if (this.hasFastUploadResource) {
            output.writeMessage(20010, this.fastUploadResource);
        }
        if (this.hasCollectionCountByCatetory) {
            output.writeMessage(20011, this.collectionCountByCatetory);
        }
        if (this.hasModCollection) {
            output.writeMessage(20012, this.modCollection);
        }
        if (this.hasCollectionFullInfo) {
            output.writeMessage(20013, this.collectionFullInfo);
        }
        // Last field written. Adding a sub-response needs matching branches here, in
        // getSerializedSize, in readFrom and in setFieldValue.
        if (this.hasApplyDownloadFile) {
            output.writeMessage(20014, this.applyDownloadFile);
        }
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getCachedSize() {
        if (this.memoizedSize < 0) {
            // Called for its side effect of filling memoizedSize; the returned value is discarded.
            getSerializedSize();
        }
        return this.memoizedSize;
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getSerializedSize() {
        int i = 0;
        if (this.hasCollectionList) {
            // The first term assigns rather than adds, which gives the same result because i is
            // still 0 here.
            i = 0 + CodedOutputStreamMicro.computeMessageSize(20000, this.collectionList);
        }
        if (this.hasCollectionContent) {
            i += CodedOutputStreamMicro.computeMessageSize(20001, this.collectionContent);
        }
        if (this.hasDelCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20002, this.delCollection);
        }
        if (this.hasAddTextCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20003, this.addTextCollection);
        }
        if (this.hasAddLinkCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20004, this.addLinkCollection);
        }
        if (this.hasAddGalleryCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20005, this.addGalleryCollection);
        }
        if (this.hasAddAudioCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20006, this.addAudioCollection);
        }
        if (this.hasAddFileCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20007, this.addFileCollection);
        }
        if (this.hasAddLocationCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20008, this.addLocationCollection);
        }
        if (this.hasAddRichMediaCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20009, this.addRichMediaCollection);
        }
        if (this.hasFastUploadResource) {
            i += CodedOutputStreamMicro.computeMessageSize(20010, this.fastUploadResource);
        }
        if (this.hasCollectionCountByCatetory) {
            i += CodedOutputStreamMicro.computeMessageSize(20011, this.collectionCountByCatetory);
        }
        if (this.hasModCollection) {
            i += CodedOutputStreamMicro.computeMessageSize(20012, this.modCollection);
        }
        if (this.hasCollectionFullInfo) {
            i += CodedOutputStreamMicro.computeMessageSize(20013, this.collectionFullInfo);
        }
        if (this.hasApplyDownloadFile) {
            i += CodedOutputStreamMicro.computeMessageSize(20014, this.applyDownloadFile);
        }
        // Storing the total here is what getCachedSize relies on.
        this.memoizedSize = i;
        return i;
    }

    /**
     * Reads tags until the input ends or an unknown field cannot be parsed. Each known tag is
     * decoded into a fresh sub-message and stored through setFieldValue, and the method returns
     * this for chaining.
     */
    public VelneliaCommonMessage$RspMsgBody readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the loop normally.
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus wire type 2
                // (length-delimited): 20000 << 3 = 160000, plus 2 gives 160002. The following
                // cases step by 8 per field number.
                case 160002:
                    VelneliaCommonMessage$GetCollectionListMsgRsp localGetCollectionListMsgRsp = new VelneliaCommonMessage$GetCollectionListMsgRsp();
                    // readMessage reads the length prefix and then fills the new instance from
                    // that many bytes.
                    input.readMessage(localGetCollectionListMsgRsp);
                    // A repeated occurrence of the same field replaces the earlier sub-message
                    // rather than merging into it, because each case builds a new object.
                    setFieldValue(20000, localGetCollectionListMsgRsp);
                    break;
                case 160010:
                    VelneliaCommonMessage$GetCollectionContentMsgRsp localGetCollectionContentMsgRsp = new VelneliaCommonMessage$GetCollectionContentMsgRsp();
                    input.readMessage(localGetCollectionContentMsgRsp);
                    setFieldValue(20001, localGetCollectionContentMsgRsp);
                    break;
                case 160018:
                    VelneliaCommonMessage$DelCollectionMsgRsp localDelCollectionMsgRsp = new VelneliaCommonMessage$DelCollectionMsgRsp();
                    input.readMessage(localDelCollectionMsgRsp);
                    setFieldValue(20002, localDelCollectionMsgRsp);
                    break;
                case 160026:
                    VelneliaCommonMessage$AddTextCollectionMsgRsp localAddTextCollectionMsgRsp = new VelneliaCommonMessage$AddTextCollectionMsgRsp();
                    input.readMessage(localAddTextCollectionMsgRsp);
                    setFieldValue(20003, localAddTextCollectionMsgRsp);
                    break;
                case 160034:
                    VelneliaCommonMessage$AddLinkCollectionMsgRsp localAddLinkCollectionMsgRsp = new VelneliaCommonMessage$AddLinkCollectionMsgRsp();
                    input.readMessage(localAddLinkCollectionMsgRsp);
                    setFieldValue(20004, localAddLinkCollectionMsgRsp);
                    break;
                case 160042:
                    VelneliaCommonMessage$AddGalleryCollectionMsgRsp localAddGalleryCollectionMsgRsp = new VelneliaCommonMessage$AddGalleryCollectionMsgRsp();
                    input.readMessage(localAddGalleryCollectionMsgRsp);
                    setFieldValue(20005, localAddGalleryCollectionMsgRsp);
                    break;
                case 160050:
                    VelneliaCommonMessage$AddAudioCollectionMsgRsp localAddAudioCollectionMsgRsp = new VelneliaCommonMessage$AddAudioCollectionMsgRsp();
                    input.readMessage(localAddAudioCollectionMsgRsp);
                    setFieldValue(20006, localAddAudioCollectionMsgRsp);
                    break;
                case 160058:
                    VelneliaCommonMessage$AddFileCollectionMsgRsp localAddFileCollectionMsgRsp = new VelneliaCommonMessage$AddFileCollectionMsgRsp();
                    input.readMessage(localAddFileCollectionMsgRsp);
                    setFieldValue(20007, localAddFileCollectionMsgRsp);
                    break;
                case 160066:
                    VelneliaCommonMessage$AddLocationCollectionMsgRsp localAddLocationCollectionMsgRsp = new VelneliaCommonMessage$AddLocationCollectionMsgRsp();
                    input.readMessage(localAddLocationCollectionMsgRsp);
                    setFieldValue(20008, localAddLocationCollectionMsgRsp);
                    break;
                case 160074:
                    VelneliaCommonMessage$AddRichMediaCollectionMsgRsp localAddRichMediaCollectionMsgRsp = new VelneliaCommonMessage$AddRichMediaCollectionMsgRsp();
                    input.readMessage(localAddRichMediaCollectionMsgRsp);
                    setFieldValue(20009, localAddRichMediaCollectionMsgRsp);
                    break;
                case 160082:
                    VelneliaCommonMessage$FastUploadResourceMsgRsp localFastUploadResourceMsgRsp = new VelneliaCommonMessage$FastUploadResourceMsgRsp();
                    input.readMessage(localFastUploadResourceMsgRsp);
                    setFieldValue(20010, localFastUploadResourceMsgRsp);
                    break;
                case 160090:
                    VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp localGetCollectionCountByCatetoryMsgRsp = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp();
                    input.readMessage(localGetCollectionCountByCatetoryMsgRsp);
                    setFieldValue(20011, localGetCollectionCountByCatetoryMsgRsp);
                    break;
                case 160098:
                    VelneliaCommonMessage$ModCollectionMsgRsp localModCollectionMsgRsp = new VelneliaCommonMessage$ModCollectionMsgRsp();
                    input.readMessage(localModCollectionMsgRsp);
                    setFieldValue(20012, localModCollectionMsgRsp);
                    break;
                case 160106:
                    VelneliaCommonMessage$GetCollectionFullInfoMsgRsp localGetCollectionFullInfoMsgRsp = new VelneliaCommonMessage$GetCollectionFullInfoMsgRsp();
                    input.readMessage(localGetCollectionFullInfoMsgRsp);
                    setFieldValue(20013, localGetCollectionFullInfoMsgRsp);
                    break;
                // Tag 160114 = 20014 << 3 | 2, the highest field number handled here.
                case 160114:
                    VelneliaCommonMessage$ApplyDownloadFileMsgRsp localApplyDownloadFileMsgRsp = new VelneliaCommonMessage$ApplyDownloadFileMsgRsp();
                    input.readMessage(localApplyDownloadFileMsgRsp);
                    setFieldValue(20014, localApplyDownloadFileMsgRsp);
                    break;
                // Unknown tags go to parseUnknownField. When it returns false, parsing stops and
                // the message read so far is returned.
                default:
                    if ((parseUnknownField(input, tag))) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Stores a value by field number and raises the matching flag, leaving other fields as they
     * are. The cast throws ClassCastException if the value has the wrong type, and a number
     * outside 20000 to 20014 matches no case and changes nothing.
     */
    public VelneliaCommonMessage$RspMsgBody setFieldValue(int number, Object value) {
        switch (number) {
            case 20000:
                // The flag is raised before the cast, so a wrongly typed value leaves this flag
                // true and the old field value in place when the exception is thrown.
                this.hasCollectionList = true;
                this.collectionList = ((VelneliaCommonMessage$GetCollectionListMsgRsp) value);
                break;
            case 20001:
                this.hasCollectionContent = true;
                this.collectionContent = ((VelneliaCommonMessage$GetCollectionContentMsgRsp) value);
                break;
            case 20002:
                this.hasDelCollection = true;
                this.delCollection = ((VelneliaCommonMessage$DelCollectionMsgRsp) value);
                break;
            case 20003:
                this.hasAddTextCollection = true;
                this.addTextCollection = ((VelneliaCommonMessage$AddTextCollectionMsgRsp) value);
                break;
            case 20004:
                this.hasAddLinkCollection = true;
                this.addLinkCollection = ((VelneliaCommonMessage$AddLinkCollectionMsgRsp) value);
                break;
            case 20005:
                this.hasAddGalleryCollection = true;
                this.addGalleryCollection = ((VelneliaCommonMessage$AddGalleryCollectionMsgRsp) value);
                break;
            case 20006:
                this.hasAddAudioCollection = true;
                this.addAudioCollection = ((VelneliaCommonMessage$AddAudioCollectionMsgRsp) value);
                break;
            case 20007:
                this.hasAddFileCollection = true;
                this.addFileCollection = ((VelneliaCommonMessage$AddFileCollectionMsgRsp) value);
                break;
            case 20008:
                this.hasAddLocationCollection = true;
                this.addLocationCollection = ((VelneliaCommonMessage$AddLocationCollectionMsgRsp) value);
                break;
            case 20009:
                this.hasAddRichMediaCollection = true;
                this.addRichMediaCollection = ((VelneliaCommonMessage$AddRichMediaCollectionMsgRsp) value);
                break;
            case 20010:
                this.hasFastUploadResource = true;
                this.fastUploadResource = ((VelneliaCommonMessage$FastUploadResourceMsgRsp) value);
                break;
            case 20011:
                this.hasCollectionCountByCatetory = true;
                this.collectionCountByCatetory = ((VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp) value);
                break;
            case 20012:
                this.hasModCollection = true;
                this.modCollection = ((VelneliaCommonMessage$ModCollectionMsgRsp) value);
                break;
            case 20013:
                this.hasCollectionFullInfo = true;
                this.collectionFullInfo = ((VelneliaCommonMessage$GetCollectionFullInfoMsgRsp) value);
                break;
            case 20014:
                this.hasApplyDownloadFile = true;
                this.applyDownloadFile = ((VelneliaCommonMessage$ApplyDownloadFileMsgRsp) value);
                break;
        }
        return this;
    }
}
