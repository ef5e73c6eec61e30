/*
 * Acts as an empty message type: it declares no fields, reports a serialized size of 0 and writes
 * no bytes. parseFields reads tags until readTag returns 0 or the base class's unknown-field
 * handler returns false, discarding what it consumes, so any input leaves the object unchanged.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$LocationContent extends MessageMicro
{

    private int cachedSize;

    public VelneliaCommonMessage$LocationContent()
    {
        cachedSize = -1;
    }

    public com.google.protobuf.micro.MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        return parseFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
    {
    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    /**
     * The size is constant, so cachedSize is set to 0 on the first call and stays valid
     * afterwards.
     */
    public int getSerializedSize()
    {
        cachedSize = 0;
        return 0;
    }

    public VelneliaCommonMessage$LocationContent parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }
}
