/*
 * Draws a circular progress indicator made of a filled disc, a full background ring, centred text
 * and, once a maximum is set, a clockwise arc from twelve o'clock whose sweep is progress over
 * maxProgress. init reads colours, widths and text from the CircleProgressBar styleable attributes
 * and builds every Paint once. onDraw recomputes the geometry from the current view size on each
 * pass. Progress setters store the value and request a redraw, with updateProgressNotInUI using
 * postInvalidate for calls off the main thread. setMaxProgress only stores the value, so a new
 * maximum shows at the next draw.
 */
package com.bp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bp.R;

public class CircleProgressBar extends View{

    private static final String TAG = "CircleProgressBar";

    private int progress_inner;               //内圆背景颜色
    /**
     * Colour of the full 360-degree background ring that onDraw draws with mStrokePaint.
     */
    private int progress_color;               //外层环形颜色
    /**
     * Colour of both progress arcs: mStrokePaint is switched to it mid-draw, and mProgressPaint
     * always uses it.
     */
    private int stroke_color;                 //环形进度条颜色
    /**
     * Stroke width of mStrokePaint, defaulting to 0. It is also subtracted from the disc radius
     * and from each side of the ring rectangle.
     */
    private float strokeWidth;                //内层环形宽度
    /**
     * Stroke width of mProgressPaint, defaulting to 1. Like strokeWidth, it shrinks the disc
     * radius and insets the rectangle.
     */
    private float progressWidth;              //外层环形宽度
    private int textColor;                    //文本颜色
    private float textSize;                   //文本大小
    
    private CharSequence text;
    
    private Paint mPaint;
    private Paint mStrokePaint;
    
    private Paint mProgressPaint;
    private RectF strokeOvel;
    private RectF progressOvel;

    private Paint textPaint;                  //文本画笔

    private float x,y;                        //圆心
    private float radius;                   //半径
    
