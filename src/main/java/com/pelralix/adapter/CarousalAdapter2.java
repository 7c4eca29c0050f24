/*
 * Shows carousel entries as rows with a cross-faded image, title, description, action button label
 * and an optional gradient overlay, and opens a detail screen when a row is tapped. Rows are
 * inflated in onCreateViewHolder and wrapped in a ViewHolder, whose fields the generated binding
 * class fills. onBindViewHolder then fills each row from the shared carousal list by position. The
 * tap handler records an analytics event, treats the context as a HomeScreen to drive its progress
 * loader, and picks SeasonDetails or AssetDetails from the entry's type and its group and category
 * ids.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.pelralix.R;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.SeasonDetails;
import com.pelralix.application.PelraLix;
import com.pelralix.data.models.carousel.CarouselData;
import com.pelralix.data.models.navigation.NavigationInnerData;
import com.pelralix.util.AppUtil;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;
import java.util.List;

public class CarousalAdapter2 extends RecyclerView.Adapter<CarousalAdapter2.ViewHolder> {

  /**
   * Backing list: its size is the item count, and every bind and tap reads entries by position, so
   * it must not be null.
   */
  private List<CarouselData> carousal;
  private Context context;
  /**
   * Passed on, serialized under "nav_list", to every detail screen started from a tap.
   */
  private ArrayList<NavigationInnerData> menuNavigationData;
  /**
   * Forwarded unchanged as the "infant" extra to every detail screen.
   */
  private String infant;
  private FragmentManager fragmentManager;
  private boolean state;

  /**
   * When true, binding paints a dark-to-clear gradient on the foreground image.
   */
  private boolean isShadowEnable;
  /**
   * Stays -1 until setVideoPlayed or setVideoPaused records a position.
   */
  private int selected_position = -1;

  public CarousalAdapter2(
      Context context,
      List<CarouselData> carousal,
      ArrayList<NavigationInnerData> menuNavigationData,
      String infant,
      boolean isShadowEnable,
      FragmentManager fragmentManager) {
    this.context = context;
    this.carousal = carousal;
    this.infant = infant;
    this.menuNavigationData = menuNavigationData;
    this.isShadowEnable = isShadowEnable;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The layout id first passes through AppUtil.setLanguage. attachToRoot is false because the
    // RecyclerView attaches the row itself.
    return new ViewHolder(
        LayoutInflater.from(context)
            .inflate(AppUtil.setLanguage(context, R.layout.row_carousal), parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Glide is given the application context, so the request follows the app's lifetime rather
    // than a screen's. DATA caches the fetched source bytes on disk.
    Glide.with(PelraLix.applicationContext)
        .asBitmap()
        .transition(BitmapTransitionOptions.withCrossFade())
        .load(carousal.get(position).getFilePath())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(holder.carousalImage);

    holder.carousalTitle.setText(carousal.get(position).getLabel());
    if (carousal.get(position).isPremium() == 1) {
      holder.premiumView.setVisibility(View.GONE);
    } else {
      holder.premiumView.setVisibility(View.GONE);
    }

    // A premium entry the user cannot watch reads "pay now" for groups and for assets that have
    // both a group id and a category id, and "subscribe now" otherwise. Every other entry reads
    // "watch now". Example: isPremium 1, canUserWatchAsset 0, type "asset" and an empty group id
    // gives subscribe now.
    if (carousal.get(position).isPremium() == 1
        && carousal.get(position).canUserWatchAsset() == 0) {
      if (carousal.get(position).getType() != null
          && carousal.get(position).getType().equals("asset_group")) {
        holder.rentAsset.setText(context.getResources().getString(R.string.pay_now));
      } else {
        if (carousal.get(position).getAssetGroupId() != null
            && !carousal.get(position).getAssetGroupId().isEmpty()
            && carousal.get(position).getAssetCategoryId() != null
            && !carousal.get(position).getAssetCategoryId().isEmpty()) {
          holder.rentAsset.setText(context.getResources().getString(R.string.pay_now));
        } else {
          holder.rentAsset.setText(context.getResources().getString(R.string.subscribe_now_button));
        }
      }
    } else {
      holder.rentAsset.setText(context.getResources().getString(R.string.watch_now));
    }

    // The description is parsed as HTML through HtmlCompat, flattened to plain text and stripped
    // of line breaks so it reads as a single run. A null or empty description hides the view
    // instead.
    if (carousal.get(position).getDescription() != null
        && !carousal.get(position).getDescription().equals("")) {
      holder.carousalDesc.setVisibility(View.VISIBLE);
      String spanned =
          String.valueOf(
                  HtmlCompat.fromHtml(carousal.get(position).getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY))
              .replaceAll("\\n", "");
      holder.carousalDesc.setText(spanned);
    } else {
      holder.carousalDesc.setVisibility(View.GONE);
    }

    if (isShadowEnable) {
      ShapeDrawable.ShaderFactory shaderFactory =
          new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
              // The shader is rebuilt on each resize and spans the foreground's current height. It
              // runs from opaque black at the top to transparent at 45%, stays clear below that,
              // and REPEAT tiles it past that height. Example: with a height of 400 px, the fade
              // runs from y 0 to y 180.
              return new LinearGradient(
                      0,
                      0,
                      0,
                      holder.carousalForeground.getHeight(),
                      new int[] {0xFF000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000},
                      new float[] {0, .45f, .5f, .55f, 1},
                      Shader.TileMode.REPEAT);
            }
          };

      PaintDrawable paint = new PaintDrawable();
      paint.setShape(new RectShape());
      paint.setShaderFactory(shaderFactory);
      holder.carousalForeground.setBackground(paint);
    } else {
      ShapeDrawable.ShaderFactory shaderFactory =
          new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
              return new LinearGradient(
                      0,
                      0,
                      0,
                      holder.carousalForeground.getHeight(),
                      new int[] {0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000},
                      new float[] {0, .45f, .5f, .55f, 1},
                      Shader.TileMode.REPEAT);
            }
          };

      PaintDrawable paint = new PaintDrawable();
      paint.setShape(new RectShape());
      paint.setShaderFactory(shaderFactory);

    }

    // Each tap sends a "banner" event with banner_clicked set to true. It then schedules the
    // loader to hide, and routes by the entry's type.
    holder.carousalLayout.setOnClickListener(
        v -> {
          Properties properties = new Properties();
          properties.addAttribute("banner_clicked", true);
          MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner", properties);

          // A Handler built with no looper uses the current thread's looper, here the main thread
          // running the click. The context must be a HomeScreen, or the cast in the delayed task
          // throws. The loader is hidden 2000 ms after the tap.
          Handler handler = new Handler();
          handler.postDelayed(
              () -> {
                ((HomeScreen) context).show_dismiss_ProgressLoader(View.GONE);
              },
              2000);

          // asset_group entries open SeasonDetails with the entry's own path as seasonPath.
          if (carousal.get(position).getType() != null
              && carousal.get(position).getType().equals("asset_group")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("nav_list", menuNavigationData);
            context.startActivity(
                new Intent(context, SeasonDetails.class)
                    .putExtras(bundle)
                    .putExtra("infant", infant)
                    .putExtra("seasonPath", carousal.get(position).getPath()));
          } else {
            if (carousal.get(position).getType() != null
                && carousal.get(position).getType().equals("asset")) {
              // An asset with both a group id and a category id opens SeasonDetails on its group,
              // with the category and the asset path preselected. Other assets show the loader and
              // open AssetDetails by path. Entries with a null type or any other type start
              // nothing.
              if (carousal.get(position).getAssetGroupId() != null
                  && !carousal.get(position).getAssetGroupId().isEmpty()
                  && carousal.get(position).getAssetCategoryId() != null
                  && !carousal.get(position).getAssetCategoryId().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("nav_list", menuNavigationData);
                context.startActivity(
                    new Intent(context, SeasonDetails.class)
                        .putExtra("selectedCategory", carousal.get(position).getAssetCategoryId())
                        .putExtra("selectedAsset", carousal.get(position).getPath())
                        .putExtras(bundle)
                        .putExtra("infant", infant)
                        .putExtra("seasonPath", carousal.get(position).getAssetGroupId()));
              } else {
                ((HomeScreen) context).show_dismiss_ProgressLoader(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putSerializable("nav_list", menuNavigationData);
                context.startActivity(
                    new Intent(context, AssetDetails.class)
                        .putExtras(bundle)
                        .putExtra("infant", infant)
                        .putExtra("path", carousal.get(position).getPath()));
              }
            }
          }
        });
  }

  @Override
  public int getItemCount() {
    return carousal.size();
  }

  /**
   * Records the position and a playing state, then rebinds every visible row through
   * notifyDataSetChanged. setVideoPaused does the same with the state set to false.
   */
  public void setVideoPlayed(int position) {
    selected_position = position;
    state = true;
    notifyDataSetChanged();
  }

  public void setVideoPaused(int position) {
    selected_position = position;
    state = false;
    notifyDataSetChanged();
  }

  /**
   * Fades alpha from 0 to 1 linearly over duration ms. The view's visibility is set to VISIBLE
   * only in onAnimationEnd, after the fade finishes.
   */
  public static void fadeInAnimation(final View view, long duration) {

    /**
     * FadeIn Animation
     */
    Animation fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setInterpolator(new LinearInterpolator());
    fadeIn.setDuration(duration);

    fadeIn.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationStart(Animation animation) {
      }
    });

    view.startAnimation(fadeIn);
  }

  /**
   * Waits duration ms, then fades from 1 to 0 with accelerating speed over another duration ms,
   * and sets the view INVISIBLE when it ends. Example: a duration of 300 starts the fade at 300 ms
   * and hides the view at 600 ms.
   */
  public static void fadeOutAnimation(final View view, long duration) {
    /**
     * FadeOut Animation
     */
    Animation fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setStartOffset(duration);
    fadeOut.setDuration(duration);


    fadeOut.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
      }

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationStart(Animation animation) {
      }
    });

    view.startAnimation(fadeOut);
  }

  /**
   * Non-static inner holder for one row. ButterKnife.bind fills its annotated fields from itemView
   * through the generated CarousalAdapter2$ViewHolder_ViewBinding. Every id listed here must
   * therefore exist in the inflated row layout, or construction throws.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.carousal_image)
    ImageView carousalImage;

    @BindView(R.id.carousal_foreground)
    ImageView carousalForeground;

    @BindView(R.id.carousal_title)
    TextView carousalTitle;

    @BindView(R.id.carousal_desc)
    TextView carousalDesc;

    @BindView(R.id.carousal_layout)
    RelativeLayout carousalLayout;

    @BindView(R.id.premium_view)
    LinearLayout premiumView;

    @BindView(R.id.rent_asset)
    Button rentAsset;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }
}
