/*
 * Carries a modification request made of two optional nested messages, a collection and its
 * content, and serializes them with the micro protocol buffer runtime. parseFields creates each
 * nested message, fills it from its length-delimited bytes and stores it through setField, which
 * sets the matching presence flag. writeTo and getSerializedSize then include only flagged
 * members, field 1 before field 2.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ModCollectionMsgReq extends MessageMicro
{

    public static final int F_COLLECTION = 1;
    public static final int F_CONTENT = 2;
    /**
     * Both start null with their flags false; set them through setField so that the value and its
     * flag change together.
     */
    public VelneliaCommonMessage$Collection collection;
    public VelneliaCommonMessage$CollectionContent content;
    public boolean hasCollection;
    public boolean hasContent;
    private int cachedSize;

    public VelneliaCommonMessage$ModCollectionMsgReq()
    {
        collection = null;
        content = null;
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
        if(hasCollection)
            codedoutputstreammicro.writeMessage(1, collection);
        if(hasContent)
            codedoutputstreammicro.writeMessage(2, content);
    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    /**
     * computeMessageSize asks each nested message for its own size, so the total covers the whole
     * nested tree plus tags and length prefixes.
     */
    public int getSerializedSize()
    {
        int i = 0;
        if(hasCollection)
            i += CodedOutputStreamMicro.computeMessageSize(1, collection);
        if(hasContent)
            i += CodedOutputStreamMicro.computeMessageSize(2, content);
        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$ModCollectionMsgReq parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // A repeated field 1 or 2 in the input replaces the earlier nested message instead of
            // merging with it.
            case 10: // '\n'
                VelneliaCommonMessage$Collection weiyuncommonmessage_collection = new VelneliaCommonMessage$Collection();
                codedinputstreammicro.readMessage(weiyuncommonmessage_collection);
                setField(1, weiyuncommonmessage_collection);
                break;

            case 18: // '\022'
                VelneliaCommonMessage$CollectionContent weiyuncommonmessage_collectioncontent = new VelneliaCommonMessage$CollectionContent();
                codedinputstreammicro.readMessage(weiyuncommonmessage_collectioncontent);
                setField(2, weiyuncommonmessage_collectioncontent);
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }

    /**
     * Unknown field numbers are ignored, and the instance is returned for chaining.
     */
    public VelneliaCommonMessage$ModCollectionMsgReq setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasCollection = true;
            collection = (VelneliaCommonMessage$Collection)obj;
            break;

        case 2: // '\002'
            hasContent = true;
            content = (VelneliaCommonMessage$CollectionContent)obj;
            break;

        default:
            break;
        }
        return this;
    }
}
