package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/**
 * Reads the error log while the embedded page is open and hands each line to the page, which
 * keeps this process's uncaught script errors for its report; the page ends the process on close.
 */
public class BackgroundThread extends Thread
{
	final QZoneEmbeddedWebActivity activity;

	public BackgroundThread(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "brief", "*:E" });
			this.activity.process = process;
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null)
				this.activity.appendJsError(line);
		}
		catch (IOException e)
		{
		}
	}
}
