// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout select_industry_item (on a View holding it): one property per view of it that the app reads.
package kotlinx.android.synthetic.main.select_industry_item.view

import android.view.View
import android.widget.TextView
import com.pribevia.android.R

val View.tvIndustryName: TextView get() = findViewById(R.id.tvIndustryName)
