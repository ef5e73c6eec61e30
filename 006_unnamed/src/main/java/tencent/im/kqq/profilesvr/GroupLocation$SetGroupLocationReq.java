/*
 * Holds a request made of a group code and a location string, and converts it to and from protobuf
 * wire format. Each setter stores a value and marks it present. writeTo and getSerializedSize emit
 * only the fields marked present: field 1 as an unsigned varint and field 2 as a length-prefixed
 * string. mergeFrom reads tags until the input ends, sends the known ones to the setters and skips
 * the rest. The static parseFrom methods run it on a fresh instance.
 */
package tencent.im.kqq.profilesvr;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

public final class GroupLocation$SetGroupLocationReq
        extends MessageMicro {
    public static final int GROUPCODE_FIELD_NUMBER = 1;
    public static final int GROUPLOCATION_FIELD_NUMBER = 2;

    private boolean hasGroupCode;
    private boolean hasGroupLocation;
    /**
     * Stays 0 until setGroupCode is called. hasGroupCode, not the value, decides whether it is
     * serialized, so setGroupCode(0) still writes the field.
     */
    private int groupCode = 0;

    public int getGroupCode() {
        return groupCode;
    }

    public boolean hasGroupCode() {
        return hasGroupCode;
    }

    public GroupLocation$SetGroupLocationReq setGroupCode(int groupCode) {
        hasGroupCode = true;
        this.groupCode = groupCode;
        return this;
    }

    private java.lang.String groupLocation = "";

    public java.lang.String getGroupLocation() {
        return groupLocation;
    }

    public boolean hasGroupLocation() {
        return hasGroupLocation;
    }

    public GroupLocation$SetGroupLocationReq setGroupLocation(java.lang.String groupLocation) {
        hasGroupLocation = true;
        this.groupLocation = groupLocation;
        return this;
    }

    /**
     * -1 means the size has not been computed yet. Only getSerializedSize assigns it, and the
     * setters leave it unchanged, so a cached value describes the fields as they were at the last
     * size computation.
     */
    private int memoizedSize = -1;

    // No required fields, so the message is always initialized.
    public final boolean isAlwaysInitialized() {
        return true;
    }

    @Override
    public void writeTo(
            CodedOutputStreamMicro output)
            throws java.io.IOException {
        if (hasGroupCode()) {
            output.writeUInt32(1, getGroupCode());
        }
        if (hasGroupLocation()) {
            output.writeString(2, getGroupLocation());
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;

        if (hasGroupCode()) {
            // Example: a groupCode of 300 costs one tag byte plus a two-byte varint, 3 bytes in
            // all.
            size += CodedOutputStreamMicro.computeUInt32Size(1, getGroupCode());
        }
        if (hasGroupLocation()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getGroupLocation());
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public GroupLocation$SetGroupLocationReq mergeFrom(
            CodedInputStreamMicro input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }

                // Tag 8 is field 1 shifted left three bits with wire type 0 (varint).
                case 8: {
                    setGroupCode(input.readUInt32());
                    continue;
                }

                // Tag 18 is field 2 with wire type 2 (length-delimited).
                case 18: {
                    setGroupLocation(input.readString());
                    continue;
                }

                default: {
                    // Unknown tags are skipped, and a false return ends parsing at that point.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static GroupLocation$SetGroupLocationReq parseFrom(
            byte[] data)
            throws InvalidProtocolBufferMicroException {
        return (GroupLocation$SetGroupLocationReq) new GroupLocation$SetGroupLocationReq().mergeFrom(data);
    }

    public static GroupLocation$SetGroupLocationReq parseFrom(
            CodedInputStreamMicro input)
            throws java.io.IOException {
        return new GroupLocation$SetGroupLocationReq().mergeFrom(input);
    }
}
