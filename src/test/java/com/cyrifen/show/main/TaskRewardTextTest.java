package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;

import com.cyrifen.show.util.FunctionTools;

import org.junit.Test;

/** The reward line of a task row names each reward the task pays. */
public class TaskRewardTextTest {

    @Test
    public void aTaskPayingDiamondsAndCoinsNamesBoth() {
        assertEquals("奖励2钻石30金币", FunctionTools.rewardText(2, 30));
        assertEquals("奖励30金币", FunctionTools.rewardText(0, 30));
    }
}
