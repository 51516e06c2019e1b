/*
 * Callback handed to HomeFlowManager.requestThemes during SlideShowApplication.onCreate; it keeps
 * a reference to the application and receives either the loaded ThemeInfo list or an error signal.
 */
package org.ixvoro.slideshow.application;

import java.util.List;

import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.theme.ThemeInfo;

class ThemeLoadListener implements HomeFlowManager.OnThemesLoadListener {
    final SlideShowApplication application;

    ThemeLoadListener(SlideShowApplication application){
        this.application = application;
    }

    @Override
    public void onThemesLoaded(List<ThemeInfo> infoList) {

    }

    @Override
    public void error() {

    }
}
