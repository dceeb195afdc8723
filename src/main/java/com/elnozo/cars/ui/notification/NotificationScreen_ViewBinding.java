/*
 * Binds the notification screen's RecyclerView and empty-state text view onto its fields, after
 * the base activity binding has bound its own. The one-argument constructor uses the window's
 * decor view as the root, so it must be created after the activity's content is in place. unbind
 * clears these two fields and then the base bindings.
 */
package com.elnozo.cars.ui.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class NotificationScreen_ViewBinding extends BaseActivity_ViewBinding {
    private NotificationScreen target;

    public NotificationScreen_ViewBinding(NotificationScreen target) {
        // Both required lookups throw if their ids are not yet in the window, so this runs after
        // inflateContent.
        this(target, target.getWindow().getDecorView());
    }

    public NotificationScreen_ViewBinding(NotificationScreen target, View source) {
        super(target, source);

        this.target = target;

        target.mNotificationRv = Utils.findRequiredViewAsType(source, R.id.notificationList, "field 'mNotificationRv'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        NotificationScreen target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotificationRv = null;
        target.mEmptyView = null;

        // Base fields are cleared after this class's own fields.
        super.unbind();
    }
}
