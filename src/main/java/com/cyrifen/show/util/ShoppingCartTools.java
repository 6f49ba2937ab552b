package com.cyrifen.show.util;

import android.app.Dialog;

/**
 * Holds the player screen's shopping-cart dialog so the screen can close it when it goes away.
 */
public class ShoppingCartTools {

    private static final ShoppingCartTools INSTANCE = new ShoppingCartTools();
    private Dialog dialog;

    public static ShoppingCartTools getInstance() {
        return INSTANCE;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
