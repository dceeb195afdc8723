/*
 * Downloads every URL in the sliderUrls list of the item at the given position, keeps the non-null
 * processed bitmaps as the item's thumbnails, and shows them one at a time in an image view
 * stepped by next and prev layouts. onPreExecute reads the URL list and context, doInBackground
 * fills bitmaps and slideIndices in step, and onPostExecute installs the listeners. currentIndex
 * counts downloaded bitmaps, and slideIndices maps it back to the URL index that picks a label and
 * link. When a resource flag allows it, clicking the image starts NVClickHandler as an activity.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.datetime.NvUtils;
import app.swipe.BitmapProcessor;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.R;
import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SliderImageTask extends AsyncTask<Void, Void, ArrayList<Bitmap>>
{

    ArrayList imageUrls;
    int position;
    ProgressBar progressBar;
    ImageView imageView;
    RelativeLayout container;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Number of bitmaps actually downloaded, set in onPostExecute and used to bound navigation;
     * its role is the reverse of the field of the same name in CarouselImageTask.
     */
    private int totalImages;
    /**
     * Number of URLs in sliderUrls, set in onPreExecute and used as the download loop bound.
     */
    private int imageCount;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Position in the downloaded bitmap list, not the URL list, shared by the next, prev and image
     * click listeners.
     */
    private int currentIndex = 0;
    /**
     * Entry k holds the URL index of bitmaps[k]; e.g. if URL 0 of 3 fails, this list is [1, 2].
     */
    private ArrayList<Integer> slideIndices = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    LinearLayout nextView;
    @SuppressLint("StaticFieldLeak")
    LinearLayout prevView;
    ArrayList<CenterItem> items;

    /**
     * prevbt comes before nextbt in the parameters, the reverse of the field order; index selects
     * the item in itemsObj that every later step reads.
     */
    public SliderImageTask(ImageView mImageView, int index, LinearLayout prevbt, LinearLayout nextbt, ProgressBar progressBar, RelativeLayout container, ArrayList<CenterItem> itemsObj)
    {
        this.imageView = mImageView;
        this.position = index;
        this.nextView = nextbt;
        this.prevView = prevbt;
        this.progressBar = progressBar;
        this.container = container;
        this.items = itemsObj;
    }

    /**
     * Puts the slide's label in target, its link in activityToLaunch and url, the slide number
     * text in actionType and callToAction, plus the item's buttons, deep link, extras and nid, and
     * starts NVClickHandler as an activity.
     */
    private void launchClickAction(String label, String deepLink, String options)
    {

        try
        {
            Intent clickIntent = new Intent(this.context, NVClickHandler.class);
            // NEW_TASK | CLEAR_TOP | SINGLE_TOP
            clickIntent.setFlags(872415232);
            clickIntent.putExtra("activityToLaunch", deepLink);
            clickIntent.putExtra("actionParamsArray", this.items.get(this.position).buttonsArray.toString());
            clickIntent.putExtra("type", this.items.get(this.position).deepLink);
            clickIntent.putExtra("actionExtra", this.items.get(this.position).extras);
            clickIntent.putExtra("nid", this.items.get(this.position).nid);
            clickIntent.putExtra("sid", this.items.get(this.position).nid);
            clickIntent.putExtra("isFromNC", true);

            clickIntent.putExtra("actionType", options);
            clickIntent.putExtra("callToAction", options);
            clickIntent.putExtra("tag", "tag");
            clickIntent.putExtra("target", label);

            clickIntent.putExtra("url", deepLink);
            clickIntent.putExtra("statsType", "inbox_click");
            try
            {
                // Android requires the NEW_TASK flag when an activity is started from a context
                // that is not an Activity; failures of the start are logged as Error8.
                this.context.startActivity(clickIntent);

            } catch (Exception e)
            {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error8 = " + e, 0);
            }
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error9 = " + e, 0);
        }
    }

    @Override
    protected ArrayList<Bitmap> doInBackground(Void... voids)
    {
        // Runs on a worker thread and fetches URLs one after another, so bitmaps and slideIndices
        // grow together in URL order.
        for (int i = 0; i < this.imageCount; i++)
        {
            String imgUrl = this.imageUrls.get(i).toString();

            NvUtils toUrlObj = new NvUtils(this.context);
            URL url = toUrlObj.toUrl(imgUrl);

            try
            {
                HttpURLConnection connection = null;
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                Bitmap originalBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                Bitmap processedBitmap = new BitmapProcessor(this.context).process(originalBitmap);
                // Only non-null results are kept, with their URL index recorded so a click
                // resolves to the matching id and link.
                if (processedBitmap != null)
                {
                    this.bitmaps.add(processedBitmap);
                    slideIndices.add(i);
                }
            } catch (IOException e)
            {

                // An IOException drops only this URL; the loop continues with the next.
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error2 = " + e, 0);
            }
        }

        return this.bitmaps;
    }

    @Override
    protected void onPostExecute(ArrayList<Bitmap> bitmaps)
    {
        super.onPostExecute(bitmaps);

        if (this.progressBar != null)
        {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        // With no bitmaps only an error is logged and no listener is installed.
        if (bitmaps != null && bitmaps.size() != 0)
        {

            try
            {
                // The listeners read the bitmaps back through the item's thumbnails, so later
                // changes to that list affect navigation.
                this.items.get(this.position).thumbnails = bitmaps;

                totalImages = this.items.get(this.position).thumbnails.size();

                if (currentIndex == totalImages)
                {
                    currentIndex--;
                }

                Bitmap cbitmap = this.items.get(this.position).thumbnails.get(currentIndex);
                this.imageView.setImageBitmap(cbitmap);
                nextView.setVisibility(View.VISIBLE);

                nextView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Trace with totalImages 3 at index 2: the index becomes 3, is clamped
                        // back to 2 and the same image is drawn again; this listener never hides
                        // next.
                        if (currentIndex < totalImages)
                        {
                            currentIndex = currentIndex + 1;

                            if (currentIndex >= totalImages - 1)
                            {
                                currentIndex = totalImages - 1;
                            }

                            Bitmap sliderbitmap = items.get(position).thumbnails.get(currentIndex);
                            imageView.setImageBitmap(sliderbitmap);

                        }
                    }
                });

                nextView.setVisibility(View.VISIBLE);

                prevView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // At index 0 the -1 is clamped back to 0, so the first image is redrawn;
                        // this task changes prev's visibility only when hiding it for an empty URL
                        // list.
                        if (currentIndex >= 0 && currentIndex < totalImages)
                        {
                            currentIndex = currentIndex - 1;

                            if (currentIndex == -1)
                            {
                                currentIndex = 0;
                            }

                            Bitmap sliderbitmap = items.get(position).thumbnails.get(currentIndex);
                            imageView.setImageBitmap(sliderbitmap);

                        }
                    }
                });


            } catch (Exception e)
            {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error3 = " + e, 0);
            }


            try
            {
                // The image click is wired only when the integer resource
                // nv_NC_stopSliderImagesClick is 0.
                if (this.context.getResources().getInteger(R.integer.nv_NC_stopSliderImagesClick) == 0)
                {
                    this.imageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {

                            // Slides 0 to 2 read the label from ids and the link from sliderLinks
                            // at the original URL index of the shown image. Higher indices do
                            // nothing.
                            int slide = slideIndices.get(currentIndex);
                            // E.g. with slideIndices [1, 2], the first image shown (currentIndex
                            // 0) gives slide 1 and reads ids and sliderLinks at index 1.
                            if (slide == 0)
                            {
                                // Each branch has its own catch, so ids or sliderLinks shorter
                                // than the slide index only log an error.
                                try
                                {
                                    String label = items.get(position).ids.get(0);
                                    String deepLink = items.get(position).sliderLinks.get(0);
                                    launchClickAction(label, deepLink, "0");
                                } catch (Exception e)
                                {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error4 = " + e, 0);
                                }
                            } else if (slide == 1)
                            {
                                try
                                {
                                    String label = items.get(position).ids.get(1);
                                    String deepLink = items.get(position).sliderLinks.get(1);
                                    launchClickAction(label, deepLink, "1");

                                } catch (Exception e)
                                {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error5 = " + e, 0);
                                }
                            } else if (slide == 2)
                            {
                                try
                                {
                                    String label = items.get(position).ids.get(2);
                                    String deepLink = items.get(position).sliderLinks.get(2);
                                    launchClickAction(label, deepLink, "2");

                                } catch (Exception e)
                                {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error6 = " + e, 0);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e)
            {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error7 = " + e, 0);
            }
        } else
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error in Slider Image Download", 0);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        try
        {
            // Runs on the UI thread before doInBackground; an exception here, such as a position
            // outside items, is logged and the progress bar is still shown.
            this.imageUrls = this.items.get(this.position).sliderUrls;
            this.imageCount = this.imageUrls.size();
            if (this.imageCount == 0)
            {
                // An empty list hides the whole slider; the task still runs and onPostExecute logs
                // the empty result.
                this.imageView.setVisibility(View.GONE);
                nextView.setVisibility(View.GONE);
                prevView.setVisibility(View.GONE);
                this.container.setVisibility(View.GONE);
            }
            bitmaps = new ArrayList<>();
            this.context = WelmeTixSdk.getContext();
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSI", "Error1 = " + e, 0);
        }

        if (this.progressBar != null)
        {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
