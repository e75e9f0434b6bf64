/*
 * Home screen with a ViewPager of category pages, a row of page dots, and a hot list filled from
 * random picks of JSON entries in string-array resources. On create it shows categories cached in
 * default preferences, then requests fresh ones, which are re-parsed, cached and redrawn. The hot
 * list is filled by a posted HomeLoadRunnable, which appends parsed items to contentList and
 * messages HomeUpdateHandler to hand them to the adapter. Leaving the screen stops the shared
 * player and removes the pending load task.
 */
package com.tordalia.v360.kaolafm.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.adapter.CategoryPagerAdapter;
import com.tordalia.v360.kaolafm.adapter.ContentAdapter;
import com.tordalia.v360.kaolafm.bean.CategoryListInfo;
import com.tordalia.v360.kaolafm.bean.ContentListInfo;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KaoLaHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private String logTag = "KaoLaHomeActivity";

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private ListView hotList;

    /**
     * Categories per pager page, used by updateDots to count pages.
     */
    private int pageSize = 8;
    private int selectedIndex = 0;
    private int previousIndex = 0;

    private CategoryListInfo categoryInfo = null;

    /**
     * Given to hotAdapter at construction and again by HomeUpdateHandler; loadRandomContents
     * appends to it.
     */
    ArrayList<ContentListInfo.Content> contentList = new ArrayList<ContentListInfo.Content>();

    private CategoryPagerAdapter pageAdapter;
    ContentAdapter hotAdapter;

    private int updateMessage = 1;
    /**
     * Created during field initialisation on the main thread, so both the load task and the update
     * message run on the UI thread.
     */
    private Handler uiHandler = new HomeUpdateHandler(this);

    private Runnable refreshTask = new HomeLoadRunnable(this);

    private SharedPreferences defaultPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaolahome_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPage_Album);
        dotLayout = (LinearLayout) findViewById(R.id.dot);
        hotList = (ListView) findViewById(R.id.hot_list);
        hotAdapter = new ContentAdapter(this, contentList);
        hotList.setAdapter(hotAdapter);
        hotList.setOnItemClickListener(new HomeItemClickListener(this));
        pageAdapter = new CategoryPagerAdapter(this, categoryInfo);
        viewPager.setAdapter(pageAdapter);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default "" means nothing is cached. Otherwise the cached JSON is shown at once with
        // saving off, so the cache is not rewritten from itself.
        String string = defaultPreferences.getString("kaolacategory", "");
        if (!string.equals("")) {
            handleCategoryResult(string, false);
        }
        viewPager.setOnPageChangeListener(this);
        setTitleText("考拉FM");
        // Asks for fresh categories under type id "0"; the response replaces the cached ones and
        // rewrites the cache.
        loadCategories("0");
        // Posting defers the random load until onCreate has returned.
        uiHandler.post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        contentList = null;
        // Leaving the home screen stops playback in the shared player.
        MyApplication.getInstance().getLocalPlayerControl().stopPlayback();
        if (uiHandler != null) {
            // Removes the load task if it has not run yet.
            uiHandler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // previousIndex keeps the page that was shown before the change.
        previousIndex = selectedIndex;
        selectedIndex = position;
        updateDots(categoryInfo, selectedIndex);
    }

    /**
     * Picks one random base index and takes the entry at it plus the next one from each of five
     * arrays, then a separate base for the motion array. For example, basePos 3 takes items 3 and
     * 4 of news, music, talk, storytelling and car. Each entry is parsed as JSON into a Content,
     * and entries that parse to null are skipped. Items are appended, so a second call adds twelve
     * more.
     */
    final void loadRandomContents() {
        String content = "";
        Random r = new Random();
        // nextInt(7) gives 0 to 6, so basePos + 1 reaches at most 7 and each of these arrays needs
        // at least eight entries.
        int basePos = r.nextInt(7);
        List<String> list = new ArrayList<String>();
        Resources resource = getResources();
        String[] news = resource.getStringArray(R.array.news);
        content = news[basePos];
        list.add(content);
        content = news[basePos + 1];
        list.add(content);

        String[] music = resource.getStringArray(R.array.music);
        content = music[basePos];
        list.add(content);
        content = music[basePos + 1];
        list.add(content);

        String[] talk = resource.getStringArray(R.array.talk);
        content = talk[basePos];
        list.add(content);
        content = talk[basePos + 1];
        list.add(content);

        String[] story = resource.getStringArray(R.array.storytelling);
        content = story[basePos];
        list.add(content);
        content = story[basePos + 1];
        list.add(content);

        String[] car = resource.getStringArray(R.array.car);
        content = car[basePos];
        list.add(content);
        content = car[basePos + 1];
        list.add(content);

        // The motion base is 0 to 2, so that array needs at least four entries.
        basePos = r.nextInt(3);
        String[] motion = resource.getStringArray(R.array.motion);
        content = motion[basePos];
        list.add(content);
        content = motion[basePos + 1];
        list.add(content);

        for (int i = 0; i < list.size(); i++) {
            ContentListInfo.Content data = GsonUtils.fromJson(list.get(i), ContentListInfo.Content.class);
            if (data != null) {
                contentList.add(data);
            }
        }

        list.clear();
        // The adapter is refreshed only when HomeUpdateHandler handles this message, not directly
        // here.
        uiHandler.sendEmptyMessage(updateMessage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Rebuilds the dot row from scratch each time and marks the dot at position as selected. A
     * position at or past the page count leaves every dot unselected.
     */
    public void updateDots(CategoryListInfo data, int position) {
        // Null data leaves the dots unchanged. One dot a page: with pageSize 8, 10 categories give
        // 10/8+1 = 2 dots and 16 give 16/8 = 2.
        if (data != null) {
            int count = data.result.size();
            int pageCount = 0;
            if (count % pageSize != 0) {
                pageCount = (count / pageSize) + 1;
            } else {
                pageCount = count / pageSize;
            }
            dotLayout.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView dotImage = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // rightMargin is in pixels.
                params.rightMargin = 15;
                dotImage.setLayoutParams(params);
                if (i == position) {
                    dotImage.setImageResource(R.drawable.point_selected);
                } else {
                    dotImage.setImageResource(R.drawable.point_unselected);
                }
                dotLayout.addView(dotImage);
            }
        }
    }

    /**
     * Asynchronous GET whose result reaches CategoryResponseHandler, which then calls
     * handleCategoryResult with saving on.
     */
    public void loadCategories(String typeId) {
        KaoLaNetHelp.get("http://open.kaolafm.com/v1/category/sublist", HttpDataFactory.getCategoryList(this, typeId),
                new CategoryResponseHandler(this));
    }

    /**
     * Replaces categoryInfo even when parsing yields null, and in that case does nothing else. On
     * success the raw text is cached only if saveData is true, the pager gets the new data, and
     * the dots reset to page 0.
     */
    public void handleCategoryResult(String result, boolean saveData) {
        categoryInfo = GsonUtils.fromJson(result, CategoryListInfo.class);
        if (categoryInfo != null) {
            Logger.log("testInitApplication", "size() = " + categoryInfo.result.size());
            if (saveData) {
                defaultPreferences.edit().putString("kaolacategory", result).commit();
            }
            pageAdapter.setCategoryInfo(categoryInfo);
            updateDots(categoryInfo, 0);
        }
    }

}
