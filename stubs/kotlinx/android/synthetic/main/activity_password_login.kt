// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_password_login: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_password_login

import android.app.Activity
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.xw.repo.XEditText

val Activity.btLogin: SuperTextView get() = findViewById(R.id.btLogin)
val Activity.etPassword: XEditText get() = findViewById(R.id.etPassword)
val Activity.etPhoneNumber: XEditText get() = findViewById(R.id.etPhoneNumber)
val Activity.tvMessageLogin: TextView get() = findViewById(R.id.tvMessageLogin)
val Activity.tvUserProtocol: TextView get() = findViewById(R.id.tvUserProtocol)
