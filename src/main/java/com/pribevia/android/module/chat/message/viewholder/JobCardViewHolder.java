/*
 * Shows a job-card attachment as a centered item with no bubble, nearly the full screen width, and
 * opens the job's page on click. bindContentView keeps the JobCardBean in card and lets
 * JobCardAttachmentKt.bindToChatCard fill the item view. onItemClick reads that same field and
 * picks the target page from the current user role.
 */
package com.pribevia.android.module.chat.message.viewholder;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pribevia.android.R;
import com.pribevia.android.common.ROLE;
import com.pribevia.android.module.chat.message.JobCardAttachment;
import com.pribevia.android.module.chat.message.JobCardAttachmentKt;
import com.pribevia.android.module.chat.message.JobCardBean;
import com.pribevia.android.module.employee.position.GeekPositionDetailActivity;
import com.pribevia.android.module.employer.recuit.BossReviewPositionActivity;
import com.pribevia.android.module.user.bean.UserManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

class JobCardViewHolder extends MsgViewHolderBase {
    /**
     * Card root whose width is reset on each bind.
     */
    private ViewGroup flCardRoot;

    public JobCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        flCardRoot = view.findViewById(R.id.clJobCard);
    }

    /**
     * Card from the last successful bind. It is null until a JobCardAttachment carrying a card has
     * been bound.
     */
    private JobCardBean card;

    @Override
    public void bindContentView() {
        // The width is the screen width minus 30dp, e.g. 1080px − 90px = 990px at 3x density. It
        // is set on every bind because holders are reused.
        setLayoutParams(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                flCardRoot);
        final MsgAttachment attachment = message.getAttachment();
        // For other attachment types, card and the view keep their previous state.
        if (attachment instanceof JobCardAttachment) {
            JobCardAttachment jobAttachment = (JobCardAttachment) attachment;
            card = jobAttachment.getJobCard();
            // A null card still gets the width set, but the view is not filled.
            if (card != null) {
                JobCardAttachmentKt.bindToChatCard(card, view);
            }
        }

    }

    /**
     * Returns at once when no card was bound. A GEEK user gets GeekPositionDetailActivity and a
     * BOSS user gets BossReviewPositionActivity, each started from the top activity with the
     * card's job id. Any other role does nothing.
     */
    @Override
    public void onItemClick() {
        if (card == null) {
            return;
        }
        if (UserManager.getUserRole() == ROLE.GEEK) {
            GeekPositionDetailActivity.Companion.intent(ActivityUtils.getTopActivity(),
                    card.getJobId());
        } else if (UserManager.getUserRole() == ROLE.BOSS) {
            BossReviewPositionActivity.Companion.intent(ActivityUtils.getTopActivity(),
                    card.getJobId());
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_job_card;
    }

    /**
     * Centered with no bubble or head image, so the full-width card does not sit beside an avatar.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
