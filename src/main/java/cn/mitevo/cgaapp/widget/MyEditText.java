/*
 * Lets an EditText scroll its own text vertically inside a scrolling parent. On each touch, while
 * no edge has been reached, onTouchEvent asks the parent not to intercept. onScrollChanged sets
 * scrolledToEdge and hands interception back when the scroll hits 0 or maxScroll.
 * dispatchTouchEvent then turns the rest of that gesture into cancel events, and the next
 * ACTION_DOWN resets the flag.
 */
package cn.mitevo.cgaapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText {

    private boolean scrolledToEdge = false;
    /**
     * Largest vertical scroll: layout height plus vertical padding minus view height. Text 800
     * tall with 20 padding in a 300 view gives 520. The value is recomputed on every measure.
     */
    private int maxScroll;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxScroll = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            scrolledToEdge = false;		//手指按下时候 为false
        }
        if (scrolledToEdge) {	//当滚动条 滚到顶部或底部时，直接取消事件
            // After an edge is reached, the remaining events of the gesture reach the EditText as
            // cancel, so it stops scrolling and the parent can take over.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!scrolledToEdge) {	//当没有滚动到顶部

                getParent().requestDisallowInterceptTouchEvent(true); //让父类不要处理此事件，让EdiText自己上下拖动
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Exact equality is used, so only a scroll landing exactly on 0 or maxScroll releases the
        // parent.
        if(vert == maxScroll || vert == 0){
            //滚动到指定的位置时
            getParent().requestDisallowInterceptTouchEvent(false); //回复父控件的事件处理能力
            scrolledToEdge = true;
        }
    }
}
