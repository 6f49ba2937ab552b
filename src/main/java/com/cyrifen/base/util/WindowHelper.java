package com.cyrifen.base.util;

import com.cyrifen.rongcloud.utils.WindowUtils;

/**
 * Shows a dialog over a full-screen activity without bringing back the system bars: the calls of
 * {@link WindowUtils}, under the class name some dialogs use.
 */
public class WindowHelper extends WindowUtils {
}
