// Stand-in for the view accessors that the kotlin-android-extensions plugin (gone from Kotlin 2)
// generated for layout activity_map: one property per view of it that the app reads.
package kotlinx.android.synthetic.main.activity_map

import android.app.Activity
import com.amap.api.maps2d.MapView
import com.pribevia.android.R

val Activity.mapView: MapView get() = findViewById(R.id.mapView)
