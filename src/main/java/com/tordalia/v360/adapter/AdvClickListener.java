/*
 * Opens an advertisement's link in WebContainerActivity when its banner image is clicked. Each
 * listener holds one Advertising and reads the tag and context of the AdvPagerAdapter that created
 * it.
 */
package com.tordalia.v360.adapter;

import android.content.Intent;
import android.view.View;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.base.WebContainerActivity;
import com.tordalia.v360.bean.FirstPageAdvertisingListBean.Advertising;

class AdvClickListener implements View.OnClickListener {
    final AdvPagerAdapter owner;
    private final Advertising advertising;

    AdvClickListener(AdvPagerAdapter advPagerAdapter, Advertising advertising) {
        owner = advPagerAdapter;
        this.advertising = advertising;
    }

    @Override
    public void onClick(View v) {
        // Appending an empty string logs the text null instead of passing a null message when
        // pushTitle is absent.
        Logger.info(owner.tag, advertising.pushTitle + "");
        Intent intent = new Intent(owner.context, WebContainerActivity.class);
        // NEW_TASK lets the start work from a context that is not an Activity. CLEAR_TOP reuses an
        // existing WebContainerActivity in the task by closing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", advertising.pushTitle);
        intent.putExtra("url", advertising.url);
        owner.context.startActivity(intent);

    }
}
