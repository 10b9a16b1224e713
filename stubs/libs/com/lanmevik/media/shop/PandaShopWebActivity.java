// Stand-in for the Panda ad SDK (com.lanmevik.media): the SDK's shop page. Without an ad service
// there is no shop address, so it shows "暂无内容" and closes unless a "url" extra is given.
package com.lanmevik.media.shop;

import com.lanmevik.media.interaction.YtAdWebviewActivity;

public class PandaShopWebActivity extends YtAdWebviewActivity {
}
