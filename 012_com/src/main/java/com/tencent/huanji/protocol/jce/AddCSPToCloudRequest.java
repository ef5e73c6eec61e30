/*
 * JCE request carrying a cspType and a list of CSP items. writeTo and readFrom map them to tags 0
 * and 1, and the static sample list tells the reader the list holds CSPItem elements.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AddCSPToCloudRequest extends JceStruct implements Cloneable {
   /**
    * Template holding one CSPItem, passed to readFrom so the decoder knows the element type.
    */
   static ArrayList cache_vtCSPMsg = new ArrayList();
    public int cspType = 0;
    public ArrayList vtCSPMsg = null;
    public String className() {
      return "jce.AddCSPToCloudRequest";
   }

   public String fullClassName() {
      return "com.tencent.huanji.protocol.jce.AddCSPToCloudRequest";
   }

   public int getCspType() {
      return this.cspType;
   }

   public void setCspType(int cspType) {
      this.cspType = cspType;
   }

   public ArrayList getVtCSPMsg() {
      return this.vtCSPMsg;
   }

   public void setVtCSPMsg(ArrayList vtCSPMsg) {
      this.vtCSPMsg = vtCSPMsg;
   }

   public AddCSPToCloudRequest() {
   }

   public AddCSPToCloudRequest(int cspType, ArrayList vtCSPMsg) {
      this.cspType = cspType;
      this.vtCSPMsg = vtCSPMsg;
   }

   /**
    * The argument must be an AddCSPToCloudRequest or the cast throws ClassCastException; null
    * gives false, and both fields must match through JceUtil.equals.
    */
   @Override
   public boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         AddCSPToCloudRequest other = (AddCSPToCloudRequest)o;
         boolean same;
         if(JceUtil.equals(this.cspType, other.cspType) && JceUtil.equals(this.vtCSPMsg, other.vtCSPMsg)) {
            same = true;
         } else {
            same = false;
         }

         result = same;
      }

      return result;
   }

   /**
    * Always returns 0 after printing a stack trace, so every instance has the same hash.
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
    * Object.clone makes a shallow copy, so the copy shares the same vtCSPMsg list.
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

   @Override
   public void writeTo(JceOutputStream stream) {
      stream.write(this.cspType, 0);
      // A null list is left out of the stream, and readFrom treats tag 1 as optional.
      if(this.vtCSPMsg != null) {
         stream.write(this.vtCSPMsg, 1);
      }

   }

   @Override
   public void readFrom(JceInputStream stream) {
      this.cspType = stream.read(this.cspType, 0, false);
      this.vtCSPMsg = (ArrayList)stream.read(cache_vtCSPMsg, 1, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.cspType, "cspType");
      displayer.display(this.vtCSPMsg, "vtCSPMsg");
   }

   /**
    * Unlabelled form of display; the boolean is true for every field except the last.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.cspType, true);
      displayer.displaySimple(this.vtCSPMsg, false);
   }

   static {
      cache_vtCSPMsg.add(new CSPItem());
   }
}
