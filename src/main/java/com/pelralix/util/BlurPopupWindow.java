package com.pelralix.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Modal popup laid over the whole activity window: the given content view sits on a tinted,
 * blurred copy of the screen. It is a view added to the activity's decor view, so it needs an
 * Activity context. Build it with {@link Builder}, then call show() and dismiss().
 */
public class BlurPopupWindow extends FrameLayout {

    private final Activity activity;
    private View contentView;
    private int gravity = Gravity.CENTER;
    private float scaleRatio = 0.25f;
    private float blurRadius = 10f;
    private long animationDuration = 300;
    private int tintColor;
    private boolean dismissOnClickBack = true;
    private boolean dismissOnTouchBackground = true;

    public BlurPopupWindow(Context context) {
        super(context);
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        activity = (Activity) base;
        // Focus lets this view receive the back key while it is shown.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Adds the popup to the activity window and fades it in. Does nothing while already shown.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        removeAllViews();
        ImageView blurView = new ImageView(getContext());
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(createBlurredScreen(decorView));
        addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            LayoutParams params = contentView.getLayoutParams() != null
                    ? new LayoutParams(contentView.getLayoutParams())
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            addView(contentView, params);
        }

        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        setAlpha(0f);
        animate().alpha(1f).setDuration(animationDuration).start();
    }

    /**
     * Fades the popup out and removes it from the window. Does nothing when it is not shown.
     */
    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        animate().cancel();
        animate().alpha(0f).setDuration(animationDuration).withEndAction(() -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
        }).start();
    }

    /**
     * Draws the window into a bitmap scaled down by scaleRatio, box-blurs it with blurRadius and
     * lays the tint colour over it. A window not laid out yet gives only the tint.
     */
    private Bitmap createBlurredScreen(View decorView) {
        int width = Math.max(1, Math.round(decorView.getWidth() * scaleRatio));
        int height = Math.max(1, Math.round(decorView.getHeight() * scaleRatio));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            canvas.scale((float) width / decorView.getWidth(), (float) height / decorView.getHeight());
            decorView.draw(canvas);
            canvas.setMatrix(null);
            boxBlur(bitmap, Math.round(blurRadius));
        }
        canvas.drawColor(tintColor);
        return bitmap;
    }

    /**
     * Box blur of the given radius: one horizontal and one vertical pass of a running average over
     * 2 * radius + 1 pixels, edges clamped.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] pass = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, pass, height, width, width, 1, radius);
        blurLines(pass, pixels, width, height, 1, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each of lines lines of length pixels; a line starts at line * lineStep and its
     * pixels are step apart.
     */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[start + Math.max(i - radius, 0) * step];
                int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * The popup is modal: back never reaches the screen below; it dismisses only when set to.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnClickBack) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches the content view does not take land here; they never reach the screen below, and a
     * tap outside the content dismisses when set to.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchBackground) {
            // The content view is a direct child, so its bounds are in this view's coordinates.
            if (contentView == null || event.getX() < contentView.getLeft() || event.getX() > contentView.getRight()
                    || event.getY() < contentView.getTop() || event.getY() > contentView.getBottom()) {
                dismiss();
            }
        }
        return true;
    }

    /**
     * Chained settings for a popup; build() returns it ready to show.
     */
    public static class Builder<T extends BlurPopupWindow> {

        private final Context context;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private float scaleRatio = 0.25f;
        private float blurRadius = 10f;
        private long animationDuration = 300;
        private int tintColor;
        private boolean dismissOnClickBack = true;
        private boolean dismissOnTouchBackground = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder<T> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Size of the blurred copy relative to the screen, e.g. 0.2f.
         */
        public Builder<T> setScaleRatio(float scaleRatio) {
            this.scaleRatio = scaleRatio;
            return this;
        }

        /**
         * Blur radius in pixels of the scaled-down copy.
         */
        public Builder<T> setBlurRadius(float blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public Builder<T> setAnimationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder<T> setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder<T> setDismissOnClickBack(boolean dismissOnClickBack) {
            this.dismissOnClickBack = dismissOnClickBack;
            return this;
        }

        public Builder<T> setDismissOnTouchBackground(boolean dismissOnTouchBackground) {
            this.dismissOnTouchBackground = dismissOnTouchBackground;
            return this;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            BlurPopupWindow window = new BlurPopupWindow(context);
            window.contentView = contentView;
            window.gravity = gravity;
            window.scaleRatio = scaleRatio;
            window.blurRadius = blurRadius;
            window.animationDuration = animationDuration;
            window.tintColor = tintColor;
            window.dismissOnClickBack = dismissOnClickBack;
            window.dismissOnTouchBackground = dismissOnTouchBackground;
            return (T) window;
        }
    }
}
