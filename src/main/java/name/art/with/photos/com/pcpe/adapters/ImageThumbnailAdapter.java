/*
 * Shows image thumbnails for a list of file paths in a RecyclerView and passes the tapped path to
 * a listener. Each bind decodes a downsampled bitmap through SampledBitmapLoader. The path is kept
 * in the row's tag so the shared click handler in onClick can report it. It uses the same row
 * layout and image id as StickerColorAdapter.
 */
package name.art.with.photos.com.pcpe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavel.editor.SampledBitmapLoader;

import name.art.with.photos.com.pcpe.R;

public final class ImageThumbnailAdapter extends RecyclerView.Adapter<ImageThumbnailAdapter.ThumbnailViewHolder> implements View.OnClickListener {
    private String[] paths;
    private Context context;

    /**
     * When this is null, taps are ignored.
     */
    public OnThumbnailClickListener listener = null;

    public ImageThumbnailAdapter(String[] paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return paths.length;
    }

    @Override
    public final ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pcpe_act_file_9, viewGroup, false);
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(view);
        // One click handler serves every row. The tapped path comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return thumbnailViewHolder;
    }

    @Override
    public final void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int position) {
        // loadSampledBitmap returns the bitmap directly, so loading runs inside the bind call. Both
        // requested dimensions are 200.
        thumbnailViewHolder.imageView.setImageBitmap(SampledBitmapLoader.loadSampledBitmap(context, new int[]{200, 200}, paths[position]));
        // Rewritten on every bind so a recycled row reports the path it currently shows.
        thumbnailViewHolder.itemView.setTag(paths[position]);
    }

    @Override
    public final void onClick(View view) {
        // Passes the path string exactly as it was given in the constructor's array.
        if (listener != null)
            listener.onItemClick((String) view.getTag());
    }

    public interface OnThumbnailClickListener {
        void onItemClick(String path);
    }

    public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ThumbnailViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pcpe_img_stickers_item);
        }

    }
}
