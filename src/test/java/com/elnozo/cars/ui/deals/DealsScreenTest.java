/*
 * Checks that the deals screen fills its main and partner pagers from the backend. It also checks
 * that a long press on a deal image copies that deal's coupon code to the clipboard. After
 * AppRun.server() and the start, it waits until the main pager has an adapter and a page, then
 * reads the counts, the expiry layout's visibility and the clipboard.
 */
package com.elnozo.cars.ui.deals;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealsScreenTest {

    @Test
    public void theServersDealsAreSplitAndALongPressCopiesTheCoupon() throws Exception {
        AppRun.server();
        DealsScreen deals = AppRun.start(DealsScreen.class, null);
        ViewPager main = deals.findViewById(R.id.dealsViewPager);
        ViewPager partners = deals.findViewById(R.id.partnerDealsViewPager);
        AppRun.waitFor(() -> main.getAdapter() != null && main.getChildCount() > 0);
        assertEquals(1, main.getAdapter().getCount());
        assertEquals(1, partners.getAdapter().getCount());
        assertEquals(View.GONE, deals.findViewById(R.id.expiryDealsLayout).getVisibility());
        main.getChildAt(0).findViewById(R.id.dealsImage).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) deals.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the copied code; a long press that copied nothing would
        // leave getPrimaryClip null and fail here.
        assertEquals("WEEKEND10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
