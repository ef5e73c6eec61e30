/*
 * Holds a response that carries a repeated list of collection messages plus two optional unsigned
 * counters, and converts it to and from the protocol buffer wire format through the micro runtime.
 * parseFields reads tags and passes each value to addField or setField, which also raise the
 * presence flags. writeTo and getSerializedSize then emit or measure only the list entries and the
 * flagged scalars, in field order 1, 2, 3. getSerializedSize stores its total in cachedSize, which
 * getCachedSize reuses until it is measured again.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionListMsgRsp extends MessageMicro
{

    public static final int F_COLLECTION_LIST = 1;
    public static final int F_TOTAL_COUNT = 2;
    public static final int F_RESULT = 3;
    /**
     * Starts as the shared empty list; addField swaps in an ArrayList on the first element, and an
     * empty list writes nothing for field 1.
     */
    public List collectionList;
    public int totalCount;
    public int result;
    /**
     * Presence flags decide whether totalCount and result are written or counted, so a zero value
     * is still sent when its flag is set.
     */
    public boolean hasTotalCount;
    public boolean hasResult;
    private int cachedSize;

    public VelneliaCommonMessage$GetCollectionListMsgRsp()
    {
        collectionList = Collections.emptyList();
        totalCount = 0;
        result = 0;
        // -1 marks the size as not yet computed, so the first getCachedSize call measures the
        // message.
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
        for(Iterator iterator = collectionList.iterator(); iterator.hasNext(); codedoutputstreammicro.writeMessage(1, (VelneliaCommonMessage$Collection)iterator.next())) { }
        if(hasTotalCount)
            codedoutputstreammicro.writeUInt32(2, totalCount);
        if(hasResult)
            codedoutputstreammicro.writeUInt32(3, result);
    }

    /**
     * Returns the last computed size and measures only when none exists yet; later field changes
     * are not reflected until getSerializedSize runs again.
     */
    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize()
    {
        int j = 0;
        for(Iterator iterator = collectionList.iterator(); iterator.hasNext();)
            j = CodedOutputStreamMicro.computeMessageSize(1, (VelneliaCommonMessage$Collection)iterator.next()) + j;

        if(hasTotalCount)
            j += CodedOutputStreamMicro.computeUInt32Size(2, totalCount);
        if(hasResult)
            j += CodedOutputStreamMicro.computeUInt32Size(3, result);
        cachedSize = j;
        return j;
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        while(true)
        {
            // readTag yields 0 at the end of input, which ends the loop; other tags pack the field
            // number and wire type, e.g. 10 = (1 << 3) | 2 for a length-delimited field 1.
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            case 10: // '\n'
                VelneliaCommonMessage$Collection weiyuncommonmessage_collection = new VelneliaCommonMessage$Collection();
                codedinputstreammicro.readMessage(weiyuncommonmessage_collection);
                addField(1, weiyuncommonmessage_collection);
                break;

            // Tag 16 is field 2 as a varint; the unsigned value lands in a Java int, so values
            // above 2147483647 read back negative.
            case 16: // '\020'
                setField(2, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 24: // '\030'
                setField(3, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            default:
                // Unrecognized tags are skipped through the base class; a false return stops
                // parsing and returns the message as read so far.
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        }
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            collectionList = (List)obj;
            break;

        case 2: // '\002'
            hasTotalCount = true;
            totalCount = ((Integer)obj).intValue();
            break;

        case 3: // '\003'
            hasResult = true;
            result = ((Integer)obj).intValue();
            break;

        default:
            break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp addField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            if(collectionList.isEmpty())
                collectionList = new ArrayList();
            collectionList.add((VelneliaCommonMessage$Collection)obj);
            break;

        default:
            break;
        }
        return this;
    }
}
