// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/activity_boss_preview_position.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.activity_boss_preview_position

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.lujun.androidtagview.TagContainerLayout
import com.amap.api.maps2d.MapView
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.yinjin.expandtextview.ExpandTextView

/**
 * Each read of these properties calls findViewById again. The plugin instead kept the views it had
 * found in a cache on each Activity, so it looked up each id only once.
 */
val Activity.btClose: SuperTextView get() = findViewById(R.id.btClose)
val Activity.btEdit: SuperTextView get() = findViewById(R.id.btEdit)
val Activity.ivCompanyLogo: ImageView get() = findViewById(R.id.ivCompanyLogo)
val Activity.ivGender: ImageView get() = findViewById(R.id.ivGender)
val Activity.ivHeader: ImageView get() = findViewById(R.id.ivHeader)
val Activity.llOperate: LinearLayout get() = findViewById(R.id.llOperate)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)
val Activity.tagCondition: TagContainerLayout get() = findViewById(R.id.tagCondition)
val Activity.tvCompanyDesc: TextView get() = findViewById(R.id.tvCompanyDesc)
val Activity.tvCompanyName: TextView get() = findViewById(R.id.tvCompanyName)
val Activity.tvDegree: TextView get() = findViewById(R.id.tvDegree)
val Activity.tvDistance: TextView get() = findViewById(R.id.tvDistance)
val Activity.tvJobDesc: ExpandTextView get() = findViewById(R.id.tvJobDesc)
val Activity.tvLocation: TextView get() = findViewById(R.id.tvLocation)
val Activity.tvSalary: TextView get() = findViewById(R.id.tvSalary)
val Activity.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val Activity.tvWorkPlace: TextView get() = findViewById(R.id.tvWorkPlace)
val Activity.tvWorkYear: TextView get() = findViewById(R.id.tvWorkYear)
val Activity.vBossClickArea: LinearLayout get() = findViewById(R.id.vBossClickArea)
