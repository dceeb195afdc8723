/*
 * Lists additional activities as checkboxes and reports each tick or untick to CheckoutScreen as
 * an added or removed service. checkedKeys remembers the ticked activity keys so that reused rows
 * redraw with the right state. Each bind also hides the row whose key matches the user's preferred
 * option, as well as the row with the fixed key 11943.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.AdditionalActivity;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.CheckoutScreen;
import com.elnozo.cars.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccessoriesRecyclerViewAdapter extends RecyclerView.Adapter<AccessoriesRecyclerViewAdapter.ViewHolder> {

    private final List<AdditionalActivity> activities;
    private final CheckoutScreen checkoutScreen;
    /**
     * Activity keys currently ticked. This set is the only record of check state, since holders
     * are reused while scrolling; it is not updated when checkoutScreen is null.
     */
    private final Set<Integer> checkedKeys = new HashSet<>();

    public AccessoriesRecyclerViewAdapter(Context context, ArrayList<AdditionalActivity> additionalActivities, CheckoutScreen checkoutScreen) {

        this.activities = additionalActivities;
        this.checkoutScreen = checkoutScreen;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AdditionalActivity activity = activities.get(position);
        // A null activity or an empty description leaves the row unbound.
        if (activity == null || TextUtils.isEmpty(activity.getActivityDescription()))
            return;

        String activityDes = StringUtils.formatText(activity.getActivityDescription());
        // The match is case-sensitive, and the suffix is appended with no space before it.
        if (activityDes.contains("Luggage")) {
            holder.checkBox.setText(activityDes + "(Subject to availability)");
        } else holder.checkBox.setText(activityDes);

        // The listener is removed before the state is restored, so that setChecked on a reused
        // holder does not fire the previous row's listener and add or remove a service by mistake.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedKeys.contains(activity.getActivityKey()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkoutScreen != null) {
                    if (isChecked) {
                        checkedKeys.add(activity.getActivityKey());
                        checkoutScreen.addAdditionalService(activity.getActivityKey());
                    } else {
                        checkedKeys.remove(activity.getActivityKey());
                        checkoutScreen.removeAdditionalService(activity.getActivityKey());
                    }
                }
            }
        });

        Integer userPreferredKey;
        // A stored option of 0, which is also the default when none is set, hides key 11763; any
        // other value hides 11863.
        int i = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        if (i == 0)
            userPreferredKey = Integer.parseInt("11763");
        else
            userPreferredKey = Integer.parseInt("11863");

        // Visibility is reset to visible first, because a reused holder may have been hidden for
        // another activity.
        holder.checkBox.setVisibility(View.VISIBLE);
        if (userPreferredKey.equals(activity.getActivityKey())) {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (activity.getActivityKey().equals(Integer.parseInt("11943"))) {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accessories_checkbbox_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.accessories_checkbox)
        AppCompatCheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
