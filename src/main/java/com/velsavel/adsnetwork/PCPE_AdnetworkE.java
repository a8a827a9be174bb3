/*
 * An activity that shows a grid of app icons read from a remote JSON list and opens an entry's
 * link when its icon is tapped. onCreate appends the package name to AppConfig.playStoreLink,
 * wires the close and back buttons and, when a network is available, builds the image options and
 * starts JsonLoadTask. The task fills the static AdData.links and AdData.iconUrls on a worker
 * thread, then attaches an AdAdapter on the UI thread. The adapter loads each icon through the
 * ImageLoader singleton and maps a tapped cell back to its link by position.
 */
package com.velsavel.adsnetwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import name.art.with.photos.com.pcpe.AppConfig;
import name.art.with.photos.com.pcpe.PCPE_ACT_NAMEART_4;
import name.art.with.photos.com.pcpe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCPE_AdnetworkE extends Activity {

    /**
     * Built in onCreate just before the task starts, so it is set by the time the adapter asks for
     * images.
     */
    private DisplayImageOptions displayOptions;

    // Gridview
    private GridView gridView;

    // adapter
    private AdAdapter adapter;

    private Button closeButton, backButton;

    /**
     * Load applications configuration from JSON
     */
    @SuppressLint("NewApi")
    public final class JsonLoadTask extends AsyncTask<Object, Object, Object> {

        final String mActivityName = "AsyncTaskParseJson.java";

        JSONArray jArray = null;

        /**
         * Runs on a worker thread. The result is always null, since loadApplications works only by
         * filling AdData.
         */
        @Override
        protected Object doInBackground(Object... params) {
            return loadApplications();
        }

        /**
         * Runs on the UI thread, so the grid can be touched here. If the fetch gave no JSON, both
         * lists are empty and the grid shows nothing.
         */
        @Override
        protected void onPostExecute(Object result) {
            try {
                gridView = findViewById(R.id.Grid_ad);
                adapter = new AdAdapter(AdData.iconUrls);
                gridView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Fetches exit.html under the base URL built from AppConfig.websiteUrl and reads its
         * Applications array of entries with ap_link and ap_icon. Both AdData lists are replaced
         * before parsing, so entries from an earlier run are dropped.
         */
        private String loadApplications() {

            try {

                JsonFetcher parser_obj = new JsonFetcher();
                JSONObject json = parser_obj.fetchJson(parser_obj
                        .buildBaseUrl(AppConfig.websiteUrl) + "exit.html");

                AdData.links = new ArrayList<String>();
                AdData.iconUrls = new ArrayList<String>();
                if (json != null) {
                    // parsing json object
                    jArray = json.getJSONArray("Applications");

                    try {
                        // If shuffleArray throws, jArray keeps the order it was fetched in.
                        jArray = AppConfig.shuffleArray(jArray);
                    } catch (Exception e) {
                    }

                    // Each pass puts a link and an icon at the same index of the two lists, which
                    // the click handler relies on to turn a grid position into a link.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        // An entry whose ap_link matches this app's own store link, compared
                        // ignoring case and with the package appended in onCreate, is listed with
                        // AppConfig.playStoreUrl and AppConfig.promoText instead of its own link
                        // and icon.
                        if (AppConfig.playStoreLink
                                .equalsIgnoreCase(json_data
                                        .getString("ap_link"))) {
                            AdData.links.add(AppConfig.playStoreUrl);
                            AdData.iconUrls.add(AppConfig.promoText);
                        } else {
                            AdData.links.add(json_data
                                    .getString("ap_link"));
                            AdData.iconUrls.add(json_data
                                    .getString("ap_icon"));
                        }

                    }
                }
            } catch (JSONException e) {
                // A malformed response stops parsing here and keeps the entries added so far.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Sets up the layout and buttons, then starts the load only when a network is available;
     * otherwise a toast is shown and the grid stays empty.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_file_plc_6);

        try {

            // Must run before the task starts, since the loop compares each ap_link against this
            // value. The field is static, so a later visit finds the package already appended.
            if (!AppConfig.playStoreLink.endsWith(getPackageName())) {
                AppConfig.playStoreLink = AppConfig.playStoreLink + getPackageName();
            }

            closeButton = findViewById(R.id.btn_ad_close);
            backButton = findViewById(R.id.btn_ad_back);

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes only this screen, returning to whatever is beneath it.
                    finish();

                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View v) {

                    // setFlags replaces any existing flags and addFlags then adds CLEAR_TOP, so
                    // both flags end up set on the intent.
                    Intent intent = new Intent(getApplicationContext(), PCPE_ACT_NAMEART_4.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    // Finishes this screen as well, so it is not left beneath the started
                    // activity.
                    finish();
                }
            });

            if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                // Lifts the StrictMode limits, such as network access, for the calling thread.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build());

                // Uses stub, empty and error drawables for loading, a missing URI and failure,
                // caches in memory and on disk, honours EXIF orientation and decodes as RGB_565,
                // which takes 2 bytes per pixel instead of 4.
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_stub)
                        .showImageForEmptyUri(R.drawable.ic_empty)
                        .showImageOnFail(R.drawable.ic_error)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                // Must follow the displayOptions build, since the adapter created when the task
                // ends passes those options to every image request.
                new JsonLoadTask().execute();

            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Cheack Your Internet Connection !!!",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Backs the grid with one cell per icon URL. getItem and getItemId return placeholders; the
     * position a click needs travels in each cell's tag.
     */
    public final class AdAdapter extends BaseAdapter {

        private ArrayList<String> iconUrls;

        public AdAdapter(ArrayList<String> iconUrls) {

            this.iconUrls = iconUrls;
        }

        @Override
        public int getCount() {
            // The count comes from the list given to the constructor, while getView reads
            // AdData.iconUrls; onPostExecute passes that same list.
            return iconUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // A new cell is inflated on each call instead of reusing convertView, so its size,
                // tag and listeners are always set on a fresh view.
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.pcpe_file_plc_7, null);
                final ImageView icon = convertView.findViewById(R.id.img_appicon);
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                // Icons are square at minScreenWidth / 3.3, e.g. 720 / 3.3 = 218.18, cast down to
                // 218 pixels.
                params.width = (int) (AppConfig.minScreenWidth / 3.3);
                params.height = (int) (AppConfig.minScreenWidth / 3.3);

                final ProgressBar progressbar = convertView.findViewById(R.id.progressbar_ad);

                // The progress bar is shown when loading starts and hidden on both success and
                // failure.
                ImageLoader.getInstance().displayImage(AdData.iconUrls.get(position), icon,
                        displayOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                progressbar.setProgress(0);
                                progressbar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                progressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                progressbar.setVisibility(View.GONE);
                            }

                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                // Turns the byte counts into a percentage, e.g. 30000 of 120000
                                // gives round(25.0) = 25. With total 0 the float division gives
                                // NaN or infinity, which Math.round turns into 0 or
                                // Integer.MAX_VALUE.
                                progressbar.setProgress(Math
                                        .round(100.0f * current / total));

                            }
                        });

                // Read back in the click handler to find this cell's link.
                convertView.setTag(position);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag is an Integer, whose hashCode equals its int value, so this
                            // recovers the cell's position before the matching link is looked up.
                            AdData.clickedIndex = v.getTag().hashCode();
                            AdData.clickedUrl = AdData.links.get(AdData.clickedIndex).toString();
                            try {
                                // ACTION_VIEW lets the system choose an app for the link; if none
                                // can handle it, a long toast is shown instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdData.clickedUrl)));
                            } catch (ActivityNotFoundException anf) {
                                Toast.makeText(PCPE_AdnetworkE.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

}
