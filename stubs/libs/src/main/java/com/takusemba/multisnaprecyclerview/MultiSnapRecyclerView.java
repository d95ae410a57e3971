// Stand-in for MultiSnapRecyclerView (com.takusemba.multisnaprecyclerview): an androidx
// RecyclerView that snaps to items.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling settles with an item centred (LinearSnapHelper). When it comes to
 * rest on a different adapter position than before, {@link OnSnapListener#snapped(int)} hears it.
 */
public class MultiSnapRecyclerView extends RecyclerView {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnSnapListener mListener;
    private int mSnappedPosition = NO_POSITION;

    public MultiSnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || getLayoutManager() == null)
                    return;
                View snapView = mSnapHelper.findSnapView(getLayoutManager());
                if (snapView == null)
                    return;
                int position = getChildAdapterPosition(snapView);
                if (position == NO_POSITION || position == mSnappedPosition)
                    return;
                mSnappedPosition = position;
                if (mListener != null)
                    mListener.snapped(position);
            }
        });
    }

    public void setOnSnapListener(OnSnapListener listener) {
        mListener = listener;
    }
}
