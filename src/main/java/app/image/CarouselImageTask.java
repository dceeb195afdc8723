/*
 * Downloads every URL in the segments list of the item at the given position, keeps the non-null
 * processed bitmaps, and shows them one at a time in an image view stepped by next and prev
 * buttons. onPreExecute reads the URL list and context and creates the bitmap list, doInBackground
 * fills bitmaps and slideIndices in step, and onPostExecute stores the bitmaps as the item's
 * images and installs the listeners. currentIndex counts downloaded bitmaps, while slideIndices
 * maps it back to the URL index that picks a label and link. When a resource flag allows it,
 * clicking the image starts NVClickHandler as a service.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class CarouselImageTask extends AsyncTask<Void, Void, ArrayList<Bitmap>>
{

    HttpURLConnection connection = null;
    ArrayList imageUrls;
    /**
     * Number of bitmaps actually downloaded, set in onPostExecute; it is smaller than totalImages
     * when some URLs fail, and bounds the button navigation.
     */
    int imageCount;
    int position;
    ProgressBar progressBar;
    ImageView imageView;
    RelativeLayout container;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Number of URLs in the segments list, set in onPreExecute and used only as the download loop
     * bound.
     */
    private int totalImages;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Position in the downloaded bitmap list, not the URL list; starts at 0 and is moved by the
     * next and prev listeners.
     */
    private int currentIndex = 0;
    /**
     * Entry k holds the URL index of bitmaps[k]; e.g. if URL 1 of 3 fails, bitmaps hold images 0
     * and 2 and this list is [0, 2].
     */
    private ArrayList<Integer> slideIndices = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    Button nextButton;
    @SuppressLint("StaticFieldLeak")
    Button prevButton;
    ArrayList<CenterItem> items;


    /**
     * Only stores references; index selects the item in itemsObj that every later step reads, and
     * nothing loads until execute().
     */
    public CarouselImageTask(ImageView mImageView, int index, Button nextbt, Button prevbt, ProgressBar progressBar, RelativeLayout container, ArrayList<CenterItem> itemsObj)
    {
        this.imageView = mImageView;
        this.position = index;
        this.nextButton = nextbt;
        this.prevButton = prevbt;
        this.progressBar = progressBar;
        this.container = container;
        this.items = itemsObj;
    }

    /**
     * Packs the clicked slide's label and link together with the item's buttons, deep link, extras
     * and nid into an intent for NVClickHandler and starts it as a service. label goes in target,
     * deepLink in both activityToLaunch and url, and options, the slide number as text, in both
     * actionType and callToAction.
     */
    private void launchClickAction(String label, String deepLink, String options)
    {

        try
        {
            Intent clickIntent = new Intent(context, NVClickHandler.class);
            // NEW_TASK | CLEAR_TOP | SINGLE_TOP
            clickIntent.setFlags(872415232);
            clickIntent.putExtra("activityToLaunch", deepLink);
            clickIntent.putExtra("actionParamsArray", this.items.get(this.position).buttonsArray
                    .toString());
            clickIntent.putExtra("type", this.items.get(this.position).deepLink);
            clickIntent.putExtra("actionExtra", this.items.get(this.position).extras);
            clickIntent.putExtra("nid", this.items.get(this.position).nid);
            clickIntent.putExtra("sid", this.items.get(this.position).nid);
            clickIntent.putExtra("isFromNC", true);

            clickIntent.putExtra("actionType", options);
            clickIntent.putExtra("callToAction", options);
            clickIntent.putExtra("tag", "tag");
            clickIntent.putExtra("mType", "crousal");
            clickIntent.putExtra("target", label);

            clickIntent.putExtra("url", deepLink);
            clickIntent.putExtra("statsType", "inbox_click");
            try
            {
                // Failures of startService itself are logged here as Error8; the outer catch
                // covers building the extras, such as a position outside items.
                context.startService(clickIntent);


            } catch (Exception e)
            {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error8 = " + e, 0);
            }
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error9 = " + e, 0);
        }
    }

    @Override
    protected ArrayList<Bitmap> doInBackground(Void... voids)
    {
        // Runs on a worker thread and fetches URLs one after another, so bitmaps and slideIndices
        // grow together and stay in URL order.
        for (int i = 0; i < totalImages; i++)
        {
            String imgUrl = imageUrls.get(i).toString();

            NvUtils toUrlObj = new NvUtils(context);
            URL url = toUrlObj.toUrl(imgUrl);

            try
            {
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                Bitmap originalBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                Bitmap processedBitmap = new BitmapProcessor(context).process(originalBitmap);
                // Only non-null results are kept, and their URL index is recorded beside them so a
                // later click resolves to the matching label.
                if (processedBitmap != null)
                {
                    bitmaps.add(processedBitmap);
                    slideIndices.add(i);
                }
            } catch (IOException e)
            {

                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error2 = " + e, 0);
            }
        }

        return bitmaps;
    }

    @Override
    protected void onPostExecute(ArrayList<Bitmap> bitmaps)
    {
        super.onPostExecute(bitmaps);

        if (progressBar != null)
        {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Returns before any listener is set, leaving the views as onPreExecute left them.
        if (bitmaps == null || bitmaps.size() == 0)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error in Crousel Image Download.", 0);
            return;
        }

        try
        {
            this.items.get(this.position).images = bitmaps;

            imageCount = this.items.get(this.position).images.size();

            if (currentIndex == imageCount)
            {
                currentIndex--;
            }

            if (currentIndex == 0)
            {
                prevButton.setVisibility(View.INVISIBLE);
            }

            Bitmap cbitmap = this.items.get(this.position).images.get(currentIndex);
            imageView.setImageBitmap(cbitmap);
            // Next is shown even for a single image; a click then stays on image 0, hides next and
            // shows prev.
            nextButton.setVisibility(View.VISIBLE);

            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Trace with imageCount 3 at index 1: the index becomes 2, equals imageCount -
                    // 1, so next is hidden and prev shown.
                    if (currentIndex < imageCount)
                    {
                        currentIndex = currentIndex + 1;

                        // The clamp keeps the index on the last bitmap, so the get() below stays
                        // within the list.
                        if (currentIndex >= imageCount - 1)
                        {
                            currentIndex = imageCount - 1;
                        }

                        if (currentIndex == imageCount - 1)
                        {
                            nextButton.setVisibility(View.INVISIBLE);
                        }

                        prevButton.setVisibility(View.VISIBLE);

                        Bitmap carouseBitmap = items.get(position).images.get(currentIndex);
                        imageView.setImageBitmap(carouseBitmap);
                    }
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // From index 1 a click moves to 0 and hides prev; at 0 the -1 is clamped back,
                    // so the index never drops below the first image.
                    if (currentIndex >= 0 && currentIndex < imageCount)
                    {
                        nextButton.setVisibility(View.VISIBLE);
                        currentIndex = currentIndex - 1;

                        if (currentIndex == -1)
                        {
                            currentIndex = 0;
                        }

                        if (currentIndex == 0)
                        {
                            prevButton.setVisibility(View.INVISIBLE);
                        }

                        Bitmap cbitmap = items.get(position).images.get(currentIndex);
                        imageView.setImageBitmap(cbitmap);
                    }
                }
            });


        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error3 = " + e, 0);
        }


        try
        {
            // The image click is wired only when the integer resource nv_NC_stopSliderImagesClick
            // is 0; other values leave no listener set by this task.
            if (context.getResources().getInteger(R.integer.nv_NC_stopSliderImagesClick) == 0)
            {
                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        // Only the first three slide positions map to a label and link, read from
                        // labels and categories at the original URL index of the shown image. Any
                        // higher index only logs a warning.
                        int slide = slideIndices.get(currentIndex);
                        // E.g. with slideIndices [0, 2], the second image shown (currentIndex 1)
                        // gives slide 2 and sends option "2".
                        if (slide == 0)
                        {
                            // Each branch has its own catch, so labels or categories shorter than
                            // the slide index only log an error.
                            try
                            {
                                String label = items.get(position).labels.get(0);
                                String deepLink = items.get(position).categories.get(0);
                                launchClickAction(label, deepLink, "0");
                            } catch (Exception e)
                            {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error4 = " + e, 0);
                            }
                        } else if (slide == 1)
                        {
                            try
                            {
                                String label = items.get(position).labels.get(1);
                                String deepLink = items.get(position).categories.get(1);

                                launchClickAction(label, deepLink, "1");

                            } catch (Exception e)
                            {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error5 = " + e, 0);
                            }
                        } else if (slide == 2)
                        {
                            try
                            {
                                String label = items.get(position).labels.get(2);
                                String deepLink = items.get(position).categories.get(2);
                                launchClickAction(label, deepLink, "2");

                            } catch (Exception e)
                            {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error6 = " + e, 0);
                            }
                        } else
                        {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-DC", "Wrong Index", 0);
                        }
                    }
                });
            }
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error7 = " + e, 0);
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
            imageUrls = items.get(position).segments;
            totalImages = imageUrls.size();
            if (totalImages == 0)
            {
                // An empty list hides the whole carousel; the task still runs, and onPostExecute
                // returns early on the empty result.
                imageView.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            bitmaps = new ArrayList<>();

            context = WelmeTixSdk.getContext();
            // Prev starts hidden because the carousel opens on the first image.
            prevButton.setVisibility(View.INVISIBLE);
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DC", "Error1 = " + e, 0);
        }

        if (progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
