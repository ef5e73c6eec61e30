/*
 * Splits the raw codewords of a QR code into its error-correction blocks, undoing the
 * interleaving. Block sizes come from the version's EC block table for the chosen level. Data
 * codewords are dealt round-robin across all blocks, the longer blocks then take one extra data
 * codeword, and error-correction codewords are dealt round-robin last.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class QRCodeDataBlock
{
  /**
   * How many leading entries of codewords are data rather than error correction.
   */
  private final int numDataCodewords;
  private final byte[] codewords;
  
  private QRCodeDataBlock(int paramInt, byte[] paramArrayOfByte)
  {
    this.numDataCodewords = paramInt;
    this.codewords = paramArrayOfByte;
  }
  
  public static QRCodeDataBlock[] splitIntoBlocks(byte[] paramArrayOfByte, Version paramVersion, ErrorCorrectionLevel paramErrorCorrectionLevel)
  {
    // The input must hold exactly the version's total codeword count; any other length throws.
    if (paramArrayOfByte.length != paramVersion.getTotalCodewords()) {
      throw new IllegalArgumentException();
    }
    Version.ECBlocks localECBlocks = paramVersion.getECBlocksForLevel(paramErrorCorrectionLevel);
    Version.ECB[] arrayOfECB = localECBlocks.getECBlocks();
    int blockCount = 0;
    for (Version.ECB localECB : arrayOfECB) {
      blockCount += localECB.getCount();
    }
    // One block per count summed over all EC groups.
    QRCodeDataBlock[] arrayOfBlock = new QRCodeDataBlock[blockCount];
    int filled = 0;
    for (Version.ECB localECB : arrayOfECB)
    {
      int j = 0;
      while (j < localECB.getCount())
      {
        int dataCount = localECB.getDataCodewords();
        // Each block holds its own data codewords plus the shared per-block error-correction
        // count.
        int blockSize = localECBlocks.getECCodewordsPerBlock() + dataCount;
        arrayOfBlock[filled] = new QRCodeDataBlock(dataCount, new byte[blockSize]);
        j++;
        filled++;
      }
    }
    // the trailing blocks may be one codeword longer than the first ones
    int shortLength = arrayOfBlock[0].codewords.length;
    int lastShort;
    // Walks back from the end to the last block with the first block's length; every block after
    // it is a long block.
    for (lastShort = arrayOfBlock.length - 1; lastShort >= 0 && arrayOfBlock[lastShort].codewords.length != shortLength; lastShort--) {}
    // If all blocks are the same length, firstLong equals the block count and the extra-codeword
    // loop below does nothing.
    int firstLong = lastShort + 1;
    // Example: with 18 EC codewords per block and two blocks of 15 plus two of 16 data codewords,
    // shortLength is 33, lastShort 1, firstLong 2, shortDataLength 15.
    int shortDataLength = shortLength - localECBlocks.getECCodewordsPerBlock();
    int offset = 0;
    // data codewords are interleaved across all blocks
    for (int i = 0; i < shortDataLength; i++)
    {
      int k = 0;
      while (k < filled)
      {
        arrayOfBlock[k].codewords[i] = paramArrayOfByte[offset];
        k++;
        offset++;
      }
    }
    // the longer blocks get one extra data codeword
    int m = firstLong;
    while (m < filled)
    {
      arrayOfBlock[m].codewords[shortDataLength] = paramArrayOfByte[offset];
      m++;
      offset++;
    }
    // then the error correction codewords
    int fullLength = arrayOfBlock[0].codewords.length;
    for (; shortDataLength < fullLength; shortDataLength++)
    {
      int n = 0;
      while (n < filled)
      {
        // Long blocks hold one more data codeword, so their EC codewords sit one position later.
        // In the example, 18 rounds over 4 blocks consume 72 bytes, ending at offset 134.
        int index = n < firstLong ? shortDataLength : shortDataLength + 1;
        arrayOfBlock[n].codewords[index] = paramArrayOfByte[offset];
        n++;
        offset++;
      }
    }
    return arrayOfBlock;
  }
  
  public int getNumDataCodewords()
  {
    return this.numDataCodewords;
  }
  
  /**
   * Returns the block's own array, not a copy.
   */
  public byte[] getCodewords()
  {
    return this.codewords;
  }
}
