// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_select_location: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_select_location

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.MapView
import com.pribevia.android.R

val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.ib_search: TextView get() = findViewById(R.id.ib_search)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.ll_part1: LinearLayout get() = findViewById(R.id.ll_part1)
val Activity.ll_part2: LinearLayout get() = findViewById(R.id.ll_part2)
val Activity.lvSelectPositions: RecyclerView get() = findViewById(R.id.lvSelectPositions)
val Activity.lvSuggestList: RecyclerView get() = findViewById(R.id.lvSuggestList)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)
val Activity.tv_send: TextView get() = findViewById(R.id.tv_send)
