package unnamed;

import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;

import java.io.File;

/**
 * Before a broken download is resumed, counts what its temporary file really holds, so the resumed
 * range starts at the end of that file.
 */
public class BreakDownFixHandler implements INetEngine.IBreakDownFix
{
	@Override
	public void fixBreakDown(NetReq req, NetResp resp)
	{
		if (!(req instanceof HttpNetReq) || ((HttpNetReq) req).getOutPath() == null) {
			return;
		}
		HttpNetReq http = (HttpNetReq) req;
		File tmp = new File(http.getOutPath() + ".tmp");
		resp.writtenSize = tmp.exists() ? Math.max(0L, tmp.length() - http.getStartOffset()) : 0L;
	}
}
