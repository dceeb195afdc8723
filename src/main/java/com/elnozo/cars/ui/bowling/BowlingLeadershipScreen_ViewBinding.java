/*
 * Butter Knife binding that finds the activity's tab layout, view pager and refresh icon in a root
 * view and assigns them to its fields. It routes refresh-icon clicks to onViewClicked through a
 * debouncing listener. It keeps the target and the icon view so that unbind can clear the activity
 * fields and detach the listener before the base binding cleans up. unbind may run only once.
 */
package com.elnozo.cars.ui.bowling;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

/**
 * Provides easy access to view fields of a {@link BowlingLeadershipScreen}.
 */
public class BowlingLeadershipScreen_ViewBinding extends BaseActivity_ViewBinding {
    private BowlingLeadershipScreen target;
    private View refreshIconView;

    /**
     * @param target Activity to bind views for.
     * @see #BowlingLeadershipScreen_ViewBinding(BowlingLeadershipScreen, View)
     */
    public BowlingLeadershipScreen_ViewBinding(BowlingLeadershipScreen target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target Activity to bind views for.
     * @param view   Root view of the hierarchy.
     */
    public BowlingLeadershipScreen_ViewBinding(final BowlingLeadershipScreen target, View view) {
        super(target, view);

        this.target = target;

        View view1;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The icon is fetched once as a plain View so the same reference can receive the click
        // listener and be kept for unbind. It is then cast for the field.
        view1 = Utils.findRequiredView(view, R.id.refreshIcon, "field 'refreshIcon' and method 'onViewClicked'");
        target.refreshIcon = Utils.castView(view1, R.id.refreshIcon, "field 'refreshIcon'", ImageView.class);
        refreshIconView = view1;
        // The debouncing listener filters rapid repeat clicks before doClick. This is separate
        // from the activity's own one-second check.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BowlingLeadershipScreen target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.refreshIcon = null;

        refreshIconView.setOnClickListener(null);
        refreshIconView = null;

        // The base binding is released last, after this class has dropped its own references.
        super.unbind();
    }
}
