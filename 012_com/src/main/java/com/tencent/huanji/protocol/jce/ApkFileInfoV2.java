/*
 * Wire struct holding an APK id, cutEocdMd5, package name, version and two string-keyed maps, with
 * no equals, hashCode, clone or display methods. writeTo and readFrom map the fields to tags 0 to
 * 6. Only tags 0 and 1 are required on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ApkFileInfoV2 extends JceStruct {
   /**
    * Decoder templates: fileHeaders maps string keys to FileHeaderInfo, and fileMD5sOrCRCs maps
    * strings to strings.
    */
   static Map cache_fileHeaders = new HashMap();
   static Map cache_fileMD5sOrCRCs;

   /**
    * Sets the strings to empty and apkId to 0; localVersionCode stays 0 and both maps stay null.
    */
   public ApkFileInfoV2() {
      this.apkId = 0L;
      this.cutEocdMd5 = "";
      this.packageName = "";
      this.localVersionName = "";
   }

   static {
      cache_fileHeaders.put("", new FileHeaderInfo());
      cache_fileMD5sOrCRCs = new HashMap();
      cache_fileMD5sOrCRCs.put("", "");
   }

   public String cutEocdMd5 = "";
    public String packageName = "";
    public String localVersionName = "";
   public long apkId;
   public Map fileHeaders;
   public int localVersionCode;
   public Map fileMD5sOrCRCs;

   public ApkFileInfoV2(long apkId, String cutEocdMd5, String packageName, Map fileHeaders, String localVersionName, int localVersionCode, Map fileMD5sOrCRCs) {
      this.apkId = 0L;
      this.cutEocdMd5 = "";
      this.packageName = "";
      this.localVersionName = "";
      this.apkId = apkId;
      this.cutEocdMd5 = cutEocdMd5;
      this.packageName = packageName;
      this.fileHeaders = fileHeaders;
      this.localVersionName = localVersionName;
      this.localVersionCode = localVersionCode;
      this.fileMD5sOrCRCs = fileMD5sOrCRCs;
   }

   /**
    * apkId, cutEocdMd5 and localVersionCode are always written; the package name, the version name
    * and both maps only when non-null.
    */
   @Override
   public void writeTo(JceOutputStream stream) {
      stream.write(this.apkId, 0);
      stream.write(this.cutEocdMd5, 1);
      if(this.packageName != null) {
         stream.write(this.packageName, 2);
      }

      if(this.fileHeaders != null) {
         stream.write(this.fileHeaders, 3);
      }

      if(this.localVersionName != null) {
         stream.write(this.localVersionName, 4);
      }

      stream.write(this.localVersionCode, 5);
      if(this.fileMD5sOrCRCs != null) {
         stream.write(this.fileMD5sOrCRCs, 6);
      }

   }

   /**
    * A stream without tag 0 or 1 fails on the required reads; localVersionCode keeps its current
    * value when tag 5 is absent.
    */
   @Override
   public void readFrom(JceInputStream stream) {
      this.apkId = stream.read(this.apkId, 0, true);
      this.cutEocdMd5 = stream.readString(1, true);
      this.packageName = stream.readString(2, false);
      this.fileHeaders = (Map)stream.read(cache_fileHeaders, 3, false);
      this.localVersionName = stream.readString(4, false);
      this.localVersionCode = stream.read(this.localVersionCode, 5, false);
      this.fileMD5sOrCRCs = (HashMap)stream.read(cache_fileMD5sOrCRCs, 6, false);
   }
}
