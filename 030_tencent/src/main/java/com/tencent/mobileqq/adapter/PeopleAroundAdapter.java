/*
 * Binds a list of RespEncounterInfo records to the rows of a people list, or to one supplied empty
 * view when the list is empty. updateList swaps in new data and sets whether remote fetch tasks
 * may run. getView then fills a recycled ViewHolder with the nickname, auth icon, description, a
 * row of profile tags, VIP styling, rich status and finally the avatar. Avatars come from the
 * shared FaceDecoder cache, with a lazily built placeholder shown while a decode is requested.
 * Per-id maps let each fetch task start at most once per id for this adapter, and
 * notifyDataSetChanged cancels the decoder's pending requests before refreshing.
 */
package com.tencent.mobileqq.adapter;

import EncounterSvc.RespEncounterInfo;

import QQService.VipBaseInfo;
import QQService.VipOpenInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.StatableBitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AvatarFetchTask;
import unnamed.EctIdFetchTask;

public class PeopleAroundAdapter extends BaseAdapter
{
  LayoutInflater inflater;
  Context context;
  private QQAppInterface app;
  private StatusManager statusManager;
  public List items = new ArrayList();
  public boolean hasMore;
  public View emptyView;
  public boolean visible;
  public FaceDecoder faceDecoder;
  public View.OnClickListener clickListener;
  /**
   * Keys are tiny ids whose AvatarFetchTask has already been started; loadAvatar stores true
   * before executing the task, so rebinding the same row later does not start it again.
   * ectIdRequested does the same for lEctID values and EctIdFetchTask.
   */
  private HashMap tinyIdRequested = new HashMap();
  private HashMap ectIdRequested = new HashMap();
  /**
   * Set by updateList; while false, loadAvatar only reads the cache and requests decodes, and
   * starts no fetch tasks.
   */
  private boolean needRequest = false;
  /**
   * Created on the first cache miss from the default face drawable and then reused for every row
   * that has no bitmap yet.
   */
  BitmapDrawable placeholderDrawable;
  
  /**
   * Pixel size of the rich-status icon, 0 until setStatusIcon computes it from the first status
   * text view it is given.
   */
  private int iconSize = 0;
  
  public PeopleAroundAdapter(BaseActivity paramBaseActivity, FaceDecoder paramFaceDecoder, StatusManager paramStatusManager, View.OnClickListener paramOnClickListener)
  {
    this.clickListener = paramOnClickListener;
    this.context = paramBaseActivity;
    this.app = paramBaseActivity.app;
    this.inflater = ((LayoutInflater)paramBaseActivity.getSystemService("layout_inflater"));
    this.statusManager = paramStatusManager;
    this.faceDecoder = paramFaceDecoder;
  }
  
