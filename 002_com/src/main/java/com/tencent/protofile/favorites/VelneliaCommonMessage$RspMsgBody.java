/*
 * Defines a protobuf-micro message that can hold up to fifteen optional nested response messages,
 * each under its own field number from 20000 to 20014. Each field pairs a public has-flag with a
 * public reference; setFieldValue sets both, and writeTo and getSerializedSize consult only the
 * flags when deciding what goes on the wire. Decoding runs through mergeFrom into readFrom, which
 * maps each wire tag to a field number, reads a fresh nested message and stores it via
 * setFieldValue. getSerializedSize caches its total in memoizedSize, which getCachedSize returns
 * and fills only while it is still negative.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Nothing in the class limits how many fields are set at once, so a decoded or built body may
 * carry several of the fifteen responses together.
 */
public final
class VelneliaCommonMessage$RspMsgBody extends MessageMicro {
    /**
     * Field-number constants; they equal the literals used in writeTo, getSerializedSize, readFrom
     * and setFieldValue, which use the numbers directly rather than these names, so renumbering a
     * field means editing each of those places as well.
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
     * Presence flags, one per field. Serialization checks only these, so a reference assigned
     * directly without raising its flag is neither written nor counted in the size; setFieldValue
     * raises the flag together with the assignment, and no method in this class clears a flag.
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
     * Nested response payloads, one per field number; each stays null until readFrom or
     * setFieldValue stores an object, and is meaningful only while its matching has-flag is true.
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
     * Cached encoded length, with -1 meaning not yet computed. Only getSerializedSize writes it;
     * setFieldValue and readFrom leave any earlier value in place.
     */
    private int memoizedSize = -1;
    public VelneliaCommonMessage$ModCollectionMsgRsp modCollection;

