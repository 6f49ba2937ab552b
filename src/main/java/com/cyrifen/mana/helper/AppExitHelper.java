package com.cyrifen.mana.helper;

import android.os.Process;

import com.cyrifen.mana.base.BaseApplication;

/**
 * Leaves the app: every activity is finished, then the process is ended.
 */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void exit() {
        BaseApplication.instance().getAppComponent().appManager().finishOthers(new Class[0]);
        Process.killProcess(Process.myPid());
    }
}
