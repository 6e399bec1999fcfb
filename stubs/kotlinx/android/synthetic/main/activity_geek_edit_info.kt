// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/activity_geek_edit_info.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.activity_geek_edit_info

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.pribevia.android.R

/**
 * Every property here runs findViewById on each read. The plugin's accessors cached found views
 * per Activity and looked up an id only the first time.
 */
val Activity.btSave: SuperTextView get() = findViewById(R.id.btSave)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val Activity.selectAvatar: LinearLayout get() = findViewById(R.id.selectAvatar)
val Activity.tvAvatar: TextView get() = findViewById(R.id.tvAvatar)
val Activity.tvAvatarHint: TextView get() = findViewById(R.id.tvAvatarHint)
val Activity.tvBirthday: TextView get() = findViewById(R.id.tvBirthday)
val Activity.tvEditEdu: TextView get() = findViewById(R.id.tvEditEdu)
val Activity.tvEditGender: TextView get() = findViewById(R.id.tvEditGender)
val Activity.tvEditStartWorkTime: TextView get() = findViewById(R.id.tvEditStartWorkTime)
val Activity.tvEmail: TextView get() = findViewById(R.id.tvEmail)
val Activity.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val Activity.tvWeChat: TextView get() = findViewById(R.id.tvWeChat)
val Activity.vEditBirthday: LinearLayout get() = findViewById(R.id.vEditBirthday)
val Activity.vEditEdu: LinearLayout get() = findViewById(R.id.vEditEdu)
val Activity.vEditEmail: LinearLayout get() = findViewById(R.id.vEditEmail)
val Activity.vEditGender: LinearLayout get() = findViewById(R.id.vEditGender)
val Activity.vEditName: LinearLayout get() = findViewById(R.id.vEditName)
val Activity.vEditStartWorkTime: LinearLayout get() = findViewById(R.id.vEditStartWorkTime)
val Activity.vEditWeChat: LinearLayout get() = findViewById(R.id.vEditWeChat)
