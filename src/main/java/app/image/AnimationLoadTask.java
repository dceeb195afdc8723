/*
 * Downloads every URL in the item's keywords list on a worker thread, runs each decoded bitmap
 * through BitmapProcessor and adds the non-null results as frames of one AnimationDrawable, then
 * plays it in the image view. onPreExecute must run first, as execute() ensures, because it sets
 * the context, URL list, frame count and the empty drawable that doInBackground fills.
 * onPostExecute hides the progress bar, starts the animation, stores it on the item and installs a
 * click listener that toggles playback.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.datetime.NvUtils;
import app.swipe.BitmapProcessor;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.internal.NvLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AnimationLoadTask extends AsyncTask<Void, Void, AnimationDrawable>
{

    HttpURLConnection connection = null;
    ArrayList imageUrls;
    ProgressBar progressBar;
    ImageView imageView;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private int frameCount;
    private AnimationDrawable animation;
    /**
     * Display time of each frame in milliseconds; with 5 frames loaded, one pass of the animation
     * lasts 5 × 800 = 4000 ms.
     */
    int frameDuration = 800;
    CenterItem item;


    public AnimationLoadTask(ImageView mImageView, int index, ProgressBar progressBar, CenterItem item)
    {
        this.imageView = mImageView;
        this.progressBar = progressBar;
        this.item = item;
    }


    @Override
    protected AnimationDrawable doInBackground(Void... voids)
    {
        // Frames are fetched one after another in list order, so the animation follows the order
        // of the keywords entries, minus any that fail.
        for (int i = 0; i < this.frameCount; i++)
        {
            String imgUrl = this.imageUrls.get(i).toString();

            NvUtils toUrlObj = new NvUtils(this.context);
            URL url = toUrlObj.toUrl(imgUrl);

            try
            {
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                Bitmap originalBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                Bitmap processedBitmap = new BitmapProcessor(context).process(originalBitmap);
                if (processedBitmap != null)
                {
                    this.animation.addFrame(new BitmapDrawable(processedBitmap), this.frameDuration);
                }
            } catch (IOException e)
            {

                // An IOException drops only this frame; the loop goes on with the next URL.
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DG", "Error1 = " + e, 0);
            }
        }

        // The drawable is returned even with no frames, when the list was empty or every download
        // failed.
        return this.animation;
    }

    @Override
    protected void onPostExecute(AnimationDrawable animation)
    {
        super.onPostExecute(animation);

        if (this.progressBar != null)
        {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        if (animation != null)
        {
            // Set as background, so any image source on the view is drawn over the animation.
            this.imageView.setBackgroundDrawable(animation);
            animation.start();
            item.iconView.setVisibility(View.INVISIBLE);
            item.animation = new AnimationDrawable();
            item.animation = animation;
        } else
        {
            item.badgeView.setVisibility(View.INVISIBLE);
        }

        this.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Reads item.animation at click time; the icon view is visible only while the
                // animation is stopped.
                if (item.animation.isRunning())
                {
                    item.animation.stop();
                    item.iconView.setVisibility(View.VISIBLE);
                } else
                {
                    item.animation.start();
                    item.iconView.setVisibility(View.INVISIBLE);
                }

            }
        });

    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        this.context = WelmeTixSdk.getContext();
        this.imageUrls = this.item.keywords;
        this.frameCount = this.imageUrls.size();
        this.animation = new AnimationDrawable();

        if (this.progressBar != null)
        {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