    /**
     * Decoding entry point required by MessageMicro; it defers entirely to readFrom and returns
     * this same instance, so fields already set stay as they are unless the input carries the same
     * field again.
     */
    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    /**
     * Emits each present field as a length-delimited nested message in ascending field-number
     * order, 20000 first and 20014 last; getSerializedSize walks the same flags in the same order,
     * so the two agree on what is written.
     */
    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // For example, with only hasDelCollection true, the output holds a single field numbered
        // 20002 and nothing else.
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
        if (this.hasApplyDownloadFile) {
            output.writeMessage(20014, this.applyDownloadFile);
        }
    }

    /**
     * Computes the length on first use only; once memoizedSize is non-negative it returns the
     * value left by the most recent getSerializedSize call without walking the fields again.
     */
    @Override // com.google.protobuf.micro.MessageMicro
    public int getCachedSize() {
        if (this.memoizedSize < 0) {
            getSerializedSize();
        }
        return this.memoizedSize;
    }

    /**
     * Sums the encoded size of every present field and stores it in memoizedSize. For each field
     * computeMessageSize counts the tag, the length prefix and the nested body; a tag such as
     * 160002 is above 16383 but below 2097152, so as a varint it takes three bytes. A body with no
     * flags set yields 0.
     */
    @Override // com.google.protobuf.micro.MessageMicro
    public int getSerializedSize() {
        int size = 0;
        if (this.hasCollectionList) {
            // Adding to 0 here is the same as assigning; every later field accumulates with +=.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(20000, this.collectionList);
        }
        if (this.hasCollectionContent) {
            size += CodedOutputStreamMicro.computeMessageSize(20001, this.collectionContent);
        }
        if (this.hasDelCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20002, this.delCollection);
        }
        if (this.hasAddTextCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20003, this.addTextCollection);
        }
        if (this.hasAddLinkCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20004, this.addLinkCollection);
        }
        if (this.hasAddGalleryCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20005, this.addGalleryCollection);
        }
        if (this.hasAddAudioCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20006, this.addAudioCollection);
        }
        if (this.hasAddFileCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20007, this.addFileCollection);
        }
        if (this.hasAddLocationCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20008, this.addLocationCollection);
        }
        if (this.hasAddRichMediaCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20009, this.addRichMediaCollection);
        }
        if (this.hasFastUploadResource) {
            size += CodedOutputStreamMicro.computeMessageSize(20010, this.fastUploadResource);
        }
        if (this.hasCollectionCountByCatetory) {
            size += CodedOutputStreamMicro.computeMessageSize(20011, this.collectionCountByCatetory);
        }
        if (this.hasModCollection) {
            size += CodedOutputStreamMicro.computeMessageSize(20012, this.modCollection);
        }
        if (this.hasCollectionFullInfo) {
            size += CodedOutputStreamMicro.computeMessageSize(20013, this.collectionFullInfo);
        }
        if (this.hasApplyDownloadFile) {
            size += CodedOutputStreamMicro.computeMessageSize(20014, this.applyDownloadFile);
        }
        // Stored so getCachedSize can return it without recomputing.
        this.memoizedSize = size;
        return size;
    }

    /**
     * Reads tags until the stream ends or an unknown field stops decoding. Each known tag is the
     * field number shifted left three bits plus wire type 2 (length-delimited): 20000 * 8 + 2
     * gives 160002, and 20014 * 8 + 2 gives 160114. A field that appears more than once ends up
     * holding its last occurrence, because each case builds a new object instead of merging into
     * the existing one.
     */
    public VelneliaCommonMessage$RspMsgBody readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // Each pass reads one tag and dispatches on its full value, wire type included.
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at the end of the input, which ends decoding with whatever
                // fields were found.
                case 0:
                    return this;
                case 160002:
                    VelneliaCommonMessage$GetCollectionListMsgRsp getCollectionListRsp = new VelneliaCommonMessage$GetCollectionListMsgRsp();
                    // readMessage consumes the length prefix and fills the fresh object; if it
                    // throws an IOException, fields stored by earlier passes of this loop remain
                    // set on this body.
                    input.readMessage(getCollectionListRsp);
                    // Storing through setFieldValue updates the flag and the reference together;
                    // every case below follows the same three steps with its own type and number.
                    setFieldValue(20000, getCollectionListRsp);
                    break;
                case 160010:
                    VelneliaCommonMessage$GetCollectionContentMsgRsp getCollectionContentRsp = new VelneliaCommonMessage$GetCollectionContentMsgRsp();
                    input.readMessage(getCollectionContentRsp);
                    setFieldValue(20001, getCollectionContentRsp);
                    break;
                case 160018:
                    VelneliaCommonMessage$DelCollectionMsgRsp delCollectionRsp = new VelneliaCommonMessage$DelCollectionMsgRsp();
                    input.readMessage(delCollectionRsp);
                    setFieldValue(20002, delCollectionRsp);
                    break;
                case 160026:
                    VelneliaCommonMessage$AddTextCollectionMsgRsp addTextCollectionRsp = new VelneliaCommonMessage$AddTextCollectionMsgRsp();
                    input.readMessage(addTextCollectionRsp);
                    setFieldValue(20003, addTextCollectionRsp);
                    break;
                case 160034:
                    VelneliaCommonMessage$AddLinkCollectionMsgRsp addLinkCollectionRsp = new VelneliaCommonMessage$AddLinkCollectionMsgRsp();
                    input.readMessage(addLinkCollectionRsp);
                    setFieldValue(20004, addLinkCollectionRsp);
                    break;
                case 160042:
                    VelneliaCommonMessage$AddGalleryCollectionMsgRsp addGalleryCollectionRsp = new VelneliaCommonMessage$AddGalleryCollectionMsgRsp();
                    input.readMessage(addGalleryCollectionRsp);
                    setFieldValue(20005, addGalleryCollectionRsp);
                    break;
                case 160050:
                    VelneliaCommonMessage$AddAudioCollectionMsgRsp addAudioCollectionRsp = new VelneliaCommonMessage$AddAudioCollectionMsgRsp();
                    input.readMessage(addAudioCollectionRsp);
                    setFieldValue(20006, addAudioCollectionRsp);
                    break;
                case 160058:
                    VelneliaCommonMessage$AddFileCollectionMsgRsp addFileCollectionRsp = new VelneliaCommonMessage$AddFileCollectionMsgRsp();
                    input.readMessage(addFileCollectionRsp);
                    setFieldValue(20007, addFileCollectionRsp);
                    break;
                case 160066:
                    VelneliaCommonMessage$AddLocationCollectionMsgRsp addLocationCollectionRsp = new VelneliaCommonMessage$AddLocationCollectionMsgRsp();
                    input.readMessage(addLocationCollectionRsp);
                    setFieldValue(20008, addLocationCollectionRsp);
                    break;
                case 160074:
                    VelneliaCommonMessage$AddRichMediaCollectionMsgRsp addRichMediaCollectionRsp = new VelneliaCommonMessage$AddRichMediaCollectionMsgRsp();
                    input.readMessage(addRichMediaCollectionRsp);
                    setFieldValue(20009, addRichMediaCollectionRsp);
                    break;
                case 160082:
                    VelneliaCommonMessage$FastUploadResourceMsgRsp fastUploadResourceRsp = new VelneliaCommonMessage$FastUploadResourceMsgRsp();
                    input.readMessage(fastUploadResourceRsp);
                    setFieldValue(20010, fastUploadResourceRsp);
                    break;
                case 160090:
                    VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp getCollectionCountByCatetoryRsp = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp();
                    input.readMessage(getCollectionCountByCatetoryRsp);
                    setFieldValue(20011, getCollectionCountByCatetoryRsp);
                    break;
                case 160098:
                    VelneliaCommonMessage$ModCollectionMsgRsp modCollectionRsp = new VelneliaCommonMessage$ModCollectionMsgRsp();
                    input.readMessage(modCollectionRsp);
                    setFieldValue(20012, modCollectionRsp);
                    break;
                case 160106:
                    VelneliaCommonMessage$GetCollectionFullInfoMsgRsp getCollectionFullInfoRsp = new VelneliaCommonMessage$GetCollectionFullInfoMsgRsp();
                    input.readMessage(getCollectionFullInfoRsp);
                    setFieldValue(20013, getCollectionFullInfoRsp);
                    break;
                case 160114:
                    VelneliaCommonMessage$ApplyDownloadFileMsgRsp applyDownloadFileRsp = new VelneliaCommonMessage$ApplyDownloadFileMsgRsp();
                    input.readMessage(applyDownloadFileRsp);
                    setFieldValue(20014, applyDownloadFileRsp);
                    break;
                // Any other tag, including a known field number arriving with a different wire
                // type, goes to parseUnknownField; a true result continues the loop with the next
                // tag.
                default:
                    if ((parseUnknownField(input, tag))) {
                        break;
                    }
                    // A false result stops decoding here and returns the body with the fields read
                    // so far.
                    return this;
            }
        }
    }

    /**
     * Stores a nested response under its field number and raises the matching flag, returning this
     * so calls can be chained. The value is cast to the class that field expects, so an object of
     * another type throws ClassCastException from the cast. A number outside 20000 to 20014
     * matches no case and leaves the object unchanged.
     */
    public VelneliaCommonMessage$RspMsgBody setFieldValue(int number, Object value) {
        switch (number) {
            case 20000:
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
