/*
 * Subclasses the Meizu push receiver without changes and keeps all of its behavior.
 */
package com.cyrifen.show;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
