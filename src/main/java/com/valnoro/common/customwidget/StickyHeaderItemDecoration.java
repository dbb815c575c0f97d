package com.valnoro.common.customwidget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list drawn over it; the next header pushes it
 * up. The pinned header is drawn, not laid out, so a tap on it is handed to
 * {@link ContentProvider#onHeaderTouchUpEvent} with coordinates relative to the header.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface ContentProvider {
        /**
         * @return the adapter position of the header for this item, or -1 when none.
         */
        int getHeaderPositionForItem(int itemPosition);

        boolean isHeader(int itemPosition);

        RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent, int headerPosition);

        void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerPosition);

        void onHeaderTouchUpEvent(RecyclerView.ViewHolder viewHolder, int headerPosition, MotionEvent event);
    }

    private final ContentProvider mProvider;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;
    // Where the header was last drawn, in list coordinates; no header when mHeaderBottom is 0.
    private int mHeaderTop, mHeaderBottom;

    public StickyHeaderItemDecoration(RecyclerView parent, ContentProvider provider) {
        mProvider = provider;
        final int touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downX, downY;
            private boolean tapOnHeader;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        tapOnHeader = isOnHeader(e);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop)
                            tapOnHeader = false;
                        return false;
                    case MotionEvent.ACTION_UP:
                        if (tapOnHeader && isOnHeader(e)) {
                            tapOnHeader = false;
                            MotionEvent local = MotionEvent.obtain(e);
                            local.offsetLocation(-rv.getPaddingLeft(), -mHeaderTop);
                            mProvider.onHeaderTouchUpEvent(mHeaderHolder, mHeaderPosition, local);
                            local.recycle();
                            // Intercepting cancels the touch for the row drawn under the header.
                            return true;
                        }
                        return false;
                    default:
                        tapOnHeader = false;
                        return false;
                }
            }
        });

        // The provider is normally the adapter: any data change may change the header's content or
        // position, so the header is rebuilt on the next draw.
        if (provider instanceof RecyclerView.Adapter) ((RecyclerView.Adapter<?>) provider).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeaderPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mHeaderPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mHeaderPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mHeaderPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mHeaderPosition = RecyclerView.NO_POSITION;
            }
        });
    }

    private boolean isOnHeader(MotionEvent e) {
        return mHeaderHolder != null && mHeaderBottom > 0 && e.getY() >= mHeaderTop && e.getY() <= mHeaderBottom;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        mHeaderBottom = 0;

        View topChild = parent.getChildAt(0);
        if (topChild == null) return;
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) return;

        int headerPosition = mProvider.getHeaderPositionForItem(topPosition);
        if (headerPosition < 0) return;

        View header = getHeaderView(parent, headerPosition);

        // The next header pushes the pinned one up as it reaches it.
        int top = 0;
        View contact = getChildInContact(parent, header.getHeight());
        if (contact != null) {
            int contactPosition = parent.getChildAdapterPosition(contact);
            if (contactPosition != RecyclerView.NO_POSITION && contactPosition != headerPosition
                    && mProvider.isHeader(contactPosition)) {
                top = contact.getTop() - header.getHeight();
            }
        }

        c.save();
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();

        mHeaderTop = top;
        mHeaderBottom = top + header.getHeight();
    }

    private View getHeaderView(RecyclerView parent, int headerPosition) {
        if (mHeaderHolder == null || headerPosition != mHeaderPosition) {
            mHeaderHolder = mProvider.onCreateHeaderViewHolder(parent, headerPosition);
            mProvider.onBindHeaderViewHolder(mHeaderHolder, headerPosition);
            mHeaderPosition = headerPosition;
            fixLayoutSize(parent, mHeaderHolder.itemView);
        }
        return mHeaderHolder.itemView;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);

        view.measure(childWidth, childHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) return child;
        }
        return null;
    }
}
