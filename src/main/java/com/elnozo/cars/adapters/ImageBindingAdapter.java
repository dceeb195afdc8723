/*
 * Loads an image URL into an ImageView with Glide, showing a progress bar while the request runs
 * and hiding it when the request succeeds or fails.
 */
package com.elnozo.cars.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageBindingAdapter {
    public static void loadImage(ImageView imageView, String url, ProgressBar progressBar) {
        try {
            // A null or empty URL leaves both the image and the progress bar untouched, so
            // whatever image was shown before stays.
            if (!TextUtils.isEmpty(url)) {
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(imageView.getContext()).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide continue its normal handling, so
                                // these callbacks only toggle the bar.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imageView);
            }
        } catch (Exception e) {
            // Catches only what is thrown while the request is being set up; the listener
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }
}
