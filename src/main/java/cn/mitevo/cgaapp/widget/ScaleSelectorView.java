/*
 * Horizontal selector with evenly spaced ticks on a line, a text label above each tick and a
 * shadowed circular indicator. Labels come from a string-array resource given in the attributes or
 * in applyStyle. onLayout turns the label count and width into tick points and places the
 * indicator on selectedIndex, and onDraw draws the line and ticks, the labels, then the circle. A
 * tap, or a release after pressing on the indicator, animates the indicator to the nearest tick.
 * The listener gets that index and label when the animation ends.
 */
package cn.mitevo.cgaapp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.mitevo.cgaapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑块+刻度线放大缩小视图
 */
public class ScaleSelectorView extends View {

	//刻度线画笔
	Paint linePaint;
	//圆圈画笔
	Paint mCirclePaint;
	//文字画笔
	Paint textPaint;
	//颜色主色调、线条颜色、文字大小
	private int circleColor, lineColor, textSize;
	/**
	 * One tick is laid out per label, so the label count sets the tick spacing.
	 */
	List<String> labels = new ArrayList<String>();
	//宽、高、每一个标尺距离、标尺长度
	int width, height, offset = 100, tickLength = 30;
	//pointer x坐标 刚开始没有值 为-1
	int indicatorX = -1;
	//指示器圆心 y坐标
	int centerY;
	//指示器的圆半径
	int radius = 50;
	//标尺值文字距离 标尺线的 位置
	private int textOffset = 60;
	//文字索引  与labels对应（默认选中项）
	private int selectedIndex = 0;
	
	/**
	 * Built in onLayout, and drawing and animateTo index into it, so a layout pass must come
	 * before them.
	 */
	private List<Point> tickPoints;
	
	//动画时间插值器
	private TimeInterpolator mInterpolator = null;
	
	private Context mContext;
	
	public ScaleSelectorView(Context context){
		this(context,null);
	}
	
