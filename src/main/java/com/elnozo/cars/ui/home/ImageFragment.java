/*
 * Shows one city as a square image tile with an optional caption, and marks it as highlighted or
 * dimmed. newInstance packs the city and a scale into the arguments, onCreate reads them back, and
 * onCreateView inflates the layout, sizes the image to 140 dp and applies the look. A host can
 * later call updateSelectionState to rescale the root and switch the highlight, and getRootLayout
 * to reach the root view. The city must be present in the arguments, because both view methods
 * read it without a null check.
 */
package com.elnozo.cars.ui.home;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.MyLinearLayout;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.model.CityList;

public class ImageFragment extends Fragment {

    private CityList city;
    ImageView cityImage;
    ImageView selectCityImage;
    TextView cityText;
    MyLinearLayout rootLayout;
    /**
     * Scale applied to the root view; exactly 1 means the tile is shown full size and highlighted.
     */
    private float selectionScale;

    /**
     * The keys must match those read in onCreate, since the fragment rebuilds its state only from
     * this bundle.
     */
    public static ImageFragment newInstance(CityList city, int index, float selectedScale) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", city);
        args.putInt("param2", index);
        args.putFloat("param3", selectedScale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            city = getArguments().getParcelable("param1");
            selectionScale = getArguments().getFloat("param3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container there is nothing to attach to, so no view is made and the
        // fields stay null.
        if (container == null) {
            return null;
        }

        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 140 dp to pixels, rounding to nearest: density 2.0 gives 280.5, cast to 280;
        // density 2.625 gives 368.0, so 368.
        int pixels = (int) (140 * scale + 0.5f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixels, pixels);

        LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.fragment_image, container, false);
        cityText = (TextView) itemLayout.findViewById(R.id.cityText);

        // An empty or null description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(city.getCityDescription())) {
            cityText.setText(city.getCityDescription());
        }

        // Any failure while wiring the image views is logged, and the partly set-up layout is
        // still returned.
        try {


            cityImage = (ImageView) itemLayout.findViewById(R.id.cityImage);
            selectCityImage = (ImageView) itemLayout.findViewById(R.id.selectCityImage);


            cityImage.setLayoutParams(layoutParams);

            cityImage.setImageResource(city.getCityDrawableId());

            // The padding is in raw pixels, not scaled by density like the size above.
            cityImage.setPadding(15, 15, 15, 15);

            rootLayout = (MyLinearLayout) itemLayout.findViewById(R.id.root);

            updateSelectionState(city.isSelected(), selectionScale);

            // This block sets the final look from the scale alone, after the call above. Scale 1
            // gives full alpha and a visible check image. Any other value dims to 0.5 and hides
            // it, even when the city is selected.
            if (selectionScale == 1) {
                if (cityImage != null) {
                    cityImage.setImageResource(city.getCityDrawableId());
                    cityImage.setAlpha(1f);
                }
                if (selectCityImage != null) {
                    selectCityImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (cityImage != null) {
                    cityImage.setImageResource(city.getCityDrawableId());
                    cityImage.setAlpha(0.5f);
                }
                if (selectCityImage != null) {
                    selectCityImage.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            AppLogger.logError("Exception came at time of home city image fragment " + " Error is  " + e.getMessage());
            AppLogger.logException("Exception came at time of home city image fragment " + " Error is  ", e.getCause());
        }

        return itemLayout;
    }


    // Scales the root view and shows the city as highlighted when selected or fully scaled, dimmed otherwise
    public void updateSelectionState(boolean isSelected, float validateSelectionScale) {

        // Before onCreateView every view field is null, so a call then changes nothing.
        if (rootLayout != null) {
            rootLayout.setScaleBoth(validateSelectionScale);
        }

        // Highlight wins if either the flag is set or the scale is exactly 1; a float such as 0.99
        // counts as not full.
        if (isSelected || validateSelectionScale == 1) {
            if (cityImage != null) {
                cityImage.setImageResource(city.getCityDrawableId());
                cityImage.setAlpha(1f);
            }
            if (selectCityImage != null) {
                selectCityImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (cityImage != null) {
                cityImage.setImageResource(city.getCityDrawableId());
                cityImage.setAlpha(0.5f);
            }
            if (selectCityImage != null) {
                selectCityImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns null before the view exists, and in that case also shows a long toast and logs a
     * message.
     */
    public MyLinearLayout getRootLayout() {
        if (rootLayout == null) {
            Toast.makeText(getActivity(), "Root view is null", Toast.LENGTH_LONG).show();
            AppLogger.logInfo("dev", "Root view is null");
        }
        return rootLayout;
    }
}
