package com.norvarel.game.words.ui;

import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;

/**
 * The game page on the system WebView.
 */
public class WebViewActivity extends QRuntimeWebActivity {
}
