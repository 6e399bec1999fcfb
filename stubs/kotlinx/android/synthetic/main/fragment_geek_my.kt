// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/fragment_geek_my.xml: each view the code uses, found by its id in a Fragment's view.
package kotlinx.android.synthetic.main.fragment_geek_my

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pribevia.android.R
import com.pribevia.android.views.RefreshButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * requireView() throws IllegalStateException while the fragment has no view (before onCreateView,
 * or after onDestroyView), where the plugin's accessors returned null. Each read also runs
 * findViewById again, whereas the plugin cached found views per fragment.
 */
val Fragment.clUsedDays: ConstraintLayout get() = requireView().findViewById(R.id.clUsedDays)
val Fragment.clickArea: LinearLayout get() = requireView().findViewById(R.id.clickArea)
val Fragment.ivAvatar: ImageView get() = requireView().findViewById(R.id.ivAvatar)
val Fragment.ivGender: ImageView get() = requireView().findViewById(R.id.ivGender)
val Fragment.llAbout: LinearLayout get() = requireView().findViewById(R.id.llAbout)
val Fragment.llAboutSetting: LinearLayout get() = requireView().findViewById(R.id.llAboutSetting)
val Fragment.llChangeRole: LinearLayout get() = requireView().findViewById(R.id.llChangeRole)
val Fragment.llManageExtResume: LinearLayout get() = requireView().findViewById(R.id.llManageExtResume)
val Fragment.llManageOnlineResume: LinearLayout get() = requireView().findViewById(R.id.llManageOnlineResume)
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.tvCollectCount: TextView get() = requireView().findViewById(R.id.tvCollectCount)
val Fragment.tvDesc: TextView get() = requireView().findViewById(R.id.tvDesc)
val Fragment.tvExtResumeDesc: TextView get() = requireView().findViewById(R.id.tvExtResumeDesc)
val Fragment.tvGeekStatus: TextView get() = requireView().findViewById(R.id.tvGeekStatus)
val Fragment.tvHasCommunicatedCount: TextView get() = requireView().findViewById(R.id.tvHasCommunicatedCount)
val Fragment.tvHasSendResumedCount: TextView get() = requireView().findViewById(R.id.tvHasSendResumedCount)
val Fragment.tvJobIntent: TextView get() = requireView().findViewById(R.id.tvJobIntent)
val Fragment.tvOnlineResumeDesc: TextView get() = requireView().findViewById(R.id.tvOnlineResumeDesc)
val Fragment.tvRefreshButton: RefreshButton get() = requireView().findViewById(R.id.tvRefreshButton)
val Fragment.tvUsedDays: TextView get() = requireView().findViewById(R.id.tvUsedDays)
val Fragment.tvUserName: TextView get() = requireView().findViewById(R.id.tvUserName)
val Fragment.vCollectClickArea: LinearLayout get() = requireView().findViewById(R.id.vCollectClickArea)
val Fragment.vCommunicatedClickArea: LinearLayout get() = requireView().findViewById(R.id.vCommunicatedClickArea)
val Fragment.vSentClickArea: LinearLayout get() = requireView().findViewById(R.id.vSentClickArea)
