/*
 * Binds a list of fleet items into card rows of a RecyclerView. Each row shows the item's name,
 * the first word of that name as a title, its description, and an image loaded by Glide under a
 * spinner that is hidden when the load ends either way. Tapping a card turns that item into JSON
 * and opens FleetDetailsActivity with it. The list and the Context come from the caller and are
 * kept by reference. The context is used for colors, for Glide and for starting the activity.
 */
package com.elnozo.cars.ui.fleets.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
import com.elnozo.cars.ui.fleets.FleetDetailsActivity;

import java.util.ArrayList;

public class FleetsAdapter  extends RecyclerView.Adapter<FleetsAdapter.ViewHolder> {
    Context context;
    /**
     * Read directly on every bind and count, so it must be non-null; the adapter never changes it
     * itself.
     */
    ArrayList<FleetsItemModel> items;
    public FleetsAdapter(ArrayList<FleetsItemModel> items, Context context ) {
        super();
        this.items = items;
        this.context = context;
    }
    @Override
    public FleetsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View apView = inflater.inflate(R.layout.adapter_fleet, parent, false);
        return new ViewHolder(apView);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The adapter position indexes straight into the list, so the list must not shrink without
        // the adapter being notified.
        FleetsItemModel item = items.get(position);
        if(item.getName()!=null){
            holder.nameText.setText(item.getName());
            // The title is the first run of non-whitespace, e.g. "Swift Dzire" splits into "Swift"
            // and "Dzire" and the title shows "Swift".
            String[] strings = item.getName().split("\\s+");
            if (strings != null && strings.length > 0){
                holder.titleText.setText(strings[0]);
            }
        }
        if(item.getDescription()!=null){
            holder.descriptionText.setText(item.getDescription());
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            // The spinner is shown before the request starts, and both listener callbacks below
            // hide it again.
            holder.progressBar.setVisibility(View.VISIBLE);
            // Tints the spinner's indeterminate drawable with the purple color resource using
            // MULTIPLY blending.
            holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.purple_color), PorterDuff.Mode.MULTIPLY);
            RequestOptions options = new RequestOptions();
            RequestOptions.centerCropTransform();
            // Rounds the image corners with a 50 pixel radius.
            options.transform(new RoundedCorners(50));
            // The request caches every version on disk but skips the memory cache, so a rebound
            // row reloads from disk or network instead of memory.
            Glide.with(context)
                    .load(item.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling, so
                            // the failure is not consumed here.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the drawable into the ImageView
                            // itself.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .skipMemoryCache(true).into(holder.imageView);
        } else {
            // With no image URL no request is made and the spinner stays hidden.
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, FleetDetailsActivity.class);
                // The whole item travels as a JSON string under "mData", so the detail screen must
                // parse it back with a matching model.
                intent.putExtra("mData",new Gson().toJson(item));
                // CLEAR_TOP removes any activities above an existing FleetDetailsActivity in the
                // task instead of stacking another one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        AppRobotoBoldTextView titleText;
        AppRobotoRegularTextView descriptionText;
        AppRobotoBoldTextView nameText;
        ProgressBar progressBar;
        ImageView imageView;
        CardView cardView;


        public ViewHolder(View v) {
            super(v);
            // Each view is looked up once per holder, so binding does no further findViewById
            // calls.
            titleText = v.findViewById(R.id.cabNameTitle);
            descriptionText = v.findViewById(R.id.cabdescription);
            nameText = v.findViewById(R.id.cabNameText);
            AppRobotoRegularTextView bookBtn = v.findViewById(R.id.bookBtn);

            progressBar = v.findViewById(R.id.progressBar);
            imageView = v.findViewById(R.id.cabImage);
            cardView = v.findViewById(R.id.cardview2id);

        }
    }
}
