/*
 * Stand-in for ExpandableTextView's StatusType: whether the text is shown whole or cut short.
 */
package com.ctetin.expandabletextviewlibrary.model;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
