/*
 * Shows the signed-in user's profile (avatar, nickname and delivery address) and lets the user
 * replace the avatar. onCreate registers with EventBus, fills avatar and nickname from the
 * application data store, then requests the user detail, whose reply either hides the address
 * block or fills it. An avatar change runs as one chain: camera or gallery returns with request
 * code 2, onActivityResult starts the system crop with code 3, and the cropped bitmap is
 * JPEG-encoded, Base64-encoded and uploaded. The "uploadFile" reply sends updateUserInfo with the
 * returned URL, and the "updateUserInfo" reply saves and shows it. Address and nickname fields are
 * also refreshed by EventBus events from other screens.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.UploadFileBean;
import com.tordalia.v360.bean.UserDetailBean;
import com.tordalia.v360.util.base64.AddressTextUtils;
import com.tordalia.v360.util.base64.Base64;
import com.tordalia.v360.event.LogisticsAreaChangeEvent;
import com.tordalia.v360.event.RefreshUserInfoEvent;
import com.tordalia.v360.kaolafm.view.CircleImageView;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.ImageUtils;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.view.PhotoPopupWindow;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 我的资料
 */
public class MyInfoActivity extends BaseActivity {
	/**
	 * A new popup is built each time the head row is tapped; the field keeps only the latest one.
	 */
	PhotoPopupWindow popupWindow;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached on disc, decoded as RGB_565 (two bytes per pixel) and subsampled by an
	 * integer factor, which keeps avatar bitmaps small.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	private CircleImageView headImage;
	private TextView nickText;
	/**
	 * Set from the upload reply and read again when the "updateUserInfo" reply arrives, so it must
	 * keep its value between the two requests; empty until the first upload succeeds.
	 */
	private String avatarUrl = "";
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	/**
	 * The five address fields come from the user detail reply or a LogisticsAreaChangeEvent, and
	 * are copied into the bean handed to EditAddressActivity; they stay null until one of these
	 * arrives.
	 */
	private String addrDetail;
	private String addrAreaId;
	private String addressShortDes;
	private String userName;
	private String mobile;
	private LinearLayout showAddressLayout;

	/**
	 * Avatar and nickname are shown only when the data store holds non-empty values; otherwise the
	 * layout's defaults stay. The three click targets all route to onClick.
	 */
	private void initViews() {
		String smallAvatarUrl = MyApplication.getDataStore().smallAvatarUrl;
		headImage = (CircleImageView) findViewById(R.id.info_head_img);
		if (!TextUtils.isEmpty(smallAvatarUrl)) {
			imageLoader.displayImage(smallAvatarUrl, headImage, displayOptions);
		}
		nickText = (TextView) this.findViewById(R.id.textView2);
		if (!TextUtils.isEmpty(MyApplication.getDataStore().userNickname)) {
			nickText.setText(MyApplication.getDataStore().userNickname);
		}
		findViewById(R.id.my_info_head).setOnClickListener(this);
		findViewById(R.id.info_edit_nick).setOnClickListener(this);
		findViewById(R.id.address_layout).setOnClickListener(this);
		showAddressLayout = (LinearLayout) findViewById(R.id.show_address);
		nameText = (TextView) findViewById(R.id.people_name);
		phoneText = (TextView) findViewById(R.id.people_phone);
		addressText = (TextView) findViewById(R.id.people_address);
	}

	/**
	 * The thread name "uploadFile" routes the reply in uiSuccess, which then sends updateUserInfo.
	 * fileContent is the picture's bytes in Base64; the remote file name is always "cropFile.jpeg".
	 */
	private void uploadAvatar(String fileContent) {
		showProgress("uploadFile");
		String packageFileUpload = PackagePostData.uploadFile(
				MyApplication.getDataStore().token, fileContent, "cropFile.jpeg");
		netHelper.netPost("uploadFile", MyApplication.baseUrl,
				packageFileUpload, UploadFileBean.class);
	}

	/**
	 * Called from onCreate; its reply is handled in uiSuccess under the "userDetail" thread name.
	 */
	private void loadUserDetail() {
		cancelRequest("userDetail");
		showProgress(null);
		String packageUserDetail = PackagePostData.userDetail(
				MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId);
		netHelper.netPost("userDetail", MyApplication.baseUrl,
				packageUserDetail, UserDetailBean.class);
	}

