/*
 * Shows the OfflineFirmware cache as an expandable list. Each cache key is a group, labelled with
 * the type and formatted version of its first file. Each file under that key is a child row
 * showing its name and download time. Groups are found by walking the key set's iterator to index
 * i, so group order follows the map's iteration order and each lookup steps through i keys. Rows
 * are not selectable, and getGroup and getChild return null.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Date;

import uk.vallaren.connect.firmware.FirmwareFile;
import uk.vallaren.connect.r7connect.R;

class OfflineFirmwareListAdapter extends BaseExpandableListAdapter
{
    final OfflineFirmware firmware;
    private final LayoutInflater inflater;

    public OfflineFirmwareListAdapter(OfflineFirmware offlinefirmware)
    {
        firmware = offlinefirmware;
        inflater = (LayoutInflater)firmware.getSystemService("layout_inflater");
    }

    @Override
    public Object getChild(int i, int j)
    {
        return null;
    }

    @Override
    public long getChildId(int i, int j)
    {
        return 0L;
    }

    @Override
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(R.layout.offline_file_row, null);
        TextView nameText = (TextView)view.findViewById(R.id.name);
        TextView detailText = (TextView)view.findViewById(R.id.value);
        // Guava's Iterators.get steps to the i-th key and throws IndexOutOfBoundsException when i
        // is past the end.
        String s = (String)com.google.common.collect.Iterators.get(firmware.cache.keySet().iterator(), i);
        FirmwareFile firmwarefile = (FirmwareFile)firmware.cache.get(s).get(j);
        nameText.setText(firmwarefile.name);
        // The timestamp is read as milliseconds for Date and formatted with OfflineFirmware's
        // shared dateFormat.
        detailText.setText((new StringBuilder()).append("Downloaded: ").append(OfflineFirmware.dateFormat.format(new Date(firmwarefile.timestamp.longValue()))).toString());
        return view;
    }

    @Override
    public int getChildrenCount(int i)
    {
        String s = (String)com.google.common.collect.Iterators.get(firmware.cache.keySet().iterator(), i);
        return firmware.cache.get(s).size();
    }

    @Override
    public Object getGroup(int i)
    {
        return null;
    }

    @Override
    public int getGroupCount()
    {
        // With cache null, the list shows no groups.
        if(firmware.cache != null)
            return firmware.cache.keySet().size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int i)
    {
        return 0L;
    }

    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(R.layout.offline_group_row, null);
        TextView nameText = (TextView)view.findViewById(R.id.name);
        TextView detailText = (TextView)view.findViewById(R.id.explanation);
        // The group header text comes only from the file at index 0 of that key.
        FirmwareFile firmwarefile = (FirmwareFile)firmware.cache.get((String)com.google.common.collect.Iterators.get(firmware.cache.keySet().iterator(), i)).get(0);
        nameText.setText(firmwarefile.type);
        detailText.setText(firmwarefile.versionFormatted);
        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are not stable: every group and child id is 0.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int j)
    {
        return false;
    }
}
