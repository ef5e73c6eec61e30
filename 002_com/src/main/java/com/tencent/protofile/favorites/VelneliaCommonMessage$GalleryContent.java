/*
 * Represents a message with no fields. Its size is always 0, writeTo writes nothing, and
 * readFields skips every tag it meets until the input ends.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$GalleryContent extends MessageMicro
{
  private int cachedSize = -1;

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public int getSerializedSize()
  {
    // There are no fields to count, so the cached size becomes 0 on the first call and stays 0.
    this.cachedSize = 0;
    return 0;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }

  public VelneliaCommonMessage$GalleryContent readFields(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      // Every non-zero tag is unknown here and is handed to parseUnknownField; a false result
      // stops reading.
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      default:
        if (!parseUnknownField(input, i))
          return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
  {
  }
}
