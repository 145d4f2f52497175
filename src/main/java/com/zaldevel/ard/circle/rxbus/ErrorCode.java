package com.zaldevel.ard.circle.rxbus;

/**
 * AICardActivity shows a toast for each of these, and only LOGIN also hides the progress dialog. A
 * new constant reaches the default branch there and shows nothing.
 */
public enum ErrorCode {
    LOGIN,
    NET,
    UNKNOW
}
