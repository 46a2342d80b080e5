package uk.vallaren.connect.messenger;

import android.widget.ListView;

/**
 * What a list does with a row swiped away: SwipeDismissTouchListener asks before it hands over.
 */
public interface DismissCallbacks {
	boolean canDismiss(int position);

	/** The swiped row's item (the row view's tag). */
	void dismissItem(ListView listView, Object item);

	void dismissPositions(ListView listView, int[] reverseSortedPositions);
}
