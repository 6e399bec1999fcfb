// Stands in for the accessors that the Kotlin Android Extensions plugin (now gone) generated for
// res/layout/activity_geek_select_certificate.xml: each view the code uses, found by its id in an Activity.
package kotlinx.android.synthetic.main.activity_geek_select_certificate

import android.app.Activity
import android.widget.EditText
import co.lujun.androidtagview.TagContainerLayout
import com.pribevia.android.R

val Activity.etInput: EditText get() = findViewById(R.id.etInput)
val Activity.tagLayout: TagContainerLayout get() = findViewById(R.id.tagLayout)
