/*
 * Passes each encrypt and decrypt call unchanged to a TeaCipher that every TEACryptor instance
 * creates for itself, returning whatever byte array the cipher produces.
 */
package com.tencent.mobileqq.utils;

import unnamed.TeaCipher;

public class TEACryptor
{
  TeaCipher cipher = new TeaCipher();
  
  public byte[] encrypt(byte[] paramArrayOfByte, int paramInt1, int paramInt2, byte[] paramArrayOfByte1)
  {
    return this.cipher.encrypt(paramArrayOfByte, paramInt1, paramInt2, paramArrayOfByte1);
  }
  
  public byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    return this.cipher.encrypt(paramArrayOfByte1, paramArrayOfByte2);
  }
  
  public byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    return this.cipher.decrypt(paramArrayOfByte1, paramArrayOfByte2);
  }
}
