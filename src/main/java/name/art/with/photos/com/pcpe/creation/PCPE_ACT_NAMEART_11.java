/*
 * Full-screen screen that shows every file in the app's save folder on external storage as a grid
 * of thumbnails. It rebuilds the list in onCreate and again in each onResume. Toolbar colors and
 * title come from UCrop intent extras, with app defaults as fallback. When the network is
 * available, a native ad is loaded into a placeholder; otherwise the ad area is collapsed. Tapping
 * a thumbnail opens that file in PCPE_ACT_NAMEART_3, then shows a ready interstitial or requests a
 * new one. The nativeAd field is shared by the load callback and onDestroy.
 */
package name.art.with.photos.com.pcpe.creation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import name.art.with.photos.com.pcpe.AppConfig;
import name.art.with.photos.com.pcpe.PCPE_ACT_NAMEART_3;
import name.art.with.photos.com.pcpe.R;

public class PCPE_ACT_NAMEART_11 extends AppCompatActivity {
    private int toolbarColor, widgetColor;
    private GridView gridView;
    private String title;
    /**
     * Replaced by a new instance on every call to loadSavedFiles.
     */
    private SavedFilesAdapter adapter;

    /**
     * Created in onCreate, which runs before the grid can be tapped. The tap handler also checks
     * it for null.
     */
    private InterstitialAd interstitialAd;

    // Fills the grid with every file found in the app's save folder.
    private void loadSavedFiles() {
        // A fresh adapter on each call keeps the paths from piling up, since onResume calls this
        // again.
        adapter = new SavedFilesAdapter(this);
        gridView.setAdapter(adapter);
        File file = null;

        try {
            // The folder is the external storage root plus the folder name string, followed by a
            // slash.
            file = new File(Environment.getExternalStorageDirectory().toString(),
                    getResources().getString(R.string.pcpe_save_folder_name) + "/");

            // listFiles returns null when the folder does not exist or is not a directory. The
            // resulting NullPointerException is caught below, leaving the grid empty. Files are
            // added in the order listFiles returns them, which is not sorted.
            for (File savedFile : file.listFiles()) {
                adapter.addPath(savedFile.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    private void loadInterstitialAd() {

        // A new request is made only when no ad is already loaded, so a ready ad is kept for the
        // next tap.
        if (!interstitialAd.isLoaded()) {

            AdRequest adRequest = new AdRequest.Builder()
                    .a(true)
                    .a(true)
                    .build();
            interstitialAd.loadAd(adRequest);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_act_file_1);

        Intent intent = getIntent();
        // Both colors use the UCrop option keys. When an extra is absent, they fall back to the
        // app's header color and UCrop's toolbar widget color.
        toolbarColor = intent.getIntExtra(
                UCrop.Options.EXTRA_TOOL_BAR_COLOR,
                ContextCompat.getColor(this, R.color.pcpe_header_color)
        );
        widgetColor = intent.getIntExtra(
                UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR,
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget)
        );
        title = intent.getStringExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        // A null or empty title extra falls back to the creation string resource.
        title = !TextUtils.isEmpty(title) ? title : getResources().getString(R.string.pcpe_creation);

        Toolbar toolbar = findViewById(R.id.pcpe_toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(widgetColor);
        final TextView toolbarTitle = toolbar.findViewById(R.id.pcpe_txt_header);
        toolbarTitle.setTextColor(widgetColor);
        toolbarTitle.setText(title);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden, so the title appears only once, in the custom text
            // view set above.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Any exception during ad setup is swallowed, so the grid still loads when ads fail.
        try {
            RelativeLayout bannerAdLayout = findViewById(R.id.adViewarel);

            if (AppConfig.isNetworkAvailable(getApplicationContext())) {

                // The SDK is initialized only on this branch, so nothing is initialized while
                // offline.
                MobileAds.initialize(this, getResources().getString(R.string.Admob_AppID));

                AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.NativeAdvance_Video));
                // Runs each time a native ad arrives and replaces whatever is in the placeholder.
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            @SuppressLint("InflateParams")
                            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                // Only the newest ad is held. The previous one is destroyed
                                // before it is replaced, as onDestroy does for the last one.
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = ad;
                                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                // Inflated with a null parent. The layout params come from the
                                // FrameLayout when the view is added below.
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                                populateUnifiedNativeAdView(ad, adView);
                                // Clears the old ad view so the placeholder holds only the newest
                                // ad.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }
                        }
                );
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                // Video ads start muted.
                videoOptionsBuilder.setStartMuted(true);
                VideoOptions videoOptions = videoOptionsBuilder.build();
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                adOptionsBuilder.setVideoOptions(videoOptions);
                builder.withNativeAdOptions(adOptionsBuilder.build());
                // A load failure is ignored, and the placeholder keeps its current contents.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } else {
                // no ads: collapse the ad area
                bannerAdLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ADMOB_interstiatialAD));
        // onAdClosed does nothing, so no new ad is requested after an ad is closed. A new request
        // happens on a later tap when none is loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        loadInterstitialAd();


        // The grid must be found before loadSavedFiles, which sets its adapter. onResume then
        // reads the folder a second time at first start.
        gridView = findViewById(R.id.pcpe_grid_creation);
        loadSavedFiles();
    }
    /**
     * The newest native ad, written by the load callback and released in onDestroy.
     */
    UnifiedNativeAd nativeAd;

