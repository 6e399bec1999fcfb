// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_select_role: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_select_role

import android.app.Activity
import android.widget.TextView
import com.pribevia.android.R

val Activity.tvBeEmployee: TextView get() = findViewById(R.id.tvBeEmployee)
val Activity.tvBeEmployer: TextView get() = findViewById(R.id.tvBeEmployer)
