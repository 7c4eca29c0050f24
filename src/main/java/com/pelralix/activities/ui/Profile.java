package com.pelralix.activities.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralix.R;
import com.pelralix.data.models.footer.FooterLinksInnerData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.fragments.ProfileFragment;
import com.pelralix.util.AppUtil;
import com.pelralix.util.ProgressInterface;

import java.util.ArrayList;

/**
 * "My account" screen, opened from the menu. Hosts ProfileFragment in R.id.container; the edit page
 * the fragment adds over it goes on the back stack, so Back closes it first.
 */
public class Profile extends AppCompatActivity implements ProgressInterface {

    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtil.setLanguage(this, R.layout.activity_profile));
        ButterKnife.bind(this);

        show_dismiss_ProgressLoader(View.GONE);
        loader.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            loader.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            loader.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        // The menu passes both lists as Serializable extras.
        ArrayList<NavigationInnerData> navList = (ArrayList<NavigationInnerData>) getIntent().getSerializableExtra("nav_list");
        ArrayList<FooterLinksInnerData> footerList = (ArrayList<FooterLinksInnerData>) getIntent().getSerializableExtra("footer_list");
        // ProfileFragment compares infant without a null check.
        String infant = getIntent().getStringExtra("infant");
        if (infant == null) {
            infant = "";
        }

        // After recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProfileFragment.newInstance(navList, footerList, infant))
                    .commit();
        }
    }

    @Override
    public void show_dismiss_ProgressLoader(int visibility) {
        loader.setVisibility(visibility);
    }

    /**
     * Closes EditProfileFragment (or whatever else is on the back stack) before the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of requests a fragment started itself reach it through super. Requests started on
     * this activity (request codes within the low 16 bits) are handed to the fragments here, as
     * EditProfileFragment handles the image pick and crop codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Same routing as onActivityResult, for runtime permission answers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
