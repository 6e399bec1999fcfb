// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_phone_login: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_phone_login

import android.app.Activity
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.xw.repo.XEditText

val Activity.btNext: SuperTextView get() = findViewById(R.id.btNext)
val Activity.etPhoneNumber: XEditText get() = findViewById(R.id.etPhoneNumber)
val Activity.tvPasswordLogin: TextView get() = findViewById(R.id.tvPasswordLogin)
val Activity.tvUserProtocol: TextView get() = findViewById(R.id.tvUserProtocol)
