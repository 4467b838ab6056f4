/*
 * Measures a GridView with an AT_MOST height far above any screen, so it takes the full height of
 * all its rows instead of scrolling, as when placed inside a scrolling parent.
 */
package cn.mitevo.cgaapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 直接显示完成GridView
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NoScrollGridView(Context context){
    	super(context);
    }
    
    public NoScrollGridView(Context context, AttributeSet attrs,int defStyle){
    	super(context, attrs, defStyle);
    }
    
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
  
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        // Adding 50 to the packed spec raises only its size bits, since MAX_VALUE >> 2 plus 50
        // still fits below the mode bits, and AT_MOST is kept.
        super.onMeasure(widthMeasureSpec, expandSpec + 50);
        
    }  
   
}
