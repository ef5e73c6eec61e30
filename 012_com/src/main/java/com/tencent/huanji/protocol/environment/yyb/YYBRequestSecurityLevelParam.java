/*
 * Decides which request codes need security: the constructor copies 2006, 3 and 31 into
 * allowedCodes, and isSecurityRequired is true only for those.
 */
package com.tencent.huanji.protocol.environment.yyb;

import com.tencent.huanji.protocol.environment.IRequestSecurityLevelParam;

import java.util.ArrayList;

public class YYBRequestSecurityLevelParam implements IRequestSecurityLevelParam {
   public ArrayList<Integer> allowedCodes = new ArrayList();
   public int[] initialCodes = new int[]{2006, 3, 31};

   public YYBRequestSecurityLevelParam() {
      int[] codes = this.initialCodes;
      int length = codes.length;

      for(int i = 0; i < length; ++i) {
         this.allowedCodes.add(Integer.valueOf(codes[i]));
      }

   }

   @Override
   public boolean isSecurityRequired(int param) {
      return allowedCodes.contains(param);
   }
}
