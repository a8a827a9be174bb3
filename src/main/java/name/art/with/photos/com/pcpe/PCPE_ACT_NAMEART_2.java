/*
 * Runs a square photo editor in which backgrounds, overlays, cropped photos, emoji, text and
 * coloured stickers are stacked in a shared sticker canvas and then flattened into a JPEG. Toolbar
 * buttons fill a horizontal recycler or a full-screen grid dialog with asset thumbnails, and a
 * pick either adds a sticker view or swaps the background and overlay images. Touches are
 * intercepted in dispatchTouchEvent to select, edit or deselect stickers, while the integer
 * editMode decides what back and the toolbar's crop item do. Saving checks the storage permission,
 * captures the canvas in a background task, then opens the result screen directly or once an
 * interstitial closes.
 */
package name.art.with.photos.com.pcpe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velsavel.editor.ColorPalette;
import com.velsavel.editor.ColorResources;
import com.velsavel.editor.ColorStickerView;
import com.velsavel.editor.EditorListener;
import com.velsavel.editor.SampledBitmapLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import name.art.with.photos.com.pcpe.adapters.BackgroundColorAdapter;
import name.art.with.photos.com.pcpe.adapters.FontStyleAdapter;
import name.art.with.photos.com.pcpe.adapters.ImageThumbnailAdapter;
import name.art.with.photos.com.pcpe.adapters.StickerColorAdapter;
import name.art.with.photos.com.pcpe.photoeditor.sticker.DensityUtils;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerUtils;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerView;
import name.art.with.photos.com.pcpe.util.bitmap.BitmapLoader;
import name.art.with.photos.com.pcpe.util.bitmap.BitmapScaler;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements EditorListener: ColorPalette.populate in onCreate is given this activity as its
 * listener, so palette picks arrive in onColorSelected, and sticker touches that report a view id
 * arrive in onStickerTouched.
 */
public class PCPE_ACT_NAMEART_2 extends BasePermissionActivity implements EditorListener {

    /**
     * Set when the save item is chosen in normal mode and cleared by back or home in normal mode;
     * the interstitial close callback reads it to choose between opening the result screen and
     * finishing the activity.
     */
    boolean savePressed;
    /**
     * Path of the last saved JPEG, or an empty string when the write failed; SaveImageTask writes
     * it and onPostExecute and the interstitial close callback read it.
     */
    String savedPath;
    /**
     * Tag reported by the last onStickerTouched call; the value vectorstrfile makes
     * onColorSelected tint with SRC_ATOP, and anything else uses MULTIPLY.
     */
    String sourceType;
    /**
     * View found by the id from the last onStickerTouched call; the palette and the opacity slider
     * both act on it, so it stays null until a sticker reports a touch.
     */
    private ImageView previewImage;
    private RecyclerView editRecycler;
    private String toolbarTitle;
    private int toolbarColor;
    private Drawable saveIcon;
    private Drawable doneIcon;
    private TextView headerText;
    private int widgetColor;
    private GridView gridView;
    private StickerGridAdapter gridAdapter;
    private AdView adView;
    private UnifiedNativeAd nativeAd;
    private ProgressDialog progressDialog;
    /**
     * Screen width in pixels; stickers picked from the grid dialog are scaled so their longer side
     * is half of it.
     */
    private int displayWidth;
    /**
     * The toolbar's crop item, used as the save button in normal mode and as the done button in
     * the text editor; its icon is switched between saveIcon and doneIcon, so the menu must exist
     * before text editing starts.
     */
    private MenuItem cropMenuItem;
    private ImageThumbnailAdapter backgroundAdapter;
    /**
     * Screen width again; emoji stickers are sized to a fifth of it, and text, cropped photo
     * stickers to half.
     */
    private int screenWidth;
    private InterstitialAd interstitialAd;
    /**
     * The coloured sticker most recently added from the grid dialog.
     */
    ColorStickerView colorSticker;
    /**
     * Colour used for the text shadow; every non-empty colour passed to applyTextStyle is stored
     * here, and each press of the shadow button resets it to white.
     */
    private int shadowColor = Color.WHITE;
    private int toolbarHeight;
    /**
     * 0 is normal editing and 1 is the text editor; onKeyDown and onOptionsItemSelected also
     * handle 2 and 3, and each of their branches returns to 0 and restores the save icon.
     */
    private int editMode = 0;
    /**
     * Double-tap state shared by all stickers: the flag marks that a first tap happened and
     * lastTapTime holds its time in milliseconds.
     */
    private boolean doubleTapPending = false;
    private long lastTapTime;
    /**
     * Chooses which menu item onPrepareOptionsMenu shows, the animated loader while true and the
     * crop item while false; onCreate clears it, onPreExecute sets it and onPostExecute clears it
     * again.
     */
    private boolean loading = true;
    private RelativeLayout textLayout;
    private EditText textInput;
    private AutofitTextView textView;
    private ImageView alignButton;
    private ImageView shadowButton;
    private String fontPath;
    private String textColor;
    /**
     * True while the palette picks shadow colours, so applyTextStyle stores a pick in shadowColor
     * without touching the text colour.
     */
    private Boolean shadowMode = Boolean.FALSE;
    private String textContent;
    private RecyclerView colorRecycler;
    private RelativeLayout seekbarLayout;
    private View colorPanel;
    private SeekBar opacitySeekBar;
    private int alphaValue = 0;
    private int sizeValue = 6;
    /**
     * Snapshots of the working adjustment values. Confirming mode 3 with the crop item copies the
     * working values in here, and every other way out of mode 3 copies them back, so both sets
     * start equal: size and blur 6, everything else 0.
     */
    private int savedAlphaValue = 0;
    private int savedSizeValue = 6;
    private int savedRotateValue = 0;
    private int savedSpaceValue = 0;
    /**
     * Written only together with savedSpaceValue, when mode 3 is confirmed.
     */
    private int appliedSpaceValue = 0;
    private int savedBlurValue = 6;
    private int savedShadowValue = 0;
    private int shadowValue = 0;
    private int spaceValue = 0;
    private int blurValue = 6;
    private int rotateValue = 0;
    RelativeLayout stickerBgLayout;
    /**
     * Set on ACTION_DOWN when the touch lands on a sticker or one of its handles, and read on the
     * following ACTION_UP to decide whether every sticker loses focus.
     */
    private boolean stickerTouched;
    /**
     * Sticker picker dialog; static so the grid adapter's click handler can dismiss it. Each press
     * of the feather, emoji or love button replaces it with a new dialog.
     */
    private static Dialog gridDialog;
    /**
     * Layout holding all sticker views; static so the static focus helpers can walk it. It is
     * assigned in onCreate, so none of those helpers may run before then.
     */
    private static RelativeLayout stickerCanvas;
    private ImageView emojiButton;
    private ImageView loveButton;
    private ImageView textButton;
    private ImageView photoButton;
    private ImageView overlayView;
    private ImageView gradientBgView;
    private ImageView creativeBgButton;
    private ImageView gradientBgButton;
    private ImageView featherButton;
    private ImageView photoOverlayView;
    private LinearLayout footer;
    /**
     * Asset paths for the current picker, rebuilt on each category press with the folder prefixed,
     * so a file n in creative_background becomes creative_background/n.
     */
    private String[] assetNames;
    private String[] fontNames;
    /**
     * Tint adapter shown after the edit handle of a sticker without text is hit; on ACTION_UP the
     * recycler's adapter is compared with it to keep the sticker focused while a tint is picked.
     */
    private StickerColorAdapter textColorAdapter;

    /**
     * 35 opaque #RRGGBB colours shared by the text colour, shadow colour and sticker tint
     * adapters; each entry must stay readable by Color.parseColor, which throws on a malformed
     * string.
     */
    private String[] colorPalette = new String[]{"#ffffff", "#d4d4d4", "#828282", "#515A5A", "#444444", "#000000", "#873600",
            "#9C640C", "#9A7D0A", "#1D8348", "#0E6655", "#1A5276", "#2980B9", "#5B2C6F", "#F08080", "#7B241C", "#CB4335",
            "#e60012", "#499157", "#f44444", "#d38f23", "#0099cc", "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5",
            "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e", "#cc5200", "#8b00cc", "#cc008b", "#a3cc00"};

