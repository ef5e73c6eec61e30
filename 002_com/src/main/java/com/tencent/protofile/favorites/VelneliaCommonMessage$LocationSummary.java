/*
 * Stores a named location as an optional string plus three optional float coordinates and
 * round-trips it through the micro protocol buffer wire format. parseFields decodes each tag and
 * passes a boxed value to setField, which unboxes it and sets the matching presence flag. writeTo
 * and getSerializedSize emit only flagged fields, in order 1 to 4.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$LocationSummary extends MessageMicro
{

    public static final int F_NAME = 1;
    public static final int F_LATITUDE = 2;
    public static final int F_LONGITUDE = 3;
    public static final int F_ALTITUDE = 4;
    public String name;
    /**
     * Coordinates are single-precision, and a value of 0.0 is written only if its flag is set, so
     * an unset value and an explicit zero stay distinguishable.
     */
    public float latitude;
    public float longitude;
    public float altitude;
    public boolean hasName;
    public boolean hasLatitude;
    public boolean hasLongitude;
    public boolean hasAltitude;
    private int cachedSize;

    public VelneliaCommonMessage$LocationSummary()
    {
        name = "";
        latitude = 0.0F;
        longitude = 0.0F;
        altitude = 0.0F;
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
        if(hasName)
            codedoutputstreammicro.writeString(1, name);
        if(hasLatitude)
            codedoutputstreammicro.writeFloat(2, latitude);
        if(hasLongitude)
            codedoutputstreammicro.writeFloat(3, longitude);
        if(hasAltitude)
            codedoutputstreammicro.writeFloat(4, altitude);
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
        if(hasName)
            i += CodedOutputStreamMicro.computeStringSize(1, name);
        // Each float is a fixed 4-byte value, so its size is constant: one tag byte plus 4, e.g. 5
        // bytes for latitude.
        if(hasLatitude)
            i += CodedOutputStreamMicro.computeFloatSize(2, latitude);
        if(hasLongitude)
            i += CodedOutputStreamMicro.computeFloatSize(3, longitude);
        if(hasAltitude)
            i += CodedOutputStreamMicro.computeFloatSize(4, altitude);
        cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$LocationSummary parseFields(CodedInputStreamMicro codedinputstreammicro)
        throws IOException
    {
        do
        {
            int i = codedinputstreammicro.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            case 10: // '\n'
                setField(1, codedinputstreammicro.readString());
                break;

            // Tags 21, 29 and 37 are fields 2, 3 and 4 with wire type 5 (32-bit fixed), e.g. 21 =
            // (2 << 3) | 5; the same field numbers under any other wire type form different tags
            // and reach the unknown-field branch.
            case 21: // '\025'
                setField(2, Float.valueOf(codedinputstreammicro.readFloat()));
                break;

            case 29: // '\035'
                setField(3, Float.valueOf(codedinputstreammicro.readFloat()));
                break;

            case 37: // '%'
                setField(4, Float.valueOf(codedinputstreammicro.readFloat()));
                break;

            default:
                if(!parseUnknownField(codedinputstreammicro, i))
                    return this;
                break;
            }
        } while(true);
    }

    /**
     * Expects a String for field 1 and a Float for fields 2 to 4; other boxed types throw
     * ClassCastException.
     */
    public VelneliaCommonMessage$LocationSummary setField(int i, Object obj)
    {
        switch(i)
        {
        case 1: // '\001'
            hasName = true;
            name = (String)obj;
            break;

        case 2: // '\002'
            hasLatitude = true;
            latitude = ((Float)obj).floatValue();
            break;

        case 3: // '\003'
            hasLongitude = true;
            longitude = ((Float)obj).floatValue();
            break;

        case 4: // '\004'
            hasAltitude = true;
            altitude = ((Float)obj).floatValue();
            break;

        default:
            break;
        }
        return this;
    }
}
