// Stand-in for the unavailable MoEngage SDK: the invisible activity a tapped MoEngage push
// notification opens; it hands the payload to the registered PushMessageListener and closes.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.os.Bundle;

import com.moengage.pushbase.MoEPushHelper;

public class PushClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        MoEPushHelper.getInstance().getMessageListener().onHandleRedirection(this, extras);
        finish();
    }
}
