/*
 * Binds ProfileFragment's three @BindView fields in the ButterKnife pattern. The constructor runs
 * the base binding first, then looks up each id in source and casts it, failing if a view is
 * missing. unbind nulls these fields before calling the base unbind.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ProfileFragment target5;

    public ProfileFragment_ViewBinding(ProfileFragment target5, View source) {
        super(target5, source);

        this.target5 = target5;
        target5.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name,"field 'profile_name'", TextView.class);
        target5.profile_city = Utils.findRequiredViewAsType(source, R.id.profile_city,"field 'profile_city'", TextView.class);
        target5.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_view, "field 'recyclerView'", RecyclerView.class);

    }

    /**
     * A second call throws, because target5 is set to null on the first call.
     */
    @Override
    public void unbind() {
        ProfileFragment target5 = this.target5;
        if (target5 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target5 = null;
            target5.profile_name = null;
            target5.profile_city = null;
            target5.recyclerView = null;
            super.unbind();
        }
    }
}
