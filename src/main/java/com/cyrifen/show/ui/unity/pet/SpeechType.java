/*
 * Lists three speech types: normal, short and long.
 */
package com.cyrifen.show.ui.unity.pet;

/**
 * 语音类型
 */
public enum SpeechType {
    Speech_Normal,
    Speech_Short,
    Speech_Long
}
