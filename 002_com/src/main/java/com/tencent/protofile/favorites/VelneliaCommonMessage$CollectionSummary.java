/*
 * Holds up to eight optional summary sub-messages (text, link, gallery, audio, video, file,
 * location, rich media) and converts them to and from the protobuf micro wire format. Each field
 * pairs a reference with a has-flag, and setFieldValue sets both. getSerializedSize counts only
 * the fields whose flag is true, and writeTo emits those same fields in ascending field-number
 * order. readFields loops over tags; for each known tag it builds a fresh sub-message, parses it
 * in place and passes it to setFieldValue. getCachedSize reuses the size stored by the last
 * getSerializedSize call, so sizing and writing must agree on the same set of flags.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$CollectionSummary extends MessageMicro
{
  /**
   * These are the field numbers used on the wire. The reader's tags are these numbers shifted left
   * by three with wire type 2, so field 1 is tag 10 and field 8 is tag 66.
   */
  public static final int F_AUDIO_SUMMARY = 4;
  public static final int F_FILE_SUMMARY = 6;
  public static final int F_GALLERY_SUMMARY = 3;
  public static final int F_LINK_SUMMARY = 2;
  public static final int F_LOCATION_SUMMARY = 7;
  public static final int F_RICH_MEDIA_SUMMARY = 8;
  public static final int F_TEXT_SUMMARY = 1;
  public static final int F_VIDEO_SUMMARY = 5;
  /**
   * -1 marks the size as not yet computed; getSerializedSize overwrites it, and getCachedSize
   * recomputes only while it is negative.
   */
  private int memoizedSize = -1;
  public VelneliaCommonMessage$AudioSummary audioSummary = null;
  public VelneliaCommonMessage$FileSummary fileSummary = null;
  public VelneliaCommonMessage$GallerySummary gallerySummary = null;
  /**
   * The flag, not a null check, decides whether a field is sized and written, so assigning a
   * summary field directly without setting its flag leaves it out of the output.
   */
  public boolean hasAudioSummary;
  public boolean hasFileSummary;
  public boolean hasGallerySummary;
  public boolean hasLinkSummary;
  public boolean hasLocationSummary;
  public boolean hasRichMediaSummary;
  public boolean hasTextSummary;
  public boolean hasVideoSummary;
  public VelneliaCommonMessage$LinkSummary linkSummary = null;
  public VelneliaCommonMessage$LocationSummary locationSummary = null;
  public VelneliaCommonMessage$RichMediaSummary richMediaSummary = null;
  public VelneliaCommonMessage$TextSummary textSummary = null;
  public VelneliaCommonMessage$VideoSummary videoSummary = null;
  
  @Override
  public int getCachedSize()
  {
    // After fields change, the stored size stays as it was until getSerializedSize runs again.
    if (this.memoizedSize < 0) {
      getSerializedSize();
    }
    return this.memoizedSize;
  }
  
  @Override
  public int getSerializedSize()
  {
    // i and j alternate as running totals, and each present field adds its tag, length prefix and
    // body size. With only the text summary present and a 3-byte body, the result is 1 + 1 + 3 =
    // 5.
    int i = 0;
    if (this.hasTextSummary) {
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.textSummary);
    }
    int j = i;
    if (this.hasLinkSummary) {
      j = i + CodedOutputStreamMicro.computeMessageSize(2, this.linkSummary);
    }
    i = j;
    if (this.hasGallerySummary) {
      i = j + CodedOutputStreamMicro.computeMessageSize(3, this.gallerySummary);
    }
    j = i;
    if (this.hasAudioSummary) {
      j = i + CodedOutputStreamMicro.computeMessageSize(4, this.audioSummary);
    }
    i = j;
    if (this.hasVideoSummary) {
      i = j + CodedOutputStreamMicro.computeMessageSize(5, this.videoSummary);
    }
    j = i;
    if (this.hasFileSummary) {
      j = i + CodedOutputStreamMicro.computeMessageSize(6, this.fileSummary);
    }
    i = j;
    if (this.hasLocationSummary) {
      i = j + CodedOutputStreamMicro.computeMessageSize(7, this.locationSummary);
    }
    j = i;
    if (this.hasRichMediaSummary) {
      j = i + CodedOutputStreamMicro.computeMessageSize(8, this.richMediaSummary);
    }
    // The total is stored so that getCachedSize can return it without walking the fields again.
    this.memoizedSize = j;
    return j;
  }
  
  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return readFields(input);
  }
  
  public VelneliaCommonMessage$CollectionSummary readFields(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // readTag returns 0 at end of input, and case 0 then ends the loop.
      int i = input.readTag();
      Object summary;
      switch (i)
      {
      // Unrecognised tags are skipped when parseUnknownField returns true. Otherwise control falls
      // into case 0 and parsing stops, returning what has been read so far.
      default: 
        if (parseUnknownField(input, i)) {
          break;
        }
      case 0: 
        return this;
      case 10: 
        // A new instance is created for each occurrence, so a repeated tag replaces the earlier
        // summary instead of merging into it.
        summary = new VelneliaCommonMessage$TextSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(1, summary);
        break;
      case 18: 
        summary = new VelneliaCommonMessage$LinkSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(2, summary);
        break;
      case 26: 
        summary = new VelneliaCommonMessage$GallerySummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(3, summary);
        break;
      case 34: 
        summary = new VelneliaCommonMessage$AudioSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(4, summary);
        break;
      case 42: 
        summary = new VelneliaCommonMessage$VideoSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(5, summary);
        break;
      case 50: 
        summary = new VelneliaCommonMessage$FileSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(6, summary);
        break;
      case 58: 
        summary = new VelneliaCommonMessage$LocationSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(7, summary);
        break;
      case 66: 
        summary = new VelneliaCommonMessage$RichMediaSummary();
        input.readMessage((MessageMicro)summary);
        setFieldValue(8, summary);
      }
    }
  }
  
  /**
   * value must be of the summary class that matches fieldNumber, or the cast throws
   * ClassCastException. Unknown numbers are ignored, and the object is returned for chaining.
   */
  public VelneliaCommonMessage$CollectionSummary setFieldValue(int fieldNumber, Object value)
  {
    switch (fieldNumber)
    {
    case 1: 
      this.hasTextSummary = true;
      this.textSummary = ((VelneliaCommonMessage$TextSummary)value);
      break;
    case 2: 
      this.hasLinkSummary = true;
      this.linkSummary = ((VelneliaCommonMessage$LinkSummary)value);
      break;
    case 3: 
      this.hasGallerySummary = true;
      this.gallerySummary = ((VelneliaCommonMessage$GallerySummary)value);
      break;
    case 4: 
      this.hasAudioSummary = true;
      this.audioSummary = ((VelneliaCommonMessage$AudioSummary)value);
      break;
    case 5: 
      this.hasVideoSummary = true;
      this.videoSummary = ((VelneliaCommonMessage$VideoSummary)value);
      break;
    case 6: 
      this.hasFileSummary = true;
      this.fileSummary = ((VelneliaCommonMessage$FileSummary)value);
      break;
    case 7: 
      this.hasLocationSummary = true;
      this.locationSummary = ((VelneliaCommonMessage$LocationSummary)value);
      break;
    case 8: 
      this.hasRichMediaSummary = true;
      this.richMediaSummary = ((VelneliaCommonMessage$RichMediaSummary)value);
      break;
    default: 
      break;
    }
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // Fields are written in field-number order under the same flags getSerializedSize checks, so
    // the byte count matches the computed size.
    if (this.hasTextSummary) {
      output.writeMessage(1, this.textSummary);
    }
    if (this.hasLinkSummary) {
      output.writeMessage(2, this.linkSummary);
    }
    if (this.hasGallerySummary) {
      output.writeMessage(3, this.gallerySummary);
    }
    if (this.hasAudioSummary) {
      output.writeMessage(4, this.audioSummary);
    }
    if (this.hasVideoSummary) {
      output.writeMessage(5, this.videoSummary);
    }
    if (this.hasFileSummary) {
      output.writeMessage(6, this.fileSummary);
    }
    if (this.hasLocationSummary) {
      output.writeMessage(7, this.locationSummary);
    }
    if (this.hasRichMediaSummary) {
      output.writeMessage(8, this.richMediaSummary);
    }
  }
}
