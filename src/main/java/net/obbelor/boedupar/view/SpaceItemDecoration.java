/*
 * Gives every RecyclerView item a 15dp bottom gap and a left inset that alternates with layout
 * position: 55dp for even positions and 25dp for odd ones.
 */
package net.obbelor.boedupar.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.obbelor.boedupar.utils.Util;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = Util.dp2px(view.getContext(), 15);

        //调整左右间隔
        int position = parent.getChildLayoutPosition(view);
        // Position 3 leaves remainder 1, giving 25dp. NO_POSITION (-1) leaves remainder -1, which
        // matches neither case, so left stays unchanged.
        switch (position % 2) {

            case 0:
                outRect.left = Util.dp2px(view.getContext(), 55);
                break;
            case 1:
                outRect.left = Util.dp2px(view.getContext(), 25);
                break;
        }
    }
}
