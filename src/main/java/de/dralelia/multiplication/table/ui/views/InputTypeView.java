/*
 * Shows a three-column keypad grid inside a FrameLayout and reports taps to an
 * OnNumberClickListener. The constructor inflates the layout, wires a NumberAdapter into its
 * RecyclerView, fills it through populateNumbers and installs one click handler that every cell
 * shares. Each bound cell stores its Integer item as the view tag, which the handler reads back.
 * The cell holding -2 uses a separate image layout, and its visibility follows the flag set by
 * setNumbersVisible.
 */
package de.dralelia.multiplication.table.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.apps.multiplication.table.times.premium.R;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseListAdapter;
import recycler.BaseAdapter.BaseViewHolder;
import listeners.OnNumberClickListener;

public class InputTypeView extends FrameLayout {

    private NumberAdapter adapter;
    private OnNumberClickListener numberListener;

    public InputTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this view lets findViewById find the RecyclerView on the next
        // lines.
        inflate(getContext(), R.layout.content_live_list, this);

        adapter = new NumberAdapter();
        final RecyclerView rvInput = findViewById(R.id.rv_content_live_list);

        rvInput.setItemAnimator(new DefaultItemAnimator());
        // With three columns the eleven items form the rows 1-2-3, 4-5-6 and 7-8-9, then the image
        // cell and 0.
        rvInput.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvInput.setAdapter(adapter);
        populateNumbers();

        adapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Integer set at bind time, for example 7 for the seven key or -2
                // for the image cell.
                int cell = (int) v.getTag();
                // Taps made before setNumberListener is called are dropped.
                if (numberListener != null) {
                    numberListener.onNumberClick(cell);
                }
            }
        });
    }

    public boolean isNumbersVisible() {
        return adapter.showImageItem;
    }

    public void setNumbersVisible(boolean visible) {
        adapter.setShowImageItem(visible);
        // A full rebind is needed because bindImageHolder applies the flag only when cells are
        // bound.
        adapter.notifyDataSetChanged();
    }

    public void populateNumbers() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            list.add(i);
        }
        list.add(-2); // -2 marks the image item
        // Zero goes last, so it sits in the middle of the bottom row, beside the image cell.
        list.add(0);

        adapter.setItems(list);
    }

    public void setNumberListener(OnNumberClickListener listener) {
        this.numberListener = listener;
    }

    public static class NumberAdapter extends BaseListAdapter {
        boolean showImageItem = false;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns type 10 for the -2 item, and every other item gets a number
            // cell.
            if (viewType == 10) {
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_image, parent, false));
            } else {
                return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_number, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Keep this test in step with bindItem, which casts the holder based on the same type.
            return (Integer) getItem(position) == -2 ? 10 : super.getItemViewType(position);
        }

        public void setShowImageItem(boolean showImageItem) {
            this.showImageItem = showImageItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((BaseViewHolder) viewHolder, i);
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            if (getItemViewType(position) == 10) {
                bindImageHolder((ImageViewHolder) holder);
            } else {
                bindNumberHolder((NumberViewHolder) holder);
            }
        }

        private void bindNumberHolder(NumberViewHolder holder) {
            // Reads the item through the holder's current adapter position rather than the
            // position argument.
            Integer value = (Integer) getItem(holder.getBindingAdapterPosition());
            int numberValue = value;
            // Non-negative values, including 0, show their digit, and negative values show an
            // empty label.
            if (numberValue >= 0) {
                holder.numberText.setText(String.valueOf(numberValue));
            } else {
                holder.numberText.setText("");
            }

            if (numberValue == -2) {
                holder.numberText.setText("<--");
            }

            // Stores the boxed value for the shared click handler to read back.
            holder.itemView.setTag(value);
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }

        private void bindImageHolder(ImageViewHolder holder) {
            // The tag and click handler are attached only while the image cell is shown.
            if (showImageItem) {
                holder.itemView.setTag(getItem(holder.getBindingAdapterPosition()));
                holder.itemView.setOnClickListener(getOnItemClickListener());
            }
            holder.image.setVisibility(showImageItem ? VISIBLE : GONE);
        }

        static class NumberViewHolder extends BaseViewHolder {
            TextView numberText;

            NumberViewHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.tv_number);
            }
        }

        static class ImageViewHolder extends BaseViewHolder {
            View image;

            ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(com.aldatra.remoteconfig.R.id.image);
            }
        }
    }
}
