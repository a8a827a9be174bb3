/*
 * Shows color swatches sized to a fixed cell in a RecyclerView and passes the tapped color string
 * to a listener. The cell size in pixels comes from the caller. A 10 dp padding is converted to
 * pixels once in the constructor, and each bind uses both values to size and inset the swatch. The
 * color string is kept in the row's tag, and onClick reads it back through the adapter's single
 * click handler.
 */
package name.art.with.photos.com.pcpe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import name.art.with.photos.com.pcpe.R;
import name.art.with.photos.com.pcpe.photoeditor.sticker.ColorSwatchDrawable;
import name.art.with.photos.com.pcpe.photoeditor.sticker.DensityUtils;

public final class StickerColorAdapter extends RecyclerView.Adapter<StickerColorAdapter.StickerViewHolder> implements View.OnClickListener {
    private String[] colors;
    private Context context;
    /**
     * Width and height of the whole cell, in pixels. The swatch is this size minus the padding on
     * both sides.
     */
    private int size;
    /**
     * Set once from 10 dp, so the inset scales with screen density.
     */
    private int padding;

    /**
     * When this is null, taps are ignored.
     */
    public OnStickerClickListener listener = null;

    public StickerColorAdapter(String[] colors, Context context, int size) {
        this.colors = colors;
        this.context = context;
        this.size = size;
        padding = DensityUtils.dpToPx(this.context, 10.0F);

    }

    @Override
    public final int getItemCount() {
        return colors.length;
    }

    @Override
    public final StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pcpe_act_file_9, viewGroup, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(view);
        view.setOnClickListener(this);
        return stickerViewHolder;
    }

    @Override
    public final void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        // The swatch is a square that leaves one padding on each side. For example, with size 200
        // and padding 30 (10 dp at density 3.0), the square is 200 - 60 = 140 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size - (padding * 2), size - (padding * 2));
        // Margins are applied on the left, top and bottom only. The right margin is 0, so adjacent
        // cells are separated by one padding each.
        params.setMargins(padding, padding, 0, padding);
        stickerViewHolder.imageView.setLayoutParams(params);

        // setBackground only exists from API 16, so older devices fall back to
        // setBackgroundDrawable. Color.parseColor throws for a string it cannot parse.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            stickerViewHolder.imageView.setBackgroundDrawable(new ColorSwatchDrawable(Color.parseColor(colors[position])));
        else
            stickerViewHolder.imageView.setBackground(new ColorSwatchDrawable(Color.parseColor(colors[position])));

        // Rewritten on every bind so a recycled row reports its current color.
        stickerViewHolder.itemView.setTag(colors[position]);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null)
            listener.onItemClick((String) view.getTag());
    }

    public interface OnStickerClickListener {
        void onItemClick(String color);
    }

    public final static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pcpe_img_stickers_item);
        }

    }
}
