/*
 * Shows rental car search results in a RecyclerView, one row per car, and turns a tap on a row's
 * book button into a price update call followed by a booking callback. Rows run in one of two
 * modes, chosen by the saved preferred option. Value 1 shows only a monthly package card; any
 * other value shows up to three distance package cards, whose selection is shared by all rows
 * through selectedOption. Binding writes the chosen package into each car model as its selected
 * model, and the click handlers later read it back from there, so a row's buttons act on whatever
 * its last bind stored. requestPriceUpdate is the only place that calls listener.onBookNow, and it
 * always logs an analytics event first.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.n;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.databinding.CabResultRowBinding;
import com.elnozo.cars.databinding.CabResultRowBindingImpl;
import com.elnozo.cars.interfaces.CabSelectionListener;
import com.elnozo.cars.interfaces.DialogCallback;
import com.elnozo.cars.model.priceUpdate.PriceUpdateRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.model.CarTabModel;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.network.AnalyticsTracker;
import com.elnozo.cars.network.ApiRestClient;
import com.elnozo.cars.network.ApiService;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.util.AppConstant;
import com.elnozo.cars.util.AppDialogUtil;
import com.elnozo.cars.util.AppStringUtils;
import com.elnozo.cars.util.CollectionUtils;
import com.elnozo.cars.util.DialogUtils;

import java.util.Calendar;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class NewCabListAdapter extends RecyclerView.Adapter<NewCabListAdapter.ViewHolder> {

    /**
     * Receives fare detail, enquiry and booking events; the fare detail and monthly click handlers
     * skip all work when it is null.
     */
    private final CabSelectionListener listener;
    Context context;
    private List<CarTabModel> cabModels;
    /**
     * A value of 1 selects the monthly card layout; it is read from the saved preference with 0 as
     * the default, and setPreferredOption can replace it.
     */
    private int preferredOption;
    /**
     * Passed into every BookingModelInfo built here; nothing in this class assigns it, so it stays
     * false.
     */
    private boolean subscribed;

    /**
     * Package chosen for all rows at once, not per row; it is set from the first car in
     * initSelectedOption and by taps on any row's package cards.
     */
    private AppConstant.PackageType selectedOption;
    /**
     * Extra km rate of the package last sent to booking; it is stored here and also passed on to
     * requestPriceUpdate.
     */
    int selectedRate = 0;

    public NewCabListAdapter(Context ctx, CabSelectionListener listener, List<CarTabModel> cabModels, long totalfare, Calendar fromCalendar, Calendar toCalendar) {
        this.cabModels = cabModels;
        this.listener = listener;
        this.preferredOption = AppPreferenceManager.getInt("USER_PREFERRED_OPTION", 0);
        this.context = ctx;
        // The default package is derived once here from the first car; updateCabList repeats this
        // for each new list.
        initSelectedOption();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through the data binding helper gives the holder the generated binding, and
        // ButterKnife then fills its individual view fields from the same root.
        CabResultRowBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.search_cab_result_row, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding a row is printed and swallowed, so a failing row is left
        // partly bound instead of crashing the list.
        try {
            CarTabModel carModel = cabModels.get(position);
            holder.binding.setCarTabModel(carModel);

            holder.cabNameText.setText(AppStringUtils.formatName(carModel.getCabItem().getBrandName()));

            // In monthly mode, only the monthly card is shown and its package becomes the selected
            // model; otherwise the three distance cards are shown and the shared selection is
            // applied.
            if (preferredOption == 1) {
                bindMonthlyCard(carModel, holder);
                setMonthlyClickListeners(carModel, holder, position);
            } else {
                bindCabDetails(carModel, holder);
                setCabClickListeners(carModel, holder, position);
                // This must run after bindCabDetails so that the highlight and the button text
                // reflect the package chosen for all rows.
                applySelectedOption(carModel, holder);
            }
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    private void bindCabDetails(CarTabModel carModel, ViewHolder holder) {
        // A package card is hidden when the car has no result for that distance; for example, a
        // car with only a 300 km result shows just the 300 km card.
        setVisibleIfNotNull(holder.layout120km, carModel.getCabResult120());
        setVisibleIfNotNull(holder.layout300km, carModel.getCabResult300());
        setVisibleIfNotNull(holder.layoutUnlimitedKm, carModel.getCabResultUnlimited());
        holder.layoutmonthly.setVisibility(View.GONE);

        loadBrandImage(carModel.getCabItem(), holder);
    }
    private void bindMonthlyCard(CarTabModel carModel, ViewHolder holder) {
        holder.layoutmonthly.setVisibility(View.VISIBLE);
        holder.layout120km.setVisibility(View.GONE);
        holder.layout300km.setVisibility(View.GONE);
        holder.layoutUnlimitedKm.setVisibility(View.GONE);

        // The card is made visible above and hidden again here when there is no monthly result,
        // returning before the selected model, button and image are set.
        if(carModel.getCabResultMonthly()==null) {
            holder.layoutmonthly.setVisibility(View.GONE);
            return;
        }
        holder.freeKmsTextmonthly.setText(carModel.getCabResultMonthly().getTotalFreeKm() + " Free kms");
        // Storing the monthly result as the selected model is what lets the monthly book and fare
        // detail handlers read it later.
        carModel.setSelectedModel(carModel.getCabResultMonthly());
        highlightMonthlyCard(holder);
        updateBookButton(carModel.getCabResultMonthly(), holder);

        loadBrandImage(carModel.getCabItem(), holder);
    }

    private void setCabClickListeners(CarTabModel model, ViewHolder holder, int position) {
        // Package taps ignore the tapped view: they change the selection for the whole list and
        // then rebind every row.
        holder.layout120km.setOnClickListener(v -> select120Km(v));
        holder.layout300km.setOnClickListener(v -> select300Km(v));
        holder.layoutUnlimitedKm.setOnClickListener(v -> selectUnlimitedKm(v));
        holder.fareDetailLayout.setOnClickListener(v -> onFareDetailClick(model, v));
        holder.bookBtn.setOnClickListener(v -> onBookClick(model, v));
    }
    /**
     * Monthly rows react only to the book button and fare details, because the three distance
     * cards are hidden in this mode.
     */
    private void setMonthlyClickListeners(CarTabModel model, ViewHolder holder, int position) {
        holder.bookBtn.setOnClickListener(v -> onMonthlyBookClick(model, v));
        holder.fareDetailLayout.setOnClickListener(v -> onMonthlyFareDetailClick(model, v));
    }
    private void select120Km(View view) {
        selectedOption = AppConstant.PackageType.P_120;
        // notifyDataSetChanged rebinds every row, and each rebind runs applySelectedOption. So
        // choosing 120 km on one car selects the 120 km package on every car, and cars without
        // that package get a null selected model.
        notifyDataSetChanged();
    }

    private void select300Km(View view) {
        selectedOption = AppConstant.PackageType.P_300;
        notifyDataSetChanged();

    }

    private void selectUnlimitedKm(View view) {
        selectedOption = AppConstant.PackageType.P_UNLTD;
        notifyDataSetChanged();
    }

    private void onFareDetailClick(CarTabModel model, View view) {
        if (listener != null) {
            SearchBookingModel m=model.getSelectedModel();
            // With no package selected, the tap returns without any feedback.
            if (m == null) {
                return;
            }
            // Math.toIntExact throws ArithmeticException if the free km value does not fit in an
            // int.
            int totalFreeKm = Math.toIntExact(m.getTotalFreeKm());
            BookingModelInfo info = new BookingModelInfo(subscribed, totalFreeKm, m.getExKMRate());
            listener.onFareDetails(m, info);
        }
    }

    private void onBookClick(CarTabModel model, View view) {
        SearchBookingModel selectedModel = model.getSelectedModel();

        if (selectedModel != null) {
            // A package with no available vehicles or a non-positive total charge is not booked.
            // The tap does nothing here, which matches the sold out text that getBookButtonText
            // shows for such a package.
            if (selectedModel.getTotalAvailableVehicle() <= 0 || selectedModel.getTotalExpCharge() <= 0) {
                return;
            }
            selectedRate = selectedModel.getExKMRate();
            PriceUpdateRequest priceUpdateRequest = new PriceUpdateRequest();
            // The price update request carries only the saved city key, which is 0 when none is
            // stored.
            priceUpdateRequest.setCityKey(AppPreferenceManager.getInt("SELECTED_USER_CITY", 0));
            requestPriceUpdate(priceUpdateRequest, selectedModel, selectedRate);

        } else {
            // Reached when this car's selected model is null, for example when the shared
            // selection names a package that this car lacks.
            AppDialogUtil.showAlertDialog(context.getString(R.string.alert), "Please select a package for this vehicle", context);
        }
    }

    private void onMonthlyBookClick(CarTabModel model, View view) {
        if (listener != null) {
            SearchBookingModel m=model.getSelectedModel();
            // Unlike onBookClick, a monthly package with no available vehicles leads to an enquiry
            // (third argument true) instead of a silent return, and a zero charge does not stop
            // the booking.
            if (m.getTotalAvailableVehicle() <= 0) {
                int totalFreeKm = Math.toIntExact(m.getTotalFreeKm());
                BookingModelInfo info = new BookingModelInfo(subscribed, totalFreeKm, m.getExKMRate());
                listener.onEnquire(m, info, true);
                return;
            }
            selectedRate = m.getExKMRate();
            PriceUpdateRequest priceUpdateRequest = new PriceUpdateRequest();
            priceUpdateRequest.setCityKey(AppPreferenceManager.getInt("SELECTED_USER_CITY", 0));

            requestPriceUpdate(priceUpdateRequest, m, selectedRate);
        }
    }

    private void onMonthlyFareDetailClick(CarTabModel model, View view) {
        if (listener != null) {
            SearchBookingModel m=model.getSelectedModel();
            int totalFreeKm = Math.toIntExact(m.getTotalFreeKm());
            BookingModelInfo info = new BookingModelInfo(subscribed, totalFreeKm, m.getExKMRate());
            listener.onFareDetails(m, info);
        }
    }

    /**
     * Sets this car's selected model from the shared selection. A car without that package gets
     * null, and updateBookButton then shows the default text in the dark style.
     */
    private void applySelectedOption(CarTabModel model, ViewHolder holder) {
        switch (selectedOption) {
            case P_120:
                model.setSelectedModel(model.getCabResult120());
                highlight120KmCard(holder);
                updateBookButton(model.getCabResult120(), holder);
                break;
            case P_300:
                model.setSelectedModel(model.getCabResult300());
                highlight300KmCard(holder);
                updateBookButton(model.getCabResult300(), holder);
                break;
            case P_UNLTD:
                model.setSelectedModel(model.getCabResultUnlimited());
                highlightUnlimitedCard(holder);
                updateBookButton(model.getCabResultUnlimited(), holder);
                break;
        }
    }
    /**
     * Picks the default package from the first car only, preferring 300, then 120, then unlimited;
     * for example, a first car with only 120 and unlimited results gives P_120. If the list is
     * empty or the first car already has a selected model, the previous value stays.
     */
    private void initSelectedOption() {
        if (!CollectionUtils.isEmpty(cabModels)) {
            CarTabModel firstModel = cabModels.get(0); // sample based on first item
            if (firstModel.getSelectedModel() == null) {
                if (firstModel.getCabResult300() != null) {
                    selectedOption = AppConstant.PackageType.P_300;
                } else if (firstModel.getCabResult120() != null) {
                    selectedOption = AppConstant.PackageType.P_120;
                } else if (firstModel.getCabResultUnlimited() != null) {
                    selectedOption = AppConstant.PackageType.P_UNLTD;
                }
            }
        }
    }

    /**
     * Each distance highlight method gives the chosen card the selected background and white text
     * and resets the other two cards to the unselected colours. This matters because a row is
     * rebound after every package tap, and the earlier highlight would otherwise remain.
     */
    private void highlight120KmCard(ViewHolder holder) {
        holder.layout120km.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_border_gradiant));
        holder.km120.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.totalFareValue.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.freeKmsText.setTextColor(ContextCompat.getColor(context, R.color.white));

        holder.layout300km.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.km300.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValue300.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsText300.setTextColor(ContextCompat.getColor(context, R.color.prag));

        holder.layoutUnlimitedKm.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.kmunlimited.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValueUnlimited.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsTextUnlimited.setTextColor(ContextCompat.getColor(context, R.color.prag));
    }

    private void highlight300KmCard(ViewHolder holder) {
        holder.layout300km.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_border_gradiant));
        holder.km300.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.totalFareValue300.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.freeKmsText300.setTextColor(ContextCompat.getColor(context, R.color.white));

        holder.layout120km.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.km120.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValue.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsText.setTextColor(ContextCompat.getColor(context, R.color.prag));

        holder.layoutUnlimitedKm.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.kmunlimited.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValueUnlimited.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsTextUnlimited.setTextColor(ContextCompat.getColor(context, R.color.prag));
    }
    /**
     * Only the monthly card is styled here, since the three distance cards are hidden in monthly
     * mode.
     */
    private void highlightMonthlyCard(ViewHolder holder) {
        holder.layoutmonthly.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_border_gradiant));
        holder.kmmonthly.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.totalFareValuemonthly.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.freeKmsTextmonthly.setTextColor(ContextCompat.getColor(context, R.color.white));
    }


    private void highlightUnlimitedCard(ViewHolder holder) {
        holder.layoutUnlimitedKm.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_border_gradiant));
        holder.kmunlimited.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.totalFareValueUnlimited.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.freeKmsTextUnlimited.setTextColor(ContextCompat.getColor(context, R.color.white));

        holder.layout120km.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.km120.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValue.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsText.setTextColor(ContextCompat.getColor(context, R.color.prag));

        holder.layout300km.setBackground(ContextCompat.getDrawable(context, R.drawable.notselected_border_gradiant));
        holder.km300.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        holder.totalFareValue300.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
        holder.freeKmsText300.setTextColor(ContextCompat.getColor(context, R.color.prag));
    }

    /**
     * Uses the light style for a package with no vehicles or a charge of exactly 0, and the dark
     * style otherwise. For example, 2 vehicles with a charge of 0 give the light button with sold
     * out text, or enquire now in monthly mode. With no package, the button shows subscribe or
     * book now in the dark style.
     */
    private void updateBookButton(SearchBookingModel model, ViewHolder holder) {
        if (model != null) {
            if (model.getTotalAvailableVehicle() <= 0 || model.getTotalExpCharge() == 0) {
                holder.bookBtn.setTextColor(context.getColor(R.color.blue_text_color));
                holder.bookBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_light_button_selecor));
                holder.bookBtn.setText(getBookButtonText(model));
            } else {
                holder.bookBtn.setText(getBookButtonText(model));
                holder.bookBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_dark_button_selecor));
                holder.bookBtn.setTextColor(context.getColor(R.color.white));
            }
        } else {
            holder.bookBtn.setText(preferredOption == 1 ? context.getString(R.string.subscribe) : context.getString(R.string.book_now));
            holder.bookBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_dark_button_selecor));
            holder.bookBtn.setTextColor(context.getColor(R.color.white));
        }
    }

    /**
     * A package counts as bookable only with at least one vehicle and a positive charge; otherwise
     * monthly mode offers an enquiry and the other mode shows sold out.
     */
    private String getBookButtonText(SearchBookingModel model) {
        if (model.getTotalAvailableVehicle() > 0 && model.getTotalExpCharge() > 0) {
            return preferredOption == 1 ? context.getString(R.string.subscribe) : context.getString(R.string.book_now);
        } else {
            return preferredOption == 1 ? context.getString(R.string.enquire_now) : context.getString(R.string.sold_out);
        }
    }

    /**
     * The image name is used directly as the load source. The progress bar shows while loading and
     * is hidden by both callbacks, which return false so that the image library still delivers the
     * result or failure to the image view itself.
     */
    private void loadBrandImage(SearchBookingModel item, ViewHolder holder) {
        if (item.getVehicleBrandImageName() != null && !TextUtils.isEmpty(item.getVehicleBrandImageName())) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.purple_color), android.graphics.PorterDuff.Mode.MULTIPLY);

            RequestOptions requestOptions = RequestOptions.A0()
                    .diskCacheStrategy(DiskCacheStrategy.a_4)
                    .u0(new n(50));
            Glide.with(context)
                    .load(item.getVehicleBrandImageName())
                    .N0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.a_4)
                    .apply(requestOptions)
                    .t0(false)
                    .i()
                    .into(holder.cabImage);
        } else {
            // Without an image name, the progress bar is hidden and the image view is left
            // untouched.
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    private void setVisibleIfNotNull(android.view.View v, Object model) {
        v.setVisibility(model == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Sends the book now analytics event with the package's brand, rate basis, luggage, seats,
     * fuel and transmission. Any exception is printed, so a tracking failure does not stop the
     * booking callback that follows it.
     */
    public void logBookNowEvent(SearchBookingModel m) {
        try {
            AnalyticsTracker tracker = new AnalyticsTracker(context);
            tracker.trackEvent("Book_Now", "Add to Cart", "Book Now",
                    "Email", "", "",
                    m.getBrandName(), m.getRateBasisDesc(),
                    "", "", "", "", "",
                    String.valueOf(m.getLuggageCapacity()),
                    String.valueOf(m.getSeatingCapacity()),
                    m.getFuelType(), "", m.getTransMissionType(), ""
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Booking goes ahead in every case except a response whose body has error 1. In that case a
     * dialog shows the server message, both of its buttons open the main screen, and onBookNow is
     * not called.
     */
    private void requestPriceUpdate(PriceUpdateRequest priceUpdateRequest, SearchBookingModel m, int selectedRate) {
        ApiService apiService = ApiRestClient.createService(ApiService.class, "https://www.rental-service.example/apis/");
        apiService.updatePrice(priceUpdateRequest).enqueue(new Callback<PriceUpdateResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<PriceUpdateResponse> call, @NonNull Response<PriceUpdateResponse> response) {

                // If the body or its error field is missing, the exception is printed and booking
                // goes on as if there were no error.
                try {
                    // An error flag in the body shows the message and leads back to the main screen
                    if (response.body().getError().equals(1)) {
                        DialogUtils.showDialog("Oops", response.body().getMessage(), "", "Ok", context, false, new DialogCallback() {
                            @Override
                            public void onPositiveClick() {
                                if (context != null) {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                            @Override
                            public void onNegativeClick() {
                                if (context != null) {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });

                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                logBookNowEvent(m);
                BookingModelInfo info = new BookingModelInfo(subscribed, m.getTotalFreeKm(), m.getExKMRate());
                listener.onBookNow(m, info);
            }
            @Override
            public void onFailure(@NonNull retrofit2.Call<PriceUpdateResponse> call, @NonNull Throwable t) {
                logBookNowEvent(m);
                // Without a response, the model's free km and rate are sent as they are.
                BookingModelInfo info = new BookingModelInfo(subscribed, m.getTotalFreeKm(), m.getExKMRate());
                listener.onBookNow(m, info);

            }
        });
    }
    public void setPreferredOption(final int preferredOption) {
        // Rows keep their old mode until they are next bound, since this setter does not rebind
        // anything.
        this.preferredOption = preferredOption;
    }

    @Override
    public int getItemCount() {
        // Reads the stored list reference directly, so the list given to the constructor or
        // updateCabList must not be null.
        return cabModels.size();
    }

    public void updateCabList(List<CarTabModel> newModels) {
        this.cabModels = newModels;
        // Recomputes the default package from the new first car, unless it already has a selected
        // model, before rebinding all rows.
        initSelectedOption();
        notifyDataSetChanged();
    }


    @Override
    public long getItemId (int position){
            // Ids are positions, so an id identifies a row only until the list changes.
            return position;
        }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position and a row's colours and listeners never carry over to
        // another car.
        return position;
    }


    /**
     * Holds both the generated data binding and ButterKnife fields for the same row views. The
     * binding receives the car model, while the adapter sets text, colours and listeners through
     * the fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.fareDetailText)
            TextView fareDetailLayout;
            @BindView(R.id.layout120km)
            LinearLayout layout120km;
            @BindView(R.id.layout300km)
            LinearLayout layout300km;
            @BindView(R.id.layoutUnlimitedKm)
            LinearLayout layoutUnlimitedKm;
            @BindView(R.id.bookBtn)
            TextView bookBtn;
            @BindView(R.id.baggageText)
            AppCompatTextView baggageText;
            @BindView(R.id.km300)
            AppCompatTextView km300;
            @BindView(R.id.km120)
            AppCompatTextView km120;
            @BindView(R.id.kmunlimited)
            AppCompatTextView kmunlimited;
            @BindView(R.id.totalFareValue)
            AppRobotoBoldTextView totalFareValue;
            @BindView(R.id.totalFareValue300)
            AppRobotoBoldTextView totalFareValue300;
            @BindView(R.id.totalFareValueUnlimited)
            AppRobotoBoldTextView totalFareValueUnlimited;
            @BindView(R.id.freeKmsText)
            AppCompatTextView freeKmsText;
            @BindView(R.id.freeKmsText300)
            AppCompatTextView freeKmsText300;
            @BindView(R.id.freeKmsTextUnlimited)
            AppCompatTextView freeKmsTextUnlimited;
            @BindView(R.id.freeKmsTextmonthly)
            AppCompatTextView freeKmsTextmonthly;
            @BindView(R.id.cabNameText)
            AppCompatTextView cabNameText;
            @BindView(R.id.layoutmonthly)
            LinearLayout layoutmonthly;
            @BindView(R.id.kmmonthly)
            AppCompatTextView kmmonthly;
            @BindView(R.id.totalFareValuemonthly)
            AppCompatTextView totalFareValuemonthly;
            @BindView(R.id.cabImage)
            ImageView cabImage;
            @BindView(R.id.progressBar)
            ProgressBar progressBar;
            CabResultRowBinding binding;

            ViewHolder(CabResultRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Binding runs after super so the fields are filled from the binding's own root; a
                // missing id throws here, while the holder is being created.
                ButterKnife.bind(this, binding.getRoot());
            }

    }
}
