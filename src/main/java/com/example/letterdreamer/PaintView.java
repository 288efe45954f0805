/*
 * onTouchEvent starts a new Path with a copy of the current pen on each down, extends the last
 * Path on move and up, and reports each sample. onDraw replays every Path with the Paint at the
 * same index. paths and paints are filled and cleared together, which keeps that pairing.
 */
package com.example.letterdreamer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drawing pad: draws the finger's strokes, each at the pen width set when it began, and hands
 * every touch sample to the OnPaintListener with action 0 down, 1 up, 2 move.
 */
public class PaintView extends View {
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPaintListener onPaintListener;

	public interface OnPaintListener {
		void paint(float x, float y, int action);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pen.setColor(Color.BLACK);
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeCap(Paint.Cap.ROUND);
		pen.setStrokeJoin(Paint.Join.ROUND);
		// 10dp, the middle pen size TrainActivityNew uses by default
		pen.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnPaintListener(OnPaintListener onPaintListener) {
		this.onPaintListener = onPaintListener;
	}

	/**
	 * Takes raw pixels, unlike the density-scaled default in the constructor, where 10dp at
	 * density 2 is 20px.
	 */
	public void setPenWidth(int px) {
		pen.setStrokeWidth(px);
	}

	public void clean() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				Path path = new Path();
				path.moveTo(event.getX(), event.getY());
				paths.add(path);
				// Copying the pen fixes this stroke's width, so a later setPenWidth leaves it as
				// drawn.
				paints.add(new Paint(pen));
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// A move or up that arrives with no stroke begun is not consumed.
				if (paths.isEmpty()) {
					return false;
				}
				Path last = paths.get(paths.size() - 1);
				// Batched samples are drawn and reported as moves before the current sample. A
				// move carrying 3 history points therefore gives 4 listener calls.
				for (int i = 0; i < event.getHistorySize(); i++) {
					last.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
					report(event.getHistoricalX(i), event.getHistoricalY(i), MotionEvent.ACTION_MOVE);
				}
				last.lineTo(event.getX(), event.getY());
				break;
			default:
				// Other actions, such as cancel or extra pointers, are ignored and not drawn.
				return false;
		}
		report(event.getX(), event.getY(), action);
		invalidate();
		return true;
	}

	private void report(float x, float y, int action) {
		if (onPaintListener != null) {
			onPaintListener.paint(x, y, action);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}
}
