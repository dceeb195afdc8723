/*
 * Lists feature entries in a RecyclerView, each row showing HTML-formatted text and an icon
 * fetched from a URI. onCreateViewHolder inflates the row and binds its views. onBindViewHolder
 * takes the entry at the position, renders its content as styled text, and hands the icon URI and
 * image view to GlideToVectorYou, which loads the image.
 */
package com.elnozo.cars.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import com.elnozo.cars.R;
import com.elnozo.cars.model.home.response.FeaturesDataList;

import java.util.List;

public class FeaturesBenefitsAdapter extends RecyclerView.Adapter<FeaturesBenefitsAdapter.FeaturesViewHolder> {
    List<FeaturesDataList> features;
    Context context;

    public FeaturesBenefitsAdapter(List<FeaturesDataList> features, Context context) {
        this.features = features;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FeaturesViewHolder holder, int position) {
        if (features != null && features.size() > 0) {
            // Each row reads one entry's content and icon. The icon string is turned into a Uri
            // with Uri.parse, and the image lands in featureImage once GlideToVectorYou finishes
            // loading it.
            FeaturesDataList featuresDataList = features.get(position);
            // FROM_HTML_MODE_COMPACT turns tags in the content into styled spans and separates
            // block elements with single line breaks rather than blank lines.
            holder.featureText.setText(Html.fromHtml(featuresDataList.getContent(), Html.FROM_HTML_MODE_COMPACT));
            // Both listener overrides have empty bodies, so this adapter adds no handling of its own
            // around the icon load.
            GlideToVectorYou.init().with(context).withListener(new GlideToVectorYouListener() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onResourceReady() {

                }
            }).load(Uri.parse(featuresDataList.getIcon()), holder.featureImage);
        }
    }

    @Override
    public FeaturesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.features_list_item, parent, false);
        return new FeaturesViewHolder(view);
    }




    @Override
    public int getItemCount() {
        // The row count is the list's size, so rows and entries match one to one.
        return features.size();
    }

    public class FeaturesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.features_benefits_text)
        public TextView featureText;
        @BindView(R.id.iv_feature)
        public ImageView featureImage;

        public FeaturesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
