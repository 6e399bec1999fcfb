// Stand-in for NetEase IM UI kit's MessageFragment (see README): the chat screen's body, built in code. The session's
// messages in time order, a text box with a send button, and a location action when the app provides locations.
// Arguments: "account" (the partner), "type" (SessionTypeEnum), "customization" (SessionCustomization).
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageFragment extends Fragment {
    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private BaseMultiItemFetchLoadAdapter adapter;
    private ScrollView scrollView;

    private final Observer<List<IMMessage>> receiveObserver = messages -> {
        boolean any = false;
        for (IMMessage message : messages) {
            if (TextUtils.equals(message.getSessionId(), sessionId)) {
                adapter.add(message);
                any = true;
            }
        }
        if (any) {
            if (isResumed()) {
                service().clearUnreadCount(sessionId, sessionType);
            }
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> statusObserver = message -> {
        if (TextUtils.equals(message.getSessionId(), sessionId)) {
            adapter.update(message);
        }
    };

    /** The view of the hosting activity that the fragment goes into. */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        if (customization == null) {
            customization = NimUIKitImpl.getCommonP2PSessionCustomization();
        }
        if (customization == null) {
            customization = new SessionCustomization();
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (customization.backgroundColor != 0) {
            root.setBackgroundColor(customization.backgroundColor);
        }
        scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar());

        adapter = new BaseMultiItemFetchLoadAdapter(list, customization);
        // Loads whatever queryMessages returns in one pass into a plain ScrollView, whereas the
        // kit's own fragment pages older history into a RecyclerView as the user scrolls up.
        for (IMMessage message : service().queryMessages(sessionId, sessionType)) {
            adapter.add(message);
        }
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, true);
        observe.observeMsgStatus(statusObserver, true);
        scrollToBottom();
        return root;
    }

    /**
     * Offers only a text box, a send button and an optional location button, whereas the kit's
     * input panel also has voice, emoji and further actions such as sending images.
     */
    private View inputBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        LocationProvider provider = NimUIKitImpl.getLocationProvider();
        if (provider != null) {
            Button location = new Button(getContext());
            location.setText("位置");
            location.setOnClickListener(v -> provider.requestLocation(getContext(), (longitude, latitude, address) ->
                    send(MessageBuilder.createLocationMessage(sessionId, sessionType, latitude, longitude, address))));
            bar.addView(location);
        }
        EditText input = new EditText(getContext());
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            if (send(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
                input.setText("");
            }
        });
        bar.addView(sendButton);
        return bar;
    }

    /** Sends what the app's customization allows; the row shows at once and follows the message's status. */
    private boolean send(IMMessage message) {
        if (!customization.isAllowSendMessage(message)) {
            return false;
        }
        service().sendMessage(message, false);
        adapter.add(message);
        scrollToBottom();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        service().clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, false);
        observe.observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }

    private void scrollToBottom() {
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private static MsgService service() {
        return NIMClient.getService(MsgService.class);
    }
}
