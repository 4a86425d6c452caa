package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.privaria.project.ime.R;

/**
 * Gallery of window thumbnails: the centred one is shown full size, the others smaller and turned
 * away, as in a cover flow. Its spacing, gravity, animation duration and the alpha of the side
 * thumbnails come from the MyGallery attributes.
 */
public class CoverFlow extends Gallery {

	private static final int MAX_ROTATION = 45;
	private final Camera camera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyGallery);
		setSpacing(a.getDimensionPixelOffset(R.styleable.MyGallery_spacing, 0));
		setGravity(a.getInt(R.styleable.MyGallery_gravity, Gravity.CENTER_VERTICAL));
		setAnimationDuration(a.getInt(R.styleable.MyGallery_animationDuration, 400));
		setUnselectedAlpha(a.getFloat(R.styleable.MyGallery_unselectedAlpha, 0.5f));
		a.recycle();
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		float offset = child.getWidth() == 0 ? 0 : (float) (childCenter - center) / child.getWidth();
		offset = Math.max(-1f, Math.min(1f, offset));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(offset) * 150);
		camera.rotateY(-offset * MAX_ROTATION);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