	/**
	 * Only the head image argument carries a value here; the other optional fields go as null. The
	 * reply is matched as "updateUserInfo" in uiSuccess.
	 */
	private void updateUserInfo(String headImg) {
		showProgress("updateUserInfo");
		String packageupdateUserInfo = PackagePostData.updateUserInfo(1,
				MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId, "1", null, headImg, null,
				null, null, null, null, null);
		netHelper.netPost("updateUserInfo", MyApplication.baseUrl,
				packageupdateUserInfo, BaseBean.class);
	}

	/**
	 * Deletes the previous temp photo named in the "temp" preferences, then stores a new name
	 * built from the current milliseconds plus ".jpg". commit writes synchronously, so the name is
	 * saved before the camera starts, and onActivityResult can rebuild the same file Uri when the
	 * result carries no data.
	 */
	void takePhoto(boolean isTranslucentStauts) {

		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		final SharedPreferences sp = getSharedPreferences(
				"temp", MODE_PRIVATE);
		final String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		ImageUtils.deleteFile(path, sp.getString("tempName", ""));
		String tempName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tempName", tempName);
		editor.commit();
		Uri uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), tempName));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 2 is shared with pickImage. onActivityResult tells the two apart by whether
		// the result Intent carries a data Uri.
		startActivityForResult(intent, 2);
	}

	/**
	 * The gallery returns the chosen picture as a content Uri in the result's data, which
	 * onActivityResult uses directly.
	 */
	void pickImage(boolean isTranslucentStauts) {

		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(innerIntent, 2);
	}

	/**
	 * 调用系统的裁剪
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// The crop is square (aspect 1:1) and scaled to outputX by outputY; return-data makes the
		// cropped bitmap come back in the result extras under "data", which case 3 of
		// onActivityResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled camera or crop, is ignored.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case 2:
				// 如果是直接从相册获取
				if (data != null && data.getData() != null) {
					uri = data.getData();
					Logger.error("CROP1", "path = " + uri.getPath());
				} else {
					// 用户点击了从照相机获取
					SharedPreferences sp = getSharedPreferences("temp",
							MODE_PRIVATE);

					// Same preferences file and key that takePhoto wrote before starting the
					// camera.
					String tempName = sp.getString("tempName", "");

					uri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), tempName));

				}

				// Below API 19 the Uri goes to the crop as it is; from 19 on it is resolved to a
				// file path and wrapped as a file Uri again. Both paths crop to 100 by 100 and
				// return with code 3.
				if (Build.VERSION.SDK_INT < 19) {// api < 19
					cropImage(uri, 100, 100, 3);
				} else {// api >= 19
					final String path = ImageUtils.getPathFromUri(this, uri);
					File file = new File(path);
					uri = Uri.fromFile(file);
					cropImage(uri, 100, 100, 3);
				}
				break;
			// If there are no extras or no "data" bitmap, nothing is uploaded. Otherwise the
			// bitmap is compressed at JPEG quality 100 and Base64-encoded with flags 0 before
			// upload.
			case 3: {
				Bundle extras = data.getExtras();
				long totalSize;
				String imagePath;
				if (extras != null) {
					Bitmap thumbnail = extras.get("data") == null ? null
							: (Bitmap) extras.get("data");
					if (thumbnail != null) {
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();
						thumbnail.compress(Bitmap.CompressFormat.JPEG, 100,
								outStream);
						imagePath = ImageUtils.saveBitmap(thumbnail);
						uploadAvatar(Base64.encodeToString(outStream.toByteArray(), 0));
						totalSize = ImageUtils.getBitmapSize(thumbnail);
						imagePath = ImageUtils.saveBitmap(thumbnail);
						Logger.debug("test",
								"lbt test crop pic totsl size is:"
										+ totalSize);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Passed to PhotoPopupWindow so its choices are handled by MyInfoClickListener rather than by
	 * onClick.
	 */
	private View.OnClickListener clickListener = new MyInfoClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_layout:
			// modifyType 1 and a bean built from the current address fields; fields never loaded
			// are sent as null.
			Intent intent = new Intent(this, EditAddressActivity.class);
			intent.putExtra("modifyType", 1);
			UserDetailBean bean = new UserDetailBean();
			bean.addrAreaId = addrAreaId;
			bean.consigneeAddrDetail = addrDetail;
			bean.consigneeMobile = mobile;
			bean.consigneeName = userName;
			bean.addressShortDes = addressShortDes;
			intent.putExtra("addressInfo", bean);
			startActivity(intent);
			break;
		case R.id.my_info_head:
			popupWindow = new PhotoPopupWindow(this, this.clickListener);
			popupWindow
					.showAtLocation((View) findViewById(R.id.myinfo),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							-1, -1);
			break;
		case R.id.info_edit_nick:
			Intent intent2 = new Intent();
			intent2.setClass(this, InfoEditNickActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
		// Every click also reaches BaseActivity.onClick after the switch.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo);
		setTitleText("我的资料");
		// Registered before any request goes out so that onEvent receives events from other
		// screens; the matching unregister in onDestroy stops EventBus from holding the finished
		// activity.
		EventBus.getDefault().register(this);
		initViews();
		loadUserDetail();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		Logger.info(className, "onDestroy");
	}

	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		// Replies are told apart by thread name; a null upload bean ends the avatar chain without
		// calling updateUserInfo.
		if ("uploadFile".equals(msgInfo.threadName)) {
			UploadFileBean responseBean = (UploadFileBean) msgInfo.responsebean;
			if (responseBean != null) {
				avatarUrl = responseBean.fileUrl;
				updateUserInfo(avatarUrl);
			}
		} else if ("updateUserInfo".equals(msgInfo.threadName)) {
			// The new URL goes to the default preferences under "smallAvatarUrl", and an event of
			// type 1 carries it to other subscribers before the local image is reloaded.
			SharedPreferences.Editor edit = AppPreferences.getDefaultPreferences(this).edit();
			edit.putString("smallAvatarUrl", avatarUrl);
			edit.commit();
			RefreshUserInfoEvent event = new RefreshUserInfoEvent();
			event.type = 1;
			event.imgurl = avatarUrl;
			EventBus.getDefault().post(event);
			if (!TextUtils.isEmpty(avatarUrl)) {
				imageLoader.displayImage(avatarUrl, headImage, displayOptions);
			}
			ToastUtils.showToast(this, "更换成功！", Toast.LENGTH_LONG);
		} else if (msgInfo.threadName.equals("userDetail")) {
			UserDetailBean responseBean = (UserDetailBean) msgInfo.responsebean;
			// If any listed field is empty, the address block is hidden and the stored fields keep
			// their previous values.
			if(TextUtils.isEmpty(responseBean.consigneeName)||
					TextUtils.isEmpty(responseBean.consigneeMobile)||
					TextUtils.isEmpty(responseBean.consigneeName)||
					TextUtils.isEmpty(responseBean.addrAreaId)||
					TextUtils.isEmpty(responseBean.consigneeAddrDetail)
					){
				showAddressLayout.setVisibility(View.GONE);
			}else{
				showAddressLayout.setVisibility(View.VISIBLE);
				// Each value passes through AddressTextUtils.toDisplayText before being stored.
				// The address line joins short description and detail with one space, so "Area A"
				// and "No. 5 Road" show as "Area A No. 5 Road".
				this.addrDetail = AddressTextUtils
						.toDisplayText(responseBean.consigneeAddrDetail);
				this.addrAreaId = responseBean.addrAreaId;
				this.addressShortDes = AddressTextUtils
						.toDisplayText(responseBean.addressShortDes);
				this.userName = AddressTextUtils
						.toDisplayText(responseBean.consigneeName);
				this.mobile = AddressTextUtils
						.toDisplayText(responseBean.consigneeMobile);
				nameText.setText(this.userName);
				phoneText.setText(this.mobile);
				addressText.setText(addressShortDes + " " + addrDetail);
			}
		}
	}

	/**
	 * Only type 2 updates the nickname here, so the type 1 event this activity posts itself
	 * changes nothing in this method.
	 */
	public void onEvent(RefreshUserInfoEvent uievent) {
		if (uievent.type == 2) {
			nickText.setText(uievent.nickname);
		}
	}

	/**
	 * Values from the event are stored and shown as they are, without toDisplayText, and the
	 * address block is always made visible.
	 */
	public void onEvent(LogisticsAreaChangeEvent lastEvent) {
		showAddressLayout.setVisibility(View.VISIBLE);
		this.addressShortDes = lastEvent.addressShortDes;
		this.addrDetail = lastEvent.addrDetail;
		this.addrAreaId = lastEvent.addrAreaId;

		this.userName = lastEvent.userName;
		this.mobile = lastEvent.mobile;
		nameText.setText(this.userName);
		phoneText.setText(this.mobile);
		addressText.setText(addressShortDes + " " + addrDetail);
	}
}
