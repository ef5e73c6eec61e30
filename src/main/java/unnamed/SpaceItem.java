package unnamed;

import com.tencent.mobileqq.config.struct.PicAndAdConf;
import com.tencent.mobileqq.config.struct.SpaceConf;

/**
 * One entry of the space block (SpaceConf): a picture-and-ad entry whose text is a face id, for
 * the uin it names.
 */
public class SpaceItem extends PicAndAdConf.PicItem {
	final SpaceConf conf;
	public String faceIdText;

	public SpaceItem(SpaceConf conf) {
		this.conf = conf;
	}

	@Override
	public String getText() {
		return faceIdText;
	}
}
