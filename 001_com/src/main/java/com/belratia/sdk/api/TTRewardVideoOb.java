package com.belratia.sdk.api;

import java.util.Map;

public interface TTRewardVideoOb {

    Map<String, Object> getMediaExtraInfo();
}
