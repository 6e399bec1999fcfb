// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/geek_resume_job_want_item.xml: each view the code uses, found by its id in a View inflated from it.
package kotlinx.android.synthetic.main.geek_resume_job_want_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pribevia.android.R

val View.ivJobWantArrow: ImageView get() = findViewById(R.id.ivJobWantArrow)
val View.jobWantDivider: View get() = findViewById(R.id.jobWantDivider)
val View.tvCityName: TextView get() = findViewById(R.id.tvCityName)
val View.tvJobName: TextView get() = findViewById(R.id.tvJobName)
val View.tvJobWant: TextView get() = findViewById(R.id.tvJobWant)
