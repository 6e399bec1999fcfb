/*
 * Connects a RecyclerViewWrapper to a LiveData of RefreshBean. Every emitted bean goes to the
 * wrapper as items with refresh, success and has-next flags, for as long as the owner's lifecycle
 * allows. The implementer also acts as the refresh and load-more listener and registers its
 * binders last.
 */
package com.pribevia.android.common.kotlin.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribevia.android.base.RefreshBean
import java.util.ArrayList

interface IListFeature : RecyclerViewWrapper.OnRefreshListener, RecyclerViewWrapper.OnLoadMoreListener {

    fun getLifecycleOwner(): LifecycleOwner


    fun initRefreshFeature(wrapper: RecyclerViewWrapper, listLiveData: LiveData<RefreshBean>) {
        // A null list becomes an empty one, so the flags are still applied.
        listLiveData.observe(getLifecycleOwner(), Observer { bean: RefreshBean ->
            wrapper.setItems(
                    bean.list ?: ArrayList<MultiItemEntity>(),
                    bean.isRefresh,
                    bean.isSuccess,
                    bean.hasNext
            )
        })

        wrapper.setOnRefreshListener(this)
        wrapper.setOnLoadMoreListener(this)

        registerListBinders(wrapper)
    }


    fun registerListBinders(wrapper: RecyclerViewWrapper)

}
