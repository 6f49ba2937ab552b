package com.cyrifen.show.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain message dialogs.
 */
public class DialogHelper {

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