  /**
   * A null list keeps the current items, but the request flag is always replaced. Nothing is
   * redrawn until notifyDataSetChanged is called.
   */
  public void updateList(List paramList, boolean paramBoolean)
  {
    if (paramList != null) {
      this.items = paramList;
    }
    this.needRequest = paramBoolean;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    // Pending decode requests are dropped before rebinding, since getView requests decodes again
    // for whichever rows are bound next.
    this.faceDecoder.cancelPendingRequests();
    super.notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    int i = this.items.size();
    // An empty list with an empty view reports one row so the list still asks for a view; getView
    // then returns emptyView for it.
    if ((i == 0) && (this.emptyView != null)) {
      return i + 1;
    }
    return i;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // Positions past the data, such as the single empty-view row, yield null.
    if (paramInt < this.items.size()) {
      return this.items.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // number of visible tags in the tag row; the age tag counts as the first one
    int i = 1;
    // The empty view is returned as is, skipping the holder and convertView recycling.
    if ((this.items.size() == 0) && (this.emptyView != null)) {
      return this.emptyView;
    }
    PeopleAroundAdapter$ViewHolder localViewHolder;
    if (paramView != null) {
      localViewHolder = (PeopleAroundAdapter$ViewHolder)paramView.getTag();
    } else {
      localViewHolder = null;
    }
    // With no convertView, or one without a holder tag, a new row is inflated and its child views
    // are looked up once and cached in the holder.
    if (localViewHolder == null)
    {
      paramView = this.inflater.inflate(2130903314, paramViewGroup, false);
      localViewHolder = new PeopleAroundAdapter$ViewHolder();
      paramView.setTag(localViewHolder);
      localViewHolder.avatar = ((ImageView)paramView.findViewById(16908294));
      localViewHolder.nickName = ((TextView)paramView.findViewById(2131297104));
      localViewHolder.authIcon = ((ImageView)paramView.findViewById(2131297740));
      localViewHolder.description = ((TextView)paramView.findViewById(2131297741));
      localViewHolder.tagsLayout = ((LinearLayout)paramView.findViewById(2131297742));
      localViewHolder.ageText = ((TextView)paramView.findViewById(2131297743));
      localViewHolder.constellationText = ((TextView)paramView.findViewById(2131297630));
      localViewHolder.professionText = ((TextView)paramView.findViewById(2131297744));
      localViewHolder.photoIcon = ((ImageView)paramView.findViewById(2131297745));
      localViewHolder.marriageText = ((TextView)paramView.findViewById(2131296275));
      localViewHolder.vipIcon = ((ImageView)paramView.findViewById(2131297628));
      localViewHolder.richStatusText = ((TextView)paramView.findViewById(2131297631));
    }
    // Clears any compound drawables left on a recycled row's nickname.
    localViewHolder.nickName.setCompoundDrawables(null, null, null, null);
    paramView.setOnClickListener(this.clickListener);
    RespEncounterInfo localObject = (RespEncounterInfo)getItem(paramInt);
    // The id kept in the holder is the tiny id when positive, otherwise lEctID when positive;
    // loadAvatar makes the same choice.
    if (((RespEncounterInfo)localObject).tiny_id > 0L) {
      localViewHolder.idText = String.valueOf(((RespEncounterInfo)localObject).tiny_id);
    } else if (((RespEncounterInfo)localObject).lEctID > 0L) {
      localViewHolder.idText = String.valueOf(((RespEncounterInfo)localObject).lEctID);
    }
    localViewHolder.avatarType = 32;
    localViewHolder.info = ((RespEncounterInfo)localObject);
    if (!TextUtils.isEmpty(((RespEncounterInfo)localObject).strNick)) {
      localViewHolder.nickName.setText(((RespEncounterInfo)localObject).strNick.trim());
    } else {
      localViewHolder.nickName.setText("");
    }
    if (((RespEncounterInfo)localObject).authFlag == 1) {
      localViewHolder.authIcon.setVisibility(0);
    } else {
      localViewHolder.authIcon.setVisibility(8);
    }
    localViewHolder.description.setText(((RespEncounterInfo)localObject).strDescription);
    int j;
    // j records whether the age tag will be visible; a non-zero age turns it on.
    if (((RespEncounterInfo)localObject).cAge != 0)
    {
      localViewHolder.ageText.setText(String.valueOf(((RespEncounterInfo)localObject).cAge));
      j = 1;
    }
    else
    {
      localViewHolder.ageText.setText("");
      j = 0;
    }
    int k;
    // Sex values 1 and 0 each pick a background, a left icon and a spoken description, and force
    // the age tag visible even when age is 0, so it then shows only the icon. Any other value uses
    // case 0's background, no icon and no description, and leaves visibility to the age check. For
    // example cSex 1 with cAge 0 gives a description with no age suffix and a visible tag with
    // empty text.
    switch (((RespEncounterInfo)localObject).cSex)
    {
    default: 
      localViewHolder.ageText.setBackgroundResource(2130839780);
      localViewHolder.ageText.setContentDescription(null);
      k = 0;
      break;
    case 1: 
      localViewHolder.ageText.setBackgroundResource(2130839778);
      localViewHolder.ageText.setContentDescription("女" + (((RespEncounterInfo)localObject).cAge > 0 ? (int)((RespEncounterInfo)localObject).cAge + "岁" : ""));
      k = 2130838302;
      j = 1;
      break;
    case 0: 
      localViewHolder.ageText.setBackgroundResource(2130839780);
      localViewHolder.ageText.setContentDescription("男" + (((RespEncounterInfo)localObject).cAge > 0 ? (int)((RespEncounterInfo)localObject).cAge + "岁" : ""));
      k = 2130838308;
      j = 1;
    }
    // k is 0 for an unknown sex, which sets no left drawable.
    localViewHolder.ageText.setCompoundDrawablesWithIntrinsicBounds(k, 0, 0, 0);
    if (j != 0)
    {
      localViewHolder.ageText.setVisibility(0);
    }
    else
    {
      localViewHolder.ageText.setVisibility(8);
      // The hidden age tag no longer counts, so i drops from its starting 1 to 0.
      i = 0;
    }
    // Each further visible tag adds one to i; constellation 0 hides its tag.
    if (((RespEncounterInfo)localObject).constellation == 0)
    {
      localViewHolder.constellationText.setVisibility(8);
    }
    else
    {
      i += 1;
      localViewHolder.constellationText.setText(ProfileCardUtil.getConstellationName(((RespEncounterInfo)localObject).constellation));
      localViewHolder.constellationText.setBackgroundResource(2130839792);
      localViewHolder.constellationText.setVisibility(0);
    }
    // Only ids 1 through 13 are used as indexes into the profession name and background arrays;
    // any other id hides the tag.
    if ((((RespEncounterInfo)localObject).profession_id > 0) && (((RespEncounterInfo)localObject).profession_id < 14))
    {
      i += 1;
      localViewHolder.professionText.setText(NearbyProfileUtil.professionNames[((RespEncounterInfo)localObject).profession_id]);
      localViewHolder.professionText.setBackgroundResource(NearbyProfileUtil.professionBackgrounds[((RespEncounterInfo)localObject).profession_id]);
      localViewHolder.professionText.setVisibility(0);
    }
    else
    {
      localViewHolder.professionText.setVisibility(8);
    }
    // The photo tag appears when nFaceNum is 6 or more.
    if (((RespEncounterInfo)localObject).nFaceNum >= 6)
    {
      i += 1;
      localViewHolder.photoIcon.setVisibility(0);
    }
    else
    {
      localViewHolder.photoIcon.setVisibility(8);
    }
    // The marriage tag shows only for the value 2.
    if (((RespEncounterInfo)localObject).marriage == 2)
    {
      i += 1;
      localViewHolder.marriageText.setVisibility(0);
    }
    else
    {
      localViewHolder.marriageText.setVisibility(8);
    }
    // The tag row hides only when nothing counted; for example a hidden age, constellation 0,
    // profession 0, nFaceNum 3 and marriage 1 leave i at 0.
    if (i > 0) {
      localViewHolder.tagsLayout.setVisibility(0);
    } else {
      localViewHolder.tagsLayout.setVisibility(8);
    }
    // VIP styling and rich status reset and then set their own views; the avatar is set only when
    // the record has a positive id.
    updateVipStyle(((RespEncounterInfo)localObject).vipBaseInfo, localViewHolder.vipIcon, localViewHolder.nickName);
    bindRichStatus(localViewHolder, (RespEncounterInfo)localObject);
    loadAvatar((RespEncounterInfo)localObject, localViewHolder.avatar);
    return paramView;
  }
  
  /**
   * Picks the tiny id, else lEctID; a record with neither leaves the ImageView untouched. Each
   * branch may start a one-time fetch task, then shows the cached bitmap of type 32 or, on a miss,
   * requests a decode and shows the placeholder.
   */
  private void loadAvatar(RespEncounterInfo paramRespEncounterInfo, ImageView paramImageView)
  {
    if (paramRespEncounterInfo.tiny_id > 0L)
    {
      String str = String.valueOf(paramRespEncounterInfo.tiny_id);
      Object localObject;
      if (this.needRequest)
      {
        localObject = (Boolean)this.tinyIdRequested.get(Long.valueOf(paramRespEncounterInfo.tiny_id));
        // A missing or false entry means no task has started for this id yet; marking it before
        // execute keeps quick rebinds from starting a second task.
        if ((localObject == null) || (!((Boolean)localObject).booleanValue()))
        {
          this.tinyIdRequested.put(Long.valueOf(paramRespEncounterInfo.tiny_id), Boolean.valueOf(true));
          this.app.execute(new AvatarFetchTask(this, str, paramRespEncounterInfo));
        }
      }
      localObject = this.faceDecoder.getBitmapFromCache(32, str, 3001);
      if (localObject == null)
      {
        // On the tiny-id path no decode is requested while the decoder is paused, though the
        // placeholder is still shown.
        if (!this.faceDecoder.isPausing()) {
          this.faceDecoder.requestDecodeFace(str, 3001, true, false);
        }
        if (this.placeholderDrawable == null) {
          this.placeholderDrawable = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
        }
        paramImageView.setImageDrawable(this.placeholderDrawable);
        return;
      }
      paramImageView.setImageBitmap((Bitmap)localObject);
      return;
    }
    if (paramRespEncounterInfo.lEctID > 0L)
    {
      String str = String.valueOf(paramRespEncounterInfo.lEctID);
      Object localObject;
      if (this.needRequest)
      {
        localObject = (Boolean)this.ectIdRequested.get(Long.valueOf(paramRespEncounterInfo.lEctID));
        if ((localObject == null) || (!((Boolean)localObject).booleanValue()))
        {
          this.ectIdRequested.put(Long.valueOf(paramRespEncounterInfo.lEctID), Boolean.valueOf(true));
          this.app.execute(new EctIdFetchTask(this, str, paramRespEncounterInfo));
        }
      }
      localObject = this.faceDecoder.getBitmapFromCache(32, str, 3000);
      if (localObject == null)
      {
        // Unlike the tiny-id path, this request is made whether or not the decoder is paused.
        this.faceDecoder.requestDecodeFace(str, 3000, true, false);
        if (this.placeholderDrawable == null) {
          this.placeholderDrawable = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
        }
        paramImageView.setImageDrawable(this.placeholderDrawable);
        return;
      }
      paramImageView.setImageBitmap((Bitmap)localObject);
    }
  }
  
  /**
   * Starts from a hidden icon and the default nickname color, then checks the open-info map. If
   * entry 3 is open, it shows that icon with the highlight color and returns. Otherwise, if entry
   * 1 is open, it shows a different icon with the same color. A null info or map, or entries that
   * are absent or not open, leave the defaults.
   */
  public static void updateVipStyle(VipBaseInfo paramVipBaseInfo, ImageView paramImageView, TextView paramTextView)
  {
    paramImageView.setVisibility(8);
    paramTextView.setTextColor(paramTextView.getResources().getColorStateList(2131427836));
    if ((paramVipBaseInfo != null) && (paramVipBaseInfo.mOpenInfo != null))
    {
      VipOpenInfo localVipOpenInfo = (VipOpenInfo)paramVipBaseInfo.mOpenInfo.get(Integer.valueOf(3));
      if ((localVipOpenInfo != null) && (localVipOpenInfo.bOpen))
      {
        paramImageView.setVisibility(0);
        paramImageView.setImageResource(2130841409);
        paramTextView.setTextColor(paramTextView.getResources().getColorStateList(2131427859));
        return;
      }
      localVipOpenInfo = (VipOpenInfo)paramVipBaseInfo.mOpenInfo.get(Integer.valueOf(1));
      if ((localVipOpenInfo != null) && (localVipOpenInfo.bOpen))
      {
        paramImageView.setVisibility(0);
        paramImageView.setImageResource(2130841535);
        paramTextView.setTextColor(paramTextView.getResources().getColorStateList(2131427859));
      }
    }
  }
  
  /**
   * Parses the record's state into a RichStatus carrying the modification time and shows its
   * display text. The icon is drawn only when the status has action text. The holder's statusIcon
   * keeps the action id, or 0 when no status is shown.
   */
  private void bindRichStatus(PeopleAroundAdapter$ViewHolder paramViewHolder, RespEncounterInfo paramRespEncounterInfo)
  {
    Object localObject2 = paramViewHolder.richStatusText;
    Object localObject1 = null;
    if (paramRespEncounterInfo.richState != null)
    {
      localObject1 = RichStatus.parse(paramRespEncounterInfo.richState.vState);
      ((RichStatus)localObject1).time = paramRespEncounterInfo.richState.uModifyTime;
    }
    // A missing richState, or a status that reports itself empty, hides the text view.
    if ((localObject1 != null) && (!((RichStatus)localObject1).isEmpty()))
    {
      if (!TextUtils.isEmpty(((RichStatus)localObject1).actionText)) {
        setStatusIcon((TextView)localObject2, ((RichStatus)localObject1).actionId);
      } else {
        ((TextView)localObject2).setCompoundDrawables(null, null, null, null);
      }
      paramViewHolder.statusIcon = ((RichStatus)localObject1).actionId;
      ((TextView)localObject2).setText(((RichStatus)localObject1).toDisplayText((String)null));
      ((TextView)localObject2).setVisibility(0);
      return;
    }
    paramViewHolder.statusIcon = 0;
    ((TextView)localObject2).setVisibility(8);
  }
  
  /**
   * Wraps the action icon from the status manager in a drawable sized to iconSize and places it
   * left of the text. iconSize is computed once as 1.1 times the first text size seen, rounded: 40
   * px text gives 40*1.1+0.5 = 44.5, truncated to 44. Later rows reuse that size even if their
   * text size differs.
   */
  private void setStatusIcon(TextView paramTextView, int paramInt)
  {
    StatableBitmapDrawable localStatableBitmapDrawable = new StatableBitmapDrawable(this.context.getResources(), this.statusManager.getActionIcon(paramInt, 200), false, false);
    if (this.iconSize == 0) {
      this.iconSize = ((int)(paramTextView.getTextSize() * 1.1F + 0.5F));
    }
    localStatableBitmapDrawable.setBounds(0, 0, this.iconSize, this.iconSize);
    paramTextView.setCompoundDrawables(localStatableBitmapDrawable, null, null, null);
  }
}
