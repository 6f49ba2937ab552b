/* Stand-in for the Baidu ASR SDK's engine handle: takes commands ("asr.start", "asr.stop"...) and reports to its listeners. */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
