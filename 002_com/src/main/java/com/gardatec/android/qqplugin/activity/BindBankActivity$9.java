/*
 * Reacts after each text change by reading the activity's card number and, from 10 characters on,
 * matching its leading digits against the bin entries in mBinJson. A match yields a
 * credit-or-debit flag, the full card length and a short bank name. The name is then looked up
 * first in the matching fast bank list and then in allBankList. The result is stored in the
 * activity's mBinBank and binLength fields, which drive the bank display, the input length limit
 * and, once the number is complete, either a dialog or focus moving to the next empty field. All
 * state lives in the outer activity; this watcher only reads and updates it.
 */
package com.gardatec.android.qqplugin.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.gardatec.android.qqplugin.util.BankImageUtil;
import com.gardatec.android.qqplugin.util.DialogHelper;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONObject;

class BindBankActivity$9
  implements TextWatcher
{
  /**
   * Outer activity whose views and bank fields every callback reads and writes.
   */
  final BindBankActivity this$0;

  BindBankActivity$9(BindBankActivity paramBindBankActivity)
  {
    this.this$0 = paramBindBankActivity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // The length checks below use the value from getData(), not the raw Editable.
    String str = this.this$0.cardNumberEdit.getData();
    int i = str.length();
    // Under 10 characters no bin can be tried, because the lookup takes a 10-character prefix. The
    // view is reset to its initial state and the method returns, so the completion step at the end
    // is skipped.
    if (i < 10)
    {
      // 31 is the loose limit used while no bank is known; a bin match replaces it with a limit
      // derived from the card length.
      this.this$0.cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31) });
      this.this$0.mBinBank = null;
      this.this$0.bankInfoLayout.setVisibility(8);
      this.this$0.bankDetailLayout.setVisibility(8);
      this.this$0.mBinNextView.setVisibility(0);
      this.this$0.cardPhoneEdit.setText("");
      this.this$0.nameEdit.setText("");
      this.this$0.lastEdit.setText("");
      this.this$0.bankInfoView.setVisibility(8);
      this.this$0.selectBankHint.setVisibility(8);
      return;
    }
    // The bin lookup runs again only when changeStart is below 12. Edits further along keep the
    // current mBinBank and binLength and go straight to the completion check.
    if (this.this$0.cardNumberEdit.changeStart < 12)
    {
      this.this$0.cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31) });
      this.this$0.mBinBank = null;
      this.this$0.bankInfoLayout.setVisibility(8);
      this.this$0.bankDetailLayout.setVisibility(8);
      this.this$0.mBinNextView.setVisibility(0);
      this.this$0.cardPhoneEdit.setText("");
      this.this$0.nameEdit.setText("");
      this.this$0.lastEdit.setText("");
      this.this$0.bankInfoView.setVisibility(8);
      this.this$0.selectBankHint.setVisibility(8);
      JSONObject localJSONObject1 = null;
      boolean isCredit = false;
      if (this.this$0.mBinJson != null)
      {
        // Try ever shorter prefixes of the first 10 digits against the "|"-separated bin lists
        for (String str2 = str.substring(0, 10); str2.length() > 2; str2 = str2.substring(0, str2.length() - 1))
        {
          // Entries are scanned in order and the first match wins. The outer loop also stops at
          // that match, so a longer prefix always beats a shorter one. For example, the prefix
          // 622202 is tried before 62220.
          int i2 = 0;
          while (i2 < this.this$0.mBinJson.length())
          {
            String str3 = this.this$0.mBinJson.optJSONObject(i2).optString("bin");
            int k;
            if (str3.equals(str2))
            {
              // An exact match or a match at either end of the list has no meaningful index, so k
              // is set to 1 just to mark a hit. An inner match keeps its non-negative indexOf
              // position.
              k = 1;
            }
            else
            {
              k = str3.indexOf("|" + str2 + "|");
              if (k < 0)
              {
                if (str3.startsWith(str2 + "|"))
                  k = 1;
                else if (str3.endsWith("|" + str2))
                  k = 1;
              }
            }
            if (k < 0)
            {
              i2++;
              continue;
            }
            localJSONObject1 = this.this$0.mBinJson.optJSONObject(i2);
            // A type value of 2 marks a credit card. Every other value is treated as debit and
            // decides which bank list is searched.
            isCredit = localJSONObject1.optInt("type") == 2;
            break;
          }
          if (localJSONObject1 != null)
            break;
        }
      }
      if (localJSONObject1 != null)
      {
        // If the entry has no len, binLength becomes -1. The completion check near the end needs
        // binLength above 0, so it never fires in that case.
        this.this$0.binLength = localJSONObject1.optInt("len", -1);
        // Card digits plus one separator per group of four
        this.this$0.cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.this$0.binLength + (-1 + this.this$0.binLength) / 4) });
        // The short name is upper-cased, and the list lookups below compare it with equals, so
        // those list entries must already be upper case to match.
        String str1 = localJSONObject1.optString("sname").toUpperCase();
        JSONObject localJSONObject2 = null;
        if (isCredit)
        {
          if (this.this$0.mFastCreditBankList != null)
          {
            for (int m = 0; m < this.this$0.mFastCreditBankList.size(); m++)
            {
              JSONObject localJSONObject4 = (JSONObject)this.this$0.mFastCreditBankList.get(m);
              if (localJSONObject4.optString("sname").equals(str1))
              {
                localJSONObject2 = localJSONObject4;
                break;
              }
            }
          }
        }
        else if (this.this$0.mFastDebitBankList != null)
        {
          for (int m = 0; m < this.this$0.mFastDebitBankList.size(); m++)
          {
            JSONObject localJSONObject4 = (JSONObject)this.this$0.mFastDebitBankList.get(m);
            if (localJSONObject4.optString("sname").equals(str1))
            {
              localJSONObject2 = localJSONObject4;
              break;
            }
          }
        }
        // The fast list result wins. allBankList is only searched when that result is null, and
        // then only among entries whose type matches the credit flag.
        JSONObject localJSONObject3 = localJSONObject2;
        if ((localJSONObject2 == null) && (this.this$0.allBankList != null))
        {
          for (int m = 0; m < this.this$0.allBankList.size(); m++)
          {
            JSONObject localJSONObject4 = (JSONObject)this.this$0.allBankList.get(m);
            String str6 = localJSONObject4.optString("type");
            if ((("FASTPAY_DEBIT".equals(str6) && !isCredit) || ("FASTPAY_CREDIT".equals(str6) && isCredit))
                && localJSONObject4.optString("sname").equals(str1))
            {
              localJSONObject3 = localJSONObject4;
              break;
            }
          }
        }
        // This is a reference comparison. Phone and name are cleared only when a different bank
        // object, or null, replaces the previous one. Retyping a prefix that resolves to the same
        // list entry keeps what the user entered.
        if (this.this$0.mBinBank != localJSONObject3)
        {
          this.this$0.bankInfoLayout.setVisibility(8);
          this.this$0.bankDetailLayout.setVisibility(8);
          this.this$0.mBinNextView.setVisibility(0);
          this.this$0.cardPhoneEdit.setText("");
          this.this$0.nameEdit.setText("");
        }
        this.this$0.mBinBank = localJSONObject3;
        if (localJSONObject3 != null)
        {
          this.this$0.addTraceData("cardbinok");
          String str5 = localJSONObject3.optString("name");
          StringBuilder localObject1 = new StringBuilder();
          localObject1.append(str5);
          // A positive disabled value still selects the bank but appends a fixed notice to the
          // displayed name.
          if (localJSONObject3.optInt("disabled") > 0)
            localObject1.append("(不支持该操作)");
          this.this$0.bankNameText.setText(localObject1.toString());
          this.this$0.mBinInputBankImage.setVisibility(0);
          BankImageUtil.getInstance(this.this$0.mContext).setBankImage(localJSONObject3.optString("image_id"), this.this$0.mBinInputBankImage);
          AnimationSet localAnimationSet = new AnimationSet(true);
          AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
          localAlphaAnimation.setDuration(500L);
          // The offsets are relative to the view's own size, with the y start at -1.0. The bank
          // row therefore slides down by its full height while fading in over 500 ms.
          TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
          localTranslateAnimation.setDuration(500L);
          localAnimationSet.addAnimation(localTranslateAnimation);
          localAnimationSet.addAnimation(localAlphaAnimation);
          LayoutAnimationController localLayoutAnimationController1 = new LayoutAnimationController(localAnimationSet, 0.0F);
          this.this$0.bankInfoView.setLayoutAnimation(localLayoutAnimationController1);
          // The 0.5 delay staggers the children of the two detail layouts. The bank row itself
          // uses no delay.
          LayoutAnimationController localLayoutAnimationController2 = new LayoutAnimationController(localAnimationSet, 0.5F);
          this.this$0.bankInfoLayout.setLayoutAnimation(localLayoutAnimationController2);
          this.this$0.bankDetailLayout.setLayoutAnimation(localLayoutAnimationController2);
          this.this$0.selectBankHint.setVisibility(8);
          this.this$0.bankInfoView.setVisibility(0);
        }
        else
        {
          // A bin matched but no bank entry did. The length limit set from binLength stays in
          // place, and the user is asked to pick a bank manually.
          this.this$0.addTraceData("cardbinno");
          this.this$0.bankInfoLayout.setLayoutAnimation(null);
          this.this$0.bankDetailLayout.setLayoutAnimation(null);
          this.this$0.selectBankText.setText(ResourceUtil.getStringId(this.this$0, "tenpay_ple_sel_bank"));
          this.this$0.mBinInputSelBankImage.setVisibility(8);
          this.this$0.bankInfoView.setVisibility(8);
          this.this$0.selectBankHint.setVisibility(0);
        }
      }
      else
      {
        this.this$0.addTraceData("cardbinno");
        this.this$0.mBinBank = null;
        // No bin matched, so binLength is reset to -1 and the completion step below stays off.
        // Note that the 31-character filter set earlier is kept.
        this.this$0.binLength = -1;
        this.this$0.bankInfoLayout.setLayoutAnimation(null);
        this.this$0.bankDetailLayout.setLayoutAnimation(null);
        this.this$0.selectBankText.setText(ResourceUtil.getStringId(this.this$0, "tenpay_ple_sel_bank"));
        this.this$0.mBinInputSelBankImage.setVisibility(8);
        this.this$0.bankInfoView.setVisibility(8);
        this.this$0.selectBankHint.setVisibility(0);
      }
    }
    // The number counts as complete once its length reaches binLength. For example, with binLength
    // 16 this fires at 16 characters. It also runs on edits after position 12, where the lookup is
    // skipped.
    if ((this.this$0.binLength > 0) && (i > this.this$0.binLength - 1))
    {
      // When mFrom is 1 and the matched bank has a fast-pay type, a dialog built from the bank
      // name is shown. The method then returns without loading bank details or moving focus.
      if ((this.this$0.mFrom == 1) && (this.this$0.mBinBank != null))
      {
        String str7 = this.this$0.mBinBank.optString("type");
        if (("FASTPAY_DEBIT".equals(str7)) || ("FASTPAY_CREDIT".equals(str7)))
        {
          String str4 = this.this$0.getString(ResourceUtil.getStringId(this.this$0.mContext, "qb_tenpay_bank_binded1")) + this.this$0.mBinBank.optString("name") + this.this$0.getString(ResourceUtil.getStringId(this.this$0.mContext, "qb_tenpay_bank_binded2"));
          DialogHelper.createDialog(this.this$0.mContext, 230, null, str4, ResourceUtil.getStringId(this.this$0.mContext, "tenpay_dialog_ok"), 0, null, new BindBankActivity$9$1(this)).show();
          return;
        }
      }
      // Details load only while bankDetailLayout is not visible. That way repeated edits to a
      // complete number don't reload them or move the focus again.
      if (this.this$0.bankDetailLayout.getVisibility() != 0)
      {
        this.this$0.initInputBankInfo(this.this$0.mBinBank);
        if (this.this$0.mBinBank != null)
        {
          // Focus goes to the first empty field in a fixed order: name, then phone, then SMS code,
          // then CVV2, then the last field. Name and phone are checked only when bankInfoLayout is
          // shown.
          if (this.this$0.bankInfoLayout.getVisibility() == 0)
          {
            if ((this.this$0.nameEdit.getVisibility() == 0) && (this.this$0.nameEdit.getText().toString().length() == 0))
            {
              this.this$0.nameEdit.requestFocus();
            }
            else if (this.this$0.cardPhoneEdit.getText().toString().length() == 0)
            {
              this.this$0.cardPhoneEdit.requestFocus();
            }
            else if ((this.this$0.smsCodeEdit.getVisibility() == 0) && (this.this$0.smsCodeEdit.isEnabled()) && (this.this$0.smsCodeEdit.getText().toString().length() == 0))
            {
              this.this$0.smsCodeEdit.requestFocus();
              // The Runnable runs 100 ms after focus moves to the SMS code field.
              this.this$0.mHandler.postDelayed(new BindBankActivity$9$2(this), 100L);
            }
            else if ((this.this$0.cvv2Edit.getVisibility() == 0) && (this.this$0.cvv2Edit.isEnabled()) && (this.this$0.cvv2Edit.getText().toString().length() == 0))
            {
              this.this$0.cvv2Edit.requestFocus();
            }
            else if (this.this$0.lastEdit.getText().toString().length() == 0)
            {
              this.this$0.lastEdit.requestFocus();
            }
          }
          else if ((this.this$0.smsCodeEdit.getVisibility() == 0) && (this.this$0.smsCodeEdit.isEnabled()) && (this.this$0.smsCodeEdit.getText().toString().length() == 0))
          {
            this.this$0.smsCodeEdit.requestFocus();
            this.this$0.mHandler.postDelayed(new BindBankActivity$9$3(this), 100L);
          }
          else if ((this.this$0.cvv2Edit.getVisibility() == 0) && (this.this$0.cvv2Edit.isEnabled()) && (this.this$0.cvv2Edit.getText().toString().length() == 0))
          {
            this.this$0.cvv2Edit.requestFocus();
          }
          else if (this.this$0.lastEdit.getText().toString().length() == 0)
          {
            this.this$0.lastEdit.requestFocus();
          }
        }
      }
    }
  }

  /**
   * Only afterTextChanged does any work; this and onTextChanged are left empty.
   */
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
