/*
 * Shows the remaining lives as a horizontal RecyclerView with one identical item per life. The
 * count lives only in the adapter's item list. setLiveCount rebuilds that list with liveCount
 * placeholder entries. removeLife derives the new count from the current item count, notifies the
 * listener and then rebuilds the list.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.apps.multiplication.table.times.premium.R;

import java.util.ArrayList;
import java.util.List;

import adapters.ItemAdapter;

public class TableOfGrowLivesView extends FrameLayout {

    private final LiveAdapter adapter;
    private OnLiveUsedListener onLiveUsedListener;

    public TableOfGrowLivesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this FrameLayout before findViewById, or the
        // RecyclerView lookup finds nothing.
        inflate(getContext(), R.layout.content_live_list, this);
        adapter = new LiveAdapter();

        RecyclerView list = findViewById(R.id.rv_content_live_list);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        list.setAdapter(adapter);
    }

    public void removeLife() {
        // For example, 3 items give 2. At 0 items this is -1: the listener receives -1 and
        // setLiveCount builds an empty list.
        int availableLives = adapter.getItemCount() - 1;

        if (onLiveUsedListener != null) {
            // The listener runs before the list shrinks, so during the callback the view still
            // shows the old count.
            onLiveUsedListener.onLiveUsed(availableLives);
        }

        setLiveCount(availableLives);
    }

    public void setLiveCount(int liveCount) {
        List<Object> list = new ArrayList<>();

        // The entries are only indices used as placeholders. A liveCount of zero or less yields an
        // empty list.
        for (int i = 0; i < liveCount; i++) {
            list.add(i);
        }

        adapter.setItems(list);
    }

    public void setOnLiveUsedListener(OnLiveUsedListener onLiveUsedListener) {
        this.onLiveUsedListener = onLiveUsedListener;
    }

    public interface OnLiveUsedListener {
        void onLiveUsed(int liveCount);
    }

    public static class LiveAdapter extends ItemAdapter {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return new LiveViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_live, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            // The count comes from the items list that ItemAdapter holds and that setItems
            // replaces.
            return items.size();
        }

        public static class LiveViewHolder extends ItemViewHolder {
            public ImageView imageView;

            public LiveViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.image_live);
            }
        }
    }
}
