/*
 * Lists navigation entries as selectable cards and routes a tap either to a category menu or
 * through a birth-year check to the home screen. `setList` must supply the entries and the host
 * activity before the list is shown. The item count is zero until then, and taps start activities
 * through that activity. `onCreateViewHolder` also captures the parent's context, which binding
 * and image loading then reuse. The first two positions get their own image and layout tweaks. An
 * entry with a non-empty category list opens `MenuCategoryActivity`, and any other entry opens the
 * PIN dialog. A passing year stores the chosen category and a verification flag in preferences,
 * then replaces the host with `HomeScreen`.
 */
package com.pelralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.bumptech.glide.Glide;
import com.pelralix.R;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.MenuCategoryActivity;
import com.pelralix.data.models.navigation.MenuCategory;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.util.AppUtil;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;

import java.util.ArrayList;
import java.util.Calendar;

public class kidasParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the type shared by every position from 2 onward.
     */
    public static final int VIEW_TYPE_ITEM = 0;

    private Context context;
    private ArrayList<NavigationInnerData> menuNavigationData;
    private ArrayList<MenuCategory> menuCategories;
    private Activity mActivity;

    /**
     * Only swaps references. Rows already on screen are not refreshed by this call, so the caller
     * decides when to notify the adapter.
     */
    public void setList(ArrayList<NavigationInnerData> menuNavigationData,
                        ArrayList<MenuCategory> menuCategories,
                        Activity activity){
        this.menuNavigationData = menuNavigationData;
        this.menuCategories = menuCategories;
        this.mActivity = activity;
    }

    /**
     * Positions 0, 1, 2 and 5 map to types 1, 2, 0 and 0.
     */
    @Override
    public int getItemViewType(int position) {
        // The first two entries are restyled on bind, so each keeps holders of its own type.
        return position < 2 ? position + 1 : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here and reused in `onBindViewHolder` and the click handlers.
        // This holds because a holder is always created before any bind.
        context = parent.getContext();
        switch (viewType) {
            case 1:
            case 2:
            case VIEW_TYPE_ITEM:
                View v = LayoutInflater.from(context).inflate(R.layout.row_selection_kids_parents, parent, false);
                return new kidasParentAdapter.ViewHolder(v);

            default:
                // getItemViewType only ever returns VIEW_TYPE_ITEM, 1 or 2, so this branch is not reached.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Every holder created here is a `ViewHolder`, so this check passes for each position.
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;

            // The label is shown when it is non-null and non-empty, and otherwise the title. The
            // same choice is made again when storing the category and building the home screen
            // intent.
            itemHolder.titleView.setText(menuNavigationData.get(position).getLabel() != null && !menuNavigationData.get(position).getLabel().isEmpty()?menuNavigationData.get(position).getLabel():menuNavigationData.get(position).getTitle());

            // Positions 2 and later get only the title and description. No image is loaded for
            // them, so their image view keeps whatever the layout declares.
            itemHolder.view_description.setText(menuNavigationData.get(position).getDescription());

            // `setMargins` takes raw pixels, so 220 at the top and 20 at the bottom are not scaled
            // by screen density.
            if (position == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.cardImageView.getLayoutParams();
                params.setMargins(0,220,0,20);
                itemHolder.cardImageView.setLayoutParams(params);
                Glide.with(context).load(menuNavigationData.get(position).getFilePath())
                        .into(itemHolder.cardImageView);
                itemHolder.cardImageView.setVisibility(View.VISIBLE);

            }else if (position==1){

                // Position 1 moves the title and description 40 pixels from the start edge and
                // start-aligns them. It also drops the image padding and loads the image with
                // `fitCenter`.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.view_description.getLayoutParams();
                params.setMarginStart(40);
                params.setMarginEnd(0);
                itemHolder.view_description.setLayoutParams(params);
                itemHolder.view_description.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) itemHolder.titleView.getLayoutParams();
                params2.setMarginStart(40);
                itemHolder.titleView.setLayoutParams(params2);
                itemHolder.titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                itemHolder.cardImageView.setPadding(0,0,0,0);
                Glide.with(context).load(menuNavigationData.get(position).getFilePath())
                        .fitCenter()
                        .into(itemHolder.cardImageView);
                itemHolder.cardImageView.setVisibility(View.VISIBLE);

            }


            // The handler looks up the entry at tap time, using the position captured when this
            // row was bound.
            itemHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty category list falls through to the age dialog. The list is
                    // put in the bundle as a `Serializable`, along with the tapped position.
                    if(menuNavigationData.get(position).getMenuCategory() != null && menuNavigationData.get(position).getMenuCategory().size() != 0){
                        Intent intent = new Intent(context, MenuCategoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("menu_list", menuNavigationData.get(position).getMenuCategory());
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        mActivity.startActivity(intent);
                    }
                    else
                        showAgeVerificationDialog(mActivity,position);
                }
            });
        }
    }


    /**
     * The `context` parameter here is the host activity and shadows the adapter's field.
     */
    private void showAgeVerificationDialog(Activity context, int position) {
        View view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.parent_age_verification_dialog), null);

        // Cancelable is false, so back or outside taps do not close the dialog. It closes only
        // through the cancel button or a passing year.
        final AlertDialog verification_dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(view).show();

        // Setting the background alpha to 0 lets only the inflated layout's own background show.
        if (verification_dialog.getWindow() != null)
            verification_dialog.getWindow().getDecorView().getBackground().setAlpha(0);

        TextView verificationTextView = view.findViewById(R.id.verification_text);
        // A non-empty `"verification"` preference switches to the alternate description text.
        if (!TextUtils.isEmpty(Prefs.getPrefInstance().getValue(context, "verification", "")))
            verificationTextView.setText(context.getResources().getString(R.string.verification_description_msg_1));

        PinEntryEditText pinEntryEditText = view.findViewById(R.id.pin_entry_box);
        pinEntryEditText.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // The check runs only once exactly four characters are entered. Shorter input is
                // ignored.
                if (str.length() == 4){
                    int birthYear = Integer.parseInt(str.toString());
                    int year =  Calendar.getInstance().get(Calendar.YEAR);
                    // The comparison is strict. A year difference equal to `Const.age` fails and
                    // shows the validation message.
                    if ((year-birthYear)>Const.age) {
                        verification_dialog.dismiss();
                        // Stores the entry's label, or its title if the label is null or empty, as
                        // `"user_category"`. A non-empty `"verification"` flag is set, which later
                        // dialogs detect at the check above.
                        Prefs.getPrefInstance().setValue(context, "user_category",menuNavigationData.get(position).getLabel() != null && !menuNavigationData.get(position).getLabel().isEmpty()?menuNavigationData.get(position).getLabel():menuNavigationData.get(position).getTitle());
                        Prefs.getPrefInstance().setValue(context, "verification", "varification");
                        Intent intent = new Intent(context, HomeScreen.class);
                        intent.putExtra("path", menuNavigationData.get(position).getPath());
                        intent.putExtra("infant",menuNavigationData.get(position).getLabel() != null && !menuNavigationData.get(position).getLabel().isEmpty()?menuNavigationData.get(position).getLabel():menuNavigationData.get(position).getTitle());
                        // `HomeScreen` receives the entry's path and the same label-or-title text.
                        // Then the host activity is finished, so back does not return to this
                        // selection.
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // The dialog stays open, so another year can be entered.
                        verificationTextView.setText(context.getResources().getString(R.string.verification_validation_msg));
                    }
                }
            }
        });
        AppCompatButton cancel=view.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification_dialog.dismiss();
            }
        });


    }

    /**
     * Loads the image with `fitCenter` and makes the view visible, the same steps position 1 takes
     * inline.
     */
    private void showImage(String coverImage, ImageView cardImageView) {
        Glide.with(context).load(coverImage)
                .fitCenter()
                .into(cardImageView);

        cardImageView.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        // Returns zero until `setList` provides a list, so nothing is bound before then.
        return menuNavigationData != null ? menuNavigationData.size() : 0;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. Its fields are filled by
     * `ButterKnife.bind` in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_title)
        TextView titleView;

        @BindView(R.id.imageview_card)
        ImageView cardImageView;

        @BindView(R.id.card_SelectKids)
        CardView cardView;

        @BindView(R.id.view_description)
         TextView view_description;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
