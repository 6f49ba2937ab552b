/* Stand-in for RongCloud IM (io.rong.imlib): the base of every message body; bodies travel in-process, so no wire encoding is needed. */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
}
