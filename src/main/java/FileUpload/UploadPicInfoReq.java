package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The description of an uploaded picture: title, text, album, upload kind and batch, size, time, watermark, camera EXIF, place and extra values.
 */
public final class UploadPicInfoReq extends JceStruct
{
	static MultiPicInfo cache_mutliPicInfo;
	static PicExtendInfo cache_stExtendInfo;
	static stPoi cache_uploadPoi;
	static Map<String, String> cache_mapExt;

	static
	{
		cache_mutliPicInfo = new MultiPicInfo();
		cache_stExtendInfo = new PicExtendInfo();
		cache_uploadPoi = new stPoi();
		cache_mapExt = new HashMap<String, String>();
		cache_mapExt.put("", "");
	}

	public String sPicTitle = "";
	public String sPicDesc = "";
	public String sAlbumName = "";
	public String sAlbumID = "";
	public int iAlbumTypeID = 0;
	public int iBitmap = 0;
	public int iUploadType = 0;
	public int iUpPicType = 0;
	public long iBatchID = 0L;
	public MultiPicInfo mutliPicInfo = null;
	public PicExtendInfo stExtendInfo = null;
	public String sPicPath = "";
	public int iPicWidth = 0;
	public int iPicHight = 0;
	public long iUploadTime = 0L;
	public int iWaterType = 0;
	public int iDistinctUse = 0;
	public String sExif_CameraMaker = "";
	public String sExif_CameraModel = "";
	public String sExif_Time = "";
	public String sExif_LatitudeRef = "";
	public String sExif_Latitude = "";
	public String sExif_LongitudeRef = "";
	public String sExif_Longitude = "";
	public stPoi uploadPoi = null;
	public Map<String, String> mapExt = null;

	public UploadPicInfoReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.sPicTitle != null) {
			os.write(this.sPicTitle, 0);
		}
		if (this.sPicDesc != null) {
			os.write(this.sPicDesc, 1);
		}
		if (this.sAlbumName != null) {
			os.write(this.sAlbumName, 2);
		}
		if (this.sAlbumID != null) {
			os.write(this.sAlbumID, 3);
		}
		os.write(this.iAlbumTypeID, 4);
		os.write(this.iBitmap, 5);
		os.write(this.iUploadType, 6);
		os.write(this.iUpPicType, 7);
		os.write(this.iBatchID, 8);
		if (this.mutliPicInfo != null) {
			os.write(this.mutliPicInfo, 9);
		}
		if (this.stExtendInfo != null) {
			os.write(this.stExtendInfo, 10);
		}
		if (this.sPicPath != null) {
			os.write(this.sPicPath, 11);
		}
		os.write(this.iPicWidth, 12);
		os.write(this.iPicHight, 13);
		os.write(this.iUploadTime, 14);
		os.write(this.iWaterType, 15);
		os.write(this.iDistinctUse, 16);
		if (this.sExif_CameraMaker != null) {
			os.write(this.sExif_CameraMaker, 17);
		}
		if (this.sExif_CameraModel != null) {
			os.write(this.sExif_CameraModel, 18);
		}
		if (this.sExif_Time != null) {
			os.write(this.sExif_Time, 19);
		}
		if (this.sExif_LatitudeRef != null) {
			os.write(this.sExif_LatitudeRef, 20);
		}
		if (this.sExif_Latitude != null) {
			os.write(this.sExif_Latitude, 21);
		}
		if (this.sExif_LongitudeRef != null) {
			os.write(this.sExif_LongitudeRef, 22);
		}
		if (this.sExif_Longitude != null) {
			os.write(this.sExif_Longitude, 23);
		}
		if (this.uploadPoi != null) {
			os.write(this.uploadPoi, 24);
		}
		if (this.mapExt != null) {
			os.write(this.mapExt, 25);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.sPicTitle = is.readString(0, false);
		this.sPicDesc = is.readString(1, false);
		this.sAlbumName = is.readString(2, false);
		this.sAlbumID = is.readString(3, false);
		this.iAlbumTypeID = is.read(this.iAlbumTypeID, 4, false);
		this.iBitmap = is.read(this.iBitmap, 5, false);
		this.iUploadType = is.read(this.iUploadType, 6, false);
		this.iUpPicType = is.read(this.iUpPicType, 7, false);
		this.iBatchID = is.read(this.iBatchID, 8, false);
		this.mutliPicInfo = (MultiPicInfo) is.read(cache_mutliPicInfo, 9, false);
		this.stExtendInfo = (PicExtendInfo) is.read(cache_stExtendInfo, 10, false);
		this.sPicPath = is.readString(11, false);
		this.iPicWidth = is.read(this.iPicWidth, 12, false);
		this.iPicHight = is.read(this.iPicHight, 13, false);
		this.iUploadTime = is.read(this.iUploadTime, 14, false);
		this.iWaterType = is.read(this.iWaterType, 15, false);
		this.iDistinctUse = is.read(this.iDistinctUse, 16, false);
		this.sExif_CameraMaker = is.readString(17, false);
		this.sExif_CameraModel = is.readString(18, false);
		this.sExif_Time = is.readString(19, false);
		this.sExif_LatitudeRef = is.readString(20, false);
		this.sExif_Latitude = is.readString(21, false);
		this.sExif_LongitudeRef = is.readString(22, false);
		this.sExif_Longitude = is.readString(23, false);
		this.uploadPoi = (stPoi) is.read(cache_uploadPoi, 24, false);
		this.mapExt = (Map<String, String>) is.read(cache_mapExt, 25, false);
	}
}
