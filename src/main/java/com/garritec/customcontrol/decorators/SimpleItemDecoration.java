/*
 * Keeps DividerItemDecoration's spacing between items but removes it from the last item, so no gap
 * follows the end of the list.
 */
package com.garritec.customcontrol.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemDecoration extends DividerItemDecoration {

    public SimpleItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // The count comes from the RecyclerView state. With 5 items, position 4 gets zero offsets,
        // while positions 0 to 3 get the divider offsets from the superclass.
        int itemCount = state.getItemCount();

        // No divider space after the last item
        if (position == (itemCount - 1)) {
            outRect.set(0, 0, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
