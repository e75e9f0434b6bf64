/*
 * A full-screen popup window built from myinfophotolist, with take-photo, pick-photo and cancel
 * buttons over a translucent dark background. The caller's listener receives clicks on both photo
 * buttons. Cancel dismisses the popup through DismissClickListener. A release above pop_layout
 * dismisses it through DismissTouchListener, which reads the package-visible contentView to find
 * that panel.
 */
package com.tordalia.v360.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tordalia.v360c.lushang.R;

public class PhotoPopupWindow extends PopupWindow {
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	/**
	 * Package-private so that DismissTouchListener can look up pop_layout.
	 */
	View contentView;

	public PhotoPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.myinfophotolist, null);
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		// Cancel gets its own dismiss listener, so itemsOnClick only ever sees the two photo
		// buttons.
		cancelButton.setOnClickListener(new DismissClickListener(this));
		// 设置按钮监听
		pickPhotoButton.setOnClickListener(itemsOnClick);
		takePhotoButton.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		//实例化一个ColorDrawable颜色为半透明  
		ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);		
		//设置弹出窗体的背景
		this.setBackgroundDrawable(colorDrawable);
		//contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框   
		contentView.setOnTouchListener(new DismissTouchListener(this));
	}
}
