/*
 * Holds one work entry that may nest further entries in subList. The header flag and name are
 * passed to SectionEntity once, when the object is built.
 */
package com.pribevia.android.views

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

data class WorkBean (
    var id: Long = 0,
    var name: String? = "",
    var subList: MutableList<WorkBean>? = null,
    var isHead:Boolean = false,
    var ext: String? = "",
    var levelOneId: Long = 0,
    var levelOneName: String? = "",
    var levelTwoId: Long = 0,
    var levelTwoName: String? = "",
) : SectionEntity<String>(isHead, name), MultiItemEntity, Serializable {
    /**
     * Every entry reports item type 0, so a multi-type adapter sees a single view type.
     */
    override fun getItemType(): Int {
        return 0
    }
}
