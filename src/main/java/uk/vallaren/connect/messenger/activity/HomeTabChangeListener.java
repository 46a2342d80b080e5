/*
 * On each tab switch, rebuilds the home screen's options menu and refreshes its tab badges.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.TabHost;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {
    final Home home;

    HomeTabChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onTabChanged(String tabId) {
        this.home.invalidateOptionsMenu();
        this.home.updateTabBadges();
    }
}
