package com.tencent.mobileqq.fts.analysis;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.IOException;
import java.io.Reader;

/**
 * A Tokenizer is a TokenStream whose input is a Reader.
 */
public abstract class Tokenizer extends TokenStream
{
  /** The text source for this Tokenizer. */
  protected Reader input;

  /** Construct a tokenizer */
  public Tokenizer()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }

  /** Construct a token stream processing the given input. */
  protected Tokenizer(Reader input)
  {
    // The reader is owned by this tokenizer from here on: close() closes it.
    this.input = input;
  }

  @Override
  public void close() throws IOException
  {
    // Throws NullPointerException when built with the no-argument constructor and input was never
    // set.
    input.close();
  }
}