    /**
     * Hides the on-screen controls of every ColorStickerView in the canvas; plain StickerView
     * children are left as they are, and unfocusStickers is the helper for those.
     */
    public static void clearStickerFocus() {
        for (int i = 0; i < stickerCanvas.getChildCount(); i++) {
            if (stickerCanvas.getChildAt(i) instanceof ColorStickerView) {
                ((ColorStickerView) stickerCanvas.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Requests one native ad and, when it arrives, inflates the ad layout into the given dialog's
     * placeholder frame. The previously held ad is destroyed first, so only the latest stays
     * referenced and onDestroy frees it. Video assets start muted, and a failed load leaves the
     * placeholder as laid out.
     */
    private void loadNativeAd(final Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.NativeAdvance_Video));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("InflateParams")
            @Override
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (PCPE_ACT_NAMEART_2.this.nativeAd != null) {
                    PCPE_ACT_NAMEART_2.this.nativeAd.destroy();
                }

                PCPE_ACT_NAMEART_2.this.nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                // Each asset view is registered with the ad view before setNativeAd is called, so
                // the ad view knows which child shows which asset.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) PCPE_ACT_NAMEART_2.this.getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                // Missing optional assets are hidden: INVISIBLE keeps their space in the layout,
                // while a missing icon uses GONE and collapses.
                if (unifiedNativeAd.getBody() == null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                }

                if (unifiedNativeAd.getCallToAction() == null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }

                if (unifiedNativeAd.getIcon() == null) {
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getStarRating() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Binding comes after the asset views are filled, so the ad is attached to a
                // complete view.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                VideoController videoController = unifiedNativeAd.getVideoController();
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public final void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                }

                // Clearing the frame first keeps a second load into the same dialog from stacking
                // two ad views.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());
        // Load failures are ignored, so without an ad the placeholder frame stays empty.
        builder.withAdListener(new AdListener() {
                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build()
                .loadAd((new AdRequest.Builder()).build());
    }

    /**
     * Applies any of colour, font and text to the text preview, treating an empty string as leave
     * unchanged; applyTextStyle("", font, "") changes only the typeface. Text also goes into the
     * input box and textContent, the colour into textColor, and the font into the fontPath field,
     * all of which the done action stores on the sticker.
     */
    private void applyTextStyle(String color, String fontPath, String content) {
        if (!content.equals("")) {
            textView.setText(content);
            textInput.setText(content);
            textContent = content;
        }
        if (!color.equals("")) {
            // Color.parseColor throws on a string it cannot read, so callers pass palette entries
            // or colours stored on stickers.
            shadowColor = Color.parseColor(color);
            // while picking a shadow colour the text colour itself stays unchanged
            if (!shadowMode) {
                textView.setTextColor(Color.parseColor(color));
                textColor = color;
            }
        }
        if (!fontPath.equals("")) {
            // The font is an asset path such as fonts/ plus a file name; Typeface.createFromAsset
            // throws when that asset does not exist.
            textView.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            this.fontPath = fontPath;
        }
    }

    /**
     * Turns clicks on or off for the gradient background view, the creative, emoji, text and photo
     * buttons and the canvas; the text editor turns them off while open and every exit path turns
     * them back on. featherButton, loveButton and gradientBgButton are not in this list.
     */
    private void setControlsClickable(boolean state) {
        gradientBgView.setClickable(state);
        creativeBgButton.setClickable(state);
        emojiButton.setClickable(state);
        textButton.setClickable(state);
        photoButton.setClickable(state);
        stickerCanvas.setClickable(state);
    }

    /**
     * Starts loading the next interstitial; called at start-up and after each save, so one may be
     * ready when the next save finishes.
     */
    final void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Installs the click handler on the current backgroundAdapter, so it must run after that
     * adapter is created. The thumbnail path picks the action by substring, first match wins:
     * smoke, creative and gradient entries swap the background layers, while emoji and text
     * entries add stickers.
     */
    private void setBackgroundSelectListener() {
        backgroundAdapter.listener = new ImageThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public final void onItemClick(String path) {
                // Picks are ignored while the text editor panel is showing.
                if (textLayout.getVisibility() != View.GONE) {
                    return;
                }

                if (path.contains("thumb_smoke_")) {
                    // A smoke thumbnail whose path contains 00000 only clears the top overlay; the
                    // photo layer keeps its image.
                    if (path.contains("00000")) {
                        overlayView.setImageBitmap(null);
                    } else {
                        // The full image path drops thumb_ and the overlay path replaces it with
                        // overlay_, so a/thumb_smoke_2.png gives a/smoke_2.png for the photo layer
                        // and a/overlay_smoke_2.png for the top overlay, both sampled to fit 1440
                        // by 1440.
                        photoOverlayView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{1440, 1440}, path.replace("thumb_", "")));
                        overlayView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{1440, 1440}, path.replace("thumb_",
                                "overlay_")));
                    }
                } else if (path.contains("pcpe_creative_bg_")) {
                    // Creative and gradient backgrounds both fill the photo layer and clear the
                    // top overlay.
                    photoOverlayView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{1440, 1440}, path.replace("thumb_", "")));
                    overlayView.setImageBitmap(null);
                } else if (path.contains("pcpe_gradient_bg_")) {
                    photoOverlayView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{1440, 1440}, path.replace("thumb_", "")));
                    overlayView.setImageBitmap(null);
                } else if (path.contains("pcpe_emoji_")) {
                    addEmojiSticker(path);
                } else if (path.contains("sticker_type_text_")) {
                    addTextSticker(path);
                }
            }

            // Adds an emoji as a non-text StickerView aligned to the item background's top and
            // bottom, then scales it so the longer side is a fifth of the screen width. On a 1080
            // px screen a 512 by 300 bitmap becomes 216 wide and 300 * 216 / 512 = 126 high,
            // integer division rounding down. The sticker is tagged with its thumbnail path.
            private void addEmojiSticker(String path) {
                StickerView stickerView = new StickerView(PCPE_ACT_NAMEART_2.this, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_img_item_bg);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_img_item_bg);
                PCPE_ACT_NAMEART_2.stickerCanvas.addView(stickerView, layoutParams);
                Bitmap bitmap = SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{512, 512}, path.replace("thumb_", ""));
                Bitmap scaled;
                // A square image takes this branch, so 512 by 512 becomes 216 by 216 on a 1080 px
                // screen.
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    int width = screenWidth / 5;
                    scaled = BitmapScaler.scale(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
                } else {
                    int width = screenWidth / 5;
                    scaled = BitmapScaler.scale(bitmap, bitmap.getWidth() * width / bitmap.getHeight(), width);
                }

                stickerView.setBitmap(scaled, true);
                stickerView.setTag(path);
            }

            // Same flow as addEmojiSticker, but it creates a text-type StickerView, samples to 720
            // by 720 and scales the longer side to half the screen width, 540 px on a 1080 px
            // screen.
            private void addTextSticker(String path) {
                StickerView stickerView = new StickerView(PCPE_ACT_NAMEART_2.this, true);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_img_item_bg);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_img_item_bg);
                PCPE_ACT_NAMEART_2.stickerCanvas.addView(stickerView, layoutParams);
                Bitmap scaled;
                Bitmap bitmap = SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{720, 720}, path.replace("thumb_", ""));
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    int width = screenWidth / 2;
                    scaled = BitmapScaler.scale(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
                } else {
                    int width = screenWidth / 2;
                    scaled = BitmapScaler.scale(bitmap, bitmap.getWidth() * width / bitmap.getHeight(), width);
                }

                stickerView.setBitmap(scaled, true);
                stickerView.setTag(path);
            }
        };
    }

    /**
     * Without the storage write permission it only requests it and returns, leaving savePressed as
     * it was; onRequestPermissionsResult calls back here once it is granted. With the permission,
     * coloured sticker controls are hidden before SaveImageTask captures the canvas, so they are
     * not drawn into the picture.
     */
    private void checkPermissionAndSave() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.pcpe_permission_desc));
            return;
        }
        PCPE_ACT_NAMEART_2.clearStickerFocus();
        new SaveImageTask().execute();
    }

    /**
     * Draws the sticker background layout at its current size into a new ARGB_8888 bitmap, four
     * bytes per pixel, so a 1080 by 1080 layout needs about 4.7 MB. The layout must already be
     * measured: Bitmap.createBitmap throws on a zero width or height.
     */
    private Bitmap captureStickerBitmap() {
        RelativeLayout relativeLayout = findViewById(R.id.pcpe_rel_set_bg_stickers);
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        relativeLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 90, named after the current time in milliseconds, and creates the
     * folder first. Returns the path, or an empty string when the write fails.
     */
    private String saveImageToFile() {
        // The folder-name resource is joined by plain concatenation, so any path separators must
        // be part of it. Parent folders are created first so the stream can open inside a new
        // folder; the result of mkdirs is not checked.
        String path = Environment.getExternalStorageDirectory().toString() + getString(R.string.pcpe_save_folder_name) + System.currentTimeMillis() + ".jpg";
        new File(path).getParentFile().mkdirs();
        try {
            // The new capture replaces the one made in onPreExecute in the shared
            // StickerUtils.resultBitmap field.
            StickerUtils.resultBitmap = captureStickerBitmap();
            FileOutputStream fos = new FileOutputStream(path);
            // JPEG has no alpha channel, so any transparent area of the capture is flattened when
            // it is written.
            StickerUtils.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }

    /**
     * Makes every StickerView in the canvas unfocusable; the touch code acts on handles only of a
     * focusable sticker, so this deselects all of them. An exception for one child is logged and
     * the loop goes on.
     */
    private static void unfocusStickers() {
        for (int i = 0; i < stickerCanvas.getChildCount(); ++i) {
            try {
                if (stickerCanvas.getChildAt(i) instanceof StickerView)
                    stickerCanvas.getChildAt(i).setFocusable(false);
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Clears edit mode on every StickerView, so the done action in onOptionsItemSelected finds no
     * sticker to update; used when the text editor is left without applying.
     */
    private static void disableStickerEditing() {
        for (int i = 0; i < stickerCanvas.getChildCount(); ++i) {
            try {
                if (stickerCanvas.getChildAt(i) instanceof StickerView)
                    ((StickerView) stickerCanvas.getChildAt(i)).setEdit(false);
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the content view; any exception is
     * swallowed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(),
                        0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps palette drawables editor_color_01 to editor_color_30 onto ColorResources.colorHexValues
     * indexes 0 to 29, so editor_color_05 uses index 4, and tints previewImage. A sourceType of
     * vectorstrfile in any letter case uses SRC_ATOP, painting the colour over every drawn pixel;
     * other types use MULTIPLY, which darkens by the colour and keeps shading. Unknown ids do
     * nothing. previewImage and sourceType must already be set by onStickerTouched.
     */
    @Override
    public final void onColorSelected(int colorId) {
        switch (colorId) {
            case R.drawable.editor_color_01:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[0]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[0]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_02:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[1]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[1]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_03:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[2]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[2]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_04:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[3]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[3]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_05:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[4]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[4]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_06:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[5]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[5]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_07:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[6]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[6]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_08:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[7]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[7]), PorterDuff.Mode.MULTIPLY);
                }
                break;

            case R.drawable.editor_color_09:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[8]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[8]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            // Cases from editor_color_10 on keep the same pattern, each using the index one less
            // than its number.
            case R.drawable.editor_color_10:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[9]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[9]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_11:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[10]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[10]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_12:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[11]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[11]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_13:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[12]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[12]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_14:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[13]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[13]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_15:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[14]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[14]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_16:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[15]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[15]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_17:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[16]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[16]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_18:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[17]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[17]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_19:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[18]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[18]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_20:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[19]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[19]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_21:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[20]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[20]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_22:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[21]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[21]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_23:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[22]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[22]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_24:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[23]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[23]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_25:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[24]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[24]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_26:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[25]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[25]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_27:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[26]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[26]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_28:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[27]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[27]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_29:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[28]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[28]), PorterDuff.Mode.MULTIPLY);
                }
                break;
            case R.drawable.editor_color_30:
                if (sourceType.equalsIgnoreCase("vectorstrfile")) {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ColorResources.colorHexValues[29]), PorterDuff.Mode
                            .SRC_ATOP));
                } else {
                    previewImage.setColorFilter(Color.parseColor(ColorResources.colorHexValues[29]), PorterDuff.Mode.MULTIPLY);
                }
                break;
        }
    }

    /**
     * Records the view that the colour palette and opacity slider act on, plus its source type,
     * which selects the blend mode. The panel and slider are shown only for a sticker that can be
     * coloured.
     */
    @Override
    public final void onStickerTouched(int id, boolean colorable, String stickerTag) {
        // The id is looked up in the whole activity layout.
        previewImage = findViewById(id);
        sourceType = stickerTag;
        if (colorable) {
            colorPanel.setVisibility(View.VISIBLE);
            opacitySeekBar.setVisibility(View.VISIBLE);
        } else {
            colorPanel.setVisibility(View.GONE);
            opacitySeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs sticker hit-testing before normal dispatch, but only while the text editor panel is
     * hidden. On ACTION_DOWN the touch is checked against stickers from the top down and the first
     * hit ends the scan; handles count only on a focusable sticker, while the body of any sticker
     * selects it. On ACTION_UP with no sticker hit, all stickers are deselected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (textLayout.getVisibility() == View.GONE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                stickerTouched = false;
                // The canvas position from StickerUtils is subtracted, so with the canvas at left
                // 0 and top 200 a touch at (300, 500) is tested as (300, 300).
                int x = (int) motionEvent.getX() - StickerUtils.getViewLeft(stickerCanvas);
                int y = (int) motionEvent.getY() - StickerUtils.getViewTop(stickerCanvas);
                // topmost sticker first
                for (int i = stickerCanvas.getChildCount() - 1; i >= 0; i--) {
                    try {
                        if (stickerCanvas.getChildAt(i) instanceof StickerView) {
                            StickerView stickerView = (StickerView) stickerCanvas.getChildAt(i);
                            // Delete and scale handle hits only record that a sticker was touched,
                            // so the matching ACTION_UP keeps the selection.
                            if (stickerView.isOnDeleteHandle(x, y) && stickerView.isFocusable() || stickerView.isOnScaleHandle(x, y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            } else if (stickerView.isOnEditHandle(x, y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                // A sticker with text opens the text editor filled with its stored
                                // alignment, shadow, colour, font and text; a sticker without text
                                // instead puts the tint palette into editRecycler.
                                String text = stickerView.getText();
                                if (!text.equals("")) {
                                    headerText.setText(getResources().getString(R.string.pcpe_edit_txt));
                                    editMode = 1;
                                    stickerView.setEdit(true);
                                    cropMenuItem.setIcon(doneIcon);
                                    textLayout.setVisibility(View.VISIBLE);
                                    colorRecycler.setVisibility(View.GONE);
                                    textInput.setVisibility(View.VISIBLE);
                                    // The alignment tag uses 1 for centre, 2 for left and 3 for
                                    // right, the same values the alignment button cycles through.
                                    alignButton.setTag(stickerView.getAlign());
                                    textInput.requestFocus();
                                    if (alignButton.getTag().equals(1)) {
                                        textView.setGravity(Gravity.CENTER);
                                        alignButton.setImageResource(R.drawable.text_align_mian);
                                    } else if (alignButton.getTag().equals(2)) {
                                        textView.setGravity(Gravity.LEFT);
                                        alignButton.setImageResource(R.drawable.text_align_left);
                                    } else if (alignButton.getTag().equals(3)) {
                                        textView.setGravity(Gravity.RIGHT);
                                        alignButton.setImageResource(R.drawable.text_align_right);
                                    }
                                    // The shadow tag is taken from the sticker's shadow value: 0
                                    // means off and 1 means on. When restoring the editor, the
                                    // shadow is always drawn in white.
                                    shadowButton.setTag(stickerView.getShadow());
                                    if (shadowButton.getTag().equals(0)) {
                                        shadowButton.setImageResource(R.drawable.text_shadow);
                                        textView.setShadowLayer(0, 0, 0, Color.WHITE);
                                    } else if (shadowButton.getTag().equals(1)) {
                                        shadowButton.setImageResource(R.drawable.text_shadow_click);
                                        textView.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                                    }
                                    // shadowMode is cleared before applyTextStyle so the stored
                                    // colour is applied to the text and not only kept as the
                                    // shadow colour.
                                    shadowMode = Boolean.FALSE;
                                    applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                                } else {
                                    // The tint adapter replaces whatever editRecycler was showing
                                    // and is given the recycler's current height.
                                    textColorAdapter = new StickerColorAdapter(colorPalette, this, editRecycler.getHeight());
                                    editRecycler.setAdapter(textColorAdapter);
                                    textColorAdapter.listener = new StickerColorAdapter.OnStickerClickListener() {
                                        @Override
                                        public final void onItemClick(String hexColor) {
                                            int color;
                                            // A pick tints the first focusable StickerView, and
                                            // only while StickerView.colorEnabled is set: its
                                            // bitmap is drawn onto itself through an SRC_IN colour
                                            // filter, so opaque pixels take the picked colour and
                                            // transparent ones stay clear. The bitmap must be
                                            // mutable for the Canvas, and any exception for a
                                            // child is swallowed.
                                            for (int i = 0; i < PCPE_ACT_NAMEART_2.stickerCanvas.getChildCount(); i++) {
                                                try {
                                                    if (PCPE_ACT_NAMEART_2.stickerCanvas.getChildAt(i) instanceof StickerView
                                                            && ((StickerView) PCPE_ACT_NAMEART_2.stickerCanvas.getChildAt(i)).isFocusable()) {
                                                        if (StickerView.colorEnabled) {
                                                            StickerView stickerView = (StickerView) PCPE_ACT_NAMEART_2.stickerCanvas.getChildAt(i);
                                                            color = Color.parseColor(hexColor);
                                                            Paint paint = new Paint();
                                                            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                                                            new Canvas(stickerView.bitmap).drawBitmap(stickerView.bitmap, 0.0f, 0.0f, paint);
                                                            stickerView.postInvalidate();
                                                            return;
                                                        }
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    };
                                }
                                // the sticker whose handle was hit ends the scan
                                break;
                            } else if (stickerView.isOnRotateHandle(x, y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            } else if (stickerView.getContentRect().contains(x, y)) {
                                // A touch on a sticker's body selects it: all others lose focus,
                                // and a sticker not tagged text is also raised above its siblings.
                                stickerTouched = true;
                                if (!stickerView.isFocusable()) {
                                    unfocusStickers();
                                    stickerView.setFocusable(true);
                                    if (!stickerView.getTag().equals("text")) {
                                        stickerView.bringToFront();
                                    }
                                }

                                // a second tap within 300 ms opens the text editor
                                if (doubleTapPending && (System.currentTimeMillis() - lastTapTime) <= 300) {
                                    doubleTapPending = false;
                                    String text = stickerView.getText();
                                    if (!text.equals("")) {
                                        headerText.setText(getResources().getString(R.string.pcpe_edit_txt));
                                        editMode = 1;
                                        stickerView.setEdit(true);
                                        cropMenuItem.setIcon(doneIcon);
                                        textLayout.setVisibility(View.VISIBLE);
                                        colorRecycler.setVisibility(View.GONE);
                                        textInput.setVisibility(View.VISIBLE);
                                        alignButton.setTag(stickerView.getAlign());
                                        textInput.requestFocus();
                                        if (alignButton.getTag().equals(1)) {
                                            textView.setGravity(Gravity.CENTER);
                                            alignButton.setImageResource(R.drawable.text_align_mian);
                                        } else if (alignButton.getTag().equals(2)) {
                                            textView.setGravity(Gravity.LEFT);
                                            alignButton.setImageResource(R.drawable.text_align_left);
                                        } else if (alignButton.getTag().equals(3)) {
                                            textView.setGravity(Gravity.RIGHT);
                                            alignButton.setImageResource(R.drawable.text_align_right);
                                        }

                                        shadowButton.setTag(stickerView.getShadow());
                                        if (shadowButton.getTag().equals(0)) {
                                            shadowButton.setImageResource(R.drawable.text_shadow);
                                            textView.setShadowLayer(0, 0, 0, Color.WHITE);
                                        } else if (shadowButton.getTag().equals(1)) {
                                            shadowButton.setImageResource(R.drawable.text_shadow_click);
                                            textView.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                                        }
                                        shadowMode = Boolean.FALSE;
                                        applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    // The first tap, or one more than 300 ms after the last, arms
                                    // the detector: taps at 1000 and 1250 ms open the editor,
                                    // while taps at 1000 and 1400 ms just rearm it at 1400.
                                    doubleTapPending = true;
                                    lastTapTime = System.currentTimeMillis();
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The band spans the screen width at the edit recycler's top and height; when the
                // tint adapter is showing, an ACTION_UP inside it keeps the sticker selected so a
                // tint can still be picked.
                Rect rect = new Rect(0, editRecycler.getTop(), screenWidth, editRecycler.getTop() + editRecycler.getHeight());
                if (!stickerTouched) {
                    if (editRecycler.getAdapter() != textColorAdapter || !rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        unfocusStickers();
                    }
                }
            }
        }

        // Exceptions raised while dispatching to the views are swallowed and the event is reported
        // as not handled.
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Cancelled results are ignored. UCrop.REQUEST_CROP is the request code UCrop.start uses, so
     * crop results arrive in the first branch. Every other code, including the picker's
     * REQ_DOCUMENTS and REQ_GALLERY from the photo button, goes to the picker library.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri output = UCrop.getOutput(intent);
                if (output != null) {
                    try {
                        String uri = output.toString();
                        // The crop output is a file Uri turned into a path through java.net.URI,
                        // decoded with a 1440 limit and framed with a border of a sixtieth of the
                        // screen width, 18 px on a 1080 px screen. A failure here is swallowed
                        // before any view is added.
                        Bitmap bitmap = StickerUtils.addBorder(BitmapLoader.decodeFile(new File(new URI(uri)).getAbsolutePath(), 1440), screenWidth / 60);
                        StickerView stickerView = new StickerView(this, false);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_img_item_bg);
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_img_item_bg);
                        stickerCanvas.addView(stickerView, layoutParams);
                        // The longer side is scaled to half the screen width, so a 1200 by 900
                        // bitmap on a 1080 px screen becomes 540 by 405.
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            int size = screenWidth / 2;
                            bitmap = BitmapScaler.scale(bitmap, size, (bitmap.getHeight() * size) / bitmap.getWidth());
                        } else {
                            int size = screenWidth / 2;
                            bitmap = BitmapScaler.scale(bitmap, (bitmap.getWidth() * size) / bitmap.getHeight(), size);
                        }

                        stickerView.setBitmap(bitmap, true);
                        // The tag isimage is not text, so touching this sticker's body raises it
                        // to the front.
                        stickerView.setTag("isimage");
                    } catch (Exception e) {

                    }
                }
            } else {
                // Picker results are handled by PhotoPickerCallback, whose onImagesPicked starts
                // the crop screen.
                EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new PhotoPickerCallback());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) leaves only the two buttons to close the dialog; Yes moves to
        // PCPE_ACT_NAMEART_4 and finishes this screen.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Are you sure want to go back ?");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public final void onClick(DialogInterface dialogInterface, int which) {
                try {
                    Intent intent = new Intent(PCPE_ACT_NAMEART_2.this, PCPE_ACT_NAMEART_4.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Builds the editor: toolbar colours and title from crop-style intent extras, a square canvas,
     * tinted menu icons, click handlers for every tool, the banner ad, the first interstitial
     * request and the opacity slider. Fields the handlers use are all looked up here, and clicks
     * reach the handlers only after onCreate returns.
     */
    @Override
    @SuppressLint({"ShowToast", "CutPasteId"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pcpe_act_file_2);
        Intent intent = getIntent();
        // 50 dp converted to pixels, for example 150 at a density of 3.
        toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // UCrop's option keys are reused as extra names; missing extras fall back to the header
        // colour, the crop widget colour and the edit-photo title.
        toolbarColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.pcpe_header_color));
        widgetColor = intent.getIntExtra(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.pcpe_edit_photo);
        Toolbar toolbar = findViewById(R.id.pcpe_toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(widgetColor);
        headerText = toolbar.findViewById(R.id.pcpe_txt_header);
        headerText.setTextColor(widgetColor);
        headerText.setText(toolbarTitle);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // Cleared before the menu is first prepared, so the crop item shows instead of the loader.
        loading = false;
        displayWidth = DensityUtils.getScreenWidth(this);
        stickerBgLayout = findViewById(R.id.pcpe_rel_set_bg_stickers);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The sticker area becomes a square as wide as the screen, 1080 by 1080 px on a 1080 px
        // wide display.
        stickerBgLayout.getLayoutParams().height = displayMetrics.widthPixels;
        stickerBgLayout.getLayoutParams().width = displayMetrics.widthPixels;
        savePressed = false;
        screenWidth = DensityUtils.getScreenWidth(this);
        // mutate gives each icon its own drawable state, so the tint set here does not change
        // other uses of the same resource.
        doneIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_done);
        doneIcon.mutate();
        doneIcon.setColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP);
        saveIcon = ContextCompat.getDrawable(this, R.drawable.save_all);
        saveIcon.mutate();
        saveIcon.setColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP);
        stickerCanvas = findViewById(R.id.pcpe_rel_set_bitmap_img13);
        colorPanel = findViewById(R.id.includeColors);
        opacitySeekBar = findViewById(R.id.seekBarEditorColors);
        overlayView = findViewById(R.id.pcpe_set_cretive_bg);
        // Taps on the canvas and on the background and overlay views all deselect coloured
        // stickers and hide the palette and slider that act on previewImage.
        stickerCanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new StickerView(PCPE_ACT_NAMEART_2.this, (byte) 0).setFocusable(false);
                PCPE_ACT_NAMEART_2.clearStickerFocus();
                colorPanel.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
            }
        });
        stickerBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new StickerView(PCPE_ACT_NAMEART_2.this, (byte) 0).setFocusable(false);
                PCPE_ACT_NAMEART_2.clearStickerFocus();
                colorPanel.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
            }
        });
        photoOverlayView = findViewById(R.id.pcpe_set_on_photo);
        photoOverlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new StickerView(PCPE_ACT_NAMEART_2.this, (byte) 0).setFocusable(false);
                PCPE_ACT_NAMEART_2.clearStickerFocus();
                colorPanel.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
            }
        });
        editRecycler = findViewById(R.id.pcpe_edit_recycle);
        gradientBgView = findViewById(R.id.pcpe_set_gradient_bg);
        gradientBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new StickerView(PCPE_ACT_NAMEART_2.this, (byte) 0).setFocusable(false);
                PCPE_ACT_NAMEART_2.clearStickerFocus();
                colorPanel.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
            }
        });
        overlayView.setTag("0");
        editRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The banner loads only with a network connection; without one its height is set to 0 so
        // it takes no space. Any exception in this block is swallowed.
        try {
            if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                adView = findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").a(true).build();
                adView.loadAd(adRequest);
            } else {
                adView = findViewById(R.id.mainLayout1);
                adView.getLayoutParams()
                        .height = 0;
            }
        } catch (Exception e) {
        }

        creativeBgButton = findViewById(R.id.pcpe_img_creative_bg);
        // Lists the creative_background assets, keeps names containing pcpe_creative_bg_, prefixes
        // the folder and shows them in the horizontal recycler with the background listener.
        creativeBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                headerText.setText(getResources().getString(R.string.pcpe_creative_bg));
                try {
                    assetNames = getAssets().list("creative_background");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (assetNames != null) {
                    List<String> list = new ArrayList<>();
                    for (String name : assetNames) {
                        if (name.contains("pcpe_creative_bg_")) {
                            list.add("creative_background/" + name);
                        }
                    }
                    assetNames = list.toArray(new String[list.size()]);
                    backgroundAdapter = new ImageThumbnailAdapter(assetNames, PCPE_ACT_NAMEART_2.this);
                    editRecycler.setAdapter(backgroundAdapter);
                    setBackgroundSelectListener();
                }
            }
        });
        gradientBgButton = findViewById(R.id.pcpe_img_gradient_bg);
        // Same flow as the creative button, for the gradient_background folder and names
        // containing pcpe_gradient_bg_.
        gradientBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                headerText.setText(getResources().getString(R.string.pcpe_gradient_bg));
                try {
                    assetNames = getAssets().list("gradient_background");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (assetNames != null) {
                    List<String> list = new ArrayList<>();
                    for (String name : assetNames) {
                        if (name.contains("pcpe_gradient_bg_")) {
                            list.add("gradient_background/" + name);
                        }
                    }
                    assetNames = list.toArray(new String[list.size()]);
                    backgroundAdapter = new ImageThumbnailAdapter(assetNames, PCPE_ACT_NAMEART_2.this);
                    editRecycler.setAdapter(backgroundAdapter);
                    setBackgroundSelectListener();
                }
            }
        });
        photoButton = findViewById(R.id.pcpe_img_take_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opening the picker leaves any editing mode and re-enables the controls;
                // pickerSource in the shared StickerUtils is set to 1.
                editMode = 0;
                headerText.setText(getResources().getString(R.string.pcpe_photo));
                setControlsClickable(true);
                StickerUtils.pickerSource = 1;
                if (EasyImage.createDocumentsIntent().resolveActivity(getPackageManager()) != null) {
                    EasyImage.clearLastPhoto(PCPE_ACT_NAMEART_2.this);
                    Intent chooserIntent = EasyImage.createDocumentsIntent();
                    // EXTRA_ALLOW_MULTIPLE exists from API 18, so older versions skip it; the
                    // value comes from the picker library's stored preference and defaults to
                    // false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                                PreferenceManager.getDefaultSharedPreferences(EasyImage.configuration(PCPE_ACT_NAMEART_2.this).context)
                                        .getBoolean("pl.aprilapps.easyimage.allow_multiple", false));
                    }
                    // Both picker request codes differ from UCrop.REQUEST_CROP, so their results
                    // go to the picker library in onActivityResult.
                    startActivityForResult(chooserIntent, EasyImage.REQ_DOCUMENTS);
                    return;
                }
                // no app handles the chooser intent: fall back to a plain content picker
                EasyImage.clearLastPhoto(PCPE_ACT_NAMEART_2.this);
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, EasyImage.REQ_GALLERY);
            }
        });
        featherButton = findViewById(R.id.pcpe_img_sticker_feather);
        // Shows the feather stickers in a full-screen grid dialog. With a network connection the
        // Mobile Ads SDK is initialised and a native ad loads into the dialog; without one the
        // dialog's ad area is collapsed to height 0. A grid pick adds a coloured sticker and
        // dismisses the dialog.
        featherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                headerText.setText(getResources().getString(R.string.pcpe_feathers));
                try {
                    assetNames = getAssets().list("stickers_feather");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (assetNames != null) {
                    List<String> list = new ArrayList<>();
                    for (String name : assetNames) {
                        if (name.contains("pcpe_feather_")) {
                            list.add("stickers_feather/" + name);
                        }
                    }
                    assetNames = list.toArray(new String[list.size()]);
                    gridAdapter = new StickerGridAdapter(PCPE_ACT_NAMEART_2.this, assetNames, "imagestrfile");
                    gridDialog = new Dialog(PCPE_ACT_NAMEART_2.this, R.style.PauseDialog);
                    gridDialog.setContentView(R.layout.pcpe_act_file_30);
                    gridDialog.setCancelable(true);
                    gridDialog.setCanceledOnTouchOutside(true);
                    try {
                        RelativeLayout relativeLayout = gridDialog.findViewById(R.id.adViewarel);
                        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                            MobileAds.initialize(PCPE_ACT_NAMEART_2.this, getResources().getString(R.string.Admob_AppID));
                            loadNativeAd(gridDialog);
                        } else {
                            relativeLayout.getLayoutParams()
                                    .height = 0;
                        }
                    } catch (Exception e) {
                    }

                    // The picker dialog fills the window in both directions.
                    gridDialog.getWindow()
                            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    gridView = gridDialog.findViewById(R.id.pcpe_tattoo_dialog_grid);
                    gridView.setAdapter(gridAdapter);
                    gridDialog.show();
                }
            }
        });
        emojiButton = findViewById(R.id.pcpe_img_sticker_emoji);
        // Same dialog flow as the feather button, for the sticker_emoji_extra folder and names
        // containing pcpe_emoji_.
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                headerText.setText(getResources().getString(R.string.pcpe_emoji));
                try {
                    assetNames = getAssets().list("sticker_emoji_extra");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (assetNames != null) {
                    List<String> list = new ArrayList<>();
                    for (String name : assetNames) {
                        if (name.contains("pcpe_emoji_")) {
                            list.add("sticker_emoji_extra/" + name);
                        }
                    }
                    assetNames = list.toArray(new String[list.size()]);
                    gridAdapter = new StickerGridAdapter(PCPE_ACT_NAMEART_2.this, assetNames, "imagestrfile");
                    gridDialog = new Dialog(PCPE_ACT_NAMEART_2.this, R.style.PauseDialog);
                    gridDialog.setContentView(R.layout.pcpe_act_file_30);
                    gridDialog.setCancelable(true);
                    gridDialog.setCanceledOnTouchOutside(true);
                    gridDialog.getWindow()
                            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    gridView = gridDialog.findViewById(R.id.pcpe_tattoo_dialog_grid);
                    try {
                        RelativeLayout relativeLayout = gridDialog.findViewById(R.id.adViewarel);
                        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                            MobileAds.initialize(PCPE_ACT_NAMEART_2.this, getResources().getString(R.string.Admob_AppID));
                            loadNativeAd(gridDialog);
                        } else {
                            relativeLayout.getLayoutParams()
                                    .height = 0;
                        }
                    } catch (Exception e) {
                    }

                    gridView.setAdapter(gridAdapter);
                    gridDialog.show();
                }
            }
        });
        loveButton = findViewById(R.id.pcpe_img_stickers_love);
        // Same dialog flow again, for the sticker_love folder and names containing pcpe_love_.
        loveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                headerText.setText(getResources().getString(R.string.pcpe_love));
                try {
                    assetNames = getAssets().list("sticker_love");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (assetNames != null) {
                    List<String> list = new ArrayList<>();
                    for (String name : assetNames) {
                        if (name.contains("pcpe_love_")) {
                            list.add("sticker_love/" + name);
                        }
                    }
                    assetNames = list.toArray(new String[list.size()]);
                    gridAdapter = new StickerGridAdapter(PCPE_ACT_NAMEART_2.this, assetNames, "imagestrfile");
                    gridDialog = new Dialog(PCPE_ACT_NAMEART_2.this, R.style.PauseDialog);
                    gridDialog.setContentView(R.layout.pcpe_act_file_30);
                    gridDialog.setCancelable(true);
                    gridDialog.setCanceledOnTouchOutside(true);
                    gridDialog.getWindow()
                            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    gridView = gridDialog.findViewById(R.id.pcpe_tattoo_dialog_grid);
                    try {
                        RelativeLayout relativeLayout = gridDialog.findViewById(R.id.adViewarel);
                        if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                            MobileAds.initialize(PCPE_ACT_NAMEART_2.this, getResources().getString(R.string.Admob_AppID));
                            loadNativeAd(gridDialog);
                        } else {
                            relativeLayout.getLayoutParams()
                                    .height = 0;
                        }
                    } catch (Exception e) {
                    }

                    gridView.setAdapter(gridAdapter);
                    gridDialog.show();
                }
            }
        });
        textButton = findViewById(R.id.pcpe_img_text);
        // Opens the text editor for a new sticker in mode 1 with empty text, centre alignment,
        // shadow off, white text and the default font. The other controls stay disabled until the
        // editor closes, and the done icon turns the crop item into the apply button.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                editMode = 1;
                headerText.setText(getResources().getString(R.string.pcpe_addtext));
                textLayout.setVisibility(View.VISIBLE);
                colorRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                textView.setText("");
                textInput.setText("");
                alignButton.setTag(1);
                alignButton.setImageResource(R.drawable.text_align_mian);
                shadowButton.setTag(0);
                shadowButton.setImageResource(R.drawable.text_shadow);
                textView.setShadowLayer(0, 0, 0, Color.WHITE);
                setControlsClickable(false);
                shadowMode = Boolean.FALSE;
                applyTextStyle("#ffffff", StickerUtils.defaultFontPath, "");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                cropMenuItem.setIcon(doneIcon);
            }
        });
        textLayout = findViewById(R.id.pcpe_txt_dialog_rel_main);
        colorRecycler = findViewById(R.id.pcpe_txt_dialog_recycle_color);
        textView = findViewById(R.id.pcpe_txt_dialog_inflate_autofit);
        textInput = findViewById(R.id.pcpe_txt_dialog_edit_txt);
        // Switches the panel from the colour or font list back to the input box and shows the
        // keyboard.
        findViewById(R.id.pcpe_txt_dialog_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                colorRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The input box always shows the first bundled font; the chosen font is applied only to
        // the preview.
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/pcpe_font_1.ttf"));
        // Typing is copied to the preview by TitleTextWatcher.
        textInput.addTextChangedListener(new TitleTextWatcher());
        // Lists every file in the fonts asset folder, prefixes fonts/ in place and shows them; a
        // pick changes only the preview's typeface and fontPath.
        findViewById(R.id.pcpe_txt_dialog_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                colorRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                colorRecycler.setLayoutManager(new LinearLayoutManager(PCPE_ACT_NAMEART_2.this, LinearLayoutManager.HORIZONTAL, false));
                try {
                    fontNames = getAssets().list("fonts");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fontNames != null) {
                    for (int index = 0; index < fontNames.length; index++) {
                        fontNames[index] = "fonts/" + fontNames[index];
                    }
                    FontStyleAdapter fontAdapter = new FontStyleAdapter(fontNames, PCPE_ACT_NAMEART_2.this);
                    colorRecycler.setAdapter(fontAdapter);
                    fontAdapter.listener = new FontStyleAdapter.OnFontClickListener() {
                        @Override
                        public final void onItemClick(String font) {
                            applyTextStyle("", font, "");
                        }
                    };
                }
            }
        });
        findViewById(R.id.pcpe_txt_dialog_txt_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // shadowMode is cleared first so palette picks here change the text colour.
                shadowMode = Boolean.FALSE;
                colorRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                colorRecycler.setLayoutManager(new LinearLayoutManager(PCPE_ACT_NAMEART_2.this, LinearLayoutManager.HORIZONTAL, false));
                BackgroundColorAdapter backgroundColorAdapter = new BackgroundColorAdapter(colorPalette, PCPE_ACT_NAMEART_2.this);
                colorRecycler.setAdapter(backgroundColorAdapter);
                backgroundColorAdapter.listener = new ColorSelectListener();
            }

            final class ColorSelectListener implements BackgroundColorAdapter.OnBackgroundClickListener {
                @Override
                public final void onItemClick(String color) {
                    applyTextStyle(color, "", "");
                }
            }
        });
        alignButton = findViewById(R.id.pcpe_txt_dialog_allignment);
        // Cycles the preview alignment from centre to left to right and back to centre, keeping
        // tag and icon in step; the tag is what the done action stores on the sticker.
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (alignButton.getTag().equals(1)) {
                    textView.setGravity(Gravity.LEFT);
                    alignButton.setImageResource(R.drawable.text_align_left);
                    alignButton.setTag(2);
                } else if (alignButton.getTag().equals(2)) {
                    textView.setGravity(Gravity.RIGHT);
                    alignButton.setImageResource(R.drawable.text_align_right);
                    alignButton.setTag(3);
                } else if (alignButton.getTag().equals(3)) {
                    textView.setGravity(Gravity.CENTER);
                    alignButton.setImageResource(R.drawable.text_align_mian);
                    alignButton.setTag(1);
                }
                hideKeyboard();
            }
        });
        shadowButton = findViewById(R.id.pcpe_txt_dialog_give_shadow);
        // Each press switches the palette to shadow colours, resets shadowColor to opaque white
        // and toggles the shadow between off (tag 0) and on (tag 1). Turning the shadow off also
        // clears shadowMode, so later palette picks set the text colour again.
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shadowMode = Boolean.TRUE;
                colorRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                colorRecycler.setLayoutManager(new LinearLayoutManager(PCPE_ACT_NAMEART_2.this, LinearLayoutManager.HORIZONTAL, false));
                BackgroundColorAdapter backgroundColorAdapter = new BackgroundColorAdapter(colorPalette, PCPE_ACT_NAMEART_2.this);
                colorRecycler.setAdapter(backgroundColorAdapter);
                backgroundColorAdapter.listener = new ShadowColorListener();
                shadowColor = Color.WHITE;
                // toggles the shadow on or off
                if (shadowMode) {
                    if (shadowButton.getTag().equals(0)) {
                        shadowButton.setImageResource(R.drawable.text_shadow_click);
                        shadowButton.setTag(1);
                        textView.setShadowLayer(1.6f, 4, 4, shadowColor);
                    } else if (shadowButton.getTag().equals(1)) {
                        shadowMode = Boolean.FALSE;
                        shadowButton.setTag(0);
                        shadowButton.setImageResource(R.drawable.text_shadow);
                        textView.setShadowLayer(0, 0, 0, shadowColor);
                    }
                }

            }

            // With shadowMode on, applyTextStyle keeps the pick only as shadowColor, and the
            // shadow is then redrawn in it and marked on. After a press turned the shadow off,
            // shadowMode is false, so a pick here recolours the text and leaves the shadow off.
            final class ShadowColorListener implements BackgroundColorAdapter.OnBackgroundClickListener {
                @Override
                public final void onItemClick(String color) {
                    applyTextStyle(color, "", "");
                    if (shadowMode) {
                        shadowButton.setImageResource(R.drawable.text_shadow_click);
                        shadowButton.setTag(1);
                        textView.setShadowLayer(1.6f, 4, 4, shadowColor);
                    }
                }
            }
        });
        // The initial tags are set before any click can arrive, because the button handlers call
        // getTag().equals, which would throw on a null tag.
        fontPath = StickerUtils.defaultFontPath;
        alignButton.setTag(1);
        shadowButton.setTag(0);
        // The overlay starts above the canvas; adding a text sticker raises it again so it stays
        // on top.
        overlayView.bringToFront();
        footer = findViewById(R.id.pcpe_lin_footer);
        seekbarLayout = findViewById(R.id.pcpe_rel_edit_seekbar);
        // When an interstitial closes after a save, the saved file is scanned, a new ad is
        // requested and the result screen opens. The no-ad branch of SaveImageTask.onPostExecute
        // does the same steps, so the two must be changed together.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_interstiatialAD));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                // Without a pending save the editor just closes.
                if (savePressed) {
                    requestInterstitialAd();
                    new MediaScanConnection(getApplicationContext(), new File(savedPath));
                    Intent intent = new Intent().setClass(PCPE_ACT_NAMEART_2.this, PCPE_ACT_NAMEART_3.class);
                    intent.setData(Uri.parse(savedPath));
                    // Returning here skips finish(), so the editor stays in the back stack.
                    startActivity(intent);
                    return;
                }
                finish();
            }
        });
        // The first interstitial is requested at once so one may be ready when the first save
        // ends.
        requestInterstitialAd();
        photoOverlayView.setImageResource(R.drawable.pcpe_creative_bg_01);
        ColorPalette.populate(this, findViewById(R.id.linearColorViews), this);
        // Max and progress are set before the listener is attached, so this starting value never
        // reaches onProgressChanged while previewImage is still null.
        opacitySeekBar.setMax(100);
        opacitySeekBar.setProgress(100);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to alpha in steps of 0.1, never below 0.1: 0 to 10 gives 0.1, 47
                // gives 0.5 and 91 to 100 give 1. previewImage must be set before the slider
                // moves; onStickerTouched sets it before showing the slider.
                if (progress >= 0 && progress <= 10) {
                    previewImage.setAlpha(0.1f);
                } else if (progress >= 11 && progress <= 20) {
                    previewImage.setAlpha(0.2f);
                } else if (progress >= 21 && progress <= 30) {
                    previewImage.setAlpha(0.3f);
                } else if (progress >= 31 && progress <= 40) {
                    previewImage.setAlpha(0.4f);
                } else if (progress >= 41 && progress <= 50) {
                    previewImage.setAlpha(0.5f);
                } else if (progress >= 51 && progress <= 60) {
                    previewImage.setAlpha(0.6f);
                } else if (progress >= 61 && progress <= 70) {
                    previewImage.setAlpha(0.7f);
                } else if (progress >= 71 && progress <= 80) {
                    previewImage.setAlpha(0.8f);
                } else if (progress >= 81 && progress <= 90) {
                    previewImage.setAlpha(0.9f);
                } else if (progress >= 91 && progress <= 100) {
                    previewImage.setAlpha(1f);
                }

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Tints the loader icon and starts its animation, then keeps the crop item as the save and
     * done button with the save icon; the loader icon must be Animatable, or the cast throws.
     */
    @Override
    @SuppressLint("PrivateResource")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem loaderItem = menu.findItem(R.id.menu_loader);
        Drawable icon = loaderItem.getIcon();
        if (icon != null) {
            try {
                icon.mutate();
                icon.setColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP);
                loaderItem.setIcon(icon);
            } catch (IllegalStateException e) {
                Log.i("Photos to Collage", e.getMessage());
            }
            ((Animatable) loaderItem.getIcon()).start();
        }
        cropMenuItem = menu.findItem(R.id.menu_crop);
        cropMenuItem.setIcon(saveIcon);
        return true;
    }

    /**
     * Releases the banner and the last native ad before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In an editing mode, back leaves that mode. In normal mode it goes through the
        // confirmation dialog in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode != 0) {
                if (editMode == 1) {
                    // Leaving the text editor by back drops the edits: no sticker stays in edit
                    // mode, and the panel, title, controls and save icon return to normal.
                    disableStickerEditing();
                    editMode = 0;
                    textLayout.setVisibility(View.GONE);
                    headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
                    setControlsClickable(true);
                    cropMenuItem.setIcon(this.saveIcon);
                    return false;
                } else if (editMode == 2) {
                    editMode = 0;
                    headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
                    setControlsClickable(true);
                    cropMenuItem.setIcon(this.saveIcon);
                    return false;
                } else if (editMode == 3) {
                    // discard the seekbar changes
                    sizeValue = savedSizeValue;
                    alphaValue = savedAlphaValue;
                    rotateValue = savedRotateValue;
                    spaceValue = savedSpaceValue;
                    blurValue = savedBlurValue;
                    shadowValue = savedShadowValue;
                    editMode = 0;
                    // Leaving mode 3 shows the footer and recycler again and hides the adjustment
                    // seekbar layout.
                    footer.setVisibility(View.VISIBLE);
                    editRecycler.setVisibility(View.VISIBLE);
                    seekbarLayout.setVisibility(View.GONE);
                    headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
                    setControlsClickable(true);
                    cropMenuItem.setIcon(this.saveIcon);
                    return false;
                }
            } else {
                // savePressed is cleared so a later interstitial close finishes the screen instead
                // of opening a result.
                savePressed = false;
                onBackPressed();
                // Consumed here: super.onKeyDown would track the key and ask again on key up.
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Handles the crop item and home according to editMode, and every branch ends with the crop
     * item back on the save icon. In normal mode crop starts a save and home finishes the screen
     * without asking.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (editMode == 0) {
            if (menuItem.getItemId() == R.id.menu_crop) {
                savePressed = true;
                checkPermissionAndSave();
            } else if (menuItem.getItemId() == android.R.id.home) {
                savePressed = false;
                finish();
            }
        } else if (editMode == 1) {
            if (menuItem.getItemId() == R.id.menu_crop) {
                // The preview, not the input box, is the source, so the chosen alignment, shadow,
                // font and colour all appear in the sticker bitmap.
                textContent = textView.getText()
                        .toString();
                if (!textContent.equals("")) {
                    // The drawing cache renders the preview at its on-screen size; the bitmap is
                    // made before the cache is turned off, because turning it off frees the cached
                    // bitmap.
                    textView.setDrawingCacheEnabled(true);
                    textView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
                    textView.setDrawingCacheEnabled(false);
                    boolean updated = false;
                    // update the sticker being edited, if any
                    for (int i = 0; i < stickerCanvas.getChildCount(); i++) {
                        try {
                            if (stickerCanvas.getChildAt(i) instanceof StickerView) {
                                // The first sticker in edit mode, marked by the edit handle or a
                                // double tap, gets the new text, style and bitmap and leaves edit
                                // mode; an existing sticker gets setBitmap with false and a new
                                // one with true.
                                if (((StickerView) stickerCanvas.getChildAt(i)).inEditMode) {
                                    updated = true;
                                    ((StickerView) stickerCanvas.getChildAt(i)).setEdit(false);
                                    ((StickerView) stickerCanvas.getChildAt(i)).setText(textContent);
                                    ((StickerView) stickerCanvas.getChildAt(i)).setColor(textColor);
                                    ((StickerView) stickerCanvas.getChildAt(i)).setFont(fontPath);
                                    ((StickerView) stickerCanvas.getChildAt(i)).setAlign((Integer) alignButton.getTag());
                                    ((StickerView) stickerCanvas.getChildAt(i)).setShadow((Integer) shadowButton.getTag());
                                    ((StickerView) stickerCanvas.getChildAt(i)).setBitmap(bitmap, false);
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Otherwise a new text sticker is added and tagged text, which keeps it from
                    // being raised when touched, and the overlay is brought back above it.
                    if (!updated) {
                        StickerView stickerView = new StickerView(this, true);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pcpe_img_item_bg);
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.pcpe_img_item_bg);
                        stickerCanvas.addView(stickerView, layoutParams);
                        stickerView.setBitmap(bitmap, true);
                        stickerView.setTag("text");
                        stickerView.setColor(textColor);
                        stickerView.setFont(fontPath);
                        stickerView.setText(textContent);
                        stickerView.setAlign((Integer) alignButton.getTag());
                        stickerView.setShadow((Integer) shadowButton.getTag());
                        overlayView.bringToFront();
                    }
                } else {
                    // Empty text changes no sticker; the one being edited just leaves edit mode.
                    disableStickerEditing();
                }
            } else if (menuItem.getItemId() == android.R.id.home) {
                disableStickerEditing();
            }
            // Every exit from the text editor, applied or not, hides the panel, returns to mode 0,
            // re-enables the controls and hides the keyboard.
            textLayout.setVisibility(View.GONE);
            editMode = 0;
            headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
            setControlsClickable(true);
            hideKeyboard();
        } else if (editMode == 2) {
            // Mode 2 keeps no state of its own here; any item returns to normal mode.
            editMode = 0;
            headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
            setControlsClickable(true);
        } else if (editMode == 3) {
            if (menuItem.getItemId() == R.id.menu_crop) {
                // Confirming copies the working values into the snapshots, also setting
                // appliedSpaceValue; any other item restores the snapshots, as back does in
                // onKeyDown.
                savedSizeValue = sizeValue;
                savedAlphaValue = alphaValue;
                savedRotateValue = rotateValue;
                appliedSpaceValue = savedSpaceValue = spaceValue;
                savedBlurValue = blurValue;
                savedShadowValue = shadowValue;
            } else {
                sizeValue = savedSizeValue;
                alphaValue = savedAlphaValue;
                rotateValue = savedRotateValue;
                spaceValue = savedSpaceValue;
                blurValue = savedBlurValue;
                shadowValue = savedShadowValue;
            }
            footer.setVisibility(View.VISIBLE);
            editRecycler.setVisibility(View.VISIBLE);
            seekbarLayout.setVisibility(View.GONE);
            editMode = 0;
            headerText.setText(getResources().getString(R.string.pcpe_edit_photo));
            setControlsClickable(true);
        }

        cropMenuItem.setIcon(saveIcon);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // The banner is paused here and resumed in onResume, following the activity's lifecycle.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows exactly one of the crop item and the loader depending on loading; a change to
        // loading shows only when the menu is prepared again.
        menu.findItem(R.id.menu_crop).setVisible(!loading);
        menu.findItem(R.id.menu_loader).setVisible(loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 102 is handled here; when its first result is a grant,
        // checkPermissionAndSave runs again and goes on to the save. A denial does nothing, and
        // other codes go to the base class.
        if (requestCode != 102) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionAndSave();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Receives the picker library's results from onActivityResult: errors are printed, a cancelled
     * camera capture has its file deleted, and picked images go on to the crop screen.
     */
    final class PhotoPickerCallback extends DefaultCallback {
        @Override
        public final void onImagePickerError(Exception exception) {
            exception.printStackTrace();
        }

        @Override
        public final void onCanceled(int source) {
            // a cancelled camera capture leaves an empty photo file behind
            if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                File photoFile = EasyImage.lastlyTakenButCanceledPhoto(PCPE_ACT_NAMEART_2.this);
                if (photoFile != null) {
                    photoFile.delete();
                }
            }
        }

        /**
         * Only the first picked file is cropped, even when multiple selection is allowed. Output
         * goes to a fixed file in the cache directory, at most 1440 by 1440 with the source aspect
         * ratio kept, and the result returns with request code UCrop.REQUEST_CROP.
         */
        @Override
        public final void onImagesPicked(List<File> list) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // The destination is the same cache file every time, so each crop overwrites the
            // previous one; list.get(0) needs at least one picked file.
            UCrop.of(Uri.fromFile(list.get(0)), Uri.fromFile(new File(getCacheDir(), StickerUtils.cropFileName)))
                    .useSourceImageAspectRatio()
                    .withMaxResultSize(1440, 1440)
                    .withOptions(options)
                    .start(PCPE_ACT_NAMEART_2.this);
        }
    }

    /**
     * Asks the media scanner to index one saved file: the constructor connects, the connected
     * callback starts the scan and the completion callback disconnects. mimeType is never
     * assigned, so null is passed and the scanner goes by the file extension.
     */
    final class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {
        private String mimeType;
        private String filePath;
        private MediaScannerConnection connection;

        public MediaScanConnection(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            this.connection.scanFile(this.filePath, this.mimeType);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * Saves the edited picture off the UI thread: onPreExecute shows a progress dialog, sets
     * loading and captures the canvas on the UI thread; doInBackground writes the file and sets
     * savedPath; onPostExecute closes the dialog and opens the result, either directly or after an
     * interstitial.
     */
    final class SaveImageTask extends AsyncTask {
        private String saveInBackground() {
            // savedPath is written on the worker thread and read in onPostExecute and in the
            // interstitial listener's onAdClosed.
            savedPath = saveImageToFile();
            return "";
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return saveInBackground();
        }

        @Override
        @SuppressLint({"ShowToast", "UseValueOf"})
        protected final void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // loading is cleared on both the failure and the success path.
            loading = false;
            // An empty path means failure and only a toast is shown.
            if (savedPath.equals("")) {
                Toast.makeText(PCPE_ACT_NAMEART_2.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                return;
            }
            // When an interstitial is ready, navigation waits until it closes, and its close
            // callback onAdClosed then scans the file and opens the result.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                new MediaScanConnection(getApplicationContext(), new File(savedPath));
                requestInterstitialAd();
                Intent intent = new Intent().setClass(PCPE_ACT_NAMEART_2.this, PCPE_ACT_NAMEART_3.class);
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
            }
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(PCPE_ACT_NAMEART_2.this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            loading = true;
            // This capture is taken on the UI thread before the background write begins.
            StickerUtils.resultBitmap = captureStickerBitmap();
        }
    }

    /**
     * Copies the input box text to the preview on every change, so the preview, and the bitmap the
     * done action captures from it, follows the typing.
     */
    final class TitleTextWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            textView.setText(charSequence.toString());
        }
    }

    /**
     * Backs the sticker grid dialog with one cell per asset path; getItem and getItemId return
     * null and 0, so the grid depends only on getCount and getView.
     */
    public final class StickerGridAdapter extends BaseAdapter {
        Context context;
        String sourceType;
        private int itemLayout;
        private String[] paths;

        public StickerGridAdapter(Context context, String[] paths, String sourceType) {
            this.sourceType = sourceType;
            this.context = context;
            this.itemLayout = R.layout.pcpe_act_file_8;
            this.paths = paths;
        }

        @Override
        public final int getCount() {
            return this.paths.length;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the view passed in is not reused; each
            // thumbnail is sampled from its asset to fit 200 by 200.
            View cell = LayoutInflater.from(this.context)
                    .inflate(R.layout.pcpe_act_file_8, viewGroup, false);
            ImageView imageView = cell.findViewById(R.id.pcpe_img_stickers_item);
            imageView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{200, 200}, this.paths[position]));
            imageView.setTag(this.paths[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A pick hides the palette and slider, loads the full image with small_
                    // removed from the path, and scales its longer side to half of displayWidth,
                    // so a 720 by 360 image on a 1080 px screen becomes 540 by 270.
                    String path = (String) view.getTag();
                    colorPanel.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageViewItemColor);
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.imageViewItemColor);
                    Bitmap bitmap = SampledBitmapLoader.loadSampledBitmap(PCPE_ACT_NAMEART_2.this, new int[]{720, 720}, path.replace("small_", ""));
                    if (bitmap.getWidth() >= bitmap.getHeight()) {
                        int size = displayWidth / 2;
                        bitmap = BitmapScaler.scale(bitmap, size, (bitmap.getHeight() * size) / bitmap.getWidth());
                    } else {
                        int size = displayWidth / 2;
                        bitmap = BitmapScaler.scale(bitmap, (bitmap.getWidth() * size) / bitmap.getHeight(), size);
                    }
                    colorSticker = new ColorStickerView(PCPE_ACT_NAMEART_2.this, PCPE_ACT_NAMEART_2.this, bitmap, "sticker", "sticker_color_true");
                    // The coloured sticker is added to the canvas with default layout parameters,
                    // then the dialog closes.
                    stickerCanvas.addView(colorSticker);
                    gridDialog.dismiss();
                }
            });
            return cell;
        }
    }
}
