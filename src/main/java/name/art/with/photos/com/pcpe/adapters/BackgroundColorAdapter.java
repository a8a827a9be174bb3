/*
 * Shows each color string from the given array as a swatch in a RecyclerView and passes the tapped
 * color string to a listener. The adapter itself is the click handler for every row. Binding
 * stores the row's color string in its tag, and onClick reads it back, so a recycled row always
 * reports the color it currently shows.
 */
package name.art.with.photos.com.pcpe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import name.art.with.photos.com.pcpe.R;
import name.art.with.photos.com.pcpe.photoeditor.sticker.ColorSwatchDrawable;

public final class BackgroundColorAdapter extends RecyclerView.Adapter<BackgroundColorAdapter.BackgroundViewHolder> implements View.OnClickListener {
    private String[] colors;
    private Context context;

    /**
     * When this is null, taps are ignored. Set it before the user can tap to receive the color
     * string of each tap.
     */
    public OnBackgroundClickListener listener = null;

    public BackgroundColorAdapter(String[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return colors.length;
    }

    @Override
    public final BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pcpe_act_file_6, viewGroup, false);
        BackgroundViewHolder backgroundViewHolder = new BackgroundViewHolder(view);
        // One shared listener serves every row and captures no position. The row is identified
        // only by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return backgroundViewHolder;
    }

    @Override
    public final void onBindViewHolder(BackgroundViewHolder backgroundViewHolder, int position) {

        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse, which aborts the bind.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            backgroundViewHolder.imageView.setBackgroundDrawable(new ColorSwatchDrawable(Color.parseColor(colors[position])));
        else
            backgroundViewHolder.imageView.setBackground(new ColorSwatchDrawable(Color.parseColor(colors[position])));

        // The tag is rewritten on every bind because the same row view is reused for other
        // positions.
        backgroundViewHolder.itemView.setTag(colors[position]);
    }

    @Override
    public final void onClick(View view) {
        // The tag is the color string from the last bind, exactly as it appears in the array.
        if (listener != null)
            listener.onItemClick((String) view.getTag());
    }

    public interface OnBackgroundClickListener {
        void onItemClick(String color);
    }

    public final static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BackgroundViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pcpe_img_item_bg);
        }

    }

}
