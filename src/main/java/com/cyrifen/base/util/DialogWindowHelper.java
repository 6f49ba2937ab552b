package com.cyrifen.base.util;

import com.cyrifen.rongcloud.utils.WindowUtils;

/**
 * Shows a dialog over a full-screen activity without bringing back the system bars:
 * beforeShow, show, afterShow, finishShow (see {@link WindowUtils}).
 */
public class DialogWindowHelper extends WindowUtils {
}
