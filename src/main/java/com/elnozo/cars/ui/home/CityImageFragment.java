/*
 * Shows one city as a square tile with a description, an image and a selection marker, and dims
 * the image and hides the marker for tiles drawn at a reduced scale. newInstance packs the city,
 * its position and a starting scale into the arguments, and onCreate reads the city and scale back
 * before onCreateView builds the tile. The host can call updateSelectionState again later to
 * rescale the root layout and restyle the tile; it only touches views that onCreateView has
 * already found.
 */
package com.elnozo.cars.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.MyLinearLayout;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.util.AppLogger;

public class CityImageFragment extends Fragment {
    // Argument keys: the city, its position and its initial scale
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private ImageView cityImageView, selectCityImageView;
    private CityList city;
    private float scale;
    private MyLinearLayout rootLayout;


    /**
     * Arguments travel in a Bundle so the framework can recreate the fragment with the same
     * values; putParcelable requires the city to be Parcelable.
     */
    public static CityImageFragment newInstance(CityList city, int position, float scale) {
        CityImageFragment f = new CityImageFragment();
        Bundle b = new Bundle();
        b.putParcelable(ARG_PARAM1, city);
        b.putInt(ARG_PARAM2, position);
        b.putFloat(ARG_PARAM3, scale);
        f.setArguments(b);
        return f;
    }

    /**
     * Returns the layout found in onCreateView, or null before that; a null result is also
     * reported with a long toast and an info log.
     */
    public MyLinearLayout getRootLayout() {
        if (rootLayout == null) {
            Toast.makeText(getActivity(), "Root view is null", Toast.LENGTH_LONG).show();
            AppLogger.logInfo("devtag", "Root view is null");
        }
        return rootLayout;
    }

    /**
     * The tile is dimmed to half opacity with the marker gone only when it is not selected and
     * mScale differs from 1; every other case gives full opacity and a visible marker. For
     * example, unselected at 0.8 gives alpha 0.5, while unselected at 1 gives alpha 1.
     */
    public void updateSelectionState(boolean isSelected, float mScale) {
        // Update scale when selection state changes
        if (rootLayout != null) {
            rootLayout.setScaleBoth(mScale);
        }
        if (!isSelected && mScale != 1f) {
            if (cityImageView != null) {
                cityImageView.setImageResource(city.getCityDrawableId());
                cityImageView.setAlpha(0.5f);
            }
            if (selectCityImageView != null) {
                selectCityImageView.setVisibility(View.GONE);
            }
        } else {
            if (cityImageView != null) {
                cityImageView.setImageResource(city.getCityDrawableId());
                cityImageView.setAlpha(1f);
            }
            if (selectCityImageView != null) {
                selectCityImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            city = getArguments().getParcelable(ARG_PARAM1);
            scale = getArguments().getFloat(ARG_PARAM3);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container or a context no view is built, and the fragment has no UI.
        if (container == null || getContext() == null) {
            return null;
        }

        final float densityMultiplier = getContext().getResources().getDisplayMetrics().density;
        // Converts 140 dp to pixels, rounding to the nearest; at density 2.0 this is 280.5, cast
        // to 280 px. Width and height are equal, so the image is square.
        int height = (int) (140 * densityMultiplier + 0.5f);
        int width = (int) (140 * densityMultiplier + 0.5f);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_image, container, false);
        TextView textView = (TextView) layout.findViewById(R.id.cityText);
        if (!TextUtils.isEmpty(city.getCityDescription())) {
            textView.setText(city.getCityDescription());
        }

        try {
            cityImageView = (ImageView) layout.findViewById(R.id.cityImage);
            selectCityImageView = (ImageView) layout.findViewById(R.id.selectCityImage);
            cityImageView.setLayoutParams(lp);

            cityImageView.setImageResource(city.getCityDrawableId());
            // These padding values are raw pixels and are not scaled by density.
            cityImageView.setPadding(15, 15, 15, 15);
            rootLayout = layout.findViewById(R.id.root);

            updateSelectionState(city.isSelected(), scale);

            // After the selection call, the scale alone sets the final look: at scale 1 the tile
            // shows full opacity and the marker, otherwise it is dimmed, whatever the city's
            // selected flag says.
            if (scale == 1f) {
                if (cityImageView != null) {
                    cityImageView.setImageResource(city.getCityDrawableId());
                    cityImageView.setAlpha(1f);
                }
                if (selectCityImageView != null) {
                    selectCityImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (cityImageView != null) {
                    cityImageView.setImageResource(city.getCityDrawableId());
                    cityImageView.setAlpha(0.5f);
                }
                if (selectCityImageView != null) {
                    selectCityImageView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any failure while wiring the views is logged, and the partly set-up layout is still
            // returned.
            AppLogger.logError("Exception came at time of home city image fragment  Error is  " + e.getMessage());
            AppLogger.logException("Exception came at time of home city image fragment  Error is  ", e.getCause());
        }
        return layout;
    }
}
