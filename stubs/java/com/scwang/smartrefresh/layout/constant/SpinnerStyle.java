/*
 * Stand-in for SmartRefreshLayout 1.x SpinnerStyle: how a header or footer moves with the drag
 * (ordinals match the srlClassicsSpinnerStyle attribute).
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
