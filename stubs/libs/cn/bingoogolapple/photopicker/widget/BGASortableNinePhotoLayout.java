/*
 * Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), which no registry serves in a form the
 * app compiles against: a grid of three square cells per row that holds image paths and shows each
 * image (loaded with Glide) with a delete button, followed by an add cell while there is room
 * (up to the max item count). Clicks go to the delegate. Dragging cells to sort them is not part of
 * the stand-in; the sortable flag is only kept.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends RecyclerView {
    private static final int SPAN_COUNT = 3;

    private final PhotoAdapter adapter = new PhotoAdapter();
    private ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean sortable = true;
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(adapter);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        adapter.notifyDataSetChanged();
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void removeItem(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * Nothing in this stub calls this method; the library calls it after a drag swaps two
         * cells.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /** A cell as high as it is wide. */
    private static class SquareCell extends FrameLayout {
        final ImageView image;
        final TextView delete;

        SquareCell(Context context) {
            super(context);
            int margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            setLayoutParams(params);
            image = new ImageView(context);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setGravity(Gravity.CENTER);
            delete.setPadding(margin * 2, 0, margin * 2, 0);
            addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return data.size() < maxItemCount ? data.size() + 1 : maxItemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new SquareCell(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            SquareCell cell = (SquareCell) holder.itemView;
            if (position < data.size()) {
                final String path = data.get(position);
                cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(path).into(cell.image);
                cell.delete.setVisibility(VISIBLE);
                cell.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), path, data);
                        }
                    }
                });
                cell.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), path, data);
                        }
                    }
                });
            } else {
                Glide.with(getContext()).clear(cell.image);
                cell.image.setImageResource(android.R.drawable.ic_input_add);
                cell.image.setScaleType(ImageView.ScaleType.CENTER);
                cell.delete.setVisibility(GONE);
                cell.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), data);
                        }
                    }
                });
            }
        }
    }
}
