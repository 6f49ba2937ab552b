package com.cyrifen.base.util;

import com.cyrifen.aliyun.util.ClickGuard;

/**
 * Drops repeated taps; isFastClick(...) is the check of {@link ClickGuard}.
 */
public class ClickThrottle extends ClickGuard {

}
