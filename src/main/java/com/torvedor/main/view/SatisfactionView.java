/*
 * Draws a web chart: five nested eight-sided outlines and, once setDot has supplied eight levels,
 * a filled closed polygon through one point per spoke, with a circle at each point. draw
 * recomputes the shared geometry fields (finalW, the offsets, padding) from the current size on
 * every pass. getPoint reads those fields, so points are placed for the current size only after a
 * draw has run at that size.
 */
package com.torvedor.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torvedor.android.tools.log.Logger;

public class SatisfactionView extends View {

	private Paint linePaint = new Paint();
	private Paint pointPaint = new Paint();
	private Paint pathPaint = new Paint();
	private int finalW;
	private int padding = 20;
	private int offsetX;
	private int offsetY;
	private float[] levels;
	
	public SatisfactionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}


	public SatisfactionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public SatisfactionView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		linePaint.setColor(0xFFCCC7D8);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        
        pointPaint.setColor(0xFF4F56A4);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(4);
        pointPaint.setAntiAlias(true); 
        
        pathPaint.setColor(0x9999B2DB);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStrokeWidth(2);
        pathPaint.setAntiAlias(true); 
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Worked example for a 430x430 view: finalW = 400, offsetX = offsetY = 15 + 5 = 20, and
		// padding = 400/2/5 = 40. Ring i then has size 400 - 80i and starts at 20 + 40i, so ring 4
		// is 80 wide and starts at 180.
		finalW = Math.min(getWidth(), getHeight()) - 30;
		offsetX = (getWidth()-finalW)/2 + 5;
		offsetY = (getHeight() - finalW) / 2 +  5;
		padding = finalW/2/5;
		for(int i=0; i< 5; i++){
			drawRect(canvas, finalW - ( padding * i * 2), offsetX + padding * i, offsetY + padding * i);
		}
		if(levels != null){
			Path path = new Path();
			Point point;
			// Points are joined in index order 0..7, and close() adds the edge back to point 0;
			// the path is drawn twice, filled with pathPaint and then outlined with pointPaint.
			for(int i=0; i<levels.length; i++){
				point = 	getPoint(i, levels[i]);
				if(point != null){
					canvas.drawCircle(point.x, point.y, 6, pointPaint);
				}
				if(i == 0){
					path.moveTo(point.x, point.y);
				}else{
					path.lineTo(point.x, point.y);
				}
			}
			path.close();
			canvas.drawPath(path, pathPaint);
			canvas.drawPath(path, pointPaint);
		}
	}
	
	private void drawRect(Canvas canvas, int size, int startX, int startY){
		// The shape spans a size-by-size box starting at (startX, startY). The first four lines
		// run from the left middle vertex through the lower vertices to the right middle vertex.
		// The last four do the same through the upper ones.
		float x = size * 0.14634146f;
		float y = size * 0.35365853f;
		
		canvas.drawLine(startX + 0, size / 2 + startY, startX + x, size / 2 + startY + y ,linePaint);
		canvas.drawLine(startX + x, size / 2 + startY + y, size / 2+ startX, startY + size, linePaint);
		canvas.drawLine(size / 2 + startX, startY + size, size / 2+ startX + y, startY + size - x, linePaint);
		canvas.drawLine(size / 2+ startX + y, startY + size - x, startX + size, size / 2 + startY, linePaint);
		
		canvas.drawLine(startX + 0, size / 2 + startY, startX + x, size / 2 + startY - y ,linePaint);
		canvas.drawLine(startX + x, size / 2 + startY - y, size / 2+ startX, startY + 0, linePaint);
		canvas.drawLine(size / 2 + startX, startY + 0, size / 2+ startX + y, startY + x, linePaint);
		canvas.drawLine(size / 2+ startX + y, startY + x, startX + size, size / 2 + startY, linePaint);
	
	}

	public Point getPoint(int position, float rawLevel){
		// The integer part picks the ring, from raw 4 (outermost) down to raw 0 (innermost), and
		// the fractional part then shifts the point by that fraction of padding. With the 430x430
		// geometry, rawLevel 2.5 gives level 2, size 240 and startX 100. Position 0 then lands at
		// x = 100 - 0.5*40 = 80, y = 120 + 100 = 220.
		int level = (int) rawLevel;
		level = (4 - level);
		int size = finalW - padding * level * 2;
		float startX = offsetX + padding * level;
		float startY = offsetY + padding * level;
		Point point = null;
		float x = size * 0.14634146f;
		float y = size * 0.35365853f;
		Logger.E(SatisfactionView.class.getSimpleName(), (rawLevel - (int)(rawLevel))+"");
		switch (position) {
		case 0:
			point = new Point(startX + 0 - (rawLevel - (int)(rawLevel)) * padding, size / 2 + startY);
			break;
		case 1:
			point = new Point(startX + x - (rawLevel - (int)(rawLevel)) * padding, size / 2 + startY + y + (rawLevel - (int)(rawLevel)) * padding);
			break;
		case 2:
			point = new Point(size / 2 + startX  , size + startY + (rawLevel - (int)(rawLevel)) * padding);
			break;
		case 3:
			point = new Point(size / 2 + startX + y + (rawLevel - (int)(rawLevel)) * padding, size + startY - x + (rawLevel - (int)(rawLevel)) * padding);
			break;
		case 4:
			point = new Point(size + startX + (rawLevel - (int)(rawLevel)) * padding, size / 2 + startY);
			break;
		case 5:
			point = new Point(size / 2 + startX + y + (rawLevel - (int)(rawLevel)) * padding, startY + x - (rawLevel - (int)(rawLevel)) * padding);
			break;
		case 6:
			point = new Point(size / 2 + startX  , startY + 0 - (rawLevel - (int)(rawLevel)) * padding);
			break;
		case 7:
			point = new Point(startX + x - (rawLevel - (int)(rawLevel)) * padding, size / 2 + startY - y - (rawLevel - (int)(rawLevel)) * padding);
			break;
		}
		return point;
	}
	
	/**
	 * should give me 8 level;
	 * @param points
	 */
	public void setDot(float[] points){
		// Exactly eight values are needed, one per position 0..7 in getPoint. The array itself is
		// kept, so later edits to it show on the next redraw; invalidate() schedules one now.
		if(points.length != 8){
			throw new RuntimeException("You must give me 8");
		}
		levels = points;
		invalidate();
	}
	
	private class Point{
		float x;
		float y;
		
		public Point(float x, float y){
			this.x = x;
			this.y = y;
		}
	}
}
