package uk.vallaren.connect.messenger.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.SwipeDismissTouchListener;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class InboxFragment extends Fragment {

	private ListView messageList;
	InboxAdapter adapter;
	TigerMessenger messenger;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		this.messenger = TigerMessenger.getInstance();

		View view = inflater.inflate(R.layout.inbox, container, false);

		this.messageList = ((ListView) view.findViewById(R.id.messages));

		// The touch listener and its scroll listener must come from the same object. A swiped row
		// is passed to InboxDeleteListener.
		SwipeDismissTouchListener touchListener = new SwipeDismissTouchListener(
				this.messageList, new InboxDeleteListener(this));

		this.messageList.setOnTouchListener(touchListener);
		this.messageList.setOnScrollListener(touchListener.makeScrollListener());

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Each call replaces the adapter with a new InboxAdapter. The field is set here, not when
		// the view is inflated.
		this.messageList.setAdapter(this.adapter = new InboxAdapter(this));

		this.messageList
				.setOnItemClickListener(new InboxItemClickListener(this));

		// The title is the brand name, " - ", then the inbox string.
		this.getActivity()
				.getActionBar()
				.setTitle(
						Brand.getBrandName()
								+ " - "
								+ this.getString(R.string.inbox));
	}
}
