// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/activity_geek_select_job_want.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.activity_geek_select_job_want

import android.app.Activity
import com.pribevia.android.R
import com.pribevia.android.views.SelectWorkView

val Activity.selectWorkView: SelectWorkView get() = findViewById(R.id.selectWorkView)
