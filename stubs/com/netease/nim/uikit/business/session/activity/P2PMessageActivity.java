// Stand-in for NetEase IM UI kit's own one-to-one chat screen (see README), opened by NimUIKit.startChatting.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends BaseMessageActivity {
    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(android.R.id.content);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        // No layout here, unlike the kit's own screen: the fragment fills android.R.id.content.
        return 0;
    }

    @Override
    protected void initToolBar() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }
}
