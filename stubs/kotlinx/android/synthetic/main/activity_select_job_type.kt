// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_select_job_type: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_select_job_type

import android.app.Activity
import com.pribevia.android.R
import com.pribevia.android.views.SelectWorkView

val Activity.selectWorkView: SelectWorkView get() = findViewById(R.id.selectWorkView)
