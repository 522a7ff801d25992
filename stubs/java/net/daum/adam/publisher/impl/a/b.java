package net.daum.adam.publisher.impl.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Stand-in for the Ad@m library's flip animation: turns the view from one angle to another about
 * its centre, around the Y axis, or the X axis when vertical.
 */
public final class b extends Animation {
	private final float from;
	private final float to;
	private final float centerX;
	private final float centerY;
	private final boolean vertical;
	private final Camera camera = new Camera();

	public b(float from, float to, float centerX, float centerY) {
		this(from, to, centerX, centerY, false);
	}

	public b(float from, float to, float centerX, float centerY, boolean vertical) {
		this.from = from;
		this.to = to;
		this.centerX = centerX;
		this.centerY = centerY;
		this.vertical = vertical;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float degrees = from + (to - from) * interpolatedTime;
		final Matrix matrix = t.getMatrix();
		camera.save();
		if (vertical) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
