package com.belratia.sdk.api;

import java.util.Map;

public interface TTNativeOb {

    Map<String, Object> getMediaExtraInfo();
}
