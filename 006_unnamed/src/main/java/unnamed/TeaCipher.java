/*
 * Block cipher that runs 16-round TEA on 8-byte blocks under a 16-byte key, wrapped in a chained
 * mode with random padding. encrypt builds a header of one length byte, 0 to 7 random pad bytes
 * and two random salt bytes, then appends the data and seven zero bytes, and pushes each full
 * 8-byte block through flushBlock. decrypt undoes the same steps through readNextBlock and returns
 * only the payload. It returns null for bad lengths or when the trailing zeros do not match. All
 * progress lives in instance fields, so one instance must not run two calls at once.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher {
    private byte[] plainBlock;
    private byte[] output;
    private byte[] prevBlock;
    private byte[] key;
    private int blockPos;
    private int round;
    private int prevOffset;
    private int outPos;
    private int dataLimit;
    private boolean firstBlock = true;
    private Random random = new SecureRandom();

    /**
     * Packs up to n bytes big-endian into a long, with n capped at 8; with n = 4 the value is an
     * unsigned 32-bit word.
     */
    private static long bytesToLong(byte[] bytes, int start, int n) {
        long result = 0L;
        if (n > 8) {
            n = 8;
        }
        for (int i = start; i < start + n; i++) {
            result = result << 8 | bytes[i] & 0xFF;
        }
        return result >>> 32 & 0xFFFFFFFFL | result & 0xFFFFFFFFL;
    }

    public byte[] decrypt(byte[] data, int pos, int dataLen, byte[] key) {
        this.prevOffset = 0;
        this.outPos = 0;
        this.key = key;
        byte[] src = new byte[pos + 8];
        // Ciphertext from encrypt is always a multiple of 8 and at least two blocks long, because
        // encrypt adds at least 10 bytes of overhead.
        if (((dataLen % 8 != 0) || (dataLen < 16))) {
            return null;
        }
        this.prevBlock = decryptBlock(data, pos);
        for (byte b : this.prevBlock) {
        }
        // The low three bits of the first plain byte hold the pad count. Example: dataLen 16 with
        // pad 1 gives outLen 16 - 1 - 10 = 5.
        this.blockPos = (this.prevBlock[0] & 0x7);
        int outLen = dataLen - this.blockPos - 10;
        if (outLen < 0) {
            return null;
        }
        // src starts as a zero buffer, so the first block's bytes are XORed with zeros, matching
        // the zero prevBlock that encrypt chains its first block with; once the next block is
        // read, src points at data.
        for (int i = pos; i < src.length; i++) {
            src[i] = 0;
        }
        this.output = new byte[outLen];
        this.prevOffset = 0;
        this.outPos = 8;
        this.dataLimit = 8;
        // Skips the length byte, so blockPos now sits just after the random pad; the next loop
        // then skips the two salt bytes.
        this.blockPos += 1;
        this.round = 1;
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.blockPos += 1;
                this.round += 1;
            }
            if (this.blockPos == 8) {
                if (!readNextBlock(data, pos, dataLen)) {
                    return null;
                }
                src = data;
            }
        }
        int destPos = 0;
        while (outLen != 0) {
            if (this.blockPos < 8) {
                // Each payload byte is the decrypted block byte XORed with the previous ciphertext
                // block at prevOffset, which undoes the XOR flushBlock applied before encrypting.
                this.output[(destPos++)] = ((byte) (src[(this.prevOffset + pos + this.blockPos)] ^ this.prevBlock[this.blockPos]));
                outLen--;
                this.blockPos += 1;
            }
            if (this.blockPos == 8) {
                this.prevOffset = (this.outPos - 8);
                if (!readNextBlock(data, pos, dataLen)) {
                    return null;
                }
                src = data;
            }
        }
        this.round = 1;
        // The seven trailing bytes must all decrypt to zero; any other value makes decrypt return
        // null.
        while (this.round < 8) {
            if (this.blockPos < 8) {
                if ((src[(this.prevOffset + pos + this.blockPos)] ^ this.prevBlock[this.blockPos]) != 0) {
                    return null;
                }
                this.blockPos += 1;
            }
            if (this.blockPos == 8) {
                this.prevOffset = this.outPos;
                if (!readNextBlock(data, pos, dataLen)) {
                    return null;
                }
                src = data;
            }
            this.round += 1;
        }
        return this.output;
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        return decrypt(data, 0, data.length, key);
    }

    public byte[] encrypt(byte[] data, int dataPos, int dataLen, byte[] key) {
        this.plainBlock = new byte[8];
        this.prevBlock = new byte[8];
        this.blockPos = 1;
        this.round = 0;
        this.prevOffset = 0;
        this.outPos = 0;
        this.key = key;
        this.firstBlock = true;
        // The pad makes the total a multiple of 8. Example: dataLen 5 gives (5 + 10) % 8 = 7, so
        // pad is 1 and the output is 16 bytes.
        this.blockPos = ((dataLen + 10) % 8);
        if (this.blockPos != 0) {
            this.blockPos = (8 - this.blockPos);
        }
        this.output = new byte[dataLen + 10 + this.blockPos];
        // Keeps random high bits and stores the pad count, 0 to 7, in the low three bits, where
        // decrypt reads it back.
        this.plainBlock[0] = (byte) (nextRandomInt() & 0xF8 | this.blockPos);
        for (int i = 1; i <= this.blockPos; i++) {
            this.plainBlock[i] = (byte) (nextRandomInt() & 0xFF);
        }
        this.blockPos += 1;
        for (int i = 0; i < 8; i++) {
            this.prevBlock[i] = 0;
        }
        this.round = 1;
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.plainBlock[(this.blockPos++)] = (byte) (nextRandomInt() & 0xFF);
                this.round += 1;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        while (dataLen > 0) {
            if (this.blockPos < 8) {
                this.plainBlock[(this.blockPos++)] = data[(dataPos++)];
                dataLen--;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        // Seven zero bytes close the message; decrypt rejects the input unless they come back as
        // zeros.
        this.round = 1;
        while (this.round <= 7) {
            if (this.blockPos < 8) {
                this.plainBlock[(this.blockPos++)] = 0;
                this.round += 1;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        return output;
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        return encrypt(data, 0, data.length, key);
    }

    private byte[] encryptBlock(byte[] data) {
        byte[] bytes = null;
        try {
            long y = bytesToLong(data, 0, 4);
            long z = bytesToLong(data, 4, 4);
            long a = bytesToLong(this.key, 0, 4);
            long b = bytesToLong(this.key, 4, 4);
            long c = bytesToLong(this.key, 8, 4);
            long d = bytesToLong(this.key, 12, 4);
            long sum = 0L;
            // Both sums are kept in longs and masked to 32 bits after each step, which gives
            // unsigned 32-bit wraparound.
            long delta = -1640531527L & 0xFFFFFFFFL;
            int n = 16;
            while (n-- > 0) {
                sum = sum + delta & 0xFFFFFFFFL;
                y = y + ((z << 4) + a ^ z + sum ^ (z >>> 5) + b) & 0xFFFFFFFFL;
                z = z + ((y << 4) + c ^ y + sum ^ (y >>> 5) + d) & 0xFFFFFFFFL;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream(8);
            DataOutputStream dos = new DataOutputStream(os);
            // Writing the low 32 bits of y and then z as ints yields the 8-byte big-endian block.
            dos.writeInt((int) y);
            dos.writeInt((int) z);
            dos.close();
            bytes = os.toByteArray();
        } catch (IOException e) {
        }
        return bytes;
    }

    private byte[] decryptBlock(byte[] data, int pos) {
        byte[] bytes = null;
        try {
            long n = 16L;
            long y = bytesToLong(data, pos, 4);
            long z = bytesToLong(data, pos + 4, 4);
            long a = bytesToLong(this.key, 0, 4);
            long b = bytesToLong(this.key, 4, 4);
            long c = bytesToLong(this.key, 8, 4);
            long d = bytesToLong(this.key, 12, 4);
            // sum after 16 rounds of delta
            long sum = -478700656L & 0xFFFFFFFFL;

            long delta = -1640531527L & 0xFFFFFFFFL;
            while (n-- > 0L) {
                // The rounds run in reverse order to encryptBlock, subtracting where it adds, with
                // sum stepping down from its final value.
                z = z - ((y << 4) + c ^ y + sum ^ (y >>> 5) + d) & 0xFFFFFFFFL;
                y = y - ((z << 4) + a ^ z + sum ^ (z >>> 5) + b) & 0xFFFFFFFFL;
                sum = sum - delta & 0xFFFFFFFFL;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream(8);
            DataOutputStream dos = new DataOutputStream(os);
            dos.writeInt((int) y);
            dos.writeInt((int) z);
            dos.close();
            bytes = os.toByteArray();
        } catch (IOException e) {
        }
        return bytes;
    }

    private byte[] decryptFirstBlock(byte[] data) {
        return decryptBlock(data, 0);
    }

    private void flushBlock() {
        // Before encryption, each plain byte is XORed with the previous ciphertext block, or with
        // the zero prevBlock for the first block.
        for (this.blockPos = 0; this.blockPos < 8; this.blockPos += 1) {
            if (this.firstBlock) {
                this.plainBlock[this.blockPos] = ((byte) (this.plainBlock[this.blockPos] ^ this.prevBlock[this.blockPos]));
            } else {
                this.plainBlock[this.blockPos] = ((byte) (this.plainBlock[this.blockPos] ^ this.output[(this.prevOffset + this.blockPos)]));
            }
        }
        System.arraycopy(encryptBlock(this.plainBlock), 0, this.output, this.outPos, 8);
        // The encrypted block is then XORed with the previous pre-encryption block, and the
        // current pre-encryption block becomes prevBlock for the next call.
        for (this.blockPos = 0; this.blockPos < 8; this.blockPos += 1) {
            this.output[(this.outPos + this.blockPos)] = ((byte) (this.output[(this.outPos + this.blockPos)] ^ this.prevBlock[this.blockPos]));
        }
        System.arraycopy(this.plainBlock, 0, this.prevBlock, 0, 8);
        this.prevOffset = this.outPos;
        this.outPos += 8;
        this.blockPos = 0;
        this.firstBlock = false;
    }

    private boolean readNextBlock(byte[] buffer, int pos, int dataLen) {
        boolean success = true;
        this.blockPos = 0;
        while (this.blockPos < 8) {
            // Once the input is used up, the block is left as it is and true is returned, so the
            // closing loops of decrypt finish without reading past dataLen.
            if (this.dataLimit + this.blockPos >= dataLen) {
                return success;
            }
            byte[] block = this.prevBlock;
            int i = this.blockPos;
            // The next ciphertext block is XORed into prevBlock before decryption, which undoes
            // the output XOR from flushBlock.
            block[i] = ((byte) (block[i] ^ buffer[(this.outPos + pos + this.blockPos)]));
            this.blockPos += 1;
        }
        this.prevBlock = decryptFirstBlock(this.prevBlock);
        // A null from decryptBlock, which happens only if its stream write throws, is passed up as
        // false and then as null from decrypt.
        if (this.prevBlock == null) {
            success = false;
        } else {
            this.dataLimit += 8;
            this.outPos += 8;
            this.blockPos = 0;
        }
        return success;
    }

    private int nextRandomInt() {
        return this.random.nextInt();
    }

    private byte[] decryptOrRandom(byte[] data, byte[] key, int random) {
        byte[] result = decrypt(data, 0, data.length, key);
        if (result == null) {
            result = randomBytes(random);
        }
        return result;
    }

    private byte[] randomBytes(int n) {
        byte[] result = new byte[n];
        this.random.nextBytes(result);
        return result;
    }
}
