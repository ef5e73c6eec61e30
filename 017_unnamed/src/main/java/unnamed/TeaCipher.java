/*
 * Encrypts byte arrays with TEA in a chained mode with random padding, and decrypts them back.
 * encrypt writes a header byte whose low 3 bits give the pad count, that many random bytes, two
 * more random bytes, the data and seven zero bytes, enciphering each 8 bytes through flushBlock.
 * decrypt reverses this through decryptNextBlock and rejects a nonzero tail. Progress lives in
 * instance fields, so one instance must not run two calls at once. The key needs at least 16
 * bytes, read as four big-endian 32-bit words.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher
{
  private byte[] key;
  private int offset;
  private int prevOffset;
  private int dataEnd;
  private int blockPos;
  private int padCount;
  private boolean firstBlock = true;

  private byte[] output;

  private byte[] plainBlock;
  /**
   * In both directions cipherBlock ends up holding the latest block's cipher input (plain block
   * XOR previous ciphertext), which chains into the next block; it is all zeros before the first
   * block.
   */
  private byte[] cipherBlock;

  private Random random = new SecureRandom();

  /**
   * Packs up to 8 bytes big-endian; for the 4-byte reads used here the top half is zero, so the
   * result is the unsigned word, e.g. 0x12 0x34 0x56 0x78 gives 0x12345678.
   */
  private static long bytesToLong(byte[] block, int offset, int length) {
    long res = 0L;
    if (length > 8) length = 8;
    for (int i = offset; i < offset + length; ++i) res = res << 8 | block[i] & 0xFF;

    return res >>> 32 | 0xFFFFFFFFL & res;
  }

  public byte[] decrypt(byte[] in, int offset, int len, byte[] key) {
    prevOffset = 0;
    this.offset = 0;
    this.key = key;

    byte[] decryptBuffer = new byte[offset + 8];

    // Input must be whole 8-byte blocks and at least two of them, otherwise the result is null.
    if ((len % 8 != 0) || (len < 16)) return null;

    cipherBlock = teaDecryptBlockAt(in, offset);

    for (byte each : cipherBlock)
    {
    }

    blockPos = (cipherBlock[0] & 0x7);
    // Example: len 16 with pad 1 leaves 16 - 1 - 10 = 5 plain bytes; with pad 7 the result is -1,
    // so null is returned.
    int plainLength = len - blockPos - 10;

    if (plainLength < 0) return null;

    for (int i = offset; i < decryptBuffer.length; ++i) decryptBuffer[i] = 0;

    output = new byte[plainLength];

    prevOffset = 0;
    this.offset = 8;
    dataEnd = 8;
    blockPos += 1;
    padCount = 1;

    while (true) { if (padCount > 2)
        break;
      if (blockPos < 8)
      {
        ++blockPos;
        ++padCount;
      }
      if (blockPos == 8)
      {
        decryptBuffer = in;
        if (decryptNextBlock(in, offset, len) != true) return null;
      }
    }
    int outPos = 0;

    while (plainLength != 0)
    {
      if (blockPos < 8)
      {
        // Each plain byte is the deciphered byte XOR the matching byte of the previous ciphertext
        // block, or of the zero-filled buffer for the first block.
        output[outPos] = (byte)(decryptBuffer[(prevOffset + offset + blockPos)] ^ cipherBlock[blockPos]);

        ++outPos;
        --plainLength;
        ++blockPos;
      }
      if (blockPos == 8)
      {
        prevOffset = (this.offset - 8);
        decryptBuffer = in;
        if (decryptNextBlock(in, offset, len) != true) return null;
      }
    }
    padCount = 1;

    while (true) { if (padCount >= 8)
        break;
      if (blockPos < 8)
      {
        // Any nonzero byte among the seven tail bytes, as a wrong key produces, makes the result
        // null.
        if ((decryptBuffer[(prevOffset + offset + blockPos)] ^ cipherBlock[blockPos]) != 0) {
          return null;
        }

        ++blockPos;
      }
      if (blockPos == 8)
      {
        prevOffset = this.offset;
        decryptBuffer = in;
        if (decryptNextBlock(in, offset, len) != true) return null;
      }
      ++padCount;
    }
    return output;
  }

  public byte[] decrypt(byte[] in, byte[] key) {
    return decrypt(in, 0, in.length, key);
  }

  private byte[] encrypt(byte[] in, int offset, int len, byte[] key) {
    plainBlock = new byte[8];
    cipherBlock = new byte[8];
    blockPos = 1;
    padCount = 0;
    prevOffset = 0;
    this.offset = 0;
    this.key = key;
    firstBlock = true;

    // Pads so the total is a multiple of 8: for len 5, (5+10)%8 is 7, so there is one pad byte and
    // a 16-byte output.
    blockPos = ((len + 10) % 8);
    if (blockPos != 0) blockPos = 8 - blockPos;

    output = new byte[len + blockPos + 10];
    // The high 5 bits are random and the low 3 hold the pad count, which decrypt reads back from
    // its first deciphered byte.
    plainBlock[0] = (byte)(nextRandomInt() & 0xF8 | blockPos);

    for (int i = 1; i <= blockPos; ++i) {
      plainBlock[i] = (byte)(nextRandomInt() & 0xFF);
    }
    ++blockPos;

    for (int i = 0; i < 8; ++i) {
      cipherBlock[i] = 0;
    }
    padCount = 1;
    int inPos = offset;

    while (true) { if (padCount > 2)
        break;
      if (blockPos < 8)
      {
        plainBlock[(blockPos++)] = (byte)(nextRandomInt() & 0xFF);
        ++padCount;
      }
      if (blockPos == 8)
        flushBlock();
    }
    while (len > 0) {
      if (blockPos < 8)
      {
        plainBlock[(blockPos++)] = in[(inPos++)];
        --len;
      }
      if (blockPos == 8)
      {
        flushBlock();
      }
    }
    padCount = 1;

    while (padCount <= 7) {
      if (blockPos < 8)
      {
        plainBlock[(blockPos++)] = 0;
        ++padCount;
      }
      if (blockPos == 8)
      {
        flushBlock();
      }
    }
    return output;
  }

  public byte[] encrypt(byte[] in, byte[] key) {
    return encrypt(in, 0, in.length, key);
  }

  /**
   * Runs 16 forward TEA rounds on one 8-byte block with the current key, adding delta to sum
   * before each round and masking to 32 bits; flushBlock enciphers with it.
   */
  private byte[] teaDecryptBlock(byte[] plain)
  {
    try {
      long y = bytesToLong(plain, 0, 4);
      long z = bytesToLong(plain, 4, 4);

      long a = bytesToLong(key, 0, 4);
      long b = bytesToLong(key, 4, 4);
      long c = bytesToLong(key, 8, 4);
      long d = bytesToLong(key, 12, 4);

      long sum = 0L;
      long delta = 2654435769L;
      int i = 16;

      while (i-- > 0)
      {
        sum = sum + delta & 0xFFFFFFFFL;
        y = y + ((z << 4) + a ^ z + sum ^ (z >>> 5) + b) & 0xFFFFFFFFL;
        z = z + ((y << 4) + c ^ y + sum ^ (y >>> 5) + d) & 0xFFFFFFFFL;
      }

      ByteArrayOutputStream oStream = new ByteArrayOutputStream(8);
      DataOutputStream out = new DataOutputStream(oStream);
      out.writeInt((int)y);
      out.writeInt((int)z);
      out.close();
      return oStream.toByteArray();
    } catch (IOException e) {
    }
    return null;
  }

  private byte[] teaDecryptBlockAt(byte[] data, int offset)
  {
    try {
      long y = bytesToLong(data, offset, 4);
      long z = bytesToLong(data, offset + 4, 4);

      long a = bytesToLong(key, 0, 4);
      long b = bytesToLong(key, 4, 4);
      long c = bytesToLong(key, 8, 4);
      long d = bytesToLong(key, 12, 4);

      // Starts from 16 times delta modulo 2^32, the sum after 16 forward rounds, and undoes the
      // rounds in reverse order.
      long sum = -478700656L & 0xFFFFFFFFL;
      long delta = 2654435769L;

      int n = 16;
      while (n-- > 0)
      {
        z = z - ((y << 4) + c ^ y + sum ^ (y >>> 5) + d) & 0xFFFFFFFFL;
        y = y - ((z << 4) + a ^ z + sum ^ (z >>> 5) + b) & 0xFFFFFFFFL;
        sum = sum - delta & 0xFFFFFFFFL;
      }

      ByteArrayOutputStream oStream = new ByteArrayOutputStream(8);
      DataOutputStream out = new DataOutputStream(oStream);
      out.writeInt((int)y);
      out.writeInt((int)z);
      out.close();
      return oStream.toByteArray();
    } catch (IOException e) {
    }
    return null;
  }

  private byte[] decryptBlock(byte[] in) {
    return teaDecryptBlockAt(in, 0);
  }

  /**
   * XORs plainBlock with the previous ciphertext block (zeros for the first) and enciphers it. The
   * result is XORed with the previous cipher input into output at offset. The method then keeps
   * this block's cipher input and advances by 8.
   */
  private void flushBlock()
  {
    for (blockPos = 0; blockPos < 8; ++blockPos) {
      if (firstBlock)
        plainBlock[blockPos] = (byte)(plainBlock[blockPos] ^ cipherBlock[blockPos]);
      else {
        plainBlock[blockPos] = (byte)(plainBlock[blockPos] ^ output[(prevOffset + blockPos)]);
      }
    }
    byte[] plain = teaDecryptBlock(plainBlock);
    System.arraycopy(plain, 0, output, offset, 8);

    for (blockPos = 0; blockPos < 8; ++blockPos) {
      int pos = (offset + blockPos);
      byte[] buf = output;
      buf[pos] =(byte)(buf[pos] ^ cipherBlock[blockPos]);
    }

    System.arraycopy(plainBlock, 0, cipherBlock, 0, 8);
    prevOffset = offset;
    offset += 8;
    blockPos = 0;
    firstBlock = false;
  }

  /**
   * XORs the next ciphertext block into the held cipher input and deciphers it. Once dataEnd has
   * reached maxSize, it returns true with nothing changed, so no bytes past the input are read.
   */
  private boolean decryptNextBlock(byte[] data, int offset, int maxSize) {
    for (blockPos = 0; blockPos < 8; ++blockPos) {
      if (dataEnd + blockPos >= maxSize) {
        return true;
      }
      cipherBlock[blockPos] = (byte)(cipherBlock[blockPos] ^ data[(this.offset + offset + blockPos)]);
    }

    cipherBlock = decryptBlock(cipherBlock);

    if (cipherBlock == null) return false;

    dataEnd += 8;
    this.offset += 8;
    blockPos = 0;
    return true;
  }

  private int nextRandomInt() {
    return random.nextInt();
  }

  private byte[] decryptOrRandom(byte[] in, byte[] key, int size)
  {
    byte[] dec = decrypt(in, 0, in.length, key);
    if (dec == null)
    {
      dec = randomBytes(size);
    }
    return dec;
  }

  private byte[] randomBytes(int size) {
    byte[] b = new byte[size];
    random.nextBytes(b);
    return b;
  }
}
