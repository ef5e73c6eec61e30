/*
 * Wire struct describing a local APK: its id, MD5 values, package name, version, channel id and
 * per-file CRC data held both as a map and as a list. writeTo and readFrom map the ten fields to
 * tags 0 to 9 in the full constructor's argument order. Tags 0 to 3 are required on read, and
 * writeTo always emits them. Tags 4, 5, 7, 8 and 9 are emitted only when non-null. The static
 * caches give the decoder a sample of each container's contents.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ApkFileInfo extends JceStruct implements Cloneable {
   /**
    * Sample map from a string key to a Long, the template for tag 3.
    */
   static Map cache_fileCRC32 = new HashMap();
   /**
    * Sample list holding one ApkFileCRCInfo, the element template for tag 8.
    */
   static ArrayList cache_fileCRCList = new ArrayList();

   static {
      Long zero = Long.valueOf(0L);
      cache_fileCRC32.put("", zero);
      cache_fileCRCList.add(new ApkFileCRCInfo());
   }

   /**
    * The string fields start as empty strings. apkId and localVersionCode start at 0, and
    * fileCRC32 and fileCRCList start as null.
    */
   public String manifestMd5 = "";
    public String packageName = "";
   public String fileListMd5 = "";
   public String localVersionName = "";
   public String apkMd5 = "";
   public String channelId = "";
   public long apkId;
   public Map fileCRC32;
   public int localVersionCode;
   public ArrayList fileCRCList;

   public ApkFileInfo() {
   }

   /**
    * Arguments are stored as given, with no null checks; the map and list are kept by reference.
    */
   public ApkFileInfo(long apkId, String manifestMd5, String packageName, Map fileCRC32, String fileListMd5, String localVersionName, int localVersionCode, String apkMd5, ArrayList fileCRCList, String channelId) {
      this.apkId = apkId;
      this.manifestMd5 = manifestMd5;
      this.packageName = packageName;
      this.fileCRC32 = fileCRC32;
      this.fileListMd5 = fileListMd5;
      this.localVersionName = localVersionName;
      this.localVersionCode = localVersionCode;
      this.apkMd5 = apkMd5;
      this.fileCRCList = fileCRCList;
      this.channelId = channelId;
   }

   public long getApkId() {
      return this.apkId;
   }

   public void setApkId(long apkId) {
      this.apkId = apkId;
   }

   public String getManifestMd5() {
      return this.manifestMd5;
   }

   public void setManifestMd5(String manifestMd5) {
      this.manifestMd5 = manifestMd5;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public Map getFileCRC32() {
      return this.fileCRC32;
   }

   public void setFileCRC32(Map fileCRC32) {
      this.fileCRC32 = fileCRC32;
   }

   public String getFileListMd5() {
      return this.fileListMd5;
   }

   public void setFileListMd5(String fileListMd5) {
      this.fileListMd5 = fileListMd5;
   }

   public String getLocalVersionName() {
      return this.localVersionName;
   }

   public void setLocalVersionName(String localVersionName) {
      this.localVersionName = localVersionName;
   }

   public int getLocalVersionCode() {
      return this.localVersionCode;
   }

   public void setLocalVersionCode(int localVersionCode) {
      this.localVersionCode = localVersionCode;
   }

   public String getApkMd5() {
      return this.apkMd5;
   }

   public void setApkMd5(String apkMd5) {
      this.apkMd5 = apkMd5;
   }

   public ArrayList getFileCRCList() {
      return this.fileCRCList;
   }

   public void setFileCRCList(ArrayList fileCRCList) {
      this.fileCRCList = fileCRCList;
   }

   public String getChannelId() {
      return this.channelId;
   }

   public void setChannelId(String channelId) {
      this.channelId = channelId;
   }

   /**
    * Requires an ApkFileInfo argument or the cast fails; null gives false, and all ten fields must
    * match through JceUtil.equals.
    */
   @Override
   public boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         ApkFileInfo other = (ApkFileInfo)o;
         boolean same;
         if(JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.manifestMd5, other.manifestMd5) && JceUtil.equals(this.packageName, other.packageName) && JceUtil.equals(this.fileCRC32, other.fileCRC32) && JceUtil.equals(this.fileListMd5, other.fileListMd5) && JceUtil.equals(this.localVersionName, other.localVersionName) && JceUtil.equals(this.localVersionCode, other.localVersionCode) && JceUtil.equals(this.apkMd5, other.apkMd5) && JceUtil.equals(this.fileCRCList, other.fileCRCList) && JceUtil.equals(this.channelId, other.channelId)) {
            same = true;
         } else {
            same = false;
         }

         result = same;
      }

      return result;
   }

   /**
    * Prints a stack trace and returns 0 for every instance.
    */
   @Override
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Shallow copy: fileCRC32 and fileCRCList are shared between the copy and the original.
    */
   @Override
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   /**
    * Tag order matches readFrom. localVersionCode at tag 6 is written even when it is 0, whereas
    * null strings and a null CRC list are omitted.
    */
   @Override
   public void writeTo(JceOutputStream stream) {
      stream.write(this.apkId, 0);
      stream.write(this.manifestMd5, 1);
      stream.write(this.packageName, 2);
      stream.write(this.fileCRC32, 3);
      if(this.fileListMd5 != null) {
         stream.write(this.fileListMd5, 4);
      }

      if(this.localVersionName != null) {
         stream.write(this.localVersionName, 5);
      }

      stream.write(this.localVersionCode, 6);
      if(this.apkMd5 != null) {
         stream.write(this.apkMd5, 7);
      }

      if(this.fileCRCList != null) {
         stream.write(this.fileCRCList, 8);
      }

      if(this.channelId != null) {
         stream.write(this.channelId, 9);
      }

   }

   /**
    * A stream lacking any of tags 0 to 3 fails on the required reads; tags 4 to 9 may be missing.
    */
   @Override
   public void readFrom(JceInputStream stream) {
      this.apkId = stream.read(this.apkId, 0, true);
      this.manifestMd5 = stream.readString(1, true);
      this.packageName = stream.readString(2, true);
      this.fileCRC32 = (Map)stream.read(cache_fileCRC32, 3, true);
      this.fileListMd5 = stream.readString(4, false);
      this.localVersionName = stream.readString(5, false);
      // When tag 6 is absent, the value passed in is kept, which is 0 on a fresh object.
      this.localVersionCode = stream.read(this.localVersionCode, 6, false);
      this.apkMd5 = stream.readString(7, false);
      this.fileCRCList = (ArrayList)stream.read(cache_fileCRCList, 8, false);
      this.channelId = stream.readString(9, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.apkId, "apkId");
      displayer.display(this.manifestMd5, "manifestMd5");
      displayer.display(this.packageName, "packageName");
      displayer.display(this.fileCRC32, "fileCRC32");
      displayer.display(this.fileListMd5, "fileListMd5");
      displayer.display(this.localVersionName, "localVersionName");
      displayer.display(this.localVersionCode, "localVersionCode");
      displayer.display(this.apkMd5, "apkMd5");
      displayer.display(this.fileCRCList, "fileCRCList");
      displayer.display(this.channelId, "channelId");
   }

   /**
    * The same fields as display, in the same order but unlabelled; the boolean is false only for
    * channelId, the last field.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.apkId, true);
      displayer.displaySimple(this.manifestMd5, true);
      displayer.displaySimple(this.packageName, true);
      displayer.displaySimple(this.fileCRC32, true);
      displayer.displaySimple(this.fileListMd5, true);
      displayer.displaySimple(this.localVersionName, true);
      displayer.displaySimple(this.localVersionCode, true);
      displayer.displaySimple(this.apkMd5, true);
      displayer.displaySimple(this.fileCRCList, true);
      displayer.displaySimple(this.channelId, false);
   }
}
