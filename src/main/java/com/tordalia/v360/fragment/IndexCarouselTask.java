/*
 * Posts an empty message 0 to fragment.handler on each timer tick, so the carousel step runs on
 * that handler's looper.
 */
package com.tordalia.v360.fragment;

import java.util.TimerTask;

class IndexCarouselTask extends TimerTask
{
    final IndexFragment fragment;

    IndexCarouselTask(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(0);
    }

}
