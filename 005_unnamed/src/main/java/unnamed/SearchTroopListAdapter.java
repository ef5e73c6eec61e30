/*
 * List adapter that shows one row for each SearchGroup.GroupInfo in the search activity's
 * troopList. getView inflates a row on first use and caches its child views in a GroupViewHolder;
 * recycled rows reuse that holder. bindItemView then fills the row: the group face, fetched by
 * group code from the face-preload base class, the name, an optional auth icon, member-count text,
 * summary text and an optional level badge beside the name. The group code also serves as the item
 * id and as the face preload key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SearchTroopListActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.text.QQTextBuilder;
import com.tencent.widget.XListView;

import tencent.im.kqq.searchgroup.SearchGroup;

public class SearchTroopListAdapter extends FacePreloadBaseAdapter {
    final SearchTroopListActivity activity;

    public SearchTroopListAdapter(SearchTroopListActivity paramSearchTroopListActivity, Context paramContext, QQAppInterface paramQQAppInterface, XListView paramXListView) {
        // Face type 4 here matches the type used in getFaceBitmap and getFaceInfo.
        super(paramContext, paramQQAppInterface, paramXListView, 4, true);
        this.activity = paramSearchTroopListActivity;
    }

    private void bindItemView(SearchGroup.GroupInfo paramGroupInfo, GroupViewHolder holder) {
        holder.groupInfo = paramGroupInfo;
        // The holder's uin is the group code as a decimal string, the same key used for the face
        // lookup.
        holder.uin = String.valueOf(paramGroupInfo.dwGroupCode.get());
        Bitmap localBitmap = getFaceBitmap(4, String.valueOf(paramGroupInfo.dwGroupCode.get()));
		holder.faceView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
        holder.nameText.setText(paramGroupInfo.sGroupName.get());
        // The auth icon shows only when bit 0x800 of the extended flags is set and the auth type
        // is 2 or 1, each type with its own drawable. Every other case hides it (8 is View.GONE).
        // Example: flags 0x800 with auth type 3 hide the icon.
        if ((paramGroupInfo.dwGroupFlagExt.get() & 0x800) != 0) {
            if (paramGroupInfo.dwAuthGroupType.get() == 2) {
                holder.statusIcon.setVisibility(0);
                holder.statusIcon.setBackgroundResource(2130838478);
            } else {
                if (paramGroupInfo.dwAuthGroupType.get() == 1) {
                    holder.statusIcon.setVisibility(0);
                    holder.statusIcon.setBackgroundResource(2130838737);
                } else {
                    holder.statusIcon.setVisibility(8);
                }
            }
        } else {
            holder.statusIcon.setVisibility(8);
        }
        holder.memberInfoText.setText(buildMemberInfoText(paramGroupInfo));
        holder.summaryText.setText(new QQText(paramGroupInfo.sGroupFingerMem.get(), 3));
		
        int flag = paramGroupInfo.dwGroupLevel.get();

        // The level badge needs a level from 1 to 5 and bit 0x800000 (8388608) set in the extended
        // flags. In every other case the name's compound drawables are cleared, which also removes
        // a badge left on a recycled row.
        if ((flag <= 0) || (flag >= 6) || ((paramGroupInfo.dwGroupFlagExt.get() & 0x800000) != 8388608))
        {
            holder.nameText.setCompoundDrawables(null,null,null,null);
        } else {
            // Each level from 1 to 5 has its own case, so this initial value is always replaced
            // before use.
            int drawableId = 2130839116;
            switch (flag) {
            case 1:
                drawableId = 2130839117; break;
            case 2:
                drawableId = 2130839118; break;
            case 3:
                drawableId = 2130839119; break;
            case 4:
                drawableId = 2130839120; break;
            case 5:
                drawableId = 2130839121;
            }
            Drawable localDrawable = activity.getResources().getDrawable(drawableId);
			// The bounds run from 5dp to 32.5dp across and from 0 to 16.5dp down, giving a badge
			// 27.5dp wide with a 5dp left inset. setCompoundDrawables needs these bounds set
			// beforehand.
			localDrawable.setBounds(AIOUtils.dp2px(5.0F, activity.getResources()), 0, AIOUtils.dp2px(32.5F, activity.getResources()), AIOUtils.dp2px(16.5F, activity.getResources()));
            holder.nameText.setCompoundDrawables(null, null, localDrawable, null);
        }
    }

    private CharSequence buildMemberInfoText(SearchGroup.GroupInfo paramGroupInfo)
    {
        // The text starts with the current member count and a suffix that ends in two spaces.
        String str = paramGroupInfo.dwCurMemberNum.get() + "人  ";

        // For same-city groups, an "[icon]" placeholder and a label follow the count. The
        // ImageSpan (align 1 is ALIGN_BASELINE, flag 17 is SPAN_INCLUSIVE_EXCLUSIVE) covers
        // exactly the six placeholder characters. Example: 25 members gives a 5-character prefix,
        // so the span covers characters 5 to 11.
        if (paramGroupInfo.bSameCity.get())
        {
            StringBuilder localObject = new StringBuilder();
			((StringBuilder)localObject).append("[icon]");
			((StringBuilder)localObject).append(" 同城 ");

            // the "[icon]" placeholder is drawn as an image
            SpannableString localSpannableString = new SpannableString(str + ((StringBuilder)localObject).toString());
            localSpannableString.setSpan(new ImageSpan(activity, 2130841358, 1), str.length(), str.length() + "[icon]".length(), 17);
            return localSpannableString;
        }
        // Groups that are not in the same city get the plain count string.
        Object localObject = str;
        return (CharSequence) localObject;
    }

    public int getCount() {
        // The count reads troopList live, so the positions later passed to getGroupInfo and
        // getItemId index that same list.
        return this.activity.troopList.size();
    }

    protected Object getFaceInfo(int paramInt) {
        // Builds the preload key for a row from face type 4 and the group code as uin, matching
        // the lookup in bindItemView.
        SearchGroup.GroupInfo localGroupInfo = getGroupInfo(paramInt);
        FacePreloadBaseAdapter.FaceInfo localFaceInfo = new FacePreloadBaseAdapter.FaceInfo(this);
        localFaceInfo.faceType = 4;
        localFaceInfo.uin = String.valueOf(localGroupInfo.dwGroupCode.get());
        return localFaceInfo;
    }

    public SearchGroup.GroupInfo getGroupInfo(int paramInt) {
        return (SearchGroup.GroupInfo)this.activity.troopList.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The group code doubles as the row's item id.
        return ((SearchGroup.GroupInfo)this.activity.troopList.get(paramInt)).dwGroupCode.get();
    }

    public Object getItem(int paramInt) {
        return getGroupInfo(paramInt);
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        GroupViewHolder holder;
        // A null convertView means a new row. The layout is inflated and each child is looked up
        // once. The name is made fake-bold, the summary gets the text builder's editable factory,
        // and the holder is stored as the view's tag.
        if (paramView == null) {
            paramView = this.activity.getLayoutInflater().inflate(2130904224, null);
            holder = new GroupViewHolder();
            holder.faceView = ((ImageView)paramView.findViewById(2131298100));
            holder.statusIcon = ((ImageView)paramView.findViewById(2131297117));
            holder.nameText = ((TextView)paramView.findViewById(2131298102));
			holder.nameText.getPaint().setFakeBoldText(true);
            holder.memberInfoText = ((TextView)paramView.findViewById(2131298104));
            holder.summaryText = ((TextView)paramView.findViewById(2131298105));
            holder.summaryText.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);
            paramView.setTag(holder);
        } else {
            holder = (GroupViewHolder)paramView.getTag();
        }
        // Binding runs for new and recycled rows alike, so each field is set again on every call.
        bindItemView(getGroupInfo(paramInt), holder);
        return paramView;
    }


}
