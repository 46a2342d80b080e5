/*
 * Tracks one touch gesture at a time. ACTION_DOWN records the start x and the row, ACTION_MOVE
 * slides that row once the finger passes the system touch slop, and ACTION_UP or ACTION_CANCEL
 * puts the row back and, after a long enough UP, hands the row's tag to the callbacks. The paused
 * flag only changes if the listener from makeScrollListener is installed on the same list.
 */
package uk.vallaren.connect.messenger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets a list row be swiped sideways: a swipe over a third of the row's width hands the row's
 * item to the callbacks, which decide what happens to it; a shorter one puts the row back. No
 * swipe is taken while the list scrolls.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
	private final ListView listView;
	private final DismissCallbacks callbacks;
	private final int slop;
	private float downX;
	/**
	 * Stays INVALID_POSITION until the first accepted down.
	 */
	private int downPosition = ListView.INVALID_POSITION;
	private View downView;
	private boolean swiping;
	private boolean paused;

	public SwipeDismissTouchListener(ListView listView, DismissCallbacks callbacks) {
		this.listView = listView;
		this.callbacks = callbacks;
		this.slop = android.view.ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paused only while a finger drags the list; fling and idle states clear it.
				paused = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Up and cancel always clear downView, so ignoring this down leaves no row for
				// later moves to slide.
				if (paused) {
					return false;
				}
				downX = event.getRawX();
				// pointToPosition takes view-local coordinates, while downX uses raw screen
				// coordinates. The child index subtracts the first visible position because
				// getChildAt counts only on-screen rows.
				downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
				downView = (downPosition == ListView.INVALID_POSITION) ? null
						: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
				swiping = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				// Once past the slop, returning true consumes the move, so the row follows the
				// finger from there on.
				if (downView != null && Math.abs(event.getRawX() - downX) > slop) {
					swiping = true;
					downView.setTranslationX(event.getRawX() - downX);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean dismissed = false;
				if (swiping && downView != null) {
					// The row always snaps back, even when it is dismissed; what happens to the
					// item is left to dismissItem.
					downView.setTranslationX(0);
					// For example, a 900 px row needs more than 300 px of travel. At 250 px the
					// row goes back with no callback, and a cancel never dismisses.
					if (event.getActionMasked() == MotionEvent.ACTION_UP
							&& Math.abs(event.getRawX() - downX) > downView.getWidth() / 3f
							&& callbacks.canDismiss(downPosition)) {
						callbacks.dismissItem(listView, downView.getTag());
						dismissed = true;
					}
				}
				downView = null;
				swiping = false;
				return dismissed;
			default:
				return false;
		}
	}
}
