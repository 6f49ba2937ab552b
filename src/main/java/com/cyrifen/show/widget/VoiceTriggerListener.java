/*
 * Callbacks receiving a VoiceRippleView TRIGGER_* code for each gesture phase.
 */
package com.cyrifen.show.widget;

public interface VoiceTriggerListener {

    void onTriggerDown(int triggerState);

    void onTriggerMove(int triggerState);

    void onTriggerRelease(int triggerState);
}
