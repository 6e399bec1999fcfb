// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout select_work_right_two_item (on a View holding it): one property per view of it that the app reads.
package kotlinx.android.synthetic.main.select_work_right_two_item.view

import android.view.View
import com.coorchice.library.SuperTextView
import com.pribevia.android.R

val View.tvWorkName: SuperTextView get() = findViewById(R.id.tvWorkName)
