package com.tencent.mobileqq.fts.analysis.cn;

import com.tencent.mobileqq.fts.analysis.Token;
import com.tencent.mobileqq.fts.analysis.Tokenizer;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits text into runs of digits or of Latin letters, lowercased, while each OTHER_LETTER char
 * becomes its own token.
 */
public final class ChineseTokenizer extends Tokenizer
{

  private static final int IO_BUFFER_SIZE = 1024;
  /** Word length, used to limit the length of word <= 255 */
  private static final int MAX_WORD_LEN = 255;

  /**
   * Word offset, used to tell which character is parsed
   */
  private int offset = 0;

  /**
   * the index used only for ioBuffer
   */
  private int bufferPos = 0;

  /**
   * data length
   */
  private int bufferLen = 0;

  /**
   * the word token position
   */
  private int termStart = 0;

  /**
   * Word length, used to limit the length of word <= 255
   */
  private int termLength = 0;

  /**
   * TERM_BUFFER store the chars that compose the next term.
   */
  private final char[] termBuffer = new char[MAX_WORD_LEN];

  /**
   * IO_BUFFER is 1024, buffer is responsed to store the input stream.
   */
  private final char[] ioBuffer = new char[IO_BUFFER_SIZE];

  /**
   * ChineseTokenizer type
   * -1: default value
   * 0: numeric
   * 1: en
   * 2: cn
   */
  private int lastCharType = -1;

  /**
   * Construct a token stream processing the given input.
   *
   * @param input
   */
  public ChineseTokenizer(final Reader input)
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.input = input;
  }

  /**
   * append one char to termBuffer
   */
  private final void appendChar(final char c)
  {
    if (termLength == 0) {
      // offset was already advanced past c, so offset - 1 is the index of c.
      termStart = offset - 1;
    }

    termBuffer[termLength++] = Character.toLowerCase(c);
  }

  /**
   * build the token after one word parse complete
   */
  private final Token buildToken()
  {
    Token ret_token = null;

    if (termLength > 0) {
      String type = "other";
      // The type comes from the first char only, so "cn" also covers any other OTHER_LETTER
      // script.
      switch (Character.getType(termBuffer[0])) {
        case Character.LOWERCASE_LETTER:
        case Character.UPPERCASE_LETTER:
          type = "en";
          break;
        case Character.OTHER_LETTER:
          type = "cn";
          break;
        case Character.DECIMAL_DIGIT_NUMBER:
          type = "num";
          break;
      }
      ret_token = new Token(new String(termBuffer, 0, termLength),
                            termStart, termStart + termLength, type);
    }

    return ret_token;
  }

  /** Returns the next token in the stream, or null at EOS.*/
  @Override
  public final Token nextToken() throws IOException
  {
    termLength = 0;
    termStart = offset;

    while (true) {
      offset++;
      char c;

      if (bufferPos >= bufferLen) {
        bufferLen = input.read(ioBuffer);
        bufferPos = 0;
      }

      if (bufferLen == -1) {
        // reset the chinese tokenizer type
        lastCharType = -1;
        // Returns the pending term, or null when none, which signals end of stream.
        return buildToken();
      } else {
        c = ioBuffer[bufferPos++];
      }

      final int charType = Character.getType(c);
      switch (charType) {
        case Character.DECIMAL_DIGIT_NUMBER:
          if (lastCharType == -1) {
            lastCharType = 0;
          } else if (lastCharType != 0) {
            lastCharType = 0;
            if (termLength > 0) {
              // Pushes the char back so it starts the next token once the current run is emitted.
              bufferPos--;
              offset--;
              return buildToken();
            }
          }

          appendChar(c);

          if (termLength == MAX_WORD_LEN) {
            // A run reaching 255 chars is cut here; the rest continues as a following token of the
            // same type.
            return buildToken();
          }
          break;
        case Character.LOWERCASE_LETTER:
        case Character.UPPERCASE_LETTER:
          if (lastCharType == -1) {
            lastCharType = 1;
          } else if (lastCharType != 1) {
            lastCharType = 1;
            if (termLength > 0) {
              bufferPos--;
              offset--;
              return buildToken();
            }
          }

          appendChar(c);

          if (termLength == MAX_WORD_LEN) {
            return buildToken();
          }
          break;
        case Character.OTHER_LETTER:
          if (lastCharType == -1) {
            lastCharType = 2;
          } else if (lastCharType != 2) {
            lastCharType = 2;
            if (termLength > 0) {
              bufferPos--;
              offset--;
              return buildToken();
            }
          }

          appendChar(c);

          // Each such char is returned alone, giving single-character tokens.
          return buildToken();
        default:
          // Any other char ends the current term and is dropped; lastCharType is kept across it.
          if (termLength > 0) {
            return buildToken();
          }
      }
    }
  }
}
