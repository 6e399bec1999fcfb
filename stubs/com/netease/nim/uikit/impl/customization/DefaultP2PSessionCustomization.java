// Stand-in for NetEase IM UI kit's DefaultP2PSessionCustomization (see README): the chat screen as it comes.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class DefaultP2PSessionCustomization extends SessionCustomization {
}
