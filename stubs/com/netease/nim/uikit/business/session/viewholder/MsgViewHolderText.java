// Stand-in for NetEase IM UI kit's text message row (see README): a text in a bubble; any other message without a holder
// of its own shows the app's digest of it, and a location message opens the app's map when tapped.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * This stub shows plain text without the UI kit's emoji rendering, and it also draws location
 * messages, which the UI kit gives a holder of their own.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    View createContentView(ViewGroup parent) {
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setPadding(dp(10), dp(8), dp(10), dp(8));
        textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
        return textView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        if (message.getMsgType() == MsgTypeEnum.text) {
            textView.setText(message.getContent());
        } else if (message.getAttachment() instanceof LocationAttachment) {
            String digest = adapter.getCustomization().getMessageDigest(message);
            textView.setText(digest + " " + ((LocationAttachment) message.getAttachment()).getAddress());
        } else {
            textView.setText(adapter.getCustomization().getMessageDigest(message));
        }
    }

    @Override
    protected void onItemClick() {
        LocationProvider provider = NimUIKitImpl.getLocationProvider();
        if (message.getAttachment() instanceof LocationAttachment && provider != null) {
            LocationAttachment location = (LocationAttachment) message.getAttachment();
            provider.openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
        }
    }
}
