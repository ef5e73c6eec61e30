/*
 * Bundles a neighbour list, a paging record and a nearby-group reply under tags 0, 1 and 2. Each
 * part starts null and writeTo skips any part still null, while readFrom decodes each one by
 * handing the reader a static model of the expected type.
 */
package NeighborSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * People and groups near the user.
 */
public final class RespGetNeighbors extends JceStruct
{
	static ArrayList<RespNeighborInfo> cache_vNeighborInfos;
	static UserData cache_stUserData;
	static NearbyGroup.RspGetNearbyGroup cache_nearbyGroupResp;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		// The list model holds one empty RespNeighborInfo so the reader knows which struct to
		// build for each element; an empty list would carry no element type.
		cache_vNeighborInfos = new ArrayList<RespNeighborInfo>();
		cache_vNeighborInfos.add(new RespNeighborInfo());
		cache_stUserData = new UserData();
		cache_nearbyGroupResp = new NearbyGroup.RspGetNearbyGroup();
	}

	public ArrayList<RespNeighborInfo> vNeighborInfos = null;
	public UserData stUserData = null;
	public NearbyGroup.RspGetNearbyGroup nearbyGroupResp = null;

	public RespGetNeighbors()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vNeighborInfos != null) {
			os.write(this.vNeighborInfos, 0);
		}
		if (this.stUserData != null) {
			os.write(this.stUserData, 1);
		}
		if (this.nearbyGroupResp != null) {
			os.write(this.nearbyGroupResp, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vNeighborInfos = (ArrayList<RespNeighborInfo>) is.read(cache_vNeighborInfos, 0, false);
		this.stUserData = (UserData) is.read(cache_stUserData, 1, false);
		this.nearbyGroupResp = (NearbyGroup.RspGetNearbyGroup) is.read(cache_nearbyGroupResp, 2, false);
	}
}
