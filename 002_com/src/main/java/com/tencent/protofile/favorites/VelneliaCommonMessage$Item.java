/*
 * Models one content item with an int32 type code and up to three optional nested messages
 * (paragraph, anchor, picture info), serialized with the micro protocol buffer runtime.
 * parseFields builds each nested message, fills it with readMessage and hands it to setField,
 * which stores it and sets its presence flag. writeTo and getSerializedSize visit the same four
 * fields in number order and skip any field whose flag is false. A later occurrence of the same
 * field replaces the earlier value rather than merging into it.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$Item extends MessageMicro
{

    public static final int F_ITEM_TYPE = 1;
    public static final int F_PARAG = 2;
    public static final int F_ANCHOR = 3;
    public static final int F_PIC_INFO = 4;
    public int itemType;
    public VelneliaCommonMessage$Paragraph paragraph;
    public VelneliaCommonMessage$Anchor anchor;
    public VelneliaCommonMessage$PicInfo picInfo;
    public boolean hasItemType;
    public boolean hasParag;
    public boolean hasAnchor;
    public boolean hasPicInfo;
    private int cachedSize;

    public VelneliaCommonMessage$Item()
    {
        // itemType defaults to 1 while hasItemType stays false, so a fresh item writes nothing for
        // field 1 until setField(1, ...) is called.
        itemType = 1;
        paragraph = null;
        anchor = null;
        picInfo = null;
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
        // Only flagged fields are written; assigning paragraph, anchor or picInfo directly without
        // its flag leaves it out of the output.
        if(hasItemType)
            codedoutputstreammicro.writeInt32(1, itemType);
        if(hasParag)
            codedoutputstreammicro.writeMessage(2, paragraph);
        if(hasAnchor)
            codedoutputstreammicro.writeMessage(3, anchor);
        if(hasPicInfo)
            codedoutputstreammicro.writeMessage(4, picInfo);
    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    /**
     * The sum must match what writeTo emits; each nested size from computeMessageSize includes its
     * tag and length prefix as well as the nested message's own bytes.
     */
    public int getSerializedSize()
    {
        int i = 0;
        if(hasItemType)
            i += CodedOutputStreamMicro.computeInt32Size(1, itemType);
        if(hasParag)
            i += CodedOutputStreamMicro.computeMessageSize(2, paragraph);
        if(hasAnchor)
            i += CodedOutputStreamMicro.computeMessageSize(3, anchor);
        if(hasPicInfo)
            i += CodedOutputStreamMicro.computeMessageSize(4, picInfo);
        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$Item parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        while(true)
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // Tag 8 is field 1 as a varint ((1 << 3) | 0); readInt32 keeps the sign, unlike the
            // uint32 reads used for counters.
            case 8: // '\b'
                setField(1, Integer.valueOf(codedinputstreammicro.readInt32()));
                break;

            // Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2; each gets a new nested
            // instance that readMessage fills from its length-prefixed bytes before setField
            // stores it.
            case 18: // '\022'
                VelneliaCommonMessage$Paragraph weiyuncommonmessage_paragraph = new VelneliaCommonMessage$Paragraph();
                codedinputstreammicro.readMessage(weiyuncommonmessage_paragraph);
                setField(2, weiyuncommonmessage_paragraph);
                break;

            case 26: // '\032'
                VelneliaCommonMessage$Anchor weiyuncommonmessage_anchor = new VelneliaCommonMessage$Anchor();
                codedinputstreammicro.readMessage(weiyuncommonmessage_anchor);
                setField(3, weiyuncommonmessage_anchor);
                break;

            case 34: // '"'
                VelneliaCommonMessage$PicInfo weiyuncommonmessage_picinfo = new VelneliaCommonMessage$PicInfo();
                codedinputstreammicro.readMessage(weiyuncommonmessage_picinfo);
                setField(4, weiyuncommonmessage_picinfo);
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        }
    }

    /**
     * Casts obj to the type of the numbered field, so a mismatched object throws
     * ClassCastException; unknown numbers are ignored, and the message is returned for chaining.
     */
    public VelneliaCommonMessage$Item setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasItemType = true;
            itemType = ((Integer)obj).intValue();
            break;

        case 2: // '\002'
            hasParag = true;
            paragraph = (VelneliaCommonMessage$Paragraph)obj;
            break;

        case 3: // '\003'
            hasAnchor = true;
            anchor = (VelneliaCommonMessage$Anchor)obj;
            break;

        case 4: // '\004'
            hasPicInfo = true;
            picInfo = (VelneliaCommonMessage$PicInfo)obj;
            break;

        default:
            break;
        }
        return this;
    }
}
