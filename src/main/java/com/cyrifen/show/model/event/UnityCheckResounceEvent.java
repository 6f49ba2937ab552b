/*
 * Empty marker type with no state to carry.
 */
package com.cyrifen.show.model.event;

public class UnityCheckResounceEvent {//验证资源是否完整
}
