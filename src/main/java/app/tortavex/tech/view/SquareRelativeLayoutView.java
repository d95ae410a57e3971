/*
 * RelativeLayout kept square by measuring its height with the width spec; the four constructors
 * only pass their arguments to the parent.
 */
package app.tortavex.tech.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayoutView extends RelativeLayout {
	
	public SquareRelativeLayoutView(Context context) {
		super(context);
	}
	
	public SquareRelativeLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareRelativeLayoutView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The four-argument parent constructor exists only from Lollipop on, so this one needs API 21
	 * or newer.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareRelativeLayoutView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	
	// Measures with the width spec for both dimensions to keep the view square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	
	
}
