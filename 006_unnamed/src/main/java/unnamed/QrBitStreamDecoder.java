/*
 * Decodes the data bit stream of a QR code into text by the QR segment format: it reads a 4-bit
 * mode indicator, then a version-dependent character count, then dispatches to the numeric,
 * alphanumeric, byte, Kanji or Hanzi decoder, each appending to one shared StringBuilder. ECI and
 * FNC1 indicators carry state forward: the ECI charset applies to later byte segments, and the
 * FNC1 flag changes how later alphanumeric '%' is read. Byte segments also keep their raw bytes
 * for the result. Short reads, unknown modes and out-of-range values end in a ReaderException.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class QrBitStreamDecoder
{
  /**
   * Alphanumeric table of 45 characters indexed by encoded value; the first ten are the digits, so
   * the numeric decoder uses it too.
   */
  private static final char[] ALPHANUMERIC_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', ' ', '$', '%', '*', '+', '-', '.', '/', ':' };
  private static final int ONE = 1;

  private QrBitStreamDecoder()
  {
  }

  /**
   * The start length is saved so the FNC1 pass below rewrites only the characters this segment
   * adds.
   */
  private static void decodeAlphanumericSegment(BitSource paramBitSource, StringBuilder paramStringBuilder, int paramInt, boolean paramBoolean)
  {
    int i = paramStringBuilder.length();
    // Each pair of characters is one 11-bit value, first*45+second; for example 461 gives
    // 461/45=10 'A' and 461%45=11 'B', so "AB".
    while (paramInt > 1)
    {
      if (paramBitSource.available() < 11)
        throw ReaderException.getInstance();
      int j = paramBitSource.readBits(11);
      paramStringBuilder.append(lookupAlphanumeric(j / 45));
      paramStringBuilder.append(lookupAlphanumeric(j % 45));
      paramInt -= 2;
    }
    // An odd count leaves one character stored in 6 bits.
    if (paramInt == 1)
    {
      if (paramBitSource.available() < 6)
        throw ReaderException.getInstance();
      int k = paramBitSource.readBits(6);
      paramStringBuilder.append(lookupAlphanumeric(k));
    }
    // In FNC1 mode "%%" stands for a literal '%' and a single '%' for the GS separator
    if (paramBoolean)
      for (int m = i; m < paramStringBuilder.length(); m++)
        if (paramStringBuilder.charAt(m) == '%')
          if ((m < -1 + paramStringBuilder.length()) && (paramStringBuilder.charAt(m + 1) == '%'))
            paramStringBuilder.deleteCharAt(m + 1);
          else
            paramStringBuilder.setCharAt(m, '\u001d');
  }

  /**
   * Needs count*8 bits; for example a count of 3 with only 20 bits available fails at once.
   */
  private static void decodeByteSegment(BitSource paramBitSource, StringBuilder paramStringBuilder, int paramInt, CharacterSetECI paramCharacterSetECI, Collection<byte[]> paramCollection, Map<DecodeHintType, ?> paramMap)
  {
    if (paramInt << 3 > paramBitSource.available())
      throw ReaderException.getInstance();
    byte[] arrayOfByte = new byte[paramInt];
    for (int i = 0; i < paramInt; i++)
      arrayOfByte[i] = (byte)paramBitSource.readBits(8);
    // Without an ECI the encoding is guessed from the bytes and hints; otherwise the ECI's charset
    // name is used.
    String str = paramCharacterSetECI == null ? StringUtils.guessEncoding(arrayOfByte, paramMap) : paramCharacterSetECI.name();
    try
    {
      paramStringBuilder.append(new String(arrayOfByte, str));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw ReaderException.getInstance();
    }
    // Raw bytes are kept so the result can expose each byte segment.
    paramCollection.add(arrayOfByte);
  }

  /**
   * Each Hanzi character uses 13 bits and becomes two bytes.
   */
  private static void decodeHanzi(BitSource paramBitSource, StringBuilder paramStringBuilder, int paramInt)
  {
    if (paramInt * 13 > paramBitSource.available())
      throw ReaderException.getInstance();
    byte[] arrayOfByte = new byte[2 * paramInt];
    int i = 0;
    while (paramInt > 0)
    {
      int j = paramBitSource.readBits(13);
      // 13-bit value back to a two-byte GB2312 code
      int k = j % 96 | j / 96 << 8;
      int m;
      // Example: j=97 gives k=(97%96)|(97/96)<<8=257, which is below 959, so m=257+41377=41634,
      // the bytes A2 A2.
      if (k < 959)
        m = k + 41377;
      else
        m = k + 42657;
      arrayOfByte[i] = (byte)(0xFF & m >> 8);
      arrayOfByte[(i + 1)] = (byte)(m & 0xFF);
      paramInt--;
      i += 2;
    }
    try
    {
      paramStringBuilder.append(new String(arrayOfByte, "GB2312"));
      return;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw ReaderException.getInstance();
    }
  }

  /**
   * Reads segments until a terminator, accumulating text and byte segments; the FNC1 flag and ECI
   * charset persist across later segments.
   */
  public static DecoderResult decode(byte[] paramArrayOfByte, Version paramVersion, ErrorCorrectionLevel paramErrorCorrectionLevel, Map<DecodeHintType, ?> paramMap)
  {
    BitSource localBitSource = new BitSource(paramArrayOfByte);
    StringBuilder localStringBuilder = new StringBuilder(50);
    ArrayList localArrayList = new ArrayList(1);
    try
    {
      boolean bool = false;
      CharacterSetECI localCharacterSetECI = null;
      while (true)
      {
        Mode localMode;
        // Fewer than 4 remaining bits cannot hold a mode, so they are treated as the end of data.
        if (localBitSource.available() < 4)
          localMode = Mode.TERMINATOR;
        else
          localMode = Mode.forBits(localBitSource.readBits(4));
        if (localMode == Mode.TERMINATOR)
          break;
        if ((localMode == Mode.FNC1_FIRST_POSITION) || (localMode == Mode.FNC1_SECOND_POSITION))
        {
          // FNC1 carries no count or data; it only switches later alphanumeric segments to '%'
          // handling.
          bool = true;
        }
        else if (localMode == Mode.STRUCTURED_APPEND)
        {
          // The 16 structured-append bits are read and discarded.
          if (localBitSource.available() < 16)
            throw ReaderException.getInstance();
          localBitSource.readBits(16);
        }
        else if (localMode == Mode.ECI)
        {
          // An unknown ECI value has no charset and fails decoding.
          localCharacterSetECI = CharacterSetECI.getCharacterSetECIByValue(readEci(localBitSource));
          if (localCharacterSetECI == null)
            throw ReaderException.getInstance();
        }
        else if (localMode == Mode.HANZI)
        {
          // Hanzi segments carry a 4-bit subset before the count; only subset 1 is decoded as
          // text.
          int m = localBitSource.readBits(4);
          int n = localBitSource.readBits(localMode.getCharacterCountBits(paramVersion));
          if (m == 1)
            decodeHanzi(localBitSource, localStringBuilder, n);
        }
        else
        {
          // Count width depends on mode and version.
          int k = localBitSource.readBits(localMode.getCharacterCountBits(paramVersion));
          if (localMode == Mode.NUMERIC)
            decodeNumericSegment(localBitSource, localStringBuilder, k);
          else if (localMode == Mode.ALPHANUMERIC)
            decodeAlphanumericSegment(localBitSource, localStringBuilder, k, bool);
          else if (localMode == Mode.BYTE)
            decodeByteSegment(localBitSource, localStringBuilder, k, localCharacterSetECI, localArrayList, paramMap);
          else if (localMode == Mode.KANJI)
            decodeKanji(localBitSource, localStringBuilder, k);
          else
            throw ReaderException.getInstance();
        }
      }
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Unknown mode bits and short reads from BitSource raise IllegalArgumentException, which is
      // turned into ReaderException here.
      throw ReaderException.getInstance();
    }
    // Byte segments are null when none were read, and the error-correction level is given by name
    // or null.
    return new DecoderResult(paramArrayOfByte, localStringBuilder.toString(), localArrayList.isEmpty() ? null : localArrayList, paramErrorCorrectionLevel == null ? null : paramErrorCorrectionLevel.toString());
  }

  /**
   * Each Kanji character uses 13 bits and becomes two bytes.
   */
  private static void decodeKanji(BitSource paramBitSource, StringBuilder paramStringBuilder, int paramInt)
  {
    if (paramInt * 13 > paramBitSource.available())
      throw ReaderException.getInstance();
    byte[] arrayOfByte = new byte[2 * paramInt];
    int i = 0;
    while (paramInt > 0)
    {
      int j = paramBitSource.readBits(13);
      // 13-bit value back to a two-byte Shift_JIS code
      int k = j % 192 | j / 192 << 8;
      int m;
      // Example: j=193 gives k=(193%192)|(193/192)<<8=257, which is below 7936, so
      // m=257+33088=33345, the bytes 82 41.
      if (k < 7936)
        m = k + 33088;
      else
        m = k + 49472;
      arrayOfByte[i] = (byte)(m >> 8);
      arrayOfByte[(i + 1)] = (byte)m;
      paramInt--;
      i += 2;
    }
    try
    {
      paramStringBuilder.append(new String(arrayOfByte, "SJIS"));
      return;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw ReaderException.getInstance();
    }
  }

  private static char lookupAlphanumeric(int paramInt)
  {
    // Values of 45 or more have no character; readBits never returns a negative value.
    if (paramInt >= ALPHANUMERIC_CHARS.length)
      throw ReaderException.getInstance();
    return ALPHANUMERIC_CHARS[paramInt];
  }

  private static void decodeNumericSegment(BitSource paramBitSource, StringBuilder paramStringBuilder, int paramInt)
  {
    // Three digits share 10 bits; for example 123 appends '1','2','3', and values of 1000 or more
    // fail.
    while (paramInt >= 3)
    {
      if (paramBitSource.available() < 10)
        throw ReaderException.getInstance();
      int j = paramBitSource.readBits(10);
      if (j >= 1000)
        throw ReaderException.getInstance();
      paramStringBuilder.append(lookupAlphanumeric(j / 100));
      paramStringBuilder.append(lookupAlphanumeric(j / 10 % 10));
      paramStringBuilder.append(lookupAlphanumeric(j % 10));
      paramInt -= 3;
    }
    int i;
    // A remainder of two digits uses 7 bits (below 100), and one digit uses 4 bits (below 10).
    if (paramInt == 2)
    {
      if (paramBitSource.available() < 7)
        throw ReaderException.getInstance();
      i = paramBitSource.readBits(7);
      if (i >= 100)
        throw ReaderException.getInstance();
      paramStringBuilder.append(lookupAlphanumeric(i / 10));
      paramStringBuilder.append(lookupAlphanumeric(i % 10));
    }
    else if (paramInt == 1)
    {
      if (paramBitSource.available() < 4)
        throw ReaderException.getInstance();
      i = paramBitSource.readBits(4);
      if (i >= 10)
        throw ReaderException.getInstance();
      paramStringBuilder.append(lookupAlphanumeric(i));
    }
  }

  /**
   * The leading bits of the first byte set the length: 0xxxxxxx gives a 7-bit value, 10xxxxxx adds
   * one byte for 14 bits, 110xxxxx adds two bytes for 21 bits; for example 0x81 0x00 gives 256.
   */
  private static int readEci(BitSource paramBitSource)
  {
    int i = paramBitSource.readBits(8);
    int j;
    if ((i & 0x80) == 0)
      j = i & 0x7F;
    else if ((i & 0xC0) == 128)
      j = (i & 0x3F) << 8 | paramBitSource.readBits(8);
    else if ((i & 0xE0) == 192)
      j = (i & 0x1F) << 16 | paramBitSource.readBits(16);
    else
      throw ReaderException.getInstance();
    return j;
  }
}
