/*
 * Scrolls one line of text across a transparent SurfaceView, drawing it from a background thread.
 * setText measures the text and sets its start position through applyText, then starts
 * ScrollThread once. Each loop of the thread moves textX by step, wraps the text at the edge,
 * clears the surface, draws the text and sleeps. The thread reads the view's fields directly. When
 * loop is false, the first wrap posts message 100 to mHandler. On the thread that built the view,
 * the handler then calls stopScroll and the OnMarqueeListener.
 */
package cn.mitevo.cgaapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import cn.mitevo.cgaapp.R;

/**
 * 仿走马灯  Surface实现动画
 */
public class MarqueeView extends SurfaceView implements SurfaceHolder.Callback {
	
	public Context mContext;
	/** 所要滚动的文本 */
	private String text;
	/** 文本字体大小 */
	private float textSize = 100;
	/** 文本颜色 */
	private int mTextColor = 0xFFFF0000;
	/**文本整个宽度 */
	private int textWidth = 0;
	/** 文本高度 */
	private int textHeight = 0;
	/**背景颜色*/
	private int backgroundColor = Color.BLACK;
	/**起始模式*/
	private int startMode;
	/** 是否循环滚动 */
	private boolean loop;
	/** 滚动的间隔   越小滚动越快 */
	private int speed;
	
	/**
	 * Left x of the text in pixels. applyText sets it and the scroll thread moves it every frame.
	 */
	public int textX = 0;
	
	/**
	 * Pixels moved per frame. It also divides the per-character width when the sleep time is
	 * computed.
	 */
	public int step = 2;
	
	/**
	 * Value 0 scrolls the text leftward (textX decreases). Any other value scrolls it rightward.
	 */
	private int mDirection;
	/** 当前文字 的画笔*/
	private TextPaint mTextPaint;
	/** 滚动线程*/
	private ScrollThread scrollThread;

	private SurfaceHolder surfaceHolder;
	
