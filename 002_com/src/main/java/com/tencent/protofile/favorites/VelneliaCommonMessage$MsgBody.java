/*
 * Wraps a request body and a response body as two optional nested messages, each encoded
 * length-delimited through the micro protocol buffer runtime. parseFields builds a new nested
 * message for tag 10 or 18, fills it with readMessage and stores it via setField, which sets the
 * presence flag. writeTo and getSerializedSize emit field 1 then field 2, skipping any field that
 * is not flagged. Nothing here stops both bodies from being present at once.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$MsgBody extends MessageMicro
{

    public static final int F_REQMSG_BODY = 1;
    public static final int F_RSPMSG_BODY = 2;
    /**
     * Null until parsed or set; hasReqMsgBody and hasRspMsgBody, not the references, govern
     * serialization.
     */
    public VelneliaCommonMessage$ReqMsgBody reqMsgBody;
    public VelneliaCommonMessage$RspMsgBody rspMsgBody;
    public boolean hasReqMsgBody;
    public boolean hasRspMsgBody;
    private int cachedSize;

    public VelneliaCommonMessage$MsgBody()
    {
        reqMsgBody = null;
        rspMsgBody = null;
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
        if(hasReqMsgBody)
            codedoutputstreammicro.writeMessage(1, reqMsgBody);
        if(hasRspMsgBody)
            codedoutputstreammicro.writeMessage(2, rspMsgBody);
    }

    /**
     * Returns the size from the last getSerializedSize call and computes it only if none is
     * cached.
     */
    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize()
    {
        int i = 0;
        if(hasReqMsgBody)
            i += CodedOutputStreamMicro.computeMessageSize(1, reqMsgBody);
        if(hasRspMsgBody)
            i += CodedOutputStreamMicro.computeMessageSize(2, rspMsgBody);
        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$MsgBody parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // Tag 10 is field 1 and tag 18 is field 2, both wire type 2; a second occurrence
            // replaces the first body.
            case 10: // '\n'
                VelneliaCommonMessage$ReqMsgBody weiyuncommonmessage_reqmsgbody = new VelneliaCommonMessage$ReqMsgBody();
                codedinputstreammicro.readMessage(weiyuncommonmessage_reqmsgbody);
                setField(1, weiyuncommonmessage_reqmsgbody);
                break;

            case 18: // '\022'
                VelneliaCommonMessage$RspMsgBody weiyuncommonmessage_rspmsgbody = new VelneliaCommonMessage$RspMsgBody();
                codedinputstreammicro.readMessage(weiyuncommonmessage_rspmsgbody);
                setField(2, weiyuncommonmessage_rspmsgbody);
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }

    /**
     * Unknown numbers leave the message untouched; the return value allows chained calls.
     */
    public VelneliaCommonMessage$MsgBody setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasReqMsgBody = true;
            reqMsgBody = (VelneliaCommonMessage$ReqMsgBody)obj;
            break;

        case 2: // '\002'
            hasRspMsgBody = true;
            rspMsgBody = (VelneliaCommonMessage$RspMsgBody)obj;
            break;

        default:
            break;
        }
        return this;
    }
}
