package com.cyrifen.aliyun.effects.control;

/**
 * The edit view's service handed to its choosers.
 */
public interface EditorService {
}
