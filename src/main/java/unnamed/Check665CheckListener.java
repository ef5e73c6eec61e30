package unnamed;

import com.tencent.mobileqq.ar.ArNativeSoLoader;
import com.tencent.mobileqq.debug.EnvSwitchActivity;

import java.io.File;

/** Inverted: on, check665.ini is absent from the AR engine's library folder; off, it is written. */
public class Check665CheckListener extends EnvFileCheckListener
{
	public Check665CheckListener(EnvSwitchActivity activity)
	{
		super(new File(ArNativeSoLoader.getSoDir() + File.separator + "check665.ini"), "", false);
	}
}
