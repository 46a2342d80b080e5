package uk.vallaren.connect.messenger;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow puts tab indicators on the host instead of its TabWidget;
 * Home reads them from the TabWidget as Android lays them out. This shadow leaves TabHost's
 * real code in place.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Leaves TabSpec's real indicator in place for TabHost's real code. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
