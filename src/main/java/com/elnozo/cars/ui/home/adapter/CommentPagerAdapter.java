/*
 * Shows user comments as cards in a RecyclerView, one card per list entry, and highlights the card
 * at one selected position. Binding fills in the address, name and comment text, shrinks the
 * comment's font as the text gets longer, and loads the user's image through Glide.
 * setSelectedPosition and onBindViewHolder share the selected index. Changing it rebinds every
 * row, so the card at that index is drawn raised and all others are drawn flat with a background.
 */
package com.elnozo.cars.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnozo.cars.R;
import com.elnozo.cars.model.home.response.UserCommentList;

import java.util.List;

public class CommentPagerAdapter extends RecyclerView.Adapter<CommentPagerAdapter.MyViewHolder> {
    private final Context context;
    private final List<UserCommentList> comments;
    /**
     * Index of the highlighted card. It starts at 0, so the first comment is highlighted until
     * setSelectedPosition is called. It is not checked against the list size.
     */
    private int selectedPosition;

    public CommentPagerAdapter(Context context, List<UserCommentList> comments) {
        this.context = context;
        this.comments = comments;
        selectedPosition = 0;
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the old and the new selected row must redraw.
        // Updating only the new row would leave the old card still raised.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (comments != null && comments.size() > 0) {
            UserCommentList userCommentList = comments.get(position);
            holder.address.setText(userCommentList.getAddress());
            String content = userCommentList.getContent();
            if (content != null) {
                holder.userComment.setText(content);
                // Font size steps down by length. 1 to 140 characters gives 12sp, 141 to 220 gives
                // 11sp, and anything else, including an empty string, gives 10sp. For example, a
                // 180-character comment shows at 11sp and a 300-character one at 10sp. A null
                // content sets neither text nor size here.
                if (content.length() > 0 && content.length() <= 140) {
                    holder.userComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (content.length() > 140 && content.length() <= 220) {
                    holder.userComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else {
                    holder.userComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
            }
            holder.userName.setText(userCommentList.getName());
            // Both listener methods return false, which lets Glide go on with its normal handling,
            // so the image is placed into userImage. Because into replaces any earlier request on
            // that view, a recycled holder shows this row's picture. The result is cached on disk
            // but kept out of Glide's memory cache.
            Glide.with(context).load(userCommentList.getImages()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.userImage);
        }
        // This runs outside the data check, so every bound row gets both its background and its
        // elevation set. That overrides whatever style a recycled holder showed before.
        if (position == selectedPosition) {
            holder.clCommentDetails.setBackground(null);
            holder.cardCommentDetails.setCardElevation(10f);
        } else {
            holder.clCommentDetails.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.comment_card_bg));
            holder.cardCommentDetails.setCardElevation(0f);

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment)
        ImageView userImage;
        @BindView(R.id.tv_comment_name)
        TextView userName;
        @BindView(R.id.tv_comment)
        TextView userComment;
        @BindView(R.id.tv_comment_address)
        TextView address;
        @BindView(R.id.cl_comment_details)
        ConstraintLayout clCommentDetails;

        @BindView(R.id.card_comment_details)
        CardView cardCommentDetails;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
