/*
 * Shows documents in a RecyclerView, one row per DocumentModel, and gives verified ones a distinct
 * background, label, colour and icon. A tap on the row container reports the row's current
 * position to the hosting context. The view control opens a dialog when the document has an image
 * URL and a snackbar when it does not.
 */
package com.elnozo.cars.ui.profile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.model.profile.DocumentModel;
import com.elnozo.cars.ui.profile.DocumentClickListener;
import com.elnozo.cars.util.AlertHelper;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder>{

    /**
     * Obtained by casting the context, so a context that does not implement DocumentClickListener
     * makes the constructor throw ClassCastException.
     */
    private final DocumentClickListener listener;
    /**
     * The caller's list itself is kept, so changes to it show up in getItemCount and binding once
     * the adapter is notified.
     */
    private final List<DocumentModel> documents;
    private final Context context;

    public DocumentAdapter(Context context, List<DocumentModel> items) {
        this.documents = items;
        this.context = context;
        // the hosting context is expected to handle document clicks
        listener=((DocumentClickListener)context);
    }



    /**
     * TextUtils.isEmpty treats null and "" alike, so either one gives the short snackbar on the
     * row instead of the dialog.
     */
    private void onViewDocClick(DocumentModel model, ViewHolder itemHolder, View view){
        if(!TextUtils.isEmpty(model.getImageUrl())){
            AlertHelper.showDocumentDialog(context, model);
        }else{
            Snackbar.make(itemHolder.itemView, context.getString(R.string.document_error) , Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showVerified(ViewHolder itemHolder){
        itemHolder.docContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.verified_background));
        itemHolder.verificationStatus.setText(context.getString(R.string.verified));
        itemHolder.verificationStatus.setTextColor(context.getResources().getColor(R.color.verified_color));
        itemHolder.verificationIcon.setImageResource(R.drawable.verified_new);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
       // A null entry skips all binding, so the row keeps the text, styling and listeners the
       // recycled holder last had.
       final DocumentModel model = documents.get(position);
        if(model!=null) {
            viewHolder.documentName.setText(model.getFileName());
            if(documents.get(position).isVerified()){
                showVerified(viewHolder);
            }else{
                // Holders are recycled, so a non-verified item must restore all four visuals that
                // showVerified overwrites, using the holder's inflated defaults.
                viewHolder.docContainer.setBackground(viewHolder.defaultBackground);
                viewHolder.verificationStatus.setText(viewHolder.defaultStatus);
                viewHolder.verificationStatus.setTextColor(viewHolder.defaultStatusColor);
                viewHolder.verificationIcon.setImageDrawable(viewHolder.defaultIcon);
            }
            viewHolder.docContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        // The position is read at click time, so it reflects later moves; it can
                        // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                        listener.onDocumentClick(viewHolder.getAdapterPosition());
                    }
                }
            });
            viewHolder.viewDoc.setOnClickListener((view)->{
                onViewDocClick(model, viewHolder, view);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.document_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * The default* fields hold the row's look as inflated from document_list_item, before any
     * binding changes it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doc_name)
        AppCompatTextView documentName;
        @BindView(R.id.view_doc)
        AppCompatTextView viewDoc;
        @BindView(R.id.doc_container)
        ConstraintLayout docContainer;
        @BindView(R.id.verification_status)
        AppCompatTextView verificationStatus;
        @BindView(R.id.verification_icon)
        ImageView verificationIcon;
        Drawable defaultBackground;
        CharSequence defaultStatus;
        ColorStateList defaultStatusColor;
        Drawable defaultIcon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These reads need ButterKnife.bind to have filled the views first, so they must stay
            // after it.
            defaultBackground = docContainer.getBackground();
            defaultStatus = verificationStatus.getText();
            defaultStatusColor = verificationStatus.getTextColors();
            defaultIcon = verificationIcon.getDrawable();

        }
    }
}
