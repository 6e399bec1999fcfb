// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_select_industry: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_select_industry

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
