// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/layout_back_title_with_color.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.layout_back_title_with_color

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.pribevia.android.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
