package com.brabetix.game.beauty.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis, from one angle to another, around a centre point.
 */
public class Rotate3d extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mLeft;
	private final float mTop;
	private final float mCenterX;
	private final float mCenterY;
	private Camera mCamera;

	/**
	 * left and top shift the turned view by that offset; centerX and centerY are the turning centre.
	 */
	public Rotate3d(float fromDegrees, float toDegrees, float left, float top, float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mLeft = left;
		mTop = top;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Made here, not in the constructor, so applyTransformation depends on initialize having
		// run first.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();

		// save and restore keep each frame's rotation from adding onto the last, so every frame
		// turns from zero.
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();

		// preTranslate moves the centre to the origin before the turn; postTranslate moves it back
		// plus the offset, so centre (200, 240) with left 10 and top 0 ends at (210, 240).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX + mLeft, mCenterY + mTop);
	}
}
