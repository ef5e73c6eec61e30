/*
 * Backs the nearby screen's GridListView with one combined row sequence: optional header rows,
 * then public-account rows, then the activity's nearbyList entries, then an optional footer.
 * Counts and data come from NearPeopleActivity on every call, so the adapter keeps little state of
 * its own. getItemViewType picks types 0 to 2 (header, item, footer) and shifts them up by 3 when
 * displayMode is 1, and getView inflates and binds the layout for each type. Item rows go to
 * bindEncounter, bindNeighbor or bindPubAcct by the runtime class of the record, and all three
 * load avatars through loadFace and the activity's faceDecoder.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;

import NearbyGroup.GroupInfo;

import NearbyPubAcct.PubAcctInfo;

import NeighborSvc.RespNeighborInfo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.GridListView;

public class NearbyListAdapter extends GridListView.GridListAdapter {
	/**
	 * The owning activity supplies the lists, the counts, the face decoder and the inflater; the
	 * adapter reads them on each call and does not copy them.
	 */
	final NearPeopleActivity activity;
	/**
	 * When true, one extra row is counted at the end for the more/loading footer.
	 */
	boolean hasFooter;
	/**
	 * Set while more results load; it switches the footer to its loading look and makes the footer
	 * row unclickable. ActivityHandler clears it when a load ends.
	 */
	public boolean isLoading;
	
	/**
	 * Built lazily on the first cache miss in loadFace and then shared by every cell that is still
	 * waiting for its real avatar.
	 */
	BitmapDrawable defaultFace;// 默认头像
	
	public NearbyListAdapter (NearPeopleActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Pending face decodes are cancelled first, because the rebind that follows issues fresh
	 * requests for the rows that are actually visible.
	 */
	public void notifyDataSetChanged() {
		activity.faceDecoder.cancelPendingRequests();
		super.notifyDataSetChanged();
	}
	
	public int getNumColumns () {
		// Fixed column count for grid display.
		return 3;
	}
	
	@Override
	public int getCellType (int i) {
		// Cells and rows share one type space, so the grid picks its layouts by the same rule as
		// getView.
		return getItemViewType(i);
	}
	
	@Override
	public int getRowType(int i) {
		return getItemViewType(i); 
	}


	/**
	 * Example: with getTotalCount 3, 10 nearby entries and a footer, the count is 3 + 10 + 1 = 14.
	 */
	public int getCount() {
		int count = 0;
		if(hasFooter)
			count = activity.getTotalCount()+activity.nearbyList.size()+1;
		else
			count = activity.getTotalCount()+activity.nearbyList.size();
		return count;
	}


	/**
	 * Rows below getTotalCount are always enabled. Later rows are shifted by that total: an index
	 * past the last nearby entry is the footer, which is enabled only while no load is running.
	 * Any other index goes to the base class.
	 */
	public boolean isEnabled(int pos) {
		boolean flag = true;
		
		int index = pos;
		int num = activity.getTotalCount();
		
		if(num>0) {
			if(index<num)
				return flag;
			index -= num;
		}
		
		if(index>activity.nearbyList.size()-1)
			flag = !isLoading;
		else 
			flag = super.isEnabled(index);
		
		return flag;
	}

	/**
	 * With getExtraCount 1, getTotalCount 3 and 10 nearby entries, pos 0 gives null (header), pos
	 * 1 and 2 give getPubAcct(0) and getPubAcct(1), pos 3 to 12 give nearbyList entries 0 to 9,
	 * and pos 13 (the footer) gives null.
	 */
	public Object getItem(int pos) {
		Object obj = null;
		int num = activity.getTotalCount();
		int headerCount = activity.getExtraCount();
		
		if(pos<=activity.nearbyList.size()+num-1) {
			if(pos>=num)
				obj = activity.nearbyList.get(pos-num);
			else {
				int index = pos-headerCount;
				if(index>=0)
					obj = activity.getPubAcct(index);
			}
		}
		
		return obj;
	}


	public long getItemId(int id) {
		// The same id for every row, so stable ids are not offered.
		return -1L;
	}

	/**
	 * The same bounds as getItem: positions below getExtraCount are header (0), positions past the
	 * last nearby entry are footer (2), and the rest are items (1).
	 */
	public int getItemViewType (int pos) {
		int itemType = 0;
		
		int headerCount = activity.getExtraCount();
		int itemNum = activity.getTotalCount();
		
		if(pos<headerCount)
			itemType = 0;//header
		else if(pos<itemNum)
			itemType = 1;
		else if(pos>activity.nearbyList.size()+itemNum-1)
			itemType = 2;//footer
		else
			itemType = 1;
		
		// display mode 1 uses view types 3 to 5
		if(displayMode==1)
			itemType = itemType+3;
		
		return itemType;
	}
	
	public int getViewTypeCount() {
		// Six types cover 0 to 2 for list mode and 3 to 5 for grid mode; a type outside this range
		// would break view recycling.
		return 6;
	}
	
	/**
	 * Uses the holder pattern. A view is inflated and its holder tagged only when no view is
	 * offered for recycling; otherwise the holder is read back from the tag and only the contents
	 * are bound again. Types 3 to 5 use grid layouts with fewer child views than types 0 to 2.
	 */
	public View getView (int pos, View itemView, ViewGroup parent) {
		
		switch (this.getItemViewType(pos))
        {
        	case 0:// header for nearby
        		
        		ItemViewHolder myViewHolder = null;
                if (itemView == null)
                {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    itemView = layoutInflater.inflate(R.layout.near_troop_entrance_list_item, parent, false);
                    myViewHolder = new ItemViewHolder();
                    myViewHolder.introView = (TextView)itemView.findViewById(R.id.nearby_troop_radius);
                    myViewHolder.infoView = (TextView)itemView.findViewById(R.id.nearby_troop_names);
                    itemView.setTag(myViewHolder);
                }    
                else
                    myViewHolder = (ItemViewHolder)itemView.getTag();

                // 搜素范围 iRadius
                int radius = activity.nearbyGroup.iRadius;
                // The header's first line is the search radius with a fixed suffix appended.
                myViewHolder.introView.setText((new StringBuilder()).append(radius).append("\u7C73\u4EE5\u5185").toString());
                String s = "";
                // The header shows at most the first two group names, joined with a separator;
                // with no groups it is left empty.
                if(activity.nearbyGroup.vGroupInfo.size()>0)
                     s = activity.nearbyGroup.vGroupInfo.get(0).strName;
                else
                	s = "";
                if(activity.nearbyGroup.vGroupInfo.size()>1)
                     s = (new StringBuilder()).append(s).append("\u3001").append(activity.nearbyGroup.vGroupInfo.get(1).strName).toString();
                // 所属群名 vGroupInfo
                myViewHolder.infoView.setText(s);
                
                break;
                
            case 1:// list item
            	ItemViewHolder holder = null;
            	if (itemView == null) {
                	
            	   itemView = activity.getLayoutInflater().inflate(R.layout.near_pepole_list_item, parent, false);
            	   holder = new ItemViewHolder();
                   itemView.setTag(holder);
                   holder.faceImage = (ImageView)itemView.findViewById(android.R.id.icon);
                   holder.badgeView = itemView.findViewById(R.id.nearby_item_badge);
                   holder.nameView = (TextView)itemView.findViewById(android.R.id.text1);
                   holder.certIcon = (ImageView)itemView.findViewById(R.id.nearby_item_cert);
                   holder.vipIcon = (ImageView)itemView.findViewById(R.id.nearby_item_vip);
                   holder.infoView = (TextView)itemView.findViewById(R.id.nearby_item_info);
                   holder.introView = (TextView)itemView.findViewById(R.id.nearby_item_intro);
                }
            	else {
            		holder = (ItemViewHolder)itemView.getTag();
            	}
                
                // A recycled row may still carry the cert icon that bindPubAcct set, so it is
                // cleared before any bind.
                holder.nameView.setCompoundDrawables(null, null, null, null);
                // The record's class picks the binder. A record of any other class leaves the
                // recycled row's old contents in place.
                Object obj = this.getItem(pos);
                
                if(obj instanceof RespEncounterInfo)
                	bindEncounter((RespEncounterInfo)obj, 1, itemView);
                else if (obj instanceof RespNeighborInfo)
                	bindNeighbor((RespNeighborInfo)obj, 1, itemView);
                else if (obj instanceof PubAcctInfo)
                	bindPubAcct((PubAcctInfo)obj, 1, itemView);
            	break;
                
            case 2: // footer
            	
            	ItemViewHolder myFooter = null;
            	
            	if(itemView == null) {
            		
            		LayoutInflater layoutIn = activity.getLayoutInflater();
            		// This footer is inflated without a parent, so its root layout params are not
            		// resolved against the list.
            		itemView = layoutIn.inflate(R.layout.morebtn_footer, null);
                    myFooter = new ItemViewHolder();
                    itemView.setTag(myFooter);
            		myFooter.hintView = (TextView)itemView.findViewById(R.id.lbs_more_footer_text);
                    myFooter.progressBar = (ProgressBar)itemView.findViewById(R.id.lbs_more_footer_progress);
                    myFooter.refreshIcon = (ImageView)itemView.findViewById(R.id.lbs_more_footer_icon);
                }
                else {
                	myFooter = (ItemViewHolder)itemView.getTag();
                }
                
            	((LinearLayout)itemView).setOrientation(LinearLayout.HORIZONTAL);
            	// Loading shows the progress bar and hides the refresh icon; idle does the
            	// reverse.
            	myFooter.hintView.setText(isLoading ? R.string.nearby_people_loading_more : R.string.nearby_people_more);
            	myFooter.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            	myFooter.refreshIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);

            	break;
            	
            case 3: // header
            	
                // The grid header has no holder and no binding; its layout is shown as inflated.
                if(itemView == null)
                {
                    LayoutInflater layoutInflater1 = activity.getLayoutInflater();
                    itemView = layoutInflater1.inflate(R.layout.near_troop_entrance_grid_item, parent, false);
                }
                break;
                
            case 4:// grid item
            
            	ItemViewHolder acctHolder = null;
            	if(itemView == null) {
                    LayoutInflater layoutInflater3 = activity.getLayoutInflater();
                    itemView = layoutInflater3.inflate(R.layout.near_pepole_grid_item, parent, false);
                    acctHolder = new ItemViewHolder();
                    itemView.setTag(acctHolder);
                    acctHolder.faceImage = (ImageView)itemView.findViewById(android.R.id.icon);
                    acctHolder.infoView = (TextView)itemView.findViewById(R.id.nearby_grid_info);
                    acctHolder.vipIcon = (ImageView)itemView.findViewById(R.id.nearby_item_vip);
                }
                else {
                	acctHolder = (ItemViewHolder)itemView.getTag();
                }
                // Cleared for the same reason as in list mode: bindPubAcct puts the cert icon on
                // infoView in grid cells.
                acctHolder.infoView.setCompoundDrawables(null, null, null, null);
                obj = this.getItem(pos);
                if(obj instanceof RespEncounterInfo)
                	bindEncounter((RespEncounterInfo)obj, 4, itemView);
                else if (obj instanceof RespNeighborInfo)
                	bindNeighbor((RespNeighborInfo)obj, 4, itemView);
                else if (obj instanceof PubAcctInfo) {
                	bindPubAcct((PubAcctInfo)obj, 4, itemView);
                }
            	
            	break;
            	
            case 5:// footer
            	
            	ItemViewHolder footHolder = null;
            	if(itemView == null) {
                    LayoutInflater layoutInflater4 = activity.getLayoutInflater();
                    itemView = layoutInflater4.inflate(R.layout.lbs_grid_more_footer, parent, false);
                    footHolder = new ItemViewHolder();
                    itemView.setTag(footHolder);
                    footHolder.hintView = (TextView)itemView.findViewById(R.id.lbs_more_footer_text);
                    footHolder.progressBar = (ProgressBar)itemView.findViewById(R.id.lbs_more_footer_progress);
                    footHolder.refreshIcon = (ImageView)itemView.findViewById(R.id.lbs_more_footer_icon);
                }
            	else {
            		footHolder = (ItemViewHolder)itemView.getTag();
            	}
            	footHolder.hintView.setText(isLoading ? R.string.nearby_people_loading_more : R.string.nearby_people_more);
            	// INVISIBLE, unlike the GONE used by the list footer, keeps the progress bar's
            	// space, so the grid footer does not shift between states.
            	footHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
            	footHolder.refreshIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            	
            	break;
        	
        	default:
        		break;
        }
        
		return itemView;
	}

	/**
	 * Binds a public account into either layout; type 1 is the list row and type 4 is the grid
	 * cell. The uin is stored on the holder so that later code can tell which account a view
	 * shows.
	 */
	void bindPubAcct(PubAcctInfo pubAcctInfo, int type, View itemView) {
		String uin = String.valueOf(pubAcctInfo.lUin);
		String name = pubAcctInfo.strName;
		ItemViewHolder holder = (ItemViewHolder)itemView.getTag();
		holder.uin = uin;
		
		if(type == 1) {
			// Public accounts show no cert, vip or badge views in list mode; the cert level is
			// shown on the name instead.
			holder.certIcon.setVisibility(View.GONE);
			holder.vipIcon.setVisibility(View.GONE);
			holder.badgeView.setVisibility(View.GONE);
			loadFace(uin, 0, holder.faceImage);
			holder.nameView.setVisibility(View.VISIBLE);
			
			if(pubAcctInfo.cert_level>0) {
				// Any cert level above zero puts the shared cert icon to the left of the name.
				holder.nameView.setCompoundDrawables(getCertIcon(), null, null, null);
				holder.nameView.setText(name);
			}
			else {
				holder.nameView.setText(name);
			}
			
			holder.infoView.setVisibility(View.VISIBLE);
			holder.infoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			
			// A distance of 350 shows as 350 followed by the metres string; zero or less shows
			// blank.
			if(pubAcctInfo.iDistance>0)
				holder.infoView.setText((new StringBuilder()).append(pubAcctInfo.iDistance).append(activity.getString(R.string.nearby_people_metres)).toString());
			else {
				holder.infoView.setText("");
			}
			
			holder.introView.setText(pubAcctInfo.strIntro);
			holder.introView.setVisibility(View.VISIBLE);
			
		}
		else if(type == 4) {
			// Grid cells have only vipIcon, infoView and faceImage in their holder, so only those
			// are touched here.
			holder.vipIcon.setVisibility(View.GONE);
			loadFace(uin, 0, holder.faceImage);
			holder.infoView.setVisibility(View.VISIBLE);
			if(pubAcctInfo.iDistance>0) {
				holder.infoView.setText((new StringBuilder()).append(pubAcctInfo.iDistance).append(activity.getString(R.string.nearby_people_metres)).toString());
			}
			else {
				holder.infoView.setText("");
			}
			if(pubAcctInfo.cert_level>0) {
				holder.infoView.setCompoundDrawables(getCertIcon(), null, null, null);
			}
			else {
				holder.infoView.setCompoundDrawables(null, null, null, null);
			}
		}
		
	}

	/**
	 * Builds the cert drawable once and caches it on the activity, so all rows share one instance.
	 * Its bounds are set to 15 dp square because setCompoundDrawables draws with the bounds
	 * already on the drawable.
	 */
	Drawable getCertIcon()
    {
        if(activity.placeholderDrawable == null)
        {
            activity.placeholderDrawable = activity.getResources().getDrawable(R.drawable.nearby_cert_icon);
            int radius  = MayKnowManActivity.dipToPx(activity, 15);
            activity.placeholderDrawable.setBounds(0, 0, radius, radius);
        }
        return activity.placeholderDrawable;
    }
	
	
	/**
	 * Binds a neighbor record. The name falls back to the numeric id and is replaced by a friend's
	 * name when FriendManager knows this uin. List rows show gender, age, work or school tag and
	 * description; grid cells show distance and gender.
	 */
	void bindNeighbor(RespNeighborInfo neighborInfo, int type, View itemView) {
		neighborInfo.strPYFaceUrl = null;
		String uin = String.valueOf(neighborInfo.lNBID);
		String name = String.valueOf(neighborInfo.lNBID);
		ItemViewHolder itemHolder = (ItemViewHolder)itemView.getTag();
		itemHolder.uin = uin;
		FriendManager friendManager = (FriendManager)activity.app.getManager(6);
		
		if(type == 1) {
			itemHolder.badgeView.setVisibility(View.GONE);
			itemHolder.introView.setVisibility(View.GONE);
			itemHolder.certIcon.setVisibility(View.GONE);
			activity.setVipIcon(neighborInfo.vipBaseInfo, itemHolder.vipIcon, 1);
			
			// The friend record also supplies the face id passed to loadFace.
			Friends friend = friendManager.getFriendByUin(uin);
			if(friend != null) {
				
				// An empty or null friend name falls back to the numeric id.
				String displayName = (friend.name != null && !friend.name.equals("")) ? friend.name : name;
				itemHolder.nameView.setText(displayName);
				loadFace(uin, friend.faceid, itemHolder.faceImage);
			}
			else {
				itemHolder.nameView.setText(name);
				loadFace(uin, 0, itemHolder.faceImage);
			}
			{
				// cSex 0 gives the male icon and 1 the female icon; any other value keeps id 0,
				// which removes the left drawable.
				int id = 0;
				switch(neighborInfo.cSex) {
				case 0:
					id = R.drawable.card_gender_male;
					break;
				case 1:
					id = R.drawable.card_gender_female;
					break;
				default:
					break;
				}
				
				itemHolder.infoView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
			}
		
			StringBuilder sb = new StringBuilder();
			// Masking keeps the low eight bits, so the age always prints in the range 0 to 255; a
			// stored -56 would print as 200.
			if(neighborInfo.cAge != 0)
				sb.append(Integer.toString(neighborInfo.cAge&0xff)).append(activity.getString(R.string.nearby_people_age)).append("  ");
			// Only a label is added, not the company or school name, and a company takes priority
			// over a school.
			if(neighborInfo.strCompanyName!=null && !neighborInfo.strCompanyName.trim().equals(""))
				sb.append(activity.getString(R.string.nearby_people_company)).append("  ");
			else if(neighborInfo.strSchoolName != null && !neighborInfo.strSchoolName.trim().equals(""))
				sb.append(activity.getString(R.string.nearby_people_school)).append("  ");
			sb.append(neighborInfo.strDescription);
			
			itemHolder.infoView.setText(sb.toString());

		}
		else if(type == 4) {
			
			activity.setVipIcon(neighborInfo.vipBaseInfo, itemHolder.vipIcon, 4);
			itemHolder.infoView.setVisibility(View.VISIBLE);
			// A positive distance shows with the metres string appended; otherwise the text is
			// cleared.
			if(neighborInfo.iDistance>0)
				itemHolder.infoView.setText((new StringBuilder()).append(neighborInfo.iDistance).append(activity.getString(R.string.nearby_people_metres)).toString());
			else
				itemHolder.infoView.setText(null);
			
			{
				int id = 0;
				switch(neighborInfo.cSex) {
				case 0:
					id = R.drawable.card_gender_male;
					break;
				case 1:
					id = R.drawable.card_gender_female;
					break;
				default:
					break;
				}
				
				itemHolder.infoView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
			}
			
			Friends friend = friendManager.getFriendByUin(uin);
			if(friend != null) {
				loadFace(uin, friend.faceid, itemHolder.faceImage);
			}
			else {
				loadFace(uin, 0, itemHolder.faceImage);// default face
			}
		}
	}
	
	/**
	 * A cache hit shows the bitmap at once. On a miss, a decode is requested unless the decoder is
	 * paused, and the shared default face is shown until a later bind finds the bitmap in the
	 * cache.
	 */
	private void loadFace(String uin, int faceId, ImageView imageView) {
		
		Bitmap loader = activity.faceDecoder.getBitmapFromCache( 1,  uin);

		if(loader != null)// 取到缓存
			imageView.setImageBitmap(loader);
		else {
			if(!activity.faceDecoder.isPausing())
				activity.faceDecoder.requestDecodeFace(uin,  1,  false, (byte)1);// 加载用户头像
			
			if(defaultFace == null)
				defaultFace = (BitmapDrawable)ImageUtil.getDefaultFaceDrawable();
			
			imageView.setImageDrawable(defaultFace);

		}
	
	}

	/**
	 * Binds an encounter record into a list row (type 1) or grid cell (type 4), then loads its
	 * face in either mode.
	 */
	void bindEncounter(RespEncounterInfo encounterInfo, int type, View itemView)
    {
        ItemViewHolder itemHolder = (ItemViewHolder)itemView.getTag();
        itemHolder.uin = String.valueOf(encounterInfo.lEctID);
        
        // Only an empty string counts as no certification; any other value, null included, counts
        // as certified.
        boolean hasAuth = !"".equals(encounterInfo.strCertification);
        if(type == 1) {
        	itemHolder.certIcon.setVisibility(hasAuth?View.VISIBLE:View.GONE);
        	activity.setVipIcon(encounterInfo.vipBaseInfo, itemHolder.vipIcon, 1);// 显示vip
        	String name = encounterInfo.strNick;
            if(TextUtils.isEmpty(name)) 
            	 name = String.valueOf(encounterInfo.lEctID);

            itemHolder.nameView.setText(name);
            StringBuilder sb = new StringBuilder();
            int id = 0;
            // Certified entries show neither gender icon nor age; id stays 0, so the left drawable
            // is cleared.
            if(!hasAuth) {
            	switch (encounterInfo.cSex) {
            	case 0:
            		id = R.drawable.card_gender_male;
            		break;
            	case 1:
            		id = R.drawable.card_gender_female;
            		break;
            	default:
            		break;
            	}
            	
            	if(encounterInfo.cAge!=0){
            		sb.append(Integer.toString(encounterInfo.cAge&0xff)).append(activity.getString(R.string.nearby_people_age)).append("  ");
            	}
            }
            
            itemHolder.infoView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            
            // As in bindNeighbor, company outranks school and only the label is appended.
            if(encounterInfo.strCompanyName != null && !encounterInfo.strCompanyName.trim().equals("")) {
            	sb.append(activity.getString(R.string.nearby_people_company)).append("  ");
            }
            else if (encounterInfo.strSchoolName!= null && !encounterInfo.strSchoolName.trim().equals("")) {
            	sb.append(activity.getString(R.string.nearby_people_school)).append("  ");
            }
            sb.append(encounterInfo.strDescription);
            
            itemHolder.infoView.setText(sb.toString());
            
            NearPeopleActivity.access$1300(activity, itemHolder, encounterInfo);
            
            // The badge appears only when the record reports at least one face.
            itemHolder.badgeView.setVisibility(encounterInfo.nFaceNum>0?View.VISIBLE:View.GONE);
        }
        else if(type == 4) {
        	activity.setVipIcon(encounterInfo.vipBaseInfo, itemHolder.vipIcon, 4);// 显示vip
        	
        	// Certified entries hide the grid info line completely instead of showing distance and
        	// gender.
        	if(hasAuth)
        	{
        		itemHolder.infoView.setVisibility(View.GONE);
            }
        	else
            {
                itemHolder.infoView.setVisibility(View.VISIBLE);
                if(encounterInfo.iDistance>0)
                	itemHolder.infoView.setText((new StringBuilder()).append(encounterInfo.iDistance).append(activity.getString(R.string.nearby_people_metres)).toString());
                else
                	itemHolder.infoView.setText(null);
                
                int id = 0;
                switch (encounterInfo.cSex) {
                case 0:
                	id = R.drawable.card_gender_male;
                	break;
                case 1:
                	id = R.drawable.card_gender_female;
                	break;
                default:
                	break;
                }
                
                itemHolder.infoView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            }
        }
        
        loadFace(String.valueOf(encounterInfo.lEctID), encounterInfo.wFace, itemHolder.faceImage);
    }
}
