/*
 * Shows a list of FAQData entries as collapsible question-and-answer rows. The expanded state
 * lives in each FAQData object, not in the view holder, so it survives row recycling. A tap flips
 * that flag, and notifyItemChanged makes onBindViewHolder redraw the row from the new value.
 */
package com.elnozo.cars.ui.settings.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.model.settings.FAQData;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    private Context context;
    private List<FAQData> faqs;

    public FaqAdapter(Context context, List<FAQData> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        if (faqs != null) {
            // The description is parsed as HTML in compact mode, so any markup in it is rendered
            // rather than shown as text.
            holder.description.setText(Html.fromHtml(faqs.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
            holder.title.setText(faqs.get(position).getTitle());
            boolean isExpanded = faqs.get(position).isExpanded();
            // An expanded row shows the answer, an up arrow and a 12sp title in the prag colour; a
            // collapsed row hides the answer and shows a down arrow and a 14sp title in
            // blue_text_color.
            holder.description.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            holder.arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            holder.title.setTextSize(isExpanded ? 12f : 14f);
            holder.title.setTextColor(isExpanded ? context.getResources().getColor(R.color.prag) : context.getResources().getColor(R.color.blue_text_color));
        }
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.faq_list_item, parent, false);
        return new FaqViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private ImageView arrow;

        public FaqViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_text);
            description = itemView.findViewById(R.id.inner_text);
            arrow = itemView.findViewById(R.id.arrow);
            itemView.setOnClickListener(v -> toggleExpanded(v));
        }

        private void toggleExpanded(View view) {
            // Reads the position at tap time, so the toggle affects the entry this row currently
            // shows, even after the holder has been recycled.
            FAQData faqData = faqs.get(getAdapterPosition());
            faqData.setExpanded(!faqData.isExpanded());
            notifyItemChanged(getAdapterPosition());
        }
    }
}
