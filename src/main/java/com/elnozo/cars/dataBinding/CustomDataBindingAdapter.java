/*
 * Loads an image URL into an ImageView with Glide, showing a progress bar while the request runs
 * and hiding it when the request succeeds or fails.
 */
package com.elnozo.cars.dataBinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CustomDataBindingAdapter {

    public static void loadImageWithProgress(ImageView imageView, String url, final ProgressBar progressBar) {
       try{
           // A null or empty url starts no request and leaves the progress bar's visibility
           // unchanged.
           if (!TextUtils.isEmpty(url)) {
               progressBar.setVisibility(View.VISIBLE);
               Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                   @Override
                   public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                       progressBar.setVisibility(View.GONE);
                       // Returning false lets Glide carry on with its own handling, so on success
                       // the drawable is still put into imageView.
                       return false;
                   }

                   @Override
                   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                       progressBar.setVisibility(View.GONE);
                       return false;
                   }
               }).into(imageView);
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }
}
