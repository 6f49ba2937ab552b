package com.cyrifen.show.ui.main.preview;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Writes PreviewFragment's injected fields (package-visible) for the DI component.
 */
public final class PreviewFragmentMembersInjector {
    public static void injectRxPermissions(PreviewFragment instance, RxPermissions value) {
        instance.rxPermissions = value;
    }
}
