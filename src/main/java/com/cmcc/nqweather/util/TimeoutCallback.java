package com.cmcc.nqweather.util;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Sits between AQuery and the caller's callback. On a reply it cancels the pending timeout and
 * drops the reply if the timeout already fired. Otherwise it marks the request as answered and
 * forwards the result.
 */
@SuppressWarnings("rawtypes")
class TimeoutCallback extends AjaxCallback {

    final AQueryUtil util;

    TimeoutCallback(AQueryUtil util) {
        this.util = util;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        util.mHandler.removeCallbacks(util);
        if (util.mIsTimeout) { // 已超时，忽略本次结果
            return;
        }
        util.mIsRemoveTimeout = true;
        if (util.mAjaxCallback != null) { // 调用原本上层的回调
            util.mAjaxCallback.callback(url, object, status);
        }
    }

}
