// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout select_work_view (on a View holding it): one property per view of it that the app reads.
package kotlinx.android.synthetic.main.select_work_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import com.pribevia.android.R

val View.leftRecyclerview: RecyclerView get() = findViewById(R.id.leftRecyclerview)
val View.rightRecyclerview: RecyclerView get() = findViewById(R.id.rightRecyclerview)
val View.tagLayout: TagContainerLayout get() = findViewById(R.id.tagLayout)