    /**
     * Binds each asset view to its id in the inflated layout, then fills it from the ad. Body,
     * call-to-action, stars and advertiser become INVISIBLE when missing, so their space stays. A
     * missing icon becomes GONE, which frees its space.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is filled, which registers the ad with the view as it is
        // now.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Callbacks are attached only to ads with video. The end callback only calls through to
        // super.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public final void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
		// Destroying the ad is wrapped in a try so that an exception cannot skip super.onDestroy.
		try {
			if (nativeAd!=null) {
				nativeAd.destroy();
			}
		} catch (Exception e) {
		}
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home or up button acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up files saved while this screen was not showing.
        loadSavedFiles();
    }

    public final class SavedFilesAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Absolute file paths, in the order loadSavedFiles added them.
         */
        ArrayList<String> paths = new ArrayList<>();

        public SavedFilesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        final void addPath(String path) {
            paths.add(path);
        }

        @Override
        public final int getCount() {
            return paths.size();
        }

        @Override
        public final Object getItem(int position) {
            // Always returns null. Callers reach the data through paths instead.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call and convertView is ignored, which is why the
            // ViewHolder lint warning is suppressed.
            convertView = inflater.inflate(R.layout.pcpe_act_file_10, parent, false);
            ImageView thumbImage = convertView.findViewById(R.id.pcpe_img_for_grid);
            // Each thumbnail gets its own listener that holds its position, so it does not depend
            // on view tags as the RecyclerView adapters do.
            thumbImage.setOnClickListener(new ThumbnailClickListener(position));
            // Glide loads the file asynchronously into the image view, scoped to this activity's
            // lifecycle.
            Glide.with(PCPE_ACT_NAMEART_11.this).load(paths.get(position)).into(thumbImage);

            return convertView;
        }

        /**
         * Keeps the position from the getView call, which indexes paths when the thumbnail is
         * tapped.
         */
        final class ThumbnailClickListener implements View.OnClickListener {
            final int position;

            ThumbnailClickListener(int position) {
                this.position = position;
            }

            @Override
            public final void onClick(View v) {
                // The result screen starts before the ad check, so the file opens whether or not
                // an interstitial is ready.
                Intent intent = new Intent()
                        .setClass(PCPE_ACT_NAMEART_11.this, PCPE_ACT_NAMEART_3.class);
                // Parsing a bare absolute path produces a Uri with no scheme, only a path.
                intent.setData(Uri.parse(paths.get(position)));
                startActivity(intent);


                // show the interstitial if one is ready, otherwise request one
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadInterstitialAd();
                }

            }
        }
    }
}
