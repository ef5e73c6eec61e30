/*
 * Describes a link with four optional strings (uri, title, publisher, brief) and a repeated list
 * of picture-info messages, encoded with the micro protocol buffer runtime. Parsing routes the
 * strings through setField, which raises their presence flags, and the pictures through addField,
 * which appends to picList. writeTo and getSerializedSize emit the flagged strings in number order
 * and then each list entry as field 5. getSerializedSize caches its total for getCachedSize.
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

public final class VelneliaCommonMessage$LinkSummary extends MessageMicro
{

    public static final int F_URI = 1;
    public static final int F_TITLE = 2;
    public static final int F_PUBLISHER = 3;
    public static final int F_BRIEF = 4;
    public static final int F_PIC_LIST = 5;
    public String uri;
    public String title;
    public String publisher;
    public String brief;
    public List picList;
    public boolean hasUri;
    public boolean hasTitle;
    public boolean hasPublisher;
    public boolean hasBrief;
    private int cachedSize;

    public VelneliaCommonMessage$LinkSummary()
    {
        // Strings start empty with their flags false, so an empty default is never written;
        // setting a flag with an empty string writes the field with a zero-length value.
        uri = "";
        title = "";
        publisher = "";
        brief = "";
        picList = Collections.emptyList();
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
        if(hasUri)
            codedoutputstreammicro.writeString(1, uri);
        if(hasTitle)
            codedoutputstreammicro.writeString(2, title);
        if(hasPublisher)
            codedoutputstreammicro.writeString(3, publisher);
        if(hasBrief)
            codedoutputstreammicro.writeString(4, brief);
        // The loop body fetches the next picture and the update clause writes it, so each entry
        // goes out once as field 5 in list order; an empty list writes nothing.
        VelneliaCommonMessage$PicInfo weiyuncommonmessage_picinfo;
        for(Iterator iterator = picList.iterator(); iterator.hasNext(); codedoutputstreammicro.writeMessage(5, weiyuncommonmessage_picinfo))
            weiyuncommonmessage_picinfo = (VelneliaCommonMessage$PicInfo)iterator.next();

    }

    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize()
    {
        int i = 0;
        if(hasUri)
            i += CodedOutputStreamMicro.computeStringSize(1, uri);
        if(hasTitle)
            i += CodedOutputStreamMicro.computeStringSize(2, title);
        if(hasPublisher)
            i += CodedOutputStreamMicro.computeStringSize(3, publisher);
        if(hasBrief)
            i += CodedOutputStreamMicro.computeStringSize(4, brief);
        VelneliaCommonMessage$PicInfo weiyuncommonmessage_picinfo;
        // Same pattern as writeTo: each picture adds its tag, length prefix and nested size to i.
        for(Iterator iterator = picList.iterator(); iterator.hasNext(); i += CodedOutputStreamMicro.computeMessageSize(5, weiyuncommonmessage_picinfo))
            weiyuncommonmessage_picinfo = (VelneliaCommonMessage$PicInfo)iterator.next();

        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$LinkSummary parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; readString decodes the
            // length-prefixed bytes.
            case 10: // '\n'
                setField(1, codedinputstreammicro.readString());
                break;

            case 18: // '\022'
                setField(2, codedinputstreammicro.readString());
                break;

            case 26: // '\032'
                setField(3, codedinputstreammicro.readString());
                break;

            case 34: // '"'
                setField(4, codedinputstreammicro.readString());
                break;

            // Tag 42 is field 5 ((5 << 3) | 2); each occurrence appends one picture, so repeated
            // entries accumulate rather than replace.
            case 42: // '*'
                VelneliaCommonMessage$PicInfo weiyuncommonmessage_picinfo = new VelneliaCommonMessage$PicInfo();
                codedinputstreammicro.readMessage(weiyuncommonmessage_picinfo);
                addField(5, weiyuncommonmessage_picinfo);
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }

    public VelneliaCommonMessage$LinkSummary setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasUri = true;
            uri = (String)obj;
            break;

        case 2: // '\002'
            hasTitle = true;
            title = (String)obj;
            break;

        case 3: // '\003'
            hasPublisher = true;
            publisher = (String)obj;
            break;

        case 4: // '\004'
            hasBrief = true;
            brief = (String)obj;
            break;

        // Replaces the whole list without touching any flag; picList needs no presence flag
        // because the list's contents alone decide what field 5 writes.
        case 5: // '\005'
            picList = (List)obj;
            break;

        default:
            break;
        }
        return this;
    }

    /**
     * Only field 5 is repeated, so numbers 1 to 4 and unknown numbers all fall to the same no-op
     * branch.
     */
    public VelneliaCommonMessage$LinkSummary addField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        default:
            break;

        case 5: // '\005'
            // The initial list is the immutable Collections.emptyList(), so the first append swaps
            // in an ArrayList before adding.
            if(picList.isEmpty())
                picList = new ArrayList();
            picList.add((VelneliaCommonMessage$PicInfo)obj);
            break;
        }
        return this;
    }
}
