/*
 * Extends AQuery so that each ajax call has a timeout. The call saves the caller's callback, posts
 * this object on a Handler with the delay, and passes AQuery a TimeoutCallback in place of the
 * caller's. Whichever of run and TimeoutCallback fires first sets its flag, and the other then
 * does nothing, so the caller's callback runs once.
 */
package com.cmcc.nqweather.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

public class AQueryUtil extends AQuery implements Runnable {

    @SuppressWarnings("rawtypes")
    AjaxCallback mAjaxCallback;
    /**
     * new Handler() binds to the Looper of the thread that constructs it, so the instance must be
     * built on a thread that has one, and run executes there.
     */
    Handler mHandler = new Handler();

    // 回调标识
    boolean mIsTimeout;
    boolean mIsRemoveTimeout;

    /**
     * 超时时间
     */
    private long delayMillis = 20000;

    /**
     * 构造
     * 
     * @param act activity上下文
     */
    public AQueryUtil(Activity act) {
        super(act);
    }

    /**
     * 构造
     * 
     * @param act activity上下文
     * @param root 进行查询的root view
     */
    public AQueryUtil(Activity act, View root) {
        super(act, root);
    }

    /**
     * 构造
     * 
     * @param context activity或者应用context
     */
    public AQueryUtil(Context context) {
        super(context);
    }

    /**
     * 构造
     * 
     * @param root 进行查询的root view
     */
    public AQueryUtil(View root) {
        super(root);
    }

    /**
     *  设置超时时间
     * 
     * @param timeout 单位毫秒
     */
    public void setTimeout(long timeout) {
        delayMillis = timeout;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public <K> AQuery ajax(String url, Map<String, ?> params, Class<K> type,
            AjaxCallback<K> callback) {
        mAjaxCallback = callback;
        mIsTimeout = false;
        mIsRemoveTimeout = false;
        // Clears a timeout still pending from an earlier call on this instance. The flags and the
        // saved callback are single fields, so one instance tracks one request at a time.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, delayMillis);
        return super.ajax(url, params, type, new TimeoutCallback(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        mIsTimeout = true;
        if (mIsRemoveTimeout) {
            return;
        }
        if (mAjaxCallback != null) { // 调用超时的回调
            // On timeout, the caller receives a null url and object with status code 0 and the
            // message timeout.
            AjaxStatus status = new AjaxStatus(0, "timeout");
            mAjaxCallback.callback(null, null, status);
        }
    }
}
