package com.cyrifen.show.ui.view;

/**
 * 录制状态
 */
public enum RecordState {
    /**
     * 录制中
     */
    Recording,

    /**
     * 继续录制
     */
    Record_Continue,

    /**
     * 取消录制
     */
    Record_Cancel,

    /**
     * 录制错误
     */
    Record_Error,

    /**
     * 录制完成
     */
    Record_Complete
}
