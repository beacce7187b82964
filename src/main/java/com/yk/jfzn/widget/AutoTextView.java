/*
 * Cycles a list of titles in a text switcher. setTextList copies the items, shows the first one
 * and starts a background thread. Every 3.8 seconds that thread steps the shared index i, wrapping
 * to 0 after the last item, and posts a message. The handler, on the thread that built the view,
 * swaps in that item's title with a 3D flip-up animation and keeps its url for getUrl. Detaching
 * from the window interrupts the thread, and attaching again restarts it if the list has items.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.yk.jfzn.R;
import com.yk.jfzn.obj.MenusObj;

import java.util.ArrayList;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * 字号
	 */
	private float textsize;
	/**
	 * 间距
	 */
	private int padding;
	/**
	 * 列表中两个字符串显示的时间间隔
	 */
	private long sleep_time = 3800;
	/**
	 * 动画执行时间
	 */
	private long wheel_time = 800;
	private Context mContext;
	private int i = 0;
	private MeThread mythread;
	
	private ArrayList<MenusObj> text_list;
	private boolean isWheeling = false;
	private Rotate3dAnimation mInUp , mOutUp ,mInDown,mOutDown ;
	
	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public AutoTextView(Context mContext) {
		this(mContext, null);
	}
	
	private void init() {
		/**
		 * 设置默认参数
		 */
		//字体大小
		textsize = mContext.getResources().getDimension(R.dimen.txt30);
		//设置间距
		padding = (int) mContext.getResources().getDimension(R.dimen.dim3);
		text_list = new ArrayList<MenusObj>();

		//设置工厂
		setFactory(this);
		//创建动画
		mInUp = createAnim(-90f, 0f, true, true);
		// The pairs run in the same turning direction: in-up starts tipped at -90 and settles at
		// 0, while out-up leaves 0 and ends at 90.
		mOutUp = createAnim(0f, 90f, false, true);
		mInDown = createAnim(90f, 0f, true, false);
		mOutDown = createAnim(0f, -90f, false, false);
		//加载向上的动画
		setInAnimation(mInUp);
		setOutAnimation(mOutUp);
	}
	
	/**
	 * 设置字符串数据
	 * @param list  要轮播的数据
	 */
	public void setTextList(ArrayList<MenusObj> list){
		setClickable(false);
		// A null or empty list keeps the old items and any running thread; only the flag is
		// cleared.
		if(list == null||list.isEmpty()){
			isWheeling = false;
			return ;
		}
		text_list.clear();
		text_list.addAll(list);
		//开始轮播
		if (mythread == null) {
			setText(list.get(0).getTitle());
			isWheeling = true;
			mythread = new MeThread();
			mythread.start();
		}
	}
	
	class MeThread extends Thread {
		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					Thread.sleep(sleep_time); 
				} catch (InterruptedException e) {
					// interrupt() from onDetachedFromWindow ends the cycling
					return;
				}
				if (!text_list.isEmpty()) {
					// With three items, i steps 0, 1, 2, then back to 0.
					if (i < text_list.size() - 1) {
						i++;
					} else {
						i = 0;
					}
					// The text change goes through the handler because views may only be changed
					// on the thread that created them.
					mHandler.sendEmptyMessage(0);
				}
			} 
		}
	}

	/**
	 * 动画
	 * @param from  开始角度
	 * @param to    结束角度
	 * @param turnIn  是否进入
	 * @param turnUp   是否向上旋转
	 */
	private Rotate3dAnimation createAnim(float from, float to, boolean turnIn, boolean turnUp) {
		Rotate3dAnimation rotation = new Rotate3dAnimation(from, to, turnIn, turnUp);
		rotation.setDuration(wheel_time);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Clicks are off while the text and url change and come back on once both match the
			// new item.
			setClickable(false);
			next();
			// A shorter list set since the thread stepped i starts again at its first item.
			if (i >= text_list.size()) i = 0;
			if(text_list.get(i) != null){
				url = text_list.get(i).getUrl();
				setText(text_list.get(i).getTitle());
			}else {
				url = "";
				setText("");
			}
			setClickable(true);
		};
	};

    private String url = "";

	/**
	 * A view shown again after it left its window starts cycling its list again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mythread == null && !text_list.isEmpty()) {
			mythread = new MeThread();
			mythread.start();
		}
	}

	/**
	 * Stops the cycling thread, which would otherwise run on and hold this view and its screen.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mythread != null) {
			mythread.interrupt();
			mythread = null;
		}
	}

	@Override
	public View makeView() {
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		t.setSingleLine(true);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		t.setPadding(padding, padding, padding, padding);
		return t;
	}

	/**
	 * 当前的内容向下滚，并显示另外一层
	 */
	public void previous() {
		if (getInAnimation() != mInDown) {
			setInAnimation(mInDown);
		}
		if (getOutAnimation() != mOutDown) {
			setOutAnimation(mOutDown);
		}
	}

	/**
	 * 当前的内容向上滚，并显示另外一层
	 */
	public void next() {
		if (getInAnimation() != mInUp) {
			setInAnimation(mInUp);
		}
		if (getOutAnimation() != mOutUp) {
			setOutAnimation(mOutUp);
		}
	}

	/**
	 * 3D旋转动画
	 */
	class Rotate3dAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private final boolean mTurnIn;
		private final boolean mTurnUp; 
		private Camera mCamera;
		private float mCenterY;
		private float mCenterX;

		public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mTurnIn = turnIn;
			mTurnUp = turnUp;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// getHeight and getWidth resolve to the enclosing switcher, since Animation has no
			// such methods; integer halving drops an odd pixel.
			mCenterY = getHeight() / 2;
			mCenterX = getWidth() / 2;
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final float fromDegrees = mFromDegrees;
			// At interpolatedTime 0.5, mInUp gives -90 + 90 × 0.5 = -45 degrees.
			float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;
			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;
			// The sign flips the vertical slide for the downward pair.
			final int derection = mTurnUp ? 1 : -1; 
			final Matrix matrix = t.getMatrix();
			camera.save();
			// Incoming text slides from half the view height away into place as time goes from 0
			// to 1, while outgoing text slides out from its place. For a 40-pixel view at time
			// 0.5, both are offset 10 pixels: 20 × (0.5 − 1) and 20 × 0.5.
			if (mTurnIn) {
				camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
			} else {
				camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0.0f);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			// Shifting by minus the centre before the rotation and back afterwards makes the
			// camera rotation turn about the view's centre rather than its top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	public String getUrl(){
		return url;
	}
}
