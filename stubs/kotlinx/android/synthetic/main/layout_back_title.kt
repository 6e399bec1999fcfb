// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout layout_back_title: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.layout_back_title

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.pribevia.android.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
