/*
 * Callback run when a progress display is cancelled.
 */
package com.dradetra.caruser.utils;

/**
 * 进度框取消时的回调
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
