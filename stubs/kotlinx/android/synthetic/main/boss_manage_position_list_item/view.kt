// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/boss_manage_position_list_item.xml: each view the code uses, found by its id in a View inflated from it.
package kotlinx.android.synthetic.main.boss_manage_position_list_item.view

import android.view.View
import android.widget.TextView
import com.pribevia.android.R
import com.pribevia.android.views.RefreshButton

val View.btRefresh: RefreshButton get() = findViewById(R.id.btRefresh)
val View.tvDegree: TextView get() = findViewById(R.id.tvDegree)
val View.tvJobName: TextView get() = findViewById(R.id.tvJobName)
val View.tvLocation: TextView get() = findViewById(R.id.tvLocation)
val View.tvSalary: TextView get() = findViewById(R.id.tvSalary)
val View.tvWorkYear: TextView get() = findViewById(R.id.tvWorkYear)
