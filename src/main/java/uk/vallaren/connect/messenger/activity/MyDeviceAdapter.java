/*
 * Builds the device menu list for DeviceMenuFragment. Row 0 is a header showing the device image,
 * connection status, GPS and Iridium indicators, lock state and battery level. Rows 1 to n show
 * the fragment's menuItems shifted by one, the same offset DeviceMenuItemClickListener uses. Every
 * row reads its state from the fragment's messenger, deviceManager and batteryLevel when drawn, so
 * changes appear only after the list redraws.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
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

class MyDeviceAdapter extends BaseAdapter
{
    final DeviceMenuFragment activity;
    final LayoutInflater inflater;

    public MyDeviceAdapter(DeviceMenuFragment activity)
    {
        this.activity = activity;
        inflater = (LayoutInflater)activity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // With no device the list is empty, with no header either. Otherwise there is one header
        // plus each menu item, so 6 items give 7 rows.
        if(activity.messenger.hasDevice())
            return 1 + activity.menuItems.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i)
    {
        // Items and ids are unused. Row content and click handling both index menuItems by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Each call inflates a fresh view and discards the recycled one, so no listener or alpha
        // carries over between rows.
        if(position == 0)
        {
            view = inflater.inflate(R.layout.quick_row_top, parent, false);
            ImageView deviceImage = (ImageView)view.findViewById(R.id.icon);
            TextView deviceName = (TextView)view.findViewById(R.id.device);
            TextView statusText = (TextView)view.findViewById(R.id.status);
            TextView batteryText = (TextView)view.findViewById(R.id.batteryValue);
            ImageView powerIcon = (ImageView)view.findViewById(R.id.powerStatus);
            ProgressBar batteryBar = (ProgressBar)view.findViewById(R.id.batteryProgress);
            ImageView gpsIcon = (ImageView)view.findViewById(R.id.gps);
            ImageView iridiumIcon = (ImageView)view.findViewById(R.id.iridium);
            TextView commStatusText = (TextView)view.findViewById(R.id.commStatus);
            ImageView lockIcon = (ImageView)view.findViewById(R.id.lockState);
            deviceName.setText(activity.messenger.getDeviceName());
            // The device type is matched by substring in the order TS, YB3, GF, so a type
            // containing both "TS" and "GF" gets the TS image.
            if(activity.messenger.getDeviceType().contains("TS"))
                deviceImage.setBackgroundResource(R.drawable.ts);
            else
            if(activity.messenger.getDeviceType().contains("YB3"))
            {
                int imageId;
                // The YB3 image depends on the brand the app is built for.
                if(Brand.isYbConnect())
                    imageId = R.drawable.l3;
                else
                    imageId = R.drawable.rockstar;
                deviceImage.setBackgroundResource(imageId);
            } else
            if(activity.messenger.getDeviceType().contains("GF"))
            {
                deviceImage.setBackgroundResource(R.drawable.griffin);
            } else
            {
                // Unknown device types get a solid white background instead of an image.
                deviceImage.setBackgroundColor(Color.WHITE);
            }
            if(activity.deviceManager.isConnected())
            {
                // Full opacity for the device image whenever the device is connected.
                deviceImage.setAlpha(1.0F);
                statusText.setText(activity.getString(R.string.bluetooth_connected));
                statusText.setTextColor(Color.rgb(8, 101, 24));
                gpsIcon.setVisibility(View.VISIBLE);
                iridiumIcon.setVisibility(View.VISIBLE);
                lockIcon.setVisibility(View.VISIBLE);
                // Both attributes are looked up by parameter ordinal. A null attribute, meaning
                // nothing reported yet, is treated the same as a value other than 1: off.
                Attribute iridiumStatus = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal());
                Attribute gpsStatus = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal());
                // The status text is cleared first, then overwritten in turn. GPS only gives
                // gps_on, Iridium only gives iridium_on, and both give the combined string.
                commStatusText.setText("");
                if(gpsStatus != null && gpsStatus.getValue() == 1)
                {
                    gpsIcon.setAlpha(1.0F);
                    commStatusText.setText(activity.getString(R.string.gps_on));
                } else
                {
                    // Alpha 0 hides the icon while it stays VISIBLE and keeps its place in the
                    // row.
                    gpsIcon.setAlpha(0.0F);
                }
                if(iridiumStatus != null && iridiumStatus.getValue() == 1)
                {
                    iridiumIcon.setAlpha(1.0F);
                    commStatusText.setText(activity.getString(R.string.iridium_on));
                } else
                {
                    iridiumIcon.setAlpha(0.0F);
                }
                if(gpsStatus != null && gpsStatus.getValue() == 1 && iridiumStatus != null && iridiumStatus.getValue() == 1)
                    commStatusText.setText(activity.getString(R.string.gps__iridium_on));
                int batteryColor;
                float hue;
                if(activity.deviceManager.isLocked())
                {
                    lockIcon.setImageResource(R.drawable.ic_locked);
                    // A listener is attached only to the locked icon. The unlocked icon has none,
                    // because every header is newly inflated.
                    lockIcon.setOnClickListener(new LockIconClickListener(this));
                } else
                {
                    lockIcon.setImageResource(R.drawable.ic_unlocked);
                }
                // A batteryLevel of 0 or below is treated as no reading, and the battery views are
                // hidden.
                if(activity.batteryLevel > 0)
                {
                    // Hue runs from red (0%) to green (100%)
                    hue = (activity.batteryLevel / 100F) * 0.4F * 360F;
                    // Worked example: a level of 50 gives a hue of 0.5 × 0.4 × 360 = 72 degrees,
                    // and 100 gives 144.
                    batteryColor = Color.HSVToColor(new float[] {
                        hue, 0.9F, 0.9F
                    });
                    // The bar, its tint and the label all share batteryColor. A level of 75, for
                    // example, shows "75%" at hue 108.
                    batteryBar.setProgress(activity.batteryLevel);
                    batteryBar.setMax(100);
                    // SRC_IN tints the progress drawable with batteryColor while keeping its
                    // shape.
                    batteryBar.getProgressDrawable().setColorFilter(batteryColor, PorterDuff.Mode.SRC_IN);
                    batteryText.setText((new StringBuilder()).append(activity.batteryLevel).append("%").toString());
                    batteryText.setTextColor(batteryColor);
                    batteryBar.setVisibility(View.VISIBLE);
                    batteryText.setVisibility(View.VISIBLE);
                    int powerIconId;
                    // A power status of 1 shows the power icon; any other value, or none reported
                    // yet, shows the battery icon.
                    Attribute powerStatus = activity.deviceManager.getDevice().findAttribute(DeviceParameter.R7GenericDeviceParameterPowerStatus.ordinal());
                    if(powerStatus != null && powerStatus.getValue() == 1)
                        powerIconId = R.drawable.ic_power;
                    else
                        powerIconId = R.drawable.ic_battery;
                    powerIcon.setBackgroundResource(powerIconId);
                    powerIcon.setVisibility(View.VISIBLE);
                } else
                {
                    // Invisible, not gone, so these views keep their layout space.
                    batteryBar.setVisibility(View.INVISIBLE);
                    batteryText.setVisibility(View.INVISIBLE);
                    powerIcon.setVisibility(View.INVISIBLE);
                }
            } else
            {
                gpsIcon.setVisibility(View.INVISIBLE);
                iridiumIcon.setVisibility(View.INVISIBLE);
                batteryBar.setVisibility(View.INVISIBLE);
                batteryText.setVisibility(View.INVISIBLE);
                commStatusText.setText("");
                lockIcon.setVisibility(View.INVISIBLE);
                int color;
                // Disconnected states split two ways only: connecting shows orange, and every
                // other state shows dark grey as idle.
                if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                {
                    statusText.setText(activity.getString(R.string.connecting_bluetooth));
                    color = Color.rgb(255, 128, 0);
                } else
                {
                    statusText.setText(activity.getString(R.string.bluetooth_idle));
                    color = Color.DKGRAY;
                }
                statusText.setTextColor(color);
            }
        } else
        {
            view = inflater.inflate(R.layout.quick_row, parent, false);
            TextView actionText = (TextView)view.findViewById(R.id.action);
            TextView optionText = (TextView)view.findViewById(R.id.option);
            ImageView actionIcon = (ImageView)view.findViewById(R.id.icon);
            // Menu rows: position 1 shows menuItems.get(0).
            ActionItem item = (ActionItem)activity.menuItems.get(position - 1);
            actionText.setText(item.getLabel());
            // Text, colour and alpha are set to their defaults before any special item changes
            // them.
            optionText.setText("");
            actionText.setTextColor(Color.BLACK);
            actionIcon.setImageAlpha(255);
            optionText.setAlpha(1.0F);
            actionIcon.setImageResource(item.getIcon());
            if(item.equals(activity.creditItem))
            {
                // The credits item shows the device's credit count, for example "12 credits ".
                String creditsText = (new StringBuilder()).append(activity.deviceManager.getCredits()).append(" credits ").toString();
                optionText.setText(creditsText);
            } else
            if(item.equals(activity.enableMessagingItem))
            {
                String activatingText;
                // The activating label appears only while activation is in progress. Any other
                // state leaves the option text empty.
                if(activity.deviceManager.getActivationState() == ActivationState.R7ActivationStateActivating)
                    activatingText = activity.getString(R.string.activating);
                else
                    activatingText = "";
                optionText.setText(activatingText);
            } else
            {
                if(item.equals(activity.connectItem))
                {
                    // The label follows the same three cases as the connect toggle in the click
                    // listener: disconnect, cancel or connect.
                    int titleId;
                    if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnected)
                        titleId = R.string.disconnect_from_device;
                    else
                    if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                        titleId = R.string.cancel;
                    else
                        titleId = R.string.connect_to_device;
                    String connectTitle = activity.getString(titleId);
                    actionText.setText(connectTitle);
                }
                // This return and the final one give back the same view.
                return view;
            }
        }
        return view;
    }
}
