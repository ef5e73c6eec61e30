package com.tencent.mobileqq.fts.analysis.cjk;

import android.text.TextUtils;

import com.tencent.mobileqq.fts.analysis.Token;
import com.tencent.mobileqq.fts.analysis.Tokenizer;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits text into lowercased Latin letter runs, digit runs and overlapping bigrams of other
 * letters, so "C1C2C3" yields C1C2 then C2C3.
 */
public final class CJKTokenizer extends Tokenizer
{
  
  /** Letter token type */
  public static final String TOKEN_LETTER = "letter";
  /** Digit token type */
  public static final String TOKEN_DIGIT = "digit";
  /** Double (CJK bigram) token type */
  public static final String TOKEN_DOUBLE = "double";


  private static final int IO_BUFFER_SIZE = 1024;

  /** word offset, used to tell which character is parsed */
  private int offset = 0;

  /** the index used only for ioBuffer */
  private int bufferPos = 0;

  /** data length */
  private int bufferLen = 0;

  /** total length of the input string */
  private int inputLength = 0;

  /** Word length, used to limit the length of word <= 255 */
  private static final int MAX_WORD_LEN = 255;

  /**
   * TERM_BUFFER store the chars that compose the next term.
   */
  private final char[] termBuffer = new char[MAX_WORD_LEN];

  /**
   * IO_BUFFER is 1024, buffer is responsed to store the input stream.
   */
  private final char[] ioBuffer = new char[IO_BUFFER_SIZE];

  /** word type: word, letter, digit, double */
  private String tokenType = "word";

  /**
   * set when the last token was a bigram whose second character
   * is read again to start the next bigram
   */
  private boolean pendingDouble = false;

  /**
   * Construct a token stream processing the given input.
   * @param input reader to read from
   * @param inputLength total length of the input
   */
  public CJKTokenizer(final Reader input, final int inputLength)
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.input = input;
    this.inputLength = inputLength;
  }

  /**
   * Returns the next token in the stream, or null at EOS. */
  @Override
  public final Token nextToken() throws IOException
  {

    int length = 0;

    /** the position used to create Token */
    int start = this.offset;

    while (true) {
      char c;

      // offset = offset of c
      // bufferPos = current read position, bufferPos - 1 = offset of c
      offset++;

      if (bufferPos >= bufferLen) {
        // read returns -1 at end of stream, which the next check relies on; a read of 0 chars
        // would loop back here.
        bufferLen = input.read(ioBuffer);
        bufferPos = 0;
      }

      if (bufferLen == -1) {
        // At end of input, a token that is only the leftover second char of the previous bigram is
        // dropped by zeroing length.
        if (length > 0) {
          // done reading, but there's still chars to parse
          if (pendingDouble) {
            pendingDouble = false;
            length = 0;
          }
          break;
        }

        return null;
      }
      else {
        c = ioBuffer[bufferPos++];
      }

      final Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);

      if (ub == Character.UnicodeBlock.BASIC_LATIN || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
        if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && c >= 65281 && c <= 65374) {
          // map full-width forms to their basic latin counterparts
          c -= 65248;
        }

        if (Character.isLetter(c)) {
          if (length == 0) {
            start = offset - 1;
          } else if (TextUtils.equals(tokenType, TOKEN_DOUBLE) || TextUtils.equals(tokenType, TOKEN_DIGIT)) {
            // Stepping offset and bufferPos back by one makes this char be read again as the start
            // of the next token.
            offset--;
            bufferPos--;

            // set tag pending
            if (pendingDouble) {
              // The held char is the tail of a bigram already emitted, so it is discarded instead
              // of returned alone.
              pendingDouble = false;
              length = 0;
              continue;
            }
            
            break;
          }

          tokenType = TOKEN_LETTER;
          // English letter
          termBuffer[length++] = Character.toLowerCase(c);    // buffer English letter

          // Stops at the buffer size; the next call continues the same run as a new token.
          if (length == MAX_WORD_LEN) {// buffer overflow!
            break;
          }
        } else if (Character.isDigit(c)) {
          // digit
          if (length == 0) {
            start = offset - 1;
          }
          else if (TextUtils.equals(tokenType, TOKEN_DOUBLE) || TextUtils.equals(tokenType, TOKEN_LETTER)) {
            offset--;
            bufferPos--;

            // set tag pending
            if (pendingDouble) {
              pendingDouble = false;
              length = 0;
              continue;
            }
            
            break;
          }

          tokenType = TOKEN_DIGIT;
          // basic char
          termBuffer[length++] = Character.toLowerCase(c);
          if (length == MAX_WORD_LEN) {// buffer overflow!
            break;
          }
        } else if (length > 0) {
          // A separator after a lone bigram tail discards that tail and keeps scanning rather than
          // returning it.
          if (pendingDouble) {
            pendingDouble = false;
            length = 0;
            
            continue;
          } else {
            break;
          }
        }
      }
      else {
        if (Character.isLetter(c)) {
          if (length == 0) {
            start = offset - 1;
          } else if (TextUtils.equals(tokenType, TOKEN_LETTER) || TextUtils.equals(tokenType, TOKEN_DIGIT)) {
            // tokenType stays as the previous type here, so the next call sees a type change only
            // through length == 0.
            offset--;
            bufferPos--;
            
            break;
          }

          tokenType = TOKEN_DOUBLE;
          // non-ASCII letter, eg."C1C2C3C4"
          termBuffer[length++] = c;
          // bigram complete, the second character starts the next one
          if (length == 2) {
            // The second char is pushed back so it begins the next bigram; pendingDouble marks it
            // as already emitted.
            offset--;
            bufferPos--;
            pendingDouble = true;
            
            break;
          }
        } else if (length > 0) {
          if (pendingDouble) {
            pendingDouble = false;
            length = 0;
            
            continue;
          } else {
            break;
          }
        }
      }
    }

    // Suppresses an empty token when the scan began at the last input position; other empty tokens
    // can still be returned.
    if (start == inputLength - 1 && length == 0)
        return null;
        
    return new Token(new String(termBuffer, 0, length), start, start+length, tokenType);
  }
}
