/*
 * Supplies one page per image url to a ViewPager, inflating an image layout for each page and
 * having the shared ImageLoader fill it asynchronously. The url list is held by reference and can
 * be swapped with setImageUrls. Because getItemPosition returns POSITION_NONE, the pager rebuilds
 * every page when notified of a change.
 */
package com.tordalia.v360.business.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class ImageScanPagerAdapter extends PagerAdapter {

	   private ArrayList<String> imageUrls;	              // list of image urls
	   private LayoutInflater inflater;
	   DisplayImageOptions options;                                       // options of image loader
	   
	   public ImageScanPagerAdapter(Context context,ArrayList<String> imageUrls) {
	       this.imageUrls = imageUrls;
	       inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       // RGB_565 and in-sample scaling keep large photos small in memory. An empty url shows a
	       // transparent placeholder, and each view is reset before loading so a page never shows
	       // a stale image while the new one loads.
	       options = new DisplayImageOptions.Builder()
	                .showImageForEmptyUri(R.color.transparent)
	                .resetViewBeforeLoading()
	                .cacheOnDisc()
	                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	                .bitmapConfig(Bitmap.Config.RGB_565)  // consume less memory than ARGB_8888
	                .displayer(new FadeInBitmapDisplayer(300))
	                .build();
	   }
	   
	   /**
	    * Does not notify the pager itself; the caller must call notifyDataSetChanged after
	    * swapping the list.
	    */
	   public void setImageUrls(ArrayList<String> imageUrls) {
		   this.imageUrls = imageUrls;
	   }

	   @Override
	   public void destroyItem(ViewGroup container,int position,Object object){
	       container.removeView((View) object);
	   }

	   @Override
	   public int getCount() {
	       return imageUrls.size();
	   }

	   @Override
	   public int getItemPosition(Object object){
	        return POSITION_NONE;
	   }
	   
	   @Override
	   public Object instantiateItem(ViewGroup view,int position) {
	       // Inflated with attachToRoot false so the view is added explicitly below and returned
	       // as the page key that isViewFromObject compares against.
	       View imageLayout = inflater.inflate(R.layout.image_scanpager, view, false);
	       ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageview);

	       String url = imageUrls.get(position);
	       ImageLoader.getInstance().displayImage(url, imageView, options);

	       view.addView(imageLayout);
	       return imageLayout;
	   }

	   @Override
	   public boolean isViewFromObject(View view,Object object) {
	       return view.equals(object);
	   }
	   
	}
