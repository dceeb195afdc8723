/*
 * Feeds a RecyclerView of car search results, where each row offers up to three packages (the 120,
 * 300 and unlimited results of the row model), or a single monthly tile when bookingType is 1. One
 * package code shared by all rows, selectedPackage, decides which tile is highlighted and which
 * model fare-detail and book taps use; tile taps change it and rebind every row. updateFilter
 * stores filter state and runs the Filter, which reorders displayedList and reports the first
 * row's package to the listener. A book tap goes to the listener directly or after a price-update
 * call.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.callbacks.BookingListener;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.databinding.CarDetailBinding;
import com.elnozo.cars.databinding.SearchBookingFilterBinding;
import com.elnozo.cars.model.priceUpdate.PriceUpdateRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.response.SearchBookingFilterredModel;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CabListAdapter extends RecyclerView.Adapter<CabListAdapter.ViewHolder> implements Filterable {
    /**
     * The hosting context, cast in the constructor; it receives the booking, fare-detail and
     * message callbacks.
     */
    private final BookingListener listener;
    /**
     * Unfiltered rows. performFiltering restores displayedList to this list on an empty constraint
     * or a reset. It is the same list object that was passed to the constructor.
     */
    private final List<SearchBookingFilterredModel> originalList;
    /**
     * Rows currently shown. It starts as the same list as originalList and is replaced by each
     * filter pass.
     */
    private List<SearchBookingFilterredModel> displayedList;
    /**
     * Sort choice from updateFilter: null, 0 or below leaves the order as is, 1 sorts ascending,
     * and any other positive value sorts descending.
     */
    private Integer sortPosition;
    /**
     * kmsRestricted is copied onto each model the user selects and into every BookingModelInfo.
     * resetFilter makes a filter pass fall back to originalList.
     */
    private boolean kmsRestricted, resetFilter;
    /**
     * Brand that applyFilter moves to the front; when it is null, the brand step is skipped.
     */
    String brandName = "";
    /**
     * Model most recently chosen by a bind, tile tap or book tap. It is shared by all rows, so it
     * reflects whichever row set it last.
     */
    SearchBookingModel selectedModel=null;
    /**
     * Extra-km rate from the last tile tap or priced booking. onBookClick passes it on for
     * sold-out subscriptions, and it is 0 until one of those paths sets it.
     */
    int selectedExKmRate=0;
    Context context;


    /**
     * Package code shared by every row: FF picks the 120 result, MP the 300 result and DR the
     * unlimited result. It starts at MP.
     */
    String selectedPackage="MP";
    /**
     * Package code from updateFilter; applyFilter uses it to judge which rows are bookable.
     */
    private String searchText;
    /**
     * 0 for package booking and 1 for subscription. It is set through setBookingType, which does
     * not rebind rows.
     */
    private int bookingType;

    /**
     * The context must implement BookingListener, or the cast throws ClassCastException. The id
     * and calendar arguments are not stored.
     */
    public CabListAdapter(Context context, List<SearchBookingFilterredModel> values, long mDerivedId, Calendar pickupCal, Calendar dropoffCal) {
        this.displayedList = values;
        this.originalList = values;
        this.listener = (BookingListener) context;
        this.context = context;

        // Serialises the whole result list to JSON for the log on every construction.
        Log.e("cablist"," is called "+new Gson().toJson(originalList));

    }

    /**
     * Calls the price-update service before a booking goes ahead. The call is asynchronous, so the
     * listener is reported from a callback and never from this method directly.
     */
    private  void requestPriceUpdate(PriceUpdateRequest priceUpdateRequest,SearchBookingModel data,int exkmrateselected){
        CarsApiService apiService =
                RetrofitClient.createService(CarsApiService.class, "https://www.service.example/apis/");

        // enqueue sends the request off the main thread, and Retrofit on Android delivers
        // onResponse or onFailure on the main thread, where the dialog and listener calls run.
        apiService.isUpdatingPrice(priceUpdateRequest)
                .enqueue(new Callback<PriceUpdateResponse>() {
                    @Override
                    public void onResponse(Call<PriceUpdateResponse> call, Response<PriceUpdateResponse> response) {
                     try{
                         // An error value of 1 stops the booking: the dialog is shown and the
                         // method returns before the listener is called. A null body or null error
                         // throws here; that exception is caught and the booking continues as if
                         // no error was reported.
                         if(response.body().getError().equals(1)){
                             DialogHelper.showActionDialog("Oops", response.body().getMessage(), "",
                                     "Ok", context,false, new ConfirmationListener() {
                                         @Override
                                         public void onConfirm() {
                                             if(context!=null){
                                                 Intent planIntent = new Intent(context, MainActivity.class);
                                                 context.startActivity(planIntent);
                                             }
                                         }

                                         @Override
                                         public void onCancel() {

                                             if(context!=null){
                                                 Intent planIntent = new Intent(context, MainActivity.class);
                                                 context.startActivity(planIntent);
                                             }
                                         }
                                     });
                             return;
                         }
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                        // Logs the add-to-cart analytics event before handing the booking to the
                        // listener.
                        sendCartEmail(data);
                        // Free km and extra-km rate come from the model itself, not from the tile
                        // rate stored in this adapter.
                        BookingModelInfo bookingModelInfo = new BookingModelInfo(
                                kmsRestricted,
                                data.getTotalFreeKm(), data.getExKMRate());

                        Log.e("bookingInfoClick","click 2a");

                        // Ciaz subscription rate bases get a fixed free-km allowance
                        if(bookingType==1 && AppConstants.getSelectedCity().getCiazSubsAvalible()==true){
                            if(data.getRateBasis().toLowerCase().contains("cza") || data.getRateBasis().toLowerCase().contains("czb") || data.getRateBasis().toLowerCase().contains("czc")){
                                // Only the BookingModelInfo changes here. The model keeps its own
                                // free-km value, unless a tile tap already overrode it.
                                bookingModelInfo.setTotalFreeKms(3600);
                            }
                        }

                        listener.onBookingUpdated(data, bookingModelInfo);
                    }

                    @Override
                    public void onFailure(Call<PriceUpdateResponse> call, Throwable t) {
                        sendCartEmail(data);
                        BookingModelInfo bookingModelInfo = new BookingModelInfo(
                                kmsRestricted,
                                data.getTotalFreeKm(), data.getExKMRate());
                        listener.onBookingUpdated(data, bookingModelInfo);
                    }
                });
    }


    /**
     * Shows fare details for the shared selected package, resolved in this row. If this row lacks
     * that package, a toast asks the user to pick a package and nothing is sent.
     */
    private void onFareDetailClick(int position,View v) {
        if (listener != null) {

            int freeKms=0;
            // If selectedPackage matches none of the three codes, no branch runs: selectedModel
            // keeps its earlier value and freeKms stays 0.
            if(selectedPackage.equalsIgnoreCase("FF")){
                if(displayedList.get(position).getCar_result_120()==null){
                    Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                    return;
                }
                selectedModel=displayedList.get(position).getCar_result_120();
                // toIntExact throws ArithmeticException when the free-km count does not fit in an
                // int.
                freeKms=Math.toIntExact(displayedList.get(position).getCar_result_120().getTotalFreeKm());
            }else if(selectedPackage.equalsIgnoreCase("MP")){
                if(displayedList.get(position).getCar_result_300()==null){
                    Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                    return;
                }
                selectedModel=displayedList.get(position).getCar_result_300();
                freeKms=Math.toIntExact(displayedList.get(position).getCar_result_300().getTotalFreeKm());

            }else if(selectedPackage.equalsIgnoreCase("DR")){
                if(displayedList.get(position).getCar_result_unlimited()==null){
                    Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                    return;
                }
                selectedModel=displayedList.get(position).getCar_result_unlimited();
                freeKms=Math.toIntExact(displayedList.get(position).getCar_result_unlimited().getTotalFreeKm());
            }
            BookingModelInfo bookingModelInfo = new BookingModelInfo(
                    kmsRestricted,
                    freeKms,selectedModel.getExKMRate());
            // Fare details are reported through onBookingCancelled, with the resolved model, its
            // free km and its rate.
            listener.onBookingCancelled(selectedModel, bookingModelInfo);

        }

    }
    /**
     * Selects this row's 120 tile. The package code changes only outside subscription mode; in
     * subscription mode the monthly tile also uses the 120 result.
     */
    private void onCar120Click(int position, ViewHolder colorViewHolder, View v) {
        if(bookingType==0)
        selectedPackage="FF";
        selectedModel=displayedList.get(position).getCar_result_120();
        // A row without a 120 result leaves selectedModel null. In package mode, selectedPackage
        // has then already been set to FF, without a rebind.
        if (selectedModel != null) {

            // The chosen model is changed in place, so these settings stay on the shared row
            // object through later binds and bookings.
            selectedModel.setKmsRestricated(kmsRestricted);
            if(bookingType==1 && AppConstants.getSelectedCity().getCiazSubsAvalible()==true){
                if(selectedModel.getRateBasis().toLowerCase().contains("cza") || selectedModel.getRateBasis().toLowerCase().contains("czb") || selectedModel.getRateBasis().toLowerCase().contains("czc")){
                    selectedModel.setTotalFreeKm(3600);
                }
            }
            selectedModel.setBookingType(bookingType);
            selectedExKmRate=selectedModel.getExKMRate();
            // The book button is styled for the tapped row at once. notifyDataSetChanged then
            // rebinds every row, so all highlights follow the new shared package.
            bindBookButton(selectedModel,colorViewHolder);
            notifyDataSetChanged();
        }
    }

    /**
     * Handles the monthly tile, which books the row's 120 result. In package mode it sets FF and
     * requests a rebind before the model is chosen; in subscription mode there is no rebind, and
     * only this row's button is restyled.
     */
    private void onMonthlyClick(int position, ViewHolder colorViewHolder, View v) {
        if(bookingType==0) {
            selectedPackage = "FF";
            notifyDataSetChanged();
        }
        selectedModel=displayedList.get(position).getCar_result_120();
        if (selectedModel != null) {
            selectedModel.setKmsRestricated(kmsRestricted);
            if(bookingType==1 && AppConstants.getSelectedCity().getCiazSubsAvalible()==true){
                if(selectedModel.getRateBasis().toLowerCase().contains("cza") || selectedModel.getRateBasis().toLowerCase().contains("czb") || selectedModel.getRateBasis().toLowerCase().contains("czc")){
                    selectedModel.setTotalFreeKm(3600);
                }
            }
            selectedModel.setBookingType(bookingType);
            selectedExKmRate=selectedModel.getExKMRate();
            bindBookButton(selectedModel,colorViewHolder);
        }
    }

    /**
     * Selects the 300 tile. Unlike the 120 tap, MP is set in every booking mode, even when this
     * row has no 300 result.
     */
    private void onCar300Click(int position, ViewHolder colorViewHolder, View v) {
        selectedPackage="MP";
        selectedModel=displayedList.get(position).getCar_result_300();
        if (selectedModel != null) {
            selectedModel.setKmsRestricated(kmsRestricted);
            if(bookingType==1 && AppConstants.getSelectedCity().getCiazSubsAvalible()==true){
                if(selectedModel.getRateBasis().toLowerCase().contains("cza") || selectedModel.getRateBasis().toLowerCase().contains("czb") || selectedModel.getRateBasis().toLowerCase().contains("czc")){
                    selectedModel.setTotalFreeKm(3600);
                }
            }
            selectedModel.setBookingType(bookingType);
            selectedExKmRate=selectedModel.getExKMRate();
            bindBookButton(selectedModel,colorViewHolder);
            notifyDataSetChanged();
        }
    }
    /**
     * Selects the unlimited tile. DR is set in every booking mode, and a row without an unlimited
     * result leaves selectedModel null.
     */
    private void onUnlimitedClick(int position, ViewHolder colorViewHolder, View v) {
        selectedPackage="DR";
        selectedModel=displayedList.get(position).getCar_result_unlimited();
        if (selectedModel != null) {
            selectedModel.setKmsRestricated(kmsRestricted);
            if(bookingType==1 && AppConstants.getSelectedCity().getCiazSubsAvalible()==true){
                if(selectedModel.getRateBasis().toLowerCase().contains("cza") || selectedModel.getRateBasis().toLowerCase().contains("czb") || selectedModel.getRateBasis().toLowerCase().contains("czc")){
                    selectedModel.setTotalFreeKm(3600);
                }
            }
            selectedModel.setBookingType(bookingType);
            selectedExKmRate=selectedModel.getExKMRate();
            bindBookButton(selectedModel,colorViewHolder);
            notifyDataSetChanged();
        }
    }
    /**
     * Books the shared selected package, resolved in this row. When the row lacks that package, it
     * shows the same toast and returns, as the fare-detail path does.
     */
    private void onBookClick(int position,View v) {
        int freeKms=0;
        if(selectedPackage.equalsIgnoreCase("FF")){
            if(displayedList.get(position).getCar_result_120()==null){
                Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                return;
            }
            selectedModel=displayedList.get(position).getCar_result_120();
            freeKms=Math.toIntExact(displayedList.get(position).getCar_result_120().getTotalFreeKm());
        }else if(selectedPackage.equalsIgnoreCase("MP")){
            if(displayedList.get(position).getCar_result_300()==null){
                Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                return;
            }
            selectedModel=displayedList.get(position).getCar_result_300();
            freeKms=Math.toIntExact(displayedList.get(position).getCar_result_300().getTotalFreeKm());

        }else if(selectedPackage.equalsIgnoreCase("DR")){
            if(displayedList.get(position).getCar_result_unlimited()==null){
                Toast.makeText(context,"Select Package",Toast.LENGTH_SHORT).show(); ;
                return;
            }
            selectedModel=displayedList.get(position).getCar_result_unlimited();
            freeKms=Math.toIntExact(displayedList.get(position).getCar_result_unlimited().getTotalFreeKm());
        }

        if (listener != null) {
            Log.e("bookingclicked",selectedModel.getTotalExpCharge()+" - "+selectedModel.getTotalAvailableVehicle()+" - "+selectedModel.getIsSubscription());
            // 0 vehicles on a subscription model goes straight to onBookingSelected with the last
            // stored extra-km rate. Vehicles above 0 with a positive charge go through the price
            // check. For example, 3 vehicles with a charge of 2500 reach requestPriceUpdate, while
            // 0 vehicles without subscription, or a charge of 0, does nothing.
            if(selectedModel.getTotalAvailableVehicle()<=0&&selectedModel.getIsSubscription()){
                Log.e("stockequiery","yes");
                BookingModelInfo bookingModelInfo = new BookingModelInfo(
                        kmsRestricted,
                        freeKms,selectedExKmRate);
                listener.onBookingSelected(selectedModel, bookingModelInfo,selectedModel.getIsSubscription());
            }else if (selectedModel.getTotalAvailableVehicle()>0&&selectedModel.getTotalExpCharge()>0) {
                // Refreshes the stored rate from this model before the request, since
                // selectedExKmRate may still hold another row's tile value.
                selectedExKmRate=selectedModel.getExKMRate();
                PriceUpdateRequest priceUpdateRequest=new PriceUpdateRequest();
                // The city key comes from preferences and is 0 when none is stored; no other
                // request field is set here.
                priceUpdateRequest.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
                requestPriceUpdate(priceUpdateRequest,selectedModel,selectedExKmRate);


            }
        }
    }

    /**
     * Styles the book button from availability and charge. Vehicles above 0 with a non-zero charge
     * get the dark style; anything else gets the light style. In the light style the label is
     * Enquire Now when bookingType is 1 and Sold Out otherwise. data must not be null.
     */
    private void bindBookButton(SearchBookingModel data,ViewHolder colorViewHolder) {
        if (data.getTotalAvailableVehicle()>0&&data.getTotalExpCharge()!=0) {
            if(bookingType==1) {
                colorViewHolder.bookBtn.setText("Subscribe");
            }else {
                colorViewHolder.bookBtn.setText("Book Now");
            }
            colorViewHolder.bookBtn.setBackground(context.getDrawable(R.drawable.rounded_dark_button_selecor));
            colorViewHolder.bookBtn.setTextColor(context.getColor(R.color.white));
        } else {
            colorViewHolder.bookBtn.setTextColor(context.getColor(R.color.blue_text_color));
            colorViewHolder.bookBtn.setBackground(context.getDrawable(R.drawable.rounded_light_button_selecor));
            if(bookingType==1) {
                colorViewHolder.bookBtn.setText("Enquire Now");
            }else {
                colorViewHolder.bookBtn.setText("Sold Out");
            }
        }
    }
    /**
     * Colors one package tile as selected (selected border and white texts) or unselected (plain
     * border, grey label, blue fare and a separate free-km color). The 300, unlimited and monthly
     * helpers do the same for their own views.
     */
    private void set120kmSelected(Boolean isSelected,ViewHolder colorViewHolder){
        if(isSelected){
            colorViewHolder.layout120km.setBackground(context.getDrawable(R.drawable.selected_border_gradiant));
            colorViewHolder.km120.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.totalFareValue.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.freeKmsText.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            colorViewHolder.layout120km.setBackground(context.getDrawable(R.drawable.notselected_border_gradiant));
            colorViewHolder.km120.setTextColor(context.getResources().getColor(R.color.light_grey));
            colorViewHolder.totalFareValue.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            colorViewHolder.freeKmsText.setTextColor(context.getResources().getColor(R.color.prag));


        }
    }
    private void set300kmSelected(Boolean isSelected,ViewHolder colorViewHolder){
        if(isSelected){
            colorViewHolder.layout300km.setBackground(context.getDrawable(R.drawable.selected_border_gradiant));
            colorViewHolder.km300.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.totalFareValue300.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.freeKmsText300.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            colorViewHolder.layout300km.setBackground(context.getDrawable(R.drawable.notselected_border_gradiant));
            colorViewHolder.km300.setTextColor(context.getResources().getColor(R.color.light_grey));
            colorViewHolder.totalFareValue300.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            colorViewHolder.freeKmsText300.setTextColor(context.getResources().getColor(R.color.prag));


        }
    }
    private void setUnlimitedSelected(Boolean isSelected,ViewHolder colorViewHolder){
        if(isSelected){
            colorViewHolder.layoutUnlimitedKm.setBackground(context.getDrawable(R.drawable.selected_border_gradiant));
            colorViewHolder.kmunlimited.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.totalFareValueUnlimited.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.freeKmsTextUnlimited.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            colorViewHolder.layoutUnlimitedKm.setBackground(context.getDrawable(R.drawable.notselected_border_gradiant));
            colorViewHolder.kmunlimited.setTextColor(context.getResources().getColor(R.color.light_grey));
            colorViewHolder.totalFareValueUnlimited.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            colorViewHolder.freeKmsTextUnlimited.setTextColor(context.getResources().getColor(R.color.prag));


        }
    }

    /**
     * Called only with true in this adapter, from the subscription branch of onBindViewHolder.
     */
    private void setMonthlySelected(Boolean isSelected,ViewHolder colorViewHolder){
        if(isSelected){
            colorViewHolder.layoutmonthly.setBackground(context.getDrawable(R.drawable.selected_border_gradiant));
            colorViewHolder.kmmonthly.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.totalFareValuemonthly.setTextColor(context.getResources().getColor(R.color.white));
            colorViewHolder.freeKmsTextmonthly.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            colorViewHolder.layoutmonthly.setBackground(context.getDrawable(R.drawable.notselected_border_gradiant));
            colorViewHolder.kmmonthly.setTextColor(context.getResources().getColor(R.color.light_grey));
            colorViewHolder.totalFareValuemonthly.setTextColor(context.getResources().getColor(R.color.blue_text_color));
            colorViewHolder.freeKmsTextmonthly.setTextColor(context.getResources().getColor(R.color.prag));


        }
    }

    /**
     * Logs an add-to-cart booking event with the car's brand, description, luggage, seats, fuel
     * and transmission; vendor, passenger, variant and price are sent blank. Any exception is
     * printed and swallowed, so a tracking failure does not stop the booking that follows.
     */
    public void sendCartEmail(SearchBookingModel bookingModel) {
        try {
            AnalyticsTracker analyticsTracker = new AnalyticsTracker(context);
            String brand = bookingModel.getBrandName();
            String carName = bookingModel.getRateBasisDesc();
            String vendorId = "";
            String vendorName = "";
            String passName = "";
            String passMobile = "";
            String passEmail = "";;
            String origin = "Email";
            String bag = String.valueOf(bookingModel.getLuggageCapacity());
            String seat = String.valueOf(bookingModel.getSeatingCapacity());
            String fuelType = bookingModel.getFuelType();
            String variant = "";
            String change = bookingModel.getTransMissionType();
            String clickType = "Add to Cart";
            String price = "";

            analyticsTracker.logBookingEvent(clickType, "Book Now", origin, vendorId, vendorName, brand, carName, passName, passMobile, passEmail, "", variant, bag, seat, fuelType, price, change, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Rebinds one row from displayedList together with the shared selection state. Everything runs
     * inside a catch-all, so an exception, such as a null filter key, ends binding for that row
     * with only the views set so far.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{

        if (displayedList != null&& displayedList.get(position)!=null) {

                // The brand image loads only when a non-empty image name is present. Otherwise the
                // spinner is hidden and the image view keeps whatever the recycled holder showed
                // last.
                if(displayedList.get(position).getKey_for_filter().getVehicleBrandImageName()!=null&&!TextUtils.isEmpty(displayedList.get(position).getKey_for_filter().getVehicleBrandImageName())){


                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.purple_color), PorterDuff.Mode.MULTIPLY);
                    BaseRequestOptions<RequestOptions> option= new RequestOptions();
                    RequestOptions.centerCropTransform();
                    option.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // RoundedCorners takes the corner radius in pixels, so 50 is not scaled by
                    // screen density.
                    option.transform( new RoundedCorners(50));

                    Glide.with(context).load(displayedList.get(position).getKey_for_filter().getVehicleBrandImageName())
                            .listener( (new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })).diskCacheStrategy(DiskCacheStrategy.ALL).apply(option).skipMemoryCache(false).dontAnimate().into(holder.cabImage);
                }else {
                    holder.progressBar.setVisibility(View.GONE);
                }

                // Picks the shared selected package when this row has it, else the first package
                // this row has, in the order 120, 300, unlimited. If it has none, selectedModel
                // keeps the previous row's model, or null before any row is bound.
                if(bookingType!=1&&selectedPackage.equalsIgnoreCase("MP")&&displayedList.get(position).getCar_result_300()!=null){
                    selectedModel=displayedList.get(position).getCar_result_300();
                }else if(bookingType!=1&&selectedPackage.equalsIgnoreCase("DR")&&displayedList.get(position).getCar_result_unlimited()!=null){
                    selectedModel=displayedList.get(position).getCar_result_unlimited();
                }else if(displayedList.get(position).getCar_result_120()!=null){
                    selectedModel=displayedList.get(position).getCar_result_120();
                }else if(displayedList.get(position).getCar_result_300()!=null){
                    selectedModel=displayedList.get(position).getCar_result_300();
                }else if(displayedList.get(position).getCar_result_unlimited()!=null){
                    selectedModel=displayedList.get(position).getCar_result_unlimited();
                }

                // In subscription mode only the monthly tile is shown and highlighted.
                // selectedPackage is forced to FF, which then governs fare-detail and book taps
                // for every row. bindBookButton runs last and may replace the Subscribe label set
                // just above.
                if(bookingType==1){
                    setMonthlySelected(true,holder);
                    holder.kmmonthly.setText("Monthly");
                    holder.bookBtn.setText("Subscribe");
                    holder.layoutmonthly.setVisibility(View.VISIBLE);
                    holder.layout120km.setVisibility(View.GONE);
                    selectedPackage="FF";
                    bindBookButton(selectedModel,holder);
                }else{
                    // The 120 layout, hidden in subscription mode, is shown again. Missing packages
                    // are shown and marked NA. Visibility of the other packages that exist is not
                    // set in this method.
                    holder.layout120km.setVisibility(View.VISIBLE);
                    if(displayedList.get(position).getCar_result_120()==null){
                        holder.layout120km.setVisibility(View.VISIBLE);
                        holder.totalFareValue.setText("NA");
                    }
                    if(displayedList.get(position).getCar_result_300()==null){
                        holder.layout300km.setVisibility(View.VISIBLE);
                        holder.totalFareValue300.setText("NA");
                    }
                    if(displayedList.get(position).getCar_result_unlimited()==null){
                        holder.layoutUnlimitedKm.setVisibility(View.VISIBLE);
                        holder.totalFareValueUnlimited.setText("NA");
                    }
                    holder.layoutmonthly.setVisibility(View.GONE);

                    // The highlight follows the shared code, not this row's selectedModel. So when
                    // MP is selected and a row has no 300 result, that row's NA tile is
                    // highlighted while selectedModel holds its 120 result.
                    if(selectedPackage.equalsIgnoreCase("FF")){
                        set120kmSelected(true,holder);
                        set300kmSelected(false,holder);
                        setUnlimitedSelected(false,holder);

                    }else if(selectedPackage.equalsIgnoreCase("MP")){
                        set300kmSelected(true,holder);
                        set120kmSelected(false,holder);
                        setUnlimitedSelected(false,holder);

                    }else if(selectedPackage.equalsIgnoreCase("DR")){
                        setUnlimitedSelected(true,holder);
                        set120kmSelected(false,holder);
                        set300kmSelected(false,holder);

                    }
                    // bindBookButton overwrites this label right away, choosing Book Now or Sold
                    // Out from selectedModel.
                    holder.bookBtn.setText(R.string.Booknow);
                    bindBookButton(selectedModel,holder);
                }

            // Passes the row model to the layout's data binding.
            holder.binding.setFilter(displayedList.get(position));
                holder.cabNameText.setText(StringUtils.formatName(displayedList.get(position).getKey_for_filter().getBrandName()));
                // Listeners capture the position at bind time. Every selection change and filter
                // pass calls notifyDataSetChanged, which rebinds the rows and renews these
                // captured positions.
                holder.fareDetailLayout.setOnClickListener(v -> {
                    onFareDetailClick(position,v);
                });

                holder.layout120km.setOnClickListener(v -> {
                    onCar120Click(position, holder, v);

                });

                holder.layoutmonthly.setOnClickListener(v -> {
                    onMonthlyClick(position, holder, v);

                });

                holder.layout300km.setOnClickListener(v -> {
                    onCar300Click(position, holder, v);

                });

                holder.layoutUnlimitedKm.setOnClickListener(v -> {
                    onUnlimitedClick(position, holder, v);

                });

                holder.bookBtn.setOnClickListener(v -> {
                    onBookClick(position,v);
                });
            }
        }catch (Exception e){}
    }


    /**
     * Inflates the result row through data binding without attaching it, since RecyclerView
     * attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarDetailBinding filterItemBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.search_cab_result_row, parent, false);
        return new ViewHolder(filterItemBinding);
    }
    /**
     * Changes only the mode flag. Rows show the new mode after the next rebind, such as a filter
     * pass or a tile tap.
     */
    public void setBookingType(int bookinTypeNew){
        bookingType=bookinTypeNew;
    }


    /**
     * Stores the state that performFiltering reads, then starts an asynchronous filter pass with
     * packageType as the constraint. The state must be set before filter is called, as done here.
     */
    public void updateFilter(String packageType, boolean isKmRestricted,boolean isresetfilter, String type, boolean showAmber,Integer position) {
        kmsRestricted = isKmRestricted;
        searchText = packageType;
        resetFilter= isresetfilter;
        brandName = type;
        sortPosition = position;


        getFilter().filter(packageType);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                Log.e("filterworking","yes "+charString);
                // An empty constraint shows every row in original order, subject only to the sort
                // below.
                if (charString.isEmpty()) {
                    displayedList = originalList;
                } else {
                    ArrayList<SearchBookingFilterredModel> filteredList = new ArrayList<>();
                    ArrayList<SearchBookingFilterredModel> filteredListXomBrand = new ArrayList<>();
                    ArrayList<SearchBookingFilterredModel> filteredListXomRemaining = new ArrayList<>();

                    List<SearchBookingFilterredModel> mList=new ArrayList<>();
                    Map<String,List<SearchBookingModel>> checkRepeatedModel = new HashMap<>();

                    for (SearchBookingFilterredModel row : originalList) {
                    }




                    Log.e("judavalues",""+filteredList.size());

                    if(brandName!=null) {
                        Log.e("judavalues", brandName);

                        List<SearchBookingFilterredModel> filteredListfinal = new ArrayList<>();

                        // Reorders the rows currently displayed, not originalList, so successive
                        // passes build on the previous result.
                        filteredListfinal=applyFilter(displayedList,searchText);


                            for(SearchBookingFilterredModel row:filteredListfinal) {
                                Log.e("newcarName", row.getKey_for_filter().getBrandName());
                            }





                        displayedList=filteredListfinal;
                    }

                    // A reset discards the brand reordering and returns to originalList.
                    if(resetFilter){
                        displayedList=originalList;
                    }
                }

                // Sort By Price: 1 is low to high, 2 is high to low, by the model's own ordering.
                if (sortPosition != null && sortPosition > 0) {
                    // Sorting a copy leaves originalList in its original order for later resets.
                    List<SearchBookingFilterredModel> sorted = new ArrayList<>(displayedList);
                    Collections.sort(sorted, sortPosition == 1 ? null : Collections.<SearchBookingFilterredModel>reverseOrder());
                    displayedList = sorted;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = displayedList;
                // For a non-empty result, tells the listener the rate description of the first
                // row's package for the constraint: FF or MLK uses the 120 result, MP the 300
                // result and DR the unlimited result. This call happens on the filter's worker
                // thread.
                if(displayedList.size()>0) {

                    if(charString.equalsIgnoreCase("FF")||charString.equalsIgnoreCase("MLK")){
                        if (displayedList != null&&displayedList.get(0).getCar_result_120()!=null )
                        listener.onMessage(displayedList.get(0).getCar_result_120().getRateBasisDesc());

                    }else if(charString.equalsIgnoreCase("MP")){
                        if (displayedList != null&&displayedList.get(0).getCar_result_300()!=null )
                        listener.onMessage(displayedList.get(0).getCar_result_300().getRateBasisDesc());

                    }else if(charString.equalsIgnoreCase("DR")){

                        if (displayedList != null&&displayedList.get(0).getCar_result_unlimited()!=null )
                            listener.onMessage(displayedList.get(0).getCar_result_unlimited().getRateBasisDesc());
                    }



            }



                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // displayedList was already replaced in performFiltering, so publishing only needs
                // to redraw.
                notifyDataSetChanged();
            }

            // Cars of the selected brand that are bookable in the chosen package come first
            protected List<SearchBookingFilterredModel> applyFilter(List<SearchBookingFilterredModel> mList, String pkgType) {
                List<SearchBookingFilterredModel>filteredListXomRemaining=new ArrayList<>();
                List<SearchBookingFilterredModel>filteredListfinal=new ArrayList<>();


                // Stable partition that keeps the input order within each group. Example with
                // brand X and MP: rows A (brand Y), B (brand X, 300 result with a charge and 2
                // vehicles) and C (brand X, 300 result with 0 vehicles) become B, A, C. The brand
                // comparison ignores case.
                for(SearchBookingFilterredModel searchBookingFilterredModel:mList){
                    if(searchBookingFilterredModel.getKey_for_filter().getBrandName().equalsIgnoreCase(brandName)){

                        if(pkgType.equalsIgnoreCase("FF")||pkgType.equalsIgnoreCase("MLK")) {
                            if (searchBookingFilterredModel.getCar_result_120() != null && searchBookingFilterredModel.getCar_result_120().getTotalExpCharge()!=0&&searchBookingFilterredModel.getCar_result_120().getTotalAvailableVehicle() > 0) {
                                filteredListfinal.add(searchBookingFilterredModel);
                            }else{
                                filteredListXomRemaining.add(searchBookingFilterredModel);

                            }
                        }else if(pkgType.equalsIgnoreCase("MP")) {
                            if (searchBookingFilterredModel.getCar_result_300() != null && searchBookingFilterredModel.getCar_result_300().getTotalExpCharge()!=0&&searchBookingFilterredModel.getCar_result_300().getTotalAvailableVehicle() > 0) {
                                filteredListfinal.add(searchBookingFilterredModel);
                            }else {
                                filteredListXomRemaining.add(searchBookingFilterredModel);

                            }
                        }else if(pkgType.equalsIgnoreCase("DR")) {
                            if (searchBookingFilterredModel.getCar_result_unlimited() != null && searchBookingFilterredModel.getCar_result_unlimited().getTotalExpCharge()!=0&&searchBookingFilterredModel.getCar_result_unlimited().getTotalAvailableVehicle() > 0) {
                                filteredListfinal.add(searchBookingFilterredModel);
                            }else {
                                filteredListXomRemaining.add(searchBookingFilterredModel);

                            }
                        }
                        else {
                            filteredListXomRemaining.add(searchBookingFilterredModel);


                        }

                    }else {
                        filteredListXomRemaining.add(searchBookingFilterredModel);

                    }

                }
                filteredListfinal.addAll(filteredListXomRemaining);
                return filteredListfinal;
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (displayedList != null){
            Log.e("cablistaas2",""+displayedList.size());
            return displayedList.size();
        }else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the filter reorders rows.
        return position;
    }


    /**
     * Holds one result row. The view fields are filled by ButterKnife from the binding's root
     * through CabListAdapter$ViewHolder_ViewBinding, and the binding object is kept for setFilter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bookBtn)
        TextView bookBtn;
        @BindView(R.id.fareDetailText)
        TextView fareDetailLayout;
        @BindView(R.id.layoutUnlimitedKm)
        LinearLayout layoutUnlimitedKm;
        @BindView(R.id.layout300km)
        LinearLayout layout300km;
        @BindView(R.id.layout120km)
        LinearLayout layout120km;
        @BindView(R.id.cabNameText)
        AppCompatTextView cabNameText;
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
        @BindView(R.id.layoutmonthly)
        LinearLayout layoutmonthly;
        @BindView(R.id.kmmonthly)
        AppCompatTextView kmmonthly;
        @BindView(R.id.totalFareValuemonthly)
        AppCompatTextView totalFareValuemonthly;
        /**
         * Layout binding of the row. It has no annotation, so ButterKnife leaves it alone and the
         * constructor sets it.
         */
        SearchBookingFilterBinding binding;

        @BindView(R.id.cabImage)
        ImageView cabImage;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        ViewHolder(SearchBookingFilterBinding filterItemBinding) {
            super(filterItemBinding.getRoot());
            this.binding = filterItemBinding;
            // Binding runs right after super, so every view field is filled before
            // onBindViewHolder uses the holder. The returned unbinder is not kept.
            ButterKnife.bind(this, filterItemBinding.getRoot());


        }


    }
}
