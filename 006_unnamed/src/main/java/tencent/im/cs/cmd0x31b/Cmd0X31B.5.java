package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the 0x31B message bodies. Each nested class is a protobuf-micro message whose
 * writeTo, getSerializedSize and mergeFrom must agree on field numbers and wire types.
 */
public final class Cmd0X31B {

    public static final class GetLibTypeRspBody extends MessageMicro {
        public static final int RPT_MSG_LIB_TYPE_INFO_FIELD_NUMBER = 1;

        private List<LibTypeInfo> rptMsgLibTypeInfo_ = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Returns the live backing list, not a copy. After an add it is the same ArrayList the
         * message writes from, so changes made through it go on the wire.
         */
        public List<LibTypeInfo> getRptMsgLibTypeInfoList() {
            return rptMsgLibTypeInfo_;
        }

        public int getRptMsgLibTypeInfoCount() {
            return rptMsgLibTypeInfo_.size();
        }

        public LibTypeInfo getRptMsgLibTypeInfo(int index) {
            return rptMsgLibTypeInfo_.get(index);
        }

        public GetLibTypeRspBody setRptMsgLibTypeInfo(int index, LibTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // set only works after an add has swapped in an ArrayList. On the initial empty list,
            // or with an index outside 0..size-1, it throws.
            rptMsgLibTypeInfo_.set(index, value);
            return this;
        }

        public GetLibTypeRspBody addRptMsgLibTypeInfo(LibTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The list starts as the shared immutable Collections.emptyList(), so the first add
            // swaps in a fresh ArrayList. Without this swap the add would throw
            // UnsupportedOperationException.
            if (rptMsgLibTypeInfo_.isEmpty()) {
                rptMsgLibTypeInfo_ = new ArrayList<LibTypeInfo>();
            }
            rptMsgLibTypeInfo_.add(value);
            return this;
        }

        public GetLibTypeRspBody clearRptMsgLibTypeInfo() {
            // Clearing goes back to the shared empty list instead of emptying the old ArrayList in
            // place. A list handed out earlier by the getter keeps its elements.
            rptMsgLibTypeInfo_ = Collections.emptyList();
            return this;
        }

        public final GetLibTypeRspBody clear() {
            clearRptMsgLibTypeInfo();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (LibTypeInfo libTypeInfo : getRptMsgLibTypeInfoList()) {
                output.writeMessage(1, libTypeInfo);
            }
        }

        @Override
        public int getCachedSize() {
            // A negative cachedSize means no size has been worked out since construction or
            // clear(). Any setter leaves the old value in place, so call getSerializedSize after
            // changes rather than trusting the cache.
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            for (LibTypeInfo libTypeInfo : getRptMsgLibTypeInfoList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, libTypeInfo);
            }
            // The cache is refreshed on every call, so writeMessage on a parent can later use
            // getCachedSize for the length prefix. If this store were dropped, an enclosing
            // message would have nothing cached to use.
            cachedSize = size;
            return size;
        }

