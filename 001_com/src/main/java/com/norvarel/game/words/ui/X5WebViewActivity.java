package com.norvarel.game.words.ui;

import com.norvarel.qu.open.single.activity.QRuntimeX5WebActivity;

/**
 * The game page on the X5 WebView.
 */
public class X5WebViewActivity extends QRuntimeX5WebActivity {
}
