/*
 * Replaces each loaded product image with a copy rescaled to the owning
 * ProductDetailPagerAdapter's width and height. It reads that size at completion time, so the
 * adapter must have set it before loads finish.
 */
package com.tordalia.v360.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.v360.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ProductImageLoadListener extends SimpleImageLoadingListener {
    final ProductDetailPagerAdapter owner;

    ProductImageLoadListener(ProductDetailPagerAdapter productDetailPagerAdapter) {
        owner = productDetailPagerAdapter;
    }

    // Scales the loaded bitmap to the adapter's width and height
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only ImageView targets are rescaled; any other view is left as the loader set it.
        if(view instanceof ImageView) {
            ImageView img = (ImageView) view;
            loadedImage = BitmapUtils.scaleBitmap(loadedImage, owner.width, owner.height, true);
            // Sets the scaled bitmap over whatever the loader displayed for this view.
            img.setImageBitmap(loadedImage);
        }
    }
    
}
