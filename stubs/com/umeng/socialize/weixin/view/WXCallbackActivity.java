// Stand-in for the WeChat callback screen of Umeng Share (com.umeng.umsdk:share-wx), which no
// registry serves. WeChat opens this screen with the result of a share or sign-in; without the
// WeChat SDK there is no result to hand on, so the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
