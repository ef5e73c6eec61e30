package cooperation.qzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.R;

import unnamed.ClassResolver;

public class QzoneCommonProxyActivity extends Activity{
	
	private Intent proxyIntent;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		this.setContentView(R.layout.null_layout);

        proxyIntent=getIntent();

		proxyIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // Resolve the target plugin activity class and forward the intent to it
        Class pluginClass=ClassResolver.resolve(QzonePluginProxyActivity.getClassName(proxyIntent));
        proxyIntent.setClass(this, pluginClass);
        startActivity(proxyIntent);

		finish();
    }


    
}
