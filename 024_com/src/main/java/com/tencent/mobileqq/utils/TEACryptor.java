/*
 * Holds one TeaCipher per instance and forwards each encrypt and decrypt call with its arguments
 * to it, returning the cipher's result.
 */
package com.tencent.mobileqq.utils;

import unnamed.TeaCipher;

public class TEACryptor
{
  TeaCipher cipher = new TeaCipher();
  
  public byte[] encrypt(byte[] data, int offset, int length, byte[] key)
  {
    return this.cipher.encrypt(data, offset, length, key);
  }
  
  public byte[] encrypt(byte[] data, byte[] key)
  {
    return this.cipher.encrypt(data, key);
  }
  
  public byte[] decrypt(byte[] data, byte[] key)
  {
    return this.cipher.decrypt(data, key);
  }
}
