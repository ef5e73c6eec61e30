/*
 * Carries one nearby search answer as a JCE struct: the list of people met at tag 0, paging data
 * at tag 1, and nested nearby-group and public-account answers at tags 2 and 3. Every field starts
 * null and writeTo skips null ones. readFrom reads all four tags as optional, guided by the static
 * models.
 */
package EncounterSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * People, groups and public accounts met near the user.
 */
public final class RespGetEncounterV2 extends JceStruct
{
	static ArrayList<RespEncounterInfo> cache_vEncounterInfos;
	static UserData cache_stUserData;
	static NearbyGroup.RspGetNearbyGroup cache_nearbyGroupResp;
	static NearbyPubAcct.RspGetNearbyPubAcctInfo cache_nearbyPublicAcctResp;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vEncounterInfos = new ArrayList<RespEncounterInfo>();
		// The single placeholder element tells the reader the list's element type; an empty model
		// list would give it no type to decode tag 0 with.
		cache_vEncounterInfos.add(new RespEncounterInfo());
		cache_stUserData = new UserData();
		cache_nearbyGroupResp = new NearbyGroup.RspGetNearbyGroup();
		cache_nearbyPublicAcctResp = new NearbyPubAcct.RspGetNearbyPubAcctInfo();
	}

	public ArrayList<RespEncounterInfo> vEncounterInfos = null;
	public UserData stUserData = null;
	public NearbyGroup.RspGetNearbyGroup nearbyGroupResp = null;
	public NearbyPubAcct.RspGetNearbyPubAcctInfo nearbyPublicAcctResp = null;

	public RespGetEncounterV2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vEncounterInfos != null) {
			os.write(this.vEncounterInfos, 0);
		}
		if (this.stUserData != null) {
			os.write(this.stUserData, 1);
		}
		if (this.nearbyGroupResp != null) {
			os.write(this.nearbyGroupResp, 2);
		}
		if (this.nearbyPublicAcctResp != null) {
			os.write(this.nearbyPublicAcctResp, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// The unchecked cast trusts the list the reader built from the model's element type.
		this.vEncounterInfos = (ArrayList<RespEncounterInfo>) is.read(cache_vEncounterInfos, 0, false);
		this.stUserData = (UserData) is.read(cache_stUserData, 1, false);
		this.nearbyGroupResp = (NearbyGroup.RspGetNearbyGroup) is.read(cache_nearbyGroupResp, 2, false);
		this.nearbyPublicAcctResp = (NearbyPubAcct.RspGetNearbyPubAcctInfo) is.read(cache_nearbyPublicAcctResp, 3, false);
	}
}
