package uk.vallaren.connect.messenger.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.model.ActionItem;
import uk.vallaren.connect.r7connect.R;

/**
 * Adapter for the device screen. Position 0 is a status header and position i shows menuItems
 * entry i - 1. Every row is inflated fresh, so a passed-in view is never reused.
 */
class MyDeviceAdapter extends BaseAdapter
{
    final DeviceMenuFragment activity;
    final LayoutInflater inflater;

    public MyDeviceAdapter(DeviceMenuFragment activity1)
    {
        activity = activity1;
        inflater = (LayoutInflater)activity.getActivity().getSystemService("layout_inflater");
    }

    @Override
    public int getCount()
    {
        // Without a device the list is empty. Otherwise it has one header plus one row per item,
        // so 5 items give 6 rows.
        if(activity.messenger.hasDevice())
            return 1 + activity.menuItems.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(i == 0)
        {
            view = inflater.inflate(R.layout.quick_row_top, viewgroup, false);
            ImageView imageview = (ImageView)view.findViewById(R.id.icon);
            TextView textview1 = (TextView)view.findViewById(R.id.device);
            TextView textview2 = (TextView)view.findViewById(R.id.status);
            TextView textview3 = (TextView)view.findViewById(R.id.batteryValue);
            ImageView imageview2 = (ImageView)view.findViewById(R.id.powerStatus);
            ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.batteryProgress);
            ImageView imageview1 = (ImageView)view.findViewById(R.id.gps);
            ImageView imageview4 = (ImageView)view.findViewById(R.id.iridium);
            TextView textview4 = (TextView)view.findViewById(R.id.commStatus);
            ImageView imageview3 = (ImageView)view.findViewById(R.id.lockState);
            textview1.setText(activity.messenger.getDeviceName());
            if(activity.messenger.getDeviceType().contains("TS"))
                imageview.setBackgroundResource(R.drawable.ts);
            else
            if(activity.messenger.getDeviceType().contains("YB3"))
            {
                int j;
                if(Brand.isYbConnect())
                    j = R.drawable.l3;
                else
                    j = R.drawable.rockstar;
                imageview.setBackgroundResource(j);
            } else
            if(activity.messenger.getDeviceType().contains("GF"))
            {
                int k = R.drawable.griffin;
                imageview.setBackgroundResource(k);
            } else
            {
                // Unknown device types get a solid white background (-1 is 0xFFFFFFFF) instead of
                // an image.
                imageview.setBackgroundColor(-1);
            }
            if(activity.deviceManager.isConnected())
            {
                imageview.setAlpha(1.0F);
                textview2.setText(activity.getString(R.string.bluetooth_connected));
                textview2.setTextColor(Color.rgb(8, 101, 24));
                imageview1.setVisibility(0);
                imageview4.setVisibility(0);
                imageview3.setVisibility(0);
                Attribute attribute2 = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal());
                Attribute attribute3 = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal());
                // Cleared first so the text stays empty when neither GPS nor Iridium reports 1.
                textview4.setText("");
                // A status value of 1 means on. Only alpha changes, so the hidden icon keeps its
                // space.
                if(attribute3 != null && attribute3.getValue() == 1)
                {
                    imageview1.setAlpha(1.0F);
                    textview4.setText(activity.getString(R.string.gps_on));
                } else
                {
                    imageview1.setAlpha(0.0F);
                }
                if(attribute2 != null && attribute2.getValue() == 1)
                {
                    imageview4.setAlpha(1.0F);
                    textview4.setText(activity.getString(R.string.iridium_on));
                } else
                {
                    imageview4.setAlpha(0.0F);
                }
                // When both are on, the combined text replaces the single-status text written
                // above.
                if(attribute3 != null && attribute3.getValue() == 1 && attribute2 != null && attribute2.getValue() == 1)
                    textview4.setText(activity.getString(R.string.gps__iridium_on));
                int j1;
                float f1;
                if(activity.deviceManager.isLocked())
                {
                    imageview3.setImageResource(R.drawable.ic_locked);
                    // Only the locked icon gets a listener. Rows are inflated fresh, so an
                    // unlocked icon never carries an old one.
                    imageview3.setOnClickListener(new ReconnectClickListener(this));
                } else
                {
                    imageview3.setImageResource(R.drawable.ic_unlocked);
                }
                // A value of 0 or below hides the battery display entirely.
                if(activity.retryCount > 0)
                {
                    // Hue runs from red (0%) to green (100%)
                    f1 = (activity.retryCount / 100F) * 0.4F * 360F;
                    // Using the hue above, 0% gives 0°, 50% gives 72° and 100% gives 144°.
                    // Saturation and value stay at 0.9.
                    j1 = Color.HSVToColor(new float[] {
                        f1, 0.9F, 0.9F
                    });
                    progressbar.setProgress(activity.retryCount);
                    progressbar.setMax(100);
                    progressbar.getProgressDrawable().setColorFilter(j1, PorterDuff.Mode.SRC_IN);
                    textview3.setText((new StringBuilder()).append(activity.retryCount).append("%").toString());
                    textview3.setTextColor(j1);
                    progressbar.setVisibility(0);
                    textview3.setVisibility(0);
                    int k1;
                    // A power status of 1 shows the power icon; any other value, or none reported
                    // yet, shows the battery icon.
                    Attribute powerStatus = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterPowerStatus.ordinal());
                    if(powerStatus != null && powerStatus.getValue() == 1)
                        k1 = R.drawable.ic_power;
                    else
                        k1 = R.drawable.ic_battery;
                    imageview2.setBackgroundResource(k1);
                    imageview2.setVisibility(0);
                } else
                {
                    // 4 is View.INVISIBLE, so these views keep their layout space. 0 above is
                    // View.VISIBLE.
                    progressbar.setVisibility(4);
                    textview3.setVisibility(4);
                    imageview2.setVisibility(4);
                }
            } else
            {
                imageview1.setVisibility(4);
                imageview4.setVisibility(4);
                progressbar.setVisibility(4);
                textview3.setVisibility(4);
                textview4.setText("");
                imageview3.setVisibility(4);
                int color;
                // Only Connecting gets its own text and orange colour; every other disconnected
                // state shows idle in dark grey.
                if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                {
                    textview2.setText(activity.getString(R.string.connecting_bluetooth));
                    color = Color.rgb(255, 128, 0);
                } else
                {
                    textview2.setText(activity.getString(R.string.bluetooth_idle));
                    color = Color.DKGRAY;
                }
                textview2.setTextColor(color);
            }
        } else
        {
            // Each menu row is freshly inflated, but text, colour and alpha are still set
            // explicitly below.
            view = inflater.inflate(R.layout.quick_row, viewgroup, false);
            TextView textview5 = (TextView)view.findViewById(R.id.action);
            TextView textview7 = (TextView)view.findViewById(R.id.option);
            ImageView imageview5 = (ImageView)view.findViewById(R.id.icon);
            ActionItem actionitem = (ActionItem)activity.menuItems.get(i - 1);
            textview5.setText(actionitem.getLabel());
            textview7.setText("");
            // -16777216 is opaque black (0xFF000000).
            textview5.setTextColor(-16777216);
            imageview5.setImageAlpha(255);
            textview7.setAlpha(1.0F);
            imageview5.setImageResource(actionitem.getIcon());
            if(actionitem.equals(activity.creditItem))
            {
                // Shown as, for example, "12 credits ", with a trailing space.
                String s1 = (new StringBuilder()).append(activity.deviceManager.getCredits()).append(" credits ").toString();
                textview7.setText(s1);
            } else
            if(actionitem.equals(activity.enableMessagingItem))
            {
                String s;
                if(activity.deviceManager.getActivationState() == ActivationState.R7ActivationStateActivating)
                    s = activity.getString(R.string.activating);
                else
                    s = "";
                textview7.setText(s);
            } else
            {
                // The connect title follows the state: disconnect when connected, cancel while
                // connecting, otherwise connect.
                if(actionitem.equals(activity.connectItem))
                {
                    int j;
                    if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnected)
                        j = R.string.disconnect_from_device;
                    else
                    if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                        j = R.string.cancel;
                    else
                        j = R.string.connect_to_device;
                    String s2 = activity.getString(j);
                    textview5.setText(s2);
                }
                return view;
            }
        }
        return view;
    }
}
