/*
 * Stand-in for Umeng push's UmengNotifyClickActivity (the served AAR's class fails the JVM's verifier): the screen a
 * vendor-channel notification click opens; the click's intent, whose "body" extra is the push message, goes to
 * onMessage. There is no vendor channel here.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** The clicked notification's message; subclasses read its "body" extra. */
    public void onMessage(Intent intent) {
    }
}
