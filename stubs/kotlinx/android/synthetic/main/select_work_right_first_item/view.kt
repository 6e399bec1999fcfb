// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout select_work_right_first_item (on a View holding it): one property per view of it that the app reads.
package kotlinx.android.synthetic.main.select_work_right_first_item.view

import android.view.View
import android.widget.TextView
import com.pribevia.android.R

val View.tvItemTitle: TextView get() = findViewById(R.id.tvItemTitle)
