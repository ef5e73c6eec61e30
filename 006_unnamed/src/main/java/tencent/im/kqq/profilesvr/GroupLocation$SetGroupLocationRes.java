/*
 * Carries a reply made of an integer result and a location string, encoded and decoded like the
 * request type except that field 1 is a signed varint. The presence flags set by the setters
 * decide what writeTo and getSerializedSize include. getCachedSize reuses the last computed size,
 * and mergeFrom loops over tags until the stream ends.
 */
package tencent.im.kqq.profilesvr;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

public final class GroupLocation$SetGroupLocationRes
        extends MessageMicro {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int GROUPLOCATION_FIELD_NUMBER = 2;

    private boolean hasResult;
    private boolean hasGroupLocation;
    /**
     * Defaults to -1 rather than 0, so getResult returns -1 when the reply carried no result.
     * hasResult tells that case apart from an explicit -1.
     */
    private int result = -1;

    public int getResult() {
        return result;
    }

    public boolean hasResult() {
        return hasResult;
    }

    public GroupLocation$SetGroupLocationRes setResult(int result) {
        hasResult = true;
        this.result = result;
        return this;
    }

    private java.lang.String groupLocation = "";

    public java.lang.String getGroupLocation() {
        return groupLocation;
    }

    public boolean hasGroupLocation() {
        return hasGroupLocation;
    }

    public GroupLocation$SetGroupLocationRes setGroupLocation(java.lang.String groupLocation) {
        hasGroupLocation = true;
        this.groupLocation = groupLocation;
        return this;
    }

    /**
     * -1 means not yet computed. getCachedSize fills it in lazily through getSerializedSize on
     * first use.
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
        if (hasResult()) {
            // Negative values are sign-extended to 64 bits, so a result of -1 takes ten varint
            // bytes.
            output.writeInt32(1, getResult());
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

        if (hasResult()) {
            // Example: a result of -1 gives 1 tag byte plus 10 bytes, 11 in all, while a result of
            // 0 gives 2.
            size += CodedOutputStreamMicro.computeInt32Size(1, getResult());
        }
        if (hasGroupLocation()) {
            // Example: a location of "ab" adds 1 tag byte, 1 length byte and 2 bytes of UTF-8, 4
            // in all.
            size += CodedOutputStreamMicro.computeStringSize(2, getGroupLocation());
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public GroupLocation$SetGroupLocationRes mergeFrom(
            CodedInputStreamMicro input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 once the input is exhausted, which ends the merge with whatever
                // fields were read.
                case 0: {
                    return this;
                }

                case 8: {
                    // A value already set is overwritten, so when a tag repeats, the last value
                    // wins.
                    setResult(input.readInt32());
                    continue;
                }

                case 18: {
                    setGroupLocation(input.readString());
                    continue;
                }

                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static GroupLocation$SetGroupLocationRes parseFrom(
            byte[] data)
            throws InvalidProtocolBufferMicroException {
        // The inherited byte-array mergeFrom returns the base message type, which is why the
        // result is cast.
        return (GroupLocation$SetGroupLocationRes) new GroupLocation$SetGroupLocationRes().mergeFrom(data);
    }

    public static GroupLocation$SetGroupLocationRes parseFrom(
            CodedInputStreamMicro input)
            throws java.io.IOException {
        return new GroupLocation$SetGroupLocationRes().mergeFrom(input);
    }
}
