/*
 * Empty marker type with no fields, so every instance is interchangeable.
 */
package com.cyrifen.show.model.event;

public class TaskCompleteEvent {//完成任务之后的通知事件。
}
