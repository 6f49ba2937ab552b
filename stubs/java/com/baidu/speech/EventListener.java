/* Stand-in for the Baidu ASR SDK's event listener: the engine reports each event by name with its JSON params. */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
