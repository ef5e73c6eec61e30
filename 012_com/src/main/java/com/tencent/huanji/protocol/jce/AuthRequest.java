/*
 * Request message holding certificate bytes, a random number, a package name, a version code and a
 * list of file items, serialized under JCE tags 0 to 4. readFrom treats only the certificate bytes
 * as required. writeTo always emits the certificate, random number and version code, and skips a
 * null name or list.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AuthRequest
  extends JceStruct
{
  static byte[] cache_certData;
  static ArrayList<FileItem> cache_keyFileList;
  public byte[] certData;
  public ArrayList<FileItem> keyFileList;
  public int randNum;
  public String pkgName = "";
  public int versionCode;
  
  static
  {
    cache_certData = new byte[1];
    cache_certData[0] = 0;
    // The list prototype holds one FileItem because generic types are erased at run time, so an
    // empty list could not tell the stream what element type to decode.
    cache_keyFileList = new ArrayList();
    FileItem item = new FileItem();
    cache_keyFileList.add(item);
  }
  
  public AuthRequest() {}
  
  public AuthRequest(byte[] certData, int randNum, String pkgName, int versionCode, ArrayList<FileItem> keyFileList)
  {
    this.certData = certData;
    this.randNum = randNum;
    this.pkgName = pkgName;
    this.versionCode = versionCode;
    this.keyFileList = keyFileList;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    this.certData = ((byte[])inputStream.read(cache_certData, 0, true));
    this.randNum = inputStream.read(this.randNum, 1, false);
    this.pkgName = inputStream.readString(2, false);
    this.versionCode = inputStream.read(this.versionCode, 3, false);
    this.keyFileList = ((ArrayList)inputStream.read(cache_keyFileList, 4, false));
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.certData, 0);
    outputStream.write(this.randNum, 1);
    if (this.pkgName != null) {
      outputStream.write(this.pkgName, 2);
    }
    outputStream.write(this.versionCode, 3);
    if (this.keyFileList != null) {
      outputStream.write(this.keyFileList, 4);
    }
  }
}
