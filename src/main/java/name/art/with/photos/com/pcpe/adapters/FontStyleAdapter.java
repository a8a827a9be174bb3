/*
 * Lists font asset paths in a RecyclerView, drawing each row's text in its own typeface, and
 * passes the tapped path to a listener. Like the other adapters, it handles clicks itself and
 * identifies the row through the path stored in the row's tag during binding.
 */
package name.art.with.photos.com.pcpe.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import name.art.with.photos.com.pcpe.R;

public final class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> implements View.OnClickListener {
    private String[] fonts;
    private Context context;

    /**
     * When this is null, taps are ignored.
     */
    public OnFontClickListener listener = null;

    public FontStyleAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return fonts.length;
    }

    @Override
    public final FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pcpe_act_file_7, viewGroup, false);
        FontViewHolder fontViewHolder = new FontViewHolder(view);
        // The adapter is the shared click handler. The tapped item is found from the view's tag,
        // not from a captured position.
        view.setOnClickListener(this);
        return fontViewHolder;
    }

    @Override
    public final void onBindViewHolder(FontViewHolder fontViewHolder, int position) {
        // Each bind loads the typeface from assets again, because nothing is cached. A path that
        // does not exist under assets makes createFromAsset throw, which aborts the bind.
        fontViewHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        // Stores the asset path so that onClick reports the font now shown in this recycled row.
        fontViewHolder.itemView.setTag(fonts[position]);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null)
            listener.onItemClick((String) view.getTag());
    }

    public interface OnFontClickListener {
        void onItemClick(String path);
    }

    public final static class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public FontViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.pcpe_txt_font_style_item);
        }

    }
}
