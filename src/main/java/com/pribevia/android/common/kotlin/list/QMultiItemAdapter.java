/*
 * A BaseQuickAdapter that picks each row's layout and binding from a QViewBinder registered per
 * item type in a SparseArray. getDefItemViewType yields the item's type, getLayoutId maps that
 * type to a layout, and convert hands the holder to the same binder. A type without a registered
 * binder gets a QDefaultViewBinder the first time it is seen. Removal also clears a parent's
 * expanded children and unlinks the item from its parent's sub-item list.
 */
package com.pribevia.android.common.kotlin.list;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Collection;
import java.util.List;

public class QMultiItemAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Type used for null items and registered in the constructor.
     */
    private static final int DEFAULT_VIEW_TYPE = -255;
    /**
     * Keyed by item type; filled by addItemType and also lazily by getLayoutId and convert.
     */
    private SparseArray<QViewBinder<MultiItemEntity>> mappings;

    public QMultiItemAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        mappings = new SparseArray<>();
        addItemType(DEFAULT_VIEW_TYPE, new QDefaultViewBinder());
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The holder's type is the one getDefItemViewType gave, DEFAULT_VIEW_TYPE for a null item.
        QViewBinder<MultiItemEntity> binder = mappings.get(helper.getItemViewType());
        if(binder == null) {
            binder = new QDefaultViewBinder();
            mappings.put(helper.getItemViewType(), binder);
        }
        // The adapter position minus the header count gives the data index, for example 5 with 1
        // header gives 4.
        binder.convert(item, helper, helper.getAdapterPosition() - getHeaderLayoutCount(), this);
    }

    public void onExpose(MultiItemEntity item, @NonNull View v, int exposurePosition) {
        if(item == null) {
            return;
        }
        QViewBinder<MultiItemEntity> binder = mappings.get(item.getItemType());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A null entry in mData maps to DEFAULT_VIEW_TYPE rather than throwing.
     */
    @Override
    protected int getDefItemViewType(int position) {
        MultiItemEntity item = mData.get(position);
        if(item != null) {
            return item.getItemType();
        } else {
            return DEFAULT_VIEW_TYPE;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * Registers a default binder for an unknown type, so layout creation and the later convert use
     * the same binder instance.
     */
    private int getLayoutId(int type) {
        QViewBinder<MultiItemEntity> binder = mappings.get(type);
        if(binder == null) {
            binder = new QDefaultViewBinder();
            mappings.put(type, binder);
        }
        return binder.getItemLayoutId();
    }

    /**
     * Replaces any binder already stored under the same type.
     */
    public void addItemType(int type, QViewBinder binder) {
        mappings.put(type, binder);
    }

    /**
     * An out-of-range position or null mData is ignored. Children are removed before the entity
     * itself, so position still points at the parent while they go.
     */
    @Override
    public void remove(@IntRange(from = 0) int position) {
        if(mData != null && position >= 0 && position < mData.size()) {
            MultiItemEntity entity = this.mData.get(position);
            if(entity instanceof IExpandable) {
                removeAllChild((IExpandable)entity, position);
            }
            removeDataFromParent(entity);
            super.remove(position);
        }
    }

    /**
     * Each remove(position + 1) shifts the next child into that slot. For example, a parent at 2
     * with 3 expanded children at 3, 4 and 5 removes index 3 three times. The count is taken
     * before the loop starts.
     */
    protected void removeAllChild(IExpandable entity, int position) {
        if (entity.isExpanded()) {
            List subItems = entity.getSubItems();
            if(subItems == null || subItems.size() == 0) {
                return;
            }
            int subItemsSize = subItems.size();
            for(int i = 0; i < subItemsSize; ++i) {
                this.remove(position + 1);
            }
        }
    }

    /**
     * A position beyond the current size is dropped silently instead of being passed to the base
     * class.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends MultiItemEntity> newData) {
        if(position <= getData().size()) {
            super.addData(position, newData);
        }
    }

    /**
     * A negative result from getParentPosition means there is no parent, so nothing is unlinked.
     */
    protected void removeDataFromParent(MultiItemEntity entity) {
        int parentPos = this.getParentPosition(entity);
        if(parentPos >= 0) {
            IExpandable parent = (IExpandable)this.mData.get(parentPos);
            parent.getSubItems().remove(entity);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }
}
