/*
 * Lays out ViewPager pages in three steps on each call: every property a subclass might change is
 * reset, the subclass applies its own effect, then an optional hook runs. Because the reset runs
 * first, a subclass only has to set what differs from the neutral state.
 */
package app.savedstate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换动画的基类：先做基本变换，再由子类应用各自的变换。
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		applyBasicTransform(view, position);
		applyTransform(view, position);
		onTransform(view, position);
	}

	/**
	 * 为所有页面做基本的转换，不同的转换由子类单独应用。
	 *
	 * @param view     页视图
	 * @param position 页面相对当前位置的偏移
	 */
	protected void applyBasicTransform(View view, float position) {
		float pageWidth = view.getWidth();
		view.setRotationX(0);
		view.setRotationY(0);
		view.setRotation(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setPivotX(0);
		view.setPivotY(0);
		view.setTranslationY(0);
		// Cancelling the pager's own horizontal shift keeps every page at the same spot: width
		// 1080 at position 0.5 gives -540. The subclass effect alone then decides how pages move.
		view.setTranslationX(isTranslationFixed() ? 0f : -pageWidth * position);
		if (isAlphaFadeEnabled()) {
			view.setAlpha((position > -1 && position < 1) ? 1 : 0);
		} else {
			view.setAlpha(1);
		}
	}

	/**
	 * 由子类实现的页面变换。
	 *
	 * @param view     页视图
	 * @param position 页面相对当前位置的偏移
	 */
	protected abstract void applyTransform(View view, float position);

	/**
	 * 在子类变换之后调用，默认不做任何操作。
	 *
	 * @param view     页视图
	 * @param position 页面相对当前位置的偏移
	 */
	protected void onTransform(View view, float position) {
		//no ops
	}

	protected boolean isAlphaFadeEnabled() {
		return true;
	}

	protected boolean isTranslationFixed() {
		return false;
	}
}
