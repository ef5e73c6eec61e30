/*
 * Holds a response with one optional unsigned 64-bit modification time and encodes it with the
 * micro protocol buffer runtime. parseFields reads tag 8 as a varint and passes it to setField,
 * which sets hasModifyTime. writeTo and getSerializedSize include the field only when that flag is
 * true, so an unset message encodes to zero bytes.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ModCollectionMsgRsp extends MessageMicro
{

    public static final int F_MODIFY_TIME = 1;
    /**
     * Stored in a signed long, so uint64 values above 9223372036854775807 appear negative in Java.
     */
    public long modifyTime;
    public boolean hasModifyTime;
    private int cachedSize;

    public VelneliaCommonMessage$ModCollectionMsgRsp()
    {
        modifyTime = 0L;
        cachedSize = -1;
    }

    public com.google.protobuf.micro.MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        return parseFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
        throws IOException
    {
        if(hasModifyTime)
            codedoutputstreammicro.writeUInt64(1, modifyTime);
    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize()
    {
        // Example: a modifyTime of 0 with its flag set still costs 2 bytes, one tag byte and one
        // varint byte.
        int i = 0;
        if(hasModifyTime)
            i += CodedOutputStreamMicro.computeUInt64Size(1, modifyTime);
        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$ModCollectionMsgRsp parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // Tag 8 is field 1 with varint wire type; setField unboxes the Long.
            case 8: // '\b'
                setField(1, Long.valueOf(codedinputstreammicro.readUInt64()));
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }

    public VelneliaCommonMessage$ModCollectionMsgRsp setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasModifyTime = true;
            modifyTime = ((Long)obj).longValue();
            break;

        default:
            break;
        }
        return this;
    }
}
