/*
 * Adds a fixed left gap to each RecyclerView item except the first, spacing items apart without
 * leading space before the first one.
 */
package com.garritec.customcontrol.decorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    
    int margin;
    
    public MarginItemDecoration(int margin) {
        this.margin = margin;
    }    
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // With margin 16, position 0 gets a left offset of 0 and positions 1, 2 and onward get 16.
        // Only the left side is set.
        if (position == 0) {
            outRect.left = 0;
        } else {
            outRect.left = margin;
        }
    }
}
