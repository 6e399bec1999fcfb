// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/fragment_boss_my.xml: each view the code uses, found by its id in a View inflated from it.
package kotlinx.android.synthetic.main.fragment_boss_my.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pribevia.android.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Each property here is declared non-null, so an id missing from the inflated view throws
 * NullPointerException on access, unlike the plugin's platform-typed accessors, which return null.
 */
val View.clUsedDays: ConstraintLayout get() = findViewById(R.id.clUsedDays)
val View.clickArea: LinearLayout get() = findViewById(R.id.clickArea)
val View.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val View.ivGender: ImageView get() = findViewById(R.id.ivGender)
val View.llAbout: LinearLayout get() = findViewById(R.id.llAbout)
val View.llAboutSetting: LinearLayout get() = findViewById(R.id.llAboutSetting)
val View.llAuth: LinearLayout get() = findViewById(R.id.llAuth)
val View.llChangeRole: LinearLayout get() = findViewById(R.id.llChangeRole)
val View.llManagePosition: LinearLayout get() = findViewById(R.id.llManagePosition)
val View.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val View.tvAuth: TextView get() = findViewById(R.id.tvAuth)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
val View.tvHasCommunicatedCount: TextView get() = findViewById(R.id.tvHasCommunicatedCount)
val View.tvHasSendResumedCount: TextView get() = findViewById(R.id.tvHasSendResumedCount)
val View.tvInterviewCount: TextView get() = findViewById(R.id.tvInterviewCount)
val View.tvManagePosition: TextView get() = findViewById(R.id.tvManagePosition)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvUsedDays: TextView get() = findViewById(R.id.tvUsedDays)
val View.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val View.vCommunicatedClickArea: LinearLayout get() = findViewById(R.id.vCommunicatedClickArea)
val View.vInterviewClickArea: LinearLayout get() = findViewById(R.id.vInterviewClickArea)
val View.vSentClickArea: LinearLayout get() = findViewById(R.id.vSentClickArea)
