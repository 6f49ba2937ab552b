/* Stand-in for RongCloud IM kit (io.rong.imkit): told the unread count of the conversation types it watches whenever it changes. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
