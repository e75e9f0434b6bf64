/*
 * Shows one help page as an image scaled to the screen size. On the last page it also shows a
 * button that closes the host activity with RESULT_OK. Each instance gets its page through the
 * arguments written by newInstance and read in onCreate.
 */
package com.tordalia.v360.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360c.lushang.R;

/**
 * 帮助页面的显示
 */
public class HelpPageFragment extends BaseFragment implements OnClickListener {

    /**
     * imageResId is this page's background. pageImages is the whole set and is kept only to tell
     * whether this is the last page.
     */
    private int imageResId;
    private Integer[] pageImages;
    private int pageIndex;

    /**
     * pageIndex must be a valid index into pageImages, or the lookup throws. The background id is
     * read once, here. All three go into the arguments, which a recreated fragment gets back.
     */
    public static HelpPageFragment newInstance(Integer[] pageImages, int pageIndex) {
        // 一个页面有一个背景资源id
        HelpPageFragment fragment = new HelpPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("pageImages", pageImages);
        args.putInt("imageResId", pageImages[pageIndex]);
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read in onCreate so they are set before onActivityCreated uses them.
        pageImages = (Integer[]) getArguments().getSerializable("pageImages");
        imageResId = getArguments().getInt("imageResId");
        pageIndex = getArguments().getInt("pageIndex");
    }

    Button confirmButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        confirmButton = (Button) getView().findViewById(R.id.btn_in);
        confirmButton.setOnClickListener(this);
        // The button appears only on the last page. For example, with 3 images, pageIndex 2 shows
        // it while pages 0 and 1 hide it.
        if (pageIndex == (pageImages.length - 1)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(this);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        ((ImageView) getView().findViewById(R.id.imageview_bg)).setImageBitmap(//
                BitmapUtils.scaleDrawableTo(getResources().getDrawable(imageResId),//
                        ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_help_item, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_in:
                // RESULT_OK is set before finish, so the activity that started the help screen
                // receives it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