	public ScaleSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaints();
		mContext = context;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleSelectorView);
		//仅用于指示器的颜色
		circleColor = a.getColor(1, 0xFFFF0000);
		lineColor = a.getColor(6, Color.parseColor("#AAAAAA"));
		textSize = a.getDimensionPixelSize(0, 40);
		
		int entryStyleId = a.getResourceId(3, 0);
		if(entryStyleId != 0){
			String[] str = context.getResources().getStringArray(entryStyleId);
			//初始化
			labels.clear();
			for (int i = 0; i < str.length; i++) {
				//利用都保存数组的方式
				labels.add(str[i]);
			}
		}
		
		selectedIndex = a.getInt(4, 0);
		radius = a.getDimensionPixelOffset(2, 50);
		//动画插值器
		int interpolatorId = a.getResourceId(5, 0);
		if(interpolatorId != 0)
			mInterpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
		a.recycle();
	}

	private void initPaints() {
		//横线画笔
		linePaint = new Paint();
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(5);
		linePaint.setStyle(Paint.Style.FILL);

		//指示圈画笔
		mCirclePaint = new Paint();
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(circleColor);
		mCirclePaint.setAntiAlias(true);

		if (!isInEditMode()) {
			// The software layer lets the circle's shadow layer draw. Both are skipped in the
			// layout editor.
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			int shadowColor = mCirclePaint.getColor();
			// The shadow is the circle colour at alpha 50, blurred by 5 and shifted 10 px down.
			shadowColor = Color.argb(50, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
			//对mCirclePaint.getColor()颜色中加入阴影效果
			mCirclePaint.setShadowLayer(5, 0, 10, shadowColor);
		}

		//文字画笔
		textPaint = new Paint();
		textPaint.setColor(lineColor);
		textPaint.setTextSize(textSize);
	}

	/**
	 * Only fields are assigned: labels change only for a non-zero entryStyleId, and
	 * markerInnerColor is stored as lineColor.
	 */
	public void applyStyle(int textSize, int circleColor, int circleRadius,
			int entryStyleId, int selectedIndex,
			int progressInterpolatorId, int markerInnerColor) {
		this.textSize = textSize;
		this.circleColor = circleColor;
		this.radius = circleRadius;
		if(entryStyleId != 0){
			String[] str = mContext.getResources().getStringArray(entryStyleId);
			//初始化
			labels.clear();
			for (int i = 0; i < str.length; i++) {
				//利用都保存数组的方式
				labels.add(str[i]);
			}
		}
		
		this.selectedIndex = selectedIndex;
		if (progressInterpolatorId != 0)
			mInterpolator = AnimationUtils.loadInterpolator(mContext, progressInterpolatorId);
		this.lineColor = markerInnerColor;
	}
	
	boolean pressedOnIndicator = false;
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Content width less one radius, so a half-radius margin is kept at each end.
		width = getWidth() - getPaddingLeft() - getPaddingRight() - radius;
		height = getHeight() - getPaddingTop() - getPaddingBottom();
		//总长除 N-1
		offset = width / (labels.size() - 1);
		//长度计算（坐标）
		tickPoints = new ArrayList<Point>();

		//坐标画点
		int firstX = getPaddingLeft() + radius / 2;
		for (int i = 0; i < labels.size(); i++) {
			/**
			 * 按等分 算出长度(正中间向下移动) 已知位置
			 */
			Point t = new Point(firstX + (offset) * i, getHeight() / 2 + 5);
			tickPoints.add(t);
		}
		//如果indicatorX == -1(默认) 取选中项的坐标
		if (indicatorX == -1) {
			if(tickPoints.size() > 0)
				indicatorX = tickPoints.get(selectedIndex).x;
			else
				indicatorX = getWidth() / 2;
		}

		// The circle centre is 5 px above the line, which sits at height/2 + 5.
		centerY = getHeight() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//画刻度线
		drawTicks(canvas);
		//刻度值文字
		drawLabels(canvas);
		//指示器放置位置
		drawIndicator(canvas);
	}

	private void drawIndicator(Canvas canvas) {
		//绘制小圆点
		canvas.drawCircle(indicatorX, centerY, radius, mCirclePaint);
		//绘制出来的 高为 ： getHeight() / 2
	}

	private void drawLabels(Canvas canvas) {
		for (int i = 0; i < labels.size(); i++) {
			Point p = tickPoints.get(i);
			Rect rect=new Rect();  
			textPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), rect);  
			int width = rect.width();
			//字符串处理起始坐标
			int to = i == 0 ? p.x : (i==labels.size()-1 ? p.x-width: p.x - width / 2);
			canvas.drawText(labels.get(i), to, p.y - textOffset, textPaint);
		}
	}
	
	//根据索引 设置选中项
	public void setIndex(int index){
		// Resetting indicatorX makes the next onLayout snap to the new tick without animation or a
		// listener call.
		selectedIndex = index;
		indicatorX = -1;
		//矫正每一个位置
		requestLayout();
		invalidate();
	}
	

	private void drawTicks(Canvas canvas) {
		canvas.drawLine(getPaddingLeft() + radius/2, getHeight() / 2 + 5,
				getWidth() - getPaddingRight()  - radius / 2, getHeight() / 2 + 5, linePaint);
		//画等分线
		for (int i = 0; i < tickPoints.size(); i++) {
			Point p = tickPoints.get(i);
			int len = tickLength;
			// The two end ticks are drawn 20 px longer than the others.
			if(i == 0 || i == tickPoints.size() - 1)
				len = len + 20;
			canvas.drawLine(p.x, p.y, p.x, p.y - len, linePaint);
		}
	}

	int touchStartX;
	int touchStartY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			// Only down and up are handled, so the indicator does not follow a drag. Returning
			// true keeps the view receiving the up event.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = (int) event.getX();
				touchStartY = (int) event.getY();

				pressedOnIndicator = isInsideIndicator(touchStartX, touchStartY);
				break;
			case MotionEvent.ACTION_UP:
			  //如果按在选择器上 则自动居中
				if (pressedOnIndicator) {
					animateTo(indicatorX);
				} else {
					// A release within 10 px of the down point on both axes counts as a tap.
					boolean closeClick = Math.abs(event.getX() - touchStartX) < 10
							&& Math.abs(event.getY() - touchStartY) < 10;
					if (closeClick)
						//点击自身
						animateTo((int) event.getX());
				}
				break;
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	private void animateTo(int x) {
		int leftX = getPaddingLeft();
		// Nearest tick by rounding: with left padding 0 and offset 237, x 400 gives (400 + 118.5)
		// / 237 = 2.18, so index 2. An index past the last tick returns without animating.
		int motionToCheckIndex = (int) ((x - leftX + 0.5 * offset) / offset);
		
		if(motionToCheckIndex >= tickPoints.size())
			return;
		
		final int i = motionToCheckIndex;
		int finalX = tickPoints.get(i).x;
		
		final ValueAnimator animator = ValueAnimator.ofInt(indicatorX, finalX);
		if(mInterpolator != null)
			animator.setInterpolator(mInterpolator);
		animator.setDuration(200);
		//监听变化
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				final int value = (Integer) animation.getAnimatedValue();
				//设置圈的位置
				indicatorX = value;
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener fires on every finished animation, even when the index is
				// unchanged.
				if(selectChangeListener != null){
					selectChangeListener.onSelected(i, labels.get(i));
				}
			}
		});
		 
		animator.start();
	}

	//在范围内
	private boolean isInsideIndicator(int touchX, int touchY) {
		// Squared distance is compared with radius² / 1.5. For radius 50 that is about 1667, so
		// touches within about 40.8 px count.
		return  (touchX-indicatorX)*(touchX-indicatorX) + (touchY-centerY)*(touchY-centerY) 
				<= radius*radius / 1.5;
	}

	public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener){
		this.selectChangeListener = selectChangeListener;
	}
	
	OnSelectChangeListener selectChangeListener;
	
	/**
	 * 选中监听器
	 */
	public interface OnSelectChangeListener{
		
		void onSelected(int index,String label);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// The parent is kept from intercepting from the down event, and allowed again only
				// on cancel.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private float downX;
	private float downY;
	
}
