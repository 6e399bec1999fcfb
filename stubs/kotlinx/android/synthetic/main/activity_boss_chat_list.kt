// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/activity_boss_chat_list.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.activity_boss_chat_list

import android.app.Activity
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper

val Activity.recyclerViewWrapper: RecyclerViewWrapper get() = findViewById(R.id.recyclerViewWrapper)
