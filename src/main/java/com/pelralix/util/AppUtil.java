/*
 * Static helpers for an Android app's screens: opening social profiles in their own apps or a
 * browser, status bar and touch flags, network checks, fragment swaps into frameContainer, locale
 * changes, snackbars, display measurements and storage folders. Two menus, a PopupWindow backed by
 * PopUpWindowAdapter and a themed PopupMenu, list navigation labels plus account entries. Each tap
 * is routed by comparing the tapped entry's visible text with string resources, and the chosen
 * screen is started with a shared extras bundle. The sign-out and profile actions read and clear
 * the same Prefs keys, chiefly login_access and login_account, that decide which entries the menus
 * show. showAgeVerificationDialog gates the parents section behind a four-digit birth year and
 * records the result in Prefs, and Footerdata keeps one process-wide copy of the footer links.
 */
package com.pelralix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.material.snackbar.Snackbar;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.MenuCategoryActivity;
import com.pelralix.activities.ui.Orders;
import com.pelralix.activities.ui.PlanSelection;
import com.pelralix.activities.ui.Profile;
import com.pelralix.activities.ui.ShowWebView;
import com.pelralix.activities.ui.VideoListing;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every member is static apart from isConnected, so most helpers run without an instance; callers
 * pass in the Context or Activity whose window, resources and preferences are used.
 */
public class AppUtil {

    /**
     * Prefix for the Log calls in isInternetAvailable and getAppDirectory, built from the simple
     * class name, so entries read "TAG --> AppUtil".
     */
    private static final String TAG = "TAG --> " + AppUtil.class.getSimpleName();

    /**
     * Public mutable counter that starts at zero; any class in the process may read or change it
     * directly, with no synchronisation around it.
     */
    public static int activityCount = 0;

    /**
     * Public flag, false at start, shared through the class by any code that reads or sets it.
     */
    public static boolean isPlayHeadVisible = false;

    /**
     * Opens a profile for sm, which must be "Instagram", "Facebook", "Youtube" or "Twitter",
     * matched case-sensitively. For each service, data is the address handed to the installed app
     * and url is the web fallback. userName builds the web address, and pageId builds the app
     * address for Facebook and Twitter. Any other sm leaves package_name empty, and the method
     * returns without starting anything.
     */
    public static void Go_To_This(Context context, String sm, String userName, String pageId) {
        String data = "";
        String url = "";
        String package_name = "";

        switch (sm) {
            case "Instagram": {
                data = "http://instagram.com/_u/" + userName;
                url = "http://instagram.com/" + userName;
                package_name = "com.instagram.android";
                break;
            }
            case "Facebook": {
                data = "fb://page/" + pageId;
                url = "https://www.facebook.com/" + userName;
                package_name = "com.facebook.katana";
                break;
            }
            case "Youtube": {
                data = "https://www.youtube.com/user/" + userName;
                url = "https://www.youtube.com/user/" + userName;
                package_name = "com.google.android.youtube";
                break;
            }
            // For Twitter both addresses rest on pageId when userName is empty: with userName ""
            // and pageId "123", the app gets user_id=123 and the web fallback points at the page
            // named 123.
            case "Twitter": {
                data = "twitter://user?user_id=" + pageId;
                if (!userName.equals("")) {
                    url = "https://twitter.com/" + userName;
                } else
                    url = "https://twitter.com/" + pageId;
                package_name = "com.twitter.android";
                break;
            }
        }

        // An empty package name means sm matched no case above, so there is nothing to open.
        if (package_name.equals("")) {
            return;
        }

        // The package lookup decides between the two addresses. An installed and enabled app gets
        // the app address, and an installed but disabled app gets the web address. When the app is
        // absent, getPackageInfo throws NameNotFoundException and the catch opens the web address.
        // Every intent uses ACTION_VIEW, so the system picks whichever handler claims the address.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            if (info != null && info.packageName.equals(package_name)) {
                boolean appStatus = context.getPackageManager().getApplicationInfo(package_name, 0).enabled;

                // data is non-empty for all four known services, so in practice this branch turns
                // on appStatus alone.
                if (!data.equals("") && appStatus) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    context.startActivity(intent);
                } else if (!url.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            } else if (!url.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The web fallback starts before the stack trace is printed, so a missing app still
            // ends in the browser.
            if (!url.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
            e.printStackTrace();
        }
    }

