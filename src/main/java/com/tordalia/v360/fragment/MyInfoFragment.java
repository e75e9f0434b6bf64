/*
 * Shows the profile screen: a line with the user's phone number, a round avatar, and a set of rows
 * that each open another activity. onCreateView registers this fragment with the default EventBus,
 * binds every row to onClick and fills in the phone and avatar from the app's data store;
 * onDestroy unregisters it. RefreshUserInfoEvent posts then update the avatar or the text of the
 * phone line while the fragment is attached, so changes made on other screens appear here without
 * rebuilding the view. Avatars are fetched through the shared Universal Image Loader instance with
 * the options held in displayOptions.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.EquipmentPurchaseActivity;
import com.tordalia.v360.activity.HardWareInfoActivity;
import com.tordalia.v360.activity.MessageActivity;
import com.tordalia.v360.activity.MyInfoActivity;
import com.tordalia.v360.activity.MyIntegralInfoActivity;
import com.tordalia.v360.activity.MyOrderInfoActivity;
import com.tordalia.v360.activity.SettingActivity;
import com.tordalia.v360.activity.VechileInfoActivity;
import com.tordalia.v360.activity.VehcileModelMatchingActivity;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.event.RefreshUserInfoEvent;
import com.tordalia.v360.kaolafm.view.CircleImageView;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

	private	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caches avatars on disc and decodes them as RGB_565 with integer subsampling; RGB_565 takes 2
	 * bytes per pixel against 4 for ARGB_8888, so a 200x200 avatar needs about 80 KB instead of
	 * 160 KB.
	 */
	private	DisplayImageOptions displayOptions = new	DisplayImageOptions.Builder()
																.cacheOnDisc()
																.bitmapConfig(Bitmap.Config.RGB_565)
																.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
																.build();
	private TextView titleView;
	private TextView phoneView;
	private CircleImageView avatarView;

	/**
	 * Every clickable row is routed to this fragment's onClick; a row added to the layout also
	 * needs a matching case there.
	 */
	private void bindClickListeners(View container) {
		
		findView(container, R.id.my_info).setOnClickListener(this);
		findView(container, R.id.vehicle_info).setOnClickListener(this);
		findView(container, R.id.device_info).setOnClickListener(this);
		findView(container, R.id.vechile_matching).setOnClickListener(this);
		findView(container, R.id.buygid).setOnClickListener(this);
		findView(container, R.id.vehicle_message).setOnClickListener(this);
		findView(container, R.id.my_integral_info).setOnClickListener(this);
		findView(container, R.id.my_order_info).setOnClickListener(this);
		findView(container, R.id.set_info).setOnClickListener(this);
	}
	
	/**
	 * Also stores phoneView and avatarView, which onEvent writes to later, so this must run before
	 * any event arrives. An empty phone or avatar URL leaves the layout's default text or image in
	 * place.
	 */
	private void loadUserInfo(View container) {
		String phone = MyApplication.getDataStore().phoneNum;
		String avatar =	MyApplication.getDataStore().smallAvatarUrl;
		
		phoneView =	(TextView) findView(container, R.id.setting_phone);
		avatarView =	(CircleImageView) findView(container, R.id.user_head_img);
		
		if (!TextUtils.isEmpty(phone)) {
			phoneView.setText(phone);
		}
		
		Logger.info("head", "url = " + avatar); 
		
		if (!TextUtils.isEmpty(avatar)) {
			imageLoader.displayImage(avatar, avatarView, displayOptions);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_info:
			startActivity(new Intent(getActivity(), MyInfoActivity.class));
			break;
		case R.id.device_info:
			startActivity(new Intent(getActivity(), HardWareInfoActivity.class));
			break;
		case R.id.vechile_matching:
			startActivity(new Intent(getActivity(), VehcileModelMatchingActivity.class));
			break;
		case R.id.buygid:
			startActivity(new Intent(getActivity(), EquipmentPurchaseActivity.class));
			break;
		case R.id.vehicle_message:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.vehicle_info:
			startActivity(new Intent(getActivity(), VechileInfoActivity.class));
			break;
		case R.id.my_order_info:
			startActivity(new Intent(getActivity(), MyOrderInfoActivity.class));
			break;
		case R.id.my_integral_info:
			startActivity(new Intent(getActivity(), MyIntegralInfoActivity.class));
			break;
		case R.id.set_info:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.myinfo_frgment, container, false);

		titleView = (TextView) v.findViewById(R.id.actionbar_title);
		titleView.setText("我");
		
		// Lets EventBus deliver RefreshUserInfoEvent to onEvent; paired with the unregister call
		// in onDestroy.
		EventBus.getDefault().register(this);
		
		bindClickListeners(v);
		loadUserInfo(v);

		return v;
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Called by EventBus. Type 1 carries a new avatar URL, ignored when empty; type 2 carries a
	 * nickname, which replaces the text in the phone line; any other type does nothing. Skipped
	 * while detached.
	 */
	public void onEvent(RefreshUserInfoEvent	event) {
		if (getActivity() == null) {
			return;
		}
		
		if (event.type ==	1) {
			if (!TextUtils.isEmpty(event.imgurl)) {
				imageLoader.displayImage(event.imgurl,	avatarView, displayOptions);
			}
		} else if (event.type == 2) {
			phoneView.setText(event.nickname);
		}
	}
}
