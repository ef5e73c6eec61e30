/*
 * FilenameFilter for a ProtocolLog that judges each file's age against a currentTime fixed when
 * the filter is built.
 */
package unnamed;

import com.syteria.util.ProtocolLog;

import java.io.File;
import java.io.FilenameFilter;

public class ProtocolLogFileFilter
	implements FilenameFilter
{
	final ProtocolLog protocolLog;
	final long currentTime;
	
	public ProtocolLogFileFilter(ProtocolLog paramProtocolLog, long paramLong)
	{
		this.protocolLog = paramProtocolLog;
		this.currentTime = paramLong;
	}
	
	/**
	 * 345600000 ms is 4 × 24 × 3600 × 1000. A missing file has a lastModified of 0, so it is
	 * accepted.
	 */
	@Override
	public boolean accept(File paramFile, String paramString)
	{
		// Accepts files last modified more than four days before currentTime
		return this.currentTime - new File(paramFile.getAbsolutePath() + "/" + paramString).lastModified() > 345600000L;
	}
}
