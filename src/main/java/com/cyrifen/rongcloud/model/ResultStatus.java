package com.cyrifen.rongcloud.model;

/**
 * State of a Resource.
 */
public enum ResultStatus {
    SUCCESS, ERROR, LOADING
}
