/*
 * List adapter for the Advanced screen's quick actions. Its rows are the entries of
 * advanced.visibleActions, each showing the action's label and icon. Disabled actions get dark
 * grey text and a faded icon. getItem and getItemId carry no data.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.messenger.model.ActionItem;
import uk.vallaren.connect.r7connect.R;

class QuickActionAdapter extends BaseAdapter {

    final Advanced advanced;
    private final LayoutInflater inflater;

    public QuickActionAdapter(Advanced advanced) {
        this.advanced = advanced;
        inflater = (LayoutInflater) advanced.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return advanced.visibleActions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View v = view;

        // A recycled row keeps the colour and alpha of the item it last showed, so both branches
        // below set every property again.
        if (v == null) {
            v = inflater.inflate(R.layout.quick_row, viewGroup, false);
        }

        final TextView action = (TextView)v.findViewById(R.id.action);

        final ImageView icon = (ImageView)v.findViewById(R.id.icon);

        final TextView option = (TextView)v.findViewById(R.id.option);

        ActionItem item = advanced.visibleActions.get(i);

        action.setText(item.getLabel());
        option.setText("");
        icon.setImageResource(item.getIcon());

        int actionColor = Color.BLACK;
        if (item.isEnabled()) {
            icon.setImageAlpha(255);
        }
        else {
            actionColor = Color.DKGRAY;
            // Alpha 50 out of 255 leaves the icon about one-fifth opaque, and enabled items go
            // back to the full 255.
            icon.setImageAlpha(50);
        }

        action.setTextColor(actionColor);
        option.setText("");

        return v;
    }
}
