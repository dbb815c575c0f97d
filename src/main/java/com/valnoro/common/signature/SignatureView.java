package com.valnoro.common.signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad the customer signs on with a finger. Strokes are kept on a transparent bitmap of the
 * view's size; the listener hears the start and end of every stroke.
 */
public class SignatureView extends View {

    public interface SignatureViewListener {
        void startSignature();

        void endSignature();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Bitmap mSourceBitmap;
    private boolean mHasSignature;
    private float mLastX, mLastY;
    private boolean mMoved;
    private SignatureViewListener mListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setCommandColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setSignatureListener(SignatureViewListener listener) {
        mListener = listener;
    }

    /**
     * Restores a saved signature, stretched over the pad; it counts as a signature.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        mSourceBitmap = bitmap;
        mHasSignature = bitmap != null;
        if (mCanvas != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
            drawSource();
        }
        invalidate();
    }

    public void clear() {
        mSourceBitmap = null;
        mHasSignature = false;
        mPath.reset();
        if (mBitmap != null) mBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    public boolean hasSignature() {
        return mHasSignature;
    }

    /**
     * @return a copy of the signature on a transparent background, or null when the pad was never
     * laid out and holds no restored signature.
     */
    public Bitmap getBitmap() {
        if (mBitmap == null) return mSourceBitmap;
        return mBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        if (old != null) {
            mCanvas.drawBitmap(old, null, new Rect(0, 0, w, h), null);
        } else {
            drawSource();
        }
    }

    private void drawSource() {
        if (mSourceBitmap != null)
            mCanvas.drawBitmap(mSourceBitmap, null, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawPath(mPath, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX(), y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                mMoved = false;
                if (mListener != null) mListener.startSignature();
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                lineTo(x, y);
                mPath.lineTo(mLastX, mLastY);
                if (!mMoved) mPath.addCircle(x, y, mPaint.getStrokeWidth() / 4, Path.Direction.CW);
                if (mCanvas != null) mCanvas.drawPath(mPath, mPaint);
                mPath.reset();
                mHasSignature = true;
                invalidate();
                if (mListener != null) mListener.endSignature();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        if (x == mLastX && y == mLastY) return;
        // Smooths the stroke through the midpoints of the sampled points.
        mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
        mLastX = x;
        mLastY = y;
        mMoved = true;
    }
}
