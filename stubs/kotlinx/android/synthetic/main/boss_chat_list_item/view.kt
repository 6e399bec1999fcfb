// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/boss_chat_list_item.xml: each view the code uses, found by its id in a View inflated from it.
package kotlinx.android.synthetic.main.boss_chat_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pribevia.android.R

val View.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val View.ivGender: ImageView get() = findViewById(R.id.ivGender)
val View.tvChatContent: TextView get() = findViewById(R.id.tvChatContent)
val View.tvChatHint: TextView get() = findViewById(R.id.tvChatHint)
val View.tvJobTitle: TextView get() = findViewById(R.id.tvJobTitle)
val View.tvTime: TextView get() = findViewById(R.id.tvTime)
val View.tvUserName: TextView get() = findViewById(R.id.tvUserName)