    private long progress = 0;   //进度
    /**
     * While this is 0, which is its starting value, onDraw returns before the sweep is computed,
     * so only the disc, ring and text appear.
     */
    private long maxProgress =  0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
    	super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attribute reads index R.styleable.CircleProgressBar. The TypedArray is
     * recycled only after every read, so all reads must stay above that call.
     */
    private void init(Context context, AttributeSet attrs){
        //给属性赋值
    	TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
    	// A missing cpb_text falls back to an empty string, so the toString calls here and in
    	// onDraw have a value.
    	text= array.hasValue(R.styleable.CircleProgressBar_cpb_text) ? array.getText(R.styleable.CircleProgressBar_cpb_text) : "";
    	Log.d(TAG, ""+text.toString());
    	textColor = array.getColor(R.styleable.CircleProgressBar_cpb_text_color,getResources().getColor(R.color.circle_text_color));
    	textSize = array.getDimension(R.styleable.CircleProgressBar_cpb_text_size,getResources().getDimension(R.dimen.circle_text_size));
    	Log.d(TAG, "textSize = "+textSize);
    	strokeWidth = array.getDimension(R.styleable.CircleProgressBar_cpb_stroke_width,0);
    	progressWidth = array.getDimension(R.styleable.CircleProgressBar_cpb_progress_width,1);

		Log.i(TAG, "strok = "+strokeWidth);
		Log.i(TAG, "progressWidth = "+progressWidth);

    	progress_inner = array.getColor(R.styleable.CircleProgressBar_cpb_fill_color,getResources().getColor(R.color.circle_progress_inner));
    	progress_color = array.getColor(R.styleable.CircleProgressBar_cpb_progress_color,getResources().getColor(R.color.circle_progress_color));
    	stroke_color = array.getColor(R.styleable.CircleProgressBar_cpb_stroke_color,getResources().getColor(R.color.circle_stroke_color));

        mPaint = new Paint();     /* 获取画笔对象 */
        mPaint.setAntiAlias(true);/* 设置画笔为抗锯齿 */
        mPaint.setColor(progress_inner);      /* 设置画笔颜色 */
        mPaint.setStyle(Paint.Style.FILL);    /* 设置画笔的样式为填充 */
        
        // 内层环形
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(progress_color);
        mStrokePaint.setStrokeWidth(strokeWidth);
        
     // 进度条的环形
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(stroke_color);
        mProgressPaint.setStrokeWidth(progressWidth);

        //文本画笔
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);

        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        
        strokeOvel = new RectF();
        progressOvel = new RectF();
        array.recycle();
    }

    private void setRectFPosition(RectF rfRingF,float drawBorder,float progressBorder) {
		// Insets by both stroke widths from the view's full width and height, not the square size
		// onDraw uses. For example, a 200x200 view with widths 10 and 4 gives left/top 14 and
		// right/bottom 186.
		rfRingF.left = rfRingF.top = drawBorder+progressBorder;    /*内层的圆环中心位置左坐标位置 */
		rfRingF.right = getWidth()-progressBorder-drawBorder;  /*内层的圆环中心位置右坐标位置 */
		rfRingF.bottom = getHeight()-progressBorder-drawBorder; /*内层的圆环中心位置底边坐标位置 */
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /* 绘制内层圆心背景 */
		int w = getWidth();  //获取实际宽度
		int h = getHeight(); //获取实际高度

		Log.i(TAG,"w::"+w);
		Log.i(TAG,"h::"+h);

		int mw = getMeasuredWidth();
		Log.i(TAG,"mw::"+mw);

		 // The drawing area is square and sized by the shorter side, so a 201x300 view gives 201.
		 int size = w;
		 if (w != h){
		 	size = Math.min(w,h);
		 }
		Log.i(TAG,"size = "+size);

		 // size / 2 is integer division before widening to float, so 201 gives a centre of 100,
		 // not 100.5.
		 x = size / 2;
		 y = size / 2;
		 // The radius leaves room for both strokes: a centre of 100 with widths 4 and 10 gives a
		 // disc radius of 86.
		 radius = x-progressWidth-strokeWidth;

		Log.i(TAG,"x = "+x+"");
		Log.i(TAG,"y = "+y+"");
		Log.i(TAG,"r = "+radius+"");

  		canvas.drawCircle(x, y, radius, mPaint);

        //内层环形渲染
        setRectFPosition(strokeOvel,strokeWidth,progressWidth);
        setRectFPosition(progressOvel,strokeWidth,progressWidth);

		mStrokePaint.setColor(progress_color);
		canvas.drawArc(strokeOvel,  -90, 360f, false, mStrokePaint);  //绘制指定范围的圆弧
		//文本属性设置
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float top = fontMetrics.top;//为基线到字体上边框的距离
		float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

		// top is negative and bottom positive relative to the baseline, so subtracting half of
		// each centres the glyph box on y. For example, top -40 and bottom 10 give a baseline of y
		// + 15.
		int baseLineY = (int) (y - top/2 - bottom/2);//基线中间点的y轴计算公式

		canvas.drawText(text.toString(), x, baseLineY, textPaint);
		// The colour is switched only after the background ring is drawn in progress_color, so
		// the progress arcs below both use stroke_color.
		mStrokePaint.setColor(stroke_color);

		if (maxProgress == 0){
			return;
		}

		float startAngle = -90; //进度条开始的位置
		// Casting progress to float before dividing keeps the ratio from being truncated: 25 of
		// 100 gives 90 degrees, ending at three o'clock.
		float mSweepAngle = (float) progress / maxProgress * 360f;

		// Both arcs trace the same rectangle and angles in stroke_color, so the wider of the two
		// stroke widths sets the visible arc thickness.
		canvas.drawArc(strokeOvel, startAngle, mSweepAngle, false, mStrokePaint);  //绘制指定 范围的圆弧
		canvas.drawArc(strokeOvel, startAngle, mSweepAngle, false, mProgressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }



    public void setText(String text) {
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * 更新主UI进度
     * @param progress
     */
    public void updateProgress(long progress) {
        // invalidate must be called on the main thread; the new value appears at the next onDraw.
        this.progress = progress;
        invalidate();
    }

    /**
     * 非UI线程调用
     * @param progress
     */
    public void updateProgressNotInUI(int progress) {
        // Same as updateProgress, but postInvalidate allows the call from a worker thread; the int
        // widens to the long field.
        this.progress = progress;
        postInvalidate();
    }
    
}
