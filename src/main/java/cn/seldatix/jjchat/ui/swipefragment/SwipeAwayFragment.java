/*
 * Base fragment that makes its whole activity swipe-to-dismiss: on first start it moves the
 * window's content into a SwipeableFrameLayout and attaches a SwipeDismissTouchListener. Settings
 * made before onStart are kept in fields and pushed into the layout and listener when those are
 * created; later calls to setTouchEnabled and setSwipeDisabled are passed on directly. A completed
 * swipe reaches the fragment through FragmentSwipeListener, which may remove it.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.ui.AnimationEnabledFragment;

public abstract class SwipeAwayFragment extends AnimationEnabledFragment {

	/**
	 * Read at each touch-down through canSwipe, so a change applies from the next gesture; unlike
	 * swipeDisabled, false stops tracking, so vertical moves are not reported either.
	 */
	boolean swipeEnabled = true;
	private boolean rotationEnabled = true;
	private boolean layoutWrapped = false;
	private SwipeDismissTouchListener swipeTouchListener = null;
	SwipeAwayListener swipeListener = null;
	private boolean touchEnabled = true;
	private boolean swipeDisabled = false;
	public SwipeableFrameLayout swipeLayout = null;

	public void setSwipeAwayListener(SwipeAwayListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	private boolean rightSwipeEnabledOnStart = true;

	public boolean shouldDismiss(boolean directionLeft) {
		return false;
	}

	public void dismissFragment(boolean force) {
		FragmentTransaction tr = getFragmentManager().beginTransaction();
		tr.remove(this);
		if (force)
			tr.commitAllowingStateLoss();
		else
			tr.commit();
	}

	/**
	 * Only ever clears the flag; passing false leaves an earlier true call in effect.
	 */
	public void setRightSwipeDisabledOnStart(boolean value) {
		if (value)
			rightSwipeEnabledOnStart = false;
	}

	public void setTouchEnabled(boolean value) {
		touchEnabled = value;
		if (swipeLayout != null)
			swipeLayout.setHandlerEvent(value);
	}

	public void setSwipeEnabled(boolean value) {
		swipeEnabled = value;
	}

	public void setSwipeDisabled(boolean value) {
		this.swipeDisabled = value;
		if (this.swipeTouchListener != null)
			swipeTouchListener.setSwipeDisabled(swipeDisabled);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Prevents wrapping a second time when the fragment is started again.
		if (layoutWrapped)
			return;

		// Wrap the activity content in a swipeable container
		ViewGroup rootView = ((ViewGroup) getActivity().getWindow().getDecorView());
		View content = rootView.getChildAt(0);
		rootView.removeView(content);
		// If another swipe fragment already wrapped the content, its child is taken and the old
		// layout emptied, so the child has no parent when it is added to the new layout.
		if (content instanceof SwipeableFrameLayout) {
			content = ((SwipeableFrameLayout) content).getChildAt(0);
			((SwipeableFrameLayout) content.getParent()).removeAllViews();
		}
		swipeLayout = new SwipeableFrameLayout(this.getActivity());
		swipeLayout.setHandlerEvent(this.touchEnabled);
		swipeLayout.addView(content);
		rootView.addView(swipeLayout);
		// The listener moves the decor view itself, so the whole window slides and rotates.
		swipeTouchListener = new SwipeDismissTouchListener(
				rootView, "layout",
				new FragmentSwipeListener(this));
		swipeTouchListener.setRotationEnabled(rotationEnabled);
		swipeTouchListener.setSwipeDisabled(swipeDisabled);
		swipeLayout.setSwipeDismissTouchListener(swipeTouchListener);
		swipeLayout.setOnTouchListener(swipeTouchListener);
		swipeLayout.setClickable(true);
		layoutWrapped = true;

		if (!rightSwipeEnabledOnStart)
			swipeTouchListener.setRightSwipeEnabled(rightSwipeEnabledOnStart);

	}

}
