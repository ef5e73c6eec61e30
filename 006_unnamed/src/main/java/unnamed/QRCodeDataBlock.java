/*
 * Rebuilds a QR symbol's error-correction blocks from its raw codewords, undoing their
 * interleaving. Block counts and sizes come from the Version's ECBlocks for the given level. Data
 * codewords are dealt round-robin across the blocks, then the longer blocks' extra codeword, then
 * the error-correction codewords. getCodewords returns the block's own array.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class QRCodeDataBlock
{
  private final int numDataCodewords;
  private final byte[] codewords;
  
  private QRCodeDataBlock(int dataCodewordCount, byte[] blockCodewords)
  {
    this.numDataCodewords = dataCodewordCount;
    this.codewords = blockCodewords;
  }
  
  public static QRCodeDataBlock[] splitIntoBlocks(byte[] rawCodewords, Version version, ErrorCorrectionLevel ecLevel)
  {
    // The input must hold exactly the version's total codeword count; otherwise
    // IllegalArgumentException is thrown.
    if (rawCodewords.length != version.getTotalCodewords()) {
      throw new IllegalArgumentException();
    }
    Version.ECBlocks ecBlocks = version.getECBlocksForLevel(ecLevel);
    Version.ECB[] ecBlockArray = ecBlocks.getECBlocks();
    int blockCount = 0;
    for (Version.ECB ecBlock : ecBlockArray) {
      blockCount += ecBlock.getCount();
    }
    QRCodeDataBlock[] result = new QRCodeDataBlock[blockCount];
    int filled = 0;
    for (Version.ECB ecBlock : ecBlockArray)
    {
      int j = 0;
      while (j < ecBlock.getCount())
      {
        int dataCount = ecBlock.getDataCodewords();
        int blockSize = ecBlocks.getECCodewordsPerBlock() + dataCount;
        result[filled] = new QRCodeDataBlock(dataCount, new byte[blockSize]);
        j++;
        filled++;
      }
    }
    // the trailing blocks may be one codeword longer than the first ones
    int shortLength = result[0].codewords.length;
    int lastShort;
    // Walks back from the last block until it finds one with the first block's length. firstLong
    // is then the index of the first longer block, or result.length when every block has the same
    // length.
    for (lastShort = result.length - 1; lastShort >= 0 && result[lastShort].codewords.length != shortLength; lastShort--) {}
    int firstLong = lastShort + 1;
    int shortDataLength = shortLength - ecBlocks.getECCodewordsPerBlock();
    int offset = 0;
    // data codewords are interleaved across all blocks
    for (int i = 0; i < shortDataLength; i++)
    {
      int k = 0;
      while (k < filled)
      {
        result[k].codewords[i] = rawCodewords[offset];
        k++;
        offset++;
      }
    }
    // the longer blocks get one extra data codeword
    int m = firstLong;
    while (m < filled)
    {
      result[m].codewords[shortDataLength] = rawCodewords[offset];
      m++;
      offset++;
    }
    // then the error correction codewords
    int fullLength = result[0].codewords.length;
    for (; shortDataLength < fullLength; shortDataLength++)
    {
      int n = 0;
      while (n < filled)
      {
        // Example: with 2 EC codewords per block, one block of 3 data and one of 4, the blocks
        // have lengths 5 and 6 and firstLong is 1. Raw 0-5 alternate into positions 0-2, raw 6
        // goes to block 1 index 3, and raw 7-10 fill block 0 positions 3-4 and block 1 positions
        // 4-5.
        int index = n < firstLong ? shortDataLength : shortDataLength + 1;
        result[n].codewords[index] = rawCodewords[offset];
        n++;
        offset++;
      }
    }
    return result;
  }
  
  public int getNumDataCodewords()
  {
    return this.numDataCodewords;
  }
  
  public byte[] getCodewords()
  {
    return this.codewords;
  }
}
