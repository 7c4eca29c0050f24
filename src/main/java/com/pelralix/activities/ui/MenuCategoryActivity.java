/*
 * Shows the menu categories passed in the launching intent as a grid and offers a logo that goes
 * back home. onCreate binds the views, styles the status bar and then builds the adapter, and the
 * list is handed to the adapter only after the adapter is attached.
 */
package com.pelralix.activities.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelralix.R;
import com.pelralix.adapter.MenuCategoryAdapter;
import com.pelralix.data.models.navigation.MenuCategory;
import com.pelralix.util.AppUtil;

import java.util.ArrayList;

public class MenuCategoryActivity extends AppCompatActivity {

    @BindView(R.id.recycler_menu_category)
    RecyclerView menuCategoryRecycler;

    private MenuCategoryAdapter adapter;
    private ArrayList<MenuCategory> menuCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_category);
        ButterKnife.bind(this);
        AppUtil.setStatusBar(false, 1, this);
        // Requires intent extras holding a serializable list under menu_list. If the intent has no
        // extras at all, getExtras returns null and this line throws.
        menuCategories = (ArrayList<MenuCategory>) getIntent().getExtras().getSerializable("menu_list");
        adapter= new MenuCategoryAdapter();
        // The column count comes from an integer resource, so it can change with the device
        // configuration.
        menuCategoryRecycler.setLayoutManager(new GridLayoutManager(this,getResources().getInteger(R.integer.character_items_horizontal)));
        menuCategoryRecycler.setAdapter(adapter);
        adapter.setList(menuCategories, this);
    }

    @OnClick(R.id.app_logo_view)
    void showHome() {
        AppUtil.callHome(this);
    }
}
