/*
 * Opened from a Umeng notification click, it saves the message body in private shared preferences.
 * It then starts the app's launch activity and closes itself with a fade.
 */
package com.cyrifen.show;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.base.SnapShowApplication;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // If the body extra is missing, this is null, and putString with null removes the key
        // instead of storing a value.
        String umeng_body = intent.getStringExtra("body");
        Logger2.log("!!! UMeng MipushTestActivity umeng_body = " + umeng_body);
        SharedPreferences mSharedPreferences = getSharedPreferences(SnapShowApplication.APP_SHARENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SnapShowApplication.KEY_UMENG_DATA, umeng_body);
        // commit writes synchronously, so the body is saved before the launch activity is started
        // below.
        editor.commit();
        //启动后进入主页面
        Intent intent2 = BaseApplication.instance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.instance().getPackageName());
        // If the launch activity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking another copy.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApplication.instance().startActivity(intent2);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
