/*
 * Holds up to eight optional nested messages, fields 1 to 8, each of a distinct message type. Each
 * reference has a has-flag. mergeFrom and setField raise the flag, and getSerializedSize and
 * writeTo check it, so a reference assigned without its flag is not encoded. Nothing here limits
 * how many fields are present at once: each present one is sized and written on its own, in
 * field-number order. getSerializedSize stores its total in cachedSize so getCachedSize can reuse
 * it.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$CollectionContent extends MessageMicro
{
  /**
   * Field numbers run from 1 to 8. Every field is a nested message with wire type 2, so the tags
   * in mergeFrom run 10, 18, 26 and so on up to 66, in steps of eight.
   */
  public static final int F_AUDIO_CONTENT = 4;
  public static final int F_FILE_CONTENT = 6;
  public static final int F_GALLERY_CONTENT = 3;
  public static final int F_LINK_CONTENT = 2;
  public static final int F_LOCATION_CONTENT = 7;
  public static final int F_RICH_MEDIA_CONTENT = 8;
  public static final int F_TEXT_CONTENT = 1;
  public static final int F_VIDEO_CONTENT = 5;
  /**
   * A value of -1 means no size has been computed yet. Only getSerializedSize refreshes it, so
   * later setField or mergeFrom calls leave the old value until that method runs again.
   */
  private int cachedSize = -1;
  public VelneliaCommonMessage$AudioContent audioContent = null;
  public VelneliaCommonMessage$FileContent fileContent = null;
  public VelneliaCommonMessage$GalleryContent galleryContent = null;
  public VelneliaCommonMessage$LinkContent linkContent = null;
  public VelneliaCommonMessage$LocationContent locationContent = null;
  public VelneliaCommonMessage$RichMediaContent richMediaContent = null;
  public VelneliaCommonMessage$TextContent textContent = null;
  public VelneliaCommonMessage$VideoContent videoContent = null;
  /**
   * A flag left false keeps its message out of both the size and the output, even when the
   * reference is non-null.
   */
  public boolean hasGalleryContent;
  public boolean hasVideoContent;
  public boolean hasAudioContent;
  public boolean hasTextContent;
  public boolean hasLocationContent;
  public boolean hasLinkContent;
  public boolean hasFileContent;
  public boolean hasRichMediaContent;

  @Override
  public final int getCachedSize()
  {
    // When no size has been computed, the full pass runs first so the returned value is filled.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public final int getSerializedSize()
  {
    // Each present field adds its one-byte tag, a length varint and the nested message's own size,
    // through computeMessageSize. Absent fields add nothing, so a message with no flags set sizes
    // to 0.
    int i = 0;
    if (this.hasTextContent)
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.textContent);
    if (this.hasLinkContent)
      i += CodedOutputStreamMicro.computeMessageSize(2, this.linkContent);
    if (this.hasGalleryContent)
      i += CodedOutputStreamMicro.computeMessageSize(3, this.galleryContent);
    if (this.hasAudioContent)
      i += CodedOutputStreamMicro.computeMessageSize(4, this.audioContent);
    if (this.hasVideoContent)
      i += CodedOutputStreamMicro.computeMessageSize(5, this.videoContent);
    if (this.hasFileContent)
      i += CodedOutputStreamMicro.computeMessageSize(6, this.fileContent);
    if (this.hasLocationContent)
      i += CodedOutputStreamMicro.computeMessageSize(7, this.locationContent);
    if (this.hasRichMediaContent)
      i += CodedOutputStreamMicro.computeMessageSize(8, this.richMediaContent);
    // The cache is kept so getCachedSize avoids repeating the pass.
    this.cachedSize = i;
    return i;
  }

  @Override
  public final VelneliaCommonMessage$CollectionContent mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    Object value;
    while (true)
    {
      // readTag returns 0 at the end of input, and case 0 then returns the filled message.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        // Each occurrence decodes into a new instance that replaces the earlier one, so a repeated
        // field 1 keeps only the last message.
        value = new VelneliaCommonMessage$TextContent();
        input.readMessage((MessageMicro)value);
        this.hasTextContent = true;
        this.textContent = ((VelneliaCommonMessage$TextContent)value);
        break;
      case 18:
        value = new VelneliaCommonMessage$LinkContent();
        input.readMessage((MessageMicro)value);
        this.hasLinkContent = true;
        this.linkContent = ((VelneliaCommonMessage$LinkContent)value);
        break;
      case 26:
        value = new VelneliaCommonMessage$GalleryContent();
        input.readMessage((MessageMicro)value);
        this.hasGalleryContent = true;
        this.galleryContent = ((VelneliaCommonMessage$GalleryContent)value);
        break;
      case 34:
        value = new VelneliaCommonMessage$AudioContent();
        input.readMessage((MessageMicro)value);
        this.hasAudioContent = true;
        this.audioContent = ((VelneliaCommonMessage$AudioContent)value);
        break;
      case 42:
        value = new VelneliaCommonMessage$VideoContent();
        input.readMessage((MessageMicro)value);
        this.hasVideoContent = true;
        this.videoContent = ((VelneliaCommonMessage$VideoContent)value);
        break;
      case 50:
        value = new VelneliaCommonMessage$FileContent();
        input.readMessage((MessageMicro)value);
        this.hasFileContent = true;
        this.fileContent = ((VelneliaCommonMessage$FileContent)value);
        break;
      case 58:
        value = new VelneliaCommonMessage$LocationContent();
        input.readMessage((MessageMicro)value);
        this.hasLocationContent = true;
        this.locationContent = ((VelneliaCommonMessage$LocationContent)value);
        break;
      // 66 is field 8 shifted left three bits (64) plus wire type 2.
      case 66:
        value = new VelneliaCommonMessage$RichMediaContent();
        input.readMessage((MessageMicro)value);
        this.hasRichMediaContent = true;
        this.richMediaContent = ((VelneliaCommonMessage$RichMediaContent)value);
        break;
      default:
        // Any tag not matched above goes to parseUnknownField from MessageMicro. A false result
        // ends parsing early and returns the message as read so far.
        if (!parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public final VelneliaCommonMessage$CollectionContent setField(int fieldNumber, Object value)
  {
    // The value is cast to the field's message type, so a wrong type throws ClassCastException.
    // Unknown numbers are ignored, and this is returned so calls can chain.
    switch (fieldNumber)
    {
    case 1:
      this.hasTextContent = true;
      this.textContent = ((VelneliaCommonMessage$TextContent)value);
      break;
    case 2:
      this.hasLinkContent = true;
      this.linkContent = ((VelneliaCommonMessage$LinkContent)value);
      break;
    case 3:
      this.hasGalleryContent = true;
      this.galleryContent = ((VelneliaCommonMessage$GalleryContent)value);
      break;
    case 4:
      this.hasAudioContent = true;
      this.audioContent = ((VelneliaCommonMessage$AudioContent)value);
      break;
    case 5:
      this.hasVideoContent = true;
      this.videoContent = ((VelneliaCommonMessage$VideoContent)value);
      break;
    case 6:
      this.hasFileContent = true;
      this.fileContent = ((VelneliaCommonMessage$FileContent)value);
      break;
    case 7:
      this.hasLocationContent = true;
      this.locationContent = ((VelneliaCommonMessage$LocationContent)value);
      break;
    case 8:
      this.hasRichMediaContent = true;
      this.richMediaContent = ((VelneliaCommonMessage$RichMediaContent)value);
      break;
    default:
      break;
    }
    return this;
  }

  @Override
  public final void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // The order and flag checks match getSerializedSize, so the written bytes agree with the
    // cached size. Change both methods together.
    if (this.hasTextContent)
      output.writeMessage(1, this.textContent);
    if (this.hasLinkContent)
      output.writeMessage(2, this.linkContent);
    if (this.hasGalleryContent)
      output.writeMessage(3, this.galleryContent);
    if (this.hasAudioContent)
      output.writeMessage(4, this.audioContent);
    if (this.hasVideoContent)
      output.writeMessage(5, this.videoContent);
    if (this.hasFileContent)
      output.writeMessage(6, this.fileContent);
    if (this.hasLocationContent)
      output.writeMessage(7, this.locationContent);
    if (this.hasRichMediaContent)
      output.writeMessage(8, this.richMediaContent);
  }
}
