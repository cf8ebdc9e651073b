package com.norvarel.qu.open;

import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.web.HybridContext;

/**
 * What the hosting app does for the web runtime's APIs; the app hands it over in QApp.init.
 */
public interface IH5LocaleBridge {

    /**
     * A tracking event sent by the page; data is null when the page's event could not be read.
     */
    void track(HybridContext context, ApiRequest.TrackerData data);
}
