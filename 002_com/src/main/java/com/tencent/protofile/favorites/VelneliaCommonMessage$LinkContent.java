/*
 * Represents a message with no known fields: it serializes to zero bytes and skips every tag it
 * meets when parsed. getSerializedSize fixes cachedSize at 0, and parseFields hands each tag to
 * the base class's unknown-field handler until the input ends or that handler returns false.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$LinkContent extends MessageMicro
{

    private int cachedSize;

    public VelneliaCommonMessage$LinkContent()
    {
        cachedSize = -1;
    }

    public com.google.protobuf.micro.MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        return parseFields(codedinputstreammicro);
    }

    /**
     * Writes nothing, matching the zero size reported by getSerializedSize.
     */
    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
    {
    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize()
    {
        cachedSize = 0;
        return 0;
    }

    public VelneliaCommonMessage$LinkContent parseFields(CodedInputStreamMicro codedinputstreammicro)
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
