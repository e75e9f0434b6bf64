/*
 * Receives CustomProgressView's events: start, each level from 0 to 10000, and finish.
 */
package com.tordalia.v360.animation;

public interface ProgressCallback {
    
    void onStart();
    void onProgress(int level);
    void onFinish();
}
