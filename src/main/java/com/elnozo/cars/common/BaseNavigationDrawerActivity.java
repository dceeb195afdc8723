/*
 * A base activity that gives its subclasses a toolbar and a left navigation drawer listing twelve
 * fixed entries, each of which opens another screen or runs an action such as share, rate or
 * logout. onCreate loads the layout and sizes the drawer list to the screen width. It then builds
 * the items, adapter, header and toggle in that order and creates the logout helper last. Item and
 * deals clicks close the drawer first and run their action 200 ms later on the main thread. The
 * keyboardVisible flag, set by subclasses, decides whether opening or closing the drawer hides the
 * soft keyboard.
 */
package com.elnozo.cars.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elnozo.cars.R;
import com.elnozo.cars.tracking.AppEventManager;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.model.DrawerItem;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.deals.DealsScreen;
import com.elnozo.cars.ui.history.TripsHistoryScreen;
import com.elnozo.cars.ui.home.HomeActivity;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.ui.profile.MyDocumentScreen;
import com.elnozo.cars.ui.profile.ProfileActivity;
import com.elnozo.cars.ui.promo.PromoScreen;
import com.elnozo.cars.ui.webScreen.AboutUsScreen;
import com.elnozo.cars.ui.webScreen.FAQScreen;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavigationDrawerActivity extends BaseActivity {

    /**
     * Created in setupDrawer; onPostCreate, onConfigurationChanged and showBackArrow call it
     * directly, so it must exist by the time those run.
     */
    ActionBarDrawerToggle drawerToggle;

    Toolbar toolbar;

    DrawerLayout drawerLayout;

    ListView drawerList;

    private List<DrawerItem> drawerItems;

    /**
     * Created at the end of onCreate, after the drawer is built; confirmLogout checks it for null
     * before use.
     */
    private LogoutHelper session;

    /**
     * Header text view bound in setupHeader and refreshed from the stored user name on drawer open
     * and in onResume.
     */
    AppCompatTextView userName;

    /**
     * Only changed by setKeyboardVisible and by the toolbar navigation click; closeDrawer reads it
     * but does not clear it.
     */
    private boolean keyboardVisible;

    /**
     * Scales a density-independent value by the display density, so 16 dp on a screen with density
     * 2.0 gives 32 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Subclasses may override this to supply their own layout, but onCreate still looks up and
     * casts drawer_layout, toolbar and left_drawer from it, so those ids must be present.
     */
    protected void setContentLayout() {
        setContentView(R.layout.activity_base_navigation_drawer);
    }

    //Create the view
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentLayout();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawerList = (ListView) findViewById(R.id.left_drawer);

        int width = getResources().getDisplayMetrics().widthPixels;
        // The drawer takes the screen width divided by 1.2, truncated; a 1080 px wide screen gives
        // a 900 px drawer.
        int maxDrawerWidth= (int) (width/1.2);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerList
                .getLayoutParams();
        params.width = maxDrawerWidth;

        drawerList.setLayoutParams(params);

        // The toolbar must be the support action bar before the toggle is built and before
        // getSupportActionBar is used by showBackArrow and enableHomeAsUp.
        setSupportActionBar(toolbar);

        // Set up the drawer
        initDrawerItems();

        setupDrawer();

        session =  new LogoutHelper(this, this);

    }

    /**
     * Entry order here fixes the mapping in navigateTo: entry index i arrives there as click
     * position i + 1 because the header takes position 0.
     */
    private void initDrawerItems() {
        drawerItems = new ArrayList<>();
        DrawerItem item1 = new DrawerItem("Search Car", R.drawable.search_cab);
        drawerItems.add(item1);
        DrawerItem item2 = new DrawerItem("Update Profile", R.drawable.update_profile);
        drawerItems.add(item2);
        DrawerItem item3 = new DrawerItem("My Documents", R.drawable.my_doc);
        drawerItems.add(item3);
        DrawerItem item4 = new DrawerItem("My Trips", R.drawable.my_trips);
        drawerItems.add(item4);
        DrawerItem item5 = new DrawerItem("Change Password", R.drawable.change_pwd);
        drawerItems.add(item5);
        DrawerItem item6 = new DrawerItem("Share", R.drawable.share);
        drawerItems.add(item6);
        DrawerItem item7 = new DrawerItem("About RoadPal", R.drawable.about);
        drawerItems.add(item7);
        DrawerItem item8 = new DrawerItem(getString(R.string.contact_us), R.drawable.contact_us);
        drawerItems.add(item8);
        DrawerItem item9 = new DrawerItem(getString(R.string.faq), R.drawable.faq_nav);
        drawerItems.add(item9);
        DrawerItem item10 = new DrawerItem(getString(R.string.terms_conditions), R.drawable.terms);
        drawerItems.add(item10);
        DrawerItem item11 = new DrawerItem(getString(R.string.rate_us), R.drawable.feedback);
        drawerItems.add(item11);
        DrawerItem item12 = new DrawerItem("Logout", R.drawable.logout);
        drawerItems.add(item12);
    }

    /**
     * Everything runs inside one try block, so an exception part way through leaves the later
     * steps, including the toggle, unset.
     */
    private void setupDrawer() {

        try {
            DrawerItemAdapter mAdapter = new DrawerItemAdapter(this, R.layout.naviagtion_menu_item,
                    drawerItems);

            // The header is added before setAdapter, which places it at list position 0 ahead of
            // every adapter row.
            setupHeader();

            drawerList.setAdapter(mAdapter);

            drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    closeDrawer();
                    // The Handler is created on the main thread, so navigateTo runs there 200 ms
                    // later, after the drawer has started closing.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            navigateTo(position);
                        }
                    }, 200);
                }
            });

            drawerList.setItemChecked(0, true);

            placeholder();

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(keyboardVisible) {
                        AppUtils.hideKeyboard(BaseNavigationDrawerActivity.this);
                        keyboardVisible = false;
                    }
                }
            });

            // The two string resources are the accessibility descriptions announced when the
            // drawer opens and closes.
            drawerToggle = new ActionBarDrawerToggle(this,
                    drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    try {
                        // Update the User Name when drawer is open
                        refreshUserName();
                        if(keyboardVisible) {
                            AppUtils.hideKeyboard(BaseNavigationDrawerActivity.this);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    super.onDrawerOpened(drawerView);
                }
            };

            // Registering the toggle as a listener lets its icon follow the drawer slide;
            // syncState then matches the icon to the drawer's current open or closed state.
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void placeholder() {
        //Intentionally left without implementation
    }

    protected void setKeyboardVisible(boolean isVisible){
        this.keyboardVisible = isVisible;
    }

    private void setupHeader() {
        try {
            // Inflating against drawerList without attaching lets the header get list layout
            // params; it is then added as a non-selectable header so taps on it produce no item
            // click.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.navigation_menu_header, drawerList, false);
            drawerList.addHeaderView(header, null, false);
            userName = (AppCompatTextView) header.findViewById(R.id.userName);
            AppCompatTextView userEmail = (AppCompatTextView) header.findViewById(R.id.userEmail);
            LinearLayout dealsLayout = (LinearLayout) header.findViewById(R.id.dealsLayout);
            RelativeLayout navHeaderTop = (RelativeLayout) header.findViewById(R.id.navHeaderTop);
            // Set User Name
            userName.setText(PreferenceStore.getString("USER_NAME"));
            // Set User Email
            userEmail.setText(PreferenceStore.getString("USER_EMAIL"));
            navHeaderTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                }
            });
            // The deals row follows the same close-then-delay pattern as the list items, calling
            // the overridable openDeals.
            dealsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            openDeals();
                        }
                    }, 200);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so subclasses can change what the deals header row opens.
     */
    protected void openDeals() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, DealsScreen.class);
        startActivity(intent);
    }

    /**
     * Positions are offset by the header: tapping "Search Car" (entry 0) arrives as position 1 and
     * opens HomeActivity, and "Logout" (entry 11) arrives as 12; any other position does nothing.
     */
    private void navigateTo(int position) {
        switch (position) {
            case 1:
                //home
                openHome();
                break;
            case 2:
                //profile
                openProfile();
                break;
            case 3:
                //my docs
                openMyDocuments();
                break;
            case 4:
                //trips
                openTripsHistory();
                break;
            case 5:
                //change pwd
                openLoginScreen(false);
                break;
            case 6:
                //share
                shareApp();
                break;
            case 7:
                //about
                openAboutUs();
                break;
            case 8:
                //contact us
                openContactUs();
                break;
            case 9:
                //faq
                openFaq();
                break;
            case 10:
                //terms
                openTerms();
                break;
            case 11:
                //feedback
                openFeedback();
                break;
            case 12:
                //logout
                confirmLogout();
                break;
        }
    }

    private void openFeedback() {
        DialogHelper.showRatingDialog(BaseNavigationDrawerActivity.this);
    }

    /**
     * Sends the fixed share text as text/plain through the system chooser; any exception, such as
     * from starting the activity, is printed and ignored.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey Buddy, Checkout this amazing Self Drive Car Rental App RoadPal. Download Here http://roadpal.example/get. Let's plan a road trip soon.");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Choose sharing method"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDrawerOpened; it assumes setupHeader has already bound userName.
     */
    protected void refreshUserName() {
        userName.setText(PreferenceStore.getString("USER_NAME"));
    }

    protected void openTripsHistory() {
        Intent intent = new Intent(this, TripsHistoryScreen.class);
        startActivity(intent);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * The web screens read their title and page address from the WEB_SCREEN_TITLE and
     * WEB_SCREEN_URL extras.
     */
    private void openAboutUs() {
        Intent intent = new Intent(this, AboutUsScreen.class);
        intent.putExtra("WEB_SCREEN_TITLE", getString(R.string.about));
        intent.putExtra("WEB_SCREEN_URL", "https://roadpal.example/mobile_aboutus");
        startActivity(intent);
    }

    private void openFaq() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, FAQScreen.class);
        intent.putExtra("WEB_SCREEN_TITLE", getString(R.string.faq));
        intent.putExtra("WEB_SCREEN_URL", "https://roadpal.example/mobile_faq");
        startActivity(intent);
    }

    private void openTerms() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, TermsAndConditionScreen.class);
        intent.putExtra("WEB_SCREEN_TITLE", getString(R.string.term_condition));
        intent.putExtra("WEB_SCREEN_URL", "https://roadpal.example/mobile_terms");
        startActivity(intent);
    }

    /**
     * Contact us reuses TermsAndConditionScreen and differs only in the title and address passed
     * in the extras.
     */
    private void openContactUs() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, TermsAndConditionScreen.class);
        intent.putExtra("WEB_SCREEN_TITLE", getString(R.string.contact_us));
        intent.putExtra("WEB_SCREEN_URL", "https://roadpal.example/mobile_contact_us");
        startActivity(intent);
    }

    /**
     * "No" and "Yes" are passed as the negative and positive button labels; only the positive path
     * runs onConfirm, and onCancel does nothing.
     */
    private void confirmLogout() {
        DialogUtils.showConfirmDialog(getString(R.string.alert),
                getString(R.string.logout_message), "No", "Yes",
                BaseNavigationDrawerActivity.this, true, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Logout function
                            if (session != null)
                                session.logout();
                            // Sends an empty token for the stored server user id, or -1 when no id
                            // is stored, before the local logout runs.
                            AppStateHelper.registerFcmToken("", PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1));
                            Bundle bundle = new Bundle();
                            AppEventManager.logEvent(bundle, "LOGOUT");
                            // The local app state is logged out before PromoScreen starts, so the
                            // new screen starts in a logged-out state.
                            AppStateHelper.logout(BaseNavigationDrawerActivity.this);
                            Intent intent = new Intent(BaseNavigationDrawerActivity.this, PromoScreen.class);
                            BaseNavigationDrawerActivity.this.startActivity(intent);
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity, so back from PromoScreen cannot return
                            // to the signed-in screens.
                            BaseNavigationDrawerActivity.this.finishAffinity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void openMyDocuments() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, MyDocumentScreen.class);
        startActivity(intent);
    }

    private void openProfile() {
        Intent intent = new Intent(BaseNavigationDrawerActivity.this, ProfileActivity.class);
        startActivity(intent);
    }

    // Move to Login Screen
    public void openLoginScreen(boolean isForDriver) {
        Intent intent = new Intent(this, LoginAndSignupScreen.class);
        intent.putExtra("FRAGMENT_TYPE", (AppConstants.ScreenId.RESET_PWD.name()));
        intent.putExtra("IS_FROM_FORGOT_PWD", isForDriver);
        startActivity(intent);
    }

    // Close the Drawer
    public void closeDrawer() {
        // The keyboard is hidden before the drawer closes, but the flag stays set, so later closes
        // hide it again.
        if(keyboardVisible) {
            AppUtils.hideKeyboard(BaseNavigationDrawerActivity.this);
        }
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Syncing after the restored state is applied makes the hamburger indicator match a drawer
     * that was open before recreation.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header name on each return to this screen, for example after the profile
        // screen changes it.
        userName.setText(PreferenceStore.getString("USER_NAME"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reload its configuration-dependent resources, such as after a rotation.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Change the menu icon as back press icon
     */
    public void showBackArrow() {
        // Remove hamburger
        drawerToggle.setDrawerIndicatorEnabled(false);
        // Show back button
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // show back button
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Sets HomeAsUp Icon in Toolbar instead of title icon
     */
    public void enableHomeAsUp() {
        // Shows the up arrow without disabling the drawer indicator; a tap on home is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action acts as back press.
        switch (item.getItemId()) {
            // The home or up item is routed through onBackPressed, so it closes an open drawer
            // before it finishes the screen.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Overriding onBackPressed() to close drawer on back key pressed
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer and only otherwise falls through to the default
        // back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