	public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initAttributes(attrs, defStyleAttr);
	}
	
	
	
	public MarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
    /**
     * 初始化参数以及其他
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        // 初始化自定义属性(文字颜色 文字大小 执行次数 起始模式 方向 速度)
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeView, defStyleAttr, 0);
        mTextColor = a.getColor(6, 0xFFFF0000);		//颜色
        textSize = a.getDimension(5, 48);			//大小
        loop = a.getBoolean(1, false);					//执行次数
        startMode =a.getInt(4, 0);					//切入模式
        mDirection = a.getInt(0, 0);				//方向
        speed = a.getInt(3, 20);						//速度
        a.recycle();
        // 初始化SurfaceHolder
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// 初始化文本信息
		mTextPaint = new TextPaint();
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		// 设置透明背景
		setZOrderOnTop(true);
		// The surface sits on top and is translucent, so pixels cleared to transparent in each
		// frame show what lies behind the view.
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}
	
	public void setText(String text){
		if(!TextUtils.isEmpty(text)){
			applyText(text);
			// The thread starts only once. Later calls only replace text and reset textX, and the
			// running thread uses the new values on its next frame.
			if (scrollThread == null) {
				scrollThread = new ScrollThread();
				scrollThread.surfaceHolder = surfaceHolder;
				scrollThread.marquee = this;
				scrollThread.running = true;
				scrollThread.start();
			}
		}
	}
	
	
	/**
	 * 设置文字信息
	 * @param text
	 */
	protected void applyText(String text) {
		this.text = text;
		// 准备文本信息
		mTextPaint.setTextSize(textSize);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setStrokeWidth(0.5f);
		mTextPaint.setFakeBoldText(true);
		textWidth = (int) mTextPaint.measureText(this.text);
		// This is the font's bottom metric below the baseline, not the full line height. onDraw
		// adds half of it to the vertical centre to place the baseline.
		textHeight = (int) mTextPaint.getFontMetrics().bottom;
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		int defaultScreenWidth = wm.getDefaultDisplay().getWidth();
		int totalPadding = getPaddingLeft() + getPaddingRight();
		// Mode 0 starts the text at the left edge. Any other mode starts it at display width minus
		// horizontal padding, so 1080 wide with 20+20 padding gives textX 1040.
		if(startMode == 0) {
			textX = 0;
		} else {
			textX = defaultScreenWidth - totalPadding;
		}
	}
	
	/**
	 * Surface创建时被调用
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	/**
	 * Surface变化时被调用
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only the flag is set again. A thread that stopScroll has cleared is not restarted here.
		if (scrollThread != null) {
			scrollThread.running = true;
		}
	}

	/**
	 * Surface销毁时被调用
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	


	/**
	 * 停止 
	 */
	public void stopScroll() {
		// Clearing running ends the run loop after the current frame. interrupt wakes the thread
		// from sleep, and onDraw catches the exception. Nulling the field lets a later setText
		// start a new thread.
		if (scrollThread != null) {
			scrollThread.running = false;
			scrollThread.interrupt();
		}
		scrollThread = null;
	}
	
	
    /**
     * 文字滚动
     */
	class ScrollThread extends Thread {

		public boolean running;
		private SurfaceHolder surfaceHolder;
		MarqueeView marquee;
		
		public void onDraw() {
			try {
				synchronized (surfaceHolder) {
					// With no text the thread waits one second and returns, and run calls onDraw
					// again.
					if (TextUtils.isEmpty(marquee.text)) {
						Thread.sleep(1000);
						return;
					}
					Canvas canvas = surfaceHolder.lockCanvas();
					int left = marquee.getPaddingLeft();
					int top = marquee.getPaddingTop();
					int right = marquee.getPaddingRight();
					int bottom = marquee.getPaddingBottom();
					int totalPaddingWidth = left + right;
					int totalWidth = marquee.getWidth() - totalPaddingWidth;
					int totalIntialHeight = (top + bottom);
					
					// Vertical centre of the content area: height 200 with 10+10 padding gives 10
					// + 90 = 100.
					int paddingTop = top + (marquee.getHeight()- totalIntialHeight)/2;
					if (marquee.mDirection == 0) {
						// Leftward: once the right end of the text passes x 0, it jumps back to
						// the right content edge. Without loop, message 100 is sent first and
						// frames keep drawing until the handler stops the thread.
						if (marquee.textX <= -marquee.textWidth) {
							if(!marquee.loop){
								marquee.mHandler.sendEmptyMessage(100);
							}
							//重新开始
							marquee.textX  = totalWidth;
						} else {
							marquee.textX -=marquee.step;
						}
					} else {
						// Rightward mirror: when the left end reaches the right content edge, the
						// text restarts fully hidden past the left edge.
						if (marquee.textX >= totalWidth) {
							if(!marquee.loop){
								marquee.mHandler.sendEmptyMessage(100);
							}
							//重新开始
							marquee.textX  = -marquee.textWidth;
						} else {
							marquee.textX += marquee.step;
						}
					}
					// lockCanvas can return null when no surface exists; the position still
					// advances, but nothing is drawn.
					if (canvas != null) {
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						// 绘制文字
						canvas.drawText(marquee.text, marquee.textX, paddingTop + 
								marquee.textHeight/2, marquee.mTextPaint);
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
					//每个字/速度
					int stepTime = marquee.textWidth / Math.max(1, marquee.text.trim().length()) / marquee.step;
					Thread.sleep(marquee.speed/stepTime == 0 ? 1 : marquee.speed/stepTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void run() {
			while (running) {
				onDraw();
			}
		}
	}
	
	/**
	 * dp转换为px
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
		// 28.
		return (int) (dp * scale + 0.5f);
	}

	public void setOnMargueeListener(OnMarqueeListener marqueeListener){
	    this.marqueeListener = marqueeListener;
	}
	
	OnMarqueeListener marqueeListener;
	
	/**
	 * 滚动结束回调
	 */
	public interface OnMarqueeListener {
	    
	    void onMarqueeEnd ();
	}
	
	/**
	 * Runs on the looper of the thread that constructed the view, so stopScroll and the listener
	 * callback run there and not on the scroll thread.
	 */
	Handler mHandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if(msg.what == 100){
	            stopScroll();
	            if(marqueeListener != null){
	                marqueeListener.onMarqueeEnd();
	            }
	        }
	    }
    };
		
}
