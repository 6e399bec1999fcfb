// Stand-in for NetEase IM UI kit's MsgViewHolderBase (see README): one message row of the chat screen. The row (avatar,
// bubble, read state) is built in code; the content comes from getContentResId, or is built by the UI kit's own holders.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collections;
import java.util.List;

/**
 * In this stub the row is built in code rather than from the UI kit's layout resources. A coloured
 * square with the first letter of the sender's name takes the place of the kit's avatar image, and
 * a text label takes the place of its sending spinner, failure icon and read receipt.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The whole row. */
    protected View view;
    protected IMMessage message;

    private LinearLayout row;
    private TextView leftAvatar;
    private TextView rightAvatar;
    private TextView ackLabel;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** The content layout; 0 when the holder builds its content in createContentView. */
    protected abstract int getContentResId();

    /** Looks up the content's views (after the row is built). */
    protected abstract void inflateContentView();

    /** Shows message in the content's views. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** True when the holder handled the long press itself; otherwise the message's menu opens. */
    protected boolean onItemLongClick() {
        return false;
    }

    /** Centred, without avatars (tips, cards). */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    View createContentView(ViewGroup parent) {
        return null;
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            } else {
                lp.width = width;
                lp.height = height;
                v.setLayoutParams(lp);
            }
        }
    }

    /** Builds the row; called once by the adapter. */
    public View createView(Context context) {
        this.context = context;
        int pad = dp(8);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        leftAvatar = avatar(Color.rgb(0x5B, 0x7F, 0xB5));
        rightAvatar = avatar(Color.rgb(0x02, 0xB2, 0x8C));
        ackLabel = new TextView(context);
        ackLabel.setTextColor(Color.GRAY);
        ackLabel.setTextSize(12);
        ackLabel.setPadding(pad, 0, pad, 0);
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams side = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        side.gravity = Gravity.BOTTOM;
        row.addView(leftAvatar);
        row.addView(ackLabel, side);
        row.addView(contentContainer);
        row.addView(rightAvatar);
        view = row;
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        } else {
            contentContainer.addView(createContentView(contentContainer));
        }
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> {
            if (!onItemLongClick()) {
                showMenu();
            }
            return true;
        });
        leftAvatar.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message);
            }
        });
        leftAvatar.setOnLongClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            if (listener != null) {
                listener.onAvatarLongClicked(context, message);
            }
            return listener != null;
        });
        ackLabel.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            if (listener != null) {
                listener.onAckMsgClicked(context, message);
            }
        });
        return view;
    }

    /** Shows message in the row; called by the adapter. */
    public void bind(IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        // This stub decides that a message is one's own by comparing its sender with the logged-in
        // account, where the UI kit goes by the message's direction.
        boolean mine = !middle && TextUtils.equals(message.getFromAccount(), NimUIKitImpl.getAccount());
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
        String name = UserInfoHelper.getUserTitleName(message.getFromAccount(), message.getSessionType());
        TextView avatar = mine ? rightAvatar : leftAvatar;
        avatar.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        leftAvatar.setVisibility(!middle && !mine && isShowHeadImage() ? View.VISIBLE : View.GONE);
        rightAvatar.setVisibility(!middle && mine && isShowHeadImage() ? View.VISIBLE : View.GONE);
        ackLabel.setVisibility(mine ? View.VISIBLE : View.GONE);
        ackLabel.setText(ackText(message.getStatus()));
        UIKitOptions options = NimUIKitImpl.getOptions();
        int bubble = mine ? options.messageRightBackground : options.messageLeftBackground;
        if (isShowBubble() && bubble != 0) {
            contentContainer.setBackgroundResource(bubble);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    private static String ackText(MsgStatusEnum status) {
        if (status == MsgStatusEnum.sending) {
            return "发送中";
        } else if (status == MsgStatusEnum.fail) {
            return "发送失败";
        } else if (status == MsgStatusEnum.read) {
            return "已读";
        }
        return "未读";
    }

    /** Offers what the app's forward and revoke filters let through (revoke only for one's own sent message). */
    private void showMenu() {
        // In this stub the holder opens its own menu with only forward and revoke. In the UI kit
        // the message list opens a longer menu that also has copy and delete.
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        int items = 0;
        MsgForwardFilter forwardFilter = NimUIKitImpl.getMsgForwardFilter();
        if (forwardFilter == null || !forwardFilter.shouldIgnore(message)) {
            dialog.addItem("转发", this::chooseForwardTarget);
            items++;
        }
        MsgRevokeFilter revokeFilter = NimUIKitImpl.getMsgRevokeFilter();
        boolean sent = message.getStatus() == MsgStatusEnum.success || message.getStatus() == MsgStatusEnum.read;
        if (sent && TextUtils.equals(message.getFromAccount(), NimUIKitImpl.getAccount())
                && (revokeFilter == null || !revokeFilter.shouldIgnore(message))) {
            dialog.addItem("撤回", () -> NIMClient.getService(MsgService.class).revokeMessage(message));
            items++;
        }
        if (items > 0) {
            dialog.show();
        }
    }

    /** Lists the other conversations; the message is sent again to the one chosen. */
    private void chooseForwardTarget() {
        // This stub offers the recent conversations other than this one, where the UI kit opens
        // its contact picker to choose the forward target.
        MsgService service = NIMClient.getService(MsgService.class);
        IMMessage original = message;
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                CustomAlertDialog dialog = new CustomAlertDialog(context);
                for (RecentContact contact : contacts == null ? Collections.<RecentContact>emptyList() : contacts) {
                    if (contact.getContactId().equals(original.getSessionId())) {
                        continue;
                    }
                    dialog.addItem(UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType()),
                            () -> service.sendMessage(MessageBuilder.createForwardMessage(original,
                                    contact.getContactId(), contact.getSessionType()), false));
                }
                dialog.show();
            }
        });
    }

    private TextView avatar(int color) {
        TextView avatar = new TextView(context);
        avatar.setBackgroundColor(color);
        avatar.setTextColor(Color.WHITE);
        avatar.setGravity(Gravity.CENTER);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        return avatar;
    }

    int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
