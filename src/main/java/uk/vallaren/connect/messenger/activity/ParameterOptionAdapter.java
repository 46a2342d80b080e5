/*
 * Lists the options of the parameter being edited, one row per option key. Each row is labelled
 * with that option's text, and the row whose key equals the characteristic's current value is
 * marked.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.r7connect.R;

class ParameterOptionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final EditParameter parameter;

    public ParameterOptionAdapter(EditParameter parameter) {
        this.parameter = parameter;
        this.inflater = ((LayoutInflater)parameter.getSystemService("layout_inflater"));
    }

    public int getCount() {
        return parameter.characteristic.getOptionKeys().size();
    }

    /**
     * Items and ids are not used, because ParameterItemClickListener looks up the key by position
     * itself.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        row = convertView;
        // Recycled rows can be reused because every row has the same layout. Text, typeface and
        // check state are set on every call, so a reused row keeps none of its old contents.
        if (convertView == null) {
            row = this.inflater.inflate(R.layout.edit_parameter_row,parent,false);
        }
        TextView valueText = ((TextView)row.findViewById(R.id.value));
        ImageView checkIcon = ((ImageView)row.findViewById(R.id.check));
        // Prefixing an empty string turns a missing label into the text "null" instead of
        // throwing.
        String label = ("" + ((String)parameter.characteristic.getOptions().get(parameter.characteristic.getOptionKeys().get(position))));
        valueText.setText(label);
        // Highlight the currently selected value
        if (parameter.characteristic.getValue() == ((Integer)parameter.characteristic.getOptionKeys().get(position)).intValue()) {
            valueText.setTypeface(null, 1);
            checkIcon.setVisibility(0);
        } else {
            valueText.setTypeface(null, 0);
            checkIcon.setVisibility(8);
        }
        return row;
    }

}
