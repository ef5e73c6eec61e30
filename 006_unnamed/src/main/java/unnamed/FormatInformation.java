/*
 * Decodes a QR code's format information into an error correction level and a data mask.
 * decodeFormatInformation compares two read copies against a fixed table of valid patterns and
 * picks the entry at the smallest Hamming distance, counted by numBitsDiffering. A best distance
 * above 3 gives null. Instances are immutable and compare by level and mask.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class FormatInformation {

  private static final int FORMAT_INFO_MASK_QR = 0x5412;

  /**
   * Each row pairs a pattern as read from the symbol with the 5-bit value it decodes to; the
   * second column runs from 0x00 to 0x1F, one value per row.
   */
  private static final int[][] FORMAT_INFO_DECODE_LOOKUP = new int[][]{
      {0x5412, 0x00},
      {0x5125, 0x01},
      {0x5E7C, 0x02},
      {0x5B4B, 0x03},
      {0x45F9, 0x04},
      {0x40CE, 0x05},
      {0x4F97, 0x06},
      {0x4AA0, 0x07},
      {0x77C4, 0x08},
      {0x72F3, 0x09},
      {0x7DAA, 0x0A},
      {0x789D, 0x0B},
      {0x662F, 0x0C},
      {0x6318, 0x0D},
      {0x6C41, 0x0E},
      {0x6976, 0x0F},
      {0x1689, 0x10},
      {0x13BE, 0x11},
      {0x1CE7, 0x12},
      {0x19D0, 0x13},
      {0x0762, 0x14},
      {0x0255, 0x15},
      {0x0D0C, 0x16},
      {0x083B, 0x17},
      {0x355F, 0x18},
      {0x3068, 0x19},
      {0x3F31, 0x1A},
      {0x3A06, 0x1B},
      {0x24B4, 0x1C},
      {0x2183, 0x1D},
      {0x2EDA, 0x1E},
      {0x2BED, 0x1F},
  };

  /**
   * Entry n is the number of 1 bits in n; for example, index 11 (1011) holds 3.
   */
  private static final int[] BITS_SET_IN_HALF_BYTE = new int[]{0, 1, 1, 2, 1, 2, 2, 3, 1, 2, 2, 3, 2, 3, 3, 4};

  private final ErrorCorrectionLevel errorCorrectionLevel;
  private final byte dataMask;

  /**
   * Example: 0x1A is 11010, so (0x1A >> 3) & 3 gives 3 for the level bits and 0x1A & 7 gives 2 for
   * the mask.
   */
  private FormatInformation(final int formatInfo) {
    // Bits 3,4
    this.errorCorrectionLevel = ErrorCorrectionLevel.forBits((formatInfo >> 3) & 0x03);
    // Bottom 3 bits
    this.dataMask = (byte) (formatInfo & 0x07);
  }

  /**
   * XOR leaves a 1 wherever the inputs differ, and each of the eight nibbles is then counted by
   * table lookup. For example, 0x5 against 0x3 gives 0x6, which is 2 bits. The >>> shift keeps the
   * sign bit from spreading.
   */
  public static int numBitsDiffering(int a, int b) {
    a ^= b;
    return
        BITS_SET_IN_HALF_BYTE[a & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 4) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 8) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 12) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 16) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 20) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 24) & 0x0F] +
            BITS_SET_IN_HALF_BYTE[(a >>> 28) & 0x0F];
  }

  /**
   * @param maskedFormatInfo1 format info indicator, with mask still applied
   * @param maskedFormatInfo2 second copy of same info; both are checked at the same time
   *                          to establish best match
   * @return information about the format it specifies, or {@code null}
   * if doesn't seem to match any known pattern
   */
  static FormatInformation decodeFormatInformation(final int maskedFormatInfo1, final int maskedFormatInfo2) {
    final FormatInformation formatInfo = doDecodeFormatInformation(maskedFormatInfo1, maskedFormatInfo2);
    // The inputs are tried as given first. Only when that finds nothing within 3 bits are both
    // XORed with FORMAT_INFO_MASK_QR and tried again.
    return formatInfo != null ? formatInfo : doDecodeFormatInformation(maskedFormatInfo1 ^ FORMAT_INFO_MASK_QR, maskedFormatInfo2 ^ FORMAT_INFO_MASK_QR);
  }

  private static FormatInformation doDecodeFormatInformation(final int maskedFormatInfo1, final int maskedFormatInfo2) {
    // Find the int in FORMAT_INFO_DECODE_LOOKUP with fewest bits differing
    int bestDifference = Integer.MAX_VALUE;
    int bestFormatInfo = 0;
    for (final int[] decodeInfo : FORMAT_INFO_DECODE_LOOKUP) {
      final int targetInfo = decodeInfo[0];
      if (targetInfo == maskedFormatInfo1 || targetInfo == maskedFormatInfo2) {
        // Found an exact match
        return new FormatInformation(decodeInfo[1]);
      }
      int bitsDifference = numBitsDiffering(maskedFormatInfo1, targetInfo);
      // Strict < keeps the earlier table row on ties, and both copies compete for the same best
      // value.
      if (bitsDifference < bestDifference) {
        bestFormatInfo = decodeInfo[1];
        bestDifference = bitsDifference;
      }
      if (maskedFormatInfo1 != maskedFormatInfo2) {
        // also try the other option
        bitsDifference = numBitsDiffering(maskedFormatInfo2, targetInfo);
        if (bitsDifference < bestDifference) {
          bestFormatInfo = decodeInfo[1];
          bestDifference = bitsDifference;
        }
      }
    }
    // <= 3 bits differing counts as a match
    if (bestDifference <= 3) {
      return new FormatInformation(bestFormatInfo);
    }
    return null;
  }

  public ErrorCorrectionLevel getErrorCorrectionLevel() {
    return errorCorrectionLevel;
  }

  byte getDataMask() {
    return dataMask;
  }

  @Override
  public int hashCode() {
    // dataMask fits in 3 bits, so shifting the level ordinal by 3 gives every level-and-mask pair
    // its own hash, which matches equals.
    return (errorCorrectionLevel.ordinal() << 3) | dataMask;
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof FormatInformation)) {
      return false;
    }
    final FormatInformation other = (FormatInformation) o;
    return errorCorrectionLevel == other.errorCorrectionLevel && dataMask == other.dataMask;
  }

}
