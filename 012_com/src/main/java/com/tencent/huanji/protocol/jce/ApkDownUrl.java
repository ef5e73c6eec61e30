/*
 * Wire struct describing where to download an APK: a type byte, a list of URLs, an optional host
 * map and optional diff-package fields. writeTo emits the fields under tags 0 to 5; readFrom
 * requires tags 0 and 1 and accepts 2 to 5 as missing. The static caches show the decoder the
 * container shapes: a list of strings and a string-to-string map.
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

public final class ApkDownUrl extends JceStruct implements Cloneable {
    public byte type;
    public ArrayList urlList;
    public Map hostMap;
   public String diffApkMd5;
   public String diffApkUrl;
   public long diffFileSize;
   static ArrayList cache_urlList;
   static Map cache_hostMap;

   public String className() {
      return "jce.ApkDownUrl";
   }

   public String fullClassName() {
      return "com.tencent.huanji.protocol.jce.ApkDownUrl";
   }

   public byte getType() {
      return this.type;
   }

   public void setType(byte type) {
      this.type = type;
   }

   public ArrayList getUrlList() {
      return this.urlList;
   }

   public void setUrlList(ArrayList urlList) {
      this.urlList = urlList;
   }

   public Map getHostMap() {
      return this.hostMap;
   }

   public void setHostMap(Map hostMap) {
      this.hostMap = hostMap;
   }

   /**
    * The diff strings start as empty strings rather than null, so writeTo emits tags 3 and 4 for a
    * fresh object.
    */
   public ApkDownUrl() {
      this.diffApkMd5 = "";
      this.diffApkUrl = "";
   }

   /**
    * The empty-string defaults are overwritten by the arguments, so a null argument leaves the
    * field null and writeTo then omits its tag.
    */
   public ApkDownUrl(byte type, ArrayList urlList, Map hostMap, String diffApkMd5, String diffApkUrl, long diffFileSize) {
      this.diffApkMd5 = "";
      this.diffApkUrl = "";
      this.type = type;
      this.urlList = urlList;
      this.hostMap = hostMap;
      this.diffApkMd5 = diffApkMd5;
      this.diffApkUrl = diffApkUrl;
      this.diffFileSize = diffFileSize;
   }

   public String getDiffApkMd5() {
      return this.diffApkMd5;
   }

   public void setDiffApkMd5(String diffApkMd5) {
      this.diffApkMd5 = diffApkMd5;
   }

   public String getDiffApkUrl() {
      return this.diffApkUrl;
   }

   public void setDiffApkUrl(String diffApkUrl) {
      this.diffApkUrl = diffApkUrl;
   }

   public long getDiffFileSize() {
      return this.diffFileSize;
   }

   public void setDiffFileSize(long diffFileSize) {
      this.diffFileSize = diffFileSize;
   }

   /**
    * Needs an ApkDownUrl or the cast fails; null gives false. All six fields are compared, so two
    * objects with the same URL list but a different diffFileSize are not equal.
    */
   @Override
   public boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         ApkDownUrl other = (ApkDownUrl)o;
         boolean same;
         if(JceUtil.equals(this.type, other.type) && JceUtil.equals(this.urlList, other.urlList) && JceUtil.equals(this.hostMap, other.hostMap) && JceUtil.equals(this.diffApkMd5, other.diffApkMd5) && JceUtil.equals(this.diffApkUrl, other.diffApkUrl) && JceUtil.equals(this.diffFileSize, other.diffFileSize)) {
            same = true;
         } else {
            same = false;
         }

         result = same;
      }

      return result;
   }

   /**
    * Returns 0 for every instance after printing a stack trace.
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
    * Shallow copy: urlList and hostMap are shared with the original.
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
    * type, urlList and diffFileSize are written every time; hostMap and the two diff strings only
    * when non-null.
    */
   @Override
   public void writeTo(JceOutputStream stream) {
      stream.write(this.type, 0);
      stream.write(this.urlList, 1);
      if(this.hostMap != null) {
         stream.write(this.hostMap, 2);
      }

      if(this.diffApkMd5 != null) {
         stream.write(this.diffApkMd5, 3);
      }

      if(this.diffApkUrl != null) {
         stream.write(this.diffApkUrl, 4);
      }

      stream.write(this.diffFileSize, 5);
   }

   /**
    * A stream missing tag 0 or 1 fails here because those reads are required; diffFileSize keeps
    * its current value when tag 5 is absent.
    */
   @Override
   public void readFrom(JceInputStream stream) {
      this.type = stream.read(this.type, 0, true);
      this.urlList = (ArrayList)stream.read(cache_urlList, 1, true);
      this.hostMap = (Map)stream.read(cache_hostMap, 2, false);
      this.diffApkMd5 = stream.readString(3, false);
      this.diffApkUrl = stream.readString(4, false);
      this.diffFileSize = stream.read(this.diffFileSize, 5, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.type, "type");
      displayer.display(this.urlList, "urlList");
      displayer.display(this.hostMap, "hostMap");
      displayer.display(this.diffApkMd5, "diffApkMd5");
      displayer.display(this.diffApkUrl, "diffApkUrl");
      displayer.display(this.diffFileSize, "diffFileSize");
   }

   /**
    * The boolean is true for every field except diffFileSize, the last one.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.type, true);
      displayer.displaySimple(this.urlList, true);
      displayer.displaySimple(this.hostMap, true);
      displayer.displaySimple(this.diffApkMd5, true);
      displayer.displaySimple(this.diffApkUrl, true);
      displayer.displaySimple(this.diffFileSize, false);
   }

   static {
      // One empty string marks urlList as a list of strings for the decoder.
      cache_urlList = new ArrayList();
      cache_urlList.add("");
      // One empty key and value mark hostMap as a string-to-string map.
      cache_hostMap = new HashMap();
      cache_hostMap.put("", "");
   }
}
