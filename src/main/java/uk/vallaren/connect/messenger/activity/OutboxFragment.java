/*
 * Hosts the outbox as an expandable list that onCreateView builds. OutboxAdapter supplies the
 * rows, OutboxChildClickListener opens messages, and a SwipeDismissTouchListener with
 * OutboxItemActionCallback handles swipe-to-delete. OutboxUpdateReceiver calls
 * adapter.notifyDataSetChanged, so the adapter has to exist before onStart registers the receiver.
 * The fragment lifecycle calls onCreateView before onStart, which keeps that order.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.SwipeDismissTouchListener;
import uk.vallaren.connect.r7connect.R;

/**
 * Outbox screen. The receiver is registered in onStart() and unregistered in onStop(), so the list refreshes
 * on broadcasts only between those calls.
 */
public class OutboxFragment extends android.support.v4.app.Fragment
{
	private BroadcastReceiver receiver;
    ExpandableListView list;
    OutboxAdapter adapter;

    public OutboxFragment()
    {
        list = null;
        adapter = null;
    }

    private void registerReceiver2()
    {
        // A new receiver is created on each onStart, and onStop unregisters the current one, so at
        // most one is registered at a time.
        receiver = new OutboxUpdateReceiver(this);
        getActivity().registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMOutboxUpdatedNotification"));
    }

    private void setUpList()
    {
        // The adapter field is assigned inline here, before any receiver or callback reads it.
        list.setAdapter(adapter = new OutboxAdapter(this));
        list.setOnChildClickListener(new OutboxChildClickListener(this));
        // A null indicator removes the default expand arrow from group rows.
        list.setGroupIndicator(null);
        SwipeDismissTouchListener swipedismisstouchlistener = new SwipeDismissTouchListener(list, new OutboxItemActionCallback(this));
        list.setOnTouchListener(swipedismisstouchlistener);
        // The same swipe listener also receives the list's scroll events, through the scroll
        // listener it builds.
        list.setOnScrollListener(swipedismisstouchlistener.makeScrollListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.outbox, container, false);
        list = (ExpandableListView)view.findViewById(R.id.messages);
        setUpList();
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        registerReceiver2();
        // The title is the brand name, " - ", and the outbox string.
        getActivity().getActionBar().setTitle((new StringBuilder()).append(Brand.getBrandName()).append(" - ").append(getString(R.string.outbox)).toString());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            // Exceptions are swallowed, so onStop() still finishes when the receiver was never
            // registered or was already removed.
            getActivity().unregisterReceiver(receiver);
        }
        catch(Exception exception) { }
    }
}