        @Override
        public GetLibTypeRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // Tag = (field number << 3) | wire type. Tag 10 is field 1 with wire type 2, a
                // length-delimited sub-message.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of input, which ends the parse normally.
                    case 0:
                        return this;
                    case 10:
                        LibTypeInfo libTypeInfo = new LibTypeInfo();
                        input.readMessage(libTypeInfo);
                        // Each occurrence of field 1 appends a new element. Merging into a message
                        // that already holds entries keeps the old ones and adds the new ones
                        // after them.
                        addRptMsgLibTypeInfo(libTypeInfo);
                        break;
                    default:
                        // Unknown fields are skipped so newer senders can add fields. A false
                        // return means an end-group tag was reached, which also stops this
                        // message.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetLibTypeRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            // The byte[] overload comes from MessageMicro and returns the base type, hence the
            // cast. Malformed data raises InvalidProtocolBufferMicroException.
            return (GetLibTypeRspBody) new GetLibTypeRspBody().mergeFrom(data);
        }

        public static GetLibTypeRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetLibTypeRspBody().mergeFrom(input);
        }
    }

    /**
     * Request with three optional uint32 fields. Only fields whose has-flag is set are written, so
     * a value set to 0 is still sent, while an unset one is left out.
     */
    public static final class GetOfflineFileReqBody extends MessageMicro {
        public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
        public static final int UINT32_OFFLINE_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_OFFSET_FIELD_NUMBER = 2;

        private boolean hasUint32Number;
        private boolean hasUint32OfflineType;
        private boolean hasUint32Offset;

        private int uint32OfflineType_ = 0;
        private int uint32Offset_ = 0;
        private int uint32Number_ = 0;
        private int cachedSize = -1;

        public int getUint32OfflineType() {
            return uint32OfflineType_;
        }

        public boolean hasUint32OfflineType() {
            return hasUint32OfflineType;
        }

        /**
         * Setting raises the has-flag even for 0. This is what lets writeTo tell "sent as 0" from
         * "not sent".
         */
        public GetOfflineFileReqBody setUint32OfflineType(int value) {
            hasUint32OfflineType = true;
            uint32OfflineType_ = value;
            return this;
        }

        /**
         * Clearing both resets the value and drops the flag, so the field is left out of writeTo
         * and getSerializedSize.
         */
        public GetOfflineFileReqBody clearUint32OfflineType() {
            hasUint32OfflineType = false;
            uint32OfflineType_ = 0;
            return this;
        }

        public int getUint32Offset() {
            return uint32Offset_;
        }

        public boolean hasUint32Offset() {
            return hasUint32Offset;
        }

        public GetOfflineFileReqBody setUint32Offset(int value) {
            hasUint32Offset = true;
            uint32Offset_ = value;
            return this;
        }

        public GetOfflineFileReqBody clearUint32Offset() {
            hasUint32Offset = false;
            uint32Offset_ = 0;
            return this;
        }

        public int getUint32Number() {
            return uint32Number_;
        }

        public boolean hasUint32Number() {
            return hasUint32Number;
        }

        public GetOfflineFileReqBody setUint32Number(int value) {
            hasUint32Number = true;
            uint32Number_ = value;
            return this;
        }

        public GetOfflineFileReqBody clearUint32Number() {
            hasUint32Number = false;
            uint32Number_ = 0;
            return this;
        }

        public final GetOfflineFileReqBody clear() {
            clearUint32OfflineType();
            clearUint32Offset();
            clearUint32Number();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Field order 1, 2, 3 matches getSerializedSize. Both methods must test the same
            // has-flags, or the cached length would not match the bytes written.
            if (hasUint32OfflineType()) {
                // writeUInt32 takes a Java int. Negative values are written as their unsigned
                // 32-bit pattern, so -1 reads back as -1 through readUInt32.
                output.writeUInt32(1, getUint32OfflineType());
            }
            if (hasUint32Offset()) {
                output.writeUInt32(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                output.writeUInt32(3, getUint32Number());
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasUint32OfflineType()) {
                size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32OfflineType());
            }
            if (hasUint32Offset()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32Number());
            }
            cachedSize = size;
            return size;
        }

        @Override
        public GetOfflineFileReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint). For
                    // example, field 3 gives 3 << 3 | 0 = 24.
                    case 8:
                        // If a field repeats in the input, the last value wins, since each
                        // occurrence calls the setter again.
                        setUint32OfflineType(input.readUInt32());
                        break;
                    case 16:
                        setUint32Offset(input.readUInt32());
                        break;
                    case 24:
                        setUint32Number(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetOfflineFileReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetOfflineFileReqBody) new GetOfflineFileReqBody().mergeFrom(data);
        }

        public static GetOfflineFileReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetOfflineFileReqBody().mergeFrom(input);
        }
    }

    /**
     * Response holding two repeated file lists, fields 1 and 3, plus optional counters and limits.
     * Fields 5 and 6 are uint64, held in Java longs.
     */
    public static final class GetOfflineFileRspBody extends MessageMicro {
        public static final int RPT_MSG_RECV_OFFLINE_FILE_FIELD_NUMBER = 1;
        public static final int RPT_MSG_SEND_OFFLINE_FILE_FIELD_NUMBER = 3;
        public static final int UINT32_RECV_FILE_TOTAL_FIELD_NUMBER = 2;
        public static final int UINT32_RECV_LIST_END_FIELD_NUMBER = 7;
        public static final int UINT32_SEND_FILE_TOTAL_FIELD_NUMBER = 4;
        public static final int UINT32_SEND_LIST_END_FIELD_NUMBER = 8;
        public static final int UINT64_TOT_LIMIT_FIELD_NUMBER = 5;
        public static final int UINT64_USED_LIMIT_FIELD_NUMBER = 6;

        private boolean hasUint32RecvFileTotal;
        private boolean hasUint32RecvListEnd;
        private boolean hasUint32SendFileTotal;
        private boolean hasUint32SendListEnd;
        private boolean hasUint64TotLimit;
        private boolean hasUint64UsedLimit;

        /**
         * The receive list and the send list each start on the shared empty list and get their own
         * ArrayList on first add. The two never share storage.
         */
        private List<OfflineFileInfo> rptMsgRecvOfflineFile_ = Collections.emptyList();
        private int uint32RecvFileTotal_ = 0;
        private List<OfflineFileInfo> rptMsgSendOfflineFile_ = Collections.emptyList();
        private int uint32SendFileTotal_ = 0;
        private long uint64TotLimit_ = 0L;
        private long uint64UsedLimit_ = 0L;
        private int uint32RecvListEnd_ = 0;
        private int uint32SendListEnd_ = 0;
        private int cachedSize = -1;

        public List<OfflineFileInfo> getRptMsgRecvOfflineFileList() {
            return rptMsgRecvOfflineFile_;
        }

        public int getRptMsgRecvOfflineFileCount() {
            return rptMsgRecvOfflineFile_.size();
        }

        public OfflineFileInfo getRptMsgRecvOfflineFile(int index) {
            return rptMsgRecvOfflineFile_.get(index);
        }

        public GetOfflineFileRspBody setRptMsgRecvOfflineFile(int index, OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgRecvOfflineFile_.set(index, value);
            return this;
        }

        public GetOfflineFileRspBody addRptMsgRecvOfflineFile(OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgRecvOfflineFile_.isEmpty()) {
                rptMsgRecvOfflineFile_ = new ArrayList<OfflineFileInfo>();
            }
            rptMsgRecvOfflineFile_.add(value);
            return this;
        }

        public GetOfflineFileRspBody clearRptMsgRecvOfflineFile() {
            rptMsgRecvOfflineFile_ = Collections.emptyList();
            return this;
        }

        public int getUint32RecvFileTotal() {
            return uint32RecvFileTotal_;
        }

        public boolean hasUint32RecvFileTotal() {
            return hasUint32RecvFileTotal;
        }

        public GetOfflineFileRspBody setUint32RecvFileTotal(int value) {
            hasUint32RecvFileTotal = true;
            uint32RecvFileTotal_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32RecvFileTotal() {
            hasUint32RecvFileTotal = false;
            uint32RecvFileTotal_ = 0;
            return this;
        }

        public List<OfflineFileInfo> getRptMsgSendOfflineFileList() {
            return rptMsgSendOfflineFile_;
        }

        public int getRptMsgSendOfflineFileCount() {
            return rptMsgSendOfflineFile_.size();
        }

        public OfflineFileInfo getRptMsgSendOfflineFile(int index) {
            return rptMsgSendOfflineFile_.get(index);
        }

        public GetOfflineFileRspBody setRptMsgSendOfflineFile(int index, OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgSendOfflineFile_.set(index, value);
            return this;
        }

        public GetOfflineFileRspBody addRptMsgSendOfflineFile(OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgSendOfflineFile_.isEmpty()) {
                rptMsgSendOfflineFile_ = new ArrayList<OfflineFileInfo>();
            }
            rptMsgSendOfflineFile_.add(value);
            return this;
        }

        public GetOfflineFileRspBody clearRptMsgSendOfflineFile() {
            rptMsgSendOfflineFile_ = Collections.emptyList();
            return this;
        }

        public int getUint32SendFileTotal() {
            return uint32SendFileTotal_;
        }

        public boolean hasUint32SendFileTotal() {
            return hasUint32SendFileTotal;
        }

        public GetOfflineFileRspBody setUint32SendFileTotal(int value) {
            hasUint32SendFileTotal = true;
            uint32SendFileTotal_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32SendFileTotal() {
            hasUint32SendFileTotal = false;
            uint32SendFileTotal_ = 0;
            return this;
        }

        public long getUint64TotLimit() {
            return uint64TotLimit_;
        }

        public boolean hasUint64TotLimit() {
            return hasUint64TotLimit;
        }

        public GetOfflineFileRspBody setUint64TotLimit(long value) {
            hasUint64TotLimit = true;
            uint64TotLimit_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint64TotLimit() {
            hasUint64TotLimit = false;
            uint64TotLimit_ = 0L;
            return this;
        }

        public long getUint64UsedLimit() {
            return uint64UsedLimit_;
        }

        public boolean hasUint64UsedLimit() {
            return hasUint64UsedLimit;
        }

        public GetOfflineFileRspBody setUint64UsedLimit(long value) {
            hasUint64UsedLimit = true;
            uint64UsedLimit_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint64UsedLimit() {
            hasUint64UsedLimit = false;
            uint64UsedLimit_ = 0L;
            return this;
        }

        public int getUint32RecvListEnd() {
            return uint32RecvListEnd_;
        }

        public boolean hasUint32RecvListEnd() {
            return hasUint32RecvListEnd;
        }

        public GetOfflineFileRspBody setUint32RecvListEnd(int value) {
            hasUint32RecvListEnd = true;
            uint32RecvListEnd_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32RecvListEnd() {
            hasUint32RecvListEnd = false;
            uint32RecvListEnd_ = 0;
            return this;
        }

        public int getUint32SendListEnd() {
            return uint32SendListEnd_;
        }

        public boolean hasUint32SendListEnd() {
            return hasUint32SendListEnd;
        }

        public GetOfflineFileRspBody setUint32SendListEnd(int value) {
            hasUint32SendListEnd = true;
            uint32SendListEnd_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32SendListEnd() {
            hasUint32SendListEnd = false;
            uint32SendListEnd_ = 0;
            return this;
        }

        public final GetOfflineFileRspBody clear() {
            clearRptMsgRecvOfflineFile();
            clearUint32RecvFileTotal();
            clearRptMsgSendOfflineFile();
            clearUint32SendFileTotal();
            clearUint64TotLimit();
            clearUint64UsedLimit();
            clearUint32RecvListEnd();
            clearUint32SendListEnd();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Repeated entries are written before the scalars that follow them, in field-number
            // order 1 to 8. getSerializedSize below must add the same fields under the same
            // conditions.
            for (OfflineFileInfo recvInfo : getRptMsgRecvOfflineFileList()) {
                output.writeMessage(1, recvInfo);
            }
            if (hasUint32RecvFileTotal()) {
                output.writeUInt32(2, getUint32RecvFileTotal());
            }
            for (OfflineFileInfo sendInfo : getRptMsgSendOfflineFileList()) {
                output.writeMessage(3, sendInfo);
            }
            if (hasUint32SendFileTotal()) {
                output.writeUInt32(4, getUint32SendFileTotal());
            }
            if (hasUint64TotLimit()) {
                // writeUInt64 treats the long as unsigned 64 bits. Values above Long.MAX_VALUE
                // show up as negative longs here.
                output.writeUInt64(5, getUint64TotLimit());
            }
            if (hasUint64UsedLimit()) {
                output.writeUInt64(6, getUint64UsedLimit());
            }
            if (hasUint32RecvListEnd()) {
                output.writeUInt32(7, getUint32RecvListEnd());
            }
            if (hasUint32SendListEnd()) {
                output.writeUInt32(8, getUint32SendListEnd());
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            for (OfflineFileInfo recvInfo : getRptMsgRecvOfflineFileList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, recvInfo);
            }
            if (hasUint32RecvFileTotal()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32RecvFileTotal());
            }
            for (OfflineFileInfo sendInfo : getRptMsgSendOfflineFileList()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, sendInfo);
            }
            if (hasUint32SendFileTotal()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32SendFileTotal());
            }
            if (hasUint64TotLimit()) {
                size += CodedOutputStreamMicro.computeUInt64Size(5, getUint64TotLimit());
            }
            if (hasUint64UsedLimit()) {
                size += CodedOutputStreamMicro.computeUInt64Size(6, getUint64UsedLimit());
            }
            if (hasUint32RecvListEnd()) {
                size += CodedOutputStreamMicro.computeUInt32Size(7, getUint32RecvListEnd());
            }
            if (hasUint32SendListEnd()) {
                size += CodedOutputStreamMicro.computeUInt32Size(8, getUint32SendListEnd());
            }
            cachedSize = size;
            return size;
        }

        @Override
        public GetOfflineFileRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 26 are fields 1 and 3 as sub-messages (wire type 2). Getting
                    // them mixed up would put received files in the send list and the other way
                    // round.
                    case 10:
                        OfflineFileInfo recvInfo = new OfflineFileInfo();
                        input.readMessage(recvInfo);
                        addRptMsgRecvOfflineFile(recvInfo);
                        break;
                    case 16:
                        setUint32RecvFileTotal(input.readUInt32());
                        break;
                    case 26:
                        OfflineFileInfo sendInfo = new OfflineFileInfo();
                        input.readMessage(sendInfo);
                        addRptMsgSendOfflineFile(sendInfo);
                        break;
                    case 32:
                        setUint32SendFileTotal(input.readUInt32());
                        break;
                    // Tags 40 and 48 are fields 5 and 6 as varints, read as 64-bit values into the
                    // long fields.
                    case 40:
                        setUint64TotLimit(input.readUInt64());
                        break;
                    case 48:
                        setUint64UsedLimit(input.readUInt64());
                        break;
                    // Tags 56 and 64 are fields 7 and 8. They are listed last because the switch
                    // goes by tag value, while the fields are declared in a different order.
                    case 56:
                        setUint32RecvListEnd(input.readUInt32());
                        break;
                    case 64:
                        setUint32SendListEnd(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetOfflineFileRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetOfflineFileRspBody) new GetOfflineFileRspBody().mergeFrom(data);
        }

        public static GetOfflineFileRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetOfflineFileRspBody().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It always serializes to zero bytes, and any input fields are skipped
     * as unknown.
     */
    public static final class GetPreviewTypeReqBody extends MessageMicro {
        private int cachedSize = -1;

        public final GetPreviewTypeReqBody clear() {
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // The size is always 0, so the cache becomes 0 and is never negative after the first
            // call.
            int size = 0;
            cachedSize = size;
            return size;
        }

        @Override
        public GetPreviewTypeReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!parseUnknownField(input, tag))
                            return this;
                        break;
                }
            }
        }

        public static GetPreviewTypeReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetPreviewTypeReqBody) new GetPreviewTypeReqBody().mergeFrom(data);
        }

        public static GetPreviewTypeReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetPreviewTypeReqBody().mergeFrom(input);
        }
    }
}
