/* Stand-in for RongCloud IM kit (io.rong.imkit): an emoticon tab of the chat input bar (the app's modules add none). */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
