/*
 * Feeds a list or grid of nearby people by splitting positions into troop-entry rows, other header
 * rows, the activity's itemList of results, and an optional load-more footer. Counts and lookups
 * read the activity's header counts and itemList each time they are called, so the activity owns
 * all data and this adapter only maps positions to rows. getItemViewType picks one of three row
 * kinds and shifts it by three when mode is 1, and getView inflates and binds each kind. Result
 * rows are bound by bindEncounter, bindNeighbor or bindPubAcct according to the item's class, and
 * each one fetches its picture through loadAvatar and the activity's visitors decoder.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;

import NearbyPubAcct.PubAcctInfo;

import NeighborSvc.RespNeighborInfo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.widget.GridListView;

/**
 * 该类是加载附近人所用到的默认提供的Adapter
 */
public class NearbyPeopleAdapter extends GridListView.GridListAdapter {


    /**
     * Keeps only the activity; defaultAvatar starts null and loading and hasFooter start false.
     */
    public NearbyPeopleAdapter(NearPeopleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void notifyDataSetChanged() {
        // Cancels avatar decode requests queued for the old rows before the list rebinds. It then
        // enables the title's right-hand text only when getCount is above zero, and that count
        // includes header and footer rows.
        this.activity.visitors.cancelPendingRequests();
        super.notifyDataSetChanged();
        this.activity.getRightViewText().setEnabled(0 < getCount());
    }


    final NearPeopleActivity activity;


    /**
     * Placeholder avatar built lazily by loadAvatar and shared by every row whose bitmap is not
     * cached yet.
     */
    BitmapDrawable defaultAvatar;
    /**
     * While true, the footer shows its busy text and progress bar, and isEnabled rejects taps on
     * it.
     */
    public boolean loading;
    /**
     * Adds one footer row to getCount; getItemViewType treats every position past the results as a
     * footer either way.
     */
    boolean hasFooter;


    /**
     * Three row kinds per mode: troop entry, person row and footer.
     */
    public int getFixedTypeCount() {
        return 3;
    }

    /**
     * Same value as getItemViewType, so the mode offset of three is included.
     */
    public int getRowType(int paramInt) {

        return getItemViewType(paramInt);
    }

    /**
     * Another alias of getItemViewType, with the same mode offset.
     */
    public int getItemKind(int paramInt) {

        return getItemViewType(paramInt);
    }


    @Override
    public int getCount() {
        // Example: 3 header rows, 10 results and a footer give 14 positions.
        int TOP = this.activity.getHeaderCount();
        int ACT_LIST = this.activity.itemList.size();
        int footer = this.hasFooter ? 1 : 0;
        int count = TOP + ACT_LIST + footer;
        return count;
    }

    @Override
    public boolean isEnabled(int paramInt) {
        // Header rows are always enabled; later positions are shifted so that 0 is the first
        // result.
        if (this.activity.getHeaderCount() > 0) {
            if (paramInt < this.activity.getHeaderCount()) {
                return true;
            }
            paramInt -= this.activity.getHeaderCount();
        }
        // Past the last result is the footer, which accepts taps only when no load is running.
        if (paramInt > this.activity.itemList.size() - 1) {
            return !this.loading;
        }
        return super.isEnabled(paramInt);
    }

    public Object getItem(int paramInt) {
        int firstIdx = this.activity.getHeaderCount();


        int actSize = this.activity.itemList.size();
        // Positions after the last result, such as the footer, have no item.
        if (paramInt > firstIdx + actSize - 1) {
            return null;
        }
        int TOP = this.activity.getTroopEntryCount();


        // Results start right after the header rows.
        if (paramInt >= firstIdx) {
            return this.activity.itemList.get(paramInt - firstIdx);
        }

        // Header rows after the troop entries map to getHeaderItem from 0, and troop-entry rows
        // fall through to null. Example: 1 troop entry and 3 header rows send position 2 to
        // getHeaderItem(1).
        paramInt -= TOP;
        if (paramInt >= 0) {
            return this.activity.getHeaderItem(paramInt);
        }
        return null;
    }

    /**
     * Every row reports -1, so ids carry no meaning here.
     */
    public long getItemId(int paramInt) {
        return -1L;
    }

    /**
     * Example with 1 troop entry, 3 header rows and 10 results: position 0 is type 0, positions 1
     * to 12 are type 1, and 13 or later is type 2. With mode 1 these become 3, 4 and 5.
     */
    public int getItemViewType(int paramInt) {
        int type = 0;



        int TOP = this.activity.getTroopEntryCount();
        int FIRST_IDX = this.activity.getHeaderCount();
        if (paramInt < TOP) {
            type = 0;
        } else if (paramInt < FIRST_IDX) {
            type = 1;
        } else if (paramInt > this.activity.itemList.size() + FIRST_IDX - 1) {
            type = 2;
        } else {
            type = 1;
        }
        // 模式为 1 时使用后三种视图类型
        if (this.mode == 1) {
            type += 3;
        }
        return type;
    }


    /**
     * Three kinds for each of the two modes, so recycled views never cross between layouts.
     */
    public int getViewTypeCount() {
        return 6;
    }


    /**
     * The type comes from getItemViewType, so mode decides between the list layouts (0 to 2) and
     * the grid ones (3 to 5).
     */
    public View getView(int position, View convertView, ViewGroup parent) {


        NearbyPeopleViewHolder viewHolder = null;

        int type = getItemViewType(position);
        Object obj;


        // Each case inflates only when there is no recycled view; a recycled view came from the
        // same view type and already carries its holder as its tag.
        switch (type) {
            case 0:


                if (convertView == null) {
                    convertView = this.activity.getLayoutInflater().inflate(2130903387, parent, false);
                    viewHolder = new NearbyPeopleViewHolder();

                    viewHolder.introText = ((TextView) convertView.findViewById(2131297605));
                    viewHolder.distanceText = ((TextView) convertView.findViewById(2131297606));
                    convertView.setTag(viewHolder);
                }

                viewHolder = (NearbyPeopleViewHolder) convertView.getTag();
                // Shows the troop radius followed by a meters suffix, and up to the first two
                // group names joined by an enumeration comma; with no groups the second line is
                // blank.
                viewHolder.introText.setText(this.activity.nearbyTroopInfo.iRadius + "米以内");
                String gname = "";
                if (this.activity.nearbyTroopInfo.vGroupInfo.size() > 0)
                    gname = this.activity.nearbyTroopInfo.vGroupInfo.get(0).strName;
                if (this.activity.nearbyTroopInfo.vGroupInfo.size() > 1)
                    gname = gname + "、" + this.activity.nearbyTroopInfo.vGroupInfo.get(1).strName;
                viewHolder.distanceText.setText(gname);
                break;
            case 1:


                if (convertView == null) {
                    convertView = this.activity.getLayoutInflater().inflate(2130903384, parent, false);
                    viewHolder = new NearbyPeopleViewHolder();
                    convertView.setTag(viewHolder);
                    viewHolder.avatar = ((ImageView) convertView.findViewById(android.R.id.icon));
                    viewHolder.divider = convertView.findViewById(2131297482);
                    viewHolder.nameText = ((TextView) convertView.findViewById(android.R.id.text1));
                    viewHolder.levelIcon = ((ImageView) convertView.findViewById(2131297600));
                    viewHolder.vipIcon = ((ImageView) convertView.findViewById(2131297598));
                    viewHolder.distanceText = ((TextView) convertView.findViewById(2131297601));
                    viewHolder.introText = ((TextView) convertView.findViewById(2131297485));
                }


                viewHolder = (NearbyPeopleViewHolder) convertView.getTag();
                // Clears any drawable left from a previous bind, because bindPubAcct may put the
                // VIP drawable beside the name and the view is reused.
                viewHolder.nameText.setCompoundDrawables(null, null, null, null);

                // The binder is picked from the item's runtime class; items of any other class get
                // no binding.
                obj = getItem(position);
                if ((obj instanceof RespEncounterInfo)) {
                    this.bindEncounter((RespEncounterInfo) obj, 1, convertView);
                } else if ((obj instanceof RespNeighborInfo)) {
                    bindNeighbor((RespNeighborInfo) obj, 1, convertView);
                } else if ((obj instanceof PubAcctInfo)) {
                    this.bindPubAcct((PubAcctInfo) obj, 1, convertView);
                }

                break;
            case 2:


                if (convertView == null) {
                    convertView = this.activity.getLayoutInflater().inflate(2130903375, null);
                    viewHolder = new NearbyPeopleViewHolder();
                    convertView.setTag(viewHolder);

                    viewHolder.footerText = ((TextView) convertView.findViewById(2131297474));
                    viewHolder.progress = ((ProgressBar) convertView.findViewById(2131296554));
                    viewHolder.arrowIcon = ((ImageView) convertView.findViewById(2131297254));
                }


                viewHolder = (NearbyPeopleViewHolder) convertView.getTag();
                ((LinearLayout) convertView).setOrientation(0);
                viewHolder.footerText.setText(this.loading ? 2131494362 : 2131494361);

                // Busy state shows the progress bar and hides the arrow; idle state removes the
                // bar entirely (GONE) and shows the arrow.
                viewHolder.progress.setVisibility(this.loading ? 0 : 8);
                viewHolder.arrowIcon.setVisibility(this.loading ? 8 : 0);
                break;
            case 3:
                if (convertView == null) {
                    // The mode-1 troop entry is a static layout with no holder and no binding.
                    convertView = this.activity.getLayoutInflater().inflate(2130903386, parent, false);
                }
                break;
            case 4:


                if (convertView == null) {
                    convertView = this.activity.getLayoutInflater().inflate(2130903383, parent, false);
                    viewHolder = new NearbyPeopleViewHolder();
                    convertView.setTag(viewHolder);

                    viewHolder.avatar = ((ImageView) convertView.findViewById(android.R.id.icon));
                    viewHolder.distanceText = ((TextView) convertView.findViewById(2131297599));
                    viewHolder.vipIcon = ((ImageView) convertView.findViewById(2131297598));
                }


                viewHolder = (NearbyPeopleViewHolder) convertView.getTag();
                // Cleared for the same reason as the name drawable in case 1, since bindPubAcct
                // may set the VIP drawable here.
                viewHolder.distanceText.setCompoundDrawables(null, null, null, null);


                obj = getItem(position);
                if ((obj instanceof RespEncounterInfo)) {
                    this.bindEncounter((RespEncounterInfo) obj, 4, convertView);

                } else if ((obj instanceof RespNeighborInfo)) {
                    this.bindNeighbor((RespNeighborInfo) obj, 4, convertView);

                } else if ((obj instanceof PubAcctInfo)) {
                    this.bindPubAcct((PubAcctInfo) obj, 4, convertView);
                }

                break;
            case 5:


                if (convertView == null) {
                    convertView = this.activity.getLayoutInflater().inflate(2130903350, parent, false);
                    viewHolder = new NearbyPeopleViewHolder();
                    convertView.setTag(viewHolder);
                    viewHolder.footerText = ((TextView) convertView.findViewById(2131297474));
                    viewHolder.progress = ((ProgressBar) convertView.findViewById(2131296554));
                    viewHolder.arrowIcon = ((ImageView) convertView.findViewById(2131297254));
                }


                viewHolder = (NearbyPeopleViewHolder) convertView.getTag();
                viewHolder.footerText.setText(this.loading ? 2131494362 : 2131494361);


                // Unlike the list footer, the idle progress bar is INVISIBLE rather than GONE, so
                // it keeps its space in the grid footer.
                viewHolder.progress.setVisibility(this.loading ? 0 : 4);
                viewHolder.arrowIcon.setVisibility(this.loading ? 8 : 0);
                break;
        }


        return convertView;
    }

    /**
     * @param paramInt 视图类型，1 或 4
     */
    void bindPubAcct(PubAcctInfo pubAcctInfo, int paramInt, View paramView) {
        // Public accounts always use face id 0, so the avatar is keyed only by the account number.
        String uin = String.valueOf(pubAcctInfo.lUin);
        String strName = pubAcctInfo.strName;
        NearbyPeopleViewHolder itemViewHolder = (NearbyPeopleViewHolder) paramView.getTag();
        // Records which account this reused view now shows.
        itemViewHolder.uin = uin;
        switch (paramInt) {
            case 1:
                // List rows hide the level, VIP and divider views that the person binders may have
                // turned on.
                itemViewHolder.levelIcon.setVisibility(8);
                itemViewHolder.vipIcon.setVisibility(8);
                itemViewHolder.divider.setVisibility(8);

                this.loadAvatar(uin, 0, itemViewHolder.avatar);
                itemViewHolder.nameText.setVisibility(0);
                // A positive cert_level adds the 15dp VIP drawable to the left of the name; both
                // branches set the same text.
                if (pubAcctInfo.cert_level > 0) {
                    itemViewHolder.nameText.setCompoundDrawables(getVipDrawable(), null, null, null);
                    itemViewHolder.nameText.setText(strName);
                } else {
                    itemViewHolder.nameText.setText(strName);
                }
                itemViewHolder.distanceText.setVisibility(0);
                // Removes any sex icon that a person bind left on this shared text view.
                itemViewHolder.distanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // A distance of zero or less is shown as blank rather than as 0 with the unit.
                if (pubAcctInfo.iDistance > 0) {
                    itemViewHolder.distanceText.setText(pubAcctInfo.iDistance + this.activity.getString(2131494741));
                } else {
                    itemViewHolder.distanceText.setText("");
                }
                itemViewHolder.introText.setText(pubAcctInfo.strIntro);
                itemViewHolder.introText.setVisibility(0);
                break;

            case 4:
                itemViewHolder.vipIcon.setVisibility(8);

                this.loadAvatar(uin, 0, itemViewHolder.avatar);
                itemViewHolder.distanceText.setVisibility(0);
                if (pubAcctInfo.iDistance > 0) {
                    itemViewHolder.distanceText.setText(pubAcctInfo.iDistance + this.activity.getString(2131494741));
                } else {
                    itemViewHolder.distanceText.setText("");
                }
                // The grid cell has no name view, so the VIP marker goes beside the distance
                // instead.
                if (pubAcctInfo.cert_level > 0) {
                    itemViewHolder.distanceText.setCompoundDrawables(getVipDrawable(), null, null, null);

                } else {
                    itemViewHolder.distanceText.setCompoundDrawables(null, null, null, null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Built once and kept on the activity, so every row shares one drawable. Explicit 15dp square
     * bounds are set because setCompoundDrawables draws with the drawable's own bounds, unlike the
     * WithIntrinsicBounds variant.
     */
    Drawable getVipDrawable() {
        if (this.activity.vipDrawable == null) {
            this.activity.vipDrawable = this.activity.getResources().getDrawable(2130839348);

            int i = MayKnowManActivity.dipToPx(activity, 15);
            this.activity.vipDrawable.setBounds(0, 0, i, i);
        }

        return this.activity.vipDrawable;
    }


    /**
     * Fills a neighbour row. paramInt is the view type: 1 for a list row and 4 for a grid cell;
     * any other value sets only the holder's number.
     */
    void bindNeighbor(final RespNeighborInfo respNeighborInfo, int paramInt, View paramView) {


        // Clears this URL on the item object itself, which is the same object held in itemList.
        respNeighborInfo.strPYFaceUrl = null;
        final String uin = String.valueOf(respNeighborInfo.lNBID);
        // The numeric ID doubles as the fallback name.
        String title = String.valueOf(respNeighborInfo.lNBID);


        NearbyPeopleViewHolder viewHolder = (NearbyPeopleViewHolder) paramView.getTag();
        viewHolder.uin = uin;
        FriendManager mgr = (FriendManager) this.activity.app.getManager("FRIEND_MANAGER");
        String title1;
        Friends friend;
        switch (paramInt) {
            case 1:
                viewHolder.divider.setVisibility(8);
                viewHolder.introText.setVisibility(8);
                viewHolder.levelIcon.setVisibility(8);
                this.activity.showVipIcon(respNeighborInfo.vipBaseInfo, viewHolder.vipIcon, 1);

                friend = mgr.findFriend(uin);
                if (friend != null) {
                    // A friend's name is used unless it is null or empty, and the friend's face id
                    // selects the avatar; strangers get the number as their name and face id 0.
                    title1 = (friend.name == null) || (friend.name.equals("")) ? title : friend.name;
                    viewHolder.nameText.setText(title1);
                    this.loadAvatar(uin, friend.faceid, viewHolder.avatar);
                } else {
                    viewHolder.nameText.setText(title);
                    this.loadAvatar(uin, 0, viewHolder.avatar);
                }


                int sex = 0;
                // Values other than 0 and 1 leave sex at 0, which
                // setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
                switch (respNeighborInfo.cSex) {
                    case 0:
                        sex = 2130839040;
                        break;
                    case 1:
                        sex = 2130839034;
                        break;
                }

                viewHolder.distanceText.setCompoundDrawablesWithIntrinsicBounds(sex, 0, 0, 0);
                StringBuilder sb = new StringBuilder();
                String age = "";
                // An age of 0 is omitted. The mask keeps only the low 8 bits, so a value of -56
                // shows as 200.
                if (respNeighborInfo.cAge != 0) {
                    age = Integer.toString(respNeighborInfo.cAge & 0xFF) + this.activity.getString(2131494366);

                    sb.append(age).append("  ");
                }

                // A non-blank company adds its label and the school is then skipped; only the
                // label string is shown, not the name. Example: age 25, a company and the
                // description hi give 25, the age suffix, two spaces, the company label, two
                // spaces, then hi.
                if ((respNeighborInfo.strCompanyName != null) && (!respNeighborInfo.strCompanyName.trim().equals(""))) {
                    sb.append(this.activity.getString(2131494422)).append("  ");

                } else if ((respNeighborInfo.strSchoolName != null) && (!respNeighborInfo.strSchoolName.trim().equals(""))) {
                    sb.append(this.activity.getString(2131494423)).append("  ");
                }


                sb.append(respNeighborInfo.strDescription);
                viewHolder.distanceText.setText(sb.toString());

                break;


            case 4:
                this.activity.showVipIcon(respNeighborInfo.vipBaseInfo, viewHolder.vipIcon, 4);
                viewHolder.distanceText.setVisibility(0);
                if (respNeighborInfo.iDistance > 0) {
                    viewHolder.distanceText.setText(respNeighborInfo.iDistance + this.activity.getString(2131494741));
                } else {
                    viewHolder.distanceText.setText(null);
                }


                // In the grid cell, cSex 0 keeps the first drawable, 1 swaps it for the other, and
                // any other value shows none.
                int sexIcon = 2130839040;
                switch (respNeighborInfo.cSex) {
                    case 0:

                        break;
                    case 1:
                        sexIcon = 2130839034;

                        break;
                    default:
                        sexIcon = 0;
                        break;
                }

                viewHolder.distanceText.setCompoundDrawablesWithIntrinsicBounds(sexIcon, 0, 0, 0);

                // Only the face id is taken from the friend record, because the grid cell shows no
                // name.
                friend = mgr.findFriend(uin);
                if (friend != null) {
                    this.loadAvatar(uin, friend.faceid, viewHolder.avatar);
                } else {
                    this.loadAvatar(uin, 0, viewHolder.avatar);
                }
                break;
        }
    }


    /**
     * Shows the cached bitmap for the number if the activity's visitors cache has one. Otherwise
     * it asks visitors to decode the bitmap, unless decoding is paused, and shows the shared
     * placeholder meanwhile. The placeholder is the default face run once through the activity's
     * avatarProcessor and then reused.
     */
    private void loadAvatar(String paramString1, int customHead, ImageView imageView) {


        Bitmap bitmap = this.activity.visitors.getCachedBitmap(0, paramString1);

        if (bitmap == null) {
            if (!this.activity.visitors.isPaused()) {
                this.activity.visitors.requestDecode(paramString1, customHead, 0, false);
            }

            if (this.defaultAvatar == null) {
                Bitmap originalAvatar = SkinUtils.getDrawableBitmap(this.activity.getResources().getDrawable(2130838952));


                this.defaultAvatar = new BitmapDrawable(this.activity.getResources(), this.activity.avatarProcessor.process(originalAvatar));
            }

            imageView.setImageDrawable(this.defaultAvatar);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Fills an encounter row for view type 1 or 4. A row counts as certified when strCertification
     * is not exactly the empty string. In the list, certified rows show the level icon instead of
     * the sex icon and age; in the grid, they hide the distance line. The avatar is loaded after
     * the switch for every view type, keyed by lEctID and wFace.
     */
    void bindEncounter(RespEncounterInfo respEncounterInfo, int paramInt, View paramView) {

        NearbyPeopleViewHolder viewHolder = (NearbyPeopleViewHolder) paramView.getTag();
        viewHolder.uin = String.valueOf(respEncounterInfo.lEctID);
        boolean hasIcon = !"".equals(respEncounterInfo.strCertification);
        switch (paramInt) {

            case 1:
                viewHolder.levelIcon.setVisibility(hasIcon ? 0 : 8);
                this.activity.showVipIcon(respEncounterInfo.vipBaseInfo, viewHolder.vipIcon, 1);
                String strNick = respEncounterInfo.strNick;
                // An empty or null nickname falls back to the numeric ID.
                if (TextUtils.isEmpty(strNick)) {
                    strNick = String.valueOf(respEncounterInfo.lEctID);
                }
                viewHolder.nameText.setText(strNick);

                int sexIcon = 0;
                StringBuilder sb = new StringBuilder();
                if (hasIcon == false) {
                    switch (respEncounterInfo.cSex) {


                        case 0:
                            sexIcon = 2130839040;
                            break;
                        case 1:
                            sexIcon = 2130839034;
                            break;

                    }
                    if (respEncounterInfo.cAge != 0) {
                        sb.append(Integer.toString(respEncounterInfo.cAge & 0xFF) + this.activity.getString(2131494366) + "  ");

                    }


                }

                // Called for certified rows too, where sexIcon stays 0, which clears the icon from
                // the reused view.
                viewHolder.distanceText.setCompoundDrawablesWithIntrinsicBounds(sexIcon, 0, 0, 0);


                if ((respEncounterInfo.strCompanyName != null) && (!respEncounterInfo.strCompanyName.trim().equals(""))) {
                    sb.append(this.activity.getString(2131494422) + "  ");
                } else if ((respEncounterInfo.strSchoolName != null) && (!respEncounterInfo.strSchoolName.trim().equals(""))) {
                    sb.append(this.activity.getString(2131494423) + "  ");

                }

                sb.append(respEncounterInfo.strDescription);
                viewHolder.distanceText.setText(sb.toString());

                NearPeopleActivity.bindWMayKnowGroup(this.activity, viewHolder, respEncounterInfo);
                // The divider shows only when nFaceNum is above zero.
                viewHolder.divider.setVisibility(respEncounterInfo.nFaceNum > 0 ? 0 : 8);
                break;
            case 4:
                this.activity.showVipIcon(respEncounterInfo.vipBaseInfo, viewHolder.vipIcon, 4);
                if (hasIcon) {
                    viewHolder.distanceText.setVisibility(8);
                    // This break leaves only the switch, so the avatar below is still loaded.
                    break;
                } else {
                    viewHolder.distanceText.setVisibility(0);
                    if (respEncounterInfo.iDistance > 0) {
                        viewHolder.distanceText.setText(respEncounterInfo.iDistance + this.activity.getString(2131494741));
                    } else {
                        viewHolder.distanceText.setText(null);

                    }
                    sexIcon = 2130839040;
                    switch (respEncounterInfo.cSex) {

                        case 0:

                            break;
                        case 1:
                            sexIcon = 2130839034;

                            break;
                        default:
                            sexIcon = 0;
                            break;
                    }

                    viewHolder.distanceText.setCompoundDrawablesWithIntrinsicBounds(sexIcon, 0, 0, 0);

                }
        }
        this.loadAvatar(String.valueOf(respEncounterInfo.lEctID), respEncounterInfo.wFace, viewHolder.avatar);

    }
}
