package com.cyrifen.show.ui.editor.effects.filter;

import com.aliyun.qupai.editor.AliyunEditor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.aliyun.event.message.AnimationFilterStartEvent;
import com.cyrifen.aliyun.event.message.AnimationFilterStopEvent;
import com.cyrifen.aliyun.event.message.ClearAnimationFilterEvent;
import com.cyrifen.aliyun.event.message.ConfirmAnimationFilterEvent;
import com.cyrifen.aliyun.event.message.FirstAnimationFilterClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the animated filters added to the video from the filter chooser's events: an effect runs
 * from its start event to its stop event on the stream; confirm hands the added ones to the
 * editor, clear (or the "none" item) drops the unconfirmed ones, revoke drops the last.
 */
public class AnimationFilterController implements EffectEventHub.Subscriber {
    private final AliyunEditor editor;
    private final List<EffectInfo> added = new ArrayList<>();
    private EffectInfo running;

    /**
     * Asks the controller to drop the last added filter.
     */
    public static class RevokeEvent {
    }

    public AnimationFilterController(AliyunEditor editor) {
        this.editor = editor;
        EffectEventHub.getInstance().register(this);
    }

    public void release() {
        EffectEventHub.getInstance().unregister(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof AnimationFilterStartEvent) {
            // a copy per hold: the list row's own info is shared by every hold of that filter
            running = new EffectInfo();
            running.setPath(((AnimationFilterStartEvent) event).effect.getPath());
            running.startTime = editor.getCurrentStreamPosition();
        } else if (event instanceof AnimationFilterStopEvent && running != null) {
            running.streamDuration = Math.max(0, editor.getCurrentStreamPosition() - running.startTime);
            added.add(running);
            running = null;
        } else if (event instanceof ConfirmAnimationFilterEvent) {
            for (EffectInfo effect : added) {
                EffectFilter filter = new EffectFilter(effect.getPath());
                filter.setStartTime(effect.startTime);
                filter.setDuration(effect.streamDuration);
                editor.addAnimationFilter(filter);
            }
            added.clear();
        } else if (event instanceof ClearAnimationFilterEvent || event instanceof FirstAnimationFilterClickEvent) {
            added.clear();
        } else if (event instanceof RevokeEvent && !added.isEmpty()) {
            added.remove(added.size() - 1);
        }
    }

    /**
     * @return true when filters were added since the chooser opened
     */
    public boolean hasAddedEffects() {
        return !added.isEmpty();
    }
}