    /**
     * Makes the layout draw under the status bar, then colours the bar with colorPrimaryDark. With
     * is_innerFrag true, the colour gets alphaVal as its alpha, from 0 for fully transparent to
     * 255 for opaque; with false, the resource colour is used as defined. Both branches clear
     * FLAG_TRANSLUCENT_STATUS first, because setStatusBarColor has no visible effect while that
     * flag is set. Both also add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before
     * it paints the bar colour itself.
     */
    public static void setStatusBar(boolean is_innerFrag, int alphaVal, Activity context) {

        if (is_innerFrag) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

                // Only red, green and blue of the resource colour are kept and recombined with
                // alphaVal, so its own alpha is dropped; alphaVal 128 gives the same hue at about
                // half opacity.
                int red = Color.red(context.getResources().getColor(R.color.colorPrimaryDark));
                int green = Color.green(context.getResources().getColor(R.color.colorPrimaryDark));
                int blue = Color.blue(context.getResources().getColor(R.color.colorPrimaryDark));

                context.getWindow().setStatusBarColor(Color.argb(alphaVal, red, green, blue));

                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } else {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

                context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));

                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch until enableTouchInteration clears
     * it, so the two calls must be paired or the screen stays unresponsive.
     */
    public static void disableTouchInteraction(Activity mActivity) {
        mActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void enableTouchInteration(Activity mActivity) {
        mActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Formats a duration as minutes and seconds, each zero-padded to two digits: 125 seconds shows
     * "02:05". Minutes are not folded into hours, so 3725 seconds shows "62:05". The long is cast
     * to int before dividing. Any exception thrown while setting the text is swallowed, leaving
     * the view as it was.
     */
    public static void showVideoTime(long totalSeconds, TextView mTextView) {
        int seconds = (int) totalSeconds;
        int min, sec;

        try {
            min = (seconds / 60);
            sec = (seconds % 60);

            // Locale.getDefault() chooses the digit characters, so in a locale with its own
            // numerals the time is written with them.
            mTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
        } catch (Exception e) {
        }
    }

    /**
     * An instance method, unlike its neighbours, so a caller needs an AppUtil object. It returns
     * true only when there is an active network that reports both available and connected. A null
     * active network returns false before the other two checks run.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connect.getActiveNetworkInfo() == null) || (!connect.getActiveNetworkInfo().isAvailable()) || (!connect.getActiveNetworkInfo().isConnected())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false only when there is no active network. Any active network returns true, whether
     * or not isConnected reports it connected; the log line is the one thing that tells the two
     * cases apart.
     */
    public static boolean isInternetAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            Log.d(TAG, "no internet connection");
            return false;
        } else {
            if (info.isConnected()) {
                Log.d(TAG, "internet connection connected");
                return true;
            } else {
                Log.d(TAG, "internet connection available");
                return true;
            }
        }
    }

    public static void setup_Fragment(FragmentManager fragmentManager, Fragment fragment, String id,
                                      String type, String fragmentTag, String title) {
        // The target fragment reads its arguments under "path", "type" and "title", with id stored
        // as "path". setArguments runs here, before the transaction attaches the fragment.
        Bundle fragment_bundle = new Bundle();
        fragment_bundle.putString("path", id);
        fragment_bundle.putString("type", type);
        fragment_bundle.putString("title", title);
        fragment.setArguments(fragment_bundle);
        // This replaces whatever is in frameContainer. The back stack entry is named after the
        // title and the fragment is tagged with fragmentTag, so Back restores the previous
        // fragment.
        fragmentManager.beginTransaction().replace(R.id.frameContainer, fragment, fragmentTag).addToBackStack(title).commit();
    }

    /**
     * Does the same replace-and-add-to-back-stack as setup_Fragment, but the caller's bundle
     * becomes the arguments as given, so its keys are whatever the target fragment expects.
     */
    public static void setup_Fragment_with_bundle(FragmentManager fragmentManager, Fragment fragment, Bundle bundle,
                                                  String fragmentTag, String title) {
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.frameContainer, fragment, fragmentTag).addToBackStack(title).commit();
    }

    /**
     * Applies a language to the default Locale and to the resources of the activity's base
     * context, then returns layout unchanged. The language is the code saved under
     * "selected_language_code", lowercased, or "en" when none is saved. Returning the layout lets
     * the call wrap an inflate, as showAgeVerificationDialog does, so the view is built after the
     * switch. context must be an Activity, or the cast throws ClassCastException. Only resources
     * loaded afterwards use the new language.
     */
    public static int setLanguage(Context context, int layout) {

        Locale locale_local = new Locale(Prefs.getPrefInstance().getValue(context, "selected_language_code", "en").toLowerCase());
        Locale.setDefault(locale_local);
        Configuration locale_configuration = new Configuration();
        locale_configuration.locale = locale_local;
        ((Activity) context).getBaseContext().getResources().updateConfiguration(locale_configuration,
                ((Activity) context).getBaseContext().getResources().getDisplayMetrics());
        return layout;
    }

    /**
     * Returns false at the first permission that is not granted, and true otherwise. Passing an
     * empty list returns true, and so does a null context or a null permissions array, since each
     * of these skips the loop.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * description is parsed as HTML, and LinkMovementMethod makes any links in it tappable. The
     * bar is colorAccent with white, centred text in the text_snack_bar size read as pixels,
     * showing up to five lines. R.id.snackbar_text is the Material library's id for the message
     * view inside the Snackbar layout.
     */
    public static void show_Snackbar(Context context, View view, String description, boolean longDuration) {
        Snackbar snackbar = Snackbar.make(view, Html.fromHtml(description), longDuration
                ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_snack_bar));
        textView.setMaxLines(5);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(context.getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Uses the same styling as show_Snackbar with the colours swapped, a white bar with
     * colorPrimary text, and shows the fixed press_back_again_to_exit message.
     */
    public static void show_Exit_Snackbar(Context context, View view, boolean longDuration) {
        Snackbar snackbar = Snackbar.make(view, Html.fromHtml(context.getResources().getString(R.string.press_back_again_to_exit)), longDuration
                ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(context.getResources().getColor(R.color.white));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_snack_bar));
        textView.setMaxLines(5);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Sets or clears bits in the window flags and writes the attributes back with setAttributes,
     * which is what pushes the change to the window. With flags 0x0500 and bits 0x0100, on false
     * leaves 0x0400 and on true leaves 0x0500.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Builds the entry labels first, then the adapter, then the popup. Navigation entries come
     * first, each shown by its label, or by its title when the label is null or empty. When
     * login_access equals the logged_in string, five account entries, the footer links and
     * sign_out follow; otherwise sign_in is the last entry. Each label is also the click key in
     * PopUpWindowAdapter, so every added entry must match a string compared there to do anything.
     */
    public static void showCustomMenu(Activity mActivity, View anchorView, ArrayList<NavigationInnerData> menuNavigationData,
                                      ArrayList<FooterLinksInnerData> footerLinksData, String infant) {

        final PopupWindow popup = new PopupWindow(mActivity);
        popup.setElevation(15f);

        ArrayList<String> items = new ArrayList<>();
        String data;

        for (int i = 0; i < menuNavigationData.size(); i++) {
            data = menuNavigationData.get(i).getLabel() != null && !menuNavigationData.get(i).getLabel().isEmpty()
                    ? menuNavigationData.get(i).getLabel() : menuNavigationData.get(i).getTitle();
            items.add(data);
        }

        if (Prefs.getPrefInstance().getValue(mActivity, "login_access", "").equals(mActivity.getString(R.string.logged_in))) {
            if (!Prefs.getPrefInstance().getValue(mActivity, "login_access", "")
                    .equals(mActivity.getResources().getString(R.string.skip_text))) {

                items.add(mActivity.getResources().getString(R.string.favourites));
                items.add(mActivity.getResources().getString(R.string.watch_list));
                items.add(mActivity.getResources().getString(R.string.my_account));
                items.add(mActivity.getResources().getString(R.string.plans));
                items.add(mActivity.getResources().getString(R.string.orders));

                if (footerLinksData != null && footerLinksData.size() > 0) {
                    for (int i = 0; i < footerLinksData.size(); i++) {
                        data = footerLinksData.get(i).getLabel() != null && !footerLinksData.get(i).getLabel().isEmpty()
                                ? footerLinksData.get(i).getLabel() : footerLinksData.get(i).getTitle();
                        items.add(data);
                    }
                }

                items.add(mActivity.getResources().getString(R.string.sign_out));
            }
        } else {
            items.add(mActivity.getResources().getString(R.string.sign_in));
        }

        // Both lists travel as Serializable extras, under "nav_list" and "footer_list", to each
        // screen the menu opens with extras.
        Bundle extras = new Bundle();
        extras.putSerializable("nav_list", menuNavigationData);
        extras.putSerializable("footer_list", footerLinksData);

        PopUpWindowAdapter adapter = new PopUpWindowAdapter(mActivity, menuNavigationData, footerLinksData, infant, items, extras, popup);

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the popup becomes its owner once
        // setContentView is called. The adapter is attached to the RecyclerView inside it before
        // the popup is shown.
        View layout = layoutInflater.inflate(R.layout.pop_up_layout, null);
        RecyclerView rv_navigation = layout.findViewById(R.id.rv_navigation);
        rv_navigation.setAdapter(adapter);

        // set the inflated view as what we want to display
        popup.setContentView(layout);
        // Making the popup focusable, together with the background drawable set below, lets Back
        // or a tap outside the popup dismiss it.
        popup.setFocusable(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Dividing pixels by density gives dp values. A 1080 by 2400 screen at density 3 gives 360
        // by 800, with 360 the smaller, so the last branch fixes the height at 1050 pixels. A 1600
        // by 2560 screen at density 2 gives 800 by 1280, with 800 the smaller, so the height is
        // set to 1280.
        float yInches = displayMetrics.heightPixels / displayMetrics.density;
        float xInches = displayMetrics.widthPixels / displayMetrics.density;
        float smallestWidth = Math.min(xInches, yInches);

        // 720dp: a 7" tablet
        if (smallestWidth > 720) {
            popup.setHeight((int) yInches);
        }
        // 600dp: a 6" phablet
        else if (smallestWidth > 600) {
            popup.setHeight((int) yInches);
        }
        // smallest widths less than 600dp (eg. 320dp) are typically phones
        else {
            popup.setHeight(1050);
        }

        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored below anchorView, 10 pixels lower, aligned to the anchor's end
        // edge.
        popup.showAsDropDown(anchorView, 0, 10, Gravity.END);
    }

    /**
     * Each row shows one label from items. A tap first dismisses the popup, then picks an action
     * by comparing the label, ignoring case, with string resources or the literals "kids" and
     * "parents". The fields hold the lists and extras built in showCustomMenu, plus the popup that
     * taps dismiss.
     */
    static class PopUpWindowAdapter extends RecyclerView.Adapter<PopUpWindowAdapter.ViewHolder> {

        Activity activity;
        String infant;
        ArrayList<String> items;
        ArrayList<NavigationInnerData> menuNavigationData;
        ArrayList<FooterLinksInnerData> footerLinksData;
        Bundle extras;
        PopupWindow popupWindow;

        public PopUpWindowAdapter(Activity activity, ArrayList<NavigationInnerData> menuNavigationData,
                                  ArrayList<FooterLinksInnerData> footerLinksData, String infant, ArrayList<String> items,
                                  Bundle extras, PopupWindow popupWindow) {
            this.activity = activity;
            this.menuNavigationData = menuNavigationData;
            this.footerLinksData = footerLinksData;
            this.infant = infant;
            this.items = items;
            this.extras = extras;
            this.popupWindow = popupWindow;
        }

        @Override
        public PopUpWindowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from R.layout.mylayout, inflated with attachToRoot false because the
            // RecyclerView adds each row itself.
            return new PopUpWindowAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mylayout, parent, false));
        }

        @Override
        public void onBindViewHolder(PopUpWindowAdapter.ViewHolder holder, final int position) {
            // The first row hides its divider, so lines appear only between rows.
            if (position == 0)
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);

            holder.tv_item.setText(items.get(position));
            holder.tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    // setFlags replaces the CLEAR_TOP added just before it, leaving NEW_TASK with
                    // CLEAR_TASK, which empties the task so Login becomes its only activity;
                    // finish then closes this one as well.
                    if (items.get(position).equalsIgnoreCase(activity.getResources().getString(R.string.sign_in))) {
                        Intent login = new Intent(activity, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(login);
                        activity.finish();
                    } else if (items.get(position).equalsIgnoreCase("kids")) {

                        if (menuNavigationData.get(0).getMenuCategory() != null && menuNavigationData.get(0).getMenuCategory().size() != 0) {
                            Intent intent = new Intent(activity, MenuCategoryActivity.class);
                            Bundle bundle = new Bundle();
                            // MenuCategoryActivity receives the category list as "menu_list" and
                            // the navigation index as "position".
                            bundle.putSerializable("menu_list", menuNavigationData.get(0).getMenuCategory());
                            intent.putExtras(bundle);
                            intent.putExtra("position", 0);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, HomeScreen.class);
                            intent.putExtra("path", menuNavigationData.get(0).getPath());
                            intent.putExtra("infant", "Infant");
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } else if (items.get(position).equalsIgnoreCase("parents")) {

                        if (menuNavigationData.get(1).getMenuCategory() != null && menuNavigationData.get(1).getMenuCategory().size() != 0) {
                            Intent intent = new Intent(activity, MenuCategoryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("menu_list", menuNavigationData.get(1).getMenuCategory());
                            intent.putExtras(bundle);
                            intent.putExtra("position", 1);
                            activity.startActivity(intent);
                        } else {
                            showAgeVerificationDialog(activity, 1, menuNavigationData.get(1).getPath());
                        }
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.about_us))) {
                        int id = -1;
                        if (footerLinksData.size() > 0) {
                            for (int j = 0; j < footerLinksData.size(); j++) {
                                String label = footerLinksData.get(j).getLabel() != null &&
                                        !footerLinksData.get(j).getLabel().isEmpty()
                                        ? footerLinksData.get(j).getLabel() : footerLinksData.get(j).getTitle();
                                if (label.equals(activity.getResources().getString(R.string.about_us))) {
                                    id = footerLinksData.get(j).getId();
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(activity, ShowWebView.class);
                        intent.putExtra("access", "desc");
                        intent.putExtra("path", String.valueOf(id));
                        activity.startActivity(intent);
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.terms_of_use))) {
                        int id = -1;
                        if (footerLinksData.size() > 0) {
                            for (int j = 0; j < footerLinksData.size(); j++) {
                                String label = footerLinksData.get(j).getLabel() != null &&
                                        !footerLinksData.get(j).getLabel().isEmpty()
                                        ? footerLinksData.get(j).getLabel() : footerLinksData.get(j).getTitle();
                                if (label.equals(activity.getResources().getString(R.string.terms_of_use))) {
                                    id = footerLinksData.get(j).getId();
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(activity, ShowWebView.class);
                        intent.putExtra("access", "desc");
                        intent.putExtra("path", String.valueOf(id));
                        activity.startActivity(intent);
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.help_faq))) {
                        int id = -1;
                        if (footerLinksData.size() > 0) {
                            for (int j = 0; j < footerLinksData.size(); j++) {
                                String label = footerLinksData.get(j).getLabel() != null &&
                                        !footerLinksData.get(j).getLabel().isEmpty()
                                        ? footerLinksData.get(j).getLabel() : footerLinksData.get(j).getTitle();
                                if (label.equals(activity.getResources().getString(R.string.help_faq))) {
                                    id = footerLinksData.get(j).getId();
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(activity, ShowWebView.class);
                        intent.putExtra("access", "desc");
                        intent.putExtra("path", String.valueOf(id));
                        activity.startActivity(intent);
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.privacy_policy))) {
                        int id = -1;
                        if (footerLinksData.size() > 0) {
                            for (int j = 0; j < footerLinksData.size(); j++) {
                                String label = footerLinksData.get(j).getLabel() != null &&
                                        !footerLinksData.get(j).getLabel().isEmpty()
                                        ? footerLinksData.get(j).getLabel() : footerLinksData.get(j).getTitle();
                                if (label.equals(activity.getResources().getString(R.string.privacy_policy))) {
                                    id = footerLinksData.get(j).getId();
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(activity, ShowWebView.class);
                        intent.putExtra("access", "desc");
                        intent.putExtra("path", String.valueOf(id));
                        activity.startActivity(intent);
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.sign_out))) {
                        // Shows a blurred confirmation dialog that neither Back nor an outside tap
                        // can close, so only its two buttons end it. The background is dimmed with
                        // a black tint at alpha 180 of 255.
                        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
                        View dialog_signOut = inflater.inflate(R.layout.simple_dialog_text_button, null);

                        BlurPopupWindow popupWindow = new BlurPopupWindow.Builder<>(activity)
                                .setContentView(dialog_signOut)
                                .setGravity(Gravity.CENTER)
                                .setScaleRatio(0.2f)
                                .setBlurRadius(10)
                                .setAnimationDuration(100)
                                .setTintColor(Color.argb(180, 0, 0, 0))
                                .setDismissOnClickBack(false)
                                .setDismissOnTouchBackground(false)
                                .build();
                        popupWindow.show();

                        ((TextView) dialog_signOut.findViewById(R.id.dialog_text)).
                                setText(activity.getResources().getString(R.string.sign_out_text));
                        ((Button) dialog_signOut.findViewById(R.id.dialog_cancel)).
                                setText(activity.getResources().getString(R.string.cancel));
                        ((Button) dialog_signOut.findViewById(R.id.dialog_ok)).
                                setText(activity.getResources().getString(R.string.yes));

                        dialog_signOut.findViewById(R.id.dialog_cancel).
                                setOnClickListener(view -> popupWindow.dismiss());

                        // On confirm, this signs out of Google or Facebook according to
                        // login_account, records a "logout" event and logs the MoEHelper user out.
                        // It then clears the stored account keys, resets login_access to
                        // skip_text, and starts Login in a cleared task. The next time
                        // showCustomMenu runs, it reads that login_access value and offers
                        // sign_in.
                        dialog_signOut.findViewById(R.id.dialog_ok).setOnClickListener(view -> {

                            if (Prefs.getPrefInstance().getValue(activity, "login_account", "").equals(activity.getResources().getString(R.string.google_text))) {
                                Auth.GoogleSignInApi.signOut(HomeScreen.getGoogleApiClient());
                            } else if (Prefs.getPrefInstance().getValue(activity, "login_account", "").equals(activity.getResources().getString(R.string.facebook_text))) {
                                LoginManager.getInstance().logOut();
                            }

                            Properties properties = new Properties();
                            // The stored "email" may hold a phone number. A value made only of
                            // digits is sent as user_mobile, and any other value as user_email.
                            if (TextUtils.isDigitsOnly(Prefs.getPrefInstance().getValue(activity, "email", ""))) {
                                properties.addAttribute("user_mobile", Prefs.getPrefInstance().getValue(activity, "email", ""));
                            } else {
                                properties.addAttribute("user_email", Prefs.getPrefInstance().getValue(activity, "email", ""));
                            }
                            properties.addAttribute("logged_out", true);
                            MoEHelper.getInstance(activity).trackEvent("logout", properties);
                            MoEHelper.getInstance(activity).logoutUser();

                            popupWindow.dismiss();

                            Prefs.getPrefInstance().remove(activity, "verification");
                            Prefs.getPrefInstance().remove(activity, "token");
                            Prefs.getPrefInstance().remove(activity, "user_name");
                            Prefs.getPrefInstance().remove(activity, "user_full_name");
                            Prefs.getPrefInstance().remove(activity, "email");
                            Prefs.getPrefInstance().remove(activity, "user_about");
                            Prefs.getPrefInstance().remove(activity, "user_gender");
                            Prefs.getPrefInstance().remove(activity, "phone_number");
                            Prefs.getPrefInstance().remove(activity, "profile_image");
                            Prefs.getPrefInstance().remove(activity, "user_dob");
                            Prefs.getPrefInstance().remove(activity, "verification");
                            Prefs.getPrefInstance().setValue(activity, "login_account", "");
                            // login_access is set to skip_text rather than removed; both menus
                            // treat any value other than logged_in as signed out.
                            Prefs.getPrefInstance().setValue(activity, "login_access", activity.getResources().getString(R.string.skip_text));
                            Prefs.getPrefInstance().remove(activity, "open_assest_path");
                            Prefs.getPrefInstance().remove(activity, "open_season_path");
                            Prefs.getPrefInstance().remove(activity, "user_id");

                            Intent login = new Intent(activity, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(login);
                            activity.finish();
                        });
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.favourites))) {
                        activity.startActivity(new Intent(activity, VideoListing.class)
                                .putExtras(extras)
                                .putExtra("path", "")
                                .putExtra("infant", infant)
                                .putExtra("type", activity.getResources().getString(R.string.favourites))
                                .putExtra("title", activity.getResources().getString(R.string.favourites)));
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.watch_list))) {
                        activity.startActivity(new Intent(activity, VideoListing.class)
                                .putExtras(extras)
                                .putExtra("path", "")
                                .putExtra("infant", infant)
                                .putExtra("type", activity.getResources().getString(R.string.watch_list))
                                .putExtra("title", activity.getResources().getString(R.string.watch_list)));
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().getString(R.string.plans))) {
                        activity.startActivity(new Intent(activity, PlanSelection.class)
                                .putExtras(extras)
                                .putExtra("access", "drawer")
                                .putExtra("infant", infant));
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.orders))) {
                        activity.startActivity(new Intent(activity, Orders.class)
                                .putExtras(extras)
                                .putExtra("access", "drawer")
                                .putExtra("infant", infant));
                    } else if (items.get(position).equalsIgnoreCase(activity.getResources().
                            getString(R.string.my_account))) {
                        if (Prefs.getPrefInstance().getValue(activity, "login_access", "").
                                equals(activity.getResources().getString(R.string.skip_text))) {
                            Prefs.getPrefInstance().remove(activity, "user_name");
                            Prefs.getPrefInstance().remove(activity, "user_full_name");
                            Prefs.getPrefInstance().remove(activity, "email");
                            Prefs.getPrefInstance().remove(activity, "user_about");
                            Prefs.getPrefInstance().remove(activity, "user_gender");
                            Prefs.getPrefInstance().remove(activity, "phone_number");
                            Prefs.getPrefInstance().remove(activity, "profile_image");
                            Prefs.getPrefInstance().remove(activity, "user_dob");
                            Prefs.getPrefInstance().remove(activity, "user_id");

                            // This Login intent carries no flags, so the current screen stays
                            // beneath it in the task.
                            Intent login = new Intent(activity, Login.class);
                            activity.startActivity(login);
                        } else {
                            activity.startActivity(new Intent(activity, Profile.class)
                                    .putExtras(extras)
                                    .putExtra("infant", infant));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns one row for each label built in showCustomMenu.
            return items.size();
        }

        /**
         * Holds the label view and the divider of a single row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_item;
            View divider;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_item = itemView.findViewById(R.id.tv_item);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    /**
     * A PopupMenu version of showCustomMenu, styled with popupMenuStyle through
     * ContextThemeWrapper, whose items are matched by title in the same way. When signed in, it
     * lists orders before plans and adds no footer links. Its parents entry opens HomeScreen
     * directly with infant "PARENTS" instead of asking for a birth year.
     */
    public static void showMenu(final Activity activity, View view, final ArrayList<NavigationInnerData> menuNavigationData,
                                ArrayList<FooterLinksInnerData> footerLinksData, final String infant) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.popupMenuStyle);

            PopupMenu popupMenu = new PopupMenu(ctw, view);

            for (int i = 0; i < menuNavigationData.size(); i++) {
                String data = menuNavigationData.get(i).getLabel() != null &&
                        !menuNavigationData.get(i).getLabel().isEmpty()
                        ? menuNavigationData.get(i).getLabel() : menuNavigationData.get(i).getTitle();
                popupMenu.getMenu().add(data);
            }

            if (Prefs.getPrefInstance().getValue(activity, "login_access", "").equals(activity.getString(R.string.logged_in))) {
                if (!Prefs.getPrefInstance().getValue(activity, "login_access", "")
                        .equals(activity.getResources().getString(R.string.skip_text))) {

                    popupMenu.getMenu().add(activity.getResources().getString(R.string.favourites));
                    popupMenu.getMenu().add(activity.getResources().getString(R.string.watch_list));
                    popupMenu.getMenu().add(activity.getResources().getString(R.string.my_account));
                    popupMenu.getMenu().add(activity.getResources().getString(R.string.orders));
                    popupMenu.getMenu().add(activity.getResources().getString(R.string.plans));

                    popupMenu.getMenu().add(activity.getResources().getString(R.string.sign_out));
                }
            } else {
                popupMenu.getMenu().add(activity.getResources().getString(R.string.sign_in));
            }
            // Serializable extras are shared by the favourites, watch list, plans, orders and
            // profile intents below.
            Bundle extras = new Bundle();
            extras.putSerializable("nav_list", menuNavigationData);
            extras.putSerializable("footer_list", footerLinksData);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().getString(R.string.sign_in))) {
                        Intent login = new Intent(activity, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(login);
                        activity.finish();
                    } else if (item.getTitle().toString().equalsIgnoreCase("kids")) {
                        // Menu items added by title alone get item id 0 (Menu.NONE), so this check
                        // reads entry 0, the same entry the intents below use.
                        if (menuNavigationData.get(item.getItemId()).getMenuCategory() != null && menuNavigationData.get(item.getItemId()).getMenuCategory().size() != 0) {
                            Intent intent = new Intent(activity, MenuCategoryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("menu_list", menuNavigationData.get(0).getMenuCategory());
                            intent.putExtras(bundle);
                            intent.putExtra("position", 0);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, HomeScreen.class);
                            intent.putExtra("path", menuNavigationData.get(0).getPath());
                            intent.putExtra("infant", "Infant");
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } else if (item.getTitle().toString().equalsIgnoreCase("parents")) {
                        if (menuNavigationData.get(1).getMenuCategory() != null && menuNavigationData.get(1).getMenuCategory().size() != 0) {
                            Intent intent = new Intent(activity, MenuCategoryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("menu_list", menuNavigationData.get(1).getMenuCategory());
                            intent.putExtras(bundle);
                            intent.putExtra("position", 1);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, HomeScreen.class);
                            intent.putExtra("path", menuNavigationData.get(1).getPath());
                            intent.putExtra("infant", "PARENTS");
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().
                            getString(R.string.sign_out))) {

                        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
                        View dialog_signOut = inflater.inflate(R.layout.simple_dialog_text_button, null);

                        // The dialog has the same blurred, non-dismissable setup as the sign-out
                        // dialog in PopUpWindowAdapter.
                        BlurPopupWindow popupWindow = new BlurPopupWindow.Builder<>(activity)
                                .setContentView(dialog_signOut)
                                .setGravity(Gravity.CENTER)
                                .setScaleRatio(0.2f)
                                .setBlurRadius(10)
                                .setAnimationDuration(100)
                                .setTintColor(Color.argb(180, 0, 0, 0))
                                .setDismissOnClickBack(false)
                                .setDismissOnTouchBackground(false)
                                .build();
                        popupWindow.show();

                        ((TextView) dialog_signOut.findViewById(R.id.dialog_text)).setText(activity.getResources().getString(R.string.sign_out_text));
                        ((Button) dialog_signOut.findViewById(R.id.dialog_cancel)).setText(activity.getResources().getString(R.string.cancel));
                        ((Button) dialog_signOut.findViewById(R.id.dialog_ok)).setText(activity.getResources().getString(R.string.yes));

                        dialog_signOut.findViewById(R.id.dialog_cancel).setOnClickListener(view -> popupWindow.dismiss());

                        // Signs out the same way as PopUpWindowAdapter, with two differences. The
                        // logout event carries no email or mobile attribute. It also leaves
                        // "verification", "open_assest_path" and "open_season_path" in place.
                        dialog_signOut.findViewById(R.id.dialog_ok).setOnClickListener(v -> {

                            if (Prefs.getPrefInstance().getValue(activity, "login_account", "").equals(activity.getResources().getString(R.string.google_text))) {
                                Auth.GoogleSignInApi.signOut(HomeScreen.getGoogleApiClient());
                            } else if (Prefs.getPrefInstance().getValue(activity, "login_account", "").equals(activity.getResources().getString(R.string.facebook_text))) {
                                LoginManager.getInstance().logOut();
                            }

                            Properties properties = new Properties();
                            properties.addAttribute("logged_out", true);
                            MoEHelper.getInstance(activity).trackEvent("logout", properties);
                            MoEHelper.getInstance(activity).logoutUser();

                            popupWindow.dismiss();

                            Prefs.getPrefInstance().remove(activity, "token");
                            Prefs.getPrefInstance().remove(activity, "user_name");
                            Prefs.getPrefInstance().remove(activity, "user_full_name");
                            Prefs.getPrefInstance().remove(activity, "email");
                            Prefs.getPrefInstance().remove(activity, "user_about");
                            Prefs.getPrefInstance().remove(activity, "user_gender");
                            Prefs.getPrefInstance().remove(activity, "phone_number");
                            Prefs.getPrefInstance().remove(activity, "profile_image");
                            Prefs.getPrefInstance().remove(activity, "user_dob");
                            Prefs.getPrefInstance().setValue(activity, "login_account", "");
                            Prefs.getPrefInstance().setValue(activity, "login_access", activity.getResources().getString(R.string.skip_text));
                            Prefs.getPrefInstance().remove(activity, "user_id");

                            Intent login = new Intent(activity, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(login);
                            activity.finish();
                        });
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().
                            getString(R.string.favourites))) {
                        activity.startActivity(new Intent(activity, VideoListing.class)
                                .putExtras(extras)
                                .putExtra("path", "")
                                .putExtra("infant", infant)
                                .putExtra("type", activity.getResources().getString(R.string.favourites))
                                .putExtra("title", activity.getResources().getString(R.string.favourites)));
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().
                            getString(R.string.watch_list))) {
                        activity.startActivity(new Intent(activity, VideoListing.class)
                                .putExtras(extras)
                                .putExtra("path", "")
                                .putExtra("infant", infant)
                                .putExtra("type", activity.getResources().getString(R.string.watch_list))
                                .putExtra("title", activity.getResources().getString(R.string.watch_list)));
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().getString(R.string.plans))) {
                        activity.startActivity(new Intent(activity, PlanSelection.class)
                                .putExtras(extras)
                                .putExtra("access", "drawer")
                                .putExtra("infant", infant));
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().
                            getString(R.string.orders))) {
                        activity.startActivity(new Intent(activity, Orders.class)
                                .putExtras(extras)
                                .putExtra("access", "drawer")
                                .putExtra("infant", infant));
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getResources().
                            getString(R.string.my_account))) {
                        if (Prefs.getPrefInstance().getValue(activity, "login_access", "").
                                equals(activity.getResources().getString(R.string.skip_text))) {
                            Prefs.getPrefInstance().remove(activity, "user_name");
                            Prefs.getPrefInstance().remove(activity, "user_full_name");
                            Prefs.getPrefInstance().remove(activity, "email");
                            Prefs.getPrefInstance().remove(activity, "user_about");
                            Prefs.getPrefInstance().remove(activity, "user_gender");
                            Prefs.getPrefInstance().remove(activity, "phone_number");
                            Prefs.getPrefInstance().remove(activity, "profile_image");
                            Prefs.getPrefInstance().remove(activity, "user_dob");
                            Prefs.getPrefInstance().remove(activity, "user_id");

                            Intent login = new Intent(activity, Login.class);
                            activity.startActivity(login);
                        } else {
                            activity.startActivity(new Intent(activity, Profile.class)
                                    .putExtras(extras)
                                    .putExtra("infant", infant));
                        }
                    }
                    // Returning true marks every click as handled, whether or not a title matched.
                    return true;
                }
            });
            popupMenu.show();
    }

    /**
     * Drops the saved open asset path before returning to KidsParentsActivity. CLEAR_TOP finishes
     * any activities above an existing instance of it in the task.
     */
    public static void callHome(Activity mActivity) {
        Prefs.getPrefInstance().remove(mActivity, "open_assest_path");
        mActivity.startActivity(new Intent(mActivity, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * A process-wide cache of footer links, held in static state and shared by every caller.
     */
    public static class Footerdata {

        private static ArrayList<FooterLinksInnerData> footer_data = new ArrayList<>();

        /**
         * Replaces the cache only with a non-empty list; passing null or an empty list leaves the
         * earlier links in place. addAll copies the elements, so later adds or removes on
         * footerData do not change the cache.
         */
        public static void addFooterData(ArrayList<FooterLinksInnerData> footerData) {
            if (footerData != null && footerData.size() > 0) {
                footer_data.clear();
                footer_data.addAll(footerData);
            }
        }

        /**
         * Returns the cached list itself rather than a copy, so any caller that edits it changes
         * it for everyone.
         */
        public static ArrayList<FooterLinksInnerData> getFooterData() {
            return footer_data;
        }
    }

    /**
     * Returns the shorter side in pixels, which is the portrait width in either orientation: 2400
     * by 1080 gives 1080. context must be an Activity.
     */
    public static int getDisplayWidth(Context context) {
        Display display;
        DisplayMetrics dm = new DisplayMetrics();
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * Returns heightPixels as it stands, so unlike getDisplayWidth the value follows the current
     * orientation.
     */
    public static int getDisplayHeight(Context context) {
        Display display;
        DisplayMetrics dm = new DisplayMetrics();
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Asks for a four-digit birth year before the parents section opens. With type 1, a successful
     * entry stores user_category "PARENTS" and opens HomeScreen at path. With type 0, cancel
     * resets login to skip mode and restarts at KidsParentsActivity; with other types cancel only
     * closes the dialog. Back and outside taps do not cancel the dialog.
     */
    public static void showAgeVerificationDialog(Activity activity, int type, String path) {

        View dialog_view = LayoutInflater.from(activity).inflate(AppUtil.setLanguage(activity, R.layout.parent_age_verification_dialog), null);

        // show() puts the dialog on screen at once; the listeners below are wired to views that
        // are already displayed.
        AlertDialog verification_dialog = new AlertDialog.Builder(activity).setCancelable(false).setView(dialog_view).show();

        if (verification_dialog.getWindow() != null) {
            // Setting the window background's alpha to zero leaves only the inflated layout
            // visible.
            verification_dialog.getWindow().getDecorView().getBackground().setAlpha(0);
        }

        TextView verification_text = dialog_view.findViewById(R.id.verification_text);
        // A stored "verification" value marks an earlier successful check, so the prompt switches
        // to verification_description_msg_1.
        if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(activity, "verification", ""))) {
            verification_text.setText(activity.getResources().getString(R.string.verification_description_msg_1));
        }

        PinEntryEditText pin_entry_box = dialog_view.findViewById(R.id.pin_entry_box);
        pin_entry_box.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Only complete four-character entries are checked. The age is the difference of
                // calendar years, ignoring month and day, so a year 30 before the current one
                // gives 30. The age must be strictly greater than Const.age.
                if (str.length() == 4) {
                    int birthYear = Integer.parseInt(str.toString());
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int age = currentYear - birthYear;

                    if (age > Const.age) {
                        verification_dialog.dismiss();
                        verification_text.setText(activity.getResources().getString(R.string.verification_description_msg));

                        // Only type 1 navigates, and it finishes this activity after opening
                        // HomeScreen; for other types a successful entry just closes the dialog.
                        if (type == 1) {
                            Prefs.getPrefInstance().setValue(activity, "user_category", "PARENTS");
                            Intent home = new Intent(activity, HomeScreen.class);
                            home.putExtra("path", path);
                            home.putExtra("infant", "PARENTS");
                            activity.startActivity(home);
                            activity.finish();
                        }

                        // This value is stored after any successful entry, whatever the type, and
                        // it changes the prompt on the next showing.
                        Prefs.getPrefInstance().setValue(activity, "verification", "varification");

                    } else {
                        // A year that gives too low an age keeps the dialog open and shows the
                        // validation message, so another year can be tried.
                        verification_text.setText(activity.getResources().getString(R.string.verification_validation_msg));
                    }
                }
            }
        });

        AppCompatButton cancel = dialog_view.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification_dialog.dismiss();
                if (type == 0) {
                    Prefs.getPrefInstance().remove(activity, "open_assest_path");
                    Prefs.getPrefInstance().setValue(activity, "login_account", "");
                    Prefs.getPrefInstance().setValue(activity, "login_access", activity.getResources().getString(R.string.skip_text));
                    // setFlags replaces CLEAR_TOP, leaving NEW_TASK with CLEAR_TASK, so
                    // KidsParentsActivity starts in an emptied task.
                    activity.startActivity(new Intent(activity, KidsParentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                }
            }
        });
    }

    /**
     * Returns a folder named after app_name, on shared external storage when it is mounted and
     * under internal files otherwise. mkdirs returns false when the folder already exists as well
     * as when it cannot be made, so false alone does not mean the folder is missing. The folder is
     * returned in every case.
     */
    public static File getAppDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e(TAG, "Application Directory is in External Drive");
            // The folder sits directly under the root of shared external storage.
            File sdCard = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
            boolean success = sdCard.mkdirs();

            if (!success)
                sdCard.mkdirs();
            return sdCard;
        } else {
            Log.e(TAG, "Application Directory is in Internal Drive");
            File sdCard = new File(context.getFilesDir(), context.getResources().getString(R.string.app_name));
            boolean success = sdCard.mkdirs();

            if (!success) {
                Log.e(TAG, "Application Directory is not created");
                sdCard.mkdirs();
            }
            return sdCard;
        }
    }

    /**
     * Estimates physical size from pixels divided by the measured dots per inch on each axis. At
     * 420 dpi, 1080 by 2400 pixels is about 2.57 by 5.71 inches, a diagonal of about 6.3, so not a
     * tablet. At 240 dpi, 1200 by 1920 pixels is 5 by 8 inches, a diagonal of about 9.4, so a
     * tablet. A diagonal of exactly 7 inches counts as a tablet.
     */
    public static boolean checkIsTablet(Activity activity) {
        boolean isTablet = false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        if (diagonalInches >= 7) {
            isTablet = true;
        }
        return isTablet;
    }

    /**
     * Rounds to the nearest pixel: at 420 dpi the scale is 2.625, so 10dp is 26.25 and becomes 26.
     */
    public static int convertDpToPixel(int dp, Context context) {
        // The scale is densityDpi divided by 160, kept as a fraction, and the result is rounded.
        // At 480 dpi the scale is 3, so 10dp becomes 30 pixels.
        return Math.round(dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * A round trip may not return the input: at 420 dpi, 26 pixels is about 9.9dp and 27 pixels
     * about 10.3dp, and both round to 10.
     */
    public static int convertPixelsToDp(int px, Context context) {
        // This uses the same scale in reverse; at 480 dpi, 30 pixels becomes 10dp.
        return Math.round(px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
