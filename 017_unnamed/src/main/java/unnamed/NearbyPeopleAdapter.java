/*
 * Adapter that feeds the nearby-people screen in list and grid layouts from NearPeopleActivity's
 * peopleList and nearbyGroupInfo. Rows are an optional group header first, then one row per
 * person, then a footer while footerVisible is set; every position method drops the header offset
 * before indexing peopleList. getView picks a layout from the view type, and person rows are
 * filled by bindEncounter2 or bindNeighbor2 according to the entry's class. Both load avatars
 * through a shared face cache and fall back to one lazily built default bitmap, and the loading
 * flag switches the footer between a progress state and a load-more prompt.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;

import NeighborSvc.RespNeighborInfo;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

public class NearbyPeopleAdapter extends GridListView.GridListAdapter
{
    /**
     * When true, getCount adds one trailing footer row.
     */
    boolean footerVisible;
    /**
     * While true, the footer row is disabled and shows a progress bar in place of the expand icon.
     */
    public boolean loading;
    final NearPeopleActivity activity;
    /**
     * Rounded default avatar, built on first use by getDefaultAvatar and then reused for every row
     * whose face is not cached.
     */
    Bitmap defaultAvatar;

    public NearbyPeopleAdapter(NearPeopleActivity paramNearPeopleActivity)
    {
        this.activity = paramNearPeopleActivity;
    }

    @Override
    public void notifyDataSetChanged()
    {
        this.activity.faceDecoder.refresh();
        super.notifyDataSetChanged();
        // Enabled only when there is at least one row; a header or footer alone counts, since
        // getCount includes them.
        NearPeopleActivity._access$100(this.activity).setEnabled(getCount() > 0);
    }

    /**
     * Three base kinds per layout: header, person and footer; getItemViewType adds 3 to them in
     * grid mode.
     */
    public int getBaseTypeCount()
    {
        return 3;
    }

    public int getViewType(int paramInt)
    {
        return getItemViewType(paramInt);
    }

    public int getRawViewType(int paramInt)
    {
        return getItemViewType(paramInt);
    }

    @Override
    public int getCount()
    {
        int i = this.activity.peopleList.size();
        // Example: a group header, 4 people and a visible footer give 4 + 1 + 1 = 6 rows.
        return (this.footerVisible ? 1 : 0) + i + (this.activity.nearbyGroupInfo == null ? 0 : 1);
    }

    @Override
    public boolean isEnabled(int paramInt)
    {
        boolean bool1 = true;
        // The header row is always enabled; later positions are shifted down by one so they index
        // peopleList.
        if (this.activity.nearbyGroupInfo != null)
        {
            if (paramInt == 0)
                return bool1;
            paramInt--;
        }
        // Any position past the last person is the footer, which is disabled while loading so taps
        // on it are ignored during a fetch.
        if (paramInt > -1 + this.activity.peopleList.size())
        {
            if (this.loading)
                bool1 = false;
        }
        else
        {
            bool1 = super.isEnabled(paramInt);
        }
        return bool1;
    }

    /**
     * Returns the peopleList entry at the position, or null for the header (shifted index -1) and
     * for the footer.
     */
    public Object getItem(int paramInt)
    {
        int i = paramInt;
        if (this.activity.nearbyGroupInfo != null)
            i--;
        Object localObject = null;
        if (i != -1)
        {
            boolean bool = i > -1 + this.activity.peopleList.size();
            localObject = null;
            if (!bool)
                localObject = this.activity.peopleList.get(i);
        }
        return localObject;
    }

    public long getItemId(int paramInt)
    {
        // Every row reports the same id -1, so ids cannot tell rows apart.
        return -1L;
    }

    public int getItemViewType(int paramInt)
    {
        int i = paramInt;
        // Example with a header and 2 people: position 0 shifts to -1 and is the header, positions
        // 1 and 2 are people, position 3 shifts to 2, which is past index 1, so it is the footer.
        if (this.activity.nearbyGroupInfo != null)
            i--;
        // 0: group header, 1: person, 2: footer
        int j = 0;
        if (i != -1)
        {
            if (i > -1 + this.activity.peopleList.size())
                j = 2;
            else
                j = 1;
        }
        // grid mode uses the types 3 to 5
        if (layoutMode == 1)
            j += 3;
        return j;
    }

    public int getViewTypeCount()
    {
        // Six types cover both layouts (0 to 2 for list, 3 to 5 for grid), matching every value
        // getItemViewType can return.
        return 6;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NearbyPeopleViewHolder holder;
        // Recycled views are handed back only within the same type, so each case can trust that a
        // non-null convertView came from its own layout and holds the matching holder in its tag.
        switch (getItemViewType(position)) {
            case 0:
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.nearby_group_item, parent, false);
                    holder = new NearbyPeopleViewHolder();
                    holder.introText = (TextView) view.findViewById(R.id.nearby_group_intro);
                    holder.subtitle = (TextView) view.findViewById(R.id.nearby_group_name);
                    view.setTag(holder);
                } else {
                    holder = (NearbyPeopleViewHolder) view.getTag();
                }
                // The radius is followed by a fixed unit suffix.
                holder.introText.setText(activity.nearbyGroupInfo.iRadius + "米以内");
                String groups = "";
                // The first two group names at most are joined with '、'; with no groups the
                // subtitle is cleared to an empty string.
                if (activity.nearbyGroupInfo.vGroupInfo.size() > 0) {
                    groups = activity.nearbyGroupInfo.vGroupInfo.get(0).strName;
                }
                if (activity.nearbyGroupInfo.vGroupInfo.size() > 1) {
                    groups += '、' + activity.nearbyGroupInfo.vGroupInfo.get(1).strName;
                }
                holder.subtitle.setText(groups);
                break;
            case 1:
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.nearby_people_item, parent, false);
                    holder = new NearbyPeopleViewHolder();
                    // The tag is set before the lookups and read back by the bind methods, which
                    // is why this case does not fetch the holder itself when the view is reused.
                    view.setTag(holder);
                    holder.avatar = (ImageView) view.findViewById(android.R.id.icon);
                    holder.nameText = (TextView) view.findViewById(android.R.id.text1);
                    holder.subtitle = (TextView) view.findViewById(android.R.id.text2);
                    holder.vipIcon = (ImageView) view.findViewById(R.id.nearby_vip_icon);
                    holder.introText = (TextView) view.findViewById(R.id.nearby_people_intro);
                    holder.workText = (TextView) view.findViewById(R.id.nearby_work_info);
                    holder.certifiedIcon = (ImageView) view.findViewById(R.id.nearby_certified_icon);
                    holder.ageText = (TextView) view.findViewById(R.id.nearby_age_flag);
                    holder.actionView = view.findViewById(R.id.nearby_face_action);
                }
                // Subtract one for the header row; peopleList may only hold RespEncounterInfo or
                // RespNeighborInfo, since anything that is not the first is cast to the second.
                Object obj = activity.peopleList.get(position - (activity.nearbyGroupInfo != null ? 1 : 0));
                if (obj instanceof RespEncounterInfo)
                    bindEncounter2((RespEncounterInfo) obj, 1, view);
                else
                    bindNeighbor2((RespNeighborInfo) obj, 1, view);
                break;
            case 4:
                if (view == null) {
                    // Grid cells keep only avatar, subtitle and VIP icon, and binding with type 4
                    // touches only those fields.
                    view = activity.getLayoutInflater().inflate(R.layout.nearby_people_grid_item, parent, false);
                    holder = new NearbyPeopleViewHolder();
                    view.setTag(holder);
                    holder.avatar = (ImageView) view.findViewById(android.R.id.icon);
                    holder.subtitle = (TextView) view.findViewById(R.id.nearby_grid_text);
                    holder.vipIcon = (ImageView) view.findViewById(R.id.nearby_vip_icon);
                }
                Object entry = activity.peopleList.get(position - (activity.nearbyGroupInfo == null ? 0 : 1));
                if (entry instanceof RespEncounterInfo)
                    bindEncounter2((RespEncounterInfo) entry, 4, view);
                else
                    bindNeighbor2((RespNeighborInfo) entry, 4, view);
                break;
            case 3:
                // The grid header is inflated from nearby_center and is not bound to
                // nearbyGroupInfo.
                if (view == null)
                    view = activity.getLayoutInflater().inflate(R.layout.nearby_center, parent, false);
                break;
            case 2:
                if (view == null) {
                    // Inflated with no parent, so the XML root's layout parameters are not
                    // applied, unlike the other layouts here.
                    view = activity.getLayoutInflater().inflate(R.layout.aio_common_listview_footer, null);
                    holder = new NearbyPeopleViewHolder();
                    view.setTag(holder);
                    holder.footerText = (TextView) view.findViewById(R.id.footer_text);
                    holder.progress = (ProgressBar) view.findViewById(R.id.progress);
                    holder.expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
                } else {
                    holder = (NearbyPeopleViewHolder) view.getTag();
                }
                ((LinearLayout) view).setOrientation(0);
                // While loading: fetching text and a visible spinner; otherwise the load-more text
                // and the expand icon.
                holder.footerText.setText(loading ? R.string.friendlist_request_getting_text : R.string.get_more_troops);
                holder.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
                holder.expandIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
                break;
            case 5:
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.aio_common_grid_view_footer, parent, false);
                    holder = new NearbyPeopleViewHolder();
                    view.setTag(holder);
                    holder.footerText = (TextView) view.findViewById(R.id.footer_text);
                    holder.progress = (ProgressBar) view.findViewById(R.id.progress);
                    holder.expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
                } else {
                    holder = (NearbyPeopleViewHolder) view.getTag();
                }
                holder.footerText.setText(loading ? R.string.friendlist_request_getting_text : R.string.get_more_troops);
                // In grid mode the idle spinner is INVISIBLE rather than GONE, so it keeps its
                // space in the cell.
                holder.progress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
                holder.expandIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
                break;
        }

        return view;
    }

    /**
     * Fills a person row from a RespNeighborInfo; paramInt is the view type, 1 for list rows and 4
     * for grid rows, and any other value only records the user id. The holder must already be in
     * the view's tag.
     */
    void bindNeighbor2(RespNeighborInfo paramRespNeighborInfo, int paramInt, View paramView)
    {
        QLog.d("nearby_sex", "bindNeighbor(), type = " + paramInt);
        // Clears strPYFaceUrl on the entry itself, so the change stays in peopleList.
        paramRespNeighborInfo.strPYFaceUrl = null;
        // The numeric id serves both as user id and as the fallback display name.
        String userId = String.valueOf(paramRespNeighborInfo.lNBID);
        String displayName = String.valueOf(paramRespNeighborInfo.lNBID);
        NearbyPeopleViewHolder holder = (NearbyPeopleViewHolder)paramView.getTag();
        holder.userId = userId;
        // Friend records supply a name and face id for neighbours who are friends.
        FriendManager friendManager = (FriendManager)NearPeopleActivity._access$200(this.activity).getManager("FRIEND_MANAGER");
        switch (paramInt)
        {
            case 1:
            {
                // List rows are shared with encounter entries, so everything bindEncounter2 may
                // set is reset here: certification icon, work drawables, action view and intro
                // text.
                holder.certifiedIcon.setVisibility(ViewGroup.GONE);
                this.activity.showVipIcon(paramRespNeighborInfo.vipBaseInfo, holder.vipIcon, 1);
                Friends friends = friendManager.findFriend(userId);
                if (friends != null)
                {
                    // A null or empty friend name keeps the numeric id.
                    if ((friends.name != null) && (!friends.name.equals("")))
                        displayName = friends.name;
                    holder.nameText.setText(displayName);
                    loadAvatar(userId, friends.faceid, holder.avatar);
                }
                else
                {
                    holder.nameText.setText(displayName);
                    loadAvatar(userId, 0, holder.avatar);
                }
                holder.subtitle.setText(paramRespNeighborInfo.strDescription);
                holder.subtitle.setVisibility(0);
                holder.ageText.setVisibility(0);
                // The int cast makes cAge print as a number; e.g. 25 shows as 25 followed by that
                // string resource.
                holder.ageText.setText((int)paramRespNeighborInfo.cAge + this.activity.getString(2131493993));
                Drawable localDrawable2 = holder.ageText.getBackground();
                // One colour tints the badge when cSex is 0, the other for every other value,
                // unknown ones included.
                if (localDrawable2 != null)
                    localDrawable2.setColorFilter(paramRespNeighborInfo.cSex == 0 ? -5909259 : -933676, PorterDuff.Mode.SRC_IN);
                int i;
                // cSex 0 and 1 each pick a drawable resource; any other value gives 0, which
                // removes the left drawable.
                switch(paramRespNeighborInfo.cSex)
                {
                    case 0:
                        i=2130839334;
                        break;
                    case 1:
                        i=2130839329;
                        break;
                    default:
                        i=0;
                        break;
                }
                QLog.d("nearby_sex", "info.lNBID = " + paramRespNeighborInfo.lNBID);
                QLog.d("nearby_sex", "info.cSex = " + (int)paramRespNeighborInfo.cSex);
                QLog.d("nearby_sex", "genderIocn = " + i);
                holder.ageText.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
                holder.workText.setVisibility(0);
                holder.workText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                String str = null;
                // The work line shows a label, not the name itself: the company label when the
                // company is non-blank, else the school label, else the text is cleared.
                if ((paramRespNeighborInfo.strCompanyName != null) && (!paramRespNeighborInfo.strCompanyName.trim().equals("")))
                    str = this.activity.getString(2131494049);
                else if ((paramRespNeighborInfo.strSchoolName != null) && (!paramRespNeighborInfo.strSchoolName.trim().equals("")))
                    str = this.activity.getString(2131494050);
                holder.workText.setText(str);
                if (holder.actionView != null)
                    holder.actionView.setVisibility(View.INVISIBLE);
                holder.introText.setText(null);
                holder.introText.setVisibility(View.GONE);
                break;
            }
            case 4:
            {
                this.activity.showVipIcon(paramRespNeighborInfo.vipBaseInfo, holder.vipIcon, 4);
                // Distance shows only when positive, followed by a string resource; e.g. 300 shows
                // as 300 plus that suffix, while 0 clears the text.
                if (paramRespNeighborInfo.iDistance > 0)
                    holder.subtitle.setText(paramRespNeighborInfo.iDistance + this.activity.getString(2131494361));
                else
                    holder.subtitle.setText(null);
                int i;
                switch(paramRespNeighborInfo.cSex)
                {
                    case 0:
                        i=2130839334;
                        break;
                    case 1:
                        i=2130839329;
                        break;
                    default:
                        i=0;
                        break;
                }
                QLog.d("nearby_sex", "info.lNBID = " + paramRespNeighborInfo.lNBID);
                QLog.d("nearby_sex", "info.cSex = " + (int)paramRespNeighborInfo.cSex);
                QLog.d("nearby_sex", "genderIocn = " + i);
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
                holder.subtitle.setVisibility(0);
                Friends localFriends = friendManager.findFriend(userId);
                // Non-friends get face id 0.
                if (localFriends != null)
                    loadAvatar(userId, localFriends.faceid, holder.avatar);
                else
                    loadAvatar(userId, 0, holder.avatar);
                break;
            }
            default:
                break;
        }
    }

    private void loadAvatar(String userId, int faceId, ImageView avatar) {
        // Looks the face up by user id in the cache from _access$300; on a miss it asks
        // faceDecoder for that face and shows the default avatar in its place.
        Bitmap loaded = (Bitmap) NearPeopleActivity._access$300(activity).getFaceCache().get(userId);
        Bitmap bitmap = loaded;
        if (loaded ==null) {
            activity.faceDecoder.requestFace(userId, faceId, 0,false);
            bitmap = getDefaultAvatar();
        }
        avatar.setImageBitmap(bitmap);
    }

    private Bitmap getDefaultAvatar() {
        if (defaultAvatar == null) {
            // Built once from nearby_default_avatar, rounded, and kept in defaultAvatar for every
            // later cache miss.
            defaultAvatar = SkinUtils.getDrawableBitmap(activity.getResources().getDrawable(R.drawable.nearby_default_avatar));
            defaultAvatar = NearPeopleActivity._access$400(activity).toRoundedFace(defaultAvatar);
        }
        return defaultAvatar;
    }


    /**
     * Fills a person row from a RespEncounterInfo; paramInt is 1 for list rows and 4 for grid
     * rows, and the avatar is loaded whatever the type. Rows for the logged-in account get their
     * own name, subtitle, intro and action icon.
     */
    void bindEncounter2(RespEncounterInfo paramRespEncounterInfo, int paramInt, View paramView)
    {
        NearbyPeopleViewHolder holder = (NearbyPeopleViewHolder)paramView.getTag();
        holder.userId = String.valueOf(paramRespEncounterInfo.lEctID);
        int i = 0;
        // i becomes 1 for a certified user; only an exactly empty strCertification counts as
        // uncertified, so null also sets it.
        if (!"".equals(paramRespEncounterInfo.strCertification))
            i = 1;
        QLog.d("nearby_sex", "bindEncounter(), type = " + paramInt);
        switch (paramInt)
        {
            case 1:
            {
                holder.certifiedIcon.setVisibility(i != 0 ? 0 : 8);
                this.activity.showVipIcon(paramRespEncounterInfo.vipBaseInfo, holder.vipIcon, 1);
                String str3 = paramRespEncounterInfo.strNick;
                // A null or empty nickname falls back to the numeric id.
                if ((str3 == null) || ("".equals(str3)))
                    str3 = String.valueOf(paramRespEncounterInfo.lEctID);
                // For the logged-in account's own row the name comes from _access$600's nickname,
                // again falling back to the id.
                if (NearPeopleActivity._access$500(this.activity).getAccount().equals(holder.userId))
                {
                    String str5 = NearPeopleActivity._access$600(this.activity).getNickName(holder.userId);
                    if ((str5 == null) || ("".equals(str5)))
                        str5 = holder.userId;
                    str3 = str5;
                }
                holder.nameText.setText(str3);
                // The own row and rows with an empty description hide the subtitle but keep its
                // space.
                if (NearPeopleActivity._access$700(this.activity).getAccount().equals(holder.userId))
                    holder.subtitle.setVisibility(ViewGroup.INVISIBLE);
                else if (!"".equals(paramRespEncounterInfo.strDescription))
                {
                    holder.subtitle.setVisibility(0);
                    holder.subtitle.setText(paramRespEncounterInfo.strDescription);
                }
                else
                {
                    holder.subtitle.setVisibility(ViewGroup.INVISIBLE);
                }
                // Certified users get the age badge hidden but still laid out.
                holder.ageText.setVisibility(i != 0 ? ViewGroup.INVISIBLE : 0);
                holder.ageText.setText((int)paramRespEncounterInfo.cAge + this.activity.getString(2131493993));
                Drawable d2 = holder.ageText.getBackground();
                if (d2 != null)
                    d2.setColorFilter(paramRespEncounterInfo.cSex == 0 ? -5909259 : -933676, PorterDuff.Mode.SRC_IN);
                int k;
                switch (paramRespEncounterInfo.cSex)
                {
                    case 0:
                        k = 2130839334;
                        break;
                    case 1:
                        k = 2130839329;
                        break;
                    default:
                        k = 0;
                        break;
                }
                QLog.d("nearby_sex", "info.lEctID = " + paramRespEncounterInfo.lEctID);
                QLog.d("nearby_sex", "info.cSex = " + (int)paramRespEncounterInfo.cSex);
                QLog.d("nearby_sex", "genderIocn = " + k);
                holder.ageText.setCompoundDrawablesWithIntrinsicBounds(k, 0, 0, 0);
                // Own row: the work line is removed and the intro shows the activity's self
                // introduction.
                if (String.valueOf(paramRespEncounterInfo.lEctID).equals(NearPeopleActivity._access$800(this.activity).getAccount()))
                {
                    holder.workText.setVisibility(8);
                    if (holder.introText != null)
                    {
                        holder.introText.setVisibility(View.VISIBLE);
                        // A null or blank self introduction shows the hint text instead.
                        if ((this.activity.selfIntroduction != null) && (!"".equals(this.activity.selfIntroduction.trim())))
                            holder.introText.setText(this.activity.selfIntroduction);
                        else
                            holder.introText.setText(R.string.introduction_content_hint);
                    }
                }
                else
                {
                    String str4 = null;
                    if ((paramRespEncounterInfo.strCompanyName != null) && (!paramRespEncounterInfo.strCompanyName.trim().equals("")))
                        str4 = this.activity.getString(2131494049);
                    else if ((paramRespEncounterInfo.strSchoolName != null) && (!paramRespEncounterInfo.strSchoolName.trim().equals("")))
                        str4 = this.activity.getString(2131494050);
                    holder.workText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.workText.setText(str4);
                    holder.workText.setVisibility(0);
                    if (holder.introText != null)
                    {
                        if (paramRespEncounterInfo.vIntroContent != null)
                        {
                            String str5 = null;
                            try
                            {
                                // Intro bytes are decoded as UTF-8, which Java always supports; if
                                // decoding failed, str5 would stay null and the intro would be
                                // hidden.
                                str5 = new String(paramRespEncounterInfo.vIntroContent, "utf-8");
                            }
                            catch (UnsupportedEncodingException localUnsupportedEncodingException)
                            {
                            }
                            holder.introText.setText(str5);
                            // Whitespace-only intros are hidden like empty ones.
                            if ((str5 != null) && (!"".equals(str5.trim())))
                                holder.introText.setVisibility(0);
                            else
                                holder.introText.setVisibility(8);
                        }
                        else
                        {
                            holder.introText.setText(null);
                            holder.introText.setVisibility(8);
                        }
                    }
                }
                if (holder.actionView != null)
                {
                    // The own row always shows the people action icon; other rows show the camera
                    // icon only when nFaceNum is above 0, else it is invisible but keeps its
                    // space.
                    if (NearPeopleActivity._access$900(this.activity).getAccount().equals(holder.userId))
                    {
                        ((ImageView)holder.actionView).setImageResource(R.drawable.nearby_action_people);
                        holder.actionView.setVisibility(0);
                    }
                    else
                    {
                        ((ImageView)holder.actionView).setImageResource(R.drawable.nearby_action_camera);
                        int i1 = ViewGroup.INVISIBLE;
                        if (paramRespEncounterInfo.nFaceNum > 0)
                            i1 = 0;
                        holder.actionView.setVisibility(i1);
                    }
                }
                break;
            }
            case 4:
            {
                this.activity.showVipIcon(paramRespEncounterInfo.vipBaseInfo, holder.vipIcon, 4);
                // The own grid cell keeps an empty but visible subtitle.
                if (NearPeopleActivity._access$1000(this.activity).getAccount().equals(holder.userId))
                {
                    holder.subtitle.setText(null);
                    holder.subtitle.setVisibility(ViewGroup.VISIBLE);
                }
                else if (i != 0)
                {
                    holder.subtitle.setVisibility(ViewGroup.GONE);
                }
                else
                {
                    if (paramRespEncounterInfo.iDistance > 0)
                        holder.subtitle.setText(paramRespEncounterInfo.iDistance + this.activity.getString(2131494361));
                    else
                        holder.subtitle.setText(null);
                    holder.subtitle.setVisibility(0);
                }
                // Certified users show no gender icon in grid mode; the drawables are cleared so a
                // recycled cell drops the previous icon.
                if (i != 0)
                {
                    holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                else
                {
                    int i4;
                    switch (paramRespEncounterInfo.cSex)
                    {
                        case 0:
                            i4 = 2130839334;
                            break;
                        case 1:
                            i4 = 2130839329;
                            break;
                        default:
                            i4 = 0;
                            break;
                    }
                    QLog.d("nearby_sex", "info.lEctID = " + paramRespEncounterInfo.lEctID);
                    QLog.d("nearby_sex", "info.cSex = " + (int)paramRespEncounterInfo.cSex);
                    QLog.d("nearby_sex", "genderIocn = " + i4);
                    holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(i4, 0, 0, 0);
                }
                break;
            }
            default:
                break;
        }
        // Runs for every type, using wFace as the face id.
        loadAvatar(String.valueOf(paramRespEncounterInfo.lEctID), paramRespEncounterInfo.wFace, holder.avatar);
    }
}
