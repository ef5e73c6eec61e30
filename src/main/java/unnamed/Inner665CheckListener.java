package unnamed;

import com.tencent.mobileqq.ar.ArNativeSoLoader;
import com.tencent.mobileqq.debug.EnvSwitchActivity;

import java.io.File;

/** On, the AR engine finds inner665.ini in its library folder. */
public class Inner665CheckListener extends EnvFileCheckListener
{
	public Inner665CheckListener(EnvSwitchActivity activity)
	{
		super(new File(ArNativeSoLoader.getSoDir() + File.separator + "inner665.ini"), "", true);
	}
}
