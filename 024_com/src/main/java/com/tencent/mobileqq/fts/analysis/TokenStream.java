package com.tencent.mobileqq.fts.analysis;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.IOException;

/**
 * Base for token producers; callers pull tokens by calling nextToken until it returns null, then
 * call close, which does nothing here.
 */
public abstract class TokenStream
{
  public TokenStream()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }

   /**
   * <p>Returns the next token in the stream, or null at EOS.</p>
   * @return the next token, or null at EOS
   * @throws IOException if there's a problem with the underlying reader
   */
  public abstract Token nextToken() throws IOException;
  
  /* (non-Javadoc)
   * Release resources associated with this stream.
   */
  public void close() throws IOException {}
}
