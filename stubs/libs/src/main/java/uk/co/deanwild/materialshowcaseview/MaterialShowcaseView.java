// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): one step of a guide
// tour, drawn as an overlay built in code.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-window overlay in the mask colour with a clear hole (circle, oval or rectangle) over the
 * target view, and the step's title, text and dismiss button next to it. Dismissing it (the
 * button, or any touch) removes it and lets the sequence show the next step.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final int SHAPE_CIRCLE = 0;
    private static final int SHAPE_OVAL = 1;
    private static final int SHAPE_RECTANGLE = 2;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout mContent;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mDismissView;
    private final int mHolePadding;

    private View mTarget;
    private int mShape = SHAPE_CIRCLE;
    private Runnable mOnDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        mMaskPaint.setColor(Color.argb(221, 0, 0, 0));
        float density = getResources().getDisplayMetrics().density;
        mHolePadding = Math.round(8 * density);
        int margin = Math.round(24 * density);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mContentView = new TextView(context);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mDismissView = new TextView(context);
        mDismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mDismissView.setTypeface(Typeface.DEFAULT_BOLD);
        mDismissView.setPadding(0, margin / 2, 0, margin / 2);
        mDismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setTextColor(Color.WHITE);
        mContent.addView(mTitleView);
        mContent.addView(mContentView);
        mContent.addView(mDismissView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.setMargins(margin, 0, margin, 0);
        addView(mContent, params);
    }

    void applyConfig(ShowcaseConfig config) {
        setTextColor(config.getContentTextColor());
    }

    private void setTextColor(int color) {
        mTitleView.setTextColor(color);
        mContentView.setTextColor(color);
        mDismissView.setTextColor(color);
    }

    /**
     * Adds the overlay to the activity's window; onDismissed runs once it has been dismissed.
     */
    void show(Activity activity, Runnable onDismissed) {
        mOnDismissed = onDismissed;
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        final Runnable onDismissed = mOnDismissed;
        mOnDismissed = null;
        if (onDismissed != null) {
            // Shows the next step after this touch has been handled.
            new Handler(Looper.getMainLooper()).post(onDismissed);
        }
    }

    /**
     * The target's bounds in this view's coordinates, grown by the hole padding; null when there
     * is no target on screen.
     */
    private RectF holeBounds() {
        if (mTarget == null || !mTarget.isAttachedToWindow() || mTarget.getWidth() == 0)
            return null;
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        RectF bounds = new RectF(left, top, left + mTarget.getWidth(), top + mTarget.getHeight());
        bounds.inset(-mHolePadding, -mHolePadding);
        return bounds;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text goes below a target in the upper half, above one in the lower half, and in the
        // middle when there is no target.
        RectF hole = holeBounds();
        int height = getHeight();
        int contentHeight = mContent.getHeight();
        float y;
        if (hole == null)
            y = (height - contentHeight) / 2f;
        else if (hole.centerY() < height / 2f)
            y = hole.bottom + mHolePadding;
        else
            y = hole.top - mHolePadding - contentHeight;
        mContent.setTranslationY(Math.max(0, Math.min(height - contentHeight, y)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        RectF hole = holeBounds();
        if (hole != null) {
            if (mShape == SHAPE_RECTANGLE) {
                path.addRect(hole, Path.Direction.CW);
            } else if (mShape == SHAPE_OVAL) {
                path.addOval(hole, Path.Direction.CW);
            } else {
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                path.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, mMaskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay takes every touch, so the screen under it is not used while it shows.
        if (event.getAction() == MotionEvent.ACTION_UP)
            dismiss();
        return true;
    }

    /**
     * Builds one step. Unset, a step has a circle hole and a dark mask.
     */
    public static class Builder {

        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            mView.mTitleView.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mView.mContentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            mView.mDismissView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            mView.mMaskPaint.setColor(maskColour);
            return this;
        }

        public Builder withCircleShape() {
            mView.mShape = SHAPE_CIRCLE;
            return this;
        }

        public Builder withOvalShape() {
            mView.mShape = SHAPE_OVAL;
            return this;
        }

        public Builder withRectangleShape() {
            mView.mShape = SHAPE_RECTANGLE;
            return this;
        }

        public MaterialShowcaseView build() {
            return mView;
        }
    }
}
